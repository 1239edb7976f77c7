/*
 * Screen that edits either the display name or the phone number of one contact passed in a Bundle,
 * with the field chosen by boolean extras. initViews builds the views, and initDatas picks the
 * edit mode and creates the DBContactUtil. bindEvents wires the title bar, the input listener and
 * the save callback to that util, so it depends on initDatas having run first. A save tap
 * validates the input and starts an UpdateTask. The callback then either shows an error and stays
 * open, or returns the new text as the result and finishes.
 */
package com.huawei.rcs.modules.contacts.db.local;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.rcs.common.widget.XSWInputBox;
import com.huawei.rcs.common.widget.XSWTipsBarController;
import com.huawei.rcs.common.widget.XSWTipsBarView;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.contacts.biz.DBContactUtil;
import com.huawei.rcs.modules.contacts.biz.UnbindListener;
import com.huawei.rcs.modules.contacts.biz.UpdateTask;
import com.huawei.rcs.system.SysApi;
import com.huawei.xs.component.base.widegt.TitlebarActionListener;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.huawei.xs.widget.base.util.CountryCodeUtil;
import com.huawei.xs.widget.contacts.db.ContactUtils;
import com.huawei.xs.widget.contacts.db.ContactsDbManager;
import com.lorvetix.vtalk.R;

import java.util.Objects;

// 联系人单独信息编辑
public class ACT_ContactInfoEdit extends ACT_Base {

    protected XSPTitlebarView titleBar;// 标题栏

    protected XSWTipsBarView tipsBar;// 提示条

    public XSWInputBox inputBox;// 编辑输入框

    /**
     * Defaults to name editing when neither edit extra is set.
     */
    String editType = "type_name_edit";
    
    /**
     * Pending-save count, clamped at zero by adjustCounter.
     */
    private int counter = 0;// 保存操作计数
    /**
     * Set on a save tap to block repeat taps. The result callback and the blank-input and
     * number-exists exits clear it.
     */
    boolean loading = false;
    /**
     * Text the input box starts with; the save button stays disabled while the input equals it.
     */
    String initialValue = "";
    private ContactsItemInfo contactInfo;
    private DBContactUtil contactUtil;
    
    // 后台提示条控制器
    public XSWTipsBarController tipsController = new XSWTipsBarController();
    /**
     * title bar 事件监听器
     */
    private final TitlebarActionListener titleBarListener = new TitlebarActionListener() {

        @Override
        public void onLeftClick(View v) {
                    LogApi.d("ACT_ContactInfoEdit", "ACT_ContactInfoEdit -> back");
                    finish();
        }

        @Override
        public void onRightClick(View v) {
                    LogApi.d("ACT_ContactInfoEdit", "ACT_ContactInfoEdit -> save");
                    if (loading)
                        return;
                    setLoading();
                    save();
        }

        @Override
        public void onTitleClick(View v) {
        }
    };
    /**
     * 保存编辑后的名称或号码
     */
    final void save() {
        // Starts from the stored values so that only the field being edited is replaced.
        String newDisplayName = contactInfo.getDisplayName();
        String newPhoneNumber = contactInfo.getPhones();
        
        if ("type_name_edit".equals(editType)) {
            newDisplayName = inputBox.getInputContent();
        } else if ("type_number_edit".equals(editType)) {
            newPhoneNumber = inputBox.getInputContent();
        }
        
        // Either field blank: show an error, allow saving again and return without writing.
        if (ContactUtils.isBlank(newDisplayName) || ContactUtils.isBlank(newPhoneNumber)) {
            tipsController.showTipsBar(R.drawable.common_tips_error_icon,
                    R.string.str_contact_not_null,
                    R.color.rcs_red, 0, R.color.rcs_red, true, 0);
            clearLoading();
            
            adjustCounter(false);
            return;
        }
        // The old number goes to UpdateTask alongside the edited contact, formatted and stripped
        // of its country code when it starts with '+'.
        String webApiPhoneNumber = SysApi.PhoneUtils.phoneNumFomat(contactInfo.getPhones()); 
        if(webApiPhoneNumber.startsWith("+")){
            webApiPhoneNumber = CountryCodeUtil.stripCountryCode(webApiPhoneNumber);
        }
        
          // The duplicate check runs only when the number changed, so saving an unchanged number
          // or only a new name never matches the contact's own entry.
          if(!contactInfo.getPhones().equals(newPhoneNumber)){
              if (ContactsDbManager.hasContactPhone(mContext, newPhoneNumber)) {
                    tipsController.showTipsBar(
                            R.drawable.common_tips_error_icon,
                            R.string.str_contact_existed, R.color.rcs_red, 0,
                            R.color.rcs_red, true, 0);
                    clearLoading();
                    adjustCounter(false);
                    return;
                }
          }
          
          contactInfo.setDisplayName(newDisplayName);
          // The stored number is the formatted input, while the duplicate check above used the raw
          // input.
          contactInfo.setPhones(SysApi.PhoneUtils.phoneNumFomat(newPhoneNumber));
          // bindEvents registers contactListener with this util as its portrait callback, and that
          // listener is where this screen handles the save outcome.
          new UpdateTask(Objects.requireNonNull(contactUtil), contactInfo, webApiPhoneNumber)
              .execute(new Void[0]);
    }

    /**
     * Synchronized counter step: true adds one; false subtracts one but floors at zero, e.g. 0
     * stays 0. Returns the new value.
     */
    public synchronized int adjustCounter(boolean inc) {
        if (inc) {
            counter++;
        } else {
            counter--;
            if (counter < 0)
                counter = 0;
        }
        return counter;
    }

    protected void clearLoading() {
        loading = false;
    }

    public void setLoading() {
        loading = true;
    }

    @Override
    protected void bindEvents() {
        titleBar.setOnTitleBarClickEvent(titleBarListener);
        inputBox.setOnInputContentChangeListener(new XSWInputBox.OnInputContentChangeListener() {
            public void onContentChanged(View view, String input) {
                // Save is enabled only when the text differs from initialValue and is not blank
                // after trimming; for example, "  " or the unchanged name disables it.
                if (input.equals(initialValue) || input.trim().equals("")) {
                    titleBar.setRightEnable(false);
                    return;
                }

                titleBar.setRightEnable(true);
            }
        });
        contactUtil.setPortraitCallback(contactListener);
    }

    @Override
    protected void initDatas() {
        // Save starts disabled until the input changes.
        titleBar.setRightEnable(false);
        Intent intent = getIntent();
        // Without the bundle, the input stays empty and the edit mode keeps its default.
        Bundle bundle = intent.getBundleExtra("edit_contact_info");
        if (bundle != null) {
            contactInfo = (ContactsItemInfo) bundle
                    .getParcelable("edit_contact_info");
            boolean isNameEdit = intent.getBooleanExtra("type_name_edit",
                    false);
            if (isNameEdit) {
                editType = "type_name_edit";
                titleBar.setTitle(getString(R.string.str_contact_local_add_name_title));
                inputBox.setInputType(InputType.TYPE_CLASS_TEXT); 
                initialValue = contactInfo.getDisplayName();
            } 
            
            boolean isNumberEdit = intent.getBooleanExtra(
                    "type_number_edit", false);
            // Checked after the name flag, so number editing wins if both flags are set.
            if (isNumberEdit) {
                editType = "type_number_edit";
                titleBar.setTitle(getString(R.string.str_contact_local_add_number_title));
                inputBox.setInputType(InputType.TYPE_CLASS_PHONE); 
                initialValue = contactInfo.getPhones();
            }
            
            inputBox.setContent(initialValue);
        
        }
        
        tipsController.init(tipsBar);
        contactUtil = new DBContactUtil(this);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.contact_info_edit);
        titleBar = (XSPTitlebarView) findViewById(R.id.contact_info_edit_titlebar);
        tipsBar = (XSWTipsBarView) findViewById(R.id.contact_edit_tipsbar);
        inputBox = (XSWInputBox) findViewById(R.id.contact_edit_inputbox);
        // Focuses the box and requests the soft keyboard at once, so the user can type without
        // tapping.
        inputBox.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(inputBox, 0);
    }

    /**
     * 保存结果回调
     */
    private final UnbindListener contactListener = new UnbindListener() {

                @Override
                public void onBegin() {
                }

                @Override
                public void onDone(ContactsItemInfo contactsitem) {
                    // Runs for both outcomes, so the save button accepts taps again either way.
                    adjustCounter(false);
                    clearLoading();
                    // No contact back means failure. The screen stays open so the user can retry.
                    if (contactsitem == null) {

                        tipsController.showTipsBar(R.drawable.common_tips_error_icon,
                                R.string.str_contact_local_edit_failed, R.color.rcs_red,
                                0, R.color.rcs_red, true, 0);
                        return;
                    }
                    LogApi.d("ACT_ContactInfoEdit", "ACT_ContactInfoEdit -> modify success");
                    Intent intent = new Intent();
                    // Returns the raw input text, not the formatted number stored on the contact,
                    // under the same key used to pass the contact in.
                    intent.putExtra("edit_contact_info", inputBox.getInputContent());
                    ACT_ContactInfoEdit.this.setResult(Activity.RESULT_OK,
                            intent);
                    finish();
                }
            };

}
