/*
 * Remote-only video screen. If the call is idle, the activity is finished. Otherwise the session
 * info comes from the activity or the current wrapper, the local preview surface is removed, a new
 * remote video view goes into the container and the video window is shown. Every call status
 * change reloads the contact avatar from callInfo. onStart and onStop show or hide the window
 * except for session id 255. onStop also hides the container's video when a session is held.
 */
package com.huawei.rcs.modules.call;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.call.biz.CallMeetingUtils;
import com.huawei.rcs.modules.call.widget.XSPSingleVideo;
import com.huawei.xs.widget.base.frame.IntentHandler;
import com.huawei.xs.widget.call.frame.XSCallFragment;
import com.huawei.xs.widget.call.service.CallSessionInfo;
import com.huawei.xs.widget.call.session.CallSessionHelper;
import com.lorvetix.vtalk.R;

public class FRA_CallVideoLookAfter extends XSCallFragment
{

    /**
     * Uses the runtime class name, so a subclass logs under its own name.
     */
    private final String logTag = this.getClass().getName();

    private XSPSingleVideo videoContainer;

    private ImageView headerImage;

    private CallSession callSession;

    private CallSessionInfo callInfo;

    IntentHandler eventNotifier;

    private FrameLayout contentLayout;

    @Override
    protected void initData()
    {

        contentLayout.setOnTouchListener(new LookAfterTouchListener(this));

    }

    @Override
    protected void initView(View view, Bundle savedInst)
    {
        contentLayout = (FrameLayout) view.findViewById(R.id.call_fragment_content_layout);
        videoContainer = (XSPSingleVideo) view.findViewById(R.id.video_frame_container);
        // The container starts hidden.
        videoContainer.setVisibility(View.GONE);
        headerImage = (ImageView) view.findViewById(R.id.iv_contact_header);

    }

    @Override
    protected void onCallStatusChanged(CallSession session, int newStatus, int oldStatus)
    {
        LogApi.d("Call_Flow",
                "FRA_CallLookAfter::onCallStatusChanged\t  Call in Coming - newStatus:" + newStatus
                        + "  oldStatus:" + oldStatus);

        // Relies on callInfo set by initListeners. It is null before that, and this line would
        // then throw.
        headerImage.setImageBitmap(callInfo.getAvatar(mActivity));
    }

    public void setEventNotifier(IntentHandler eventNotifier)
    {
        this.eventNotifier = eventNotifier;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.call_fragment_lookafter;
    }

    @Override
    protected void initListeners()
    {
        LogApi.d(logTag, "FRA_CallLookAfter initDatas()");

        if (CallMeetingUtils.isCallIdle(getActivity()))
        {
            LogApi.e(logTag, "initDatas BIZ_Call.isCallIdle(getActivity()");
            // An idle call closes the whole activity rather than showing an empty screen.
            getActivity().finish();
            return;
        }

        FragmentActivity activity = getActivity();

        // If the activity is not an ACT_CallBase, callInfo stays as it was, and it starts null.
        if (activity instanceof ACT_CallBase)
        {
            callInfo = ((ACT_CallBase) activity).getCallSessionInfo();
        }

        // if callInfo is null,then get new callInfo
        if (callInfo == null)
        {
            callInfo = CallSessionHelper.currentSessionWrapper();
        }

        // callInfo must be non-null here, or this throws.
        callSession = callInfo.getCallSession();
        if (callSession != null)
        {
            // The local preview surface is deleted first. Then a remote view is built from the
            // application context and given to the container.
            CallApi.deleteLocalPreviewSurface();
            SurfaceView videoView = CallApi.createRemoteVideoView(mActivity
                    .getApplicationContext());
            videoContainer.setVideoFrame(videoView);

            callSession.showVideoWindow();
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();

        if (callSession != null)
        {
            // Sessions with id 255 are neither shown here nor hidden in onStop.
            if (255L != callSession.getSessionId())
            {
                callSession.showVideoWindow();
            }
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        if (null != callSession)
        {
            if (255L != callSession.getSessionId())
            {
                callSession.hideVideoWindow();
            }
            // Runs for any held session, including id 255.
            videoContainer.hideVideo();
        }

    }

}
