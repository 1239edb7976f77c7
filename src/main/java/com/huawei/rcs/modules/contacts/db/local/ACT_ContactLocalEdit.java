/*
 * Adds a new local contact or shows an existing one for editing, chosen by the to_contact extra.
 * The title-bar save validates the two input boxes, then starts a BindTask when adding or an
 * UpdateTask when editing. In edit mode the name and number items open ACT_ContactInfoEdit for a
 * result. The insert and update callbacks registered on DBContactUtil reset the shared saving flag
 * and counter and redraw the contact. setResultData hands the contact back only once modified is
 * set, and onActivityResult also routes avatar image and crop results.
 */
package com.huawei.rcs.modules.contacts.db.local;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.rcs.common.widget.XSPInfoItemView;
import com.huawei.rcs.common.widget.XSWInputBox;
import com.huawei.rcs.common.widget.XSWTipsBarController;
import com.huawei.rcs.common.widget.XSWTipsBarView;
import com.huawei.rcs.contact.ContactApi;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.contacts.biz.BindListener;
import com.huawei.rcs.modules.contacts.biz.BindTask;
import com.huawei.rcs.modules.contacts.biz.ContactsChangeListener;
import com.huawei.rcs.modules.contacts.biz.DBContactUtil;
import com.huawei.rcs.modules.contacts.biz.UnbindListener;
import com.huawei.rcs.modules.contacts.biz.UnbindTask;
import com.huawei.rcs.modules.contacts.biz.UpdateTask;
import com.huawei.rcs.system.SysApi;
import com.huawei.xs.component.base.widegt.TitlebarActionListener;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.huawei.xs.widget.image.camera.CameraHelper;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.huawei.xs.widget.base.util.BitmapUtil;
import com.huawei.xs.widget.base.util.CountryCodeUtil;
import com.huawei.xs.widget.base.util.DefaultPortraitUtil;
import com.huawei.xs.widget.base.util.FileUtil;
import com.huawei.xs.widget.base.util.KeyboardUtil;
import com.huawei.xs.widget.contacts.db.ContactUtils;
import com.huawei.xs.widget.contacts.db.ContactsDbManager;
import com.lorvetix.vtalk.R;

import java.io.File;
import java.util.Objects;

/**
 * 本地联系人添加
 */
public class ACT_ContactLocalEdit extends ACT_Base {

    protected XSPTitlebarView titleBar; // 标题栏
    private LinearLayout editLayout; // 修改联系人布局内容
    private LinearLayout addLayout; // 添加联系人布局内容
    protected LinearLayout deleteLayout;// 删除联系人部分
    protected XSWTipsBarView tipsBar; // 提示条
    public XSPInfoItemView nameItem;//编辑姓名入口
    public XSPInfoItemView numberItem;//编辑联系人号码入口
    public XSWInputBox nameInput; // 联系人名称输入框
    private Bitmap avatarBitmap = null;// 当前Avatar
    public XSWInputBox numberInput; // 联系人号码输入框
    private ImageView avatarView;// 联系人头像
    private TextView deleteText;// 删除联系人按钮
    private CameraHelper avatarPicker;
    // tips
    public XSWTipsBarController tipsController = new XSWTipsBarController();

    DBContactUtil contactUtil;
    ContactsItemInfo contactInfo; // 更新带进来的联系人
    /**
     * True when an existing contact was passed in; it selects edit mode and updateContact instead
     * of insertContact2.
     */
    boolean toContact = false;
    /**
     * While false, dispatchTouchEvent swallows touches below the title bar.
     */
    private boolean touchEnabled = true;
    /**
     * Pending-operation count kept by adjustCounter: raised once per save tap and lowered by each
     * validation exit and result callback.
     */
    private int counter = 0;
    /**
     * Set once the contact has been inserted or edited through ACT_ContactInfoEdit; until then
     * setResultData returns nothing.
     */
    private boolean modified = false;
    /**
     * Guards against a second save or delete while one is pending.
     */
    boolean saving = false;
    /**
     * Number shown and used to pick the default avatar; seeded from the PhoneNumber extra and
     * overwritten by refreshContactView from contactInfo.
     */
    String phoneNumber = "";

    /**
     * false shows the read-only layout with name and number items and hides the save button and
     * keyboard; true shows the add layout with input boxes, the save button and the keyboard.
     */
    protected void setEditMode(boolean edit) {
        if (!edit) {
            this.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            titleBar.setRightVisibility(View.GONE);
            editLayout.setVisibility(View.VISIBLE);
            addLayout.setVisibility(View.GONE);
            // contactInfo is null when the contact extra was missing, so the items then keep their
            // old text.
            if (contactInfo != null) {
                nameItem.setNoteTxt(getString(R.string.str_contact_local_add_name_title));
                nameItem.setContentTxt(contactInfo.getDisplayName());
                numberItem.setNoteTxt(getString(R.string.str_contact_local_add_number_title));
                numberItem.setContentTxt(contactInfo.getPhones());
            }
        } else {
            this.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            titleBar.setRightVisibility(View.VISIBLE);
            nameInput.showSoftKeyBoard();
            editLayout.setVisibility(View.GONE);
            addLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Synchronized counter step: true adds one; false subtracts one and clamps at zero, e.g. 1 ->
     * 0 -> 0. Returns the new count.
     */
    public synchronized int adjustCounter(boolean adj) {
        if (adj) {
            counter++;
        } else {
            counter--;
            if (counter < 0) {
                counter = 0;
            }
        }
        return counter;
    }

    // 带进来联系人名称按键点击
    private final View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Opens ACT_ContactInfoEdit for one field, passing the contact as a Parcelable inside
            // a Bundle extra; request codes 1000 and 1001 tell onActivityResult which field came
            // back.
            Intent intent = new Intent(ACT_ContactLocalEdit.this,
                    ACT_ContactInfoEdit.class);
            Bundle bundle = new Bundle();
            switch (v.getId()) {
            case R.id.contact_name_infoitem: {
                intent.putExtra("type_name_edit", true);
                bundle.putParcelable("edit_contact_info", contactInfo);
                intent.putExtra("edit_contact_info", bundle);
                startActivityForResult(intent, 1000);
            }
                break;
            case R.id.contact_number_infoitem: {
                intent.putExtra("type_number_edit", true);
                bundle.putParcelable("edit_contact_info", contactInfo);
                intent.putExtra("edit_contact_info", bundle);
                startActivityForResult(intent, 1001);
            }
                break;
            default:
                // Other views start nothing.
                return;
            }

        }

    };

    /**
     * Hides the keyboard, blocks touches below the title bar and disables save; unlockEditing
     * reverses everything except the keyboard.
     */
    public void lockEditing() {
        KeyboardUtil.hideSoftKeyboard(this);
        touchEnabled = false;
        titleBar.setRightEnable(false);
    }

    public void unlockEditing() {
        touchEnabled = true;
        titleBar.setRightEnable(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if ((!touchEnabled)) {
            // The title bar's bottom edge on screen is the limit, so the bar's own buttons still
            // work while locked; for example, a bar at y=50 with height 100 blocks any touch with
            // rawY above 150.
            int topH = 0;
            int[] location = new int[2];
            titleBar.getLocationOnScreen(location);
            topH = location[1] + titleBar.getHeight();
            if (ev.getRawY() > topH) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        switch (keyCode) {
        // Back always consumes the key, setting any result before finishing.
        case KeyEvent.KEYCODE_BACK: {
            LogApi.d("ACT_ContactLocalEdit", "onKeyDown back!");
            setResultData();
            closeActivity();
        }
            break;

        default: {
            result = super.onKeyDown(keyCode, event);
        }
            break;

        }
        return result;
    }

    private void closeActivity() {
        finish();
    }

    final void setResultData() {
        // Without a change the default result is left in place, so the caller sees no update.
        if (modified) {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            // The contact goes back as a Serializable, plus its number and name as separate
            // extras.
            bundle.putSerializable("contact", contactInfo);
            resultIntent.putExtras(bundle);
            resultIntent.putExtra("peer_num_string",
                    contactInfo.getPhones());
            resultIntent.putExtra("intent_vcard_name",
                    contactInfo.getDisplayName());
            setResult(Activity.RESULT_OK, resultIntent);
        }
    }

    final void insertContact2() {
        LogApi.d("ACT_ContactLocalEdit", "insertContact()");
        
        // Blank name or number: show an error tip, then clear the saving flag, lower the counter
        // raised by the save tap and re-enable editing.
        if (ContactUtils.isBlank(nameInput.getInputContent())
                || ContactUtils.isBlank(numberInput.getInputContent())) {
            tipsController.showTipsBar(R.drawable.common_tips_error_icon,
                    R.string.str_contact_not_null, R.color.rcs_red, 0,
                    R.color.rcs_red, true, 0);
            clearSaving();
            adjustCounter(false);
            unlockEditing();
            return;
        }

        String webApiPhoneNumber = SysApi.PhoneUtils.phoneNumFomat(numberInput.getInputContent()); 
        ContactsItemInfo info = null;
        // The lookup uses the formatted number; one containing '+' is looked up without its
        // country code, and one without '+' is looked up as is.
        if (webApiPhoneNumber.contains("+")) {
            info = ContactsDbManager.findContact(CountryCodeUtil
                    .stripCountryCode(webApiPhoneNumber));
        } else {
            info = ContactsDbManager.findContact(webApiPhoneNumber);
        }

        // Only a found contact with a non-blank number counts as a duplicate; a match with a blank
        // number does not block the insert.
        if (info != null && !ContactUtils.isBlank(info.getPhones())) {
            tipsController.showTipsBar(R.drawable.common_tips_error_icon,
                    R.string.str_contact_phone_existed, R.color.rcs_red, 0,
                    R.color.rcs_red, true, 0);
            clearSaving();
            adjustCounter(false);
            unlockEditing();
        } else {
                ContactsItemInfo contact = new ContactsItemInfo();
                contact.setDisplayName(nameInput.getInputContent());
                contact.setPhones(SysApi.PhoneUtils.phoneNumFomat(numberInput.getInputContent()));

                // The new contact is stored with the formatted number; bindEvents registers
                // insertListener as this util's buddy callback, and that listener handles the
                // insert outcome.
                new BindTask(Objects.requireNonNull(contactUtil), contact).execute(new Void[0]);

        }
    }

    final void updateContact() {
        String newNumber =numberInput.getInputContent();
        String oldNumber = contactInfo.getPhones();
        // Unlike insertContact2, this blank-input exit does not call unlockEditing.
        if (ContactUtils.isBlank(nameInput.getInputContent())
                || ContactUtils.isBlank(numberInput.getInputContent())) {
            tipsController.showTipsBar(R.drawable.common_tips_error_icon,
                    R.string.str_contact_not_null, R.color.rcs_red, 0,
                    R.color.rcs_red, true, 0);
            clearSaving();
            adjustCounter(false);
            return;
        }

        // The old number goes to UpdateTask alongside the edited contact, formatted and stripped
        // of any country code.
        String webApiPhoneNumber = SysApi.PhoneUtils.phoneNumFomat(oldNumber); 
        if (webApiPhoneNumber.contains("+")) {
            webApiPhoneNumber = CountryCodeUtil
                    .stripCountryCode(webApiPhoneNumber);
        }
        // Only a changed number is checked for duplicates, so re-saving an unchanged number does
        // not match its own entry.
        if(!oldNumber.equals(newNumber)){
            if (ContactsDbManager.hasContactPhone(mContext, newNumber)) {
                    tipsController.showTipsBar(R.drawable.common_tips_error_icon,
                            R.string.str_contact_existed, R.color.rcs_red, 0,
                            R.color.rcs_red, true, 0);
                    clearSaving();
                    adjustCounter(false);
                    return;
                }
        }
        
        contactInfo.setDisplayName(nameInput.getInputContent());
        contactInfo.setPhones(SysApi.PhoneUtils.phoneNumFomat(newNumber));
        new UpdateTask(Objects.requireNonNull(contactUtil), contactInfo, webApiPhoneNumber)
            .execute(new Void[0]);
    }

    TitlebarActionListener titleBarListener = new TitlebarActionListener() {

        @Override
        public void onLeftClick(View v) {
                setResultData();
                closeActivity();
        }

        @Override
        public void onRightClick(View v) {
                LogApi.d("ACT_ContactLocalEdit", "my_info_titlebar right called,saving:"
                        + saving);
                // Repeat taps are ignored until a callback or validation exit calls clearSaving.
                if (saving)
                    return;
                markSaving();
                // Raised before dispatch; every early exit in updateContact and insertContact2 and
                // each result callback lowers it again.
                adjustCounter(true);
                if (toContact) {
                    updateContact();
                } else {
                    insertContact2();
                }
        }

        @Override
        public void onTitleClick(View v) {
        }
    };

    public void clearSaving() {
        saving = false;
    }

    public void markSaving() {
        saving = true;
    }

    private final View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LogApi.d("ACT_ContactLocalEdit", "delete contact called");
            // Shares the saving flag with the save button, so a delete and a save cannot overlap.
            if (saving)
                return;
            markSaving();
            UnbindTask task = new UnbindTask(contactUtil, contactInfo);
            task.execute(new Void[0]);
        }

    };

    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // Only logs the error code from the my-info update broadcast; it changes no state.
            String stringExtra = intent
                    .getStringExtra("intent_operation_error_code");
            LogApi.d("ACT_ContactLocalEdit", "update my info result: " + stringExtra);
        }
    };

    // 输入内容变化时更新保存按钮状态
    private final XSWInputBox.OnInputContentChangeListener inputChangeListener = new XSWInputBox.OnInputContentChangeListener() {
        public void onContentChanged(View view, String input) {
            // Reads both boxes whichever one changed, and enables save only when both are
            // non-blank after trimming.
            String newName = nameInput.getInputContent().trim();
            String newPhoneNumber = numberInput.getInputContent().trim();
            titleBar.setRightEnable(!newName.isEmpty() && !newPhoneNumber.isEmpty());
        }
    };

    @Override
    protected void bindEvents() {
        // Change listeners are attached only in add mode, where the input boxes are visible;
        // toContact must already be set by initDatas.
        if (!toContact) {
            nameInput.setOnInputContentChangeListener(inputChangeListener);
            numberInput.setOnInputContentChangeListener(inputChangeListener);
        }
        titleBar.setOnTitleBarClickEvent(titleBarListener);
        deleteText.setOnClickListener(deleteClickListener);

        // Registered here and unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                updateReceiver,
                new IntentFilter("com.huawei.rcs.contact.UPDATE_MYINFO_RESULT"));
        nameItem.setOnClickListener(itemClickListener);
        numberItem.setOnClickListener(itemClickListener);

        // The three DBContactUtil callbacks carry the insert, update and delete results;
        // contactUtil must already exist, so initDatas has to run first.
        contactUtil.setBuddyCallback(insertListener);
        contactUtil.setPortraitCallback(updateListener);
        contactUtil.setQueryCallback(deleteListener);
    }

    /**
     * 添加联系人结果回调
     */
    private final BindListener insertListener = new BindListener() {

        @Override
        public void onStart() {
        }

        @Override
        public void onResult(ContactsItemInfo contactsitem, long result) {
            // The returned contact replaces contactInfo before the refresh and the result, so the
            // caller gets the stored version.
            contactInfo = contactsitem;
            adjustCounter(false);
            unlockEditing();
            clearSaving();
            LogApi.d("ACT_ContactLocalEdit", "insert contact success");
            refreshContactView();
            // Set before setResultData so the inserted contact is returned with RESULT_OK.
            modified = true;
            setResultData();
            closeActivity();
        }
    };

    /**
     * 删除联系人结果回调
     */
    private final ContactsChangeListener deleteListener = new ContactDeleteListener(this);

    /**
     * 修改联系人结果回调
     */
    private final UnbindListener updateListener = new UnbindListener() {

        @Override
        public void onDone(ContactsItemInfo paramContactInfo) {
            clearSaving();
            adjustCounter(false);
            // Save is hidden after any update result, success or failure.
            titleBar.setRightVisibility(View.GONE);
            // Success needs a returned contact.
            if (paramContactInfo != null) {
                // In add mode, a successful update switches to the read-only layout.
                if (!toContact) {
                    setEditMode(false);
                }
                contactInfo = paramContactInfo;
                refreshContactView();
                tipsController.showTipsBar(R.drawable.common_tips_error_icon,
                        R.string.str_contact_local_edit_succ,
                        R.color.rcs_green, 0, R.color.rcs_green, true, 0);
            } else {
                tipsController.showTipsBar(R.drawable.common_tips_error_icon,
                        R.string.str_contact_local_edit_failed, R.color.rcs_red,
                        0, R.color.rcs_red, true, 0);
            }

        }

        @Override
        public void onBegin() {
        }

    };

    @Override
    protected void initDatas() {

        toContact = getIntent().getBooleanExtra("to_contact", false);
        contactInfo = (ContactsItemInfo) getIntent().getSerializableExtra(
                "contact");
        phoneNumber = getIntent().getStringExtra("PhoneNumber");
        // A PhoneNumber extra pre-fills the number box and feeds the default avatar lookup when no
        // contact is given.
        if (!ContactUtils.isBlank(phoneNumber)) {

            numberInput.setContent(phoneNumber);
        }

        if (toContact) {
            LogApi.d("ACT_ContactLocalEdit", "initDatas -> edit contact");
            titleBar.setTitle(getString(R.string.str_contact_title_edit_contacts));
            setEditMode(false);
        } else {
            LogApi.d("ACT_ContactLocalEdit", "initDatas -> add contact");
            titleBar.setTitle(getString(R.string.str_contact_title_add_friends));
            // In add mode, save starts disabled until both boxes have text.
            titleBar.setRightEnable(false);
            setEditMode(true);
        }
        refreshContactView();
        tipsController.init(tipsBar);
        contactUtil = new DBContactUtil(mContext);
    }

    /**
     * 加载头像并更新UI
     */
    public void refreshContactView() {
        LogApi.d("ACT_ContactLocalEdit", "getPortraitAndRefresh()");
        // Without a contact, the view keeps its input and the phoneNumber from the extra.
        if (contactInfo != null) {
            phoneNumber = contactInfo.getPhones();
            nameInput.setContent(contactInfo.getDisplayName());
            numberInput.setContent(phoneNumber);
        }
        // The avatar is looked up by number, and setAvatar falls back to the default image when
        // the lookup returns null.
        setAvatar(DefaultPortraitUtil.getPortraitByNumber(mContext,
                phoneNumber));
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.contact_local_edit_info);
        LogApi.d("ACT_ContactLocalEdit", "initViews()");
        titleBar = (XSPTitlebarView) findViewById(R.id.my_info_titleLayout);// 标题栏
        avatarView = (ImageView) findViewById(R.id.more_profile_photo);// 头像
        editLayout = (LinearLayout) findViewById(R.id.edit_contact_layout);// 修改联系人布局内容
        addLayout = (LinearLayout) findViewById(R.id.add_contact_layout);// 添加联系人布局内容
        deleteLayout = (LinearLayout) findViewById(R.id.delete_contact_item_layout);// 删除联系人布局
        deleteText = (TextView) findViewById(R.id.contact_edit_delete_tv);// 删除联系人
        nameInput = (XSWInputBox) findViewById(R.id.contact_add_name);
        numberInput = (XSWInputBox) findViewById(R.id.contact_add_number);
        numberInput.setInputType(InputType.TYPE_CLASS_PHONE); // 如果含汉字就不让输入 即输不进为汉字

        nameItem = (XSPInfoItemView) findViewById(R.id.contact_name_infoitem);
        numberItem = (XSPInfoItemView) findViewById(R.id.contact_number_infoitem);
        tipsBar = (XSWTipsBarView) findViewById(R.id.more_tips_bar);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any cancelled or failed child result is dropped, including image and crop results.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
        // Number edited: the new text updates the item, the input box and contactInfo, then
        // refreshContactView redraws from contactInfo and reloads the avatar for the new number.
        case 1001:
            if (intent != null) {
                String phonenum = intent.getStringExtra("edit_contact_info");
                numberItem.setContentTxt(phonenum);
                numberInput.setContent(phonenum);
                contactInfo.setPhones(phonenum);
                modified = true;
                refreshContactView();
            }
            break;
        // Name edited: the same updates without refreshContactView, since the avatar lookup uses
        // only the number.
        case 1000:
            if (intent != null) {
                String buddyname = intent.getStringExtra("edit_contact_info");
                nameItem.setContentTxt(buddyname);
                nameInput.setContent(buddyname);
                contactInfo.setDisplayName(buddyname);
                modified = true;
            }
            break;
        // Codes 0 to 3 hand image results to avatarPicker or updatePortrait.
        case 0:
            avatarPicker.processCapturedImage(1);
            break;
        case 1:
        case 3:
            updatePortrait(intent);
            break;
        case 2:
            avatarPicker.startCrop(intent.getData(), 3);
            LogApi.i("ACT_ContactLocalEdit", "uri = " + intent.getData().toString());
            break;
        case 9:
            if (intent != null) {
                applyCroppedAvatar(intent);
            }
            break;
        // The image is read from faceImage.jpg on external storage when it is mounted, otherwise
        // from under the app's data directory.
        case 8:
            Uri uri = Uri.fromFile(FileUtil.isExternalStorageMounted(mContext) ? new File(
                    Environment.getExternalStorageDirectory(),
                    "faceImage.jpg")
                    : new File("data/data/" + mContext.getPackageName(),
                            "faceImage.jpg"));
            startCrop(uri);
            break;
        // Crops the image whose URI came back in the result.
        case 7:
            startCrop(intent.getData());
            break;
        default:
            break;

        }
    }

    /**
     * 裁剪图片
     * 
     * @param uri
     *            图片uri
     */
    public void startCrop(Uri uri) {
        // A null uri is only logged, and the crop is still requested.
        if (null == uri) {
            LogApi.i("ACT_ContactLocalEdit", "The uri is not exist.");
        }
        // Asks the system crop activity for a square 320 x 320 image returned inline as data, with
        // the result coming back under code 9.
        Intent intent = new Intent("com.android.camera.action.CROP"); // 剪切命令
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1); // 设置宽高比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320); // 设置裁剪图片宽高
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true); // 返回数据
        startActivityForResult(intent, 9);
    }

    /**
     * 设置剪切后的图片第九个requestcode
     */
    private void applyCroppedAvatar(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            avatarBitmap = extras.getParcelable("data");
            // The cropped image is cut to a circle and only shown; unlike updatePortrait, it is
            // not stored through ContactApi.
            avatarBitmap = BitmapUtil.cropCircle(avatarBitmap);
            avatarView.setImageBitmap(avatarBitmap);
        }
    }

    /**
     * 设置头像，为空时使用默认头像
     */
    private void setAvatar(Bitmap image) {
        Bitmap avatarBitmap2;
        if (image == null) {
            avatarBitmap2 = BitmapFactory.decodeResource(getResources(),   R.drawable.common_default_avatar_e);
        } else {
            // A supplied image is masked by the temp drawable before display.
            Drawable d = mContext.getResources().getDrawable(
                    R.drawable.temp);
            avatarBitmap2 = BitmapUtil.maskWithDrawable(image, d);
        }
        avatarView.setImageBitmap(avatarBitmap2);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Hides the keyboard whenever the screen leaves the foreground.
        KeyboardUtil.hideSoftInput(getCurrentFocus());
        super.onPause();
    }

    private void updatePortrait(Intent data) {
        Bitmap image = (Bitmap) data.getParcelableExtra("data");
        if (image != null) {
            // Stores the image as a my-info item through ContactApi, then shows it.
            ContactApi.getMyInfo().updateItem(ACT_ContactLocalEdit.this, 5L,
                    image);
            this.setAvatar(image);
        }
    }

}
