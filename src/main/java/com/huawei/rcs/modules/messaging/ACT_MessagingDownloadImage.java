/*
 * Shows one video file message, either as a big preview frame with a play button or as a thumbnail
 * with download progress. onCreate binds the views, reads the message, registers two local
 * broadcast receivers, then picks the initial view from the message status. Both receivers ignore
 * events for other messages, replace the held message with the changed one, and redraw through
 * showImage2. The showBigImage flag is set by showSenderView or showDownloadProgress, and decides
 * which image view showImage2 fills. A result with request code 110 sends the file to each
 * selected contact and group on a background executor.
 */
package com.huawei.rcs.modules.messaging;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.message.Conversation;
import com.huawei.rcs.message.FileMessage;
import com.huawei.rcs.message.Message;
import com.huawei.rcs.message.MessageConversation;
import com.huawei.rcs.message.VideoMessage;
import com.huawei.rcs.modules.messaging.util.VideoFrameReader;
import com.huawei.xs.component.base.widegt.TitlebarActionListener;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.huawei.xs.widget.base.util.TimeFormatUtil;
import com.huawei.xs.widget.base.util.ViewUtils;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ACT_MessagingDownloadImage extends Activity implements View.OnClickListener {
    private final String logTag = "ACT_Chat_ShowImage";

    TextView downloadDetailText;

    ImageView thumbnailView;

    ImageView bigImageView;

    ImageView startVideoButton;

    /**
     * Toggled by onClick_FullDisplay; when true, the title bar is hidden.
     */
    private boolean fullDisplay = false;

    RelativeLayout progressLayout;

    ProgressBar downloadProgress;

    ImageButton cancelButton;

    private TextView videoSizeText;

    /**
     * Last preview drawn. In big mode with an empty file name it keeps its earlier value instead
     * of being cleared.
     */
    private Bitmap previewBitmap = null;

    /**
     * Ensures the accept call for status 64 in checkDownloadState runs at most once. The receivers
     * also clear it when they accept on status 2.
     */
    private boolean firstAccept = true;

    /**
     * Key id of the shown message. The receivers compare each broadcast against it.
     */
    long messageKeyId;

    /*
     * the flag is use for judge what kind of video the activity show the true means bigVideoView show and visable the
     * false means smallVideoView show and gone
     */
    private boolean showBigImage;

    /* title bar */
    XSPTitlebarView titleBar;

    /**
     * start activity for outer.
     */
    public static void start(Context context, Message message) {
        // The extra key must match the one loadMessage reads; the receiving screen casts it back
        // to Message.
        Intent intent = new Intent(context, ACT_MessagingDownloadImage.class);
        intent.putExtra("Param_Mesage", message);
        context.startActivity(intent);
    }

    /**
     * handles status changes of the shown message.
     */
    private final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent data) {
            // Broadcasts for other messages are ignored; the changed message replaces the held one.
            Message changed = (Message) data.getSerializableExtra("message");
            // A broadcast without a message maps to id 0, and is ignored unless the shown
            // message's id is also 0.
            long id = changed == null ? 0 : changed.getKeyId();
            if (id != messageKeyId)
                return;
            message = changed;

            int newStatus = message.getStatus();
            LogApi.d(logTag, "statusReceiver: id = " + id + ",newStatus = " + newStatus);
            switch (newStatus) {
                // Status 2 accepts the transfer, and a failed transfer switches to the big view.
                // Either way, the preview is redrawn with the new message.
                case 2:
                    ((FileMessage) message).accept();
                    firstAccept = false;
                    break;
                case FileMessage.STATUS_FILE_TRANSFER_FAILED:
                    showSenderView();
                    break;
                default:
                    break;
            }

            showImage2((FileMessage) message);

        }
    };

    @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
    private void showImage2(FileMessage message2) {
        // Big mode reads a frame from the local video file; thumbnail mode uses the preview image
        // carried by the message.
        if (showBigImage) {
            String videoPath = message2.getFileName();
            if (!TextUtils.isEmpty(videoPath)) {
                previewBitmap = VideoFrameReader.read(videoPath);
            }
        } else {
            previewBitmap = message2.getPreviewImage();
        }

        LogApi.d(logTag, "showImage() mIsShowBigImage = " + showBigImage + ",status = " + message2.getStatus()
                + ",bitmap = " + previewBitmap);
        // A null bitmap falls back to a placeholder icon for the current mode. Size and duration
        // are shown only when a big frame was obtained.
        if (null != previewBitmap) {
            if (showBigImage) {
                bigImageView.setImageBitmap(previewBitmap);
                showVideoInfo();
            } else {
                thumbnailView.setImageBitmap(previewBitmap);
            }
        } else {
            if (showBigImage) {
                bigImageView.setImageResource(R.drawable.im_002_video_cannot_get_bitmap_icon);
            } else {
                thumbnailView.setImageResource(R.drawable.im_002_video_download_failed_icon);
            }
        }
    }

    /**
     * proc when modify the download detail.
     */
    private final BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent data) {
            Message changed = (Message) data.getSerializableExtra("message");
            long id = changed == null ? 0 : changed.getKeyId();
            if (id != messageKeyId)
                return;
            message = changed;

            // Handles the same cases as the status receiver, plus status 32, which refreshes the
            // progress text and bar.
            switch (message.getStatus()) {
                case 2:
                    ((FileMessage) message).accept();
                    firstAccept = false;
                    break;
                case 32:
                    showDownloadProgress();
                    break;
                case FileMessage.STATUS_FILE_TRANSFER_FAILED:
                    showSenderView();
                    break;
                default:
                    break;
            }
            showImage2((FileMessage) message);
        }
    };

    Message message;

    private void loadMessage() {
        // The key id is cached so the receivers registered after this can filter broadcasts.
        message = (Message) getIntent().getSerializableExtra("Param_Mesage");
        messageKeyId = message.getKeyId();
    }

    private void registerReceivers() {
        // Both receivers listen on the app-local broadcast manager, and are removed again in
        // onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(statusReceiver,
                new IntentFilter("com.huawei.rcs.message.EVENT_MESSAGE_STATUS_CHANGED"));
        LocalBroadcastManager.getInstance(this).registerReceiver(progressReceiver,
                new IntentFilter("com.huawei.rcs.message.EVENT_MESSAGE_PROGRESS_CHANGED"));
    }

    public static void startForward(Context context, Message message) {
        Intent intent = new Intent(context, ACT_MessagingDownloadImage.class);
        intent.putExtra("Param_Mesage", message);
        // This entrance marker makes onActivityResult close the screen after any successful
        // result.
        intent.putExtra("papam_entrance",
                "enter_from_forward");
        context.startActivity(intent);
    }

    public ACT_MessagingDownloadImage() {

    }

    /**
     * proc the preview image and the message status.
     */
    private void checkDownloadState() {
        LogApi.d(logTag, "initVietByType getStatus = " + message.getStatus() + "mMessage.isSender() = "
                + message.isSender());

        // A message the user sent always shows the big view. For a received one: status 2 accepts
        // then shows progress, 32 shows progress, 64 accepts once then shows progress, and
        // anything else shows the big view.
        if (message.isSender()) {
            showSenderView();
        } else {
            switch (message.getStatus()) {
                case 2:
                    ((FileMessage) message).accept();
                    showDownloadProgress();
                    break;
                case 32:
                    showDownloadProgress();
                    break;
                case 64:
                    if (firstAccept) {
                        ((FileMessage) message).accept();
                        firstAccept = false;
                    }
                    showDownloadProgress();
                    break;
                default:
                    showSenderView();
                    break;
            }
        }
        showImage2((FileMessage) message);
    }

    /**
     * init visible widget and background widgets.
     */
    private void initViews() {
        bigImageView = (ImageView) findViewById(R.id.videoShowBigImage);
        downloadDetailText = (TextView) findViewById(R.id.download_detail);
        thumbnailView = (ImageView) findViewById(R.id.thumbnail);
        startVideoButton = (ImageView) findViewById(R.id.ivStartVideo);
        // The play button and the cancel button both route through this activity's onClick.
        startVideoButton.setOnClickListener(this);
        progressLayout = (RelativeLayout) findViewById(R.id.progress_bar_layout);
        downloadProgress = (ProgressBar) findViewById(R.id.progress_bar_down_load_media);
        cancelButton = (ImageButton) findViewById(R.id.cancel_download);
        cancelButton.setOnClickListener(this);
        videoSizeText = (TextView) findViewById(R.id.download_video_size_and_time);
        titleBar = (XSPTitlebarView) findViewById(R.id.titleBar);
        titleBar.setOnTitleBarClickEvent(new TitlebarActionListener() {

            @Override
            public void onLeftClick(View v) {
                onClick_BackToChat(titleBar);
            }

            @Override
            public void onRightClick(View v) {
            }

            @Override
            public void onTitleClick(View v) {
            }
        });
        titleBar.setTitle(getString(R.string.str_messaging_type_video_002_005));
    }

    /*
     * the message is sender show mRootView the progress bar groups view when receiver msg
     */
    private void showSenderView() {
        // the status is send video type.so show the big video view
        showBigImage = true;
        // change the big video and small video visibility
        ViewUtils.setVisibility(bigImageView, View.VISIBLE);
        // The progress text and thumbnail are hidden here, but the progress layout's visibility is
        // left as it was.
        ViewUtils.setVisibility(downloadDetailText, View.GONE);
        ViewUtils.setVisibility(thumbnailView, View.GONE);
        ViewUtils.setVisibility(startVideoButton, View.VISIBLE);
    }

    /**
     * current is downloading the video.
     */
    @SuppressLint("StringFormatMatches")
    final void showDownloadProgress() {
        // when download start broadcast have update ui download status
        showBigImage = false;
        // Sizes are divided by 1024 for display. For example, 51200 of 204800 yields "50" and
        // "200K".
        long fileTotalSzie = ((FileMessage) message).getFileTotalSize();
        long fileCurSize = ((FileMessage) message).getFileCurSize();

        ViewUtils.setVisibility(progressLayout, View.VISIBLE);
        ViewUtils.setVisibility(bigImageView, View.GONE);
        ViewUtils.setVisibility(downloadDetailText, View.VISIBLE);
        ViewUtils.setVisibility(thumbnailView, View.VISIBLE);
        ViewUtils.setVisibility(startVideoButton, View.GONE);

        String progressInfo = String.format(
                getResources().getString(R.string.str_messaging_download_show_progress_010_001), fileCurSize / 1024,
                fileTotalSzie / 1024 + "K");
        // Multiplies before dividing so integer math keeps precision; 51200 * 100 / 204800 gives
        // 25. A zero total gives 0 instead of dividing by zero.
        int value = fileTotalSzie > 0 ? (int) (fileCurSize * 100 / fileTotalSzie) : 0;

        downloadProgress.setProgress(value);
        downloadDetailText.setText(progressInfo);
    }

    private void showVideoInfo() {
        // The duration is split into minutes and seconds; 125 gives 2 and 5, and the seconds go
        // through formatTwoDigits.
        int min = ((VideoMessage) message).getDuration() / 60;
        int second = ((VideoMessage) message).getDuration() % 60;
        long fileTotalSzie2 = ((VideoMessage) message).getFileTotalSize();
        // set video size and duration
        videoSizeText.setText(fileTotalSzie2 / 1024 + "K  " + min + ":" + TimeFormatUtil.formatTwoDigits(second));
    }

    private void unregisterReceivers() {
        if (statusReceiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(statusReceiver);
        if (progressReceiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(progressReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogApi.d(logTag, "onActivityResult");
        // Only RESULT_OK results are handled. Request 110 forwards the file, and returns early
        // when neither contacts nor groups were selected.
        if (resultCode == RESULT_OK) {
            if (requestCode == 110) {
                @SuppressWarnings("unchecked")
                ArrayList<ContactsItemInfo> contactList = (ArrayList<ContactsItemInfo>) data
                        .getSerializableExtra("com.huawei.rcs.modules.contacts.HAD_SELECTED_MULTI_CONTACTS");
                @SuppressWarnings("unchecked")
                ArrayList<Conversation> groupList = (ArrayList<Conversation>) data
                        .getSerializableExtra("com.huawei.rcs.modules.contacts.HAD_SELECTED_MULTI_GROUPS");
                if ((contactList == null || contactList.isEmpty()) && (groupList == null || groupList.isEmpty())) {
                    return;
                }
                // A single worker thread runs the sends one after another, off the UI thread.
                // shutdown lets the queued sends finish but accepts no new ones.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                if (contactList != null) {
                    for (int i = 0; i < contactList.size(); i++) {
                        ContactsItemInfo currentPhone = contactList.get(i);
                        MessageConversation conversation = MessageConversation.getConversationByNumber(currentPhone
                                .getPhones());
                        // init stores this iteration's conversation in the runnable's own field
                        // before it is queued.
                        executor.execute(new Runnable() {

                            private MessageConversation conversation;

                            @Override
                            public void run() {
                                // The file name is read from the message field when the task runs,
                                // which by then may have been replaced by a receiver.
                                conversation.sendFileMessage(((FileMessage) message).getFileName(), null);
                            }

                            Runnable init(MessageConversation mConversation) {
                                conversation = mConversation;
                                return this;
                            }
                        }.init(conversation));

                    }
                }
                if (groupList != null) {
                    for (int i = 0; i < groupList.size(); i++) {

                        Conversation conversation = groupList.get(i);

                        executor.execute(new Runnable() {

                            private Conversation conversation;

                            @Override
                            public void run() {
                                conversation.sendFileMessage(((FileMessage) message).getFileName(), null);
                            }

                            Runnable init(Conversation mConversation) {
                                conversation = mConversation;
                                return this;
                            }
                        }.init(conversation));

                    }
                }
                executor.shutdown();

            }

            // Screens started through startForward close after any successful result, whether or
            // not anything was forwarded.
            if ("enter_from_forward".equals(getIntent().getStringExtra(
                    "papam_entrance"))) {
                finish();
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        // Dispatches the play and cancel buttons registered in initViews.
        switch (v.getId()) {
            case R.id.ivStartVideo:
                onClick_StartVideo(v);
                break;
            case R.id.cancel_download:
                onClick_cancelVideoDownload(v);
            default:
                break;
        }

    }

    public void onClick_BackToChat(View view) {
        finish();
    }

    /**
     * when click the big image to full screen display.
     * @param v
     */
    public void onClick_FullDisplay(View v) {
        fullDisplay = !fullDisplay;
        if (fullDisplay) {
            titleBar.setVisibility(View.GONE);
        } else {
            titleBar.setVisibility(View.VISIBLE);
        }
    }

    public void onClick_forward(View view) {
    }

    public void onClick_StartVideo(View view) {

        // The player opens only when the message has a file path; this screen closes in both
        // cases.
        String videoFilePath = ((VideoMessage) message).getFileName();
        LogApi.d(logTag, " onclickVideo videoFilePath = " + videoFilePath);

        if (!TextUtils.isEmpty(videoFilePath)) {
            ACT_MessagingShowVideo.launch(this, message);
        }
        finish();
    }

    /**
     * user cancels the video download.
     */
    public void onClick_cancelVideoDownload(View view) {
        // Shows the cancelled text and hides the progress layout, then cancels the transfer on the
        // message.
        downloadDetailText.setText(R.string.str_messaging_download_show_cancel_download_010_004);
        ViewUtils.setVisibility(progressLayout, View.GONE);
        ((VideoMessage) message).cancel();
    }

    public void onClick_more(View view) {

    }

    public void onClick_save(View view) {

    }

    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views are bound before any state is drawn, and the message is loaded
        // before the receivers, so messageKeyId is set when the first broadcast arrives.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messaging_activity_008_download_video);
        initViews();
        loadMessage();
        registerReceivers();
        checkDownloadState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters both local receivers so no further broadcasts reach this finished screen.
        unregisterReceivers();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
