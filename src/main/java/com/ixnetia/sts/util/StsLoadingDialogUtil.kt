/*
 * Keeps a single loading dialog with an optional message and progress bar for the whole process.
 * showDialog always drops the previous dialog, dismissing it only while its owner activity is
 * still alive, and builds a new one owned by the given activity. dismissDialog and the progress
 * setters act on the dialog only while that owner is not finishing. The setters also require the
 * dialog to be showing.
 */
package com.ixnetia.sts.util

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.ixnetia.sts.R

object StsLoadingDialogUtil {

    private var dialog: Dialog? = null

    fun showDialog(activity: Activity, message: CharSequence, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) {
        dialog?.let {
            val ownerActivity = it.ownerActivity
            if (ownerActivity != null && !ownerActivity.isFinishing) {
                it.dismiss()
                dialog = null
            } else {
                dialog = null
            }
        }
        // The block above always leaves dialog null, so a new dialog is built on every call.
        if (dialog == null) {
            Dialog(activity, R.style.sts_style_loading_dialog).let {
                it.setContentView(R.layout.sts_layout_loadingdialog)
                dialog = it
                it.setOwnerActivity(activity)
                it.setCanceledOnTouchOutside(false)
                it.setCancelable(cancelable)
                it.setOnCancelListener(cancelListener)
                it.window?.run {
                    val lp = this.attributes
                    lp?.dimAmount = 0.2f
                    lp?.gravity = Gravity.CENTER
                }
            }
        }
        // An empty message hides the text view instead of showing a blank line.
        if (TextUtils.isEmpty(message)) {
            dialog?.let { it.findViewById<TextView>(R.id.loading_dialog_msg)?.visibility = View.GONE }
        } else {
            dialog?.let {
                it.findViewById<TextView>(R.id.loading_dialog_msg)?.visibility = View.VISIBLE
                it.findViewById<TextView>(R.id.loading_dialog_msg)?.text = message
            }
        }
        dialog?.show()
    }

    fun dismissDialog() {
        val activity = dialog?.ownerActivity
        if (activity != null && !activity.isFinishing) {
            dialog?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
        }
        // Cleared even when the owner is finishing and nothing was dismissed.
        dialog = null
    }

    /**
     * Progress changes are ignored when no dialog is shown; the bar's range is set through
     * setProgressMax.
     */
    fun setProgress(progress: Int) {
        val activity = dialog?.ownerActivity
        if (activity != null && !activity.isFinishing) {
            dialog?.let {
                if (it.isShowing) {
                    it.findViewById<ProgressBar>(R.id.loading_dialog_bar)?.let { bar ->
                        bar.progress = progress
                    }
                }
            }
        }
    }

    fun setProgressMax(max: Int) {
        val activity = dialog?.ownerActivity
        if (activity != null && !activity.isFinishing) {
            dialog?.let {
                if (it.isShowing) {
                    it.findViewById<ProgressBar>(R.id.loading_dialog_bar)?.let { bar ->
                        bar.max = max
                    }
                }
            }
        }
    }
}
