package com.huawei.rcs.modules.call.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.rcs.common.ADA_Base;
import com.huawei.rcs.contact.ContactApi;
import com.huawei.rcs.contact.MyInfo;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.meeting.Participant;
import com.huawei.xs.widget.base.util.DefaultPortraitUtil;
import com.huawei.xs.widget.base.service.ContactsCache;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for multiple videocall participants list view.
 *
 */
public class ADA_MultiVideoCallContact extends ADA_Base {
    private final Context context;
    /**
     * Copied on construction, but setParticipants later stores the caller's list itself. A null
     * list gives zero rows.
     */
    private List participants;
    /**
     * A state 0 participant whose id is listed here shows the calling animation instead of the
     * failure icon. The list is created lazily and may be null.
     */
    private List partIds;
    ContactsCache contactService = ContactsCache.getInstance();

    Handler handler = new Handler();

    /**
     * Constructor.
     *
     * @param context context
     * @param participants initial participant
     */
    public ADA_MultiVideoCallContact(Context context, List participants) {
        this.context = context;
        this.participants = new ArrayList<Participant>();
        if (participants != null) {
            this.participants.addAll(participants);
        }
    }

    @Override
    public int getCount() {
        return participants == null ? 0 : participants.size();
    }

    @Override
    public Object getItem(int position) {
        return getParticipant(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    protected Context getContext() {
        return context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.call_item_001_multi_call_contact_list_item;
    }

    @Override
    protected HolderViewBase initHolder(View convertView) {
        ContactViewHolder holder = new ContactViewHolder(this);
        holder.avatarView = (ImageView) convertView.findViewById(R.id.img_portrait);
        holder.nameText = (TextView) convertView.findViewById(R.id.txt_info);
        holder.statusIcon = (ImageView) convertView.findViewById(R.id.img_right_icon);
        return holder;
    }

    @Override
    protected void initItemViewDatas(int position, View convertView, ViewGroup parent, HolderViewBase origHolder) {
        Participant part = (Participant) getParticipant(position);
        if (part == null) {
            return;
        }
        if (!(origHolder instanceof ContactViewHolder)) {
            return;
        }
        ContactViewHolder holder = (ContactViewHolder) origHolder;
        convertView.setOnClickListener(null);
        convertView.setClickable(false);

        // role 1 shows the own user's information
        if (1 == part.getRole()) {
            bindMyInfo(holder);
            return;
        }

        bindParticipant(convertView, holder, part);
    }

    /**
     * Binds the my Info.
     */
    private void bindMyInfo(ContactViewHolder holder) {

        // get the my information
        MyInfo myInfo = ContactApi.getMyInfo();

        // get the my photo
        Bitmap bitmap = myInfo.getPhoto(context);
        // if get the my photo is null using the default photo.
        if (bitmap == null) {
            bitmap = DefaultPortraitUtil.getDefaultBitmap();
        }
        holder.avatarView.setImageBitmap(bitmap);

        // set the my name. if the my name is empty use the current user name
        String myName = myInfo.getMyPresence().getItemString(1);
        if (TextUtils.isEmpty(myName)) {
            myName = LoginApi.getCurUserName();
        }

        holder.nameText.setText(myName);

        holder.statusIcon.setImageResource(R.drawable.call_video_many_people_chairman);
    }

    /**
     * bind the participant to the listviewitem.
     *
     * @param convertView
     * @param holder
     * @param part
     */
    private void bindParticipant(View convertView, ContactViewHolder holder, Participant part) {

        // set the participant name.
        String number = part.getNumber();
        String name = contactService.getAlias(number);
        holder.nameText.setText(name == null ? number : name);

        // get the photo of this participant
        Bitmap bitmap = DefaultPortraitUtil.getPortraitByNumber(context, number);
        holder.avatarView.setImageBitmap(bitmap);

        // here need to judge the current participant state.
        switch (part.getState()) {

            case 1:
                holder.statusIcon.setImageResource(R.drawable.videocall_connecting);
                break;

            case 2:
                startAnimation(holder);
                break;

            case 0:

                if (containsPartId(part.getPartId())) {
                    startAnimation(holder);
                } else {
                    holder.statusIcon.setImageResource(R.drawable.call_multi_video_calling_failure);
                    bindClickListener(convertView, part, holder);
                }

                break;
            default:

                break;
        }

    }

    /**
     * Binds the click to a view.
     *
     * @param convertView view to bind
     * @param part participant 
     * @param holder view holder to show the status
     */
    private void bindClickListener(View convertView, final Participant part, final ContactViewHolder holder) {
        convertView.setOnClickListener(new ContactInviteClickListener(this, part, holder));
    }

    /**
     * Gets the participant at the index.
     *
     * @param index index
     * @return the participant at the specific index, null if the index is out of range or invalid.
     */
    public Participant getParticipant(int index) {
        // With this bounds check, getItem returns null instead of throwing for a bad position.
        if (participants == null || index < 0 || index >= participants.size()) {
            return null;
        }
        return (Participant) participants.get(index);
    }

    /**
     * Updates a participant.
     *
     * @param member participant
     */
    public void updateParticipant(Participant member) {
        if (member == null || participants == null) {
            return;
        }
        // Participants are matched by partId. Only the first match is replaced and redrawn.
        // Unknown ids are ignored.
        long partId = member.getPartId();
        for (int i = 0; i < participants.size(); i++) {
            long pTmp = ((Participant) participants.get(i)).getPartId();
            if (partId == pTmp) {
                participants.set(i, member);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * start the animation
     *
     * @param holder
     */
    void startAnimation(ContactViewHolder holder) {
        holder.statusIcon.setImageResource(R.drawable.multi_video_call_participant_call_animation);
        handler.post(new MultiVideoBlinkRunnable(this, holder));
    }

    /**
     * add participants partId .
     *
     * @param partId
     */
    public void addPartId(Long partId) {
        // Created on first use. Duplicates are kept, and each removePartId call drops only one
        // occurrence.
        if (partIds == null) {
            partIds = new ArrayList<Long>();
        }
        partIds.add(partId);
    }

    /**
     * add participants partId list.
     *
     * @param partIds
     */
    public void addPartIds(List partIds) {
        if (this.partIds == null) {
            this.partIds = new ArrayList<Long>();
        }
        // The argument must not be null, because ArrayList.addAll throws on null.
        this.partIds.addAll(partIds);
    }

    /**
     * remove the partId from present partIds.
     *
     * @param id
     */
    public void removePartId(Long id) {
        if (partIds == null || partIds.isEmpty()) {
            return;
        }
        // Only the first equal entry is removed. An id added twice stays listed until it has been
        // removed twice.
        int index = -1;

        int len = partIds.size();
        for (int i = 0; i < len; i++) {
            // The id must not be null, because equals is called on it.
            if (id.equals(partIds.get(i))) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            partIds.remove(index);
        }
    }

    /**
     * check if has the same partid
     *
     * @param check
     * @return
     */
    private boolean containsPartId(long check) {
        if (partIds == null || partIds.isEmpty()) {
            return false;
        }
        for (int i = 0; i < partIds.size(); i++) {
            Long value = (Long) partIds.get(i);

            // Compared with longValue, not ==, because == on two Long objects holds reliably only
            // for cached values from -128 to 127.
            if (value.longValue() == check) {
                return true;
            }
        }
        return false;
    }

    /**
     * reload the participant
     */
    public void setParticipants(List participants) {
        // Stored without a copy or null check. A null list gives zero rows and makes
        // updateParticipant do nothing.
        this.participants = participants;
        notifyDataSetChanged();
    }

    class ParticipantViewHolder extends HolderViewBase {
        ImageView avatarView;
        TextView nameText;
        ImageView statusIcon;
    }

    /**
     * class to start the animation
     */
    static class AnimationStarter implements Runnable {

        AnimationStarter(ADA_MultiVideoCallContact multiVideoCallContact, ParticipantViewHolder holder) {
        }

        @Override
        public void run() {
        }

    }

    static class ParticipantClickListener implements View.OnClickListener {

        ParticipantClickListener(ADA_MultiVideoCallContact multiVideoCallContact, Participant part,
                ParticipantViewHolder holder) {
        }

        @Override
        public void onClick(View v) {
        }

    }

}
