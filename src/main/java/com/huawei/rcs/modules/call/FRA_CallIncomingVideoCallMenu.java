/*
 * Builds a three-button bottom menu and listens, for the fragment's whole life, for the local
 * broadcast com.huawei.rcs.call.MEDIA_ERROR. The receiver is registered in onCreate and
 * unregistered in onDestroy on the application context's LocalBroadcastManager. registerReceivers
 * shows the camera dialog, reusing one XSPAlertDialog made on first need.
 */
package com.huawei.rcs.modules.call;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageButton;

import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.modules.call.listener.NetworkRetryClickListener;
import com.huawei.rcs.modules.call.listener.TerminateCallClickListener;
import com.huawei.xs.component.base.widegt.XSPAlertDialog;
import com.huawei.xs.widget.call.frame.XSCallFragment;
import com.lorvetix.vtalk.R;

/**
 * Bottom menu of a video call ringing here: answer with video, answer with voice only, or reject.
 * When the camera may not be used, a dialog says so.
 */
public class FRA_CallIncomingVideoCallMenu extends XSCallFragment {

    /**
     * Created on the first registerReceivers call and kept, so repeated calls show the same dialog
     * object.
     */
    XSPAlertDialog alertDialog;

    private ImageButton answerVideoButton;

    private ImageButton answerAudioButton;

    private ImageButton rejectButton;

    /**
     * Built once with the field, so the same instance is registered in onCreate and unregistered
     * in onDestroy, as LocalBroadcastManager matches them by instance.
     */
    private final BroadcastReceiver mediaErrorReceiver = new IncomingVideoMediaErrorReceiver(this);

    @Override
    protected int getLayoutId() {
        return R.layout.call_fragment_006_bottom_frame_video_incoming;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        answerVideoButton = (ImageButton) view.findViewById(R.id.ibtn_answer_video);
        answerAudioButton = (ImageButton) view.findViewById(R.id.ibtn_answer_audio);
        rejectButton = (ImageButton) view.findViewById(R.id.ibtn_hungup);
    }

    @Override
    protected void initListeners() {
        // Both answer buttons use NetworkRetryClickListener and differ only in the second
        // argument, 1 here and 0 for the audio button.
        answerVideoButton.setOnClickListener(new NetworkRetryClickListener(getActivity(), 1));
        answerAudioButton.setOnClickListener(new NetworkRetryClickListener(getActivity(), 0));
        rejectButton.setOnClickListener(new TerminateCallClickListener(getActivity()));
    }

    @Override
    protected void initData() {
    }

    /**
     * Shows that the camera may not be used.
     */
    void registerReceivers() {
        if (alertDialog == null) {
            alertDialog = new XSPAlertDialog(getActivity());
        }
        Resources resource = getResources();
        // Title, message, two further strings and the cancel label, then a cancel click listener
        // and a key listener that each hold this fragment.
        alertDialog.showDialogWithKeyListener(resource.getString(R.string.str_base_title_kindle_reminder),
                resource.getString(R.string.str_string_no_camera_message),
                resource.getString(R.string.str_string_no_camera_message1),
                resource.getString(R.string.str_string_no_camera_message2),
                resource.getString(R.string.str_string_no_camera_cancel), new CancelClickListener(this),
                new NoCameraKeyListener(this));
    }

    @Override
    protected void onCallStatusChanged(CallSession session, int newStatus, int oldStatus) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is attached by onCreate, so getActivity is not null here.
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).registerReceiver(mediaErrorReceiver,
                new IntentFilter("com.huawei.rcs.call.MEDIA_ERROR"));
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, through the same application-context manager used
        // for registration, so the pair matches.
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).unregisterReceiver(mediaErrorReceiver);
        super.onDestroy();
    }
}
