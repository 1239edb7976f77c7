/*
 * Displays the conversation list with swipe-to-delete rows, a blank-state view and an in-place
 * search mode. addHeaders drives setup: it adds the blank view beside the list in the parent, adds
 * the headers, registers the click, scroll, swipe-action, load and notification-preference
 * listeners, and starts the first load. Loaded conversations go into adapterData through
 * showConversations, and search hits go into searchResults through showSearchResults. Both share
 * one adapter, which receives keyword in search mode. Clicks become intents sent to the
 * IntentHandler set by setEventNty, and release removes the registrations.
 */
package com.huawei.rcs.modules.messaging.widget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.message.Conversation;
import com.huawei.rcs.modules.messaging.adapter_chatlist.XSWChatListAdapter;
import com.huawei.xs.widget.base.QuickActionClickListener;
import com.huawei.xs.widget.base.XSWLeftSlidingActionListView;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.huawei.xs.widget.base.frame.IntentHandler;
import com.huawei.xs.widget.messaging.service.ConversationInfo;
import com.huawei.xs.widget.messaging.service.ConversationInfoLoader;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话列表的数据层部分
 * 每一个会话的单挑数据通过ConversationInfo返回
 */
public class XSWChatList extends XSWLeftSlidingActionListView {
    /**
     * Refilled on each full reload and handed to the adapter, so the adapter and the click
     * handling index the same list.
     */
    final List adapterData = new ArrayList();
    /**
     * Holds the list passed to showSearchResults by reference, not as a copy.
     */
    List searchResults = new ArrayList();
    XSWChatListAdapter adapter;
    private IntentHandler eventListener;
    private final Context context;
    private View blankView;
    /**
     * Cleared by the first showConversations call that gets past the adapter check, so only that
     * display jumps past the headers.
     */
    private boolean firstLoad = true;
    String keyword;
    final ConversationInfoLoader conversationLoader;
    /**
     * Inflated once here; every full reload removes it as a footer whenever any footer is present.
     */
    final View loadMoreView;
    boolean isLoadingMore = false;
    private final AbsListView.OnScrollListener scrollListener = new ChatListScrollListener(this);
    private final AdapterView.OnItemClickListener itemClickListener = new ChatListItemClickListener(this);
    private final QuickActionClickListener quickActionListener = new ChatListQuickActionListener(this);
    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly; release
     * unregisters this same instance.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener prefChangeListener = new ChatListPrefChangeListener(this);


    public XSWChatList(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
    }

    public XSWChatList(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        this.context = paramContext;
        this.conversationLoader = new ConversationInfoLoader(paramContext);
        this.loadMoreView = LayoutInflater.from(this.context).inflate(R.layout.messaging_view_006_load_more, null);

        //设置左滑时显示的删除按钮
        setQuickActionItemId(R.id.chat_list_delete_btn);
    }

    /**
     * Replaces the whole list with paramList and restores the scroll position. blankView must
     * already exist, so addHeaders has to run first.
     */
    void showConversations(List paramList) {
        //数据为空时设置空界面提示，非空隐藏空界面
        if (paramList.isEmpty())
            showEmptyTips();
        else {
            hideBlankView();
        }

        if (getFooterViewsCount() > 0) {
            removeFooterView(this.loadMoreView);
        }
        this.adapterData.clear();
        this.adapterData.addAll(paramList);

        int firstVisiblePosition = 0;


        // With no adapter and no data, it returns early: no adapter is set, and firstLoad stays
        // true for the next call.
        if (adapter == null) {
            if (this.adapterData.isEmpty()) {
                return;
            }
            this.adapter = new XSWChatListAdapter(this.context, this.adapterData);
            setAdapter(this.adapter);
        } else {
            //记录当前第一个可见的位置
            if (getFirstVisiblePosition() > getHeaderViewsCount())
                firstVisiblePosition = getFirstVisiblePosition();

            //置数据
            adapter.updateConversations(this.adapterData);
            //刷新
            adapter.notifyDataSetChanged();
        }

        // The first display selects the first row after the headers, e.g. position 1 with one
        // header, which scrolls the header out of view. Later reloads restore the earlier first
        // visible row only if it was past the headers: with two headers, position 5 is restored
        // but 2 is not.
        if (this.firstLoad) {
            setSelection(getHeaderViewsCount());
            this.firstLoad = false;
        } else if (firstVisiblePosition > 0) {
            setSelection(firstVisiblePosition);
        }
    }

    /**
     * positionHasHeaders counts header rows, so with two headers position 3 opens adapterData
     * entry 1. Position 0 also sends the first-header event; with no headers, position 0 sends
     * both that event and the conversation click.
     */
    void onItemClick(int positionHasHeaders) {
        if ((positionHasHeaders == 0) && (this.eventListener != null)) {
            Intent intent = new Intent("EventNty_CHAT_LIST_ONCLICK_FIRST_HEADER");
            this.eventListener.handleIntent(intent);
        }
        if (this.adapterData != null) {
            int headerViewsCount = getHeaderViewsCount();
            LogApi.d("IM_XSWChatList", "onItemClickAllList position = " + positionHasHeaders + " size = " + this.adapterData.size() + " headerView size = " + headerViewsCount);
            if (positionHasHeaders >= headerViewsCount) {
                Conversation conversation = ((ConversationInfo) this.adapterData.get(positionHasHeaders - headerViewsCount)).getConversation();
                if (this.eventListener != null) {
                    Intent intent = new Intent("CHAT_LIST_ONCLICK");
                    intent.putExtra("PARAM_CONVERSATION", conversation);
                    this.eventListener.handleIntent(intent);
                }
            }
        }
    }

    /**
     * Unlike showConversations, this creates the adapter even for an empty result and passes
     * keyword along. The scroll position is kept only when it is past the headers.
     */
    void showSearchResults(List searchResults) {
        if (searchResults.isEmpty())
            showNoResultTips();
        else {
            hideBlankView();
        }
        this.searchResults = searchResults;
        int positionHasHeaders = 0;
        if (adapter == null) {
            this.adapter = new XSWChatListAdapter(this.context, this.searchResults, this.keyword);
            setAdapter(this.adapter);
        } else {
            positionHasHeaders = getFirstVisiblePosition();
            if (positionHasHeaders <= getHeaderViewsCount()) {
                positionHasHeaders = 0;
            }
            this.adapter.updateConversationsWithKeyword(this.searchResults, this.keyword);
            this.adapter.notifyDataSetChanged();
        }
        if (positionHasHeaders > 0)
            setSelection(positionHasHeaders);
    }

    /**
     * Chooses between a conversation hit and a message hit. If neither the name nor the number
     * contains keyword, the intent also carries the last message's key id.
     */
    final void onSearchResultClick(int positionHasHeaders) {
        if (this.searchResults != null) {
            int headerViewsCount = getHeaderViewsCount();
            if (positionHasHeaders >= headerViewsCount) {
                LogApi.d("IM_XSWChatList", "onItemClickSearchResult position = " + positionHasHeaders + " size = " + this.adapterData.size() + "headerView size = " + headerViewsCount);
                ConversationInfo conversationInfo = (ConversationInfo) this.searchResults.get(positionHasHeaders - headerViewsCount);
                Conversation conversation = conversationInfo.getConversation();
                //根据是消息匹配还是对话匹配------根据对对话的动作是点入对话还是点入消息
                int messageMatch = (conversationInfo.getName().contains(this.keyword)) || (conversation.getNumber().contains(this.keyword)) ? 0 : 1;
                if (this.eventListener != null) {
                    Intent intent = new Intent("CHAT_LIST_ONCLICK");
                    intent.putExtra("PARAM_CONVERSATION", conversation);
                    if (messageMatch != 0)
                        intent.putExtra("PARAM_SEARCH_MATCH_MESSAGE_ID", conversation.getLastMsg().getKeyId());
                    this.eventListener.handleIntent(intent);
                }
            }
        }
    }

    /**
     * Called from addHeaders after the headers exist, so the loader listener is set before
     * loadConversations first runs.
     */
    private void initListeners() {
        //设置监听器
        this.conversationLoader.setListener(new ChatListLoadListener(this));
        setOnItemClickListener(this.itemClickListener);
        setOnScrollListener(this.scrollListener);
        setOnQuickActionClickListenor(this.quickActionListener);

        //监听消息通知设置的变化
        SharedPreferences prefs = AppPreferences.getPreferences(this.context, "key_message_notify").getPreferences();
        prefs.registerOnSharedPreferenceChangeListener(this.prefChangeListener);
    }

    private void hideBlankView() {
        this.blankView.setVisibility(View.GONE);
    }

    void loadConversations() {
        this.conversationLoader.loadConversations(15);
    }

    private void addBlankView() {
        // Uses match-parent width and height (-1) and is added to the list's parent rather than to
        // the list, so the list must already sit inside a ViewGroup.
        this.blankView = LayoutInflater.from(this.context).inflate(R.layout.messaging_xsw_blank_list_item, null);
        this.blankView.setLayoutParams(new AbsListView.LayoutParams(-1, -1));
        ((ViewGroup) getParent()).addView(this.blankView);
    }

    /**
     * The same blank view serves both the no-conversation and the no-search-result states; only
     * its icon and text change.
     */
    private void showEmptyTips() {
        ImageView icon = (ImageView) this.blankView.findViewById(R.id.chat_blank_list_icon);
        TextView tips = (TextView) this.blankView.findViewById(R.id.chat_blank_list_tips);
        icon.setImageResource(R.drawable.common_blank_page_no_message);
        tips.setText(R.string.chat_blank_list_tips);
        this.blankView.setVisibility(View.VISIBLE);
    }

    private void showNoResultTips() {
        ImageView icon = (ImageView) this.blankView.findViewById(R.id.chat_blank_list_icon);
        TextView tips = (TextView) this.blankView.findViewById(R.id.chat_blank_list_tips);
        icon.setImageResource(R.drawable.common_blank_page_nothing_found);
        tips.setText(R.string.common_blank_list_tips);
        this.blankView.setVisibility(View.VISIBLE);
    }

    /**
     * Leaving search mode sets keyword to null and reloads the normal list through the loader.
     */
    public void clearSearch() {
        this.keyword = null;
        loadConversations();
    }

    public void search(String keyword) {
        this.keyword = keyword;
        this.conversationLoader.loadSearchedConversations(-1, keyword);
    }

    /**
     * The order matters. The blank view must exist before any results are shown, and the headers
     * are added before the adapter is first set, which older ListView versions require. The
     * listeners are registered before the first load starts.
     */
    public void addHeaders(View[] headers) {
        addBlankView();
        if (headers != null) {
            for (int i = 0; i < headers.length; i++)
                addHeaderView(headers[i]);
        }
        initListeners();
        loadConversations();
    }

    /**
     * Unregisters the preference listener under the same preferences key used in initListeners,
     * then drops the loader's listeners.
     */
    public void release() {
        if (this.prefChangeListener != null) {
            SharedPreferences prefs = AppPreferences.getPreferences(this.context, "key_message_notify").getPreferences();
            prefs.unregisterOnSharedPreferenceChangeListener(this.prefChangeListener);
        }
        this.conversationLoader.unregisterListeners();
    }

    /**
     * Returns the live list, not a copy, so changes made by a caller change what row clicks
     * resolve to.
     */
    public List getAdapterData() {
        return this.adapterData;
    }

    public void setEventNty(IntentHandler eventListener) {
        this.eventListener = eventListener;
    }

}
