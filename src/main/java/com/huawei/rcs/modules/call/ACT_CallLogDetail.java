/*
 * Shows the details behind one call-log entry: the peer's name and portrait, video and VoLTE call
 * buttons, and a two-page pager with contact info and recent calls. initDatas reads the number,
 * contact id and cached contact record from the launching intent and resolves them against the
 * address book and the contact cache. contactState (-1 unknown, 0 not saved, 1 saved) then picks
 * the title bar's right action: plain details, edit, or create contact. The right button's action
 * also depends on the current pager page, and results from the edit screen or other launched
 * screens either refresh the page in place or relaunch it. A contacts content observer is
 * registered in bindEvents and unregistered in onDestroy.
 */
package com.huawei.rcs.modules.call;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.rcs.call.CallLogApi;
import com.huawei.rcs.common.ACT_Base;
import com.huawei.rcs.common.widget.XSPDownUpPopupWindow;
import com.huawei.rcs.common.widget.XSWChoosePopWindow;
import com.huawei.rcs.common.widget.XSWTipsBarController;
import com.huawei.rcs.common.widget.XSWTipsBarView;
import com.huawei.rcs.contact.Contact;
import com.huawei.rcs.contact.ContactApi;
import com.huawei.rcs.contact.Phone;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.call.adapter.ActionCallback;
import com.huawei.rcs.modules.call.adapter.CallListItemState;
import com.huawei.rcs.modules.call.adapter.InfoRecentPagerAdapter;
import com.huawei.rcs.modules.call.biz.CallEntity;
import com.huawei.rcs.modules.call.biz.CallLauncher;
import com.huawei.rcs.modules.contacts.biz.BindListener;
import com.huawei.rcs.modules.contacts.biz.ContactsChangeListener;
import com.huawei.rcs.modules.contacts.biz.DBContactUtil;
import com.huawei.rcs.modules.contacts.db.local.ACT_ContactLocalEdit;
import com.huawei.rcs.modules.contacts.widget.XSContactPortraitLoader;
import com.huawei.xs.component.base.widegt.TitlebarActionListener;
import com.huawei.xs.component.base.widegt.XSPAlertDialog;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.huawei.xs.widget.base.service.ContactsCache;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.huawei.xs.widget.base.util.CountryCodeUtil;
import com.huawei.xs.widget.base.util.CursorUtils;
import com.huawei.xs.widget.base.util.DefaultPortraitUtil;
import com.huawei.xs.widget.base.util.NumberFormatUtil;
import com.huawei.xs.widget.contacts.db.ContactUtils;
import com.huawei.xs.widget.contacts.db.ContactsDbManager;
import com.lorvetix.vtalk.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class ACT_CallLogDetail extends ACT_Base
{
    /**
     * Anchor view for the number chooser and for the bottom popup menus.
     */
    protected RelativeLayout callLogBar;

    XSPTitlebarView titleBar;

    private ImageView headerImage;
    private TextView nameText;
    
    private ImageView infoButton;
    private ImageView recentButton;
    
    private ImageView infoSelected;
    private ImageView recentSelected;
    
    XSPAlertDialog alertDialog;
    
    private ScrollView detailScroll;

    private FrameLayout videoLayout;
    private FrameLayout volteLayout;
    RelativeLayout firstShowLayout;
    
    LinearLayout recentLayout;
    
    private XSWTipsBarView tipsBarView;
    XSWTipsBarController tipsBarController;
    
    private ContactsItemInfo contactItemInfo;
    
    ViewPager recentPager;
    InfoRecentPagerAdapter pagerAdapter;
    
    /**
     * Comes from the "contact_from" extra; the value 2 makes a saved contact show a plain details
     * title with no right action.
     */
    int contactFrom = -1;

    /**
     * -1 means not yet determined, 0 means the contact is not saved (create icon), 1 means saved
     * (more icon); updateTitleState only recomputes it while it is still -1.
     */
    private int contactState = -1;
    
    String peerNumber = null;
    /**
     * Starts from the "peer_num_long" extra and is replaced by the address-book id when
     * loadContactByNumber finds a match for peerNumber.
     */
    private long contactId = -1;

    Contact contact;
    private String vcardName;
    DBContactUtil contactUtil;

    /**
     * Reset to 0 whenever a tracked request returns without RESULT_OK.
     */
    int requestState = 0;

    private final String logTag = getClass().getName();

    /**
     * The callback for video button click event.
     */
    private final View.OnClickListener videoClickListener = new CallLogCancelClickListener(this);
    
    /**
     * The callback for Volte button click event.
     */
    private final View.OnClickListener volteClickListener = new CallLogInviteClickListener(this);
    
    /**
     * The network check runs first; if it fails, the tips bar shows the problem and no call
     * starts. With several phone items a chooser lists their labels and ConferenceChooseListener
     * receives isVideo. With exactly one the call starts at once. With none, nothing happens.
     */
    void callWithChooser(boolean isVideo)
    {
    	boolean isOk = tipsBarController.checkAndShowNetworkTips(mContext);
    	if (!isOk) 
    	{
    		return;
    	}
    	
    	List<CallListItemState> phones = pagerAdapter.getPhoneItems();
    	if (phones.size() > 1) 
    	{
    		String[] labels = new String[phones.size()];
    		for (int i = 0; i < labels.length; i++)
    		{
    			labels[i] = phones.get(i).getLabel();
    		}
    		XSWChoosePopWindow choosePop = new XSWChoosePopWindow(mContext, labels);
    		choosePop.showAtLocation(callLogBar, Gravity.BOTTOM, 0, 0);
    		choosePop.setOnChooseResultListener(new ConferenceChooseListener(this, isVideo));
    	}
    	// This is a separate check, not an else: a list of size 0 matches neither branch.
    	if (phones.size() == 1)
    	{
    		// The single item's label is dialled directly, with isVideo applied through
    		// setEnabled.
    		CallEntity call = new CallEntity(phones.get(0).getLabel(), 102);
    		call.setEnabled(isVideo);
    		CallLauncher.startCallActivity(mContext, call);
    	}
    }
    
    protected View.OnClickListener createContactListener = new ContactInsertClickListener(this);
    
    @Override
    protected void bindEvents()
    {
        // The info tab starts selected, matching the pager's first page.
        infoButton.setSelected(true);
        
        titleBar.setOnTitleBarClickEvent(titleBarListener);
        videoLayout.setOnClickListener(videoClickListener);
        volteLayout.setOnClickListener(volteClickListener);
        
        infoButton.setOnClickListener(infoClickListener);
        recentButton.setOnClickListener(recentClickListener);
        recentPager.setOnPageChangeListener(pageChangeListener);
        recentPager.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        
        pagerAdapter.setDataListener(pagerListener);
        
        // Passing true also reports changes to any row under the contacts URI, so editing any
        // contact wakes CallLogChangeObserver until onDestroy unregisters it.
        mContext.getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true,
            contactObserver);
        // contactUtil must already exist here; initDatas creates it.
        contactUtil.setQueryCallback(contactsChangeListener);
        contactUtil.setBuddyCallback(contactsBizListener);
    }
    
    /**
     * The Handler is created with the activity, so onChange callbacks are posted to that thread's
     * looper.
     */
    private final ContentObserver contactObserver = new CallLogChangeObserver(this, new Handler());
    
    protected void initTipsBar()
    {
    	tipsBarView = (XSWTipsBarView)findViewById(R.id.contact_detail_tips_bar);
    	tipsBarController = new XSWTipsBarController(tipsBarView);
    }
    
    protected void refreshPager()
    {
        // Called from onResume, so the call-log list is reloaded each time the screen comes back
        // to the foreground.
        pagerAdapter.refreshCallLogs();
    }

    @Override
    protected void initDatas()
    {
        Intent intent = getIntent();
        
        // A missing extra leaves -1, which updateTitleState treats like any value other than 2.
        contactFrom = intent.getIntExtra("contact_from", -1);
        contactItemInfo = (ContactsItemInfo)intent.getSerializableExtra("contact");

        peerNumber = intent.getStringExtra("peer_num_string");
        vcardName = intent.getStringExtra("intent_vcard_name"); // shown as the contact name when set

        contactId = intent.getLongExtra("peer_num_long", -1L);
        
        // The lookup must come before refreshAll, because the title state and the new pager
        // adapter are built from contact, contactId and contactItemInfo.
        loadContactByNumber(peerNumber);
        // refreshAll writes to nameText, headerImage and recentPager, so the views must already be
        // bound when this runs.
        refreshAll();

        // Created after the first refresh; bindEvents attaches the query and buddy callbacks to
        // it.
        contactUtil = new DBContactUtil(this);
    }

    @SuppressLint("InflateParams")
    @Override
    protected void initViews()
    {
        setContentView(R.layout.call_activity_002_calllog_detail);
        
        callLogBar = (RelativeLayout)findViewById(R.id.calllogbar);
        titleBar = (XSPTitlebarView)findViewById(R.id.titleLayout);
        
        firstShowLayout = (RelativeLayout)findViewById(R.id.first_show_lay);
        initTipsBar();
        
        detailScroll = (ScrollView)this.findViewById(R.id.contact_detail);
        videoLayout = (FrameLayout)this.findViewById(R.id.contact_detail_video);
        volteLayout = (FrameLayout) this.findViewById(R.id.contact_detail_volte);
        recentLayout = (LinearLayout)this.findViewById(R.id.scroll_recent_layout);
        recentPager = (ViewPager)this.findViewById(R.id.info_recent_pager);
        
        bindViews();
    }

    /**
     * A blank number changes nothing. An address-book match overrides contactId. A cache hit marks
     * the contact as saved and fills contactItemInfo only when the intent supplied none, so a
     * record passed in the intent wins.
     */
    private void loadContactByNumber(String number)
    {
        if (!ContactUtils.isBlank(number))
        {
            // Look up the contact in the local address book.
            contact = ContactApi.getContact(number);
            if (contact != null)
            {
                contactId = contact.getId();
            }
            
            // Look up the cached contact record for the number.
            ContactsItemInfo itemInfo = ContactsDbManager.findContact(number);
            if (itemInfo != null)
            {
            	contactState = 1;
                if (contactItemInfo == null)
                {
                    contactItemInfo = itemInfo;
                }
            }
        }
    }
    
    /**
     * Spaces are removed before the lookup, so "138 0000 0000" is checked as "13800000000". A
     * blank number, or one with no cached alias, returns false.
     */
    final boolean isNumberKnown(String number)
    {
    	if (!ContactUtils.isBlank(number))
        {
    		number = number.replace(" ", "");
    		
    		// A number with a cached alias counts as known.
            String alias = ContactsCache.getInstance().getAlias(number);
            if (!ContactUtils.isBlank(alias))
            {
            	return true;
            }
        }
    	
    	return false;
    }
    
    /**
     * Reloads the contact by contactId and checks each non-blank phone against the cache. The
     * first phone missing from the cache sets 0 and stops the loop. For example, with phones A
     * (cached) then B (not cached), the state goes 1 and then 0. With no contact, no phones or
     * only blank numbers, the state is left unchanged.
     */
    private void checkContactSaved()
    {
    	contact = ContactApi.getContact(contactId);
        if (contact == null) return;
        
        List<Phone> phones = contact.getPhones();
        if (phones == null) return;
        
        for (Phone pPhone : phones)
        {
            String phoneNumber = pPhone.getNumber();
            if (ContactUtils.isBlank(phoneNumber)) continue;
            
            if (ContactsDbManager.findContact(phoneNumber) == null)
            {
                contactState = 0;
                break;
            }
            else
            {
                contactState = 1;
                continue;
            }
        }
    }
    
    /**
     * Opens the local contact editor with the cached contact record under request code 3, which
     * onActivityResult handles. It requires the header drawable to be a BitmapDrawable.
     */
    private void editContact()
    {
        LogApi.i("----->>ContactModify:", "Contact Edit Request");
        ArrayList<ContentValues> photoValues = new ArrayList<ContentValues>();
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        Bitmap bitMap = ((BitmapDrawable)headerImage.getDrawable()).getBitmap();
        if (bitMap != null)
        {
            // PNG is lossless, so the quality argument 100 has no effect on the output.
            bitMap.compress(Bitmap.CompressFormat.PNG, 100, os);
            byte[] photoBytes = os.toByteArray();
            ContentValues rowVal = new ContentValues();
            rowVal.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
            rowVal.put(ContactsContract.Data.DATA15, photoBytes);
            photoValues.add(rowVal);
        }
        LogApi.i("----->>ContactModify:", "Jump To LocalContact Edit Page");
        Intent intent = new Intent(this, ACT_ContactLocalEdit.class);
        // Asks the editor to close itself once the save completes, so control returns here with a
        // result.
        intent.putExtra("finishActivityOnSaveCompleted", true);
        intent.putExtra("to_contact", true);
        Bundle bundle = new Bundle();
        bundle.putSerializable("contact", contactItemInfo);
        intent.putExtras(bundle);
        startActivityForResult(intent, 3);
    }
    
    /**
     * The title is computed before the adapter is replaced. A fresh adapter is built on every
     * refresh so it carries the current contact, number and id, and the data listener has to be
     * attached to it again.
     */
    final void refreshAll()
    {
    	updateTitleState();
        updateDisplayInfo();
        
        pagerAdapter = new InfoRecentPagerAdapter(this, detailScroll, contact, peerNumber, contactId, contactItemInfo);
        pagerAdapter.setDataListener(pagerListener);
        recentPager.setAdapter(pagerAdapter);
    }

    /**
     * Empties the adapter's list in place and disables the delete action, because there is nothing
     * left to remove.
     */
    final void clearRecent()
    {
    	if (pagerAdapter.getCallLogs() != null)
    	{
            pagerAdapter.getCallLogs().clear();
    	}
        
        titleBar.setRightEnable(false);
    }
    
    /**
     * Name precedence is vcardName, then the contact's display name, then the unknown-name string.
     * For example, a contact named "Ann" with vcardName "Ann B" shows "Ann B". The portrait is
     * loaded only when a contact was found; otherwise the default portrait is kept.
     */
    private void updateDisplayInfo()
    {
        int defPotrait = DefaultPortraitUtil.getDefaultPortraitResId();
        if (contact == null)
        {
            nameText.setText(R.string.str_contact_type_unknown_name_002_001);
            headerImage.setImageResource(defPotrait);
        }
        else
        {
            String name = contact.getDisplayName();
            if (TextUtils.isEmpty(name))
            {
                nameText.setText(R.string.str_contact_type_unknown_name_002_001);
            }
            else
            {
                nameText.setText(name);
            }
            LogApi.d("ACT_CallLogDetail", "setDisplayInfo()-->signature==" + contact.getNote());
            loadPortrait();
        }

        // set the contact name of vcard
        if (ContactUtils.isBlank(vcardName) && !ContactUtils.isBlank(peerNumber))
        {
            if (null != contactItemInfo)
            {
                vcardName = contactItemInfo.getDisplayName();
            }
        }
        if (!TextUtils.isEmpty(vcardName))
        {
            nameText.setText(vcardName);
        }
        
        // The VoLTE check runs only when the "allow_app_call_cs" preference is set to something
        // other than "0". Its default is "0", so the button stays as the layout defines it unless
        // that preference was written. The name and portrait above are set either way.
        SharedPreferences prefs = getSharedPreferences(
		    "CustomConfigPreferences", MODE_PRIVATE);
		String allowAppCallCs = prefs.getString(
		    "allow_app_call_cs", "0");
		if ("0".equals(allowAppCallCs))
		{
		    return;
		}
        if (!TextUtils.isEmpty(peerNumber))
        {
            // The number has its country code stripped and its prefix removed; a number type of 1
            // then reveals the VoLTE button.
            String countryCode = CountryCodeUtil.stripCountryCode(peerNumber);
            if (!TextUtils.isEmpty(countryCode))
            {
                boolean isVolteNumber = (NumberFormatUtil.getNumberType(NumberFormatUtil.deletePrefix(countryCode)) == 1);
                if (isVolteNumber)
                {
                    volteLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        else if (null != contact)
        {
            List<Phone> phoneList = contact.getPhones();
            for (Phone phone : phoneList)
            {
                String phoneNo = phone.getNumber();
                String countryCode = CountryCodeUtil.stripCountryCode(phoneNo);
                if (!TextUtils.isEmpty(countryCode))
                {
                    boolean isVolteNumber = (NumberFormatUtil.getNumberType(NumberFormatUtil.deletePrefix(countryCode)) == 1);
                    if (isVolteNumber)
                    {
                        volteLayout.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
        }
        
    }

    /**
     * Marks the contact as saved and shows the more icon; on the info page, a right click then
     * opens editContact. The cache lookup here only logs when it finds nothing.
     */
    private void showMoreTitle()
    {
        contactState = 1;
        setTitleWithIcon(R.drawable.common_title_more_selector);
        ContactsItemInfo itemInfo = ContactsDbManager.findContact(peerNumber);
        if (itemInfo == null)
            LogApi.e(logTag, "the info is null , check the number ");
    }
    
    /**
     * Marks the contact as unsaved and shows the create icon. The first-run tip is visible while
     * the "isSoupon" flag in "fristrun" is true (the default); onDestroy clears that flag. Tapping
     * the tip hands off to TipDismissListener.
     */
    private void showCreateTitle()
    {
    	firstShowLayout.setVisibility(View.VISIBLE);
        contactState = 0;
        setTitleWithIcon(R.drawable.common_title_create_selector);
        
        Boolean isSoup = getSharedPreferences("fristrun",MODE_PRIVATE).getBoolean("isSoupon", true);
        if(isSoup)
        {
        	firstShowLayout.setVisibility(View.VISIBLE);
        }
        else
        {
        	firstShowLayout.setVisibility(View.GONE);
        }
        
        firstShowLayout.setOnClickListener(new TipDismissListener(this));
        
    }
    
    /**
     * Removes the logs stored under each form of the number. A leading "00" becomes "+" when more
     * digits follow, so "0044123" becomes "+44123". A "+" number is also removed in its
     * country-code-stripped form. Any other number is also removed with the local country code
     * prepended, for example code 86 and "5551234" give "865551234". Finally the number as given
     * is removed.
     */
    public void removeCallLogsByNumber(String number)
    {
        if (number.startsWith("00") && number.length() > 2)
        {
            number = "+" + number.substring(2);
        }
        if (number.startsWith("+"))
        {
            CallLogApi.removeAllByNumber(CountryCodeUtil.stripCountryCode(number));
        }
        else
        {
            CallLogApi.removeAllByNumber(String.valueOf(CountryCodeUtil.getLocalCountryCode()) + number);
        }
        CallLogApi.removeAllByNumber(number);
    }
    
    /**
     * On pager page 1 (recent calls) the button opens the clear-log popup. Otherwise a saved
     * contact goes to the editor and an unsaved one gets the create-contact popup.
     */
    protected void onTitleRightClick()
    {
        if (recentPager.getCurrentItem() == 1)
        {
            showPopupMenu(1);
        }
        else if (contactState == 1)
        {
            editContact();
        }
        else
        {
            showPopupMenu(3);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 3 is the editor launched by editContact. Result 1001 closes this screen, any other
        // result besides RESULT_OK resets requestState, and RESULT_OK with a contact record
        // reloads the state and refreshes in place.
        if(requestCode == 3)  
        {
            if(1001 == resultCode)
            {
                mContext.finish();
            }else if(Activity.RESULT_OK != resultCode)
            {
                requestState = 0;
            }else
            {
                ContactsItemInfo info = (ContactsItemInfo) data.getSerializableExtra("contact");  
                if(null == info)
                {
                    LogApi.i("----->>ContactModify:", "Contact Edit Failed : info == null");
                }else
                {
                    contactItemInfo = info;  
                    peerNumber = data.getStringExtra("peer_num_string");
                    vcardName = data.getStringExtra("intent_vcard_name");
                    
                    // Adopts the edited record, number and vCard name before re-resolving the
                    // contact and rebuilding the views.
                    loadContactByNumber(contactItemInfo.getPhones());
                    refreshAll();
                    LogApi.i("----->>ContactModify:", "Contact Edit Completed");
                }
            }
        }else
        {
            // Every code other than 3 that does not return early ends in finish and relaunch
            // below, including 5 after its toast and 4 after its own finish.
            if (requestCode == 5)
            {
                Toast.makeText(this,
                        getResources().getString(R.string.visit_without_binging_social),
                        Toast.LENGTH_SHORT).show();
            }
            
            if(requestCode == 4)
            {
                finish();
            }
            else if(1 == requestCode 
                || 2 == requestCode) 
            {
                // For codes 1 and 2, a result other than RESULT_OK, missing data or a missing URI
                // returns early, so the screen is neither finished nor relaunched.
                if(Activity.RESULT_OK != resultCode)
                {
                    requestState = 0;
                    return;
                }
                
                if(null == data)
                {
                    LogApi.e(
                        "HRCS",
                        "ACT_ContactDetail onActivityResult data is null, request code: 1 mContactID: " + contactId);
                    return;
                }
                
                String uriString = data.getDataString();
                if(null == uriString)
                {
                    return;
                }
                // Takes the last path segment of the returned URI as the id, so ".../contacts/57"
                // gives 57; a segment that is not numeric throws NumberFormatException.
                long rawContact = Long.parseLong(uriString.substring(uriString.lastIndexOf("/") + 1,
                    uriString.length()));
                
                // Only for code 1 is the header bitmap copied onto the new contact, and only when
                // the contact's first phone row reports no photo (photo_id of 0 or less).
                if (1 == requestCode)
                {
                    BitmapDrawable draw = (BitmapDrawable)headerImage.getDrawable();
                    Bitmap bitMap = draw.getBitmap();
                    if(null != bitMap && rawContact > 0)
                    {
                        Cursor cursor = null;
                        try{
                            // Phone rows are matched by contact_id; the raw_contact_id of the
                            // first row becomes the owner of the inserted photo row.
                            cursor = this.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{"raw_contact_id","photo_id"}, "contact_id=?", new String[]{Long.toString(rawContact)}, null);
                            if(null != cursor && cursor.moveToFirst()
                                && cursor.getLong(cursor.getColumnIndex("photo_id")) <= 0){
                                long raw_contact_id = cursor.getLong(cursor.getColumnIndex("raw_contact_id"));
                                
                                ByteArrayOutputStream os = new ByteArrayOutputStream();
                                bitMap.compress(Bitmap.CompressFormat.PNG, 100, os);
                                byte[] d2 = os.toByteArray();
                                ContentValues rowVal = new ContentValues();
                                rowVal.put(ContactsContract.Data.DATA15, d2);
                                rowVal.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
                                rowVal.put(ContactsContract.Data.RAW_CONTACT_ID, raw_contact_id);
                                this.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, rowVal);
                            }
                        }catch(SecurityException ex)
                        {
                            LogApi.e(logTag, "onActivityResult -> " + ex.getMessage());
                        }finally
                        {
                            CursorUtils.close(cursor);
                        }
                    }
                }
            } 
            // Relaunching with contactId rebuilds the detail screen from scratch after the
            // external change.
            finish();
            CallLogDetailLauncher.launchCallLogDetail(this, contactId);
        }
    }
    
    protected View.OnClickListener detailClickListener = new ContactEntryClickListener(this);
    
    protected View.OnClickListener deleteCallLogListener = new CallLogReloadClickListener(this);
    
    protected XSPDownUpPopupWindow popupWindow;
    
    /**
     * Safe to call when no popup was ever shown.
     */
    protected void dismissPopup()
    {
        if (popupWindow != null)
        {
            popupWindow.dismiss();
        }
    }
    
    private final View.OnClickListener dialogCancelListener = new CheckedItemsClickListener(this);
    
    private final View.OnClickListener dialogDeleteListener = new DeleteCallLogClickListener(this);
    
    final void showClearDialog()
    {
        // The dialog is created once and reused for later clear requests.
        if (alertDialog == null)
        {
            alertDialog = new XSPAlertDialog(this);
        }
        alertDialog.showTwoButtonDialog(getString(R.string.str_clear_contact_calllog),
            getString(R.string.str_clear_contact_calllog_desc),
            getString(R.string.str_base_action_cancel), dialogCancelListener, 
            getString(R.string.str_base_action_delete), dialogDeleteListener, true);
    }

    protected View.OnClickListener cancelListener = new CallLogRefreshClickListener(this);
    
    /**
     * Type 1 builds the clear-log menu; any other type, including the 3 used by onTitleRightClick,
     * builds the create-contact menu. Each call builds a new window and drops the earlier
     * reference.
     */
    private void showPopupMenu(int serviceType)
    {
    	popupWindow = null;
    	
        switch (serviceType)
        {
            case 1:
                popupWindow = new XSPDownUpPopupWindow(
                    mContext,
                    0,
                    new int[] {R.string.str_clear_contact_calllog, R.string.str_cancel},
                    new int[] {R.drawable.common_button_white_selector,R.drawable.common_button_gray_selector},
                    new int[] {R.color.common_button_warning_selector,R.color.rcs_white},
                    new View.OnClickListener[] {deleteCallLogListener,cancelListener}, null);
                
                break;
            default:
                popupWindow = new XSPDownUpPopupWindow(
                        mContext,
                        0,
                        new int[] {R.string.str_messaging_action_create_contact, R.string.str_cancel},
                        new int[] {R.drawable.common_button_white_selector,R.drawable.common_button_gray_selector},
                        new int[] {R.color.rcs_dark_gray, R.color.rcs_white},
                        new View.OnClickListener[] {createContactListener,cancelListener}, null);
                break;
        }

        popupWindow.showAtLocation(callLogBar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Shared by the more and create titles: it sets the details title, the given icon, and enables
     * the button.
     */
    protected void setTitleWithIcon(int iconId)
    {
        titleBar.setTitle(getResources().getString(R.string.str_base_title_details));
        titleBar.setRightIcon(iconId);
        titleBar.setRightEnable(true);
    }

    /**
     * Recomputes the title because selectRecentTab replaced the right icon with the delete icon.
     */
    final void selectInfoTab()
    {
        infoButton.setSelected(true);
        recentButton.setSelected(false);
        infoSelected.setVisibility(View.VISIBLE);
        recentSelected.setVisibility(View.INVISIBLE);
        
        updateTitleState();
    }
    
    /**
     * Used for saved contacts opened with contact_from 2; the right action is disabled and hidden.
     */
    final void showDetailTitle()
    {
        contactState = 1;
        titleBar.setTitle(getResources().getString(R.string.str_base_title_details));
        titleBar.setRightEnable(false);
        titleBar.setRightInvisible();
    }

    /**
     * Delete is enabled only when the adapter holds a non-empty call-log list.
     */
    final void selectRecentTab()
    {
        recentButton.setSelected(true);
        infoButton.setSelected(false);
        infoSelected.setVisibility(View.INVISIBLE);
        recentSelected.setVisibility(View.VISIBLE);
        
        titleBar.setRightIcon(R.drawable.common_delete_call_log_selector);
        titleBar.setRightEnable(pagerAdapter.getCallLogs() != null
            && !pagerAdapter.getCallLogs().isEmpty());
    }
    
    private final View.OnClickListener recentClickListener = new CallLogSecondTabClickListener(this);
    
    private final View.OnClickListener infoClickListener = new CallLogFirstTabClickListener(this);
    
    private final ViewPager.OnPageChangeListener pageChangeListener = new CallLogPageChangeListener(this);

    private final ContactsChangeListener contactsChangeListener = new ContactDeleteListener(this);
    
    private final BindListener contactsBizListener = new ContactInsertListener(this);

    private final TitlebarActionListener titleBarListener = new CallLogTitleBarListener(this);
    
    /**
     * With no peer number, the contact's stored portrait is loaded by contactId. With a peer
     * number, the portrait cached for that number is used. If there is neither, the image is left
     * as it is.
     */
    private void loadPortrait()
    {
        if (peerNumber == null && null != contact)
        {
        	XSContactPortraitLoader loader = new XSContactPortraitLoader(mContext);
            Bitmap portrait = loader.loadPortrait(Long.valueOf(contactId));
            headerImage.setImageBitmap(portrait);
        }
        else if (peerNumber != null)
        {
        	Bitmap portrait = DefaultPortraitUtil.getCachedPortrait(peerNumber);
        	headerImage.setImageBitmap(portrait);
        }
    }

    /**
     * Must run before any display update, since updateDisplayInfo writes to headerImage and
     * nameText.
     */
    private void bindViews()
    {
        headerImage = (ImageView)findViewById(R.id.dial_contact_header);
        nameText = (TextView)findViewById(R.id.contact_name);
        infoButton = (ImageView)findViewById(R.id.contact_info);
        recentButton = (ImageView)findViewById(R.id.contact_recent);

        infoSelected = (ImageView)findViewById(R.id.info_selected);
        recentSelected = (ImageView)findViewById(R.id.recent_selected);
    }

    /**
     * An unknown state is resolved first. If it is still -1 afterwards, it falls into the create
     * branch, which sets it to 0.
     */
    private void updateTitleState()
    {
        if (contactState == -1)
        {
            checkContactSaved();
        }
        
        if (contactState == 1)
        {
        	if (contactFrom == 2)
        	{
        		showDetailTitle();
        	}
        	else
        	{
        		showMoreTitle();
        	}
        }
        else
        {
        	showCreateTitle();
        }        
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Stops the contacts observer registered in bindEvents so it no longer calls back into a
        // destroyed screen.
        if (contactObserver != null) 
        {
            mContext.getContentResolver().unregisterContentObserver(contactObserver); 
        }
        
        // After the first destroy, the first-run tip is turned off for good; commit writes the
        // flag synchronously.
        Boolean isSoup = getSharedPreferences("fristrun",MODE_PRIVATE).getBoolean("isSoupon", true);
        if(isSoup){
        	firstShowLayout.setVisibility(View.GONE);
        	SharedPreferences.Editor preferences = getSharedPreferences("fristrun", MODE_PRIVATE).edit();
        	preferences.putBoolean("isSoupon", false);
        	preferences.commit();
        }
    }
    
    /**
     * Receives data callbacks from every adapter built by refreshAll, since each one is given this
     * listener.
     */
    private final ActionCallback pagerListener = new RightEnableUpdater(this);

    @Override
    protected void onResume()
    {
        super.onResume();
        refreshPager();
    }

    /**
     * Added to the pager's view tree observer in bindEvents, so it runs before each draw of the
     * pager.
     */
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new PreDrawLayoutAdjuster(this);
    
}
