/*
 * Process-wide singleton that runs RabbitMqClient subscriptions on one background thread and
 * forwards each message to a ReceiveMessageListener. While subscription setup fails, it retries
 * every five seconds. close() stops the thread and clears the singleton, so the next getInstance()
 * builds a new manager with a new executor.
 */
package com.health.internethospital.helper.rabbitmq;

import android.os.SystemClock;
import android.util.Log;

import com.rabbitmq.client.AlreadyClosedException;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeoutException;

public class RabbitMQManager {
    private static RabbitMQManager mSingleton;
    /**
     * One thread, so subscription requests run one after another in submission order.
     */
    private ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private RabbitMqClient mRabbitMQClient = RabbitMqClient.getInstance();

    public static RabbitMQManager getInstance() {
        if (mSingleton == null) {
            synchronized (RabbitMQManager.class) {
                if (mSingleton == null) {
                    mSingleton = new RabbitMQManager();
                }
            }
        }
        return mSingleton;
    }

    public void receiveRoutingKeyMessage(final String routingKey, final ReceiveMessageListener listener) {
        Log.d("MQ_MESSAGE", "创建连接路由");
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Exits when setup succeeds (break) or once close() has nulled mSingleton;
                // SystemClock.sleep ignores the interrupt from shutdownNow, so that check runs
                // after the current five-second wait.
                while (mSingleton != null) {
                    try {
                        mRabbitMQClient.receiveRoutingKeyMessage(routingKey, new RabbitMqClient.ResponseListener() {
                            @Override
                            public void receive(String messageStr) {
                                // A null listener is allowed; messages are then dropped.
                                if (listener != null) {
                                    listener.receiveMessage(messageStr);
                                }
                            }
                        });
                        break;
                    } catch (AlreadyClosedException | IOException | TimeoutException e) {
                        e.printStackTrace();
                        SystemClock.sleep(5000);
                    }
                }
            }
        });
    }

    public void close() {
        mExecutor.shutdownNow();
        mSingleton = null;
    }

    public interface ReceiveMessageListener {
        void receiveMessage(String msg);
    }
}
