package com.huawei.rcs.call;

import android.content.Intent;

import com.huawei.rcs.common.PeerInfo;
import com.huawei.rcs.log.LogApi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the RCS SDK's call session (the SDK can't be had): one call of this device, audio or
 * video, one-to-one or a conference. Requests are applied on a later turn of the main looper, as
 * the SDK's engine reports them; each change goes out as the SDK's local broadcast, and an ended
 * one-to-one call is written to the call log. What the other side does is {@link FarEnd}.
 */
public class CallSession implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Statuses, as the app compares them. */
    static final int IDLE = 0, OUTGOING = 1, INCOMING = 2, ALERTING = 3, TALKING = 4, HOLD = 5;
    static final int AUDIO = 0, VIDEO = 1;

    long sessionId;
    private final PeerInfo peer;
    final boolean outgoing;
    private final boolean conf;
    private final String referredBy;
    final long beginTime = System.currentTimeMillis();
    private int status;
    private int type;
    private long occurDate = beginTime;
    long connectTime;
    /** The type one side asked to change to and the other has not answered yet; -1 for none. */
    int requestedType = -1;
    boolean requestedByFarEnd;
    String transferTarget;
    /** For a conference: the calls it takes over once it is set up. */
    final List<CallSession> merged = new ArrayList<CallSession>();
    final List<ConfParticipant> participants = new ArrayList<ConfParticipant>();
    /** For a conference: whether a number called into it has joined. */
    boolean joined;

    CallSession(String number, int type, boolean outgoing, boolean conf, String referredBy) {
        this.peer = new PeerInfo(number);
        this.type = type;
        this.outgoing = outgoing;
        this.conf = conf;
        this.referredBy = referredBy;
        this.status = outgoing ? OUTGOING : INCOMING;
    }

    public long getSessionId() {
        return sessionId;
    }

    public PeerInfo getPeer() {
        return peer;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public boolean isConf() {
        return conf;
    }

    /** When the call was set up, and from its answer on, when it was answered. */
    public long getOccurDate() {
        return occurDate;
    }

    public String getRefferredByUri() {
        return referredBy;
    }

    public List getParticipantList() {
        return new ArrayList<ConfParticipant>(participants);
    }

    /** This stand-in carries no SIP message bodies. */
    public String getSipContent(int part) {
        return null;
    }

    /** 0: a plain call, not a rich one. */
    public int getDetailsType() {
        return 0;
    }

    /** The media engine measures nothing: every figure is 0. */
    public AudioQosInfo getAudioQos() {
        return new AudioQosInfo();
    }

    public VideoQosInfo getVideoQos() {
        return new VideoQosInfo();
    }

    public int getDiagnosesResult() {
        return 0;
    }

    public int getDiagnosesSrc() {
        return 0;
    }

    /** Answers an incoming call: 1 with video if the call offers it, 0 with voice only. */
    public void accept(final int mediaType) {
        CallApi.post(new Runnable() {
            public void run() {
                if (status == INCOMING) {
                    CallApi.ring(false);
                    if (mediaType == AUDIO && type == VIDEO) {
                        type = AUDIO;
                    }
                    setStatus(TALKING);
                }
            }
        });
    }

    public void stopAlerting() {
        if (status == INCOMING) {
            CallApi.ring(false);
        }
    }

    public void terminate() {
        CallApi.post(new Runnable() {
            public void run() {
                end(false, 0);
            }
        });
    }

    public void hold() {
        CallApi.post(new Runnable() {
            public void run() {
                if (status == TALKING) {
                    setStatus(HOLD);
                }
            }
        });
    }

    public void unHold() {
        CallApi.post(new Runnable() {
            public void run() {
                if (status == HOLD) {
                    setStatus(TALKING);
                }
            }
        });
    }

    public void mute() {
        CallApi.audio().setMicrophoneMute(true);
    }

    public void unMute() {
        CallApi.audio().setMicrophoneMute(false);
    }

    /** 0: the phone's own call takes the audio device, 1: it gives it back. No media flows here. */
    public void optAudioRes(int op) {
        LogApi.d("CallSession", "session " + sessionId + " audio resource " + (op == 0 ? "released" : "taken back"));
    }

    /** The tones go to the far end in the media stream, which this stand-in does not carry. */
    public void sendDtmf(String key) {
        LogApi.d("CallSession", "session " + sessionId + " DTMF " + key);
    }

    /** The local camera starts with the video window. */
    public void showVideoWindow() {
        if (type == VIDEO) {
            CallApi.send(new Intent("com.huawei.rcs.call.CAMERA_STARTED").putExtra("call_session", this));
        }
    }

    public void hideVideoWindow() {
    }

    /** Starts the local video and asks the far end to add video; it answers through {@link FarEnd#video}. */
    public void addVideo() {
        CallApi.post(new Runnable() {
            public void run() {
                if (status == TALKING && type == AUDIO && requestedType < 0) {
                    requestedType = VIDEO;
                    requestedByFarEnd = false;
                    startVideo();
                }
            }
        });
    }

    /** Readies the local video for the call. A request of the far end's stays unanswered. */
    public void prepareVideo() {
        startVideo();
    }

    /**
     * Starts the local video of the call; a device with no camera reports the media error (media
     * type video, error type 1: the camera can't be used).
     */
    void startVideo() {
        CallApi.post(new Runnable() {
            public void run() {
                if (CallApi.getCameraCount() == 0) {
                    CallApi.send(new Intent("com.huawei.rcs.call.MEDIA_ERROR").putExtra("media_type", VIDEO)
                            .putExtra("media_error_type", 1));
                }
            }
        });
    }

    /** Takes up the far end's request to add video. */
    public void acceptAddVideo() {
        CallApi.post(new Runnable() {
            public void run() {
                if (requestedByFarEnd && requestedType == VIDEO) {
                    setType(VIDEO);
                }
            }
        });
    }

    public void rejectAddVideo() {
        CallApi.post(new Runnable() {
            public void run() {
                if (requestedByFarEnd) {
                    requestedType = -1;
                }
            }
        });
    }

    /** Drops the video of the call, or withdraws this side's request to add it. */
    public void removeVideo() {
        CallApi.post(new Runnable() {
            public void run() {
                if (type == VIDEO) {
                    setType(AUDIO);
                } else if (!requestedByFarEnd) {
                    requestedType = -1;
                }
            }
        });
    }

    /** Hands the far end over to the number; the far end tells the outcome ({@link FarEnd#transferred}). */
    public void callUnattendedTransfer(String number) {
        LogApi.d("CallSession", "session " + sessionId + " transfer to " + number);
        transferTarget = number;
    }

    /** Calls more numbers into this conference. */
    public void inviteParticipant(String subject, List numbers, String extra) {
        if (!conf || numbers == null) {
            return;
        }
        for (Object number : numbers) {
            if (participant((String) number) == null) {
                participants.add(new ConfParticipant((String) number, INCOMING));
            }
        }
        sendParticipants();
    }

    ConfParticipant participant(String number) {
        for (ConfParticipant part : participants) {
            if (part.getPeerInfo().getNumber().equals(number)) {
                return part;
            }
        }
        return null;
    }

    void sendParticipants() {
        CallApi.send(new Intent("com.huawei.rcs.call.CONF_PTPT_LIST_CHANGED").putExtra("conference_participant_list",
                new ArrayList<ConfParticipant>(participants)));
    }

    void sendConfStatus(int confStatus, int errorCode) {
        CallApi.send(new Intent("com.huawei.rcs.call.CONF_STATUS_CHANGED").putExtra("call_session", this)
                .putExtra("conference_status", confStatus).putExtra("conference_error_code", errorCode));
    }

    /** Tells of the new call; an outgoing one-to-one call then rings at the far end. */
    void started() {
        sendStatus(IDLE);
        if (outgoing && !conf) {
            CallApi.post(new Runnable() {
                public void run() {
                    if (status == OUTGOING) {
                        holdOthers();
                        setStatus(ALERTING);
                    }
                }
            });
        }
    }

    private void sendStatus(int oldStatus) {
        CallApi.send(new Intent("com.huawei.rcs.call.STATUS_CHANGED").putExtra("call_session", this)
                .putExtra("new_status", status).putExtra("old_status", oldStatus));
    }

    /** One call talks at a time: a new call from here, or one that starts talking, holds the others. */
    private void holdOthers() {
        for (CallSession other : CallApi.getCallSessionList()) {
            if (other != this && !other.conf && other.status == TALKING) {
                other.setStatus(HOLD);
            }
        }
    }

    void setStatus(int newStatus) {
        if (newStatus == TALKING && !conf) {
            holdOthers();
        }
        int oldStatus = status;
        status = newStatus;
        if (newStatus == TALKING && connectTime == 0) {
            connectTime = System.currentTimeMillis();
            occurDate = connectTime;
        }
        sendStatus(oldStatus);
        if (newStatus == TALKING && type == VIDEO) {
            CallApi.send(new Intent("com.huawei.rcs.call.VIDEO_FIRST_FRAME_ARRIVED"));
        }
    }

    void setType(int newType) {
        int oldType = type;
        type = newType;
        requestedType = -1;
        CallApi.send(new Intent("com.huawei.rcs.call.TYPE_CHANGED").putExtra("call_session", this)
                .putExtra("new_type", newType).putExtra("old_type", oldType));
        if (newType == VIDEO && status == TALKING) {
            CallApi.send(new Intent("com.huawei.rcs.call.VIDEO_FIRST_FRAME_ARRIVED"));
        }
    }

    /**
     * The answer of the far end, or for a conference of its focus, which then takes the calls over:
     * they end on a later turn, once the conference is told to be set up.
     */
    void answered() {
        if (status != OUTGOING && status != ALERTING) {
            return;
        }
        setStatus(TALKING);
        if (conf) {
            sendConfStatus(0, 0);
            CallApi.post(new Runnable() {
                public void run() {
                    for (CallSession call : merged) {
                        call.quit();
                    }
                }
            });
        }
    }

    /** Ends a call taken over by a conference: logged, but no longer shown as a call of its own. */
    void quit() {
        CallApi.close(this);
        CallLogApi.log(this);
        status = IDLE;
    }

    /**
     * Ends the call from this side or the far end's. The call leaves the session list before its
     * status goes to 0, as the screens close once the list is empty.
     */
    void end(boolean byFarEnd, int errorCode) {
        if (status == IDLE) {
            return;
        }
        boolean missed = !outgoing && connectTime == 0;
        CallApi.ring(false);
        CallApi.close(this);
        if (!conf) {
            CallLogApi.log(this);
        }
        setStatus(IDLE);
        if (conf) {
            sendConfStatus(2, errorCode);
        }
        if (missed && byFarEnd) {
            CallApi.send(new Intent("com.huawei.rcs.call.MISS_CALL").putExtra("caller", peer.getNumber())
                    .putExtra("time", beginTime));
        }
    }
}
