/*
 * Binds a list of Recommend entries to rows of the more_friends_item layout on top of ADA_Base.
 * ADA_Base asks this class for the layout id, a holder of the row's views and the data for each
 * position. initHolder looks up the photo, name, topic, add-friend and notify-point views once per
 * row. initItemViewDatas fills them from the entry at that position and attaches click listeners
 * that carry the position. sendEvent turns an event code into an intent for the optional
 * IntentHandler.
 */
package com.huawei.rcs.modules.more;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.rcs.common.ADA_Base;
import com.huawei.rcs.contact.Recommend;
import com.huawei.xs.widget.base.frame.IntentHandler;
import com.huawei.xs.widget.base.util.BitmapUtil;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;
import java.util.List;

public class ADA_MoreFriendsAdapt extends ADA_Base
{
    final String className = ADA_MoreFriendsAdapt.class.getName();
    
    protected Context context;
    
    protected IntentHandler eventListener;
    
    /**
     * A raw list: each element is cast to Recommend when read, so it must hold only Recommend
     * objects.
     */
    protected  List friends = new ArrayList();
    
    ADA_MoreFriendsAdapt(Context context, List rfs)
	{
		super();
		this.context = context;
		// The given list replaces the empty default, so a null here makes getCount report an empty
		// adapter.
		this.friends = rfs;
	}
    
    public Recommend getRecommend(int position)
    {
        return (Recommend)friends.get(position);
    }
    
    public void setEventListener(IntentHandler eventListener)
    {
        this.eventListener = eventListener;
    }
    
    protected void sendEvent(String filter, int event)
    {
        // Without a listener the event is dropped.
        if (eventListener != null)
        {
            Intent intent = new Intent(filter);
            // The event code is sent under "event_name", and filter becomes the intent action.
            intent.putExtra("event_name", event);
            eventListener.handleIntent(intent);
        }
    }
    
    @Override
    protected Context getContext()
    {
        return context;
    }
    
    @Override
    public int getCount()
    {
        return friends == null ? 0 : friends.size();
    }
    
    @Override
    public Object getItem(int index)
    {
        return getRecommend(index);
    }
    
    @Override
    protected int getLayoutId()
    {
        return R.layout.more_friends_item;
    }
    
    @Override
    public long getItemId(int index)
    {
        // The id is the position itself, so it changes if the list is reordered.
        return index;
    }
    
    @Override
    protected HolderViewBase initHolder(View convertView)
    {
        FriendViewHolder holder = new FriendViewHolder(this);
        holder.photoView = (ImageView)convertView.findViewById(R.id.more_friend_photo);
        holder.nameView = (TextView)convertView.findViewById(R.id.more_friend_name);
        holder.topicView = (TextView)convertView.findViewById(R.id.more_friend_topic);
        holder.addFriendView = (ImageView)convertView.findViewById(R.id.more_add_friend);
        holder.notifyPointView = (ImageView)convertView.findViewById(R.id.more_notnty_point);
        return holder;
    }
    
    @Override
    protected void initItemViewDatas(int position, View convertView, ViewGroup parent, HolderViewBase holder)
    {
        // Only holders built by initHolder are filled; a holder of any other type leaves the row
        // unchanged.
        if (null == holder || !(holder instanceof FriendViewHolder))
        {
            return;
        }
        
        FriendViewHolder viewHolder = (FriendViewHolder)holder;
        
        Bitmap photo = ((Recommend)friends.get(position)).getPhoto();
        // Photos are shown cropped to a circle; entries without a photo fall back to the default
        // avatar.
        if(null != photo){
        	Bitmap bitmap = BitmapUtil.cropCircle(photo);
            viewHolder.photoView.setImageBitmap(bitmap);
        } else {
            viewHolder.photoView.setImageResource(R.drawable.common_default_avatar_e);
        }   
        
        String displayname = ((Recommend)friends.get(position)).getDisplayname();
        viewHolder.nameView.setText(displayname);
                
        String line = ((Recommend)friends.get(position)).getNote();
        viewHolder.topicView.setText(line);
        
        // New listeners are attached on every bind with the current position, so a recycled row
        // never keeps the position of the row it showed before.
        viewHolder.photoView.setOnClickListener(new FriendPhotoClickListener(this, position));
        
        viewHolder.addFriendView.setOnClickListener(new AddFriendClickListener(this, position));
        
        viewHolder.notifyPointView.setOnClickListener(new NotifyPointClickListener(this, position));
        
    }
}
