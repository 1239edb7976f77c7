/*
 * Reads QR codes whose text carries a TvClient: prefix and opens the family info screen in mode 2
 * for the number that remains. Results arrive either through onDecodeResult, which strips the
 * prefix and posts a delayed runnable, or through onDecodeMessage, which moves the message to the
 * UI thread for handleDecodeMessage. Text without the prefix shows a decode-failed tip. An image
 * picked for request 10002 is decoded by a BitmapDecodeTask on TaskExecutor. openFamilyInfo builds
 * the contact from the contacts database or, failing that, from a name or numbered default name
 * kept in preferences by the family info screen.
 */
package com.huawei.rcs.modules.contacts;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.Result;
import com.huawei.qrcode.CaptureActivity;
import com.huawei.qrcode.callback.DecodeMessageListener;
import com.huawei.qrcode.callback.DecodeResultListener;
import com.huawei.qrcode.task.BitmapDecodeTask;
import com.huawei.rcs.common.widget.XSWTipsBarController;
import com.huawei.rcs.common.widget.XSWTipsBarView;
import com.huawei.xs.component.base.widegt.TitlebarActionListener;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.huawei.xs.widget.base.util.NumberFormatUtil;
import com.huawei.xs.widget.base.util.TaskExecutor;
import com.huawei.xs.widget.contacts.db.ContactsDbManager;
import com.lorvetix.vtalk.R;

public class ACT_LookAfterQRCodeCapture extends CaptureActivity implements DecodeMessageListener, DecodeResultListener {

	private final int requestCode = 10002;
	private XSWTipsBarView tipsBar;
	/**
	 * Created with the activity but bound to the tips bar view only in onCreate, so tips cannot be
	 * shown before onCreate has run.
	 */
	private final XSWTipsBarController tipsBarController
	                    = new QRCodeTipsBarController(this);
	
	private TextView topGuideText;
	private TextView bottomGuideText;
	
	private XSPTitlebarView titleBar;
	private final TitlebarActionListener titleBarListener = new QRCodeTitleListener(this);
	
	/*
	 * (non-Javadoc)
	 * @see com.huawei.qrcode.CaptureActivity#onScanStarted()
	 */
	@Override
	protected void onScanStarted() {
		super.onScanStarted();
		// The guide texts are shown when scanning starts and hidden again in onPause.
		topGuideText.setVisibility(View.VISIBLE);
		bottomGuideText.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		topGuideText.setVisibility(View.GONE);
		bottomGuideText.setVisibility(View.GONE);
	}

	/*
	 * (non-Javadoc)
	 * @see com.huawei.qrcode.CaptureActivity#getLayoutId()
	 */
	@Override
	public int getLayoutId() {
		return R.layout.contact_activity_qrcode_scanner;
	}

	/*
	 * (non-Javadoc)
	 * @see com.huawei.qrcode.CaptureActivity#getDecodeResultListener()
	 */
	@Override
	public DecodeResultListener getDecodeResultListener() {
		return this;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		titleBar = (XSPTitlebarView) findViewById(R.id.title_bar);
		titleBar.setOnTitleBarClickEvent(titleBarListener);

		topGuideText = (TextView) findViewById(R.id.top_guide_txt);
		bottomGuideText = (TextView) findViewById(R.id.bottom_guide_txt);
				
		tipsBar = (XSWTipsBarView) this.findViewById(R.id.scan_result_tips_bar);
		tipsBarController.init(tipsBar);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null Intent is dropped before resultCode is checked; only an OK reply for 10002 starts
		// decoding.
		if (data == null) {
			return;
		}
		
		if(resultCode == RESULT_OK) {
			switch (requestCode) {
			case 10002:
				//解析图片Bitmap
				decodeQrFromIntent(data);
				break;
			}
		}
	}
	
	// Let the decode runnables show a tip and open the family info from the UI thread.
	static void showTips(ACT_LookAfterQRCodeCapture capture, int resId) {
		capture.showTips(resId);
	}

	static void openFamilyInfo(ACT_LookAfterQRCodeCapture capture, String number) {
		capture.openFamilyInfo(number);
	}

	private void showTips(int resId) {

		tipsBarController.showTipsBar(R.drawable.common_tips_error_icon,
		        resId, R.color.rcs_red, 0,
		        R.color.rcs_red, true, 0);
	}
	
	@Override
	public void onDecodeMessage(Message message) {
		// runOnUiThread runs the wrapper at once when already on the UI thread and otherwise
		// queues it there.
		runOnUiThread(new DecodeMessageRunnable(this, message));
	}

	@Override
	public void onDecodeResult(Result result, Bitmap bitmap) {
		String number = result.getText();
		if (number.startsWith("TvClient:")) {
			// The prefix is stripped by text replacement; for example, TvClient:123 becomes 123.
			number = number.replace("TvClient:", "");
			
			// new Handler() binds to the calling thread's Looper, so this callback needs a thread
			// with a Looper; the runnable fires after 500 ms.
			Handler handler = new Handler();
			handler.postDelayed(new DecodeResultTextRunnable(this, number), 500);
		}
		else {
			showTips(R.string.str_bind_families_bitmap_decode_failed);
		}
	}

	//解码Intent中的图片
	private void decodeQrFromIntent(Intent data) {
		Uri image = data.getData();
		// The image Uri from the reply is decoded in a BitmapDecodeTask submitted to TaskExecutor
		// rather than on the calling thread.
		TaskExecutor.getInstance().submitTask(new BitmapDecodeTask(this, image, this));
	}
	
	final void handleDecodeMessage(Message message) {
		// message.obj must hold a zxing Result. A prefixed number opens the family info screen and
		// closes the scanner, while any other text keeps the scanner open and shows a tip.
		Result result = (Result) message.obj;
		String number = result.getText();
		if (number.startsWith("TvClient:")) {
			number = number.replace("TvClient:", "");
			openFamilyInfo(number);
			finish();
		}
		else {
			showTips(R.string.str_bind_families_bitmap_decode_failed);
		}
	}
	
	private void openFamilyInfo(String number) {
		Intent intent = new Intent(this, ACT_LookAfterFamilyInfo.class);
		// Mode 2 makes the family info screen lock editing and show the TV box title.
		intent.putExtra("key_mode", 2);
		// A stored contact is used when one exists. Otherwise a new contact takes the name saved
		// for this number, or the default name followed by the counter when none is saved; for
		// example, a counter of 3 gives the default string with 3 appended. The sort letter gets
		// the same text.
		ContactsItemInfo info = ContactsDbManager.findContactCopy(number);
		if (null == info) {
			info = new ContactsItemInfo();
			String defaultName = AppPreferences.getPreferences(this, "com.huawei.rcs.common.APP_RCS")
			        .getString("look_after_fimily_name_record" + number, "");
			if (TextUtils.isEmpty(defaultName)) {
				int defNameCount = AppPreferences.getPreferences(this, "com.huawei.rcs.common.APP_RCS")
				        .getInt("look_after_defname_count_record", 1);
				info.setDisplayName(getResources().getString(R.string.str_bind_families_default_name)
						+ defNameCount);
				info.setSortLetter(getResources().getString(R.string.str_bind_families_default_name)
						+ defNameCount);
			}
			else{
		        info.setDisplayName(defaultName);
		        info.setSortLetter(defaultName);
			}
		}
		// The phone is set from the number in every case, formatted by NumberFormatUtil.
		info.setPhones(NumberFormatUtil.formatByType(number));
		
		Bundle bundle = new Bundle();
		bundle.putSerializable("contact", info);
		intent.putExtras(bundle);
		
		startActivity(intent);
	}
	
	final void showDecodeException() {
		// Unlike showTips, which takes the text id, this shows the fixed decode-exception text.
		tipsBarController.showTipsBar(R.drawable.common_tips_error_icon,
		        R.string.str_bind_families_bitmap_decode_exception, R.color.rcs_red, 0,
		        R.color.rcs_red, true, 0);
	}
}
