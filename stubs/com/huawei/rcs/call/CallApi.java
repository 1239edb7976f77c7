package com.huawei.rcs.call;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.SurfaceView;

import com.huawei.rcs.log.LogApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the RCS SDK's call API (the SDK and the IMS network behind it can't be had). It keeps
 * the calls of this device and applies each request on a later turn of the main looper, as the
 * SDK's engine reports back, sending every change as the SDK's local broadcasts. The far end of a
 * call is {@link FarEnd}. No media flows: video goes to plain SurfaceViews, sound settings to
 * android's AudioManager, and incoming calls ring with the default ringtone.
 */
public class CallApi {

    /** Asked by the engine whether a call referred to this device by a transfer may ring. */
    public interface CallBack {
        boolean checkReferredCall(String referredBy);
    }

    private static final String TAG = "CallApi";

    static Context context;
    private static Handler engine;
    private static CallBack callBack;
    private static final List<CallSession> sessions = new ArrayList<CallSession>();
    private static long lastSessionId = 0;
    private static int camera = 0;
    private static Ringtone ringtone;

    public static void init(Application application) {
        context = application.getApplicationContext();
        engine = new Handler(Looper.getMainLooper());
    }

    public static void setCallBack(CallBack cb) {
        callBack = cb;
    }

    public static void setConfig(int item, int index, String value) {
    }

    public static void setCustomCfg(String name, String value) {
    }

    public static void setDtmfMode(boolean inband) {
    }

    public static void setPauseMode(int mode) {
    }

    public static void setVideoRenderRotate(int degrees) {
    }

    public static void setCameraRotate(int degrees) {
    }

    public static CallSession initiateAudioCall(String number) {
        return open(new CallSession(number, CallSession.AUDIO, true, false, null));
    }

    public static CallSession initiateVideoCall(String number) {
        CallSession session = open(new CallSession(number, CallSession.VIDEO, true, false, null));
        session.startVideo();
        return session;
    }

    /** The extras go to the far end with the invitation; the call itself is a video call. */
    public static CallSession initiateVideoCallWithExtParas(String number, Intent extParas) {
        return initiateVideoCall(number);
    }

    /** Dials the supplementary-service code of the given type, or the number when one is given. */
    public static CallSession initiateSsopCall(int type, String number) {
        return initiateAudioCall(number == null || number.length() == 0 ? getSSOpNumberByType(type) : number);
    }

    /**
     * The network codes (3GPP TS 22.030) that turn call forwarding on and off: 2/3 unconditional,
     * 4/5 when busy, 6/7 on no reply, 8/9 when not reachable. Null for any other type.
     */
    public static String getSSOpNumberByType(int type) {
        String[] codes = {"21", "67", "61", "62"};
        if (type < 2 || type > 9) {
            return null;
        }
        return (type % 2 == 0 ? "*" : "#") + codes[type / 2 - 1] + "#";
    }

    public static List<CallSession> getCallSessionList() {
        return new ArrayList<CallSession>(sessions);
    }

    public static CallSession getCallSessionById(long sessionId) {
        for (CallSession session : sessions) {
            if (session.getSessionId() == sessionId) {
                return session;
            }
        }
        return null;
    }

    /** The call being talked in, or null when none is. */
    public static CallSession getForegroudCallSession() {
        for (CallSession session : sessions) {
            if (session.getStatus() == CallSession.TALKING) {
                return session;
            }
        }
        return null;
    }

    /** 1 routes the call to the loudspeaker, any other route to the earpiece. */
    public static void switchSpeakerTo(int route) {
        audio().setSpeakerphoneOn(route == 1);
    }

    public static SurfaceView createLocalVideoView(Context ctx) {
        return new SurfaceView(ctx);
    }

    public static SurfaceView createRemoteVideoView(Context ctx) {
        return new SurfaceView(ctx);
    }

    /** The views are plain SurfaceViews: the engine holds nothing to release. */
    public static void deleteLocalVideoView(SurfaceView view) {
    }

    public static void deleteRemoteVideoView(SurfaceView view) {
    }

    public static void deleteLocalPreviewSurface() {
    }

    public static int getCamera() {
        return camera;
    }

    public static int getCameraCount() {
        return Camera.getNumberOfCameras();
    }

    /** Turns to the next camera and tells it with the foreground call. */
    public static void switchCamera() {
        if (getCameraCount() < 2) {
            return;
        }
        camera = (camera + 1) % getCameraCount();
        send(new Intent("com.huawei.rcs.call.CAMERA_SWITCHED").putExtra("call_session", getForegroudCallSession()));
    }

    static CallSession open(CallSession session) {
        session.sessionId = ++lastSessionId == 255 ? ++lastSessionId : lastSessionId;
        sessions.add(session);
        LogApi.d(TAG, "session " + session.getSessionId() + " opened, number " + session.getPeer().getNumber());
        session.started();
        return session;
    }

    static void close(CallSession session) {
        sessions.remove(session);
    }

    /** True when the device's engine asked the app and it lets a call referred by this uri ring. */
    static boolean mayRing(String referredBy) {
        return referredBy == null || callBack == null || callBack.checkReferredCall(referredBy);
    }

    static void post(Runnable request) {
        engine.post(request);
    }

    static void send(Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    static AudioManager audio() {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    static void ring(boolean on) {
        if (on && ringtone == null) {
            ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
            if (ringtone != null) {
                ringtone.play();
            }
        } else if (!on && ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
    }
}
