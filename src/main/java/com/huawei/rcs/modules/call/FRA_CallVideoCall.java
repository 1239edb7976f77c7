/*
 * Video call content area that owns the XSPShowVideo view and the session whose video window it
 * shows. callSession is set in one of two ways: by onCallSession in call mode 0 if none is held,
 * or by initListeners in call mode 2 from the activity's info or the current wrapper. Both paths
 * then create the video views and show the window. onStop hides the window and onStart shows it
 * again and reattaches the views. For session id 255, the window is neither shown nor hidden. The
 * views are released on destroy, or on pause when the last status was 0 and the app-wide
 * release-pending flag is set.
 */
package com.huawei.rcs.modules.call;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.call.biz.CallMeetingUtils;
import com.huawei.rcs.modules.call.widget.XSPShowVideo;
import com.huawei.xs.widget.base.frame.IntentHandler;
import com.huawei.xs.widget.call.frame.XSCallFragment;
import com.huawei.xs.widget.call.service.CallSessionInfo;
import com.huawei.xs.widget.call.session.CallSessionHelper;
import com.lorvetix.vtalk.R;

public class FRA_CallVideoCall extends XSCallFragment
{

    /**
     * 视频通话中视频内容显示 的背景.。
     */
    RelativeLayout videoBackground;

    /**
     * XSPShowVideo.
     */
    private XSPShowVideo videoView;
    /**
     * Event notifier.
     */
    private IntentHandler eventNotifier;

    /**
     * Null until a session is adopted. While it is null, startVideo, the lifecycle methods and the
     * release steps do nothing.
     */
    private CallSession callSession;

    /**
     * Set by onStop once a session is held. onStart clears it after reattaching the video views.
     */
    private boolean wasStopped = false;

    /**
     * true call ended false call not end.
     */
    private boolean callEnded = false;

    /**
     * Show the video window of local and remote side.
     * 
     */
    private void startVideo()
    {
        // The views are created before the window is shown. Without a session, nothing happens.
        if (callSession != null)
        {
            videoView.createVideoViews();
            callSession.showVideoWindow();
        }
    }

    /**
     * Pass the event notifier to the video view.
     */
    @Override
    protected void initData()
    {
        // videoView must be bound here. A notifier passed to setEventNotifier after this is stored
        // but not handed to the view.
        videoView.setXSEventNty(eventNotifier);
    }

    @Override
    protected void initView(View view, Bundle savedInst)
    {
        LogApi.i("FRA_CallVideoCall", "initViews...");
        videoView = (XSPShowVideo) view.findViewById(R.id.call_video_frame);
        videoBackground = (RelativeLayout) view.findViewById(R.id.video_call_background);

    }

    @Override
    protected void onCallSession(CallSession session)
    {
        super.onCallSession(session);
        LogApi.i("FRA_CallVideoCall", "onCallIncoming -> is new call incoming");
        // Only the first session is adopted, and only in call mode 0. Later sessions are ignored
        // while one is held.
        if (0 == AppInitializer.getInstance().getCallMode() && callSession == null)
        {
            callSession = session;
            startVideo();
        }

    }

    /**
     * When video call , then the call status changed.
     * 
     * @param session
     * @param newStatus
     * @param oldStatus
     */
    @Override
    protected void onCallStatusChanged(CallSession session, int newStatus, int oldStatus)
    {
        LogApi.d("Call_Flow",
                "FRA_CallVideoCall::onCallStatusChanged\t  Call in Coming - newStatus:" + newStatus
                        + "  oldStatus:" + oldStatus);

        // callEnded reflects only the latest status: 0 sets it and any other status clears it.
        // onPause reads it.
        switch (newStatus)
        {
        case 0:
            callEnded = true;
            break;

        default:
            callEnded = false;
            break;
        }
    }

    /**
     * Set function hander.
     * 
     * @param eventNotifier
     */
    public void setEventNotifier(IntentHandler eventNotifier)
    {
        this.eventNotifier = eventNotifier;
    }

    /**
     * Pass the flag on to the video view.
     */
    public void setVideoEnabled(boolean enabled)
    {
        // videoView must be bound, or this throws.
        videoView.updatePortraitMode(enabled);
    }

    @Override
    protected void onCameraStarted(CallSession session)
    {
        super.onCameraStarted(session);
        // VideoCallHideTask runs 1500 ms later on a new Handler bound to the calling thread's
        // looper.
        new Handler().postDelayed(new VideoCallHideTask(this), 1500);

    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.call_fragment_003_content_frame_video_outgoing;
    }

    public XSPShowVideo registerReceivers()
    {
        return videoView;
    }

    /**
     * Hides the camera direction and the front frame. restartVideo shows both again.
     */
    public void unregisterReceivers()
    {
        videoView.hideCameraDirection();
        videoView.hideFrontFrame();

    }

    /**
     * If the call is idle or not a two-party call, nothing is done;
     * else, start video.
     */
    @Override
    protected void initListeners()
    {
        LogApi.d("FRA_CallVideoCall", "initDatas...");

        // When the call is idle or the mode is not 2, the method returns, and callSession is left
        // to onCallSession.
        if (CallMeetingUtils.isCallIdle(getActivity()))
        {
            LogApi.e("FRA_CallVideoCall", "initDatas BIZ_Call.isCallIdle(getActivity()");
            return;
        }

        if (2 != AppInitializer.getInstance().getCallMode())
        {
            LogApi.d("FRA_CallVideoCall", "initDatas multi-party video calling ");

            return;
        }

        CallSessionInfo sessionInfo = null;

        FragmentActivity activity = getActivity();

        if (activity instanceof ACT_CallBase)
        {
            sessionInfo = ((ACT_CallBase) activity).getCallSessionInfo();
        }
        else
        {
            sessionInfo = null;
        }

        // if sessionInfo is null,then get new sessionInfo
        if (sessionInfo == null)
        {
            sessionInfo = CallSessionHelper.currentSessionWrapper();
        }

        callSession = sessionInfo.getCallSession();
        startVideo();

    }

    /**
     * Show the camera direction and the front frame again.
     */
    public void restartVideo()
    {
        videoView.showCameraDirection();
        videoView.showFrontFrame();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        LogApi.i("FRA_CallVideoCall", "onDestroy...");

        // Views are created only when a session is held, so they are released only then.
        if (null != callSession)
        {
            videoView.releaseVideoViews();
        }

    }

    /**
     * When the call disconnected, release the video views.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        LogApi.i("FRA_CallVideoCall", "onPause...");

        // The flag is cleared before release, so a second pause does not release again.
        if (callEnded && AppInitializer.getInstance().isVideoReleasePending())
        {

            AppInitializer.getInstance().setVideoReleasePending(false);
            LogApi.i("FRA_CallVideoCall", "onPause -> The call is Hang up then destory video view");
            if (null != callSession)
            {
                videoView.releaseVideoViews();
            }
        }
    }

    /**
     * Show video window.
     */
    @Override
    public void onStart()
    {
        super.onStart();

        LogApi.i("FRA_CallVideoCall", "onStart...");

        if (callSession != null)
        {
            // Sessions with id 255 skip the show call, but the reattach below still runs.
            if (255L != callSession.getSessionId())
            {
                callSession.showVideoWindow();
            }

            if (wasStopped && videoView != null)
            {
                videoView.reattachVideoViews();
                wasStopped = false;
            }
        }
    }

    /**
     * Hide video window.
     */
    @Override
    public void onStop()
    {
        super.onStop();

        LogApi.i("FRA_CallVideoCall", "onStop...");
        if (null != callSession)
        {
            if (255L != callSession.getSessionId())
            {
                LogApi.e("FRA_CallVideoCall", "call session Id invalid, hide video window");
                callSession.hideVideoWindow();
            }

            // Set even for id 255, so the next onStart reattaches the video views.
            wasStopped = true;
        }
    }
}
