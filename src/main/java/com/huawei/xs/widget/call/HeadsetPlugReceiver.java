/*
 * Moves audio off the speakerphone while a wired headset is plugged and turns it back on when the
 * headset is unplugged, based on the state extra of headset broadcasts. Plugging sets speakerOn to
 * true, switches the speakerphone off and disables the button. Any other state clears speakerOn,
 * re-enables the button and switches the speakerphone on. A RuntimeException is logged and
 * swallowed, so steps after it are skipped.
 */
package com.huawei.xs.widget.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.log.LogApi;

class HeadsetPlugReceiver extends BroadcastReceiver
{
    HeadsetPlugReceiver(XSWSwitchSpeakerImageButton xswswitchspeakerimagebutton)
    {
        speakerButton = xswswitchspeakerimagebutton;
    }

    public void onReceive(Context context, Intent intent)
    {
        try
        {
            LogApi.d(" V2OIP OneUIWidgetSwitchSpeaker", (new StringBuilder()).append("headerSetStateChangeReceiver BroadcastReceiver onReceive: ").append("receive broadcast:").append(intent.getAction()).toString());
            // Only the value 1 counts as plugged. A missing extra reads as 0 and is handled as
            // unplugged.
            if(1 == intent.getIntExtra("state", 0))
            {
                LogApi.d(" V2OIP OneUIWidgetSwitchSpeaker", (new StringBuilder()).append("headerSetStateChangeReceiver BroadcastReceiver onReceive: ").append("receive broadcast:").append(intent.getAction()).append("is plugged").toString());
                // speakerOn is set before the speakerphone is switched off. BluetoothStateReceiver
                // reads this flag to decide whether to turn the speakerphone back on after SCO
                // disconnects.
                speakerButton.speakerOn = true;
                speakerButton.setSpeakerphoneOff();
                speakerButton.setEnabled(false);
            } else
            {
                LogApi.d(" V2OIP OneUIWidgetSwitchSpeaker", (new StringBuilder()).append("headerSetStateChangeReceiver BroadcastReceiver onReceive: ").append("receive broadcast:").append(intent.getAction()).append("is unplugged").toString());
                // Clearing speakerOn lets a later SCO disconnect in BluetoothStateReceiver turn
                // the speakerphone on again.
                speakerButton.speakerOn = false;
                speakerButton.setEnabled(true);
                speakerButton.setSpeakerphoneOn();
            }
        }
        catch(RuntimeException runtimeexception)
        {
            LogApi.e(" V2OIP OneUIWidgetSwitchSpeaker", (new StringBuilder()).append("headerSetStateChangeReceiver RuntimeException").append(runtimeexception.getMessage()).toString());
        }
    }

    final XSWSwitchSpeakerImageButton speakerButton;
}
