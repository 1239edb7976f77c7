/*
 * Holds the views of a file entry in the mass-message log, from the mass log layout under
 * TYPE_MASS_FILE_SEND: the file block, icon, name and progress text, plus the entry's time,
 * receivers, count and container.
 */
package com.huawei.rcs.modules.messaging.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.xs.widget.base.frame.BaseViewHolder;
import com.lorvetix.vtalk.R;

public class ChatMassFileSendViewHolder extends BaseViewHolder {
    public TextView fileContent;
    public TextView progressText;
    public ImageView fileIcon;
    public View fileLayout;

    public TextView countText;
    public TextView timeText;
    public TextView receiverText;
    public LinearLayout logLayout;

    public ChatMassFileSendViewHolder(Context context) {
        super(context, R.layout.messaging_item_006_mass_message_log, "TYPE_MASS_FILE_SEND");
    }

    @Override
    public void initViews() {
        // Only the file section is shown here, with no send frame. Apart from the progress text,
        // no progress bar, send-state icon or cancel control is bound.
        this.rootView.findViewById(R.id.im_item_file_send_stub).setVisibility(View.VISIBLE);
        this.timeText = (TextView) this.rootView.findViewById(R.id.time_flag);
        this.receiverText = (TextView) this.rootView.findViewById(R.id.receiver_et);
        this.countText = (TextView) this.rootView.findViewById(R.id.count_tv);
        this.logLayout = (LinearLayout) this.rootView.findViewById(R.id.one_mass_log);
        this.fileLayout = this.rootView.findViewById(R.id.rl_file);
        this.fileIcon = (ImageView) this.rootView.findViewById(R.id.ivw_file);
        this.progressText = (TextView) this.rootView.findViewById(R.id.tvw_process_txt);
        this.fileContent = (TextView) this.rootView.findViewById(R.id.ivSendFileContent);
    }
}
