package com.huawei.xs.widget.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.call._CallApi;
import com.huawei.rcs.log.LogApi;

/**
 * This widget is to switch the device speaker phone on/off
 * And also automatically switch audio route to bluetooth type
 * if bluetooth headset is connected.
 */
public class XSWSwitchSpeakerImageButton extends ImageButton {
    final private Context context;
    AudioManager audioManager;
    private final BroadcastReceiver scoStateReceiver = new BluetoothStateReceiver(this);
    private final BroadcastReceiver speakerTypeReceiver = new CallTypeSpeakerReceiver(this);
    
    // the click listener
    View.OnClickListener clickListener = null;
    // this may be set by external to decide whether speaker phone should be switched on by default
    boolean defaultSelected = false;
    private final BroadcastReceiver headsetPlugReceiver = new HeadsetPlugReceiver(this);

    boolean speakerOn = false;

    public XSWSwitchSpeakerImageButton(Context context){
        this(context, null);
    }

    public XSWSwitchSpeakerImageButton(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        initAudio();
    }

    public XSWSwitchSpeakerImageButton(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        this.context = context;
        initAudio();
    }

    private void installClickListener() {
        // Installed through super because the overridden setOnClickListener only stores the
        // caller's listener.
        super.setOnClickListener(new SpeakerClickListener(this));
    }

    private void initAudio() {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        installClickListener();
    }
    
    private void registerReceivers() {
        // Headset-plug and SCO-state broadcasts come from the system, so they use the context.
        // TYPE_CHANGED is an in-process broadcast and goes through LocalBroadcastManager.
        context.registerReceiver(headsetPlugReceiver,
                new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        context.registerReceiver(scoStateReceiver,
                new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED));
        LocalBroadcastManager.getInstance(context).registerReceiver(speakerTypeReceiver,
                new IntentFilter("com.huawei.rcs.call.TYPE_CHANGED"));
    }
    
    private void unregisterReceivers() {
        // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. These calls rely on each detach following an attach.
        context.unregisterReceiver(headsetPlugReceiver);
        context.unregisterReceiver(scoStateReceiver);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(speakerTypeReceiver);
    }
    
    @Override
    protected void onAttachedToWindow() {
        registerReceivers();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        unregisterReceivers();
        super.onDetachedFromWindow();
    }

    /**
     * @param defaultSelected whether speaker should be set on by default
     */
    public void setDefaultSelected(boolean defaultSelected) {
        this.defaultSelected = defaultSelected;
    }

    /**
     * Stores the listener to be notified of clicks on the speaker button.
     * The button keeps its own internal click handler.
     * 
     * @param l the callback that will run
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        clickListener = l;
    }

    public void setSpeakerphoneOff() {
        LogApi.d(" V2OIP " + "OneUIWidgetSwitchSpeaker", "setSpeakerphoneOff");
        
        // if bluetooth is connected and sco is off, set bluetooth sco on
        if (_CallApi.isBluetoothAvailable() && !audioManager.isBluetoothScoOn()) {
            _CallApi.turnBluetoothSco(true);
        } else {
            CallApi.switchSpeakerTo(3);
        }
        // The button is deselected whichever route was chosen.
        setSelected(false);
    }

    public void setSpeakerphoneOn() {
        LogApi.d(" V2OIP " + "OneUIWidgetSwitchSpeaker", "setSpeakerphoneOn");
        
        CallApi.switchSpeakerTo(1);
        setSelected(true);
    }
}
