/*
 * Plain holder of package-visible TextView fields for the call quality panel. The class assigns
 * none of them, so each field stays null until other code sets it.
 */
package com.huawei.rcs.modules.call.widget;

import android.widget.TextView;

/**
 * The text views of the call quality panel, one per figure.
 */
class QosInfoViews {
    TextView title;
    TextView delay;
    TextView jitter;
    TextView lost;
    TextView sendBitRate;
    TextView recvBitRate;
    TextView lostDetail;
    TextView meanSpeechLevel;
    TextView sendFrameRate;
    TextView recvFrameRate;
    TextView imageSize;
    TextView sendImageSize;
    TextView redundanceRate;
    TextView netLostPktCounts;
    TextView vqmResult;
    TextView vqmReason;
    TextView vqmResultFlag;
    TextView vqmReasonFlag;
}
