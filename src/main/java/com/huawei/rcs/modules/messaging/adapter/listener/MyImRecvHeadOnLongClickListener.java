/*
 * Long-pressing a received message's avatar appends an @mention of its sender to the chat input,
 * moves the cursor to the end and shows the keyboard. It relies on the context being the messaging
 * activity, whose input field and flags it updates.
 */
package com.huawei.rcs.modules.messaging.adapter.listener;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.huawei.rcs.message.Message;
import com.huawei.rcs.modules.messaging.ACT_MessagingBase;
import com.huawei.rcs.modules.messaging.util.ContactNameFormatter;
import com.huawei.xs.widget.base.util.KeyboardUtil;

public class MyImRecvHeadOnLongClickListener implements View.OnLongClickListener {
    private final Context context;

    public MyImRecvHeadOnLongClickListener(Context context) {
        this.context = context;
    }

    @Override
    public boolean onLongClick(View v) {
        Message message = (Message)v.getTag();
        if (message == null) {
            // The press is not consumed when the view carries no Message tag.
            return false;
        }

        EditText editText = ((ACT_MessagingBase)this.context).inputEdit;
        Editable editable = editText.getText();
        String text = "";
        if (editable != null) {
            text = editable.toString();
        }

        // For example, existing text "hi" and display name "Ann" give "hi@Ann ", and the selection
        // is then set to 7, after the trailing space.
        text = text + "@" + ContactNameFormatter.getDisplayName(message) + " ";
        editText.setText(text);
        editText.setSelection(text.length());
        editText.requestFocus();
        ((ACT_MessagingBase)this.context).sendingFlag = true;
        ((ACT_MessagingBase)this.context).hideChatMenu();
        KeyboardUtil.showSoftInput(editText);
        return true;
    }
}
