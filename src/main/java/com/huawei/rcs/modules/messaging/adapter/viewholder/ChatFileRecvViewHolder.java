/*
 * Holds the views of a received file row: the receive frame and file section of the shared message
 * layout, with progress, cancel, failure, status, delete-warning and accept/reject controls.
 * initViews only locates these views; this class sets none of their content, visibility or
 * listeners.
 */
package com.huawei.rcs.modules.messaging.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.xs.widget.base.frame.BaseViewHolder;
import com.lorvetix.vtalk.R;

public class ChatFileRecvViewHolder extends BaseViewHolder {
    /**
     * The file block, bound from rl_file, an id that the sent-file holders share.
     */
    public View fileLayout;
    public ImageView fileIcon;
    public TextView progressValue;
    //显示其上面消息记录日期的textview
    public TextView dateText;
    public ImageView contactIcon;
    public TextView contactName;
    //显示文件名称的textview
    public TextView fileContent;
    /**
     * The container of the progress bar, found under pb_file_layout; the sent-file holder has no
     * such field.
     */
    public RelativeLayout progressLayout;
    //适配器布局中显示传输进度的progressbar
    public ProgressBar progressBar;
    //布局文件中取消文件传输进度的imageview
    public ImageView cancelIcon;
    //当文件接收失败的时候，布局文件中显示的imageview
    public ImageView failedIcon;
    //在传输过程中显示传输状态的textview

    public TextView statusText;
    public TextView deleteWarning;
    /**
     * Accept and reject buttons exist only on the receiving side; the sent-file holder binds
     * neither.
     */
    public Button acceptButton;
    public Button rejectButton;

    public ChatFileRecvViewHolder(Context context) {
        super(context, R.layout.messaging_item_002_000_000_message, "TYPE_FILE_RECV");
    }

    @Override
    public void initViews() {
        // The receive frame is shown first and then the file section within it, before any lookup.
        // Each findViewById result is cast to the field's widget type, so changing the layout to
        // another widget type fails here with a ClassCastException.
        this.rootView.findViewById(R.id.im_item_group_receive_stub).setVisibility(View.VISIBLE);
        this.rootView.findViewById(R.id.im_item_file_receive_group_stub).setVisibility(View.VISIBLE);
        this.dateText = (TextView) this.rootView.findViewById(R.id.tvIMItemDate);
        this.contactIcon = (ImageView) this.rootView.findViewById(R.id.imContactIcon);
        this.contactName = (TextView) this.rootView.findViewById(R.id.tvContactName);
        this.fileContent = (TextView) this.rootView.findViewById(R.id.ivReceiveFileContent);
        this.progressLayout = (RelativeLayout) this.rootView.findViewById(R.id.pb_file_layout);
        this.progressBar = (ProgressBar) this.rootView.findViewById(R.id.pb_file);
        this.cancelIcon = (ImageView) this.rootView.findViewById(R.id.cancelfileSend);
        this.failedIcon = (ImageView) this.rootView.findViewById(R.id.ivFileReceiveFailed);
        this.statusText = (TextView) this.rootView.findViewById(R.id.receive_file_statu);
        this.deleteWarning = (TextView) this.rootView.findViewById(R.id.warn_delete_file);
        this.fileIcon = (ImageView) this.rootView.findViewById(R.id.ivw_file);
        this.progressValue = (TextView) this.rootView.findViewById(R.id.tvw_process_value);
        this.fileLayout = this.rootView.findViewById(R.id.rl_file);
        this.acceptButton = (Button) this.rootView.findViewById(R.id.accept_file_button);
        this.rejectButton = (Button) this.rootView.findViewById(R.id.reject_file_button);
    }
}
