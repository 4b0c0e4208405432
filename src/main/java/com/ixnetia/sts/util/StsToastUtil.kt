package com.ixnetia.sts.util

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.widget.Toast

object StsToastUtil {

    /**
     * These match Toast.LENGTH_LONG and Toast.LENGTH_SHORT, so either set can be passed as
     * duration.
     */
    const val LENGTH_LONG = 1
    const val LENGTH_SHORT = 0

    private var mToast: Toast? = null

    /**
     * Show the toast if both the context and the text are not null; the single toast
     * instance is reused. Off the main thread it is only shown when the context is an Activity.
     */
    internal fun show(context: Context?, text: CharSequence?, duration: Int, gravity: Int?) {
        if (context == null || text == null) return
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (mToast == null) {
                // The cached toast is built from the application context so it never holds on to
                // an Activity between calls.
                mToast = Toast.makeText(context.applicationContext, text, duration)
            } else {
                mToast!!.setText(text)
                mToast!!.setDuration(duration)
            }
            if (gravity != null) {
                // Gravity is set on the shared toast and never reset, so a later call without
                // gravity keeps whatever gravity was last applied.
                mToast!!.setGravity(gravity, 0, 0)
            }
            mToast!!.show()
        } else {
            // run UI thread
            if (context is Activity) {
                val activity = context
                activity.runOnUiThread {
                    // The re-entered call runs on the main thread, so it takes the branch above
                    // and reuses the shared toast.
                    show(activity.applicationContext,text, duration, gravity)
                }
            }
        }
    }

    fun cancelToast() {
        if (mToast != null) {
            mToast!!.cancel()
        }
    }


    /**
     * Show the toast by using resources as the text content.
     *
     * @param context context
     * @param resId   resources id
     * @param duration Toast.LENGTH_SHORT OR Toast.LENGTH_LONG
     */
    fun showToast(context: Context, resId: Int, duration: Int) {
        show(context, context.getText(resId), duration, null)
    }

    fun showToastLongTime(context: Context?, text: CharSequence?) {
        show(context, text, LENGTH_LONG, null)
    }

    fun showToastShortTime(context: Context?, text: CharSequence?) {
        show(context, text, LENGTH_SHORT, null)
    }

    /**
     * Show the text
     *
     * @param context  context
     * @param text     the text should be displayed
     * @param duration Toast.LENGTH_SHORT OR Toast.LENGTH_LONG
     */
    fun showToast(context: Context?, text: CharSequence?, duration: Int) {
        show(context, text, duration, null)
    }

    fun showToast(context: Context, resId: Int, duration: Int, gravity: Int) {
        show(context, context.getText(resId), duration, gravity)
    }

    fun showToast(context: Context?, text: CharSequence?, duration: Int, gravity: Int) {
        show(context, text, duration, gravity)
    }
}
