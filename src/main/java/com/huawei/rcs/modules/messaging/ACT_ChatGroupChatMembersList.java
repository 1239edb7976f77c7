/*
 * Lists the members of a group conversation passed in the intent, and returns the name of the
 * tapped member as the activity result. initDatas reads the member list and sets the adapter.
 * GroupMembersAdapter looks up each row's name asynchronously and sets its photo through the
 * shared memberInfoSetter. onItemClick reads the name from the row's view holder, so it returns
 * the text the row shows at that moment. onDestroy shuts down memberInfoSetter before the activity
 * is torn down.
 */
package com.huawei.rcs.modules.messaging;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.message.GroupConversation;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.huawei.xs.widget.messaging.service.XSNameAndHeadImageSetter;
import com.lorvetix.vtalk.R;

import java.util.List;

public class ACT_ChatGroupChatMembersList extends ACT_Base
  implements View.OnClickListener, AdapterView.OnItemClickListener
{
  /**
   * Shared by every list row to fill in names and photos; it is created in initDatas and shut down
   * in onDestroy.
   */
  XSNameAndHeadImageSetter memberInfoSetter;
  /**
   * getView casts each element to String and passes it on as a number.
   */
  List members;
  private XSPTitlebarView titleBar;
  private ListView membersListView;
  private GroupConversation conversation;

  @Override
  protected void bindEvents()
  {
    this.membersListView.setOnItemClickListener(this);
    this.titleBar.setTitle(getString(R.string.select_group_chat_memebers));
    this.titleBar.setOnTitleBarClickEvent(new MembersTitleBarListener(this));
  }

  @Override
  protected void initDatas()
  {
    // Expects a GroupConversation under "PARAM_CONVERSATION".
    this.conversation = ((GroupConversation)getIntent().getSerializableExtra("PARAM_CONVERSATION"));
    this.members = this.conversation.getMembers();

    ListAdapter adapter = new GroupMembersAdapter(this);
    this.membersListView.setAdapter(adapter);
    // getView uses this setter, so it must exist before the list first draws its rows.
    this.memberInfoSetter = new XSNameAndHeadImageSetter(this.mContext);
  }

  @Override
  protected void initViews()
  {
    setContentView(R.layout.im_group_chat_member_list);
    this.titleBar = ((XSPTitlebarView)findViewById(R.id.titleLayout));
    this.membersListView = ((ListView)findViewById(R.id.chatGroupMembers));
  }

  @Override
  public void onClick(View v)
  {
    finish();
  }

  @Override
  protected void onDestroy()
  {
    this.memberInfoSetter.shutdown();
    super.onDestroy();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Reads the name through the ConversationViewHolder that getView stores as the row's tag.
    TextView name = ((ConversationViewHolder)view.getTag()).nameView;
    String memberNameStr = name.getText().toString();
    LogApi.d("IM_ACT_ChatGroupChatMembersList", "onItemClick---->memberNameStr =" + memberNameStr);
    Intent intent = getIntent();
    // Puts the name onto the launching intent and returns it with result code -1.
    intent.putExtra("REQUEST_GROUPCHAT_MEMEBERS_RESULT", memberNameStr);
    setResult(-1, intent);
    finish();
  }

  public class GroupMembersAdapter extends BaseAdapter
  {
    LayoutInflater layoutInflater;

    public GroupMembersAdapter(Context context)
    {
      this.layoutInflater = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

    @Override
    public int getCount()
    {
      return ACT_ChatGroupChatMembersList.this.members.size();
    }

    @Override
    public Object getItem(int position)
    {
      return ACT_ChatGroupChatMembersList.this.members.get(position);
    }

    @Override
    public long getItemId(int position)
    {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
      // Positions past the end of the list get no view.
      if (position >= ACT_ChatGroupChatMembersList.this.members.size())
        return null;

      ConversationViewHolder holder;
      // Inflates a row only when there is no view to reuse, and caches its child views in a holder
      // stored as the tag.
      if (convertView == null)
      {
        convertView = this.layoutInflater.inflate(R.layout.im_group_chat_members_item, null);
        holder = new ConversationViewHolder();
        holder.portraitView = ((ImageView)convertView.findViewById(R.id.portrait));
        holder.nameView = ((TextView)convertView.findViewById(R.id.txt_name));
        convertView.setTag(holder);
      }
      else
      {
        holder = (ConversationViewHolder)convertView.getTag();
      }
      String number = (String)ACT_ChatGroupChatMembersList.this.members.get(position);

      // A reused row gets its name and photo set again for the new number.
      ACT_ChatGroupChatMembersList.this.memberInfoSetter.setContactNameAsync(holder.nameView, number);
      ACT_ChatGroupChatMembersList.this.memberInfoSetter.setContactPhoto(holder.portraitView, number);
      return convertView;
    }
  }
}
