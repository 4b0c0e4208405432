/*
 * Global static state for the capture flow, shared by every class that reads or sets these fields.
 */
package tools;

import android.app.Activity;
import android.content.Context;

/**
 * 采集过程中共享的对象：当前页面、蓝牙接收对象与设备版本
 */
public class AppBluetoothMsg {
	public static Activity g_reviewActivity;
	public static Context mContext;
	public static ReceiveDataFromDevice g_receiveDataFromDevice;
	//0 未识别, 1 1.0设备, 2 2.0设备
	public static int g_remoteDeviceVersion;
}
