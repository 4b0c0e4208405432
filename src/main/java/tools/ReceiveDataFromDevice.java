/*
 * Connects to a Bluetooth device found during discovery, detects which of two protocols it speaks,
 * and turns its byte stream into checked frames posted to InteractPreViewData.mHandlerPreView. The
 * constructor registers a discovery receiver. startBTSearch arms it. A matching device goes
 * through connectTargetDevice, which opens the socket and then the streams.
 * judgeRemoteDeviceVersion starts BTVersionReadThread and sends version requests; readVersionData
 * sets mDeviceVersionFlag and posts SEND_START_CMD_TO_DEVICE, whose handler runs
 * sendStartCmdToDevice2. That starts BTReadThread, whose readData and dealReceiveData advance
 * mIndexTotal in mDataReceiveTotal, plus a heartbeat timer and a 16 ms check timer whose
 * checkAndConstructObject1/2 advance mIndexTotalRead behind it.
 */
package tools;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;

/*
 * 处理接收蓝牙数据
 */
public class ReceiveDataFromDevice {
	public BluetoothAdapter mBTAdapter;// 蓝牙管理者
	private BTReadThread mReadThread;// 数据读取任务线程
	private BTVersionReadThread mReadVersionThread;// 蓝牙版本号读取任务线程
	/**
	 * Static, so every instance shares one socket; releaseReadWriteRelevantProperty closes it and
	 * sets it to null, and getRemoteDeviceSocket reports success whenever it is non-null.
	 */
	public static BluetoothConnector.BluetoothSocketWrapper mBTSocket;// 蓝牙套接字
	public BroadcastReceiver mBTReceiver;// 蓝牙广播接收器
	private InputStream mBTInputStream;// 蓝牙输入流
	private OutputStream mBTOutputStream;// 蓝牙输出流
	private String mCurBTDevAddr = null;// 当前蓝牙设备的地址
	private boolean mEnRead;// 是否使能读取数据的标志位
	/**
	 * Chooses the buffer readData fills next: false means mBuffer1, true means mBuffer2. It flips
	 * only after a read that returned at least one byte.
	 */
	boolean mFlagWrite;// 当前操作mBuffer的序号标识
	/**
	 * Set by startBTSearch and cleared on the first device whose name and address both match, so
	 * one search connects at most once.
	 */
	private boolean mReceiveRemoteDeviceFlag;// 搜索蓝牙广播接收器标志位
	/**
	 * Loop condition of BTVersionReadThread; readVersionData clears it after its first read,
	 * whether or not a version reply was found.
	 */
	private boolean mReadVersionFlag;// 读取mcu版本的标志位
	private Context mContext;

	/**
	 * When left null, the receiver adopts the address of the first discovered device whose name
	 * matches mTargetModel.
	 */
	public void setTargetMac(String targetmac) {
		this.mTargetMac = targetmac;
	}

	/**
	 * Compared with contains() against the device name after toLowerCase(), so a model string
	 * holding upper-case letters never matches.
	 */
	public void setModel(String targetmodel) {
		this.mTargetModel = targetmodel;
	}

	private String mTargetMac;// 设备connect时需要的参数
	private String mTargetModel;

	private CompletePackageData mCompletePackageData1;// 完整的一帧数据,在checkAndConstructObject1中构造
	private byte[] mDataToConstructObject1;
	/**0、定时任务**/
	private TimerTask mTaskFree1;
	private Timer mTimerFree1;// 1.0定时任务
	private TimerTask mTaskFree2;
	private Timer mTimerFree2;// 2.0定时任务
	private Timer mCheckResultTimer1;
	private TimerTask mCheckResultTimerTask1;
	private Timer mCheckResultTimer2;
	private TimerTask mCheckResultTimerTask2;
	/**
	 * Gates the heartbeat write in the 1.0 heartbeat task; the task still runs while this is false
	 * but writes nothing.
	 */
	private boolean mFreeSignal1;// 心跳字信号
	private boolean mFreeSignal2;
	/**
	 * Counts failed heartbeat writes since initRelevantProperty; reaching mFreeErrorMaxCount1
	 * clears mFreeSignal1.
	 */
	private int mFreeErrorCount1;// 1.0心跳字错误连接次数
	private int mFreeErrorCount2;
	/**
	 * Gates the body of the 1.0 check task; cleared on stall and on release, so a pending run does
	 * nothing even before its timer is cancelled.
	 */
	private boolean mReadFlag1;
	private boolean mReadFlag2;

	/**
	 * Snapshots of the read and write indexes from the previous check tick; if both are unchanged,
	 * the matching block counter is incremented.
	 */
	private int mLastRead1;
	private int mLastTotal1;
	private int mLastRead2;
	private int mLastTotal2;
	private int mBlockCount1;// 阻塞计数
	private int mBlockCount2;

	private CompletePackageData2 mCompletePackageData2;// 完整的一帧数据,在checkAndConstructObject2中构造
	private byte[] mDataToConstructObject2;
	private byte[] mHead2 = { (byte) 0xAA, (byte) 0x58 };
	/**
	 * A value of -1 means no 2.0 frame has been accepted yet, so the next valid frame's sequence
	 * number is adopted without any loss check.
	 */
	private int mLastCheckSequenceNum = -1;// 上次检查的序列号
	public static final int REMOTE_DEVICE_VERSION_1 = 1;
	public static final int REMOTE_DEVICE_VERSION_2 = 2;
	/**
	 * Counts accepted 2.0 frames whose sequence number is 255, that is, how often the counter
	 * reached its top value; it is only logged.
	 */
	private int mCountOf255 = 0;
 
	private static final int SEND_START_CMD_TO_DEVICE = 456;
	private static final int SEND_START_CMD_TO_DEVICE_AVOID_EMPTY_DATA = 457;//跟硬件约定好
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs this object.
	 * SEND_START_CMD_TO_DEVICE arrives 400 ms after readVersionData identifies the version and
	 * enters preview. The other message arrives 800 ms after the 2.0 start command.
	 */
	private Handler mSendStartCmdHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == SEND_START_CMD_TO_DEVICE) {
				sendStartCmdToDevice2();
			} else if (msg.what == SEND_START_CMD_TO_DEVICE_AVOID_EMPTY_DATA) {
				// mIndexTotal is still 0 only if dealReceiveData has stored no byte since
				// initRelevantProperty, so the command is written a second time only when nothing
				// has arrived.
				if (mIndexTotal == 0) {
					try {
						byte[] cmd = {};
						mBTOutputStream.write(cmd);
					} catch (IOException e) {
						Log.i("", "------send start cmd twice exceotion");
					}
				}
			}
		}
	};

	// 1.0帧头及心跳字
	private byte[] mHead1 = {};
	private byte[] mFreeCmd1 = {};
	/**
	 * Counted by mFreeErrorCount1; 30 failed writes clear mFreeSignal1.
	 */
	private int mFreeErrorMaxCount1 = 30;// 1.0心跳字发送错误连接最高次数
	private byte[] mFreeCmd2 = {};// 蓝牙心跳包字节串
	private int mFreeErrorMaxCount2 = 30;// 2.0心跳字发送错误连接最高次数
	/**
	 * The check task runs every 16 ms, so 800 ticks without movement is about 12.8 s before the
	 * check timer stops itself.
	 */
	private int mBlockMaxCount1 = 800;// 阻塞最高次数1.0
	private int mBlockMaxCount2 = 800;// 阻塞最高次数2.0
	/**
	 * Stays 0 until readVersionData sees a version reply, then 1 or 2; every start, end and
	 * release step branches on it, and 0 is released like 1.0.
	 */
	private int mDeviceVersionFlag = 0;// 设备版本号标识
	private int mWriteFreeCmdCount = 0;//发送心跳包计数
	private String Tag = "ReceiveDataFromDevice";

	/**1、其他属性**/
	int BUFFER_LENGTH = 800;
	/**
	 * Each read fills at most BUFFER_LENGTH - 20 = 780 bytes, which bounds every dealReceiveData
	 * write.
	 */
	byte mBuffer1[] = new byte[BUFFER_LENGTH];
	int mBuffer1Pointer = 0;// 更新读到mBuffer1的指针位置
	byte mBuffer2[] = new byte[BUFFER_LENGTH];
	int mBuffer2Pointer = 0;//更新读到mBuffer2的指针位置
	/**
	 * Write position in mDataReceiveTotal, advanced by the reader thread; the next field is the
	 * parse position, advanced by the check timer thread.
	 */
	private int mIndexTotal;// 临时数组mTotal写入的index
	private int mIndexTotalRead;// 读到mTotal的index位置

	/**
	 * 环形缓冲：写入位置超过MAX_EFFECTIVE_LENGTH后，之后两包长度的数据同时写到缓冲开头，
	 * 再超过时写入位置左移MAX_EFFECTIVE_LENGTH
	 */
	private int MAX_EFFECTIVE_LENGTH = 154000;//最多154K数据
	/**
	 * Sized for the overflow region. The mirrored branch of dealReceiveData accepts mIndexTotal up
	 * to 154529, and a 780-byte read then ends at index 155309, still below 156000.
	 */
	private byte mDataReceiveTotal[] = new byte[156000];
	/**
	 * The check tasks parse a window of two packets, 2 * 265 = 530 bytes, starting at
	 * mIndexTotalRead.
	 */
	private int ATotalPackageLength = 265;//一包数据长度
	// ------------------------------BT initialization---------------------------
	// 初始化材料语句
	public ReceiveDataFromDevice(Context context) {
		// The application context is used so that the receiver registered in bluetoothInit is not
		// tied to a caller's Activity.
		mContext = context.getApplicationContext();
		init();
		// Publishes this instance through a static field of AppBluetoothMsg for other parts of the
		// program.
		AppBluetoothMsg.g_receiveDataFromDevice = this;//保持一个引用
	}

	/**
	 * 蓝牙模块初始化
	 */
	private void init() {

		// Any exception from adapter lookup or receiver registration is only logged, so the
		// constructor still completes.
		try {
			bluetoothInit();
		} catch (Exception e) {
			Log.e("", e.toString());
		}
	}

	private void bluetoothInit() {
		mBTAdapter = BluetoothAdapter.getDefaultAdapter();// 获取蓝牙管理者实例对象
		// With no adapter, only a toast is shown; the receiver is still registered, and methods
		// that use mBTAdapter later assume it is non-null.
		if (mBTAdapter == null) {
			Toast.makeText(mContext, " No devices supporting Bluetooth! ",
					Toast.LENGTH_SHORT).show();
		}
		// 检查本地蓝牙是否已开启
		if (mBTAdapter == null || !mBTAdapter.isEnabled()) {
			Log.i("", "----------bluetooth open error");
		} else {
			Log.i("", "-----------bluetooth open success");
		}
		mBTReceiver = new BroadcastReceiver() {
			// 搜索到设备时通知
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				// The filter registered below adds only the FOUND action, so that is the branch
				// reached through this registration.
				if (action.equals(BluetoothDevice.ACTION_FOUND)) {
					BluetoothDevice device = intent
							.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
					String deviceName = device.getName();
					Log.i("", "------------found device" + deviceName);
					// Both a target model and an active search are required, so devices found
					// outside startBTSearch are ignored.
					if (mTargetModel != null && mReceiveRemoteDeviceFlag) {
						if (deviceName != null) {
							if (deviceName.toLowerCase().contains(mTargetModel)) {
								Log.i("",
										"-------------name:"
												+ device.getName()
												+ ", address:"
												+ device.getAddress());
								// With no preset address, the first name match fixes mTargetMac,
								// and the address check below passes for it.
								if (null == mTargetMac) {
									mTargetMac = device.getAddress();
								}
								if (device.getAddress().equalsIgnoreCase(
										mTargetMac)) {
									// Cleared before connecting so that further FOUND broadcasts
									// for the same device during the blocking connect do not start
									// a second connection.
									mReceiveRemoteDeviceFlag = false;// 只绑定一次蓝牙盒子
									// Runs on the thread that delivers the broadcast and blocks
									// until BluetoothConnector.connect returns or throws.
									connectTargetDevice(mTargetMac);
								}
							}
						}
					}
					// 搜索完成
				} else if (action
						.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
				} else if (action
						.equals(BluetoothAdapter.ACTION_DISCOVERY_STARTED)) {

				} else if (action
						.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
				} else if (action
						.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
				}
			}
		};

		IntentFilter filter = new IntentFilter();
		filter.addAction("android.bluetooth.device.action.FOUND");
		mContext.registerReceiver(mBTReceiver, filter);
	}

	public boolean startBTSearch() {
		mReceiveRemoteDeviceFlag = true;
		// The flag is set before discovery starts so the first FOUND broadcast can already match;
		// returns the adapter's own result.
		return mBTAdapter.startDiscovery();// 开启外设搜索
	}

	// 取消外设搜索
	public boolean cancelSearch() {
		if (mBTAdapter.isDiscovering()) {
			mBTAdapter.cancelDiscovery();
		}
		// Returns true whether or not a discovery was running.
		return true;
	}

	/**
	 * 连接外设，获取输入输出流，这里几个方法请按搜索流程顺序调用，不得错乱
	 */
	public boolean getRemoteDeviceSocket() {
		// With no address chosen, no connection is tried, and the result only reflects whether the
		// static socket is already set.
		if (mCurBTDevAddr != null) {
			BluetoothDevice btDevice = mBTAdapter
					.getRemoteDevice(mCurBTDevAddr);
			BluetoothConnector btConnector = new BluetoothConnector(btDevice,
					true, mBTAdapter, null);
			Log.i("", "-----connect before");
			try {
				mBTSocket = btConnector.connect();
				Log.i("", "------------connect");
			} catch (Exception e) {
				// A failed connect clears the shared socket so the check below returns false.
				mBTSocket = null;
				Toast.makeText(mContext, "get socket failed", Toast.LENGTH_SHORT)
						.show();
				Log.i("", "-------get failed");
			}
		}
		if (mBTSocket != null) {
			return true;
		}
		return false;
	}

	private boolean connectTargetDevice(String address) {
		// Discovery is cancelled before connecting because an ongoing inquiry slows down RFCOMM
		// connection setup.
		if (mBTAdapter.isDiscovering()) {
			mBTAdapter.cancelDiscovery();
		}
		try {
			mCurBTDevAddr = address;
			Log.i("", "-------connect try");
			// Streams are fetched only after a socket exists; getRemoteStream dereferences
			// mBTSocket without a null check.
			if (getRemoteDeviceSocket()) {
				// 获取蓝牙读写
				getRemoteStream();
				return true;
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public void sendEndCmdToDevice() {
		// With mDeviceVersionFlag still 0, no end command is written.
		if (mDeviceVersionFlag == REMOTE_DEVICE_VERSION_1) {// 1.0结束命令
			try {
				if (mBTOutputStream != null) {
					byte[] endCmd = {};
					mBTOutputStream.write(endCmd);
				}
			} catch (Exception e) {
				Log.i("", "write end cmd to device error");
				e.printStackTrace();
			}

		} else if (mDeviceVersionFlag == REMOTE_DEVICE_VERSION_2) {// 2.0结束命令
			try {
				if (mDeviceVersionFlag == REMOTE_DEVICE_VERSION_2) {
					if (mBTOutputStream != null) {
						byte[] endcmd2 = {};
						mBTOutputStream.write(endcmd2);
					}
				}
			} catch (IOException e) {
				Log.i("", "write end cmd to device error");
				e.printStackTrace();
			}

		}
	}

	/**
	 * 获取蓝牙串口的输入输出流
	 */

	public void getRemoteStream() {
		try {
			// If the socket is null or getting a stream throws, the exception is only logged and
			// the stream fields keep their previous values.
			mBTInputStream = mBTSocket.getInputStream();
			mBTOutputStream = mBTSocket.getOutputStream();
			Log.i("", "----get socket successful:");
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("", "" + e.toString());
		}
	}

	// 释放读写资源
	public void releaseReadWriteRelevantProperty() {
		// Clearing mEnRead ends the BTReadThread loop at its next check; the thread is not joined,
		// only its reference is dropped.
		mEnRead = false;
		// Version 0, detection never finished, takes the 1.0 path, so the socket is still closed.
		if (mDeviceVersionFlag != REMOTE_DEVICE_VERSION_2) {// 1.0预览停止完成，版本未知时也关闭套接字
			/**停止读数据线程,不能即时释放，否则线程还在跑，引起异常**/
			mReadThread = null;

			if (mBTInputStream != null) {
				try {
					mBTInputStream.close();
				} catch (Exception e) {
					Log.i("", "close input stream error");
				} finally {
					mBTInputStream = null;
				}
			}
			if (mBTOutputStream != null) {
				try {
					mBTOutputStream.close();
				} catch (Exception e) {
					Log.i("", "close output stream error");
				} finally {
					mBTOutputStream = null;
				}
			}

			if (mBTSocket != null) {
				try {
					mBTSocket.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				mBTSocket = null;
			}

			// Stops heartbeat writes even if the timer task runs once more before its timer is
			// cancelled.
			mFreeSignal1 = false;
			try {
				mTimerFree1.cancel();
			} catch (Exception e) {
				Log.i("", "cancel timer exception");
			} finally {
				mTaskFree1 = null;
			}

			try {
				mTimerFree1.cancel();
			} catch (Exception e) {

				Log.i("", "cancel timer task exception");

			} finally {
				mTimerFree1 = null;
			}
			// Clearing the read flag first makes any in-flight check run skip its body while the
			// timer and task are cancelled.
			mReadFlag1 = false;
			try {
				mCheckResultTimer1.cancel();
			} catch (Exception e) {
				Log.i(Tag, "cancel check result timer error");
			} finally {
				mCheckResultTimer1 = null;
			}

			try {
				mCheckResultTimerTask1.cancel();
			} catch (Exception e) {
				Log.i("", "cancel mCheckResultTimerTask1 exception");
			} finally {
				mCheckResultTimerTask1 = null;
			}
		} else if (mDeviceVersionFlag == REMOTE_DEVICE_VERSION_2) {// 2.0预览停止完成
			/**停止读数据线程,不能即时释放，否则线程还在跑，引起异常**/
			mReadThread = null;

			if (mBTInputStream != null) {
				try {
					mBTInputStream.close();
				} catch (Exception e) {
					Log.i("", "close input stream error");
				} finally {
					mBTInputStream = null;
				}
			}
			if (mBTOutputStream != null) {
				try {
					mBTOutputStream.close();
				} catch (Exception e) {
					Log.i("", "close output stream error");
				} finally {
					mBTOutputStream = null;
				}
			}

			if (mBTSocket != null) {
				try {
					mBTSocket.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				mBTSocket = null;
			}

			// 2.0 branch: the same streams and socket teardown as above, then the 4 s heartbeat
			// timer and the 16 ms check timer of 2.0 are cancelled and set to null.
			mFreeSignal2 = false;
			try {
				mTimerFree2.cancel();
			} catch (Exception e) {
				Log.i("", "cancel timer exception");
			} finally {
				mTimerFree2 = null;
			}

			try {
				mTaskFree2.cancel();
			} catch (Exception e) {
				Log.i("", "cancel mTaskFree2 exception");
			} finally {
				mTaskFree2 = null;
			}

			mReadFlag2 = false;
			try {
				mCheckResultTimer2.cancel();
			} catch (Exception e) {
				Log.i(Tag, "cancel check result timer error");
			} finally {
				mCheckResultTimer2 = null;
			}

			try {
				mCheckResultTimerTask2.cancel();
			} catch (Exception e) {
				Log.i("", "cancel mCheckResultTimerTask2 error");
			} finally {
				mCheckResultTimerTask2 = null;
			}

		}    
		Log.i("", "release properties exception");

	}

	private void initRelevantProperty() {

		// Resets both staging buffers and both ring-buffer indexes so parsing restarts at position
		// 0; with version 0 only the heartbeat counter below is reset.
		if (mDeviceVersionFlag == REMOTE_DEVICE_VERSION_1) {
			mFlagWrite = false;
			mBuffer1Pointer = 0;
			mBuffer2Pointer = 0;
			mIndexTotal = 0;
			mIndexTotalRead = 0;
			mFreeErrorCount1 = 0;
		} else if (mDeviceVersionFlag == REMOTE_DEVICE_VERSION_2) {
			mFlagWrite = false;
			mBuffer1Pointer = 0;
			mBuffer2Pointer = 0;
			mIndexTotal = 0;
			mIndexTotalRead = 0;
			mFreeErrorCount2 = 0;
			// Forgets the last sequence number, so the first frame after a restart raises no
			// resend requests.
			mLastCheckSequenceNum = -1;

		}
		mWriteFreeCmdCount = 0;   


	}

	public void judgeRemoteDeviceVersion() {// 外接设备正式连接上后发版本请求
		// 先发2.0版本请求，200ms后再发1.0版本请求
		Log.i("", "----judge version cmd");
		// Only one detection runs at a time; readVersionData sets mReadVersionThread back to null
		// after its first read, allowing another call to retry.
		if (mReadVersionThread == null) {
			// The argument is stored in the thread's wait field; its loop polls every 10 ms.
			mReadVersionThread = new BTVersionReadThread(50);
			// set before the thread starts: a thread that finds it false ends without reading
			mReadVersionFlag = true;
			mReadVersionThread.start();

			try {
				byte[] version2Cmd = {};
				// A null or closed output stream is caught and logged here, and the 1.0 request
				// below is still scheduled.
				mBTOutputStream.write(version2Cmd);
				Log.i("", "----write 2.0 cmd");
			} catch (Exception e) {
				Log.i("", "----write 2.0 version cmd error");
			}
			// A one-shot Timer writes version1Cmd 200 ms after version2Cmd; whichever reply
			// readVersionData reads first decides the version.
			new Timer().schedule(new TimerTask() {

				@Override
				public void run() {
					try {
						byte[] version1Cmd = {};
						mBTOutputStream.write(version1Cmd);
						Log.i("", "---write 1.0 version cmd");
					} catch (Exception e) {
						Log.i("", "----write 1.0 version cmd error");
					}
				}
			}, 200);
		}

	}

	/**
	 * 进入预览：启动读线程、心跳及数据检查定时任务，并发送开始命令
	 */
	private void sendStartCmdToDevice2() {

		// Runs on the handler's thread. Each call builds a new reader thread and a new check
		// timer, and builds a heartbeat timer only when none exists.
		if (mDeviceVersionFlag == REMOTE_DEVICE_VERSION_1) {// 1.0
			try {
				mReadThread = new BTReadThread(50);
				// Indexes are reset before mEnRead is set and the thread starts, so the reader
				// never writes at stale positions.
				this.initRelevantProperty();
				// set before the thread starts: a thread that finds it false ends without reading
				mEnRead = true;

				// A thread created on the line above is never alive yet, so start is always
				// reached here.
				if (!mReadThread.isAlive()) {// 线程只能start一次
					mReadThread.start();
				}

				// ****************************************************************************************************
				if (mTimerFree1 == null && mTaskFree1 == null) {
					mTimerFree1 = new Timer();
					mTaskFree1 = new TimerTask() {

						@Override
						public void run() {

							if (mFreeSignal1) {
								if (mBTOutputStream != null) {
									try {
										mBTOutputStream.write(mFreeCmd1, 0,
												mFreeCmd1.length);
										mWriteFreeCmdCount++;
										Log.i("",
												"-----------result write cmd blb receive"
														+ mWriteFreeCmdCount);
									} catch (IOException e) {
										mFreeErrorCount1++;
										Log.i("",
												"-----------result free error blb receive");
										e.printStackTrace();
										// On any write error the timer is cancelled below as well,
										// so the heartbeat stops after the first failure whatever
										// the count.
										if (mFreeErrorCount1 >= mFreeErrorMaxCount1) {
											mFreeSignal1 = false;
										}
										try {
											mTimerFree1.cancel();
										} catch (Exception e1) {
											Log.i("",
													"----cancel timer free 1 exception");
										} finally {
											mTimerFree1 = null;
											mTaskFree1 = null;
										}

									}
								}

							}

						}

					};

					// First heartbeat after 1 s, then one every 1 s.
					mTimerFree1.schedule(mTaskFree1, (1000) * 1, (1000) * 1); // 1s后开始，每1s发送一次心跳字
				}

				// Set after scheduling; the first heartbeat runs 1 s later and finds it true.
				mFreeSignal1 = true;

				mCheckResultTimer1 = new Timer();
				mCheckResultTimerTask1 = new TimerTask() {
					@Override
					public void run() {
						if (mReadFlag1) {

							if (mIndexTotalRead < MAX_EFFECTIVE_LENGTH) {// 处理小于MAX_EFFECTIVE_LENGTH位置的数据
								// Parses only when at least two packets are buffered ahead of the
								// read index. If the write index is more than 530 behind the read
								// index, the writer has already moved back to the start, so 154000
								// is added back. Example: read 153500 and write 400 give 154400 -
								// 530 = 153870, and 153500 < 153870, so parsing proceeds.
								if (mIndexTotalRead < mIndexTotal + (mIndexTotal < mIndexTotalRead - ATotalPackageLength * 2 ? MAX_EFFECTIVE_LENGTH : 0)// 写入位置落后读取位置两包以上即已回到缓冲开头，加回左移的长度
										- ATotalPackageLength * 2) {// ***else 等待方式**

									// Returns either the end of the found frame or the read index
									// plus 265 when none is valid, so each pass moves the read
									// index forward by 265 to 529 bytes.
									mIndexTotalRead = checkAndConstructObject1(
											mDataReceiveTotal, mIndexTotalRead,
											mIndexTotalRead
													+ ATotalPackageLength * 2);
									Log.i("", "------------mIndexTotalRead:"
											+ mIndexTotalRead);
								}
							} else if (mIndexTotalRead >= MAX_EFFECTIVE_LENGTH) {// 迭代方式

								// Past 154000, parsing waits until the writer has moved back below
								// 154000. dealReceiveData mirrored the 530 bytes beyond 154000 to
								// the buffer start, so subtracting 154000 lands on the same bytes.
								// Example: 154365 becomes 365.
								if (mIndexTotal < MAX_EFFECTIVE_LENGTH) {
									mIndexTotalRead = checkAndConstructObject1(
											mDataReceiveTotal, mIndexTotalRead,
											mIndexTotalRead
													+ ATotalPackageLength * 2);// mIndexTotalRead向左移动

									mIndexTotalRead -= MAX_EFFECTIVE_LENGTH;
									Log.i("", "------------mIndexTotalRead:"
											+ mIndexTotalRead);
								}
							}

							// Counts consecutive 16 ms ticks in which neither index moved; any
							// movement resets the count.
							if (mLastRead1 == mIndexTotalRead
									&& mLastTotal1 == mIndexTotal) {
								mBlockCount1++;
							} else {
								mBlockCount1 = 0;
							}
							mLastRead1 = mIndexTotalRead;
							mLastTotal1 = mIndexTotal;
							Log.i("", "blockCount1:" + mBlockCount1);
							// Stops only the check timer; the reader thread and heartbeat keep
							// running until releaseReadWriteRelevantProperty.
							if (mBlockCount1 >= mBlockMaxCount1) {
								Log.i("",
										"arrange block max, stop check data from bluetooth device");
								mReadFlag1 = false;

								try {
									mCheckResultTimer1.cancel();
								} catch (Exception e) {
									Log.i("", "--cancel check timer exception");
								} finally {
									mCheckResultTimer1 = null;
									mCheckResultTimerTask1 = null;
								}
							} else {
								Log.i("",
										"------------------read and total's index:"
												+ mIndexTotalRead + ", "
												+ mIndexTotal + ", blockCount:"
												+ mBlockCount1);
							}
						}
					}

				};

				mReadFlag1 = true;
				// Fixed-rate scheduling runs missed ticks in a burst after a delay; each run
				// parses at most one window.
				mCheckResultTimer1.scheduleAtFixedRate(mCheckResultTimerTask1,
						(1000) * 1, (16) * 1);// 16ms check一次数据

				// ****************************************************************************************************
				byte[] startCmd = {};// 开始发送数据命令
				// The start command is written last, after the reader and both timers exist, so
				// the first reply bytes are captured.
				mBTOutputStream.write(startCmd);
			} catch (Exception e) {
				Log.i("", "write start cmd to device error");
			}
		} else if (mDeviceVersionFlag == REMOTE_DEVICE_VERSION_2) {// 2.0
			try {
				// ****************************************************************************************************
				mReadThread = new BTReadThread(50);
				this.initRelevantProperty();
				// set before the thread starts: a thread that finds it false ends without reading
				mEnRead = true;

				if (!mReadThread.isAlive()) {// 线程只能start一次
					mReadThread.start(); 
				}

				if (mTimerFree2 == null && mTaskFree2 == null) {
					mTimerFree2 = new Timer();
					mTaskFree2 = new TimerTask() {

						@Override
						public void run() {

							if (mFreeSignal2) {// 先发送心跳包使得能够连续连接
								if (mBTOutputStream != null) {
									try {
										mBTOutputStream.write(mFreeCmd2, 0,
												mFreeCmd2.length);
										mWriteFreeCmdCount++;
										Log.i("",
												"-----------result write cmd blb receive"
														+ mWriteFreeCmdCount);
									} catch (IOException e) {
										mFreeErrorCount2++;
										Log.i("",
												"-----------result free error blb receive");
										e.printStackTrace();

										if (mFreeErrorCount2 >= mFreeErrorMaxCount2) {
											mFreeSignal2 = false;
										}
										try {
											mTimerFree2.cancel();
										} catch (Exception e1) {
											Log.i("",
													"cancel free timer 2 exception");
										} finally {
											mTimerFree2 = null;
											mTaskFree2 = null;
										}
									}
								}
							}
						}
					};
					// 2.0 heartbeat: first after 1 s, then every 4 s.
					mTimerFree2.schedule(mTaskFree2, (1000) * 1, (4000) * 1); 
				}
				
				mFreeSignal2 = true;

				mCheckResultTimer2 = new Timer();
				mCheckResultTimerTask2 = new TimerTask() {

					@Override
					public void run() {
						if (mReadFlag2) {

							if (mIndexTotalRead < MAX_EFFECTIVE_LENGTH) {// 处理小于MAX_EFFECTIVE_LENGTH位置的数据
								if (mIndexTotalRead < mIndexTotal + (mIndexTotal < mIndexTotalRead - ATotalPackageLength * 2 ? MAX_EFFECTIVE_LENGTH : 0)// 写入位置落后读取位置两包以上即已回到缓冲开头，加回左移的长度
										- ATotalPackageLength * 2) {// ***else 等待方式**

									mIndexTotalRead = checkAndConstructObject2(
											mDataReceiveTotal, mIndexTotalRead,
											mIndexTotalRead
													+ ATotalPackageLength * 2);
									Log.i("", "------------mIndexTotalRead:"
											+ mIndexTotalRead);
								}
							} else if (mIndexTotalRead >= MAX_EFFECTIVE_LENGTH) {// 迭代方式

								if (mIndexTotal < MAX_EFFECTIVE_LENGTH) {
									mIndexTotalRead = checkAndConstructObject2(
											mDataReceiveTotal, mIndexTotalRead,
											mIndexTotalRead
													+ ATotalPackageLength * 2);// mIndexTotalRead向左移动

									mIndexTotalRead -= MAX_EFFECTIVE_LENGTH;
									Log.i("", "------------mIndexTotalRead:"
											+ mIndexTotalRead);
								}
							}

							if (mLastRead2 == mIndexTotalRead
									&& mLastTotal2 == mIndexTotal) {

								mBlockCount2++;
							} else {
								mBlockCount2 = 0;
							}
							mLastRead2 = mIndexTotalRead;
							mLastTotal2 = mIndexTotal;
							Log.i("", "blockCount2:" + mBlockCount2);
							if (mBlockCount2 >= mBlockMaxCount2) {
								Log.i(Tag,
										"arrange block max, stop check data from bluetooth device");
								mReadFlag2 = false;

								try {
									mCheckResultTimer2.cancel();
								} catch (Exception e) {
									Log.i("", "----cancel check timer 2 exception");
								} finally {
									mCheckResultTimer2 = null;
									mCheckResultTimerTask2 = null;
								}
							} else {
								Log.i("",
										"------------------read and total's index:"
												+ mIndexTotalRead + ", "
												+ mIndexTotal + ", blockCount:"
												+ mBlockCount2);
							}
						}
					}

				};

				mReadFlag2 = true;
				mCheckResultTimer2.scheduleAtFixedRate(mCheckResultTimerTask2,
						(1000) * 1, (16) * 1);// 16ms check一次数据
				// ****************************************************************************************************

				byte[] startCmd2 = {};// 开始发送数据命令
				mBTOutputStream.write(startCmd2);
				// If mIndexTotal is still 0 after 800 ms, the handler writes the start command
				// again.
				mSendStartCmdHandler.sendEmptyMessageDelayed(SEND_START_CMD_TO_DEVICE_AVOID_EMPTY_DATA, 800);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	// 帧头 mHead2 = {(byte) 0xAA, (byte) 0x58 };
	private int checkAndConstructObject2(byte[] dataToDeal, int begIndex,
			int endIndex) {
		// Scans each start from begIndex up to endIndex - 266 for the bytes AA 58. Frame bytes 6
		// to 263 are XORed into the byte at offset 264, and the result must be 0. A valid frame is
		// copied as 266 bytes and posted with what = 612.
		byte checkBit;
		int length = 0;

		for (int index = begIndex; index < endIndex - ATotalPackageLength; index++) {
			if (dataToDeal[index] == mHead2[0]
					&& dataToDeal[index + 1] == mHead2[1]) {

				length = 264 - 1;
				checkBit = dataToDeal[index + length + 1];
				// The XOR starts at offset 6, so the head, the sequence byte at offset 2 and the
				// other bytes before offset 6 are not covered by the check.
				for (int j = index + 5 + 1; j < index + length + 1; j++) {
					checkBit ^= dataToDeal[j];
				}
				// Masking with 0xFF reads the sequence byte unsigned, 0 to 255.
				int seqNum = dataToDeal[index + 2] & 0xFF;// byte转int的unsigned表示
				Log.i(Tag, "---------checkBit:" + (int) checkBit
						+ ", sequence num:" + seqNum);
				/** 校验字节与数据逐字节异或后得到0 */
				if (checkBit == 0) {

					// A final copy of the previous sequence number, captured by the resend tasks
					// below, which run after mLastCheckSequenceNum has been updated.
					final int lastSeqNum = mLastCheckSequenceNum;
					if (mLastCheckSequenceNum == -1) {
						mLastCheckSequenceNum = seqNum;
					} else if (seqNum == (mLastCheckSequenceNum + 1) % 256) {
						mLastCheckSequenceNum = seqNum;
					} else if (seqNum > (mLastCheckSequenceNum + 1) % 256) {
						// 请求重发丢失的包
						final int dropPackageCount = seqNum
								- (mLastCheckSequenceNum + 1) % 256;
						for (int seqIndex = 1; seqIndex <= dropPackageCount; seqIndex++) {
							final int tempSeqIndex = seqIndex;
							new Timer().schedule(new TimerTask() {

								@Override
								public void run() {
									// The 6-byte resend request holds the 2.0 head, the missing
									// sequence number, a fixed byte and its XOR with that number,
									// and a final fixed byte.
									byte[] dropPackageData = new byte[6];
									dropPackageData[0] = (byte) 0xAA;// 帧头
									dropPackageData[1] = 0x58;

									dropPackageData[2] = (byte) (lastSeqNum + tempSeqIndex);
									dropPackageData[3] = (byte) 0xFF;
									dropPackageData[4] = (byte) (dropPackageData[2] ^ dropPackageData[3]);
									dropPackageData[5] = (byte) 0xCB;

									try {
										mBTOutputStream.write(dropPackageData);
									} catch (IOException e) {
										Log.i("", "------write lost package exception");
										e.printStackTrace();
									}
								}

							}, 3 * 2);
						}
						mLastCheckSequenceNum = seqNum;
					} else {
						int curSerNum = (mLastCheckSequenceNum + 1) % 256;
					}

					if(seqNum==255){
						mCountOf255++;						
					}
					// length + 3 = 266 bytes, offsets 0 to 265 starting at the head.
					mDataToConstructObject2 = new byte[length + 3];
					System.arraycopy(dataToDeal, index,
							mDataToConstructObject2, 0,
							mDataToConstructObject2.length);
					String dataString = CompletePackageData
							.bytesToHexString(mDataToConstructObject2);
					mCompletePackageData2 = new CompletePackageData2(
							mDataToConstructObject2);

					Log.i("", "----------total package data in hex form:"
							+ dataString + ", sequenceNum:"
							+ mCompletePackageData2.getFrameSequence()+", mCount255:"+mCountOf255);

					// 发送mCompletePackageData2到ui线程，进行数据有效性，画线显示
					if (InteractPreViewData.mHandlerPreView != null) {
						Message msgToMsgHandle = InteractPreViewData.mHandlerPreView
								.obtainMessage();
						msgToMsgHandle.what = 612; 
						msgToMsgHandle.obj = mCompletePackageData2; // 传递入信息CompletePackageData2
						msgToMsgHandle.arg1 = 0; // 传递参数图表选择0
						InteractPreViewData.mHandlerPreView
								.sendMessage(msgToMsgHandle);
					}

					// The next scan starts at offset 265 of this frame, the last byte copied.
					return index + ATotalPackageLength;
				} else {
					Log.i(Tag, "dbg test check data inappropriate data, index = "
							+ index);
				}
			}
		}
		Log.i(Tag, "dbg test check data no head in this length from " + begIndex + ""
				+ (endIndex - ATotalPackageLength));
		// With begIndex + 530 as endIndex, this returns begIndex + 265, so a window without a
		// valid frame skips 265 bytes.
		return endIndex - ATotalPackageLength;// 搜索到最前端有可能丢失数据(无头，又加的是长度，谁知道头在哪里)
	}

	// 在mDataReceiveTotal中检查并构造1.0的完整一包数据
	private int checkAndConstructObject1(byte[] dataToDeal, int begIndex,
			int endIndex) {
		// Matches a 3-byte head from mHead1, then reads a big-endian length from offsets 4 and 5.
		// The XOR of the getLength + 6 bytes from the head, together with the byte that follows
		// them, must be 0. Example: getLength 258 gives a 265-byte frame, one ATotalPackageLength.
		byte checkBit;
		int getLength;

		for (int index = begIndex; index < endIndex - ATotalPackageLength; index++) {
			if (dataToDeal[index] == mHead1[0]
					&& dataToDeal[index + 1] == mHead1[1]
					&& dataToDeal[index + 2] == mHead1[2]) {

				// The high byte is signed, so a value of 0x80 or more makes getLength negative,
				// and the check below rejects it.
				getLength = (dataToDeal[index + 4] << 8);
				getLength += dataToDeal[index + 5];
				Log.i(Tag, "-------getLength:" + getLength + "length 0:"
						+ (int) dataToDeal[index + 4] + ", length 1:"
						+ (int) dataToDeal[index + 5]);
				if (getLength < 0
						|| getLength > dataToDeal.length - index - 7) {
					Log.i(Tag, "dbg test check data inappropriate length, index = "
							+ index);
					// A rejected head keeps the scan going at the next byte.
					continue;
				}

				checkBit = dataToDeal[index + getLength + 6];
				for (int j = index; j < index + getLength + 6; j++) {
					checkBit ^= dataToDeal[j];
				}
				Log.i(Tag, "---------checkBit:" + (int) checkBit);
				/** 校验字节与数据逐字节异或后得到0 */
				if (checkBit == 0) {
					mDataToConstructObject1 = new byte[getLength + 7];
					int srcIndex = index;
					for (int i = 0; i < mDataToConstructObject1.length; i++, srcIndex++) {
						mDataToConstructObject1[i] = dataToDeal[srcIndex];
					}
					Log.i("", "----------total package data in hex form:"// 每一包次第传输，都会进行打印
							+ CompletePackageData
									.bytesToHexString(mDataToConstructObject1));
					mCompletePackageData1 = new CompletePackageData(
							mDataToConstructObject1);

					// 发送mCompletePackageData1到ui线程，进行数据有效性，画线显示
					if (InteractPreViewData.mHandlerPreView != null) {
						Message msgToMsgHandle = InteractPreViewData.mHandlerPreView
								.obtainMessage();
						// 611 marks a 1.0 frame to the preview handler, where 2.0 frames use 612;
						// arg1 0 selects the first chart.
						msgToMsgHandle.what = 611;
						msgToMsgHandle.obj = mCompletePackageData1; // 传递入信息CompletePackageData
						msgToMsgHandle.arg1 = 0; // 传递参数图表选择0
						InteractPreViewData.mHandlerPreView
								.sendMessage(msgToMsgHandle);
					}
					// Advances by a fixed 265 bytes whatever getLength was.
					return index + ATotalPackageLength;
				} else {
					Log.i(Tag, "dbg test check data inappropriate data, index = "
							+ index);
				}
			}
		}
		Log.i(Tag, "dbg test check data no head in this length from " + begIndex + ""
				+ (endIndex - ATotalPackageLength));
		return endIndex - ATotalPackageLength;// 搜索到最前端有可能丢失数据(无头，又加的是长度，谁知道头在哪里)
	}

	/**
	 * 释放资源并注销蓝牙广播接收器
	 */

	public void destroy() {
		// Streams, socket and timers are released first; then pending start messages are removed
		// so none writes to a closed stream; the receiver is unregistered last.
		releaseReadWriteRelevantProperty();
		if (mSendStartCmdHandler != null) {
			mSendStartCmdHandler.removeMessages(SEND_START_CMD_TO_DEVICE);
			if (mSendStartCmdHandler
					.hasMessages(SEND_START_CMD_TO_DEVICE_AVOID_EMPTY_DATA)) {
				mSendStartCmdHandler
						.removeMessages(SEND_START_CMD_TO_DEVICE_AVOID_EMPTY_DATA);

			}
		}
		try {
			// unregisterReceiver throws IllegalArgumentException when the receiver is not
			// registered; that case is only logged.
			mContext.unregisterReceiver(mBTReceiver);
		} catch (Exception e) {
			Log.i("",
					"unregister receiver of bluetooth error, just ignore this exception");
		}
	}

	/**
	 * Polls the input stream every 10 ms and reads once data is available; readVersionData clears
	 * mReadVersionFlag after its first read, so the loop ends after one pass that finds data.
	 */
	class BTVersionReadThread extends Thread {
		private int wait = 50;

		public BTVersionReadThread(int mywait) {
			wait = mywait;
		}

		public void run() {
			Log.w("loop", "enter capture thread");
			try {

				// The stream is taken once at start; if it is still null, the thread ends at once
				// without clearing mReadVersionFlag.
				InputStream tempBIS = mBTInputStream;

				if (tempBIS == null) {
					return;
				}
				while (mReadVersionFlag) {
					try {
						if (tempBIS.available() > 0) {
							readVersionData(tempBIS);
						} else {
							sleep(10);
						}
					} catch (Exception e) {
						Log.e("", "-----exception read:" + e.getMessage()); // APP进入后台会出现

						e.printStackTrace();
						// Any read error, including the stream closing, ends the loop.
						break;
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	/**
	 * 检测是否含版本号数据
	 */
	private void readVersionData(InputStream mmInStream) {

		// Reads once, up to 300 bytes; AA 55 86 selects version 2 and AA 55 AA selects version 1,
		// and the earliest match in the buffer wins.
		Log.i("", "----read versionData:");
		int realLen = 0;
		byte[] buffer = new byte[300];

		try {
			realLen = mmInStream.read(buffer);
			String msg = bytesToHexString(buffer, realLen);
			Log.i("", "----version msg:" + msg);
			// Stops at realLen - 3, so i + 2 stays within the bytes read; a read of -1 skips the
			// loop.
			for (int i = 0; i < realLen - 2; i++) {

				if (buffer[i] == (byte) 0xAA && buffer[i + 1] == (byte) 0x55
						&& buffer[i + 2] == (byte) 0x86) {
					Log.i("", "---2.0 remote device is connected");// 2.0: aa 55 86

					mDeviceVersionFlag = REMOTE_DEVICE_VERSION_2;
					break;
				} else if (buffer[i] == (byte) 0xAA
						&& buffer[i + 1] == (byte) 0x55
						&& buffer[i + 2] == (byte) 0xAA) {
					Log.i("", "---1.0 remote device is connected");
					mDeviceVersionFlag = REMOTE_DEVICE_VERSION_1;
					break;
				}
			}
			// Detection ends after this one read even if no pattern matched, leaving
			// mDeviceVersionFlag unchanged.
			mReadVersionFlag = false;
			mReadVersionThread = null;
			if (mDeviceVersionFlag == REMOTE_DEVICE_VERSION_1	|| mDeviceVersionFlag == REMOTE_DEVICE_VERSION_2) {
				AppBluetoothMsg.g_remoteDeviceVersion = mDeviceVersionFlag;
				// The start step is posted only for a recognised version, 400 ms later on the
				// handler's thread.
				mSendStartCmdHandler.sendEmptyMessageDelayed(
						SEND_START_CMD_TO_DEVICE, 400);
			}

		} catch (Exception e) {
			Log.i("", "----read version msg error");
		}

	}

	/**
	 * Same polling loop as BTVersionReadThread, but gated by mEnRead and calling readData, so it
	 * runs until release or a read error.
	 */
	class BTReadThread extends Thread {
		private int wait = 50;

		public BTReadThread(int mywait) {
			wait = mywait;
		}

		public void run() {
			Log.w("loop", "enter capture thread");
			try {

				InputStream tempBIS = mBTInputStream;

				if (tempBIS == null) {
					return;
				}
				while (mEnRead) {
					try {
						if (tempBIS.available() > 0) {
							readData(tempBIS);
						} else {
							sleep(10);
						}
					} catch (Exception e) {
						Log.e("", "-----exception read:" + e.getMessage()); // APP进入后台会出现

						e.printStackTrace();
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	/**
	 * Reads up to 780 bytes into the buffer chosen by mFlagWrite, appends them to the ring buffer,
	 * then resets that buffer's pointer. If read throws, the pointer keeps its previous value, 0
	 * after the last reset, so nothing is stored.
	 */
	private void readData(InputStream mmInStream) {
		Log.i("", "------read data from device");
		if (!mFlagWrite) {
			Log.i("", "-----read one");
			try {
				// Read from the InputStream
				mBuffer1Pointer = mmInStream.read(mBuffer1, 0,
						mBuffer1.length - 20);
				Log.i("", "-----read one" + mBuffer1Pointer);
			} catch (IOException e) {
				Log.i("exception:", e.toString());
				e.printStackTrace();
			}
			if (mBuffer1Pointer > 0) {
				// The flag flips only on a positive count, so a read of 0 or -1 keeps filling the
				// same buffer.
				mFlagWrite = !mFlagWrite;
				dealReceiveData(mBuffer1, mBuffer1Pointer);
				String result = bytesToHexString(mBuffer1, mBuffer1Pointer);
				Log.i("", "------------result1:" + result + ", realLen:"
						+ mBuffer1Pointer);
				mBuffer1Pointer = 0;

			}
		} else {
			Log.i("", "-----read two");
			try {
				// Read from the InputStream

				mBuffer2Pointer = mmInStream.read(mBuffer2, 0,
						mBuffer2.length - 20);
				Log.i("", "-----read two:" + mBuffer2Pointer);
			} catch (IOException e) {
				Log.i("", e.toString());
				e.printStackTrace();
			}
			if (mBuffer2Pointer > 0) {
				mFlagWrite = !mFlagWrite;
				dealReceiveData(mBuffer2, mBuffer2Pointer);
				String result = bytesToHexString(mBuffer2, mBuffer2Pointer);
				Log.i("", "------------result2:" + result + ", realLen:"
						+ mBuffer2Pointer);
				mBuffer2Pointer = 0;

			}
		}
	}

	/**
	 * 处理缓存的字节数据，是输入流
	 */
	public void dealReceiveData(byte[] data, int realLen) {

		bytesToHexString(data, realLen);
		Log.i("", "-----write index:" + mIndexTotal);
		// Writes below 154000 are plain. Example: 153800 plus 200 bytes gives 154000; the next 300
		// bytes take the mirrored branch and also land at 0 to 299, giving 154300.
		if (mIndexTotal < MAX_EFFECTIVE_LENGTH) {//注意非153600
			for (int i = 0; i < realLen; i++) {
				mDataReceiveTotal[mIndexTotal + i] = data[i];
			}
			mIndexTotal += realLen;
		} else if (mIndexTotal < MAX_EFFECTIVE_LENGTH + ATotalPackageLength * 2) {
			/**多出的两包数据同时写到缓冲开头**/
			for (int i = 0; i < realLen; i++) {
				mDataReceiveTotal[mIndexTotal + i] = data[i];
				mDataReceiveTotal[mIndexTotal + i - MAX_EFFECTIVE_LENGTH] = data[i];
			}
			mIndexTotal += realLen;
		} else {
			// Example: at 154600 the index drops to 600, just after the mirrored bytes 0 to 599,
			// so the data continues without a gap.
			mIndexTotal -= MAX_EFFECTIVE_LENGTH;// mIndexTotal向左移动
			for (int i = 0; i < realLen; i++) {
				mDataReceiveTotal[mIndexTotal + i] = data[i];
			}
			mIndexTotal += realLen;
		}
	}

	/**
	 * Byte-wise CRC-16 over b[beg, beg + len) in the CCITT form, starting at 0: swap the bytes,
	 * XOR in the data byte, then apply the shift-and-XOR steps, masking to 16 bits each time.
	 */
	private static int calCrc16Tool(byte[] b, int beg, int len) {
		int crc = 0;
		int i;
		for (i = beg; i < beg + len; ++i) {
			crc &= 0xffff; // check and reload crc
			crc = ((((crc << 8) | (crc >> 8)) & 0xffff) & 0xffff)
					^ ((b[i]) & 0xff) & 0xffff;
			crc = ((crc ^ ((crc & 0xffff & 0xff) >> 4)) & 0xffff);
			crc = ((crc ^ ((crc << 12) & 0xffff)) & 0xffff);
			crc = ((crc ^ ((crc & 0xffff & 0xff) << 5)) & 0xffff);
		}
		return crc;
	}

	/*** Utility method to convert a byte array to a hexadecimal string. */
	public static String bytesToHexString(byte[] bytes, int realLen) {
		// Returns null for a null or empty array; otherwise two lower-case hex digits for each of
		// the first realLen bytes, where 0x0A becomes "0a", and an empty string when realLen is 0
		// or less.
		StringBuilder sb = new StringBuilder();
		if (bytes != null && bytes.length > 0) {

			for (int i = 0; i < realLen; i++) {
				String hex = Integer.toHexString(bytes[i] & 0xFF);
				if (hex.length() < 2) {
					sb.append(0);
				}
				sb.append(hex);
			}
			return sb.toString();
		}
		return null;
	}
}
