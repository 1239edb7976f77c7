/*
 * A dialog-styled activity, 90% of the screen width, with one button, shown about the camera being
 * unavailable. When the IS_NEED_CHANGE_AUDIO extra is true, the button rejects the pending video
 * upgrade on the active session and opens the audio call screen before finishing. Otherwise the
 * button only finishes the activity.
 */
package com.huawei.rcs.modules.call;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.common.ACT_Base;
import com.huawei.xs.widget.call.session.CallSessionHelper;
import com.lorvetix.vtalk.R;

public class ACT_ShowNoCameraPermission extends ACT_Base implements
		View.OnClickListener {
	private Button confirmButton;
	private boolean isNeedChangeAudio;

	private void jumpToAudioCall() {
		Intent intent = new Intent(mContext, ACT_CallAudioCall.class);
		intent.putExtra("from", "ACT_ShowNoCameraPermission");
		intent.putExtra("to", "ACT_CallAudioCall");
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.alert_dialog_button_1:
			if (isNeedChangeAudio) {
				CallSession session = CallSessionHelper.findActiveSession();
				// With no active session the handler returns early, and the activity is not
				// finished.
				if (session == null) {
					return;

				}

				// to reject add video if exist
				session.rejectAddVideo();
				jumpToAudioCall();
			}
			this.finish();

			break;
		default:
			break;
		}
	}

	@Override
	protected void initViews() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		WindowManager.LayoutParams p = getWindow().getAttributes();
		// Width is 90% of the display width; for example, 1080 px gives 972. It is applied before
		// setContentView.
		p.width = (int) (dm.widthPixels * 0.9);
		getWindow().setAttributes(p);
		setContentView(R.layout.base_xsp_dialog_010_with_one_2_button);
		confirmButton = (Button) findViewById(R.id.alert_dialog_button_1);
	}

	@Override
	protected void initDatas() {
		// Defaults to false when the extra is missing, and then the button only finishes.
		isNeedChangeAudio = getIntent().getBooleanExtra(
				"IS_NEED_CHANGE_AUDIO", false);
	}

	@Override
	protected void bindEvents() {
		confirmButton.setOnClickListener(this);

	}
}
