/*
 * Appends error messages to a daily text file in the app's external cache directory, named by
 * year, month and day in the GMT+8 time zone. Each line holds a yyyyMMddHHmmss stamp, a tab and
 * the message; a blank message adds only an empty line.
 */
package com.ixnetia.sts.util

import android.content.Context
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.util.Calendar
import java.util.TimeZone

object StsLogUtil {
    private const val TAG = "AHCASTS"

    fun logE(context: Context, msg: String?) {
        try {
            // Null messages write nothing and create no file.
            if (msg == null) {
                return
            }
            val calendar: Calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"))
            var year: String = calendar.get(Calendar.YEAR).toString()
            // Calendar months start at 0, so one is added; month 3 becomes "03" after padding.
            var month: String = (calendar.get(Calendar.MONTH) + 1).toString()
            if (month.length == 1) {
                month = "0$month"
            }
            var day: String = calendar.get(Calendar.DATE).toString()
            if (day.length == 1) {
                day = "0$day"
            }
            val path: File? = context.externalCacheDir
            // Without external storage the directory is null and the message is dropped.
            if (path != null) {
                var logFile = File(path, "$year$month$day.txt")
                // Opened in append mode, so each call adds to the same day's file.
                val fileWritter = FileWriter(logFile, true)
                if (msg.isEmpty() || msg.isBlank()) {
                    fileWritter.write("\n")
                } else {
                    var hour: String = calendar.get(Calendar.HOUR_OF_DAY).toString()
                    if (hour.length == 1) {
                        hour = "0$hour"
                    }
                    var minute: String = calendar.get(Calendar.MINUTE).toString()
                    if (minute.length == 1) {
                        minute = "0$minute"
                    }
                    var second: String = calendar.get(Calendar.SECOND).toString()
                    if (second.length == 1) {
                        second = "0$second"
                    }
                    fileWritter.write("$year$month$day$hour$minute$second:\t$msg\n")
                }
                fileWritter.flush()
                fileWritter.close()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun logD(msg: String?) {}

    fun logI(msg: String?) {}

    fun logW(msg: String?) {}
}
