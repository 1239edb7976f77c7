/*
 * Tracks Bluetooth SCO audio state broadcasts and adjusts audio routing and the speaker button it
 * was built with. When SCO connects, it asks CallApi to switch routing if SCO is not already on,
 * and it clears the button's selection while the speakerphone is on. When SCO disconnects, it may
 * turn the speakerphone back on. A RuntimeException is logged and swallowed, so any steps after
 * the failing one are skipped for that broadcast.
 */
package com.huawei.xs.widget.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.log.LogApi;

class BluetoothStateReceiver extends BroadcastReceiver
{
    BluetoothStateReceiver(XSWSwitchSpeakerImageButton xswswitchspeakerimagebutton)
    {
        speakerButton = xswswitchspeakerimagebutton;
    }

    public void onReceive(Context context, Intent intent)
    {
        try
        {
            // A missing extra defaults to 0, and the branch below treats 0 as a disconnect.
            int scoState = intent.getIntExtra("android.media.extra.SCO_AUDIO_STATE", 0);
            LogApi.d(" V2OIP OneUIWidgetSwitchSpeaker", (new StringBuilder()).append("bluetoothStateChangeReciever:").append(scoState).toString());
            if(scoState == 1)
            {
                LogApi.d(" V2OIP OneUIWidgetSwitchSpeaker", "bluetoothStateChangeReciever:BLUETOOTH_STATE_CONNECTED");
                // Routing is requested only while SCO is not yet on, so a repeated connect
                // broadcast makes no second switch call.
                if(!speakerButton.audioManager.isBluetoothScoOn())
                    CallApi.switchSpeakerTo(3);
                if(speakerButton.audioManager.isSpeakerphoneOn())
                    speakerButton.setSelected(false);
            } else
            if(scoState == 0)
            {
                LogApi.d(" V2OIP OneUIWidgetSwitchSpeaker", "bluetoothStateChangeReciever:BLUETOOTH_STATE_DISCONNECTED");
                // All three must hold: the button should start selected, it is not selected now,
                // and speakerOn is false. HeadsetPlugReceiver sets speakerOn to true while a
                // headset is plugged, which blocks this step.
                if(speakerButton.defaultSelected && !speakerButton.isSelected() && !speakerButton.speakerOn)
                    speakerButton.setSpeakerphoneOn();
            }
        }
        catch(RuntimeException runtimeexception)
        {
            LogApi.e(" V2OIP OneUIWidgetSwitchSpeaker", (new StringBuilder()).append("bluetoothStateChangeReciever RuntimeException").append(runtimeexception.getMessage()).toString());
        }
    }

    /**
     * Widget whose audioManager, flags and selection this receiver reads and changes.
     */
    final XSWSwitchSpeakerImageButton speakerButton;
}
