/*
 * Plays short dial-pad tones. initTone must run first, with an Activity, because the context is
 * cast to one: it keeps the context and, under the lock, creates one ToneGenerator on the music
 * stream at volume 50 and points the activity's volume keys at that stream. playTone then sounds a
 * tone for 150 ms, but only when the system DTMF setting is on (1 when unset) and the ringer is
 * neither silent nor on vibrate. releaseTone frees the generator and clears it, so a later
 * initTone builds a new one.
 */
package com.huawei.xs.widget.base.util;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.provider.Settings;

import com.huawei.rcs.log.LogApi;

/**
 * Dtmf Tone 管理器
 */
public class DtmfToneUtil {

	private static Context appContext;

	private static ToneGenerator toneGenerator = null;
	private static Object lock = new Object();

	/**
	 * 释放发声器
	 */
	public static void releaseTone() {
		synchronized (lock) {		
			if (toneGenerator != null) {
				toneGenerator.release();
				setToneGenerator(null);
			}			
		}

	}

	/**
	 * 播放Tone
	 * 
	 * @param tone
	 */
	public static void playTone(int tone) {
		boolean isPlayDtmF = Settings.System.getInt(((Activity) appContext).getContentResolver(),
				Settings.System.DTMF_TONE_WHEN_DIALING, 1) == 1;

		if (isPlayDtmF && toneGenerator != null) {
			AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
			int ringerMode = audioManager.getRingerMode();

			if ((ringerMode == AudioManager.RINGER_MODE_SILENT) || (ringerMode == AudioManager.RINGER_MODE_VIBRATE)) {
				LogApi.d("XSDTMFToneUtil", "playTone the device is in silent mode");
			} else {
				synchronized (lock) {
					toneGenerator.startTone(tone, 150);
				}				
			}			
		} else {
			LogApi.d("XSDTMFToneUtil", "playTone the device is seted don't played the audible DTMF tones or null == toneGenerator");
		}

	}

	/**
	 * 初始化Tone
	 * 
	 * @param context
	 */
	public static void initTone(Context context) {
		appContext = context;
		synchronized (lock) {
			if (toneGenerator == null) {
					setToneGenerator(new ToneGenerator(AudioManager.STREAM_MUSIC, 50));
					((Activity) appContext).setVolumeControlStream(AudioManager.STREAM_MUSIC);
			}		
		}
		
	}

	private static synchronized void setToneGenerator(ToneGenerator _toneGenerator) {
		toneGenerator = _toneGenerator;
	}

}
