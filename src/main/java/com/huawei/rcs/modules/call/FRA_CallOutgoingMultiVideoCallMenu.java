/*
 * Bottom control bar for an outgoing multi-party video call, with mute, speaker, add and end
 * buttons taken from the layout. Listeners passed in before the buttons exist are held in fields,
 * and initData attaches them later. initListeners starts mute and add disabled. A status 4 call
 * change passes them to CallMeetingUtils.setCallButtonEnabled. Pending message 0 on the timeout
 * handler is cancelled on call status 0 or on a zero meeting schedule result. A non-zero schedule
 * result passes the end button to setCallButtonEnabled instead. setButtonRotation redraws all four
 * icons for a surface rotation.
 */
package com.huawei.rcs.modules.call;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.meeting.MeetingEventBaseInfo;
import com.huawei.rcs.modules.call.biz.CallMeetingUtils;
import com.huawei.xs.widget.base.frame.IntentHandler;
import com.huawei.xs.widget.base.util.BitmapUtil;
import com.huawei.xs.widget.call.XSWSwitchSpeakerImageButton;
import com.huawei.xs.widget.call.frame.XSCallFragment;
import com.lorvetix.vtalk.R;

public class FRA_CallOutgoingMultiVideoCallMenu extends XSCallFragment
{

    /**
     * Mute button.
     */
    private ImageButton muteButton;

    /**
     * Speaker button.
     */
    private XSWSwitchSpeakerImageButton speakerButton;

    /**
     * End button.
     */
    ImageButton endButton;

    /**
     * Add button.
     */
    private ImageButton addButton;

    /**
     * Held only when setMuteClickListener runs while muteButton is still null. initData attaches
     * it later.
     */
    private View.OnClickListener muteClickListener;

    /**
     * Event notifier.
     */
    IntentHandler eventNotifier;

    /**
     * Layout of bottom frame.
     */
    private LinearLayout bottomFrame;

    /**
     * End button click listener.
     */
    private final android.view.View.OnClickListener endClickListener = new TermButtonClickListener(this);

    /**
     * Held only when setAddClickListener runs while addButton is still null. initData attaches it
     * later.
     */
    private View.OnClickListener addClickListener;

    /**
     * Timeout handler.
     */
    Handler timeoutHandler = new TermTimeoutHandler(this);

    /**
     * Decodes the drawable from the activity's resources and returns BitmapUtil's rotated result.
     * Each call decodes the resource again, so one rotation change decodes all four icons.
     */
    private Bitmap loadRotatedBitmap(int resId, int degrees)
    {
        Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), resId);
        Bitmap newBmp = BitmapUtil.rotateBitmap(bmp, degrees);
        return newBmp;
    }

    @Override
    protected void initData()
    {
        // A held listener is attached only if one was stored and the button is bound. A listener
        // set straight on the button is left alone.
        if (addClickListener != null && addButton != null)
        {
            addButton.setOnClickListener(addClickListener);
        }

        if (muteButton != null && muteClickListener != null)
        {
            muteButton.setOnClickListener(muteClickListener);
        }

        // endClickListener is built with the fragment, so it never needs a null check. endButton
        // must already be bound, or this throws.
        endButton.setOnClickListener(endClickListener);
    }

    /**
     * Set the rotation angle of the button
     * 
     * @param rotation
     */
    public void setButtonRotation(int rotation)
    {
        // If any of the four buttons is unbound, nothing happens. This covers the time before
        // initView has run.
        if (null != muteButton && null != endButton && null != addButton && null != speakerButton)
        {
            switch (rotation)
            {
                // Rotation 0 goes back to the plain drawables through setImageResource rather than
                // a rotated bitmap.
                case Surface.ROTATION_0:
                    muteButton.setImageResource(R.drawable.call_contrl_mute);
                    endButton.setImageResource(R.drawable.video_call_contrl_end);
                    speakerButton.setImageResource(R.drawable.call_contrl_speaker);
                    addButton.setImageResource(R.drawable.call_contrl_add);
                    break;
                case Surface.ROTATION_90:
                    muteButton.setImageBitmap(loadRotatedBitmap(R.drawable.call_contrl_mute, 90));
                    endButton.setImageBitmap(loadRotatedBitmap(R.drawable.video_call_contrl_end, 90));
                    speakerButton.setImageBitmap(loadRotatedBitmap(R.drawable.call_contrl_speaker, 90));
                    addButton.setImageBitmap(loadRotatedBitmap(R.drawable.call_contrl_add, 90));
                    break;
                case Surface.ROTATION_180:
                    muteButton.setImageBitmap(loadRotatedBitmap(R.drawable.call_contrl_mute, 180));
                    endButton.setImageBitmap(loadRotatedBitmap(R.drawable.video_call_contrl_end, 180));
                    speakerButton.setImageBitmap(loadRotatedBitmap(R.drawable.call_contrl_speaker, 180));
                    addButton.setImageBitmap(loadRotatedBitmap(R.drawable.call_contrl_add, 180));
                    break;
                case Surface.ROTATION_270:
                    // Rotation 270 uses -90 degrees, which gives the same orientation as 270
                    // degrees the other way round.
                    muteButton.setImageBitmap(loadRotatedBitmap(R.drawable.call_contrl_mute, -90));
                    endButton.setImageBitmap(loadRotatedBitmap(R.drawable.video_call_contrl_end, -90));
                    speakerButton.setImageBitmap(loadRotatedBitmap(R.drawable.call_contrl_speaker, -90));
                    addButton.setImageBitmap(loadRotatedBitmap(R.drawable.call_contrl_add, -90));
                    break;
                // Any value other than the four Surface rotations leaves the icons as they are.
                default:
                    break;
            }
        }
    }

    public void setAddClickListener(View.OnClickListener l)
    {
        // Once the button is bound, the listener goes straight onto it and is not stored. Before
        // that, each call replaces the held listener.
        if (addButton != null)
        {
            addButton.setOnClickListener(l);
        }
        else
        {
            addClickListener = l;
        }
    }

    /**
     * Initialize view component
     */
    @Override
    protected void initView(View view, Bundle savedInst)
    {
        bottomFrame = (LinearLayout) view.findViewById(R.id.ll_video_call_outgoing_bottom_frame);
        bottomFrame.setVisibility(View.VISIBLE);
        muteButton = (ImageButton) view.findViewById(R.id.ibtn_mute_switch_video);
        speakerButton = (XSWSwitchSpeakerImageButton) view.findViewById(R.id.ibtn_loudspeaker_switch);
        addButton = (ImageButton) view.findViewById(R.id.ibtn_add_call);
        endButton = (ImageButton) view.findViewById(R.id.ibtn_hungup1_switch_video);
    }

    @Override
    protected void onCallSession(CallSession session)
    {
        super.onCallSession(session);
        // The speaker button is shown selected on a new session only in call mode 0.
        if (0 == AppInitializer.getInstance().getCallMode())
        {
            speakerButton.setSelected(true);
        }
    }

    /**
     * Call state monitor.
     */
    @Override
    protected void onCallStatusChanged(CallSession session, int newStatus, int oldStatus)
    {
        LogApi.d("Call_Flow",
                "FRA_CallOutgoingMultiVideoCallMenu::onCallStatusChanged\t  Call in Coming - newStatus:"
                        + newStatus + "  oldStatus:" + oldStatus);

        switch (newStatus)
        {
        case 0:

            // Call status 0 removes pending message 0 so the timeout handler cannot act on it
            // afterwards.
            if (timeoutHandler.hasMessages(0))
            {
                timeoutHandler.removeMessages(0);
            }

            break;

        case 4:
            // Mute and add were disabled in initListeners. Here they are passed to
            // setCallButtonEnabled with no label view.
            CallMeetingUtils.setCallButtonEnabled(muteButton, null);
            CallMeetingUtils.setCallButtonEnabled(addButton, null);
            break;
        default:
            break;
        }

    }

    @Override
    protected void onScheduleMeetingResult(MeetingEventBaseInfo meetingEventBaseInfo)
    {
        super.onScheduleMeetingResult(meetingEventBaseInfo);
        // A non-zero command result passes the end button to setCallButtonEnabled. Only a zero
        // result cancels the pending timeout message.
        if (meetingEventBaseInfo.getCmdResult() != 0)
        {
            CallMeetingUtils.setCallButtonEnabled(endButton, null);
        }
        else
        {
            if (timeoutHandler.hasMessages(0))
            {
                timeoutHandler.removeMessages(0);
            }
        }
    }

    /**
     * Set event frame behavior.
     * 
     * @param eventNotifier
     */
    public void setEventListener(IntentHandler eventNotifier)
    {
        this.eventNotifier = eventNotifier;
    }

    /**
     * Set the click listener of the mute button.
     * 
     * @param l
     */
    public void setMuteClickListener(View.OnClickListener l)
    {
        if (muteButton != null)
        {
            muteButton.setOnClickListener(l);
        }
        else
        {
            muteClickListener = l;
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.call_fragment_004_bottom_frame_outgoing_multi_video;
    }

    @Override
    protected void initListeners()
    {
        // Both stay disabled until a status 4 change reaches onCallStatusChanged.
        muteButton.setEnabled(false);
        addButton.setEnabled(false);
    }
}
