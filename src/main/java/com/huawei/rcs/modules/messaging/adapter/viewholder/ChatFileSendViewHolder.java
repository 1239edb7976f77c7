/*
 * Holds the views of a sent file row in the shared message layout, bound under TYPE_FILE_SEND:
 * file name, icon, progress bar with its value and text, send-state icon and a cancel control.
 */
package com.huawei.rcs.modules.messaging.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.xs.widget.base.frame.BaseViewHolder;
import com.lorvetix.vtalk.R;

public class ChatFileSendViewHolder extends BaseViewHolder {
    //适配器布局文件中显示头像的imageview
    public ImageView contactIcon;
    //显示文件名称的textview
    public TextView fileContent;
    //适配器布局中显示发送进度的progressbar
    public ProgressBar progressBar;
    //根据发送状态显示不同状态的imageview
    public ImageView sendState;
    //显示其上消息记录日期的textview
    public TextView dateText;
    //显示传送进度的textview
    public TextView progressValue;
    //取消发送任务的imageview
    public ImageView cancelIcon;
    /**
     * Found under tvw_process_txt, the same id the mass file holder binds.
     */
    public TextView progressText;
    /**
     * rl_file and ivw_file are shared with the received-file holder, so both rows look up the same
     * block.
     */
    public View fileLayout;
    public ImageView fileIcon;

    public ChatFileSendViewHolder(Context context) {
        super(context, R.layout.messaging_item_002_000_000_message, "TYPE_FILE_SEND");
    }

    @Override
    public void initViews() {
        // The send frame is shown before the file section; cancelIcon comes from cancelfileSend,
        // the same id the receive holder uses for its cancel control.
        this.rootView.findViewById(R.id.im_item_im_send_vs).setVisibility(View.VISIBLE);
        this.rootView.findViewById(R.id.im_item_file_send_stub).setVisibility(View.VISIBLE);
        this.dateText = (TextView) this.rootView.findViewById(R.id.tvIMItemDate);
        this.contactIcon = (ImageView) this.rootView.findViewById(R.id.imContactIcon);
        this.fileContent = (TextView) this.rootView.findViewById(R.id.ivSendFileContent);
        this.progressBar = (ProgressBar) this.rootView.findViewById(R.id.pb_file);
        this.sendState = (ImageView) this.rootView.findViewById(R.id.ivSendState);
        this.fileIcon = (ImageView) this.rootView.findViewById(R.id.ivw_file);
        this.progressValue = (TextView) this.rootView.findViewById(R.id.tvw_process_value);
        this.progressText = (TextView) this.rootView.findViewById(R.id.tvw_process_txt);
        this.fileLayout = this.rootView.findViewById(R.id.rl_file);
        this.cancelIcon = (ImageView) this.rootView.findViewById(R.id.cancelfileSend);
    }
}
