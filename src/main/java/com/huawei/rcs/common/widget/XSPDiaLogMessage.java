/*
 * Decides whether to show a dialog about unread messages and builds its content.
 * showMsgUnreadAlertDialog checks a stored preference flag and CstMsgUnreadManager's unread state.
 * It then either hands a freshly inflated view to the supplied XSPAlertDialog or dismisses that
 * dialog when nothing is unread. The view's text, and the extra passed to ACT_MoreMessage, both
 * depend on whether only system messages are unread.
 */
package com.huawei.rcs.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.more.custom.ACT_MoreMessage;
import com.huawei.rcs.modules.more.custom.database.CstMsgUnreadManager;
import com.huawei.xs.component.base.widegt.XSPAlertDialog;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.lorvetix.vtalk.R;

/**
 * display more message unread dialog user interface
 */
public class XSPDiaLogMessage {
    private static final String TAG = "XSPDiaLogMessage";

    public static final String DIALOG_MESSAGE = "DIALOG_MESSAGE";
    
    public static final String EVENT_MESSAGE =  "EVENT_MESSAGE";

    final Context mContext;

    /**
     * Shared with both button handlers, which dismiss it before acting.
     */
    final XSPAlertDialog dialog;

    /**
    * this constructor need two parameters for getting context and initial alert dialog
    * @param context
    * @param dialog
    */
    public XSPDiaLogMessage(Context context, XSPAlertDialog dialog) {
        mContext = context;
        this.dialog = dialog;
    }

    /**
     * Requires mContext to be an Activity, since it is cast to one to get its layout inflater.
     * Each call inflates a new view with new listeners.
     */
    private View getContentView() {

        LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_more_has_unread_message_layout, null);
        // The system-message text is shown only when system messages are unread and no missed call
        // is. Every other case, including both being unread, shows the missed-call text.
        if (CstMsgUnreadManager.getInstance(mContext).hasSystemMessageUnread()
                && !CstMsgUnreadManager.getInstance(mContext).hasMissedCallUnread()) {
            ((TextView) view.findViewById(R.id.alert_dialog_message)).setText(mContext.getResources().getString(
                    R.string.show_more_message_dialog_system));
        } else {
            ((TextView) view.findViewById(R.id.alert_dialog_message)).setText(mContext.getResources().getString(
                    R.string.show_more_message_dialog_missed_call));
        }
        view.findViewById(R.id.alert_dialog_button_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The cancel button closes the dialog, then calls clearHasClickCancelButton on the
                // unread manager.
                CstMsgUnreadManager.getInstance(mContext).clearHasClickCancelButton();
            }
        });
        view.findViewById(R.id.alert_dialog_button_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(mContext, ACT_MoreMessage.class);
                // The unread state is read again at click time, so the extra reflects the state
                // then, not when the view was built.
                if (CstMsgUnreadManager.getInstance(mContext).hasSystemMessageUnread()
                        && !CstMsgUnreadManager.getInstance(mContext).hasMissedCallUnread()) {
                    LogApi.d(TAG, "---->only system message");
                    intent.putExtra("EVENT_ONLY_SYSTEM_MESSAGE", "onlySystemMessage");
                }
                mContext.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * show more message unread alert dialog interface
     */
    public void showMsgUnreadAlertDialog() {
        AppPreferences settings = AppPreferences.getPreferences(mContext, "com.huawei.rcs.common.APP_RCS");
        if (settings.getBoolean("systemMessage_CheckBox", false)) {
            if (CstMsgUnreadManager.getInstance(mContext.getApplicationContext()).shouldShowUnreadNotice()) {
                if (CstMsgUnreadManager.getInstance(mContext.getApplicationContext()).hasUnread()) {
                    LogApi.d(TAG, "showMsgUnreadAlertDialog()--->has unRead msg!");
                    View contentView = getContentView();
                    dialog.showView(contentView, true);
                } else {
                    LogApi.d(TAG, "howMsgUnreadAlertDialog()--->has not unRead msg");
                    dialog.dismiss();
                }
            }
        }
    }

}
