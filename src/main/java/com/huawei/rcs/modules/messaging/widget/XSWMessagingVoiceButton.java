/*
 * Push-to-talk voice recording button for a chat screen. startRecording begins a take,
 * updateCancelState tracks whether the finger has left the button, and stopRecording either
 * discards or sends the take. Numbered messages go to VoiceButtonHandler, and the ChatController
 * receives requests and errors. setup must run before any touch, because it stores the
 * conversation, controller, root view and progress bar and builds tipsPopup, and the recording
 * methods dereference all of these. The state shared across one press is recording, released,
 * pttCancelled, voicePath and recordDuration, which is reset on each successful start.
 */
package com.huawei.rcs.modules.messaging.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.rcs.message.Conversation;
import com.huawei.rcs.message.VoiceMessage;
import com.huawei.rcs.modules.messaging.controller.ChatController;
import com.huawei.rcs.system.SysApi;
import com.huawei.xs.widget.base.util.EventTracker;
import com.lorvetix.vtalk.R;

public class XSWMessagingVoiceButton extends Button {
    private final Context context;
    /**
     * Path returned by conversation.startRecordVoice for the current take. It is set to null when
     * a take is discarded, and only a non-empty path is sent.
     */
    public String voicePath;
    public int recordDuration; // recording ticks, capped at 600

    /**
     * Receives the numbered messages sent here. Message 1 polls the record volume every 100 ms, 2
     * and 3 are sent when the finger leaves or re-enters the button, and 5 is sent 1 second after
     * the short-recording tip.
     */
    Handler handler = new VoiceButtonHandler(this);
    /**
     * Posted 300 ms after a successful start, and removed before each new start and on stop.
     */
    private final Runnable pressTimeoutTask = new PressTimeoutTask(this);
    final Runnable showTipsTask = new ShowTipsTask(this);

    View rootView;
    Conversation conversation;
    ChatController chatController;
    ProgressBar progressBar;

    PopupWindow tipsPopup;
    TextView tipsText;
    private View tipsView;

    private PopupWindow timerPopup;
    TextView cancelText;
    ImageView cancelIcon;
    ImageView changeIcon;
    private TextView endTimeText;

    private long startTime;
    public boolean recording;
    /**
     * Set true at the start of startRecording and back to false only once recording has actually
     * begun. stopRecording sends or discards only while this is false, so a failed start leaves
     * nothing to stop.
     */
    private boolean released;

    /**
     * True while the finger is outside the button; stopRecording uses it to decide whether the
     * take is discarded instead of sent.
     */
    private boolean pttCancelled;
    private Rect cancelArea; // screen area of the recording tag

    public XSWMessagingVoiceButton(Context context) {
        this(context, null);
    }

    public XSWMessagingVoiceButton(Context context,
            AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initialize();
    }

    /**
     * Progress uses the same 0 to 600 tick scale as recordDuration. Values 1 to 599 move the bar,
     * 600 hides the bar and the tip popup, and any other value hides them only when isChatReady
     * returns false. For example, 550 sets the bar and swaps in the warning drawable, while 450
     * only sets the bar.
     */
    void updateProgress(int progress) {
        if (progress > 0 && progress < 600) {
            progressBar.setProgress(progress);
            if (progress > 500) { // close to the limit: switch to the warning drawable
                // The new drawable copies the current drawable's bounds so the bar keeps its size;
                // it is reloaded on every call above 500.
                Drawable backgroundDrawable = getResources().getDrawable(
                        R.drawable.progressbar_ptt_schedule_warning);
                backgroundDrawable.setBounds(progressBar.getProgressDrawable()
                        .getBounds());
                progressBar.setProgressDrawable(backgroundDrawable);
            }
        } else if (progress == 600) { // maximum duration reached
            progressBar.setProgress(600);
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.INVISIBLE);
            }
            if (tipsPopup.isShowing()) {
                tipsPopup.dismiss();
            }
        } else if (!chatController.isChatReady()) {
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.INVISIBLE);
            }
            if (tipsPopup.isShowing()) {
                tipsPopup.dismiss();
            }
        }
    }

    /**
     * Shows a long toast with a custom icon-and-text layout, and FILL gravity with both clip flags
     * stretches it across the screen. The text given to makeText is replaced by setView, so the
     * same string is set again on tv_msg.
     */
    private static void showTipToast(Context context, int stringId, int drawableId) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.messaging_view_004_ptt_tip, null);
        TextView textView = (TextView)view.findViewById(R.id.tv_msg);
        textView.setText(stringId);
        ((ImageView)view.findViewById(R.id.iv_image)).setImageResource(drawableId);
        Toast toast = Toast.makeText(context, stringId, Toast.LENGTH_LONG);
        toast.setView(view);
        toast.setGravity(Gravity.FILL | Gravity.CLIP_HORIZONTAL | Gravity.CLIP_VERTICAL, 0, 0);
        toast.show();
    }

    /**
     * Raw coordinates are used so the finger can be compared with the button's on-screen location.
     * Messages 2 and 3 are sent only when the finger changes side, guarded by pttCancelled, so
     * repeated moves on one side send nothing.
     */
    void updateCancelState(MotionEvent motionEvent) {
        int motionX = (int) motionEvent.getRawX();
        int motionY = (int) motionEvent.getRawY();

        if (cancelArea == null) {
            int[] location = new int[2];
            View contentView = timerPopup.getContentView();
            View cancelView = contentView.findViewById(R.id.flTalkRecordingTag);
            cancelView.getLocationOnScreen(location);
            // A zero coordinate is taken to mean the tag view is not positioned yet, so cancelArea
            // stays null and the lookup is retried on the next move.
            if (location[0] == 0 || location[1] == 0) {
                // view not laid out yet
            } else {
                cancelArea = new Rect(location[0], location[1],
                        location[0] + cancelView.getWidth(), location[1]
                                + cancelView.getHeight());
            }
        }

        int[] location = new int[2];
        this.getLocationOnScreen(location);

        // finger moved outside the button: switch to cancel mode, otherwise back to normal
        if ((motionY < location[1]
                || motionY > location[1] + getMeasuredHeight())
                || motionX > location[0] + getMeasuredWidth() || motionX < location[0]) {
            if (!pttCancelled) {
                tipsText.setTextColor(getResources().getColor(R.color.rcs_red));
                tipsText.setText(getResources().getString(
                        R.string.str_messaging_ptt_cancel));
                handler.sendEmptyMessage(2);
            }
        } else {
            if (pttCancelled) {
                tipsText.setTextColor(getResources().getColor(
                        R.color.rcs_dark_gray));
                tipsText.setText(getResources().getString(
                        R.string.str_messaging_ptt_show_tips));
                handler.sendEmptyMessage(3);
            }
        }
    }

    /**
     * Maps the record volume onto drawable levels 0 to 6. With max 32768, a volume of 16384 gives
     * 0.5 × 7 = 3.5, which truncates to 3, and 32768 gives 7, which is clamped to 6. On models
     * whose name contains htc or HTC the max is 6000, so 9000 gives 10 and is clamped to 6.
     */
    final void updateVolumeLevel() {
        int volume = conversation.getVoiceRecordVolume();

        int index = 7; // changeIcon has levels 0-6

        int max = 32768;

        if (Build.MODEL.contains("htc") || Build.MODEL.contains("HTC")) {
            max = 6000;
        }

        int level = (int) (((double)volume / (double)max) * index);

        if (level >= index) {
            level = index - 1;
        }

        // A zero reading leaves the previously shown level unchanged.
        if (volume != 0) {
            changeIcon.getDrawable().setLevel(level);
        }

        // poll the volume again in 100 ms
        if (volume >= 0) {
            // A negative reading ends the polling loop, because message 1 is then not rescheduled.
            handler.sendEmptyMessageDelayed(1, 100);
        }

    }

    /**
     * Builds the timer popup views before attaching the touch listener, so the icons exist once
     * touches arrive.
     */
    private void initialize() {
        initTimerView();
        setupTouchListener();
    }

    private void setupTouchListener() {
        setOnTouchListener(new VoiceTouchListener(this));
    }

    private void initTimerView() {
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.messaging_view_003_ptt_timer, null);
        cancelText = (TextView) contentView.findViewById(R.id.tvTalkCancle);
        cancelIcon = (ImageView) contentView
                .findViewById(R.id.ivTalkTimerCancel);
        changeIcon = (ImageView) contentView.findViewById(R.id.ivTalkChange);
        endTimeText = (TextView) contentView.findViewById(R.id.tvTalkEndTime);
        timerPopup = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Sends message 2 to the controller first, then clears the cancel flag, stops playback and
     * tries to start. Errors 1 and 2 go to the controller as message 1 with a string id, error 3
     * shows the keep-pressed toast here, and 0 needs no action.
     */
    final void startRecording() {
        chatController.sendMessage(2, 0, 0, null);

        pttCancelled = false;
        released = true;

        // stop any voice message that is playing
        VoiceMessage.stopCurrentVoice();

        int error = tryStartRecording();

		if(error == 1) {
			chatController.sendMessage(1,
					R.string.str_base_show_please_insert_sd_card, 0, null);
		} else if(error == 2) {
			chatController.sendMessage(1,
					R.string.str_base_show_sd_card_space_not_enough, 0, null);
		} else if(error == 3) {
			showTipToast(context, R.string.str_messaging_ptt_show_keep_pressed_state_011_001, R.drawable.im_002_voice_short);
		}
    }

    // returns 0 on success, 1 without SD card, 2 if space is low, 3 if recording failed
    private int tryStartRecording() {
        // Removing the pending timeout first keeps a task left from an earlier press from firing
        // during this one. The checks run in order (card present, then space, then the start
        // itself), so no recording starts when the card is missing or short of space.
        if (pressTimeoutTask != null) {
            handler.removeCallbacks(pressTimeoutTask);
        }
        if (SysApi.FileUtils.isExistSDCard()) {
            // at least 1 MB free space is required
            long availableSize = SysApi.FileUtils.getAvailableSizeOfSDCard();
            // 1024 × 1024 = 1,048,576; any smaller value returns 2 before recording starts.
            if (availableSize < (1024 * 1024)) {
                return 2;
            }
            voicePath = conversation.startRecordVoice();
            if (voicePath != null) {
                recording = true;
                // Timers and volume polling are scheduled only after a path is returned, so a
                // failed start schedules nothing.
                handler.postDelayed(pressTimeoutTask, 300);

                handler.postDelayed(showTipsTask, 350);

                changeIcon.setVisibility(View.VISIBLE);

                cancelIcon.setVisibility(View.GONE);

                // start polling the record volume
                handler.sendEmptyMessageDelayed(1, 100);

                setBackgroundResource(R.drawable.im_ptt_button_press);

                // Duration and start time are reset for each take, and released is cleared last,
                // which marks the take as live for stopRecording.
                recordDuration = 0;
                startTime = System.currentTimeMillis();
                released = false;

                cancelText
                        .setText(R.string.str_messaging_action_ptt_up_cancle_006_020);
            } else {
                return 3;
            }
        } else {
            return 1;
        }
        return 0;
    }

    /**
     * At exactly 600 ticks only the flag changes and the views stay as they are. Otherwise,
     * cancelling shows the cancel icon and text, and uncancelling restores the volume icon.
     */
    final void setPttCancel(boolean isCancel) {
        pttCancelled = isCancel;
        if (600 != recordDuration) {
            if (isCancel) {
                changeIcon.setVisibility(View.GONE);
                cancelIcon.setImageResource(R.drawable.im_002_voice_cancel);
                cancelIcon.setVisibility(View.VISIBLE);
                cancelText
                        .setText(R.string.str_base_action_cancel);
            } else {
                changeIcon.setVisibility(View.VISIBLE);
                cancelIcon.setVisibility(View.GONE);
                cancelText
                        .setText(R.string.str_messaging_action_ptt_up_cancle_006_020);
            }
        }
    }

    // ends the recording: sends it, cancels it or shows the "too short" tip
    public void stopRecording() {
        // recording is always cleared; all other work runs only when isChatReady returns false.
        recording = false;
        if (chatController.isChatReady()) {
        } else {
            if (tipsPopup.isShowing()) {
                tipsPopup.dismiss();
            }

            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.INVISIBLE);
            }

            // Both pending tasks are removed so neither fires after release.
            handler.removeCallbacks(pressTimeoutTask);
            handler.removeCallbacks(showTipsTask);

            if (!released) {
                // A take under 10 ticks is discarded as too short: the red tip is shown and
                // message 5 is sent 1 second later. For example, recordDuration 8 is discarded,
                // while 45 goes on to be cancelled or sent.
                if (startTime < 300 || recordDuration < 10) {
                    if (!tipsPopup.isShowing()) {
                        tipsPopup.showAsDropDown(rootView, 0, 0);
                    }
                    tipsText
                            .setTextColor(getResources().getColor(R.color.rcs_red));
                    tipsText.setText(getResources().getString(
                            R.string.str_messaging_ptt_show_keep_pressed_state_011_001));

                    handler.sendEmptyMessageDelayed(5, 1000);
                    conversation.cancelRecordVoice(voicePath);
                    voicePath = null;
                    recordDuration = 0;
                } else {

                    // A cancelled take is discarded the same way as a short one, but without the
                    // tip.
                    if (pttCancelled) {
                        conversation.cancelRecordVoice(voicePath);
                        voicePath = null;
                        recordDuration = 0;
                    } else {
                        if (recordDuration >= 600) {
                            recordDuration = 600;
                        }
                        conversation.stopRecordVoice();
                        if (null != voicePath && voicePath.length() > 0
                                && recordDuration > 0) {
                            EventTracker.recordEvent(context,"IM_SendAttachment","PTT");
                            // The controller gets message 6 with the path and the duration divided
                            // by 20 using integer division: 600 gives 30, 45 gives 2 and 19 gives
                            // 0.
                            chatController.sendMessage(
                                    6, voicePath, recordDuration / 20);
                        }
                    }

                    endTimeText.setText("1");

                }
            }
        }
    }

    /**
     * Must be called before the button is used. It stores the collaborators and creates tipsPopup
     * and tipsText, which updateProgress, updateCancelState and stopRecording dereference.
     */
    public void setup(Conversation conversation, ChatController chatController, View rootView,
            ProgressBar progressBar) {
        setConversation(conversation);
        setmRootView(rootView);
        setmActChat(chatController);
        setmImPttProgress(progressBar);
        tipsView = LayoutInflater.from(context).inflate(
                R.layout.messaging_view_ptt_tips, null);
        tipsText = (TextView) tipsView.findViewById(R.id.ptt_tips);
        tipsPopup = new PopupWindow(tipsView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public void setmActChat(ChatController chatController) {
        this.chatController = chatController;
    }

    public void setmImPttProgress(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setmRootView(View rootView) {
        this.rootView = rootView;
    }
}
