/*
 * Picks a contact, turns it into a vCard file and sends it to the current conversation as a mass
 * message. onClick hides the chat menu. startPickContact then checks external storage, registers
 * resultListener with the hosting ACT_Base and opens the contact picker. The RESULT_OK result
 * reaches handleContactResult, which reads the contact id, builds the vCard through ContactApi and
 * sends it. On success MessagingUiHelper.onMassMessageSent runs before
 * EventTracker.reportMessageSent.
 */
package com.huawei.rcs.modules.messaging.chatmenu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.rcs.contact.ContactApi;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.message.VcardMessage;
import com.huawei.rcs.modules.messaging.ACT_MessagingBase;
import com.huawei.rcs.modules.messaging.util.MessagingUiHelper;
import com.huawei.xs.widget.base.frame.ActivityResultListener;
import com.huawei.xs.widget.base.util.FileUtil;
import com.huawei.xs.widget.base.util.EventTracker;
import com.huawei.xs.widget.base.util.ToastUtil;
import com.lorvetix.vtalk.R;

/**
 * Chat menu entry that picks a contact and sends it as a vCard in a mass message.
 */
public class MenuFuncMassSendVcard implements View.OnClickListener
{
	private final String tag = getClass().getSimpleName();
	final Context context;
    public MenuFuncMassSendVcard(Context context)
    {
        this.context = context;
    }

	private final ActivityResultListener resultListener = new ActivityResultListener()
	{
		@Override
		public void onActivityResult(int requestCode, int resultCode, final Intent data)
		{
			if (resultCode == Activity.RESULT_OK)
			{
				handleContactResult(data);
			}
		}
	};

	private void startPickContact()
	{
		// Without mounted external storage the picker is not opened; the only effects are a toast
		// and a log entry.
		if (!FileUtil.isExternalStorageMounted(context))
		{
			ToastUtil.showToast(context, R.string.str_base_show_no_sd_card);

			LogApi.d(tag, "onClick_File have not sd card");
			return;
		}

		// The returned int is the request code for the picker, and the context must be both an
		// ACT_Base and an Activity. The trailing 1 is passed unchanged to startContactPicker.
		int resultCode = ((ACT_Base) context).registerOnActivityResult(Integer.toString(this.hashCode()),
				resultListener);
		EventTracker.recordAction("Enter_Select_SendVcard");
		MessagingUiHelper.startContactPicker((Activity) context, resultCode, 1);

	}

	final void handleContactResult(final Intent data)
	{
		// A missing contactId extra defaults to -1. An absent id and any negative id therefore
		// both take the error branch, which is reported with the value 8 and sends nothing.
		long contactId = data.getLongExtra("contactId", -1);
		LogApi.d(tag, "onActivityResult() REQUEST_SEND_VCARD contactId:" + contactId);
		if (contactId < 0)
		{
			EventTracker.reportSendError(context, ((ACT_MessagingBase) context).conversation.getChatType(), 8, "UI_contactId_Error");
		}
        else if (contactId >= 0)
        {
            String vcardFilepath = ContactApi.makeVcard(contactId);
            LogApi.d(tag, "sendVcard mVcardContactId: " + contactId + ",vcardFile:" + vcardFilepath);
            // A null path from makeVcard means there is no vCard file, so nothing is sent or
            // reported.
            if (vcardFilepath != null)
            {
                VcardMessage message = ((ACT_MessagingBase) context).conversation.sendVcard(vcardFilepath);
                if (message != null)
                {
                    MessagingUiHelper.onMassMessageSent(context);
                    EventTracker.reportMessageSent(message);
                }
            }
		}
	}

	@Override
	public void onClick(View v)
	{
		((ACT_MessagingBase) context).hideChatMenu();
		// The menu has already been hidden, even when the storage check then stops the picker from
		// opening.
		startPickContact();

	}
}
