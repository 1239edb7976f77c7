/*
 * Adapts a list of ContactsItemInfo entries to contact rows built by ADA_ContactsBase. setContacts
 * installs results in compact mode, where a subtitle shows the phone and the matched part is
 * highlighted. setContactsAndMap installs a full list with its divider-letter map and turns
 * compact mode off. For each row the base class gets a holder from createHolder and then calls
 * initItemViewDatas, which looks the contact up and binds name, portrait and call button before
 * handing back to the base bindItem.
 */
package com.huawei.rcs.modules.contacts.db.local;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.rcs.common.ADA_Base.HolderViewBase;
import com.huawei.rcs.contact.ContactApi;
import com.huawei.rcs.modules.contacts.adapter.ADA_ContactsBase;
import com.huawei.rcs.modules.contacts.adapter.ContactsHolder;
import com.huawei.rcs.modules.contacts.biz.ContactViewUtils;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.huawei.xs.widget.base.util.DefaultPortraitUtil;
import com.lorvetix.vtalk.R;

import java.util.HashMap;
import java.util.List;

public class ADA_ContactsLocal extends ADA_ContactsBase
{
    
    private final Context context;
    
    private List contacts;
    
    /**
     * The second argument is stored as the base offset, and the favourites label is read once from
     * resources.
     */
    public ADA_ContactsLocal(Context cors, int smView)
    {
        context = cors;
        favouritesLabel = context.getResources().getString(R.string.str_favourites);
        offset = smView;
    }
    
    private void bindItem(ContactsItemInfo info, ContactsLocalAdapter holder, int position)
    {
        bindName(info, holder);
        bindPortrait(info, holder);
        bindCallButton(info, holder);
        bindItem(holder, position);
    }
    
    private void bindName(ContactsItemInfo info, ContactsLocalAdapter holder)
    {
        // set title text for display name
        holder.titleView.setText(info.getDisplayName());
        holder.subtitleView.setVisibility(View.GONE);
        
        if (compactMode)
        {
            bindSubtitle(info, holder);
        }
    }
    
    /**
     * Reads the match from reused item fields: the starred flag says whether the display name
     * matched, the type is passed as the match column and the status as the match start.
     */
    private void bindSubtitle(final ContactsItemInfo info, ContactsLocalAdapter holder)
    {
        boolean isDisplayName = info.isStarred();
        int matchedColumn = info.getType();
        int matchedStart = info.getStatus();
        String matchedText;
        
        if (isDisplayName)
        {
            matchedText = info.getDisplayName();
        }
        else
        {
            matchedText = info.getPhones();
        }
        
        // If the start lies past the chosen text, the other field is used instead: a name match
        // starting at 5 on a three-letter name switches to the phone text.
        if (matchedStart > matchedText.length())
        {
            // match start lies beyond this text, highlight the other field instead
            isDisplayName = !isDisplayName;
            matchedText = isDisplayName ? info.getDisplayName() : info.getPhones();
        }
        
        // The subtitle first gets the plain phone text. When the phone is the matched field the
        // highlighted span then overwrites it; otherwise the span goes into the title.
        TextView view = isDisplayName ? holder.titleView : holder.subtitleView;
        holder.subtitleView.setText(info.getPhones());
        holder.subtitleView.setVisibility(View.VISIBLE);
        view.setText(ContactViewUtils.colorSpan(context, matchedText, matchedColumn, matchedStart));
    }
    
    private void bindPortrait(final ContactsItemInfo info, final ContactsLocalAdapter holder)
    {
        final String number = info.getPhones();
        holder.avatarView.setTag(number);
        
        Bitmap bitmap = DefaultPortraitUtil.getCachedPortrait(number);
        
        if (null != holder.avatarView.getTag() && number.equals(holder.avatarView.getTag()))
        {
            holder.avatarView.setImageBitmap(bitmap);
        }
    }
    
    private void bindCallButton(ContactsItemInfo info, ContactsLocalAdapter holder)
    {
        // The info button shows only when the CustomConfigPreferences value allow_app_call_cs is
        // "1" (a missing value counts as "0") and the number belongs to an RCS user.
        boolean isAllowedCall = ("1".equals(context.getSharedPreferences("CustomConfigPreferences", 0).getString("allow_app_call_cs", "0")));
        boolean rcsUser = ContactApi.getPhone(info.getPhones()).isRcsUser();
        holder.infoView.setVisibility((rcsUser && isAllowedCall) ? View.VISIBLE : View.GONE);
    }
    
    public ContactsItemInfo getContact(int position)
    {
        
        // A missing list or an out-of-range position gives null, so callers must check the result.
        if (null == contacts || position < 0 || position >= contacts.size())
        {
            return null;
        }
        return (ContactsItemInfo)contacts.get(position);
    }
    
    @Override
    protected Context getContext()
    {
        return context;
    }
    
    public void setContacts(List newContacts)
    {
        contacts = newContacts;
        // Compact mode makes bindName add the highlighted subtitle.
        compactMode = true;
    }
    
    public void setContactsAndMap(List newContacts, HashMap newIndexMap)
    {
        contacts = newContacts;
        dividerLetters = newIndexMap;
        compactMode = false;
    }
    
    @Override
    protected ContactsHolder createHolder()
    {
        return new ContactsLocalAdapter(this);
    }
    
    @Override
    public int getCount()
    {
        return null == contacts ? 0 : contacts.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return getContact(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    protected int getLayoutId()
    {
        return R.layout.main_contacts_listview_item;
    }
    
    @Override
    protected void initItemViewDatas(int position, View convertView, ViewGroup parent, HolderViewBase baseHolder)
    {
        ContactsItemInfo contact = getContact(position);
        
        // Nothing is bound for a null contact or a holder of another type.
        if (null != contact && baseHolder instanceof ContactsLocalAdapter)
        {
            ContactsLocalAdapter holder = (ContactsLocalAdapter)baseHolder;
            bindItem(contact, holder, position);
        }
    }
}
