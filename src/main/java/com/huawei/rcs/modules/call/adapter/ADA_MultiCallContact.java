package com.huawei.rcs.modules.call.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.rcs.call.ConfParticipant;
import com.huawei.rcs.common.ADA_Base;
import com.huawei.xs.widget.base.frame.IntentHandler;
import com.huawei.xs.widget.base.util.DefaultPortraitUtil;
import com.huawei.xs.widget.base.service.ContactsCache;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for multiple call participants list view.
 *
 */
public class ADA_MultiCallContact extends ADA_Base {
    private final Context context;
    /**
     * Starts as a shallow copy of the constructor's list, so later changes to the caller's list do
     * not show. Use addParticipants or updateParticipant instead.
     */
    private List participants;
    ContactsCache contactService = ContactsCache.getInstance();

    /**
     * Bound to the looper of the thread that builds the adapter. That thread must have a looper.
     */
    Handler handler = new Handler();
    IntentHandler listener;

    /**
     * Constructor.
     *
     * @param context context
     * @param participants initial participants
     */
    public ADA_MultiCallContact(Context context, List participants) {
        this.context = context;
        // A null initial list gives an empty adapter, not a null list.
        this.participants = new ArrayList<ConfParticipant>();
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
        MultiCallViewHolder holder = new MultiCallViewHolder(this);
        holder.leftIcon = (ImageView) convertView.findViewById(R.id.img_portrait);
        holder.nameText = (TextView) convertView.findViewById(R.id.txt_info);
        holder.rightIcon = (ImageView) convertView.findViewById(R.id.img_right_icon);
        return holder;
    }

    /**
     * Positions out of range and holders of another type leave the row unbound.
     */
    @Override
    protected void initItemViewDatas(int position, View convertView, ViewGroup parent, HolderViewBase origHolder) {
        ConfParticipant part = getParticipant(position);
        if (part == null) {
            return;
        }
        if (!(origHolder instanceof MultiCallViewHolder)) {
            return;
        }
        MultiCallViewHolder holder = (MultiCallViewHolder) origHolder;

        // set the name
        String number = part.getPeerInfo().getNumber();
        // Without an alias, the raw number is shown as the name.
        String name = contactService.getAlias(number);
        holder.nameText.setText(name == null ? number : name);

        // get the photo of this participant
        Bitmap bitmap = DefaultPortraitUtil.getPortraitByNumber(context, number);
        holder.leftIcon.setImageBitmap(bitmap);

        int status = part.getStatus();
        convertView.setOnClickListener(null);
        convertView.setClickable(false);
        // Status 0 shows the hang-up icon and 5 the failure icon; both make the row clickable.
        // Status 4 shows connecting. Any other status starts the calling animation.
        switch (status) {
            case 0:
                holder.rightIcon.setImageResource(R.drawable.call_hang_up_2x);
                bindClickListener(convertView, number, holder);
                break;
            case 5:
                holder.rightIcon.setImageResource(R.drawable.call_calling_failure);
                bindClickListener(convertView, number, holder);
                break;

            case 4:
                holder.rightIcon.setImageResource(R.drawable.call_connecting_2x);
                break;
            default:
                startAnimation(holder);
                break;
        }

    }

    /**
     * Binds the click to a view.
     *
     * @param convertView view to bind
     * @param number participant phone number
     * @param holder view holder to show the status
     */
    private void bindClickListener(final View convertView, final String number, final MultiCallViewHolder holder) {
        convertView.setOnClickListener(new MultiCallClickListener(this, number, holder));
    }

    /**
     * start the animation
     *
     * @param holder view holder to show the status
     */
    void startAnimation(MultiCallViewHolder holder) {
        holder.rightIcon.setImageResource(R.drawable.multi_call_participant_call_animation);
        // The animation runnable is posted, so it runs on a later looper pass, after this row's
        // image resource has been set.
        handler.post(new MultiCallBlinkRunnable(this, holder));
    }

    /**
     * Updates a participant.
     *
     * @param member participant
     */
    public void updateParticipant(ConfParticipant member) {
        // Participants are matched by number. Only the first match is replaced, and then the list
        // is redrawn. Unknown numbers are ignored, not added.
        if (member == null || participants == null) {
            return;
        }
        String number = member.getPeerInfo().getNumber();
        for (int i = 0; i < participants.size(); i++) {
            String pNumber = ((ConfParticipant) participants.get(i)).getPeerInfo().getNumber();
            if (number.equals(pNumber)) {
                participants.set(i, member);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Shows a participant: its row is updated when the number is listed, else a row is added.
     *
     * @param member participant
     */
    public void addParticipant(ConfParticipant member) {
        if (member == null || participants == null) {
            return;
        }
        String number = member.getPeerInfo().getNumber();
        for (int i = 0; i < participants.size(); i++) {
            if (number.equals(((ConfParticipant) participants.get(i)).getPeerInfo().getNumber())) {
                updateParticipant(member);
                return;
            }
        }
        participants.add(member);
        notifyDataSetChanged();
    }

    /**
     * Gets the participant at the index.
     *
     * @param index index
     * @return the participant at the specific index, null if the index is out of range or invalid.
     */
    public ConfParticipant getParticipant(int index) {
        // With this bounds check, getItem returns null instead of throwing for a bad position.
        if (participants == null || index < 0 || index >= participants.size()) {
            return null;
        }
        return (ConfParticipant) participants.get(index);
    }

    /**
     * 添加参与者.
     *
     * @param participantsList list
     */
    public void addParticipants(List participantsList) {
        // Null or empty input is ignored. Duplicates are not filtered, so a number can appear
        // twice, and updateParticipant replaces only the first.
        if (participants == null || participantsList == null || participantsList.isEmpty()) {
            return;
        }
        participants.addAll(participantsList);
        notifyDataSetChanged();
    }

    /**
     * Sets the listener.
     *
     * @param listener
     */
    public void setListener(IntentHandler listener) {
        this.listener = listener;
    }

    class ParticipantViewHolder extends HolderViewBase {
        ImageView avatarView;
        TextView nameText;
        ImageView statusIcon;
    }

    /**
     * This class is used to start the animation of the picture.
     */
    static class AnimationStarter implements Runnable {

        AnimationStarter(ADA_MultiCallContact multiCallContact, ParticipantViewHolder holder) {
        }

        @Override
        public void run() {
        }
    }

    /**
     * Handles the click on a participant item.
     */
    static class ParticipantClickListener implements View.OnClickListener {

        ParticipantClickListener(ADA_MultiCallContact multiCallContact, String number,
                ParticipantViewHolder holder) {
        }

        @Override
        public void onClick(View v) {
        }
    }

}
