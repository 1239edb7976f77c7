/*
 * Wraps a single video surface handed in from outside: setVideoFrame stores it, showVideo adds it
 * and makes this view visible, and hideVideo hides the view and removes all children. While
 * attached to a window, it also listens for the first-frame broadcast.
 */
package com.huawei.rcs.modules.call.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

public class XSPSingleVideo extends RelativeLayout{
	
	private final Context context;

	final String className = getClass().getName();
	
	
	private SurfaceView videoView;
    
	private final BroadcastReceiver firstFrameReceiver = new SingleVideoFirstFrameReceiver(this);

	public XSPSingleVideo(Context context) {
		super(context);
		this.context = context;
	}

	public XSPSingleVideo(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	} 

	public XSPSingleVideo(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	public void hideVideo(){
		this.setVisibility(View.GONE);
		this.removeAllViews();
	}

	/**
	 * Call setVideoFrame first and hideVideo between calls, since adding a null view or a view
	 * that already has a parent throws.
	 */
	public void showVideo(){
		this.addView(videoView);
		this.setVisibility(View.VISIBLE);
	}

	
	public void setVideoFrame(SurfaceView videoView){
		this.videoView = videoView;
	}

	
	/**
	 * The receiver is registered on attach and unregistered on detach, so it lives exactly as long
	 * as the window attachment.
	 */
	@Override
	protected void onAttachedToWindow(){
		LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(firstFrameReceiver,
				new IntentFilter("com.huawei.rcs.call.VIDEO_FIRST_FRAME_ARRIVED"));
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow()
	{
		LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(firstFrameReceiver);
		super.onDetachedFromWindow();
	}
}
