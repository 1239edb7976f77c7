/*
 * Builds a fixed three-entry share menu from device-management configuration values and binds each
 * entry to a grid cell as a label and an icon looked up by resource name. The constructor fills
 * the list once through populateItems, and nothing else in the class changes it. When any sharing
 * setting is missing, the message entry moves to the front and the other two switch to their
 * _later icons. Each bound icon gets a ShareAppClickListener that carries this adapter and the
 * position.
 */
package com.huawei.rcs.modules.more.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.more.biz.HotAppInfo;
import com.huawei.rcs.system.SysApi;
import com.huawei.xs.widget.base.frame.IntentHandler;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;
import java.util.List;

public class XSPShareAplicationGridAdapter extends BaseAdapter {
	
	/**
	 * Handler stored by setClickListener; null until then.
	 */
	IntentHandler clickListener;

	private final Context context;
	private final List items;

	public XSPShareAplicationGridAdapter(final Context context) {
		this.context = context;
		this.items = new ArrayList();

		populateItems(items);
		
	}
	
	private void populateItems(List items) {
        String content, description, url, appId, appDownloadUrl;
        boolean isTmsDataEmpty;
        
        content = SysApi.getDMConfig("./HuaweiExt/Common/VideoCallSharingTitle");
        description = SysApi.getDMConfig("./HuaweiExt/Common/VideoCallSharingDescription");
        url = SysApi.getDMConfig("./HuaweiExt/Common/VideoCallSharingAddrForAndroid");
        appId = SysApi.getDMConfig("./HuaweiExt/Common/WeChatID");
        appDownloadUrl = SysApi.getDMConfig("./HuaweiExt/Common/AppDownloadAddrForAndroid");
        
        // True when any of the title, description, sharing address or WeChat id is empty; the
        // download address is not part of this test and only changes the message icon.
        isTmsDataEmpty = TextUtils.isEmpty(content) || TextUtils.isEmpty(description) || TextUtils.isEmpty(url) || TextUtils.isEmpty(appId);
        
        if (items == null) {
        	items = new ArrayList();
        }
        // Clearing first keeps a repeated call from appending a second set of three entries.
        items.clear();
        
        HotAppInfo appInfomessage =  new HotAppInfo();
        appInfomessage.setTextResName("str_more_base_settings_005_message");
        // Without a download address, the message entry uses the share_message_later icon whatever
        // the other settings hold.
        if(TextUtils.isEmpty(appDownloadUrl)){
            appInfomessage.setIconResName("share_message_later");
        }else{
            appInfomessage.setIconResName("share_message");
        }
       
        HotAppInfo appInfowechat =  new HotAppInfo();
        appInfowechat.setTextResName("str_more_base_settings_005_wechat_friends");
        // share_wechat and share_friends are the defaults; the branch below swaps in their _later
        // variants when the sharing settings are incomplete.
        appInfowechat.setIconResName("share_wechat");
        
        HotAppInfo appInfofriend =  new HotAppInfo();
        appInfofriend.setTextResName("str_more_base_settings_005_discover");
        appInfofriend.setIconResName("share_friends");
        
        // Example: an empty WeChat id gives the order appInfomessage, appInfowechat,
        // appInfofriend, with both _later icons; with all four values set, the order is
        // appInfowechat, appInfofriend, appInfomessage. The position handed to the click listener
        // therefore points to a different entry in the two cases.
        if (isTmsDataEmpty) {
            LogApi.d("XSPShareAplicationGridAdapter", "TMS data is null");
            appInfowechat.setIconResName("share_wechat_later");
            appInfofriend.setIconResName("share_friends_later");

            items.add(0, appInfomessage);
            items.add(1, appInfowechat);
            items.add(2, appInfofriend);
        } else {
            LogApi.d("XSPShareAplicationGridAdapter", "TMS data is not null");
            items.add(0, appInfowechat);
            items.add(1, appInfofriend);
            items.add(2, appInfomessage);
        }
	}
	
	public void setClickListener(IntentHandler handler) {
		this.clickListener=handler;
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	public Object getItem(int position) {
		// Returns the position, not the HotAppInfo; the entry is read from items by index.
		return position;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	public long getItemId(int position) {
		return position;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, View, ViewGroup)
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;

		// New rows are inflated from the share layout, and their label and icon are cached in a
		// ShareAppViewHolder tag; recycled rows read that holder back.
		ShareAppViewHolder holder = null;
		// if convertView's not recycled,initialize some attributes
		if (convertView == null) {
			holder = new ShareAppViewHolder();
			LayoutInflater layoutInflater = LayoutInflater.from(this.context);
			view = layoutInflater.inflate(R.layout.contact_item_010_share_application_rs, null);

			// Initialize the row view.
			holder.textView = (TextView) view.findViewById(R.id.hot_application_tv);
			holder.iconView = (ImageView) view.findViewById(R.id.hot_application_iv);
			view.setTag(holder);
		} else {
			// Otherwise re-use the converted view
			view = convertView;
			holder = (ShareAppViewHolder) convertView.getTag();
		}
		
		if(items.size()==0){
			return null;
		}
		
		ApplicationInfo applicationInfo = context.getApplicationInfo();
		
		Resources resource = context.getResources();
		// Resource ids come from getIdentifier in the app's package, so the names set in
		// populateItems must match string and drawable resources there.
		int stringRes=resource.getIdentifier(((HotAppInfo)items.get(position)).getTextResName(),"string", applicationInfo.packageName);
		holder.textView.setText(stringRes);
		
		int imageRes=resource.getIdentifier(((HotAppInfo)items.get(position)).getIconResName(),"drawable", applicationInfo.packageName);
		holder.iconView.setBackgroundResource(imageRes);
		
		// Rebinding the listener on each call keeps a recycled icon tied to its current position.
		holder.iconView.setOnClickListener(new ShareAppClickListener(this,position));
		
		return view;
	}


}
