/*
 * Sends registered messages over and over on the main thread. Each periodic task re-posts itself
 * after sending, and the running flag together with removeCallbacks stops the loop.
 */
package com.prirator.mm.eventdispatch.dispatcher;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 定时分发：postPeriodic 登记按周期发送的消息，start 开始、pause 暂停、stop 停止并清除
 */
public class SequenceEventDispatcher extends EventDispatcher {

	private final Handler timer = new Handler(Looper.getMainLooper());
	private final List<Runnable> tasks = new ArrayList<Runnable>();
	private boolean running;

	/**
	 * 登记周期消息，start 后每隔 period 毫秒发送一次
	 */
	public void postPeriodic(final int what, final Object obj, final long period) {
		Runnable task = new Runnable() {
			@Override
			public void run() {
				if (!running) {
					return;
				}
				sendMessage(what, obj);
				// The first send happens at once on start, then every period ms: with period 1000
				// and start at t = 0, messages go out at 0, 1000, 2000 and so on.
				timer.postDelayed(this, period);
			}
		};
		// Tasks added while not running wait for start.
		tasks.add(task);
		if (running) {
			timer.post(task);
		}
	}

	public void start() {
		if (running) {
			return;
		}
		running = true;
		for (Runnable task : tasks) {
			timer.post(task);
		}
	}

	public void pause() {
		running = false;
		for (Runnable task : tasks) {
			timer.removeCallbacks(task);
		}
	}

	public void stop() {
		pause();
		// After stop the list is empty, so start sends nothing until postPeriodic is called again.
		tasks.clear();
	}
}
