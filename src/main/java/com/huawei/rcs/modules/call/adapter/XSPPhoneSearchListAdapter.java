/*
 * Shows contact search results as rows with a title, a subtitle and a clickable icon. getView
 * first writes the plain display name (or the phone numbers when the name is empty) and the
 * numbers. bindSearchItem then replaces one of those lines with a coloured span: the title for
 * starred items, the subtitle otherwise. Each icon gets its own click listener bound to that row's
 * ContactsItemInfo.
 */
package com.huawei.rcs.modules.call.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.rcs.modules.contacts.biz.ContactViewUtils;
import com.huawei.xs.widget.base.frame.IntentHandler;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.lorvetix.vtalk.R;

import java.util.List;

public class XSPPhoneSearchListAdapter extends BaseAdapter
{
    
    private final Context context;
    
    private List items;
    
    IntentHandler frameListener;
    
    /**
     * <p>
     * Description:搜索结果列表adapter
     * </p>
     * 
     * @param context
     * @param itemlist
     * 
     */
    public XSPPhoneSearchListAdapter(Context context, List itemlist)
    {
        this.context = context;
        items = itemlist;
    }
    
    /**
     * <p>
     * Title: bindSearchItem
     * </p>
     * <p>
     * Description:搜索结果view和ContactsItemInfo绑定
     * </p>
     * 
     * @param mvhv
     * @param contactsiteminfo
     */
    private void bindSearchItem(PhoneSearchViewHolder mvhv,
        ContactsItemInfo contactsiteminfo)
    {
        // The type and status values are passed through to ContactViewUtils.colorSpan, which
        // builds the coloured text.
        boolean isstarred = contactsiteminfo.isStarred();
        int type = contactsiteminfo.getType();
        int status = contactsiteminfo.getStatus();
        
        // 标记时高亮名字，否则高亮号码
        String contactname = "";
        if (isstarred)
        {
            contactname = TextUtils.isEmpty(contactsiteminfo.getDisplayName())
                ? contactsiteminfo.getPhones() : contactsiteminfo.getDisplayName();
        }
        else
        {
            contactname = contactsiteminfo.getPhones();
        }
        
        TextView textview = mvhv.subtitleView;
        if (isstarred)
        {
            textview = mvhv.titleView;
        }
        textview.setText(ContactViewUtils.colorSpan(context, contactname,
            type, status));
    }
    
    /**
     * Sets a listener
     * 
     * @param handler
     */
    public void setFrameListener(IntentHandler handler)
    {
        frameListener = handler;
    }
    
    /**
     * @param itemlist
     *            the items to set
     */
    public void setItems(List itemlist)
    {
        // A non-empty previous list is cleared before the reference is swapped, so any other
        // holder of that same list object sees it emptied.
        if (items == null || items.isEmpty())
        {
            items = itemlist;
        }
        else
        {
            items.clear();
            items = itemlist;
        }
    }
    
    @Override
    public int getCount()
    {
        // A null list counts as zero rows.
        if (items != null)
        {
            return items.size();
        }
        else
        {
            return 0;
        }
    }
    
    @Override
    public Object getItem(int position)
    {
        // Returns the position as an Integer, not the ContactsItemInfo at that position.
        return position;
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View returnview = null;
        PhoneSearchViewHolder mvhv = null;
        if (convertView == null)
        {
            mvhv = new PhoneSearchViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            returnview = inflater.inflate(
                R.layout.contact_item_010_phone_search_rs, null);
            mvhv.titleView = (TextView)returnview.findViewById(R.id.contact_name);
            mvhv.subtitleView = (TextView)returnview.findViewById(R.id.contact_number);
            mvhv.iconView = (ImageView)returnview.findViewById(R.id.contact_more);
            
            returnview.setTag(mvhv);
        }
        else
        {
            mvhv = (PhoneSearchViewHolder)convertView.getTag();
            returnview = convertView;
        }
        
        // 查询结果为空的处理
        if (items.size() == 0)
        {
            returnview = null;
            return returnview;
        }
        
        ContactsItemInfo contactsiteminfo =
            (ContactsItemInfo)items.get(position);
        
        // Plain text is set first; bindSearchItem then replaces one of the two lines with a
        // coloured span.
        String name = contactsiteminfo.getDisplayName();
        if (TextUtils.isEmpty(name))
        {
            mvhv.titleView.setText(contactsiteminfo.getPhones());
        }
        else
        {
            mvhv.titleView.setText(name);
        }
        mvhv.subtitleView.setText(contactsiteminfo.getPhones());
        
        bindSearchItem(mvhv, contactsiteminfo);
        
        // A fresh listener on every bind ties the icon to this row's item, so a recycled row never
        // acts on an old entry.
        mvhv.iconView
            .setOnClickListener(new SearchItemClickListener(this, contactsiteminfo));
        
        return returnview;
    }
    
}
