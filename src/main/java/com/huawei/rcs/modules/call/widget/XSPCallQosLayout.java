/*
 * Shows a signal icon for call quality and, on request, a popup listing audio or video QoS figures
 * for a call session. Construction inflates the icon layout, builds the detached popup content and
 * caches its text views, sets the icon to yellow and records the active session id, then attaches
 * the listeners. showQosInfo reads the session's audio or video QoS object plus an eight-int
 * extension array from _CallApi, writes each figure into the cached views and shows the popup
 * centered horizontally over the root view. A local broadcast receiver for QoS reports is
 * registered only while the layout is attached to a window.
 */
package com.huawei.rcs.modules.call.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.rcs.call.AudioQosInfo;
import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.call.VideoQosInfo;
import com.huawei.rcs.call._CallApi;
import com.huawei.rcs.log.LogApi;
import com.huawei.xs.widget.call.session.CallSessionHelper;
import com.lorvetix.vtalk.R;

public class XSPCallQosLayout extends LinearLayout
{
    /**
     * Created once in inflateQosView with the QoS info view as content and focusable set to false;
     * showQosInfo shows it.
     */
    public PopupWindow popupWindow;
    private final Context context;
    private ImageView signalImage;
    private LinearLayout videoExtendLayout;
    private View qosInfoView;
    private ScrollView qosScrollView;
    /**
     * Holder for the popup's text views, filled in inflateQosView; every show method writes
     * through it, so inflateQosView must have run first.
     */
    private final QosInfoViews infoViews = new QosInfoViews();
    /**
     * Stays 0 unless initCurrentSession finds an active session at construction time; it is not
     * refreshed afterwards in this class.
     */
    long sessionId = 0L;
    
    /**
     * Held in a field so the same receiver object is passed to both registerReceiver and
     * unregisterReceiver.
     */
    private final BroadcastReceiver qosReceiver = new QosReportReceiver(this);
    
    private final OnClickListener clickListener = new QosDismissClickListener(this);
    
    private final OnTouchListener touchListener = new QosTouchListener(this);
    
    private final OnLongClickListener longClickListener = new QosLongClickListener(this);
    
    public XSPCallQosLayout(Context context)
    {
        this(context, null);
    }
    
    public XSPCallQosLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        init();
    }
    
    /**
     * Maps a diagnosis source code 0 to 14 to a label; every other code, including 15, falls to
     * the default and yields "NONE".
     */
    private String getDiagnoseReasonText(int reason)
    {
        String msg;
        switch (reason)
        {
            case 0:
                msg = "CAPTURE NO RUNNING";
                break;
            case 1:
                msg = "RENDER NO RUNNING";
                break;
            case 2:
                msg = "NO PACKET RECEIVED";
                break;
            case 3:
                msg = "PACKET MASS_LOSS";
                break;
            case 4:
                msg = "SRTP UNPACK";
                break;
            case 5:
                msg = "MULTI STREAM";
                break;
            case 6:
                msg = "PLAYLOAD TYPE NOT SUPPORT";
                break;
            case 7:
                msg = "DECODE EXCEPTION";
                break;
            case 8:
                msg = "PACKET EXCEPTION";
                break;
            case 9:
                msg = "JITTER BUFFER DISCARD";
                break;
            case 10:
                msg = "SIGNAL MUTE";
                break;
            case 11:
                msg = "LOSS PACKET";
                break;
            case 12:
                msg = "DISCARD PACKE";
                break;
            case 13:
                msg = "RENDER BLOCK";
                break;
            case 14:
                msg = "SIGNAL INTERMITTENCE";
                break;
            default:
                msg = "NONE";
                break;
        }
        return msg;
    }
    
    /**
     * Needs qosInfoView and qosScrollView from inflateQosView: the click goes on the popup
     * content, the touch on its scroll view, and the long click on this layout.
     */
    private void bindListeners()
    {
        qosInfoView.setOnClickListener(clickListener);
        qosScrollView.setOnTouchListener(touchListener);
        this.setOnLongClickListener(longClickListener);
    }
    
    private void bindSignalView(View view)
    {
        signalImage = (ImageView)view.findViewById(R.id.iv_mobile_signal1);
    }
    
    /**
     * Codes 0 to 5 map to labels; any other code returns null, which setVQMDiagnoseResult passes
     * straight to setText.
     */
    private String getDiagnoseResultText(int result)
    {
        String msg;
        
        switch (result)
        {
            case 0:
                msg = "NORMAL";
                break;
            case 1:
                msg = "INACTIVE";
                break;
            case 2:
                msg = "INTERMITTENCE";
                break;
            case 3:
                msg = "LOW_VOLUME";
                break;
            case 4:
                msg = "WITH_ECHO";
                break;
            case 5:
                msg = "WITH_NOISE";
                break;
            default:
                msg = null;
                break;
        }
        return msg;
    }
    
    /**
     * Order matters: signalImage must be bound before initCurrentSession calls setCallQOS, and the
     * popup views must exist before bindListeners attaches to them.
     */
    private void init()
    {
        // With attachToRoot true the inflated children are added to this layout and the returned
        // view is this layout itself, so the icon lookup searches it.
        View view = LayoutInflater.from(context).inflate(R.layout.call_xsw_qos_layout, this, true);
        bindSignalView(view);
        
        inflateQosView();
        
        initCurrentSession();
        
        bindListeners();
    }
    
    private void showAudioQosInfo(CallSession session)
    {
        // After getExtendPara the code reads all eight slots: [0] picks the title, [1] to [5] form
        // the loss detail, and [6] and [7] are used only by the video path as audio bit rates.
        int[] extendPara = new int[8];
        _CallApi.getExtendPara(session.getSessionId(), 1, extendPara);
        AudioQosInfo qosInfo = (AudioQosInfo)session.getAudioQos();
        
       
        int diagResult = session.getDiagnosesResult();
        int diagReason = session.getDiagnosesSrc();
        LogApi.d("V2OIP XSPCallQosLayout", "diagResult = " + diagResult + "    diagReason = " + diagReason);
       
        // The diagnosis views are updated before the null check, so they change even when
        // getAudioQos returns null.
        setVQMDiagnoseResult(diagResult);
        setVQMDiagnoseReason(diagReason);
        if (null != qosInfo)
        {
            // A delay of 0 is shown as "---"; otherwise the value gets a "ms" suffix, e.g. 120
            // becomes "120ms". Jitter below follows the same rule.
            if (0 == qosInfo.getDelay())
            {
                infoViews.delay.setText("---");
            }
            else
            {
                StringBuffer delay = new StringBuffer("").append(qosInfo.getDelay()).append("ms");
                infoViews.delay.setText(delay);
            }
            
            if (0 == qosInfo.getJitter())
            {
                infoViews.jitter.setText("---");
            }
            else
            {
                StringBuffer jitter = new StringBuffer("").append(qosInfo.getJitter()).append("ms");
                infoViews.jitter.setText(jitter);
            }
            
            // Dividing by 100 and then multiplying by 100 gives back the raw value, so "%.0f"
            // prints it rounded with a percent sign: a raw 250 is shown as "250%".
            double lostRatio = qosInfo.getLostRatio() / 100.0;
            
            StringBuilder lostRatioBuffer = new StringBuilder(String.format("%.0f", lostRatio * 100)).append("%");
            infoViews.lost.setText(lostRatioBuffer.toString());
            
            // Raw bit rates are divided by 1024 and printed with two decimals, e.g. 65536 becomes
            // "64.00kbps".
            double sendBitRate = qosInfo.getSendBitRate() / 1024.0;
            StringBuilder sendBitRateBuffer = new StringBuilder(String.format("%.2f", sendBitRate)).append("kbps");
            infoViews.sendBitRate.setText(sendBitRateBuffer.toString());
            
            double recvBitRate = qosInfo.getRecvBitRate() / 1024.0;
            StringBuilder recvBitRateBuffer = new StringBuilder(String.format("%.2f", recvBitRate)).append("kbps");
            infoViews.recvBitRate.setText(recvBitRateBuffer.toString());
            
            // The detail is shown only while the raw loss ratio is below 10000, otherwise "---";
            // extension values 40, 3, 2, 1, 34 in slots 1 to 5 read "40 (3 2 1) - 34".
            if (10000 > qosInfo.getLostRatio())
            {
                StringBuffer lostPkt = new StringBuffer("").append(extendPara[1])
                    .append(" (")
                    .append(extendPara[2])
                    .append(" ")
                    .append(extendPara[3])
                    .append(" ")
                    .append(extendPara[4])
                    .append(") - ")
                    .append(extendPara[5]);
                infoViews.lostDetail.setText(lostPkt);
            }
            else
            {
                infoViews.lostDetail.setText("---");
            }
            
            // Up and down speech levels are joined as, for example, "-20db/-25db".
            StringBuilder meanSpeechLevel = new StringBuilder("").append(qosInfo.getUpMeanSpeechLevel())
                .append("db/")
                .append(qosInfo.getDownMeanSpeechLevel())
                .append("db");
            infoViews.meanSpeechLevel.setText(meanSpeechLevel);
            
            setVoiceQosTitle(extendPara[0]);
        }
    }
    
    private void showRedSignal()
    {
        signalImage.setImageResource(R.drawable.call_signal_red);
    }
    
    /**
     * Video variant: same delay, jitter, loss and loss-detail rules as the audio path, plus
     * resolutions, frame rates, redundancy and network loss counts; unlike the audio path it
     * leaves the diagnosis views untouched.
     */
    private void showVideoQosInfo(CallSession session)
    {
        int[] extendPara = new int[8];
        _CallApi.getExtendPara(session.getSessionId(), 1, extendPara);
        VideoQosInfo qosInfo = (VideoQosInfo)session.getVideoQos();
        if (null != qosInfo)
        {
            if (0 == qosInfo.getDelay())
            {
                infoViews.delay.setText("---");
                LogApi.d("V2OIP XSPCallQosLayout", "showVideoQosInfoData 0 == qosInfo.getDelay()");
            }
            else
            {
                StringBuffer delay = new StringBuffer("").append(qosInfo.getDelay()).append("ms");
                infoViews.delay.setText(delay);
            }
            
            if (0 == qosInfo.getJitter())
            {
                infoViews.jitter.setText("---");
                LogApi.d("V2OIP XSPCallQosLayout", "showVideoQosInfoData 0 == qosInfo.getJitter()");
            }
            else
            {
                StringBuffer jitter = new StringBuffer("").append(qosInfo.getJitter()).append("ms");
                infoViews.jitter.setText(jitter);
            }
            
            double lostRatio = qosInfo.getLostRatio() / 100.0;
            
            StringBuilder lostRatioBuffer = new StringBuilder(String.format("%.0f", lostRatio * 100)).append("%");
            infoViews.lost.setText(lostRatioBuffer.toString());
            
            // Resolutions print as "width x height", e.g. "640 x 480"; the receive size goes to
            // imageSize and the send size to sendImageSize.
            StringBuffer recvResolution =
                new StringBuffer("").append(qosInfo.getRecvResWidth()).append(" x ").append(qosInfo.getRecvResHeight());
            infoViews.imageSize.setText(recvResolution);
            
            StringBuffer sendResolution =
                new StringBuffer("").append(qosInfo.getSendResWidth()).append(" x ").append(qosInfo.getSendResHeight());
            infoViews.sendImageSize.setText(sendResolution);
            
            StringBuffer sendFrameRate = new StringBuffer("").append(qosInfo.getSendFramRate()).append("fps");
            infoViews.sendFrameRate.setText(sendFrameRate);
            
            StringBuffer recvFrameRate = new StringBuffer("").append(qosInfo.getRecvFramRate()).append("fps");
            infoViews.recvFrameRate.setText(recvFrameRate);
            
            // Key, reference and non-reference redundancy rates, joined by slashes.
            StringBuilder keyRedundanceRate = new StringBuilder("").append(qosInfo.getKeyRedundanceRate())
                .append("/")
                .append(qosInfo.getRefRedundanceRate())
                .append("/")
                .append(qosInfo.getNoRefRedundanceRate());
            infoViews.redundanceRate.setText(keyRedundanceRate.toString());
            
            StringBuilder netLostPktCounts = new StringBuilder("").append(qosInfo.getNetLostPktCounts());
            infoViews.netLostPktCounts.setText(netLostPktCounts.toString());
            
            // Send rate is the video figure plus extendPara[6], each divided by 1024: 262144 and
            // 16384 give "256.00+16.00kbps". The receive rate below uses extendPara[7] the same
            // way.
            double sendBitRate = qosInfo.getSendBitRate() / 1024.0;
            StringBuffer sendBitRateBuffer = new StringBuffer(String.format("%.2f", sendBitRate));
            double sendAudioBitRate = extendPara[6] / 1024.0;
            
            sendBitRateBuffer.append("+").append(String.format("%.2f", sendAudioBitRate)).append("kbps");
            infoViews.sendBitRate.setText(sendBitRateBuffer);
            
            double recvBitRate = qosInfo.getRecvBitRate() / 1024.0;
            StringBuffer recvBitRateBuffer = new StringBuffer(String.format("%.2f", recvBitRate));
            double recvAudioBitRate = extendPara[7] / 1024.0;
            
            recvBitRateBuffer.append("+").append(String.format("%.2f", recvAudioBitRate)).append("kbps");
            infoViews.recvBitRate.setText(recvBitRateBuffer);
            
            if (10000 > qosInfo.getLostRatio())
            {
                StringBuffer lostPkt = new StringBuffer("").append(extendPara[1])
                    .append(" (")
                    .append(extendPara[2])
                    .append(" ")
                    .append(extendPara[3])
                    .append(" ")
                    .append(extendPara[4])
                    .append(") - ")
                    .append(extendPara[5]);
                infoViews.lostDetail.setText(lostPkt);
            }
            else
            {
                infoViews.lostDetail.setText("---");
            }
            
            // Speech levels come from the audio QoS object; when it is null the view keeps
            // whatever text it had before.
            AudioQosInfo audioInfo = session.getAudioQos();
            if (null != audioInfo)
            {
                StringBuilder meanSpeechLevel = new StringBuilder("").append(audioInfo.getUpMeanSpeechLevel())
                    .append("db/")
                    .append(audioInfo.getDownMeanSpeechLevel())
                    .append("db");
                infoViews.meanSpeechLevel.setText(meanSpeechLevel);
            }
            
            setVoiceQosTitle(extendPara[0]);
        }
        
    }
    
    /**
     * Starts the icon at yellow before any report has arrived.
     */
    private void initCurrentSession()
    {
        setCallQOS(1);
        CallSession session = CallSessionHelper.findActiveSession();
        if (null != session)
        {
            sessionId = session.getSessionId();
        }
        
    }
    
    private void showGreenSignal()
    {
        signalImage.setImageResource(R.drawable.call_signal_green);
        
    }
    
    private void showYellowSignal()
    {
        signalImage.setImageResource(R.drawable.call_signal_yellow);
        
    }
    
    private void inflateQosView()
    {
        // Inflated without a parent because it becomes the popup's content rather than a child of
        // this layout.
        qosInfoView = LayoutInflater.from(context).inflate(R.layout.call_qos_info, null);
        qosScrollView = (ScrollView)qosInfoView.findViewById(R.id.qos_info_scroll_view);
        videoExtendLayout = (LinearLayout)qosInfoView.findViewById(R.id.call_qos_video_extend);
        infoViews.title = (TextView)qosInfoView.findViewById(R.id.call_qos_title);
        infoViews.delay = (TextView)qosInfoView.findViewById(R.id.call_qos_delay);
        infoViews.jitter = (TextView)qosInfoView.findViewById(R.id.call_qos_jitter);
        infoViews.lost = (TextView)qosInfoView.findViewById(R.id.call_qos_lost);
        infoViews.sendBitRate = (TextView)qosInfoView.findViewById(R.id.call_qos_sendbitrate);
        infoViews.recvBitRate = (TextView)qosInfoView.findViewById(R.id.call_qos_recvbitrate);
        infoViews.lostDetail = (TextView)qosInfoView.findViewById(R.id.call_qos_lostdetail);
        infoViews.meanSpeechLevel = (TextView)qosInfoView.findViewById(R.id.call_qos_meanspeechlevel);
        infoViews.sendFrameRate = (TextView)qosInfoView.findViewById(R.id.call_qos_sendframerate);
        infoViews.recvFrameRate = (TextView)qosInfoView.findViewById(R.id.call_qos_recvframerate);
        infoViews.imageSize = (TextView)qosInfoView.findViewById(R.id.call_qos_imagesize);
        infoViews.sendImageSize = (TextView)qosInfoView.findViewById(R.id.call_qos_sendimagesize);
        infoViews.redundanceRate = (TextView)qosInfoView.findViewById(R.id.call_qos_redundancerate);
        infoViews.netLostPktCounts = (TextView)qosInfoView.findViewById(R.id.call_qos_netlostpktcounts);
        
        // VQM diagnosis views
        infoViews.vqmResult = (TextView)qosInfoView.findViewById(R.id.call_qos_vqm_result);
        infoViews.vqmReason = (TextView)qosInfoView.findViewById(R.id.call_qos_vqm_reason);
        infoViews.vqmResultFlag = (TextView)qosInfoView.findViewById(R.id.call_qos_vqm_result_flag);
        infoViews.vqmReasonFlag = (TextView)qosInfoView.findViewById(R.id.call_qos_vqm_reason_flag);
        popupWindow = new PopupWindow(qosInfoView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
    }
    
    private void registerQosReceiver()
    {
        // Reports arrive only through LocalBroadcastManager, so only broadcasts sent inside this
        // process with this action reach the receiver.
        LocalBroadcastManager.getInstance(context).registerReceiver(qosReceiver, new IntentFilter("com.huawei.rcs.call.QOS_REPORT"));
        
    }
    
    private void unregisterQosReceiver()
    {
        // LocalBroadcastManager.getInstance keeps one instance per process, so the application
        // context reaches the same manager used when registering.
        LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(qosReceiver);
    }
    
    /**
     * 0 shows green, 1 yellow and 2 red; any other value leaves the icon as it was.
     */
    final void setCallQOS(int qosIndex)
    {
        switch (qosIndex)
        {
            case 0:
                showGreenSignal();
                break;
            case 1:
                showYellowSignal();
                break;
            case 2:
                showRedSignal();
                break;
            default:
                break;
        }
    }
    
    private void setVQMDiagnoseReason(int reason)
    {
        String diagReason = getDiagnoseReasonText(reason);
        // Only reason 15 gets the neutral color; every other code is red. Both 15 and 16 display
        // "NONE", but 16 shows in red and 15 in color_1.
        if (15 != reason)
        {
            infoViews.vqmReason.setTextColor(Color.RED);
            infoViews.vqmReasonFlag.setTextColor(Color.RED);
        }
        else
        {
            infoViews.vqmReason.setTextColor(getResources().getColor(R.color.color_1));
            infoViews.vqmReasonFlag.setTextColor(getResources().getColor(R.color.color_1));
        }
        infoViews.vqmReason.setText(diagReason);
    }
    
    private void setVQMDiagnoseResult(int result)
    {
        String diagResult = getDiagnoseResultText(result);
        // Result 0 gets the neutral color; any nonzero code, including unmapped ones, turns the
        // text and its flag red.
        if (result != 0)
        {
            infoViews.vqmResult.setTextColor(Color.RED);
            infoViews.vqmResultFlag.setTextColor(Color.RED);
        }
        else
        {
            infoViews.vqmResult.setTextColor(getResources().getColor(R.color.color_1));
            infoViews.vqmResultFlag.setTextColor(getResources().getColor(R.color.color_1));
        }
        infoViews.vqmResult.setText(diagResult);
    }
    
    /**
     * Type values 1, 2 and 3 select the three specific titles; any other value, including 0, uses
     * the generic title.
     */
    private void setVoiceQosTitle(int type)
    {
        switch (type)
        {
            case 1:
                infoViews.title.setText(R.string.str_call_talk_qos_p2p);
                break;
            case 2:
                infoViews.title.setText(R.string.str_call_talk_qos_p2n);
                break;
            case 3:
                infoViews.title.setText(R.string.str_call_talk_qos_n2n);
                break;
            default:
                infoViews.title.setText(R.string.str_call_talk_qos);
                break;
        }
    }
    
    /**
     * Session type 0 fills the audio view and 1 the video view; any other type shows nothing. The
     * popup's y offset is -150 for audio and -50 for video.
     */
    public void showQosInfo(CallSession activeSession)
    {
        switch (activeSession.getType())
        {
            // audio call
            case 0: 
                showAudioQosInfo(activeSession);
                popupWindow.showAtLocation(getRootView(), Gravity.CENTER_HORIZONTAL, 0, -150);
                break;
            // video call
            case 1:
                // Only this branch changes the visibility of the extra video section.
                videoExtendLayout.setVisibility(View.VISIBLE);
                showVideoQosInfo(activeSession);
                popupWindow.showAtLocation(getRootView(), Gravity.CENTER_HORIZONTAL, 0, -50);
                break;
            default:
                break;
        }
        
    }
    
    /**
     * Registering on attach and unregistering on detach keeps the two calls paired for each attach
     * cycle.
     */
    @Override
	protected void onAttachedToWindow()
    {
        registerQosReceiver();
        super.onAttachedToWindow();
    }
    
    @Override
	protected void onDetachedFromWindow()
    {
        unregisterQosReceiver();
        super.onDetachedFromWindow();
    }
    
}
