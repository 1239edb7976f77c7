/*
 * Plays a video message in a SurfaceView and lets the user send it, confirm discarding it, or
 * forward or save it. onCreate reads a VideoMessage from the launch extras. initViews fills the
 * title, size and duration labels from that message, or from the videoFile extras when it is
 * absent, and registers the surface and click callbacks. onCreate then creates the MediaPlayer
 * that playVideo resets, loads and optionally starts. playVideo and pauseVideo share the autoPlay
 * flag, the Timer pair and handler message 2, and releasePlayer frees the player on send and on
 * destroy. Contacts and groups picked for forwarding return through onActivityResult, and the file
 * is transmitted to them on a background executor.
 */
package com.huawei.rcs.modules.messaging;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.rcs.common.widget.XSWChoosePopWindow;
import com.huawei.rcs.common.widget.XSWTipsBarView;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.message.Conversation;
import com.huawei.rcs.message.Message;
import com.huawei.rcs.message.MessageConversation;
import com.huawei.rcs.message.VideoMessage;
import com.huawei.xs.component.base.widegt.XSPAlertDialog;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.huawei.xs.widget.base.util.TimeFormatUtil;
import com.huawei.xs.widget.base.util.ViewUtils;
import com.lorvetix.vtalk.R;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ACT_MessagingShowVideo extends Activity {

    private static final String TAG = "PlayerActivity";

    /**
     * Created at the end of onCreate and set to null by releasePlayer, so initViews, pauseVideo
     * and releasePlayer check it for null first.
     */
    MediaPlayer mediaPlayer;
    /**
     * Playback position in milliseconds, captured by pauseVideo.
     */
    int savedPosition;
    XSPTitlebarView titleBar;
    XSPAlertDialog alertDialog;
    private RelativeLayout sendLayout;
    private TextView timeAndSizeText;
    TextView timeText;
    View playButton;

    VideoMessage message;
    String filePath;
    private long fileSize;
    int duration;
    int minutes;
    int seconds;
    private XSWTipsBarView tipsBar;
    private XSWChoosePopWindow choosePopWindow;
    /**
     * startTimer recreates this pair after stopTimer nulls them, because a cancelled Timer or
     * TimerTask cannot be scheduled again.
     */
    private Timer timer = null;
    private TimerTask timerTask = null;
    private final int initialDelay = 1000;
    private final int period = 1000;
    /**
     * True until the first pause. playVideo starts playback, the timer and handler message 2 only
     * while this is true.
     */
    boolean autoPlay = true;
    private SurfaceView surfaceView;
    private final int surfaceHeight = 480;
    private final int surfaceWidth = 640;

    /**
     * Stores the message under the Param_Mesage extra, the same key onCreate reads back, so both
     * spellings must stay identical.
     */
    public static void launch(Context context, Message message) {
        Intent intent = new Intent(context, ACT_MessagingShowVideo.class);
        intent.putExtra("Param_Mesage", message);
        context.startActivity(intent);
    }

    private void initViews() {
        titleBar = (XSPTitlebarView) findViewById(R.id.titleLayout);
        alertDialog = new XSPAlertDialog(this);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // A VideoMessage supplies duration, path and size. Otherwise the caller must pass them as
        // extras, with duration in seconds; for example, 125 gives minutes 2 and seconds 5.
        if (message != null) {
            titleBar.setTitle(getString(R.string.str_messaging_type_video_002_005));
            minutes = message.getDuration() / 60;
            seconds = message.getDuration() % 60;
            filePath = message.getFileName();
            fileSize = message.getFileTotalSize();
        } else {
            titleBar.setTitle(getString(R.string.str_messaging_type_video_002_005));
            duration = bundle.getInt("videoFileDuration");
            minutes = duration / 60;
            seconds = duration % 60;
            filePath = bundle.getString("videoFilePath");
            fileSize = bundle.getLong("videoFileSize");
        }
        timeAndSizeText = (TextView) findViewById(R.id.showvideo_time_and_size);
        // Size is shown in whole kilobytes by integer division, so 2,560,000 bytes shows as 2500K,
        // followed by the minutes and seconds computed above.
        timeAndSizeText.setText((fileSize / 1024) + "K  " + minutes + ":" + TimeFormatUtil.formatTwoDigits(seconds));
        timeText = (TextView) findViewById(R.id.show_video_time);
        timeText.setText(minutes + ":" + TimeFormatUtil.formatTwoDigits(seconds));
        sendLayout = (RelativeLayout) findViewById(R.id.rl_send_video);
        // This flag reveals the send layout and later turns Back into a discard confirmation.
        boolean entranceFromPreview = bundle.getBoolean("entranceFromPreview");
        if (entranceFromPreview) {
            ViewUtils.setVisibility(sendLayout, View.VISIBLE);
        }

        playButton = findViewById(R.id.videoplay);
        PlayClickListener playClickListener = new PlayClickListener(this);
        // The play button stays hidden until pauseVideo shows it. The button and the surface both
        // use PlayClickListener.
        playButton.setVisibility(View.GONE);
        playButton.setOnClickListener(playClickListener);

        // On the call from onCreate the player is still null, because onCreate creates it only
        // after initViews returns.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        surfaceView = (SurfaceView) this.findViewById(R.id.surfaceView);
        surfaceView.setOnClickListener(new PlayClickListener(this));
        SurfaceHolder holder = surfaceView.getHolder();// Obtain a SurfaceHolder object
        // The surface buffer is fixed at 640 by 480, independent of the view's size.
        holder.setFixedSize(surfaceWidth, surfaceHeight);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder.addCallback(new SurfaceCallback(this));
        prepareView();
        titleBar.setOnTitleBarClickEvent(new TitleBarClickListener(this));
        tipsBar = (XSWTipsBarView) findViewById(R.id.message_showimage_tips_bar);

    }

    private void prepareView() {

    }

    /**
     * Pauses the player and records its position, then restores the paused UI. The play button and
     * title bar become visible, pending message 2 is dropped and the timer stops. autoPlay is also
     * cleared, so a later playVideo only prepares.
     */
    void pauseVideo() {
        LogApi.d(TAG, "pauseVideo");
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            savedPosition = mediaPlayer.getCurrentPosition();
        }
        LogApi.d(TAG, "surfaceDestroyed position = " + savedPosition);
        playButton.setVisibility(View.VISIBLE);
        if (handler.hasMessages(2)) {
            handler.removeMessages(2);
        }
        titleBar.setVisibility(View.VISIBLE);
        stopTimer();
        autoPlay = false;
    }

    /**
     * reset returns the player to the idle state that setDataSource requires, so the same player
     * can be loaded again. prepare is synchronous and throws IOException for an unreadable path.
     */
    final void playVideo() throws IOException {
        mediaPlayer.reset();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setDisplay(surfaceView.getHolder());
        LogApi.d(TAG, "play filename = " + filePath);
        mediaPlayer.setDataSource(filePath);
        mediaPlayer.prepare();

        // When autoPlay is set, message 2 is queued for one second later and the progress timer
        // begins its one-second ticks.
        if (autoPlay) {
            handler.sendEmptyMessageDelayed(2, 1000);
            mediaPlayer.start();
            startTimer();
        }
        mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
    }

    final Handler handler = new PlayerHandler(this);
    View.OnClickListener videoClickListener = new VideoClickListener(this);
    private final View.OnClickListener noListener = new NoButtonListener(this);
    private final View.OnClickListener yesListener = new YesButtonListener(this);

    /**
     * stop throws IllegalStateException when the player was never prepared or started. Catching it
     * ensures reset and release still run. Nulling the field makes later calls from onDestroy do
     * nothing.
     */
    final void releasePlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                LogApi.e(TAG, "releaseMP -> IllegalStateException ->\n" + e.getMessage());
            }
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }

    /**
     * The result intent carries no extras; the starting screen sees only RESULT_OK.
     */
    private void sendAndFinish() {
        releasePlayer();
        setResult(RESULT_OK, new Intent(this, ACT_MessagingTakeVideo.class));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogApi.d(TAG, "onActivityResult");
        if (resultCode == RESULT_OK && data != null) {
            // Request 110 returns the picked contacts and groups as serializable lists. Nothing is
            // sent unless at least one list is non-empty.
            if (requestCode == 110) {
                ArrayList<ContactsItemInfo> selectedContacts = (ArrayList<ContactsItemInfo>) data.getSerializableExtra("com.huawei.rcs.modules.contacts.HAD_SELECTED_MULTI_CONTACTS");
                ArrayList<Conversation> selectedGroups = (ArrayList<Conversation>) data.getSerializableExtra("com.huawei.rcs.modules.contacts.HAD_SELECTED_MULTI_GROUPS");
                if ((selectedContacts != null && !selectedContacts.isEmpty()) || (selectedGroups != null && !selectedGroups.isEmpty())) {
                    // A single-thread executor sends to recipients one at a time, in queued order,
                    // off the UI thread.
                    final ExecutorService service = Executors.newSingleThreadExecutor();
                    String fileName = message.getFileName();
                    if (selectedContacts != null) {
                        for (int i = 0; i < selectedContacts.size(); i++) {
                            // Contacts whose phone lookup returns no conversation are skipped.
                            MessageConversation conversation = MessageConversation.getConversationByNumber(selectedContacts.get(i).getPhones());
                            if (conversation == null) {
                                continue;
                            }
                            service.execute(new ContactTransmitTask(this, conversation, fileName));
                        }

                    }

                    if (selectedGroups != null) {
                        for (int j = 0; j < selectedGroups.size(); j++) {
                            Conversation group = selectedGroups.get(j);
                            if (group == null)
                                continue;
                            service.execute(new GroupTransmitTask(this, group, fileName));
                        }
                    }
                    // shutdown refuses new tasks but lets the queued ones finish, so the thread
                    // ends after the last transmission.
                    service.shutdown();

                    // The confirmation tip is scheduled as soon as the tasks are queued, not when
                    // they complete.
                    if (tipsBar != null) {
                        tipsBar.setLeftIconResource(R.drawable.common_tips_complete);
                        tipsBar.setMessage(getString(R.string.str_message_has_transmit_to), R.color.rcs_dark_gray, "", R.color.rcs_dark_gray);
                        tipsBar.showTipsBarDelay(900);
                    }
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses playback and stops the timer.
        pauseVideo();
    }

    @Override
    protected void onDestroy() {
        // releasePlayer's null check makes this call harmless after sendAndFinish has already
        // released the player.
        super.onDestroy();
        stopTimer();
        releasePlayer();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogApi.d(TAG, "onKeyDown keyCode = " + keyCode);
        // Back is consumed here and routed through handleBack so the discard prompt can appear.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Takes a View so it can serve as a click handler; its logic matches handleBack.
     */
    public void onClick_Back(View v) {
        Bundle bundle = getIntent().getExtras();
        boolean entranceFromPreview = bundle.getBoolean("entranceFromPreview");
        if (entranceFromPreview) {
            alertDialog.showTwoButtonDialog(getString(R.string.str_base_title_tips), getString(R.string.str_messaging_take_video_show_back_and_discard_video_009_006), getString(R.string.str_base_action_no), noListener,
                    getString(R.string.str_base_action_yes), yesListener, true);
        } else {
            finish();
        }
    }

    /**
     * A preview entrance asks before discarding, with noListener and yesListener handling the two
     * answers. Otherwise the screen just closes.
     */
    final void handleBack() {
        Bundle bundle = getIntent().getExtras();
        boolean entranceFromPreview = bundle.getBoolean("entranceFromPreview");
        if (entranceFromPreview) {
            alertDialog.showTwoButtonDialog(getString(R.string.str_base_title_tips), getString(R.string.str_messaging_take_video_show_back_and_discard_video_009_006), getString(R.string.str_base_action_no), noListener,
                    getString(R.string.str_base_action_yes), yesListener, true);
        } else {
            finish();
        }
    }

    public void onClick_Send(View v) {
        int maxSize = 10;
        // fileSize is in bytes, so dividing by 1048576 gives mebibytes. 15,728,640 bytes gives
        // 15.0 and is refused with a tip, while exactly 10.0 passes because the test is strictly
        // greater.
        double size = (double) fileSize / 1048576;
        if (size > maxSize) {
            alertDialog.showOneButtonDialog(getString(R.string.str_base_title_tips), getString(R.string.str_messaging_take_video_show_beyond_video_size_009_007), getString(R.string.str_base_action_yes), noListener);
        } else {
            sendAndFinish();
        }
    }

    public void onClick_ShowVideoMenu(View v) {
    }

    /**
     * The progress task first runs after one second, then every second on the Timer's own thread.
     */
    final void startTimer() {
        LogApi.d("", "startTimer");
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new ProgressTimerTask(this);
        }
        timer.schedule(timerTask, initialDelay, period);
    }

    /**
     * Both objects are cancelled and nulled, so the next startTimer builds fresh ones.
     */
    final void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.messaging_activity_006_show_video);
        Intent intent = getIntent();
        // This may be null, in which case initViews reads the file details from the extras
        // instead.
        Serializable serializable = intent.getSerializableExtra("Param_Mesage");
        this.message = (VideoMessage) serializable;
        LogApi.d(TAG, "onCreate() mMessage:" + this.message);
        initViews();
        // Opening a received message whose status is nonzero marks it read.
        if (message != null && !message.isSender() && message.getStatus() != 0) {
            message.read();
        }
        mediaPlayer = new MediaPlayer();
    }

    /**
     * Shows a forward and save popup at the bottom centre of the root layout. The listener is
     * given both labels.
     */
    final void showForwardSaveMenu() {
        Resources res = this.getResources();
        String forwardString = res.getString(R.string.str_messaging_action_forward_message_006_003);
        String saveString = res.getString(R.string.str_messaging_action_save_message_006_022);
        String[] strs = new String[] { forwardString, saveString };
        choosePopWindow = new XSWChoosePopWindow(this, strs);
        choosePopWindow.setOnChooseResultListener(new ChooseResultListener(this, forwardString, saveString));
        choosePopWindow.showAtLocation((View) findViewById(R.id.layout), Gravity.CENTER | Gravity.BOTTOM, 0, 0);
    }

}
