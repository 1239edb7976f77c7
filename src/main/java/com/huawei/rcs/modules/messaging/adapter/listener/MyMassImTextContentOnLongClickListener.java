/*
 * Long-pressing a text view in a mass-message row shows a one-button dialog with that text and a
 * copy action. The copy handler is built with a reference to this listener and passed to the click
 * listener behind the dialog's button.
 */
package com.huawei.rcs.modules.messaging.adapter.listener;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.xs.component.base.widegt.XSPAlertDialog;
import com.lorvetix.vtalk.R;

public class MyMassImTextContentOnLongClickListener implements View.OnLongClickListener {

    private final Context context;
    final XSPAlertDialog dialog;
    private final CopyHandler copyHandler;
    private final CopyClickListener copyClickListener;
    /**
     * Holds the text most recently shown in the dialog and is replaced on every long press; the
     * one dialog instance is reused each time.
     */
    String copyText;

    public MyMassImTextContentOnLongClickListener(Context context) {
        this.copyHandler = new CopyHandlerImpl(this);
        this.context = context;
        dialog = new XSPAlertDialog(this.context);
        copyClickListener = new CopyClickListener(this.context,copyHandler);
    }

    @Override
    public boolean onLongClick(View v) {
        // Other view types are ignored, and in every case the press is reported as not consumed.
        if(v instanceof TextView){
            showCopyDialog(((TextView)v).getText().toString());
        }

        return false;
    }

    private void showCopyDialog(String content){
        copyText = content;
        dialog.showOneButtonDialog(this.context.getString(R.string.str_base_title_select), content,
                this.context.getString(R.string.str_base_action_copy),
                (View.OnClickListener) this.copyClickListener);
    }

}
