package com.huawei.xs.widget.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.huawei.rcs.log.LogApi;

/**
 * The mute image button which is capable to automatically mute/unmute the
 * microphone of focus call session.
 * You can just add this widget in your layout, that it just works
 */
public class XSWCallMuteImageButton extends ImageButton {
    final private Context context;
    /**
     * isMute is static, so every instance shares one mute flag; refreshMuteState copies it into
     * the selected state.
     */
    static boolean isMute = false;
    View.OnClickListener clickListener = null;
    
    private final BroadcastReceiver statusReceiver = new CallMuteStatusReceiver(this);
    private final BroadcastReceiver confStatusReceiver = new ConferenceStatusMuteReceiver(this);
    
    public static boolean isMute(){
        return isMute;
    }

    public XSWCallMuteImageButton(Context context){
        this(context, null);
    }
    
    public XSWCallMuteImageButton(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public XSWCallMuteImageButton(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs);
        this.context = context;
        init();
    }
    
    private void installClickListener() {
        // Installed through super because the overridden setOnClickListener below only stores the
        // caller's listener and never replaces this handler.
        super.setOnClickListener(new MuteClickListener(this));
    }
    
    private void init() {
        refreshMuteState();
        installClickListener();
    }
    
    private void refreshMuteState() {
        LogApi.d(" V2OIP " + "XSWCallMuteImageButton", "initData isMute: " + isMute);
        setSelected(isMute);
    }

    private void registerReceivers() {
        LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(statusReceiver,
                new IntentFilter("com.huawei.rcs.call.STATUS_CHANGED"));
        LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(confStatusReceiver,
                new IntentFilter("com.huawei.rcs.call.CONF_STATUS_CHANGED"));
    }
    
    private void unregisterReceivers() {
        LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(statusReceiver);
        LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(confStatusReceiver);
    }
    
    @Override
    protected void onAttachedToWindow() {
        // The selected state is refreshed on every attach, because the shared flag can change
        // while the view is detached and its receivers are unregistered.
        refreshMuteState();
        registerReceivers();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        unregisterReceivers();
        super.onDetachedFromWindow();
    }
    
    /**
     * Stores the listener to be notified of clicks on the mute button.
     * The button keeps its own internal click handler.
     * 
     * @param l the callback that will run
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // super is not called, so the internal mute handler set in init stays in place; the
        // caller's listener is only kept in clickListener.
        clickListener = l;
    }
}
