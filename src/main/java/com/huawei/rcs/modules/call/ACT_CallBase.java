/*
 * Base class for call screens. In `onCreate` it sets up call status texts, hides the title bar,
 * initializes the widget toolbox once, logs the caller and callee extras, and then runs three
 * setup hooks that subclasses must implement, in the order `initState`, `initListeners`,
 * `registerReceivers`. It also swallows the back key so the call screen cannot be left that way.
 */
package com.huawei.rcs.modules.call;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.huawei.rcs.log.LogApi;
import com.huawei.xs.widget.base.frame.IntentHandler;
import com.huawei.xs.widget.base.WidgetToolbox;
import com.huawei.xs.widget.call.frame.XSCallActivity;
import com.huawei.xs.widget.call.service.CallSessionInfo;

public abstract class ACT_CallBase extends XSCallActivity {

	/**
	 * Each activity instance gets its own forwarder bound to itself.
	 */
	protected IntentHandler baseFrame = new IntentForwarder(this);

	public IntentHandler getBaseFrame() {
		return baseFrame;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppInitializer.setCallStatusTextIds();
		// Window features must be requested before any content view is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// initialize the widget toolbox once
		if (!WidgetToolbox.isInitialized(mContext)) {
			WidgetToolbox.init(mContext);
		}

		Intent intent = getIntent();
		if (intent != null) {
			String from = intent.getStringExtra("from");
			String to = intent.getStringExtra("to");
			// Logged only when both extras are present.
			if (from != null && to != null) {
				LogApi.d("ACT_CallBase", " ACT_CallBase::  From "
						+ from + " to " + to);
			}
		}
		// Subclass state is set up before listeners that may read it, and receivers are registered
		// last.
		initState();
		initListeners();
		registerReceivers();
	}

	/**
	 * No-op hook that subclasses may override.
	 */
	protected void handleIntent(Intent intent) {
	}

	protected abstract void initState();

	protected abstract void initListeners();

	protected abstract void registerReceivers();

	public abstract CallSessionInfo getCallSessionInfo();

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes the back key, so the default handling that would close the
			// activity never runs.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
