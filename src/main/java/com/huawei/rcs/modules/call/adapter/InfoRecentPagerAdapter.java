/*
 * Builds a two-page ViewPager adapter for a contact detail screen. The first page lists phone
 * numbers and the second lists the call history for those numbers. The constructor stores the
 * contact data, inflates both pages and fills them: initPhoneList builds phoneItems first, and
 * refreshCallLogs then queries the logs. For a non-negative contactId, refreshCallLogs reads the
 * numbers from phoneItems. For a negative id it uses phoneNumber alone. queryCallLogs normalises
 * each number and may also look up a copy with the country code added. The results are merged,
 * sorted by TIME_COMPARATOR and handed to a list adapter that is created once and reused.
 */
package com.huawei.rcs.modules.call.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.huawei.rcs.call.CallLogApi;
import com.huawei.rcs.common.UTIL_Customize;
import com.huawei.rcs.contact.Contact;
import com.huawei.rcs.contact.ContactApi;
import com.huawei.rcs.contact.Phone;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.call.widget.XSPScrollInnerListView;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.huawei.xs.widget.base.util.CountryCodeUtil;
import com.huawei.xs.widget.base.util.ScreenUtil;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class InfoRecentPagerAdapter extends PagerAdapter
{
    
    /**
     * Holds exactly two pages, added by the constructor. Index 0 is the phone-number layout and
     * index 1 is the call-log list. getCount, instantiateItem and destroyItem all index into this
     * list.
     */
    private final List pageViews = new ArrayList();
    
    private final Context context;
    
    /**
     * Rebuilt by each refreshCallLogs. It stays null if the first refresh returns early because
     * contactId is negative and phoneNumber is null; the log adapter is then also never created.
     */
    private List callLogs;
    
    private List phoneItems;
    
    private Contact contact;
    
    private String phoneNumber;
    
    /**
     * Selects the data path. A positive id uses the contact's numbers. Zero or a negative id uses
     * phoneNumber alone when building phoneItems, while refreshCallLogs treats only negative ids
     * as single-number.
     */
    private long contactId;
    
    private ContactsItemInfo contactInfo;
    
    /**
     * Invoked at the end of each refresh. It is still null during the constructor's own refresh,
     * so that first load never notifies it.
     */
    private ActionCallback dataListener;
    
    private final LinearLayout phoneLayout;
    
    private final XSPScrollInnerListView phoneListView;
    
    private final XSPScrollInnerListView callLogListView;
    
    private ADA_ConactPhoneList phoneAdapter;
    
    private XSPDetailCallLogListAdapter callLogAdapter;
    
    /**
     * Shared sort order for every call-log list built here; the ordering itself is defined by
     * CallLogTimeComparator.
     */
    private static final Comparator TIME_COMPARATOR = new CallLogTimeComparator();
    
    @SuppressWarnings({ "deprecation", "static-access" })
    public InfoRecentPagerAdapter(Context context, ScrollView outterListView,
        Contact contact, String phoneNumber, long id, ContactsItemInfo contactInfo)
    {
        
        this.context = context;
        // The fields must be set before initPhoneList and refreshCallLogs run below, since both
        // read contactId, contactInfo, contact and phoneNumber.
        setContactInfo(contact, phoneNumber, id, contactInfo);
        LayoutInflater inflater = LayoutInflater.from(this.context);
        phoneLayout =
            (LinearLayout)inflater.inflate(R.layout.contact_detail_single_phone_layout, null);
        
        LinearLayout layout =
            (LinearLayout)phoneLayout.findViewById(R.id.phone_layout);
        
        phoneListView = new XSPScrollInnerListView(this.context, outterListView);
        LayoutParams layoutparam =
            new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.FILL_PARENT);
        phoneListView.setLayoutParams(layoutparam);
        View view1 = new View(this.context);
        // A 60 dp blank footer, added as non-selectable, pads the bottom of each inner list.
        LayoutParams footParamPhoneList =
            new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtil.dipToPx(
                this.context, 60.0F));
        view1.setLayoutParams(footParamPhoneList);
        phoneListView.addFooterView(view1, null, false);
        
        callLogListView = new XSPScrollInnerListView(this.context, outterListView);
        
        callLogListView.setDividerHeight(0);
        LayoutParams layoutparam1 =
            new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        callLogListView.setLayoutParams(layoutparam1);
        View view2 = new View(this.context);
        LayoutParams footParamCallLogList =
            new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtil.dipToPx(
                this.context, 60.0F));
        view2.setLayoutParams(footParamCallLogList);
        callLogListView.addFooterView(view2, null, false);
        // The order of these two calls fixes the page positions: 0 is the numbers page and 1 is
        // the call history.
        pageViews.add(phoneLayout);
        pageViews.add(callLogListView);
        layout.addView(phoneListView);
        // initPhoneList must run before refreshCallLogs, because for non-negative ids the call
        // logs are gathered from phoneItems.
        initPhoneList();
        refreshCallLogs();
    }
    
    /**
     * Normalises the number, works out a country code, and returns the logs for the bare number.
     * If the number is shorter than the configured max_uri_length_for_compare, logs for the
     * country code plus the number are also appended. The returned list is the one CallLogApi gave
     * back, extended in place.
     */
    private List queryCallLogs(String phone)
    {
        String imsCodeNumber = phone;
        String localCountryCode = "";
        // Turns an international "00" prefix into "+", e.g. "0044..." becomes "+44...". A bare
        // "00" is left unchanged by the length check.
        if (phone.startsWith("00") && phone.length() > 2)
        {
            phone = "+" + phone.substring(2);
            imsCodeNumber = phone;
        }
        
        if (phone.contains("+"))
        {
            phone = CountryCodeUtil.stripCountryCode(phone);
        }
        
        // If stripping left a substring of the original, the removed part becomes
        // localCountryCode; e.g. if stripCountryCode turned "+4412345" into "12345", it is "+44".
        // Without a "+", phone still equals imsCodeNumber, so the replace yields an empty string
        // and the device's local code is used below.
        if (imsCodeNumber.contains(phone))
        {
            localCountryCode = imsCodeNumber.replace(phone, "");
        }
        
        if ("".equals(localCountryCode))
        {
            localCountryCode = CountryCodeUtil.getLocalCountryCode();
        }
        
        List callLogs = CallLogApi.getCallLogListByNumber(phone);
        
        int maxLen = 0;
        // The property is parsed with Integer.valueOf, so a non-numeric value throws
        // NumberFormatException. When the property is absent, maxLen stays 0 and the extra lookup
        // below never runs.
        String maxLenStr = UTIL_Customize.getProperty(("max_uri_length_for_compare"));
        if (!TextUtils.isEmpty(maxLenStr))
        {
            maxLen = Integer.valueOf(maxLenStr).intValue();
        }
        
        // Shorter numbers are also looked up with the country code prepended; e.g. with maxLen 8
        // and phone "12345", the logs for localCountryCode + "12345" are appended.
        if (phone.length() < maxLen)
        {
            List shortCallLogs =
                CallLogApi.getCallLogListByNumber(localCountryCode + phone);
            callLogs.addAll(shortCallLogs);
        }
        
        return callLogs;
    }
    
    /**
     * <p>
     * Title: buildSinglePhoneItems
     * </p>
     * <p>
     * Description: 如果是单个电话的话，返回一个这个电话号码，如果有，添加一个可v号标识
     * </p>
     * 
     * @return
     */
    private ArrayList buildSinglePhoneItems()
    {
        ArrayList<CallListItemState> callPhoneList =
            new ArrayList<CallListItemState>();
        // Capability and status come from ContactApi.getPhone. The status is stored in the
        // position field only when the number is an RCS user.
        boolean capability = ContactApi.getPhone(phoneNumber).isRcsUser();
        CallListItemState tmpItem = new CallListItemState();
        tmpItem.setLabel(phoneNumber);
        tmpItem.setFlag(capability);
        if (capability)
        {
            tmpItem.setPosition(ContactApi.getPhone(phoneNumber).getStatus());
        }
        callPhoneList.add(tmpItem);
        return callPhoneList;
    }
    
    /**
     * <p>
     * Title: initPhoneList
     * </p>
     * <p>
     * Description: 初始化电话号码List信息
     * </p>
     */
    private void initPhoneList()
    {
        phoneItems = new ArrayList();
        // Three cases apply. A positive id with contactInfo gives one item labelled with
        // contactInfo.getPhones(). A positive id without contactInfo lists the contact's own
        // numbers. A zero or negative id uses phoneNumber alone.
        if (contactId > 0)
        {
            if (contactInfo != null)
            {
                phoneItems = new ArrayList<CallListItemState>();
                CallListItemState tmpItem1 = new CallListItemState();
                tmpItem1.setLabel(contactInfo.getPhones());
                phoneItems.add(tmpItem1);
            }
            else
            {
                phoneItems = buildPhoneItems();
            }
        }
        else
        {
            phoneItems = buildSinglePhoneItems();
        }
        // A new adapter is built on every call, replacing any earlier one on phoneListView.
        phoneAdapter = new ADA_ConactPhoneList(context, phoneItems);
        phoneListView.setAdapter(phoneAdapter);
    }
    
    /**
     * <p>
     * Title: buildPhoneItems
     * </p>
     * <p>
     * Description:获取一个联系人下最多10个号码，号码唯一。
     * </p>
     * 
     * @return
     */
    private ArrayList buildPhoneItems()
    {
        ArrayList<CallListItemState> callPhoneList =
            new ArrayList<CallListItemState>();
        List phones = contact.getPhones();
        if (phones != null)
        {
            // The set drops repeated numbers. i counts only the items actually added, so
            // duplicates do not use up the 10-item limit.
            HashSet hash = new HashSet(phones.size());
            int i = 0;
            for (Iterator localIterator = phones.iterator(); localIterator.hasNext();)
            {
                Phone phone = (Phone)localIterator.next();
                // The limit is checked before queryCapability, so numbers after the tenth unique
                // one are never queried.
                if (10 <= i)
                {
                    break;
                }
                // Capability is queried before the duplicate test, so a repeated number is still
                // queried once more.
                phone.queryCapability(context);
                String phoneNumber = phone.getNumber();
                if (hash.contains(phoneNumber))
                {
                    continue;
                }
                hash.add(phoneNumber);
                
                CallListItemState tmpItem = new CallListItemState();
                tmpItem.setLabel(phoneNumber);
                // The phone type goes into the item's count field and the status into its position
                // field.
                tmpItem.setCount(phone.getType());
                tmpItem.setFlag(phone.isRcsUser());
                tmpItem.setPosition(phone.getStatus());
                callPhoneList.add(tmpItem);
                i++;
            }
        }
        return callPhoneList;
    }
    
    /**
     * @return the callLogAdapter
     */
    public XSPDetailCallLogListAdapter getCallLogAdapter()
    {
        return callLogAdapter;
    }
    
    /**
     * <p>
     * Title: setContactInfo
     * </p>
     * <p>
     * Description: 设定联系人信息
     * </p>
     * 
     * @param contactInfo
     */
    public void setContactInfo(Contact contact, String phoneNumber, long id,
        ContactsItemInfo contactInfo)
    {
        this.contact = contact;
        this.phoneNumber = phoneNumber;
        contactId = id;
        this.contactInfo = contactInfo;
    }
    
    /**
     * Sets a listener to process data change event
     * 
     * @param dataListener
     */
    public void setDataListener(ActionCallback dataListener)
    {
        this.dataListener = dataListener;
    }
    
    public List getCallLogs()
    {
        return callLogs;
    }
    
    public List getPhoneItems()
    {
        return phoneItems;
    }
    
    /**
     * <p>
     * Title: refreshCallLogs
     * </p>
     * <p>
     * Description: 刷新通话记录
     * </p>
     */
    public void refreshCallLogs()
    {
        if (phoneNumber != null)
        {
            LogApi.d("ACT_CallLogDetail", "mPeerNum = " + phoneNumber);
        }
        
        // A negative id queries only phoneNumber. Zero and positive ids merge the logs of every
        // number in phoneItems. A negative id with no number returns before the adapter or
        // listener is touched.
        if (contactId < 0)
        {
            if (phoneNumber == null)
            {
                return;
            }
            callLogs = queryCallLogs(phoneNumber);
            Collections.sort(callLogs, TIME_COMPARATOR);
            LogApi.d("ACT_CallLogDetail",
                "contactId < 0-----callLogDetailsList size = " + callLogs.size());
        }
        else
        {
            callLogs = new ArrayList();
            if (phoneItems != null && phoneItems.size() > 0)
            {
                for (Iterator localIterator = phoneItems.iterator(); localIterator.hasNext();)
                {
                    CallListItemState phone = (CallListItemState)localIterator.next();
                    String phoneNumber = phone.getLabel();
                    
                    callLogs.addAll(queryCallLogs(phoneNumber));
                    // The list is re-sorted after each number's logs are appended, so it is in
                    // comparator order when the loop ends. With no phone items it stays empty.
                    Collections.sort(callLogs, TIME_COMPARATOR);
                }
                
            }
            LogApi.d("ACT_CallLogDetail", "else callLogDetailsList size = "
                + callLogs.size());
        }
        
        // The list adapter is created on the first refresh. Later refreshes only hand it the new
        // list and notify it so the list redraws.
        if (callLogAdapter == null)
        {
            callLogAdapter = new XSPDetailCallLogListAdapter(context, callLogs);
            callLogListView.setAdapter(callLogAdapter);
        }
        else
        {
            callLogAdapter.setItems(callLogs);
            callLogAdapter.notifyDataSetChanged();
        }
        
        // After data is refreshed, process listener to let caller process this event
        if (dataListener != null)
        {
            dataListener.perform();
        }
        
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        ((ViewPager)container).removeView((View)pageViews.get(position));
        
    }
    
    @Override
    public int getCount()
    {
        return pageViews.size();
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        ((ViewPager)container).addView((View)pageViews.get(position), 0);
        return pageViews.get(position);
    }
    
    @Override
    public boolean isViewFromObject(View arg0, Object arg1)
    {
        // The keys are the page views themselves, so matching hash codes identify the page.
        return (arg0.hashCode() == arg1.hashCode());
    }
    
}
