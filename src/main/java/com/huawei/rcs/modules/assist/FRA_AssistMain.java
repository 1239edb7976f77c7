/*
 * Main page of the assist feature, showing either a no-TV-bound layout or the feature list for
 * bound TVs and routing each feature tap to the TV contact it applies to. A tap passes a network
 * check, then showContactChooser either pops a selection menu or calls dispatchFeatureAction
 * directly with the only bound TV. The chosen contact stays in selectedContact for later steps.
 * The portrait feature runs through camera or gallery results in onActivityResult, sends the image
 * as a message, and waits for a reply over a local broadcast under a 30-second timeout. Bind and
 * send observers are registered in initData and removed in onDestroy.
 */
package com.huawei.rcs.modules.assist;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.common.receiver.RCV_CommonReceiver;
import com.huawei.rcs.common.widget.XSPDownUpPopupWindow;
import com.huawei.rcs.common.widget.XSWTipsBarController;
import com.huawei.rcs.common.widget.XSWTipsBarView;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.message.Message;
import com.huawei.rcs.message.MessageConversation;
import com.huawei.rcs.modules.assist.biz.AssistContactResultHandler;
import com.huawei.rcs.modules.assist.widget.BindMenuWindow;
import com.huawei.rcs.modules.assist.widget.ContactItemCallback;
import com.huawei.rcs.modules.call.biz.CallEntity;
import com.huawei.rcs.modules.call.biz.CallLauncher;
import com.huawei.rcs.modules.contacts.ACT_VcardMultiSelect;
import com.huawei.rcs.modules.contacts.biz.ContactSelectHelper;
import com.huawei.rcs.modules.contacts.biz.ContactsTextSender;
import com.huawei.rcs.modules.contacts.biz.TVResponseData;
import com.huawei.rcs.modules.contacts.biz.TVResponseXmlParser;
import com.huawei.rcs.system.SysApi;
import com.huawei.xs.component.base.widegt.DialogDismissClickListener;
import com.huawei.xs.component.base.widegt.TitlebarActionListener;
import com.huawei.xs.component.base.widegt.XSPAlertDialog;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.huawei.xs.widget.base.frame.ClickResultManager;
import com.huawei.xs.widget.base.frame.IntentHandler;
import com.huawei.xs.widget.base.frame.XSFragment;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.huawei.xs.widget.base.util.BitmapUtil;
import com.huawei.xs.widget.base.util.DefaultPortraitUtil;
import com.huawei.xs.widget.base.util.FileUtil;
import com.huawei.xs.widget.base.util.NumberFormatUtil;
import com.huawei.xs.widget.image.camera.CameraHelper;
import com.lorvetix.vtalk.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

/**
 * 辅助功能主页
 */
public class FRA_AssistMain extends XSFragment implements OnClickListener, IntentHandler {

    private static final String TAG = "FRA_AssistMain";

    /**
     * Message code of the timeout posted after a portrait is sent; handlePortraitResult removes
     * pending messages by this same code.
     */
    private static final int BIND_TIME_OUT = 0;//message time out

    private XSPTitlebarView titleBar;

    private XSWTipsBarView tipsBarView;

    /**
     * Package-private, so other classes in this package can reach it. It is created in
     * initListeners and is null before that, which onPause checks for.
     */
    XSWTipsBarController tipsBarController;

    private RelativeLayout noBindLayout;

    private Button bindTvButton;

    private ScrollView homeScrollView;

    private RelativeLayout lookAfterItem;
    private RelativeLayout sendVCardItem;
    private LinearLayout remoteCallItem;
    private LinearLayout reminderItem;
    private LinearLayout noBindLookAfterItem;
    private LinearLayout noBindRemoteRemindItem;
    private LinearLayout noBindSendPortraitItem;
    private LinearLayout tvSupportLayout;
    private RelativeLayout setPhotoItem;
    
    /**
     * 消息广播接收器是否已注册
     */
    private boolean portraitSending = false;

    /**
     * 点击"去绑定"时弹出的菜单列表
     */
    private BindMenuWindow bindMenuWindow;

    /**
     * 点击东西之后弹出的下拉菜单，用于提示选择哪个号码进行某项操作
     */
    private com.huawei.rcs.modules.assist.widget.ContactSelectMenu contactMenu;
    /**
     * Bound TV list, reloaded from AssistManager in refreshContactList and in the rebind branch;
     * showContactChooser reads its size to choose between a menu and a direct action.
     */
    private List contacts;

    /**
     * 选择的联系人，在照看，远程操作，发送名片和设置头像时用到
     */
    ContactsItemInfo selectedContact = null;

    /**
     * Photo source menu, rebuilt on each showPhotoMenu call; dismissPopup closes only the latest
     * one.
     */
    private XSPDownUpPopupWindow popupWindow;

    /**
     * 发送头像超时handler
     */
    private final Handler timeoutHandler = new Handler(new MainTimeoutHandler(FRA_AssistMain.this));
    
    /**
     * Created on the first rebind prompt and reused for later ones.
     */
    XSPAlertDialog alertDialog;

    /**
     * 监听绑定结果
     */
    private final Observer sendObserver = new MainBindEventListener(
            FRA_AssistMain.this) ;

    /**
     * 重新绑定TV
     */
    private final OnClickListener rebindClickListener = new AssistSendClickListener(
            FRA_AssistMain.this) ;

    /**
     * 监听发送结果
     */
    private final Observer bindObserver = new AssistSendObserver(this);
    
    /**
     * Created in initListeners and pointed at this page's handleIntent in initData. It is
     * registered for incoming message broadcasts only while a portrait reply is awaited.
     */
    private RCV_CommonReceiver messageReceiver = null ;

    /**
     * 生活助手页面标题栏点击事件响应
     */
    private final TitlebarActionListener titleBarListener = new AssistBindingDialogListener(this);

    /**
     * 用户点击想要发送名片，提醒等事件的时候，弹出的下拉菜单的监听
     */
    private final ContactItemCallback bindMenuListener = new AssistContactItemListener(
            FRA_AssistMain.this) ;

    /**
     * 相机监听
     */
    private final OnClickListener takePhotoListener = new AssistFileSelectClickListener(
            FRA_AssistMain.this) ;

    /**
     * 相册监听
     */
    private final OnClickListener pickPhotoListener = new AssistMediaSelectClickListener(
            FRA_AssistMain.this) ;

    /**
     * 取消监听
     */
    private final OnClickListener cancelListener = new AssistMainClickListener(
            FRA_AssistMain.this) ;

    /**
     * Looks up all views and sets the look-after entries' visibility from the stored
     * reminder_CheckBox preference, hidden unless it is true. It then applies the remaining
     * feature switches through refresh.
     */
    @Override
    protected void initView(final View conentView, final Bundle savedInstanceState) {
        this.titleBar = (XSPTitlebarView) conentView.findViewById(R.id.assist_home_titlebar);
        this.tipsBarView = (XSWTipsBarView) conentView.findViewById(R.id.assist_home_tips_bar);
        this.noBindLayout = (RelativeLayout) conentView.findViewById(R.id.no_tv_bind_layout);
        this.bindTvButton = (Button) this.noBindLayout.findViewById(R.id.bind_tv_btn);
        this.noBindLookAfterItem = (LinearLayout) conentView.findViewById(R.id.assist_no_binding_item_look_after);
        this.noBindRemoteRemindItem = (LinearLayout) conentView.findViewById(R.id.assist_no_binding_item_remote_remind);
        this.noBindSendPortraitItem = (LinearLayout) conentView.findViewById(R.id.assist_no_binding_item_send_portrait);
        this.tvSupportLayout = (LinearLayout) conentView.findViewById(R.id.tv_assist_support_layout);
        this.homeScrollView = (ScrollView) conentView.findViewById(R.id.assist_home_scrollview);


        final LinearLayout scrollLayout = (LinearLayout) this.homeScrollView
                .findViewById(R.id.assist_home_feature_list);

        this.lookAfterItem = (RelativeLayout) scrollLayout
                .findViewById(R.id.assist_home_item1_lookafter);
        this.sendVCardItem = (RelativeLayout) scrollLayout
                .findViewById(R.id.assist_home_item2_sendvcard);
        this.remoteCallItem = (LinearLayout) scrollLayout
                .findViewById(R.id.assist_home_item3_remotecall);
        this.reminderItem = (LinearLayout) scrollLayout
                .findViewById(R.id.assist_home_item4_reminder);
        this.setPhotoItem = (RelativeLayout) scrollLayout.findViewById(R.id.assist_home_set_photo_layout);

        // 根据配置决定是否显示照看入口
        AppPreferences conf = AppPreferences.getPreferences(getActivity(), "com.huawei.rcs.common.APP_RCS") ;
        if (conf.getBoolean("reminder_CheckBox", false)) {
            noBindLookAfterItem.setVisibility(View.VISIBLE) ;
            lookAfterItem.setVisibility(View.VISIBLE) ;
        } else {
            noBindLookAfterItem.setVisibility(View.GONE) ;
            lookAfterItem.setVisibility(View.GONE) ;
        }
        
        refresh();
    }

    /**
     * Builds the tip bar controller, the contact selection menu tied to bindMenuListener, the bind
     * menu and the message receiver; initData uses the receiver made here.
     */
    @Override
    protected void initListeners() {
        this.tipsBarController = new XSWTipsBarController(this.tipsBarView);
        this.contactMenu = new com.huawei.rcs.modules.assist.widget.ContactSelectMenu(getActivity(), this.bindMenuListener);
        this.bindMenuWindow = new BindMenuWindow(this.mActivity);
        messageReceiver = new RCV_CommonReceiver() ;
    }

    /**
     * Hooks every clickable entry to onClick, points the receiver at handleIntent, and subscribes
     * the two observers to AssistManager's bind and send events; onDestroy removes the same
     * observers.
     */
    @Override
    protected void initData() {
        this.titleBar.setOnTitleBarClickEvent(titleBarListener);
        this.bindTvButton.setOnClickListener(this);
        this.lookAfterItem.setOnClickListener(this);
        this.sendVCardItem.setOnClickListener(this);
        this.remoteCallItem.setOnClickListener(this);
        this.reminderItem.setOnClickListener(this);
        this.setPhotoItem.setOnClickListener(this);
        messageReceiver.setEventNty(this);

        AssistManager.getInstance().getBindEvents().addObserver(sendObserver) ;
        AssistManager.getInstance().getSendEvents().addObserver(bindObserver) ;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.assist_home_page;
    }

    /**
     * Shows or hides entries from two switches. The photo entries follow
     * DefaultPortraitUtil.isPhotoFeatureSupported. The remote remind and TV support entries appear
     * only when the device management value is exactly "1".
     */
    @Override
    public void refresh() {
        if (DefaultPortraitUtil.isPhotoFeatureSupported()) {
            this.noBindSendPortraitItem.setVisibility(View.VISIBLE);
            this.setPhotoItem.setVisibility(View.VISIBLE);
        } else {
            this.noBindSendPortraitItem.setVisibility(View.GONE);
            this.setPhotoItem.setVisibility(View.GONE);
        }

        if (TextUtils.equals("1", SysApi.getDMConfig("./HuaweiExt/Common/SupportTVAssist"))) {
            this.noBindRemoteRemindItem.setVisibility(View.VISIBLE);
            this.tvSupportLayout.setVisibility(View.VISIBLE);
        } else {
            this.noBindRemoteRemindItem.setVisibility(View.GONE);
            this.tvSupportLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Every tap except the call reminder entry must pass the network check first, and a failed
     * check returns without acting. Each feature entry then passes its title and an operation id
     * from 0 to 4 to showContactChooser, and dispatchFeatureAction maps that id back to a start
     * method.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.assist_home_item4_reminder) {
            if (!this.tipsBarController.checkAndShowNetworkTips(mActivity)) {
                LogApi.d("APP_Assist", "onclick event has return .");
                return;
            }
        }
        switch (view.getId()) {
            case R.id.bind_tv_btn:// 开始绑定
            {
                if (this.bindMenuWindow == null) {
                    this.bindMenuWindow = new BindMenuWindow(this.mActivity);
                }

                bindMenuWindow.show(noBindLayout);
            }
                break;
            case R.id.assist_home_item1_lookafter:// 照看小孩
                showContactChooser(R.string.str_tv_assist_choose_number_lookafter, 0);
                break;
            case R.id.assist_home_item2_sendvcard:// 发送名片
                showContactChooser(R.string.str_tv_assist_choose_number_sendcontact, 1);
                break;
            case R.id.assist_home_item3_remotecall:// 远程操作
                showContactChooser(R.string.str_tv_assist_choose_number_remotecall, 2);
                break;
            case R.id.assist_home_item4_reminder:// 通话提醒
                showContactChooser(R.string.str_tv_assist_choose_number_callremind, 3);
                break;
            case R.id.assist_home_set_photo_layout:// 设置头像
                showContactChooser(R.string.str_tv_assist_choose_number_changeprofile, 4);
                break;
            default:
                break;
        }
    }
    
    /**
     * Reloads the bound list every time the page comes back to the foreground, so the layout
     * follows any binds or removals, and closes any contact menu left open.
     */
    @Override
    public void onResume() { 
        super.onResume();
        refreshContactList();
        if (this.contactMenu != null) {
            this.contactMenu.dismiss();
        }
    };

    /**
     * Only RESULT_OK results are handled. Image codes chain: 1003 carries a picked image URI that
     * goes to crop with follow-up code 1004, and 1001 goes to processCapturedImage with follow-up
     * code 1002. A 1004 or 1002 result then goes to sendPortraitImage. Code 1024 carries an action
     * string that rebinds or removes selectedContact.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1003:
                    if (data == null) {
                        LogApi.i(TAG, "REQUEST_CODE_GET_HEADER_IMAGE -> data is null");
                        return;
                    }
                    CameraHelper.getInstance((Activity) this.mActivity).startCrop(data.getData(), 1004);
                    LogApi.i(TAG, "uri = " + data.getData().toString());
                    break;
                case 1004:
                case 1002:
                    sendPortraitImage(data);
                    break;
                case 1001:
                    CameraHelper.getInstance((Activity) this.mActivity).processCapturedImage(
                            1002);
                    break;

                case 1024:
                    if (data == null) {
                        LogApi.i(TAG, "REQUEST_CODE_FOR_START_CALLLOOKAFTER_ACTIVITY -> data is null");
                        return;
                    }
                    String action = data.getAction();
                    if ("action_rebind_the_family".equals(action)) {
                        if (this.tipsBarController.checkAndShowNetworkTips(mActivity)) {
                            contacts = AssistManager.getInstance().getBindTvList();
                            // Rebind goes ahead only while fewer than 5 TVs are bound; with 5 or
                            // more, the limit error tip is shown and no request is made.
                            if (contacts.size() < 5) {
                                AssistManager.getInstance().rebindSelectedNumber(selectedContact);
                                this.tipsBarController.showTipsProgress(R.string.str_contact_sendvcard_wait_permission);
                            } else {
                                this.tipsBarController.showTipsBar(R.drawable.common_tips_error_icon,
                                        R.string.str_permission_refuse_limit, R.color.rcs_red, 0, R.color.rcs_red, true,
                                        Integer.valueOf(0));
                            }
                        }
                    } else if ("action_remove_the_family".equals(action)) {

                        // Removal passes the false flag, and the layout refreshes right away only
                        // when the fragment is resumed; otherwise onResume reloads it later.
                        AssistManager.getInstance().removeSelectedNumber(selectedContact.getPhones(), false);
                        if(this.isResumed()) {
                            refreshContactList();
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Sends the cropped image to the selected TV contact. The receiver is registered before the
     * send starts, and the portraitSending flag keeps it from being registered twice. The incoming
     * intent is reused as the message extra, tagged with textInImage set to portrait.
     */
    private void sendPortraitImage(Intent data) {
        if (data == null) {
            LogApi.i(TAG, "startSendPortrait -> data is null");
            return;
        }
        tipsBarController.showTipsProgress(R.string.str_set_tv_portrait_on_changing);
        if (!portraitSending) {
            registerMessageReceiver();
        }

        data.putExtra("textInImage", "portrait");

        Bitmap bitmap = null;
        // The image is read back from the crop path held by CameraHelper. An unreadable file
        // leaves bitmap null and takes the failure branch below.
        try {
            String filePath = CameraHelper.getInstance(getActivity()).getCropImagePath();
            File file = new File(filePath);
            Uri uri = Uri.fromFile(file);
            bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
        } catch (FileNotFoundException e) {
            LogApi.e(TAG, "startUploadPhoto -> " + e.getMessage());
        } catch (IOException e1) {
            LogApi.e(TAG, "startUploadPhoto -> " + e1.getMessage());
        }
        
        if (bitmap != null && !bitmap.isRecycled()) {
            // save bitmap to file
            BitmapUtil.saveBitmapToSdCard(bitmap,
                    this.mActivity.getPackageName() + File.separator + "Files",
                    selectedContact.getPhones());
            String filePath = FileUtil.getFilesStoreDir2(this.mActivity)
                    + File.separator + selectedContact.getPhones() + ".png";
            MessageConversation convsersation = MessageConversation.getConversationByNumber(
                    NumberFormatUtil.formatToGDN2Default(selectedContact.getPhones()));

            LogApi.i(TAG, "startSendPortrait -> start send portrait to TV, and number is " + selectedContact.getPhones() + " ,path is " + filePath);
            convsersation.sendImage(filePath, null, data);
            // Starts the 30 * 1000 ms, that is 30 second, timeout under BIND_TIME_OUT;
            // handlePortraitResult cancels it when a reply arrives.
            timeoutHandler.sendEmptyMessageDelayed(BIND_TIME_OUT, 30 * 1000) ;
        } else {
            LogApi.i(TAG, "startSendPortrait -> send portrait failed because the bitmap is null");
            this.tipsBarController.showErrorTipsBar(R.string.str_set_tv_portrait_fialed);
        }
    }

    /**
     * 显示绑定结果
     */
    final void refreshContactList() {
        // With one or more bound TVs, the feature list and the title bar's right button are shown;
        // with none, only the no-bind layout is. For example, an empty list from AssistManager
        // hides both the scroll view and the right button.
        contacts = AssistManager.getInstance().getBindTvList();

        if (contacts.size() > 0) {
            this.titleBar.setRightVisibility(View.VISIBLE);
            
            this.homeScrollView.setVisibility(View.VISIBLE);
            this.noBindLayout.setVisibility(View.GONE);
        } else {
            this.titleBar.setRightVisibility(View.GONE);
            
            this.homeScrollView.setVisibility(View.GONE);
            this.noBindLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any tip still visible is dismissed when the page is left; the null check covers a
        // controller that has not been created.
        if (this.tipsBarController != null && this.tipsBarController.isShown()) {
            this.tipsBarController.dismiss();
        }
    }

    /**
     * 发送名片
     * 
     * @param item
     */
    protected void startSendVCard(ContactsItemInfo item) {
        // Stores the contact and points the shared ContactsTextSender at its conversation. It
        // registers AssistContactResultHandler for ACT_VcardMultiSelect results, then opens
        // contact selection with request code 1025 and a title ending in the TV contact's display
        // name.
        LogApi.i("APP_Assist", "FRA_AssistMain startSendVCard");
        if (this.contactMenu != null) {
            this.contactMenu.dismiss();
        }

        selectedContact = item;

        // The number is normalised with formatToGDN2Default before the conversation lookup, the
        // same way the portrait send formats it.
        String number = NumberFormatUtil.formatToGDN2Default(item.getPhones());

        MessageConversation conv = MessageConversation.getConversationByNumber(number);
        ContactsTextSender.getInstance().setConversation(conv) ;
        ClickResultManager.getInstance().addClickResult(ACT_VcardMultiSelect.class,
                new AssistContactResultHandler());

        String titleName = getString(R.string.str_contact_page_title_select_contacts)
                + "(" + item.getDisplayName() + ")";
        ContactSelectHelper.startSelectWithTitle(getActivity(), 1025,
                20, new ArrayList<String>(), titleName, 
                15) ;
    }

    /**
     * 远程操作
     * 
     * @param item
     */
    protected void startRemoteCall(ContactsItemInfo item) {
        // Opens ACT_AssistContactSelect with a bundle setting SELECT_DATAS_TYPE to 1 and the TV
        // contact as an extra. The cast requires the contact object to be Serializable at runtime.
        LogApi.i("APP_Assist", "FRA_AssistMain startRemoteCall");
        if (this.contactMenu != null) {
            this.contactMenu.dismiss();
        }

        this.selectedContact = item;

        Intent intent = new Intent(getActivity(), ACT_AssistContactSelect.class);
        Bundle bundle = new Bundle();
        bundle.putInt("com.huawei.rcs.modules.contacts.SELECT_DATAS_TYPE", 1);
        intent.putExtra("com.huawei.rcs.modules.contacts.EXTRA_TV ", bundle);
        intent.putExtra("key_remote_operate_tv_contact", (Serializable) item);
        startActivity(intent);

    }

    /**
     * 通话提醒
     * 
     * @param item
     */
    protected void startCallReminder(ContactsItemInfo item) {
        // Unlike the other start methods, this one leaves selectedContact unchanged; the contact
        // travels only in the key_call_remind_tv_contact extra.
        LogApi.i("APP_Assist", "FRA_AssistMain startCallReminder");
        if (this.contactMenu != null) {
            this.contactMenu.dismiss();
        }

        Intent intent = new Intent();
        intent.setClass(getActivity(), ACT_AssistCallReminderSetting.class);
        intent.putExtra("key_call_remind_tv_contact", (Serializable) item);
        startActivity(intent);
    }

    /**
     * 照看小孩
     * 
     * @param item
     *            联系人
     */
    protected void startLookAfter(ContactsItemInfo item) {
        // Sets CallApi config 48 with the arguments 65535 and "no" first, then starts a call
        // activity with a CallEntity built from the contact's number and 106.
        LogApi.i("APP_Assist", "FRA_AssistMain startLookAfter");
        if (this.contactMenu != null) {
            this.contactMenu.dismiss();
        }

        selectedContact = item;
        CallApi.setConfig(48, 65535,
                "no");
        /* 启动电视呼叫辅助界面 */
        CallLauncher.startCallActivity(mActivity,
                new CallEntity(selectedContact.getPhones(), 106));

    }
    
    /**
     * 显示选择号码的下拉菜单
     * @param operateId 下拉菜单的内容的动作ID
     */
    private void showContactChooser(int titleId, int operateId){
        // With more than one bound TV, the menu is reopened with the title and operateId so the
        // user picks a TV; with exactly one, the action runs on it at once; an empty list does
        // nothing. The menu path also does nothing when contactMenu is null.
        if (this.contacts.size() > 1) {
            if(this.contactMenu != null) {
                this.contactMenu.dismiss();
                final String title = getResources().getString(titleId);
                this.contactMenu.show(contacts, title, operateId, this.noBindLayout);
            }
        } else if (contacts.size() == 1) {
            dispatchFeatureAction(operateId, (ContactsItemInfo) this.contacts.get(0));
        }

    }

    /**
     * Maps the operation ids used in onClick to features: 0 look after, 1 send vcard, 2 remote
     * call, 3 call reminder, 4 photo menu; any other id is ignored.
     */
    void dispatchFeatureAction(int opertionId ,ContactsItemInfo selected){
        switch (opertionId) {
            case 0:
                startLookAfter(selected);
                break;
            case 1:
                startSendVCard(selected);
                break;
            case 2:
                startRemoteCall(selected);
                break;
            case 3:
                startCallReminder(selected);
                break;
            case 4:
                showPhotoMenu(selected);
                break;
            default:
                break;
        }
    }

    /**
     * 显示"拍照" "相册"两个选项的对话框，只针对设置头像的功能，用于选择从相机获取还是从相冊获取图片
     * @param item
     */
    private void showPhotoMenu(ContactsItemInfo item) {
        this.selectedContact = item;

        if (this.contactMenu != null) {
            this.contactMenu.dismiss();
        }

        // The arrays are parallel: index 0 is take photo, 1 pick photo and 2 cancel. Each button
        // takes its drawable, name, text color and listener from the same index, so all four
        // arrays must change together.
        final int[] drawablesResIds = {R.drawable.common_button_white_selector,
                R.drawable.common_button_white_selector, R.drawable.common_button_gray_selector};

        final int[] buttonNames = {R.string.str_more_my_information_009_take_photo,
                R.string.str_more_my_information_010_pick_photo, R.string.str_cancel};

        final int textColors[] = {R.color.rcs_dark_gray, R.color.rcs_dark_gray, R.color.rcs_white};

        final OnClickListener[] btnListenerlist = {this.takePhotoListener, this.pickPhotoListener, this.cancelListener};
        this.popupWindow = new XSPDownUpPopupWindow((Activity) this.mActivity,
                0, buttonNames, drawablesResIds, textColors,
                btnListenerlist, null);
        // The menu sits at the bottom centre of the window; noBindLayout serves only as the anchor
        // view.
        this.popupWindow.showAtLocation(this.noBindLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                0);
    }


    /**
     * 关闭选择图片来源的弹出菜单
     */
    final void dismissPopup() {
        // A null field means no photo menu has been shown yet.
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
    }
    /**
     * 注册广播 处理返回的结果
     */
    private void registerMessageReceiver() {
    	// Listens for local broadcasts of incoming messages; the flag it sets stops
    	// sendPortraitImage from registering again while a reply is pending.
    	LocalBroadcastManager.getInstance(mActivity).registerReceiver(messageReceiver,
                new IntentFilter("com.huawei.rcs.message.EVENT_MESSAGE_INCOMING"));
        this.portraitSending = true ;
    }

    /**
     * 注销返回结果的广播
     */
    final void unregisterMessageReceiver() {
        // Clears the flag so the next portrait send registers again; called from
        // handlePortraitResult and onDestroy.
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(messageReceiver);
        this.portraitSending = false ;
    }
    
    @Override
    public void onDestroy() {
        // Tears down what initData and sendPortraitImage set up, the receiver and both
        // AssistManager observers, before the superclass finishes destroying.
        unregisterMessageReceiver();
        AssistManager.getInstance().getBindEvents().deleteObserver(sendObserver) ;
        AssistManager.getInstance().getSendEvents().deleteObserver(bindObserver) ;
        super.onDestroy();
    }
    
    final void showRebindDialog() {
        // Cancels the pending contact send request first, then shows a two-button prompt that a
        // tap outside cannot close. Cancel only dismisses it, and the rebind button runs
        // rebindClickListener. Portrait status 201 leads here.
        LogApi.i("APP_Assist", "FRA_AssistMain sendObserver onSendSuccess, but TV losted bind");
        AssistManager.getInstance().getTvSendContactsHelper().cancelRequest();
        String videoDesc = getString(R.string.str_base_title_kindle_reminder);
        String formatStr = getString(R.string.str_vcard_has_sent_losted_bind);
        String okBtnStr = getString(R.string.str_bind_families_note_btn_rebind);
        String cancelStr = getString(R.string.str_base_action_cancel);
        if(alertDialog == null) {
            alertDialog = new XSPAlertDialog(getActivity()) ;
        }
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.showTwoButtonDialog(videoDesc, formatStr, 
                cancelStr, new DialogDismissClickListener(alertDialog), okBtnStr,
                rebindClickListener, true);
    }
    
    private void handlePortraitResult(TVResponseData responseData) {
        // The timeout is cancelled and the receiver unregistered before any check, so even a
        // failed or empty reply ends the wait.
        this.timeoutHandler.removeMessages(BIND_TIME_OUT);
        unregisterMessageReceiver();
        String opCode = responseData.getOpCode();// 操作结果码，当操作成功时返回的是0
        LogApi.i("APP_Assist", "onCmdSendPortrait, opCode=" + opCode);
        String status = "";
        // Only opCode "0" counts as success; null, empty or any other code stops here without a
        // tip.
        if (TextUtils.isEmpty(opCode) || !opCode.equals("0")) {
            LogApi.d(TAG, "onCmdSendPortrait messageReceiver opCode invalid");
            return;
        }

        status = responseData.getParam("Param6") ;
        LogApi.i("APP_Assist", "onCmdSendPortrait onCmdSendVCard, status=" + status);

        if (TextUtils.isEmpty(status)) {
            return;
        }

        // 根据status码值，提示用户设置头像结果
        if (TextUtils.equals(status, "200")) {// 设置头像成功
            this.tipsBarController.showSuccessedTipBar(R.string.str_set_tv_portrait_set_successed);
        } else if (TextUtils.equals(status, "201")) {// 发送失败，家人手动解除绑定
            showRebindDialog();
        } else if (TextUtils.equals(status, "404")) {
            // 发送失败，家人加入小电视黑名单
            this.tipsBarController.showErrorTipsBar(R.string.str_set_tv_portrait_failed_blacklist);
        } else if (TextUtils.equals(status, "405")) {// 设置头像失败
            this.tipsBarController.showErrorTipsBar(R.string.str_set_tv_portrait_fialed);
        } else if(TextUtils.equals(status, "407")) {// 远程操作-小电视忙
            this.tipsBarController.showErrorTipsBar(R.string.str_tv_assist_remote_call_busy_tips);
        }
    }

    /**
     * 处理设置头像的返回消息
     */
    @Override
    public void handleIntent(Intent data) {
        // Entry point for messages from the receiver. Only a non-empty body that parses and has
        // command type "4" reaches handlePortraitResult. Anything else returns early and leaves
        // the timeout and receiver in place.
        Message message = (Message) data.getSerializableExtra("message");
        if(message == null) {
            LogApi.d(TAG, "Send portrait messageReceiver message is null");
            return;
        } else {
            LogApi.d(TAG, "Send portrait messageReceiver onReceive");
        }

        String result = message.getBody() ;
        if (TextUtils.isEmpty(result)) {// 结果信息为空
            LogApi.d(TAG, "Send portrait messageReceiver message body == null");
            return;
        }

        TVResponseData responseData = null;
        ArrayList<String> xmlTags = new ArrayList<String>();
        // Param6 is passed to the parser as a tag, and handlePortraitResult reads the status from
        // it.
        xmlTags.add("Param6") ;

        responseData = TVResponseXmlParser.parseResponse(result, xmlTags);
        if (responseData == null) {// 结果不合法
            return;
        }

        String cmdType = responseData.getCmdType();// 操作类型
        LogApi.i("APP_Assist", "Send portrait messageReceiver, cmdType=" + cmdType);
        
        if (TextUtils.isEmpty(cmdType) || !"4".equals(cmdType)) {// 不是设置头像的返回结果
            return;
        }

        handlePortraitResult(responseData);
    }

}
