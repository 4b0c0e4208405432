/*
 * Shows a live 12-lead ECG preview fed by Bluetooth packages and, on request, turns a run of
 * packages into a saved PNG picture or a bin file. The constructor inflates the cardiograph view
 * and two loading dialogs. In real-time mode it also registers a Bluetooth broadcast receiver,
 * configures the shared BluetoothTools filters and creates mHandlerPreView, which filters and
 * draws each DEAL_PACKAGE_DATA or DEAL_PACKAGE_DATA2 package, reports power and lead status, and
 * can forward four channels through mHandleCalHeartRate and a bounded queue to a heart-rate worker
 * thread. After startDigestHeartRateData, packages accumulate until the list reaches 465; a
 * background thread then saves them and reports back through mHandlerDrawView to pictureIsReady or
 * binFileIsReady. AppBluetoothMsg.g_remoteDeviceVersion selects the package path throughout, and
 * destroyResource tears the state down.
 */
package tools;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import heartrate.tools.CalHeartRateTool;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Subclasses supply the UI reactions through the abstract callbacks: Bluetooth adapter state,
 * discovery, connection, power and lead status, heart rate and finished files.
 */
public abstract class InteractPreViewData {
	
	/**
	 * Sequence number of the last drawn version-2 frame, or -1 before the first frame after
	 * startSearch or destroyResource; late frames are measured against it.
	 */
	private int mLastReceiveDataFrameSequence = -1;
	/**
	 * Frame sequence of the first frame stored in the current version-2 collection, subtracted so
	 * that this frame lands at list index 0; -1 until that frame arrives.
	 */
	private int mInitialPackageDistanceWith0 = -1;
	
	/**
	 * Counts the frames with sequence 0 seen while collecting, so each wrap of the 0..255 sequence
	 * adds 256 to a frame's list index.
	 */
	private int mReceive255TotalCount;
	//the package2
	private List<CompletePackageData2> mRealTimeHeartRatePackage2 = new ArrayList<CompletePackageData2>();
	/**
	 * True while version-2 packages are being collected; set by startDigestHeartRateData and
	 * cleared once the list reaches 465 entries.
	 */
	private boolean mDigestFlag2;
	
	private View mLoadingView;
	/**
	 * Shows how many 31-package blocks are still to collect, counting down from 15.
	 */
	private TextView mCountDown;
	
	private CalHeartRateTool mCalHeartRateTool;
	/**
	 * Used only on the heart-rate worker thread.
	 */
	private CalculateHeartRate4Leads mCalculateHeartRate4Leads = new CalculateHeartRate4Leads();
	//calculate heart rate thread
	private Thread mCalculateHeartRateThread;
	/**
	 * Message code that carries one four-channel sample to mHandleCalHeartRate.
	 */
	private static final int CAL_HEART_RATE_SIGNAL = 301;
	/**
	 * Moves samples from the package handler into the bounded queue, waiting up to 20 ms for
	 * space; when the 100-slot queue is still full the sample is dropped and false is logged.
	 */
	private Handler mHandleCalHeartRate = new Handler(){
		
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == CAL_HEART_RATE_SIGNAL) {
				short[][] calHeartRateSource = (short[][]) msg.obj;
				try {
					//result offer to queue
					boolean putRet = mHeartRateDataBlockQueue.offer(new HeartRateCalculateSource(calHeartRateSource), 20, TimeUnit.MILLISECONDS);
					// putRet is the result of offer, despite the log text.
					Log.i("blb", "result of poll:" + putRet);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
			}
		}
	};
	//the container of ECG source data that will be calculated the heart rate
	private BlockingQueue<HeartRateCalculateSource> mHeartRateDataBlockQueue;
	/**
	 * Volatile so that a false value written by destroyResource is seen by the worker thread's
	 * loop.
	 */
	private volatile boolean mCalculateHeartRateThreadFlag = true;
	
	//the bluetooth intent action
	private BroadcastReceiver mStateReceiver;
	
	/**
	 * Chooses what the finished collection becomes: true builds a picture, false saves a bin file.
	 */
	private boolean mGenLocalHeartRateImageFlag;
	private LayoutInflater mLayoutInflater;
	private ViewGroup mRootView;
	
	//#########cardiograph view
	private static Cardiograph12View cardiograph12View;
	
	/**
	 * Version-1 packages collected while mDigestFlag1 is set; cleared by the saving thread after
	 * use.
	 */
	private List<CompletePackageData> mRealTimeHeartRatePackage = new ArrayList<CompletePackageData>();
	
	private boolean mDigestFlag1;
	/**
	 * When true, a worker thread is started and every filtered sample is forwarded for heart-rate
	 * calculation.
	 */
	private boolean mCalHeartAlone;
	/**
	 * Public and static so code outside this class can post package messages to it; it is created
	 * only in real-time mode and nulled by destroyResource.
	 */
	public static Handler mHandlerPreView;
	
	/**
	 * arg1 of 0 marks a good package; any other value is treated as an error code.
	 */
	public static final int DEAL_PACKAGE_DATA = 611;
	public static final int DEAL_PACKAGE_DATA2 = 612;
	/**
	 * Counts handled packages, with increments stopping at 1001; from the 50th package on, each
	 * package cancels the search dialog.
	 */
	private static int mReceiveDataCount;
	/**
	 * Passed to discoveryFinish to report whether a socket exists when discovery ends.
	 */
	private static final int GET_SOCKET_SUCCESSFUL = 0;
	private static final int GET_SOCKET_FAILED = 1;
	
	//width of a small grid cell on the generated picture
	float mSmallGridWidth = 11.811024f;
	
	//for whether or not generating the view picture of heart rate
	private PrintBeanInfo mPrintBeanInfo;
	private List<EffectivePointData> mEffectivePointFromCompletePackage;
	/**
	 * Per-lead extremes computed from the effective points, passed to the preview view together
	 * with them.
	 */
	private float[][] Card12MaxMinArrays;
	
	//for preview of heart rate
	private GeneratePhotoPreView mGeneratePhotoPreView;
	
	/**
	 * Codes for mHandlerDrawView, the last step of both the picture path and the bin path.
	 */
	private static final int SAVE_HEART_RATE_DATA = 103;
	private final int NOTIFY_DATA_CHANGE = 101;
	private final int SAVE_VIEW_TO_PICTURE = 102;
	/**
	 * Picture path: NOTIFY_DATA_CHANGE hands the data to the preview view and posts
	 * SAVE_VIEW_TO_PICTURE 400 ms later instead of capturing at once; that step draws the view
	 * into a bitmap, writes it and calls pictureIsReady. Bin path: SAVE_HEART_RATE_DATA calls
	 * binFileIsReady.
	 */
	private Handler mHandlerDrawView = new Handler(){
		
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == NOTIFY_DATA_CHANGE) {
				mGeneratePhotoPreView.setPrintData(mEffectivePointFromCompletePackage, Card12MaxMinArrays, mPrintBeanInfo);
				//post the view to create the bitmap of view
				mHandlerDrawView.sendEmptyMessageDelayed(SAVE_VIEW_TO_PICTURE, 400);
				
			}else if (msg.what == SAVE_VIEW_TO_PICTURE) {
				// With no prefix it returns before the loading dialog is cancelled.
				if (mTargetPictureFileNamePrefix == null || mTargetPictureFileNamePrefix.length() == 0) {
					return;
				}
				
				Bitmap bitmap = convertViewToBitmap(mGeneratePhotoPreView);
				//save the image in the SDcard
				File targetPictureFile = saveBitmap(bitmap, mTargetPictureFileNamePrefix);
				
				//loadingDialog cancel
				mLoadingDialog.cancel();
				// A failed write has already cancelled the dialog at this point, but no callback
				// follows.
				if (targetPictureFile == null) {
					return;
				}
				// The average is parsed back from the decimal string stored by
				// generateHeartRatePicture.
				pictureIsReady(targetPictureFile.getAbsolutePath(), Integer.parseInt(mPrintBeanInfo.getAverageHeartRate()));
				
			}else if (msg.what == SAVE_HEART_RATE_DATA) {
				if (mTargetPictureFileNamePrefix == null || mTargetPictureFileNamePrefix.length() == 0) {
					return;
				}
				
				//loadingDialog cancel
				mLoadingDialog.cancel();
				//respond
				String binFilePath = (String) msg.obj;
				// Integer average computed by saveHeartRateBinData, 0 when no heart rates were
				// collected.
				int averageHeartRate = msg.arg1;
				binFileIsReady(binFilePath, averageHeartRate);
				
			}
		}
	};
	
	/**
	 * Decimal form of the long passed to startDigestHeartRateData; it is used as the file name and
	 * parsed back as epoch milliseconds for the check time.
	 */
	private String mTargetPictureFileNamePrefix;
	
	//handler message that clears the cardiograph view
	public static int DEAL_CLEAR_DATA = 701;
	
	//loading dialog
	private Dialog mLoadingDialog;
	//search device loading dialog
	private Dialog mSearchDeviceLoadingDialog;
	
	/**
	 * True sets up the Bluetooth receiver, device link, filters and package handler; false leaves
	 * all of them unset.
	 */
	private boolean mRealTime_Simulation;
	private ReceiveDataFromDevice mReceiveDataFromDevice;
	//functional methods
	private BluetoothTools mBluetoothTools;
	
	/**
	 * The Bluetooth receiver ignores every broadcast until startSearch sets this.
	 */
	private boolean mReceiveBluetoothAction;
	//random int for judging the disconnected device
	private int mDisconnectedRandomInt;
	
	//############# leads fall properties ###########
	private static int LEAD_COUNT = 8;
	/**
	 * Eight entries at first, matching LEAD_COUNT; replaced by each package's own status array.
	 */
	private static int[] mLeadFallStatus;
	/**
	 * Called on the main looper once per handled package, before the data is filtered or drawn.
	 */
	public abstract void refreshPower_LeadFall(int power, int[] leadStatus);
	
	//##### heart rate properties ##############
	private List<Integer> mHeartRateList = new ArrayList<Integer>();
	/**
	 * Called from the heart-rate worker thread, not the main thread, with element 1 of the
	 * calculator's result.
	 */
	public abstract void heartRateChangeCallBack(int heartRate);
	/**
	 * Broadcast action that carries the same value as heartRateChangeCallBack in the extra
	 * "heartRateResult".
	 */
	private static final String CALCULATE_HEART_RATE_ACTION = "com.ecg.cal.heart.rate.result";
	private static int mPowerStatus;
	
	/**
	 * 
	 * @param g_reviewActivity
	 * @param container the id of container of cardiograph12 view
	 * @param rootId the id of root layout
	 * @param remoteDeviceModel
	 * @param targetMac
	 * @param realTime_Simulation
	 * @param muscleFilter muscle filter or not
	 * @param calculateHeartRateFlag calculate heart or not
	 */
	public InteractPreViewData(Activity g_reviewActivity,
			int container,
			int rootId,
			String remoteDeviceModel,
			String targetMac,
			boolean realTime_Simulation, 
			int muscleFilter,
			boolean calculateHeartRateFlag) {
		
		// Sized 8 so refreshPower_LeadFall has an array before the first package replaces it.
		mLeadFallStatus = new int[8];
		mLayoutInflater = LayoutInflater.from(g_reviewActivity);
		mRootView = (ViewGroup) g_reviewActivity.findViewById(rootId);
		
		this.mCalHeartAlone = calculateHeartRateFlag;
		// The queue is created even when no worker thread will read it.
		mHeartRateDataBlockQueue = new ArrayBlockingQueue<HeartRateCalculateSource>(100);
		// The worker starts only when heart-rate calculation was requested, and it ends after
		// destroyResource clears mCalculateHeartRateThreadFlag.
		if (this.mCalHeartAlone && mCalculateHeartRateThread == null) {
			mCalculateHeartRateThread = new Thread(){
				
				public void run() {
					super.run();

					// The poll waits at most 20 ms, so the flag is rechecked at least that often
					// even when no samples arrive.
					while(mCalculateHeartRateThreadFlag){
						try {
							//result take from queue
							HeartRateCalculateSource takeResult = mHeartRateDataBlockQueue.poll(20, TimeUnit.MILLISECONDS);
							Log.i("blb", "queue size:" + mHeartRateDataBlockQueue.size());
							if (takeResult != null) {
								short[][] calculateSource = takeResult.getSource();
								// A null result means nothing to report for this sample; otherwise
								// index 1 is sent out.
								int[] twoChannelResult = mCalculateHeartRate4Leads.calculateHeartRate(calculateSource);
								if (twoChannelResult != null) {
									heartRateChangeCallBack(twoChannelResult[1]);
									// The broadcast is skipped once destroyResource has cleared
									// the activity global.
									if (AppBluetoothMsg.g_reviewActivity != null) {
										//send the broadcast of result
										AppBluetoothMsg.g_reviewActivity.sendBroadcast(new Intent(CALCULATE_HEART_RATE_ACTION)
																			.putExtra("heartRateResult", twoChannelResult[1]));
									}
								}
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
							Log.i("blb", "get heart rate source exception");
						}
					}
					
				};
			};
			mCalculateHeartRateThread.start();
		}
		
		// Layouts, styles and ids are looked up by name in the host app's package through
		// getIdentifier rather than through generated R constants.
		mLoadingView = LayoutInflater.from(g_reviewActivity).inflate(g_reviewActivity.getResources().getIdentifier("wr_loading_layout", "layout", g_reviewActivity.getPackageName()), null);
		// Swallows the back key, so only code such as the draw handler or the package handler
		// closes this dialog.
		mLoadingDialog = new Dialog(g_reviewActivity, g_reviewActivity.getResources().getIdentifier("wr_common_dialog", "style", g_reviewActivity.getPackageName())){
			public boolean onKeyDown(int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					//be controlled by program cannot be canceled by user
					Log.i("blb", "-----key event back");
					return true;
				}
				return super.onKeyDown(keyCode, event);
			}
		};
		// A touch outside does not dismiss the dialog either.
		mLoadingDialog.setCanceledOnTouchOutside(false);
		mLoadingDialog.setContentView(mLoadingView);
		
		Window loadingWindow = mLoadingDialog.getWindow();
		//remove the padding values of the decorView
		loadingWindow.getDecorView().setPadding(0, 0, 0, 0);
		//get the attribute of window
		WindowManager.LayoutParams wl = loadingWindow.getAttributes();
		// Centres the dialog after its window padding has been removed.
		wl.gravity = Gravity.CENTER;
		loadingWindow.setAttributes(wl);
		
		// Back cancels the device search and still passes the key on to the default dialog
		// handling.
		mSearchDeviceLoadingDialog = new Dialog(g_reviewActivity, g_reviewActivity.getResources().getIdentifier("wr_common_dialog", "style", g_reviewActivity.getPackageName())){
			
			public boolean onKeyDown(int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					mReceiveDataFromDevice.cancelSearch();
				}
				return super.onKeyDown(keyCode, event);
			}
		};
		mSearchDeviceLoadingDialog.setCanceledOnTouchOutside(false);
		mSearchDeviceLoadingDialog.setContentView(LayoutInflater.from(g_reviewActivity).inflate(g_reviewActivity.getResources().getIdentifier("wr_loading_layout", "layout", g_reviewActivity.getPackageName()), null));
		Window searchDeviceLoadingWindow = mSearchDeviceLoadingDialog.getWindow();
		searchDeviceLoadingWindow.getDecorView().setPadding(0, 0, 0, 0);
		wl = searchDeviceLoadingWindow.getAttributes();
		wl.gravity = Gravity.CENTER;
		searchDeviceLoadingWindow.setAttributes(wl);
		
		//cardiograph 12 view
		ViewGroup cardiographViewContainer = (ViewGroup) g_reviewActivity.findViewById(container);
		// Attached to the container, so the ids below are found through the activity.
		mLayoutInflater.inflate(g_reviewActivity.getResources().getIdentifier("cardiograph_view_layout", "layout", g_reviewActivity.getPackageName()), cardiographViewContainer, true);
		
		// Static, so it refers to the cardiograph view of the most recently built instance.
		cardiograph12View = (Cardiograph12View) g_reviewActivity.findViewById(g_reviewActivity.getResources().getIdentifier("digestView", "id", g_reviewActivity.getPackageName()));
		mGeneratePhotoPreView = (GeneratePhotoPreView) g_reviewActivity.findViewById(g_reviewActivity.getResources().getIdentifier("printPreShow", "id", g_reviewActivity.getPackageName()));
		mCountDown = (TextView) g_reviewActivity.findViewById(g_reviewActivity.getResources().getIdentifier("countDownTimer", "id", g_reviewActivity.getPackageName()));
		
		// These globals are read later by the worker thread, by destroyResource and by other
		// Bluetooth code.
		AppBluetoothMsg.g_reviewActivity = g_reviewActivity;
		AppBluetoothMsg.mContext = g_reviewActivity.getApplicationContext();
		mRealTime_Simulation = realTime_Simulation;
		
		// The static package counter restarts for each new instance.
		mReceiveDataCount = 0;
		if (this.mRealTime_Simulation) {
			//register receiver
			registerBluetoothReceiver(g_reviewActivity);
			
			mReceiveDataFromDevice = new ReceiveDataFromDevice(g_reviewActivity);
			AppBluetoothMsg.g_receiveDataFromDevice = mReceiveDataFromDevice;
			mReceiveDataFromDevice.setModel(remoteDeviceModel);
			if (targetMac != null) {
				mReceiveDataFromDevice.setTargetMac(targetMac);
			}
			// Filter settings go to the shared BluetoothTools instance and apply to every later
			// filterRealTime call.
			mBluetoothTools = BluetoothTools.getBluetoothToolsInstance();
			mBluetoothTools.setBaseFilter(true);
			//User choose to filter the muscle signal or not
			mBluetoothTools.setMuscleFilter(muscleFilter);
			mBluetoothTools.setFreFilter(true);
			
			// Bound to the main looper, so the view and dialog updates in this handler run on the
			// UI thread.
			mHandlerPreView = new Handler(g_reviewActivity.getMainLooper()){
				
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					// A DEAL_PACKAGE_DATA message is handled only while the detected device
					// version is 1; otherwise it is ignored.
					if (msg.what == DEAL_PACKAGE_DATA && AppBluetoothMsg.g_remoteDeviceVersion == 1) {
						if (msg.arg1 == 0) {
							CompletePackageData completePackage = (CompletePackageData) msg.obj;
							//original data, no filtering, no switch, no centimeter
							short[][] ecgSource = completePackage.getDataFromPackage();
							//!order!: get the lead status
							mLeadFallStatus = completePackage.getLeadStatus();
							// Power and lead status are reported for every good package, before
							// filtering.
							mPowerStatus = completePackage.getPower();
							refreshPower_LeadFall(mPowerStatus, mLeadFallStatus);
							// filterRealTime works on a flat array for LEAD_COUNT leads, so the
							// package is flattened and the result is reshaped before drawing.
							short[] oneDimenSource = completePackage.transformTwoDimensArrayToOneDimenArray(ecgSource);
							short[] filterResult = null;
							
							filterResult = mBluetoothTools.filterRealTime(oneDimenSource, LEAD_COUNT);
							short[][] filterResultTwoDimen = completePackage.transformOneDimenArrayToTwoDimensArray(filterResult);
							cardiograph12View.addSourcePointNewSecond(filterResultTwoDimen, mBluetoothTools.getMuscleFilterSwitch());
							
							// While collecting, every package is kept.
							if (mDigestFlag1) {
								mRealTimeHeartRatePackage.add(completePackage);
								
								//update the count-down every 31 packages
								if (mRealTimeHeartRatePackage.size() % 31 == 0) {
									// Runs every 31 packages: at size 31 the countdown shows 14,
									// and at size 62 it shows 13.
									mCountDown.setText((15 - mRealTimeHeartRatePackage.size()/31) + "");
								}
								
								//enough data collected: stop digesting and save the result
								if (15 - mRealTimeHeartRatePackage.size()/31 == 0) {
									// Reached at size 465 (15 × 31); clearing the flag stops
									// collecting, so the save starts once.
									mDigestFlag1 = false;
									mCountDown.setText("15");
									mCountDown.setVisibility(View.INVISIBLE);
									// The dialog stays up until mHandlerDrawView cancels it after
									// the file is written.
									mLoadingDialog.show();
									
									//start a thread to save HeartRate data from microprocessor
									if (mGenLocalHeartRateImageFlag) {
										// Saving runs off the main thread; the list is cleared
										// only after it has been written out.
										Thread threadTakePicture = new Thread(){
											
											public void run() {
												//0. create the xy data
												//1. create the view
												//2. create the bitmap
												super.run();
												generateHeartRatePicture();
												mRealTimeHeartRatePackage.clear();
											};
										};
										threadTakePicture.start();
									}else{
										Thread threadSaveBin = new Thread(){
											
											public void run() {
												super.run();
												saveHeartRateBinData();
												mRealTimeHeartRatePackage.clear();
											};
										};
										threadSaveBin.start();
									}
								}
							}
							
							//calculate heart rate alone, the result can be get by intent broadcast
							if (mCalHeartAlone) {
								// Sends one message per sample index, each holding channels 0, 1,
								// 3 and 6 of that sample.
								for (int i = 0; i < filterResultTwoDimen[0].length; i++) {
									// Creates a short[4][1] array, one slot per forwarded channel.
									short[][] calHeart = (short[][]) Array.newInstance(short.class, 4, 1);
									calHeart[0][0] = filterResultTwoDimen[0][i];
									calHeart[1][0] = filterResultTwoDimen[1][i];
									calHeart[2][0] = filterResultTwoDimen[3][i];
									calHeart[3][0] = filterResultTwoDimen[6][i];
									Message calHeartRateMsg = mHandleCalHeartRate.obtainMessage();
									calHeartRateMsg.obj = calHeart;
									
									calHeartRateMsg.what = CAL_HEART_RATE_SIGNAL;
									mHandleCalHeartRate.sendMessage(calHeartRateMsg);
								}
							}
							
							//package 1
							if (mReceiveDataCount <= 1000) {
								// Stops counting at 1001, so the counter cannot overflow.
								mReceiveDataCount++;
							}
							// From the 50th package on, the search dialog is cancelled.
							if (mReceiveDataCount >= 50) {
								mSearchDeviceLoadingDialog.cancel();
							}
							
						}else{
							int errorCode = msg.arg1;
							
						}
						
					}else if(msg.what == DEAL_PACKAGE_DATA2 && AppBluetoothMsg.g_remoteDeviceVersion == 2){
						//data original denote that: no filtering, no switch, no centimeter
						if (msg.arg1 == 0) {
							// Same steps as the version-1 branch, but the power and lead status
							// are read after filtering, and frame order is checked before drawing.
							CompletePackageData2 completePackage2 = (CompletePackageData2) msg.obj;
							short[][] completeData = completePackage2.getDataFromPackage();
							short[] oneDimenSource = completePackage2.transformTwoDimensArrayToOneDimenArray(completeData);
							short[] filterResult = null;
							filterResult = mBluetoothTools.filterRealTime(oneDimenSource, LEAD_COUNT);
							short[][] filterResultTwoDimen = completePackage2.transformOneDimenArrayToTwoDimensArray(filterResult);
							mLeadFallStatus = completePackage2.getLeadStatus();
							mPowerStatus = completePackage2.getPower();
							refreshPower_LeadFall(mPowerStatus, mLeadFallStatus);
							Log.i("lyj",
									"--------filter result:" + filterResultTwoDimen.length);
							
							// Forwards four channels per sample, as in the version-1 branch.
							if (mCalHeartAlone) {
								for (int i = 0; i < filterResultTwoDimen[0].length; i++) {
									short[][] calHeart = (short[][]) Array.newInstance(short.class, 4, 1);
									calHeart[0][0] = filterResultTwoDimen[0][i];
									calHeart[1][0] = filterResultTwoDimen[1][i];
									calHeart[2][0] = filterResultTwoDimen[3][i];
									calHeart[3][0] = filterResultTwoDimen[6][i];
									Message calHeartRateMsg = mHandleCalHeartRate.obtainMessage();
									calHeartRateMsg.obj = calHeart;
									
									calHeartRateMsg.what = CAL_HEART_RATE_SIGNAL;
									mHandleCalHeartRate.sendMessage(calHeartRateMsg);
								}
							}
							
							// Frame sequences run 0..255 and wrap around.
							int currentFrameSequence = completePackage2.getFrameSequence();
							// The first frame after startSearch or destroyResource is drawn but
							// not added to the collection list, even while collecting.
							if (mLastReceiveDataFrameSequence == -1) {
								//this is the first time add data
								mLastReceiveDataFrameSequence = currentFrameSequence;
								cardiograph12View.addSourcePointNewSecond(filterResultTwoDimen, mBluetoothTools.getMuscleFilterSwitch());
								
							}else{
								//1.whether or not real-time heart rate digestFlag2 true
								if (mDigestFlag2) {
									// Sequence 0 marks a wrap, so later indexes move up by 256.
									if (currentFrameSequence == 0) {
										mReceive255TotalCount++;
									}
									// Logged only; the size is not used further here.
									int tmpRealTimeDataPackage2Size = mRealTimeHeartRatePackage2.size();
									Log.i("blb", "----------blb package2 size:" + tmpRealTimeDataPackage2Size +
											", total 255count:" + mReceive255TotalCount);
								}
								
								// A frame whose sequence is behind the one after the last
								// drawn frame is treated as late. Frame sequences wrap at 256, so
								// the distance is taken modulo 256 and a frame counts as late when
								// it lies in the half of the range behind the expected value. For
								// example, with last = 40, sequence 38 is late.
								if ((currentFrameSequence - mLastReceiveDataFrameSequence - 1 + 256) % 256 >= 128) {
									//late frame: not drawn, but it replaces its slot in the heart-rate package
									if (mDigestFlag2) {
										// Same index formula as for on-time frames; a late frame
										// only overwrites a slot that already exists, typically a
										// null placeholder. Example: origin 10, no wraps, late
										// sequence 12 gives index 2.
										int latePackageIndex = (mReceive255TotalCount)*256 + currentFrameSequence - mInitialPackageDistanceWith0;
										if (latePackageIndex >= 0 && latePackageIndex < mRealTimeHeartRatePackage2.size()) {
											mRealTimeHeartRatePackage2.set(latePackageIndex, completePackage2);
										}
									}
								}else{
									// In-order frames and frames after a gap become the new
									// reference and are drawn.
									mLastReceiveDataFrameSequence = currentFrameSequence;
									cardiograph12View.addSourcePointNewSecond(filterResultTwoDimen, mBluetoothTools.getMuscleFilterSwitch());
									if (mDigestFlag2) {
										//such as first come null, but the sequence is 115(5 not arrived)
										int tmpRealTimeDataPackage2Size = mRealTimeHeartRatePackage2.size();
										// The first stored frame fixes the origin, so later
										// indexes count from it.
										if (mInitialPackageDistanceWith0 == -1) {
											mInitialPackageDistanceWith0 = currentFrameSequence;
										}
										
										// Example: origin 115 with 115 already stored at index 0
										// and no wraps; sequence 118 gives index 3, so nulls fill
										// 1 and 2 and the frame goes to 3. After one wrap,
										// sequence 2 gives 256 + 2 − 115 = 143.
										int packageIndex = (mReceive255TotalCount)*256 + currentFrameSequence - mInitialPackageDistanceWith0;
										// A negative index drops the frame from the collection.
										if (packageIndex >= 0) {
											//fill the slots of missing frames with null
											for (int i = tmpRealTimeDataPackage2Size; i < packageIndex; i++) {
												// Here i equals the current size, so each call
												// appends a null.
												mRealTimeHeartRatePackage2.add(i, null);
											}
											//always the finally step
											mRealTimeHeartRatePackage2.add(packageIndex, completePackage2);
										}
									}
								}
								// The size counts null slots too, so missing frames still advance
								// the countdown toward 465.
								if (mDigestFlag2) {
									if (mRealTimeHeartRatePackage2.size() % 31 == 0) {
										mCountDown.setText((15 - mRealTimeHeartRatePackage2.size()/31) + "");
									}
									
									if (15 - mRealTimeHeartRatePackage2.size()/31 == 0) {
										mDigestFlag2 = false;
										
										mCountDown.setText("15");
										mCountDown.setVisibility(View.INVISIBLE);
										mLoadingDialog.show();
										
										//start a thread to save HeartRate data from microprocessor
										if (mGenLocalHeartRateImageFlag) {
											Thread threadTakePicture = new Thread(){
												
												public void run() {
													super.run();
													generateHeartRatePicture();
													mRealTimeHeartRatePackage2.clear();
												};
											};
											threadTakePicture.start();
										}else{
											Thread threadSaveBin = new Thread(){
												
												public void run() {
													super.run();
													saveHeartRateBinData();
													mRealTimeHeartRatePackage2.clear();
												};
											};
											threadSaveBin.start();
										}
									}
								}
								
							}
							
							//package 2
							if (mReceiveDataCount <= 1000) {
								mReceiveDataCount++;
							}
							if (mReceiveDataCount >= 50) {
								mSearchDeviceLoadingDialog.cancel();
							}
							
						}
						
					}else if(msg.what == DEAL_CLEAR_DATA){
						// Clear requests are handled only by this handler, which exists only in
						// real-time mode.
						cardiograph12View.resetAllDataDouglas();
					}
				}
			};
			
			// Saved so a later ACL disconnect is handled only while the shared singleton still
			// reports this value.
			mDisconnectedRandomInt = RandomIntToJudgeDisconnectedDevice.getInstance().nextInt();
		}
		
	}
	
	/**
	 * Saves the collected packages as a bin file and notifies the draw handler.
	 * @return the path of the bin file
	 */
	private String saveHeartRateBinData(){
		// An empty path results when the device version is neither 1 nor 2.
		String binFilePath = "";
		if (AppBluetoothMsg.g_remoteDeviceVersion == 1) {
			binFilePath = mBluetoothTools.saveCompletePackageData(mRealTimeHeartRatePackage,
																mTargetPictureFileNamePrefix,
																mHeartRateList);
		}else if (AppBluetoothMsg.g_remoteDeviceVersion == 2) {
			binFilePath = mBluetoothTools.saveCompletePackageData2(mRealTimeHeartRatePackage2,
																	mTargetPictureFileNamePrefix,
																	mHeartRateList);
		}
		// Runs on the saving thread; the result goes back through mHandlerDrawView.
		Message saveHeartRateDataMsg = mHandlerDrawView.obtainMessage();
		saveHeartRateDataMsg.what = SAVE_HEART_RATE_DATA;
		//bin file path
		saveHeartRateDataMsg.obj = binFilePath;
		// Integer average of mHeartRateList; for example 70, 75 and 81 total 226, giving 226 / 3 =
		// 75. A zero total gives 0, which also covers an empty list without dividing by zero.
		int totalHeartRate = 0;
		for (int i = 0; i < mHeartRateList.size(); i++) {
			totalHeartRate += mHeartRateList.get(i);
		}
		if (totalHeartRate == 0) {
			saveHeartRateDataMsg.arg1 = 0;
		}else{
			saveHeartRateDataMsg.arg1 = totalHeartRate / mHeartRateList.size();
		}
		mHandlerDrawView.sendMessage(saveHeartRateDataMsg);
		return binFilePath;
	}
	
	/**
	 * Runs on a background thread and converts the collected packages into drawable points and
	 * per-lead extremes. It stores the check time and average heart rate in mPrintBeanInfo, then
	 * starts the draw handler's capture chain.
	 */
	private void generateHeartRatePicture() {
		if (AppBluetoothMsg.g_remoteDeviceVersion == 1) {
			mEffectivePointFromCompletePackage = mBluetoothTools.convertCompletePackageDataToEffectivePointData(mRealTimeHeartRatePackage, 25, mSmallGridWidth, mHeartRateList, mTargetPictureFileNamePrefix);
			Card12MaxMinArrays = mBluetoothTools.getMaxMin12(mEffectivePointFromCompletePackage);
		}else if (AppBluetoothMsg.g_remoteDeviceVersion == 2) {
			mEffectivePointFromCompletePackage = mBluetoothTools.convertCompletePackageDataToEffectivePointData2(mRealTimeHeartRatePackage2, 25, mSmallGridWidth, mHeartRateList, mTargetPictureFileNamePrefix);
			Card12MaxMinArrays = mBluetoothTools.getMaxMin12(mEffectivePointFromCompletePackage);
		}
		//formatter the time
		mPrintBeanInfo.setCheckTime(transformDataFormation(Long.parseLong(mTargetPictureFileNamePrefix)));
		// Same integer average as the bin path, kept as a decimal string.
		int totalHeartRate = 0;
		for (int i = 0; i < mHeartRateList.size(); i++) {
			totalHeartRate += mHeartRateList.get(i);
		}
		if (totalHeartRate == 0) {
			mPrintBeanInfo.setAverageHeartRate(totalHeartRate + "");
		}else{
			int averageHeartRate = totalHeartRate / mHeartRateList.size();
			mPrintBeanInfo.setAverageHeartRate(averageHeartRate + "");
		}
		// Sends the first step of the chain in mHandlerDrawView.
		mHandlerDrawView.sendEmptyMessage(NOTIFY_DATA_CHANGE);
	}
	
	/**
	 * Formats epoch milliseconds with the default locale and time zone; the pattern puts two
	 * spaces between date and time.
	 */
	private String transformDataFormation(long cureentTime){
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
		String timeFormatter = simpleDateFormat.format(new Date(cureentTime));
		Log.i("blb", "---------time:" + timeFormatter);
		return timeFormatter;
	}
	
	/**
	 * Starts a new collection. It empties both lists and resets the version-2 origin and wrap
	 * count, then sets the flag that matches the detected device version. If the version is
	 * neither 1 nor 2, no flag is set and nothing is collected.
	 */
	public void startDigestHeartRateData(long targetPictureFileNamePrefix, PrintBeanInfo printBeanInfo, boolean genLocalHeartRateImageFlag){
		mGenLocalHeartRateImageFlag = genLocalHeartRateImageFlag;
		// mPrintBeanInfo is replaced only when a picture is wanted; otherwise it keeps its
		// previous value.
		if (mGenLocalHeartRateImageFlag) {
			mPrintBeanInfo = printBeanInfo;
		}
		
		if(mRealTimeHeartRatePackage != null && mRealTimeHeartRatePackage.size() != 0){
			mRealTimeHeartRatePackage.clear();
		}
		if(mRealTimeHeartRatePackage2 != null && mRealTimeHeartRatePackage2.size() != 0){
			mRealTimeHeartRatePackage2.clear();
		}
		// mLastReceiveDataFrameSequence is left as it is, so drawing continues uninterrupted,
		// while the next stored frame sets a new origin.
		mInitialPackageDistanceWith0 = -1;
		mReceive255TotalCount = 0;
		
		if (AppBluetoothMsg.g_remoteDeviceVersion == 1) {
			mDigestFlag1 = true;
		}else if (AppBluetoothMsg.g_remoteDeviceVersion == 2) {
			mDigestFlag2 = true;
		}
		// Stored as text because it serves both as the file name and, parsed back, as the check
		// time.
		mTargetPictureFileNamePrefix = targetPictureFileNamePrefix + "";
		mCountDown.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Draws a view into a bitmap
	 * @return the bitmap of the view
	 */
	private Bitmap convertViewToBitmap(View view ){
		// width, height the accurate value of cardiograph view
		Bitmap bitmap = Bitmap.createBitmap(view.getLayoutParams().width, view.getLayoutParams().height, Bitmap.Config.RGB_565);  
		// The layout params must hold positive pixel sizes: MATCH_PARENT and WRAP_CONTENT are
		// negative, and createBitmap rejects them.
		Log.i("blb", "-------convert view's height, :" + view.getLayoutParams().height + ", width: " + view.getLayoutParams().width + ", getHeight:" + view.getHeight());
		Canvas canvas = new Canvas(bitmap);
		// The view is drawn with its current state; RGB_565 stores no alpha.
		view.draw(canvas);
		return bitmap;

	}
	
	/**
	 * 把bitmap图片保存为png格式
	 * @param bitmap
	 * @param fileName
	 * @return
	 */
	private File saveBitmap(Bitmap bitmap, String fileName){
		Log.e("lyj", "保存图片");
		// The file goes to the doctor folder in external storage, named prefix.png. The File is
		// returned only when the write succeeded; otherwise null is returned.
		File file = new File(Environment.getExternalStorageDirectory() + "/doctor/",fileName+".png");
		// If the doctor folder does not exist, createNewFile throws and the exception is only
		// printed; the stream below then fails, and null is returned.
		if(!file.exists()){
			
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
			FileOutputStream out;
			try {
				// PNG is lossless, so Android ignores the quality value of 100.
				out = new FileOutputStream(file);
				//把位图的压缩信息写入到一个指定的输出流中
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
				out.close();
				Log.i("lyj", "已经保存");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return null;
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
			return file;
	}
	
	/**
	 * Both are called from mHandlerDrawView with the file path and the integer average heart rate.
	 */
	public abstract void pictureIsReady(String imgPath, int averageHeart);
	public abstract void binFileIsReady(String binFilePath, int averageHeart);
	/**
	 * Builds the receiver for discovery, ACL connection and adapter state events, and registers it
	 * on the activity.
	 */
	private void registerBluetoothReceiver(Activity g_reviewActivity){
		mStateReceiver = new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				
				// Every action is ignored until startSearch opens this gate.
				if (mReceiveBluetoothAction) {
					if(action.equals(BluetoothDevice.ACTION_FOUND)){
						foundDevice();
						
					}
					if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
						// Success at the end of discovery is judged by whether the static socket
						// has been set; the search dialog is cancelled here only on failure.
						if (ReceiveDataFromDevice.mBTSocket == null) {
							discoveryFinish(GET_SOCKET_FAILED);
							mSearchDeviceLoadingDialog.cancel();
						}else{
							discoveryFinish(GET_SOCKET_SUCCESSFUL);
						}
					}
					if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_STARTED)) {
						startDiscovery();
					}
					// On connection the device version is queried first, then the subclass is
					// told.
					if (action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
						//send command to devices to receive data
						sendStartCMDToDevice();
						connectedRemoteDevice();
					}
					if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
						//how to identify your disconnected device
						
						if (mDisconnectedRandomInt == RandomIntToJudgeDisconnectedDevice.getInstance().getValue()) {
							//release the socket and other resources
							mReceiveDataFromDevice.releaseReadWriteRelevantProperty();
							// Resources are released and the subclass is told only if the shared
							// random value still matches this instance's.
							disconnectedRemoteDevice();
						}
					}
					if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
						// ERROR as the default falls through to the default case.
						switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
						case BluetoothAdapter.STATE_OFF:
							bluetoothOff();
							break;
						case BluetoothAdapter.STATE_TURNING_ON:
							bluetoothOning();
							break;
						case BluetoothAdapter.STATE_ON:
							bluetoothOn();
							break;
						case BluetoothAdapter.STATE_TURNING_OFF:
							bluetoothOffing();
							break;

						default:
							break;
						}
					}
					
				}
			}

		};
		
		IntentFilter stateFilter = new IntentFilter();
		
		stateFilter.addAction(BluetoothDevice.ACTION_FOUND);
		stateFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
		stateFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		stateFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
		stateFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		stateFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		//register receiver
		try {
			// A failed registration is only logged, leaving no receiver registered.
			g_reviewActivity.registerReceiver(mStateReceiver, stateFilter);
		} catch (Exception e) {
			Log.i("blb", "-------register recevier exception error");
		}
	}
	
	/**
	 * Depends on mReceiveDataFromDevice and the search dialog, so it needs an instance built in
	 * real-time mode.
	 */
	public void startSearch(){
		//before searching device, open the receiver(for receiver the action of bluetooth)
		mReceiveBluetoothAction = true;
		mReceiveDataFromDevice.startBTSearch();
		// Resetting makes the first frame of the new connection draw without any order check.
		mLastReceiveDataFrameSequence = -1;
		mReceive255TotalCount = 0;
		mSearchDeviceLoadingDialog.show();
	}
	
	/**
	 * The start step of the device link is the version query.
	 */
	private void sendStartCMDToDevice(){
		mReceiveDataFromDevice.judgeRemoteDeviceVersion();
	}
	
	private void sendEndCMDToDevice(){
		mReceiveDataFromDevice.sendEndCmdToDevice();
	}
	
	/**
	 * Apart from stopping the calculation thread, nothing is released unless the instance was
	 * built in real-time mode.
	 */
	public void destroyResource(){
		// Stops the heart-rate worker within one 20 ms poll.
		mCalculateHeartRateThreadFlag = false;
		if (mRealTime_Simulation) {
			//destroy related resources about package1
			mDigestFlag1 = false;
			if(mRealTimeHeartRatePackage != null && mRealTimeHeartRatePackage.size() != 0){
				mRealTimeHeartRatePackage.clear();
			}
			// Sends the end command, destroys the device link and clears the global.
			if (AppBluetoothMsg.g_receiveDataFromDevice != null) {
				AppBluetoothMsg.g_receiveDataFromDevice.sendEndCmdToDevice();
				AppBluetoothMsg.g_receiveDataFromDevice.destroy();
				AppBluetoothMsg.g_receiveDataFromDevice = null;
			}
			
			//release related resources about package2
			mDigestFlag2 = false;
			mInitialPackageDistanceWith0 = -1;
			mReceive255TotalCount = 0;
			mLastReceiveDataFrameSequence = -1;
			if (AppBluetoothMsg.g_receiveDataFromDevice != null) {
				AppBluetoothMsg.g_receiveDataFromDevice.sendEndCmdToDevice();
				AppBluetoothMsg.g_receiveDataFromDevice.destroy();
				AppBluetoothMsg.g_receiveDataFromDevice = null;
			}
			if(mRealTimeHeartRatePackage2 != null && mRealTimeHeartRatePackage2.size() != 0){
				mRealTimeHeartRatePackage2.clear();
			}
			
			if (mHandlerPreView != null) {
				mHandlerPreView = null;
			}
			
			if (mCalculateHeartRateThread != null) {
				mCalculateHeartRateThread = null;
			}
			
			mCalculateHeartRateThreadFlag = false;
			
			// Version 0 makes the package handler ignore any further package messages.
			AppBluetoothMsg.g_remoteDeviceVersion = 0;
			
			// Unregisters the receiver, finishes the activity and clears the global, so the
			// worker's broadcast is skipped from then on.
			if (AppBluetoothMsg.g_reviewActivity != null) {
				try {
					AppBluetoothMsg.g_reviewActivity.unregisterReceiver(mStateReceiver);
				} catch (Exception e) {
					Log.i("blb", "unregister receiver error");
				}
				AppBluetoothMsg.g_reviewActivity.finish();
				AppBluetoothMsg.g_reviewActivity = null;
			}
		}
		
	}
	
	//from Activity's listener to call back, catch the status of bluetooth adapter
	public abstract void bluetoothOff();
	public abstract void bluetoothOning();
	public abstract void bluetoothOn();
	public abstract void bluetoothOffing();
	//action to proceed, for example, start search
	public abstract void foundDevice();
	/**
	 * Called when the adapter reports that discovery has started.
	 */
	public abstract void startDiscovery();
	//status, error
	public abstract void discoveryFinish(int errorCode);
	//status
	public abstract void disconnectedRemoteDevice();
	/**
	 * Called after the version query on an ACL connection.
	 */
	public abstract void connectedRemoteDevice();
	
}
