/*
 * Feeds a grid from a caller-supplied list of HotAppInfo entries, drawing each as a label and an
 * icon whose resources are looked up by name at bind time. getCount treats a null list as empty.
 * Each bound icon gets a fresh HotAppClickListener that holds this adapter and the row position.
 */
package com.huawei.rcs.modules.more.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.rcs.modules.more.biz.HotAppInfo;
import com.huawei.xs.widget.base.frame.IntentHandler;
import com.lorvetix.vtalk.R;

import java.util.List;

public class XSPHotAplicationGridAdapter extends BaseAdapter {
	
	/**
	 * Handler stored by setClickListener; null until that is called.
	 */
	IntentHandler clickListener;
	/**
	 * The context.
	 */
	private final Context context;

	/**
	 * The list of app items to show.
	 */
	private final List items;

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            the Context.
	 * @param items
	 *            the list of App items to show.
	 */
	public XSPHotAplicationGridAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}
	public void setClickListener(IntentHandler handler){
		this.clickListener=handler;
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the HotAppInfo, so the entry must be read from the list
		// by index.
		return position;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, View, ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		
		// A new row is inflated and its two child views are cached in a HotAppViewHolder set as
		// the view's tag; a recycled row reads that holder back and skips findViewById.
		HotAppViewHolder holder = null;
		// if convertView's not recycled,initialize some attributes
		if (convertView == null) {
			holder = new HotAppViewHolder();
			LayoutInflater layoutInflater = LayoutInflater.from(context);
			view = layoutInflater.inflate(R.layout.contact_item_010_hot_application_rs, null);

			// Initialize the row view.
			holder.textView = (TextView) view.findViewById(R.id.hot_application_tv);
			holder.iconView = (ImageView) view.findViewById(R.id.hot_application_iv);
			view.setTag(holder);
		} else {
			// Otherwise re-use the converted view
			view = convertView;
			holder = (HotAppViewHolder) convertView.getTag();
		}
		if(items.size()==0){
			return null;
		}
		ApplicationInfo applicationInfo = context.getApplicationInfo();
		
		Resources resource = context.getResources();
		// getIdentifier turns the stored names into resource ids within the app's own package, so
		// each text name must match a string resource and each icon name a drawable defined there.
		int stringRes=resource.getIdentifier(((HotAppInfo)items.get(position)).getTextResName(),"string", applicationInfo.packageName);
		holder.textView.setText(stringRes);
		
		int imageRes=resource.getIdentifier(((HotAppInfo)items.get(position)).getIconResName(),"drawable", applicationInfo.packageName);
		holder.iconView.setBackgroundResource(imageRes);
		// A new listener is attached on every bind, so a recycled icon reports its current
		// position rather than the one it was created for.
		holder.iconView.setOnClickListener(new HotAppClickListener(this,position));
		return view;
	}


}
