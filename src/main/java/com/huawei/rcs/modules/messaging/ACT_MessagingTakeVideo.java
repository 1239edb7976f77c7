/*
 * Records a short video from the camera into a new temporary file, lets the user view a frame and
 * replay it, and returns the file path to the caller as the activity result. The surface callbacks
 * and onResume open the camera and start its preview. toggleRecord either starts a recording
 * through startRecord2 or ends it through stopRecord and then shows a frame of the saved file. The
 * recorder's max-duration event ends a recording the same way. The static recordSession flag marks
 * that a video exists, so leaving or recording again asks for confirmation first. onPause tears
 * down the recorder, camera and wake lock through resetData.
 */
package com.huawei.rcs.modules.messaging;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.messaging.util.VideoFrameReader;
import com.huawei.rcs.system.SysApi;
import com.huawei.xs.component.base.widegt.XSPAlertDialog;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.huawei.xs.widget.base.util.TimeFormatUtil;
import com.huawei.xs.widget.base.util.TaskExecutor;
import com.huawei.xs.widget.base.util.ToastUtil;
import com.huawei.xs.widget.base.util.ViewUtils;
import com.lorvetix.vtalk.R;

import java.io.File;
import java.io.IOException;

/**
 * The fields surfaceView, playTimeText and mediaPlayer, and the playback hooks, are inherited.
 * This class is both the recorder's info listener and the preview surface's callback.
 */
public class ACT_MessagingTakeVideo extends ACT_MessagingBaseVideo implements
		MediaRecorder.OnInfoListener,
		SurfaceHolder.Callback {

	static final String TAG = ACT_MessagingTakeVideo.class.getSimpleName();
	/**
	 * Folder where startRecord2 creates each recording as a temporary .mp4 file, making the folder
	 * first if it does not exist.
	 */
	public static final String SHARE_VIDEO_DIR = SysApi.DEFAULT_FILE_STORED_LOCATION + File.separator + "ShareVideo";
	/**
	 * Set by startRecord2 and cleared by stopRecord, resetData and abandonRecording. toggleRecord
	 * uses it to choose between starting and stopping.
	 */
	private boolean recording = false;
	private SurfaceHolder surfaceHolder;
	/**
	 * Opened only by openCamera and released by resetData, stopRecord, surfaceDestroyed and
	 * onDestroy. It is null while no camera is held.
	 */
	protected Camera camera;
	/**
	 * Tracks whether startPreview is in effect, so stopPreview is only called on a running
	 * preview.
	 */
	protected boolean previewing;
	/**
	 * Created on the first recording and reused after reset(). stopRecord and resetData release it
	 * and set it to null.
	 */
	private MediaRecorder mediaRecorder;
	XSPTitlebarView titleBar;
	Button sendButton;
	Button rerecordButton;
	View playButton;
	ImageView previewImage;
	private Bitmap previewBitmap;
	private PowerManager.WakeLock wakeLock;
	ImageView timerFlag;
	RelativeLayout timerLayout;
	TextView timeText;
	Button startButton;
	/**
	 * The latest recording's file. stopRecord, showPreviewFrame and sendVideoResult all read it,
	 * so each needs a recording to have been started first.
	 */
	File videoFile;
	XSPAlertDialog alertDialog;
	/**
	 * Once a start attempt fails, onClick_start only shows the failure toast for the rest of this
	 * activity instance.
	 */
	private boolean cameraInitFailed = false;
	private String contactNumber;
	private TextView sizeAndTimeText;  // 视频时长和大小
	// 判断是正在做录像
	boolean recordActive;
	// 录像时长：分、秒
	int minutes = 0, seconds = 0;
	// 是否录制完成
	boolean recordFinished = false;
	// 是否已录制过视频
	private static boolean recordSession = false; 
	private final View.OnClickListener playClickListener = new PlayButtonClickListener(this);
	final Handler recordHandler = new RecordHandler(this);
	
	
	/**
	 * The caller receives RESULT_OK with the extras "papam_number" and "filepath" when the user
	 * sends a video.
	 */
	public static void start(Activity activity, int requestCode) {
		Intent intent = new Intent(activity, ACT_MessagingTakeVideo.class);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Releases any camera already held so that only one instance is ever open. Then it opens the
	 * default camera, sets a preview rate of 5 fps with JPEG quality 85, turns the preview to
	 * portrait and starts it. Failures are only logged: camera stays null if open failed, or stays
	 * non-null with previewing false if a later step failed.
	 */
	private void openCamera(SurfaceHolder holder) {
        
        try {
            if (camera != null) {
                camera.release();
                camera = null;
                previewing = false;
            }
            // Camera.open() returns the first back-facing camera, or null on a device without one.
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewFrameRate(5);
            parameters.setPictureFormat(PixelFormat.JPEG);
            parameters.set("jpeg-quality", "85");
            camera.setParameters(parameters);
            camera.setPreviewDisplay(holder);
            
            // Turns the preview 90 degrees to match the portrait lock set in onCreate.
            camera.setDisplayOrientation(90);
            camera.startPreview();
            previewing = true;
            
        } catch (IOException e) {
            LogApi.e(TAG, "openCamera -> IOException -> " + e.getMessage());
        } catch (RuntimeException e) {
            LogApi.e(TAG, "openCamera -> RuntimeException -> " + e.getMessage());
        }
    }
	 
	/**
	 * recordSession is static and so shared by every instance; initViews clears it when each new
	 * screen is created.
	 */
	public static synchronized void setRecordSession(boolean value) {
		recordSession = value;
	}

	/**
	 * Creates and acquires the lock only when none is held, so repeated onResume calls do not
	 * stack locks. The partial lock keeps the CPU running, while the window flag keeps the screen
	 * on.
	 */
	private void acquireWakeLock() {
		if (wakeLock == null) {
			PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getCanonicalName());
			wakeLock.acquire();
		}
	}

	/**
	 * Shared by the back key and the title bar back button. A finished or running recording
	 * triggers a discard prompt; otherwise the screen closes at once.
	 */
	final void confirmExit() {

		// 已录制过视频时提示是否放弃并返回
		if (recordSession) {
			alertDialog.showTwoButtonDialog(getString(R.string.str_base_title_tips), getString(R.string.str_messaging_take_video_show_back_and_discard_video_009_006),
					getString(R.string.str_base_action_cancel), cancelClickListener,
					getString(R.string.str_base_action_continue), continueClickListener, true);

		} else {
			finish();
		}
	}

	// 取消，关闭对话框
	private final View.OnClickListener cancelClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			alertDialog.dismiss();
		}
	};

	// 继续返回，放弃录像
	private final View.OnClickListener continueClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			finish();
		}
	};

	// 重新录像
	private final View.OnClickListener rerecordClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// Starting again creates a new temporary file, and videoFile then points at it.
			setRecordSession(true);
			startRecord2();
			alertDialog.dismiss();
		}
	};

	/**
	 * Requires mounted external storage. While idle, it starts a first recording directly, but
	 * asks before replacing an existing one. While recording, it stops, shows a frame of the
	 * result and hides the timer views.
	 */
	private void toggleRecord() {
		LogApi.d("", "doRecord");
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			ToastUtil.showToast((Context) this, R.string.str_base_show_no_sd_card);
			return;
		}
		if (!recording) {
			// Yes goes through rerecordClickListener. No only closes the dialog and leaves the
			// existing video in place.
			if (recordSession) {
				alertDialog.showTwoButtonDialog(getString(R.string.str_base_title_tips), getString(R.string.str_messaging_take_video_show_rerecord_video_009_005),
						getString(R.string.str_base_action_no), cancelClickListener,
						getString(R.string.str_base_action_yes), rerecordClickListener, true);
			} else {
				setRecordSession(true);
				startRecord2();
			}
			LogApi.d("", "startRecord");
		} else {
			LogApi.d("", "stopRecord");
			stopRecord();
			showPreviewFrame();
			timeText.setVisibility(View.GONE);
			timerFlag.setVisibility(View.GONE);
			timerLayout.setVisibility(View.GONE);

		}
	}

	private void initViews() {
		
		titleBar = (XSPTitlebarView) findViewById(R.id.titleLayout);


		surfaceView = (SurfaceView) findViewById(R.id.svTakeVideo); // video preview
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		
		// Push buffers are needed for camera preview on older platform versions; newer versions
		// ignore this setting.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// Registering this activity as the callback means surfaceCreated opens the camera as soon
		// as the surface exists.
		surfaceHolder.addCallback(this);

		sendButton = (Button) findViewById(R.id.video_send_button);
		rerecordButton = (Button) findViewById(R.id.btn_video_rerecord);
		previewImage = (ImageView) findViewById(R.id.take_video_preview_image);
		timerLayout = (RelativeLayout) findViewById(R.id.rlVideoTimer);
		timerFlag = (ImageView) findViewById(R.id.ivVideoTimeFlag);
		
		timeText = (TextView) findViewById(R.id.tvVideoTime);
		timeText.setText("0:00");

		sizeAndTimeText = (TextView) findViewById(R.id.takevideo_time_and_size);
		startButton = (Button) findViewById(R.id.btnStartVideo);
		playButton = findViewById(R.id.ibtn_video_play);
		playButton.setOnClickListener(playClickListener);

		// Each new screen starts with no recorded video, clearing a flag a previous instance may
		// have left set.
		setRecordSession(false);
		alertDialog = new XSPAlertDialog(this);
		// Returned unchanged in the result as "papam_number".
		contactNumber = this.getIntent().getStringExtra("contact");
		Toast.makeText(this,
				R.string.str_messaging_take_video_show_max_take_video_length_009_003,
				Toast.LENGTH_LONG).show();
		sendButton.setVisibility(View.GONE);

		playTimeText = (TextView) findViewById(R.id.tvw_play_time);

		titleBar.setTitle(getString(R.string.str_messaging_action_record_006_017));
		titleBar.setLeftIcon(R.drawable.common_title_bar_back_btn_bg_selector);

		titleBar.setOnTitleBarClickEvent(new TakeVideoTitleBarListener(this));

		initPlayback();
	}

	/**
	 * Setting the field back to null lets acquireWakeLock create a new lock on the next resume.
	 */
	private void releaseWakeLock() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
			wakeLock = null;
		}
	}

	/**
	 * Teardown used by onPause. An interrupted recording clears recordSession, so leaving
	 * afterwards does not prompt. stop() throws IllegalStateException when the recorder was never
	 * started; that exception is caught, and the recorder is still released.
	 */
	private void resetData() {

		if (recording) {
			setRecordSession(false);
		}
		recording = false;
		recordActive = false;
		if (mediaRecorder != null) {
			LogApi.d(TAG, "mMediaRecorder != null");
			// Detaching the listener first keeps onInfo from running for this recorder while it is
			// being torn down.
			mediaRecorder.setOnInfoListener(null);
			try {
				mediaRecorder.stop();
			} catch (IllegalStateException e) {
				LogApi.e(TAG, "resetData -> " + e.getMessage());
			}

			mediaRecorder.release();
			mediaRecorder = null;
		}
		if (camera != null) {
			if (previewing) {
				camera.stopPreview();
				previewing = false;
			}
			camera.release();
			camera = null;
		}
	}

	/** A recording that could not start no longer counts: its state and views are rolled back. */
	private void abandonRecording() {
		setRecordSession(false);
		recording = false;
		recordActive = false;
		resetViews();
	}

	/**
	 * Hides the play button, size text, send button and frame image, sets both counters to zero
	 * and rebuilds the timer text from them.
	 */
	private void resetViews() {
		ViewUtils.setVisibility(playButton, View.GONE);
		ViewUtils.setVisibility(sizeAndTimeText, View.GONE);
		ViewUtils.setVisibility(sendButton, View.GONE);
		ViewUtils.setVisibility(previewImage, View.GONE);
		minutes = 0;
		seconds = 0;
		timeText.setText(minutes +
				":" +
				TimeFormatUtil.formatTwoDigits(seconds));
	}

	/**
	 * 给ACT_MessagingChat返回视频信息，intent里面包括号码和视频的本地路径.
	 */
	private void sendVideoResult() {
	    // The send button becomes visible only in stopRecord, so videoFile is set by the time this
	    // runs. setResult followed by finish hands the intent back to the caller.
	    Intent intent = new Intent(this, ACT_MessagingChat.class);
	    intent.putExtra("papam_number", contactNumber);
	    intent.putExtra("filepath", videoFile.getAbsolutePath());
	    this.setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * 停止录像
	 */
	private void stopRecord() {
		recording = false;
		recordFinished = true;

		ViewUtils.setVisibility(sendButton, View.VISIBLE);
		ViewUtils.setVisibility(playButton, View.VISIBLE);
		ViewUtils.setVisibility(sizeAndTimeText, View.VISIBLE);

		rerecordButton.setVisibility(View.VISIBLE);
		startButton.setVisibility(View.GONE);

		recordActive = false;
		timeText.setText(minutes +
				":" +
				TimeFormatUtil.formatTwoDigits(seconds));

		if (mediaRecorder != null) {
			mediaRecorder.stop();
			mediaRecorder.reset();
			mediaRecorder.release();
			mediaRecorder = null;
		}
		if (camera != null) {
			LogApi.d(TAG, "camera.lock()");
			camera.lock();
			camera.release();
			camera = null;
		}
		// The size is shown in kilobytes using integer division. For example, a file of 204800
		// bytes shows as 200K.
		sizeAndTimeText.setText(videoFile.length() / 1024 + "K" + "  " + TimeFormatUtil.formatTwoDigits(minutes)
				+ ":" + TimeFormatUtil.formatTwoDigits(seconds));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result for request code 1 with RESULT_OK sends the current video back to this screen's
		// own caller.
		if (resultCode == RESULT_OK && requestCode == 1) {
			sendVideoResult();
			finish();
		}
	}

	public void onClick_Back(View v) {
		confirmExit();
	}

	public void onClick_Send(View v) {
		sendVideoResult();
	}

	/**
	 * After a failed camera start, this only repeats the failure toast.
	 */
	public void onClick_start(View v) {
		if (!cameraInitFailed) {
			toggleRecord();
		} else {
			ToastUtil.showToast((Context) this, R.string.str_base_show_init_camera_failed);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must be called before setContentView, or the platform throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.messaging_activity_007_take_video);
		// Portrait is forced so that the 90-degree preview rotation and the recording orientation
		// hint stay correct.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogApi.d(TAG, "onDestroy");
		// Releases a camera that onPause and surfaceDestroyed did not already release.
		if (camera != null) {
			LogApi.d(TAG, "camera.lock()1");
			camera.lock();
			camera.release();
			camera = null;
		}

		surfaceView = null;
		surfaceHolder = null;
		mediaRecorder = null;
	}

	@Override
	public void onInfo(MediaRecorder mediaRecorder, int what, int extra) {
		switch (what) {
		case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:
			ToastUtil.showToast((Context) this,
					R.string.str_messaging_take_video_show_beyond_video_time_009_004);
			stopRecord();
			showPreviewFrame();
			break;
		}
	}

	// 根据按键返回值，调用返回方法.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogApi.d(TAG, "onKeyDown keyCode = " + keyCode);
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
	@Override
	protected void onPause() {
		super.onPause();
		LogApi.d(TAG, "onPause");

		releaseWakeLock();
		resetData();
		// recordFinished is set only by stopRecord and cleared by startRecord2, so an interrupted
		// recording is dropped from the screen, while a finished one gets its frame shown again.
		if (!recordFinished) {
			resetViews();
		} else {
			this.showPreviewFrame();
		}
	}

	@Override
	protected void onPlayCompleted() {
		super.onPlayCompleted();
		playButton.setVisibility(View.VISIBLE);
		resetPlayback();
	}

	@Override
	protected void onPlayPaused() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			playButton.setVisibility(View.VISIBLE);

			resetPlayback();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		acquireWakeLock();
		// surfaceCreated may also open the camera. Because openCamera releases any earlier
		// instance first, the two calls never leave two cameras open.
		if (surfaceView.getHolder() != null) {
			openCamera(surfaceView.getHolder());
		}

	}

	/**
	 * recordSession is true by this point, so toggleRecord asks before replacing the video.
	 */
	public void reRecordVideo(View v) {
		if (mediaPlayer != null) {
			mediaPlayer.pause();
			playButton.setVisibility(View.VISIBLE);
		}
		toggleRecord();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		LogApi.d(TAG, "surfaceChanged");
		if (camera != null) {
			if (previewing) {
				camera.stopPreview();
			}
			camera.startPreview();
			previewing = true;
		}
		surfaceHolder = holder;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		LogApi.d(TAG, "surfaceCreated");
		openCamera(holder);
		surfaceHolder = holder;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		LogApi.d(TAG, "surfaceDestroyed");
		if (camera != null) {
			if (previewing) {
				camera.stopPreview();
				previewing = false;
			}
			camera.release();
			camera = null;
		}
	}

	/*
	 * 显示录好视频的预览帧和播放按钮.
	 */
	@SuppressLint("NewApi")
	public void showPreviewFrame() {
		ViewUtils.setVisibility(playButton, View.VISIBLE);
		previewBitmap = VideoFrameReader.read(videoFile.getAbsolutePath());
		ViewUtils.setVisibility(playButton, View.VISIBLE);
		ViewUtils.setVisibility(previewImage, View.VISIBLE);
		LogApi.d(TAG, "tempImage.setImageBitmap(bitmap)");
		previewImage.setImageBitmap(previewBitmap);
	}

	// 开始录像。
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void startRecord2() {

		ViewUtils.setVisibility(sendButton, View.GONE);
		ViewUtils.setVisibility(sizeAndTimeText, View.GONE);
		ViewUtils.setVisibility(playButton, View.GONE);
		playTimeText.setVisibility(View.GONE);

		startButton.setEnabled(false);
		startButton.setBackgroundResource(R.drawable.im_003_shooting_video_stop);
		recording = true;
		recordFinished = false;
		openCamera(surfaceHolder);
		if (camera == null) {
			abandonRecording();
			startButton.setEnabled(true);
			ToastUtil.showToast((Context) this, R.string.str_base_show_init_camera_failed);
			cameraInitFailed = true;
			return;
		}
		// The preview is stopped before the camera is unlocked and handed to the recorder.
		if (previewing) {
			camera.stopPreview();
		}

		seconds = 0;
		minutes = 0;
		recordActive = true;
		
		if (mediaRecorder == null) {
			mediaRecorder = new MediaRecorder();
		} else {
			mediaRecorder.reset();
		}

		File rootFile = new File(SHARE_VIDEO_DIR);
		// A failed mkdirs is only logged. createTempFile then throws IOException, which the next
		// block handles.
		if (!rootFile.exists() && !rootFile.mkdirs()) {
			LogApi.e(TAG, "startRecord()-->mkdirs fail!");
		}

		try {
			// createTempFile adds a unique part between "video" and ".mp4", so each recording goes
			// to a new file.
			videoFile = File.createTempFile("video", ".mp4", rootFile);
			     
		} catch (IOException e) {
			LogApi.e(TAG, "startRecord 1-> " + e.getMessage());
			abandonRecording();
			startButton.setEnabled(true);
			return;
		}


		// unlock() must come before setCamera so the recorder can use the camera. stopRecord calls
		// lock() to take it back.
		camera.unlock();
		mediaRecorder.setCamera(camera);

		// Writes a 90-degree rotation into the file so playback matches the portrait capture.
		mediaRecorder.setOrientationHint(90);

		// MediaRecorder requires sources before setOutputFormat, and encoders, size and frame rate
		// after it. Any other order throws IllegalStateException.
		mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
		mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		LogApi.d(TAG, "Build.MODEL = " + Build.MODEL);

		// The device models listed here record at 480x320; every other model records at 320x240.
		if (Build.MODEL.equals("HUAWEI U9508") || Build.MODEL.equals("GT-I9500") || Build.MODEL.equals("HUAWEI P6-U06") || Build.MODEL.equals("HUAWEI MT1-U06")) {
			mediaRecorder.setVideoSize(480, 320);
		} else {
			mediaRecorder.setVideoSize(320, 240);
		}

		// Every model except the three listed records at 15 fps; those three keep the recorder's
		// default rate.
		if (!(Build.MODEL.equals("U9200")
				|| Build.MODEL.equals("T9200") || Build.MODEL
					.equals("U9200E"))) {
			mediaRecorder.setVideoFrameRate(15);
		}

		mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());

		// 30000 ms is 30 seconds. Reaching it sends MEDIA_RECORDER_INFO_MAX_DURATION_REACHED to
		// onInfo.
		mediaRecorder.setMaxDuration(30000);
		mediaRecorder.setOutputFile(videoFile.getAbsolutePath());

		try {
			mediaRecorder.setOnInfoListener(this);
			// A failed prepare is only logged. start() on an unprepared recorder then throws
			// IllegalStateException, which the last block handles.
			mediaRecorder.prepare();
		} catch (IllegalStateException e) {
			LogApi.e(TAG, "startRecord 2-> " + e.getMessage());
		} catch (IOException e) {
			LogApi.e(TAG, "startRecord 3-> " + e.getMessage());
		}
		
		TaskExecutor.getInstance().submitTask(new StartRecordCallback(this));
		TaskExecutor.getInstance().submitTask(new StopRecordCallback(this));
		
		try {
			mediaRecorder.start();
		} catch (IllegalStateException e) {
			LogApi.e(TAG, "startCamera -> IllegalStateException -> " + e.getMessage());
			abandonRecording();
			ToastUtil.showToast((Context) this, R.string.str_base_show_init_camera_failed);
			cameraInitFailed = true;
		}
	}
	
}
