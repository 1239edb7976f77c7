/*
 * Checks the in-call menu's mute and speaker buttons against the shadowed AudioManager. An
 * answered audio call is set up first, and then the bottom menu layout is inflated into a bare
 * activity. Each button is clicked twice: the first click must turn the microphone mute or the
 * loudspeaker on, and the second must turn it off.
 */
package com.huawei.xs.widget.call;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.View;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.call.FarEnd;
import com.lorvetix.vtalk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CallAudioButtonsTest {

    @Test
    public void theMenusMuteAndSpeakerButtonsSwitchTheMicrophoneAndLoudspeaker() {
        CallApi.init(RuntimeEnvironment.getApplication());
        CallSession call = CallApi.initiateAudioCall("13800000010");
        // The far end answers so that an active call exists before the buttons are clicked; the
        // idle delivers that state.
        FarEnd.answer(call);
        ShadowLooper.idleMainLooper();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The activity itself is plain, so the buttons' click handling must come with this layout.
        screen.setContentView(R.layout.call_fragment_007_bottom_frame_menu_layout_contain1);
        AudioManager audio = (AudioManager) screen.getSystemService(Context.AUDIO_SERVICE);
        View mute = screen.findViewById(R.id.ibtn_mute_switch);
        View speaker = screen.findViewById(R.id.ibtn_loudspeaker_switch);

        mute.performClick();
        assertTrue(audio.isMicrophoneMute());
        // The button's selected state follows the mute state.
        assertTrue(mute.isSelected());
        mute.performClick();
        assertFalse(audio.isMicrophoneMute());

        speaker.performClick();
        assertTrue(audio.isSpeakerphoneOn());
        speaker.performClick();
        assertFalse(audio.isSpeakerphoneOn());
    }
}
