/*
 * Adapts a list of new friends to rows that show a cached portrait, a name, a fixed origin text,
 * and either an add button or an added label. The list is held by reference, so the owning
 * fragment and removeItem work on the same list object. setFriends swaps the list without
 * notifying, which leaves the refresh to the caller. getView inflates or reuses a row, keeping its
 * holder in the view tag, and bindItem fills it for the position.
 */
package com.huawei.rcs.modules.contacts.db.local;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.rcs.common.widget.XSWTipsBarController;
import com.huawei.xs.widget.base.service.ContactsCache;
import com.huawei.xs.widget.base.service.ContactsNewFriends;
import com.huawei.xs.widget.base.util.DefaultPortraitUtil;
import com.huawei.xs.widget.contacts.db.ContactsDbManager;
import com.lorvetix.vtalk.R;

import java.util.List;

public class ADA_ContactsNewFriends extends BaseAdapter
{
    private List friends;
    
    final Context context;
    
    final XSWTipsBarController tipsBarController;
    
    /**
     * friends must not be null, since getCount and getItem use it directly.
     */
    public ADA_ContactsNewFriends(Context context, List friends, XSWTipsBarController tipsBarController)
    {
        super();
        this.context = context;
        this.friends = friends;
        this.tipsBarController = tipsBarController;
    }
    
    @Override
    public int getCount()
    {
        return friends.size();
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    public void removeItem(int position)
    {
        // Out-of-range positions are ignored. A removal that empties the list invalidates the data
        // set; any other removal just reports a change.
        if (position >= 0 && position < friends.size())
        {
            friends.remove(position);
            int number = getCount();
            if (number == 0)
            {
                this.notifyDataSetInvalidated();
            }
            else
            {
                this.notifyDataSetChanged();
            }
        }
    }
    
    public void setFriends(List newFriends)
    {
        friends = newFriends;
    }
    
    @Override
    public Object getItem(int position)
    {
        return friends.get(position);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        NewFriendViewHolder holder;
        
        if (null == convertView)
        {
            holder = new NewFriendViewHolder();
            // The row is inflated without a parent. The holder is stored in the tag so reused rows
            // skip the view lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.main_newfriends_listview_item, null);
            holder.portrait = (ImageView)convertView.findViewById(R.id.portrait);
            holder.nameText = (TextView)convertView.findViewById(R.id.txt_name);
            holder.descText = (TextView)convertView.findViewById(R.id.txt_info);
            holder.layout = (LinearLayout)convertView.findViewById(R.id.letter_divider);
            convertView.setTag(holder);
            holder.addButton = (Button)convertView.findViewById(R.id.add_to_contact);
            holder.addedText = (TextView)convertView.findViewById(R.id.added_to_contact);
        }
        else
        {
            holder = (NewFriendViewHolder)convertView.getTag();
        }
        
        bindItem(holder, position);
        return convertView;
    }
    
    private void bindItem(final NewFriendViewHolder holder, int position)
    {
        // The letter divider is hidden for every row.
        holder.layout.setVisibility(View.GONE);
        
        if (position >= 0 && position < friends.size())
        {
            final String number = ((ContactsNewFriends)friends.get(position)).getNumber();
            bindPortrait(holder, number);
            holder.descText.setText(context.getResources().getString(R.string.str_new_friends_from_contacts));
            String alias = ContactsCache.getInstance().getAlias(number);
            // The alias is used when it is non-empty; otherwise the raw number is shown.
            String name = TextUtils.isEmpty(alias) ? number : alias;
            holder.nameText.setText(name);
            
            // A number already in the local contacts shows the added label instead of the button.
            if (ContactsDbManager.findContact(number) != null)
            {
                holder.addedText.setVisibility(View.VISIBLE);
                holder.addButton.setVisibility(View.GONE);
            }
            else
            {
                holder.addedText.setVisibility(View.GONE);
                holder.addButton.setVisibility(View.VISIBLE);
            }
            
            // A new listener is set on each bind so a recycled row acts on its current number,
            // even while the button is hidden.
            holder.addButton.setOnClickListener(new AddFriendClickListener(this, number, holder));
        }
    }
    
    private void bindPortrait(final NewFriendViewHolder holder, final String number)
    {
        // Tags the portrait with the number and shows whatever bitmap the portrait cache returns
        // for it.
        holder.portrait.setTag(number);
        final Bitmap bitmap = DefaultPortraitUtil.getCachedPortrait(number);
        
        if (null != holder.portrait.getTag() && number.equals(holder.portrait.getTag()))
        {
            holder.portrait.setImageBitmap(bitmap);
        }
    }
    
}
