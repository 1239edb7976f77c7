/*
 * Work runs on one background thread, so loads and searches finish in the order they were asked,
 * and each result is posted to the main looper. setListener registers a content observer on the
 * message store that unregisterListeners removes again. A store change replays the last limit
 * given to loadConversations. toInfos turns the API's conversations into rows and filters them by
 * keyword, and nameOf picks each row's shown name.
 */
package com.huawei.xs.widget.messaging.service;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.rcs.message.Conversation;
import com.huawei.rcs.message.GroupConversation;
import com.huawei.rcs.message.Message;
import com.huawei.rcs.message.MessagingApi;
import com.huawei.rcs.message.provider.MessageProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the conversation list off the UI thread and hands it to the listener on the UI thread;
 * while a listener is set, a change of the message store loads the list again.
 */
public class ConversationInfoLoader {

    /**
     * Told of the loaded list, or of the conversations a search found.
     */
    public interface LoadListener {
        void onConversationsLoaded(List infos);

        void onSearchLoaded(List infos);
    }

    private final Context context;

    /**
     * Posts results back to the main thread, whatever thread called the load methods.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * A single worker runs tasks one at a time in submission order, so an earlier load's result is
     * always posted before a later one's.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private LoadListener listener;

    /**
     * Remembered so that a store change reloads the same number of rows; it stays 15 until
     * loadConversations is first called, and a search never changes it.
     */
    private int lastLimit = 15;

    /**
     * Called on uiHandler's thread, and each change queues a full reload rather than an
     * incremental update.
     */
    private final ContentObserver storeObserver = new ContentObserver(uiHandler) {
        @Override
        public void onChange(boolean selfChange) {
            loadConversations(lastLimit);
        }
    };

    public ConversationInfoLoader(Context context) {
        this.context = context;
    }

    public void setListener(LoadListener listener) {
        this.listener = listener;
        // Registered with descendants set to true, so a change anywhere under the base URI
        // triggers a reload.
        context.getContentResolver().registerContentObserver(MessageProvider.BASE_URI, true, storeObserver);
    }

    public void unregisterListeners() {
        // Clearing the listener makes any result still in flight do nothing when it is posted.
        listener = null;
        context.getContentResolver().unregisterContentObserver(storeObserver);
    }

    /**
     * The newest conversations, pinned first; limit 0 or less for all.
     */
    public void loadConversations(final int limit) {
        lastLimit = limit;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // A limit of 0 or less is passed as 0, which the comment above takes to mean all
                // conversations; a null keyword keeps every row.
                final List infos = toInfos(MessagingApi.getConversations(limit > 0 ? limit : 0), null);
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked on the UI thread at delivery time, because the listener may have
                        // been cleared after the load started.
                        if (listener != null) {
                            listener.onConversationsLoaded(infos);
                        }
                    }
                });
            }
        });
    }

    /**
     * The conversations whose name, number or last message holds the keyword.
     */
    public void loadSearchedConversations(final int limit, final String keyword) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Uses the same query as loadConversations and filters afterwards, so with limit
                // 15 only the newest 15 conversations are searched.
                final List infos = toInfos(MessagingApi.getConversations(limit > 0 ? limit : 0), keyword);
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onSearchLoaded(infos);
                        }
                    }
                });
            }
        });
    }

    private static List toInfos(List conversations, String keyword) {
        List infos = new ArrayList();
        // A null result from the API becomes an empty list, so listeners never receive null.
        if (conversations == null) {
            return infos;
        }
        for (Object item : conversations) {
            Conversation conversation = (Conversation) item;
            String name = nameOf(conversation);
            Message last = conversation.getLastMsg();
            // A missing last message or body counts as empty text, so the contains check below
            // cannot fail on null.
            String content = last == null || last.getBody() == null ? "" : last.getBody();
            // An empty or null keyword matches every row. Otherwise a row matches on a
            // case-sensitive substring of its name, number or text; for example, keyword "12"
            // matches number "+8612345".
            if (TextUtils.isEmpty(keyword) || name.contains(keyword)
                    || (conversation.getNumber() != null && conversation.getNumber().contains(keyword))
                    || content.contains(keyword)) {
                infos.add(new ConversationInfo(conversation, name, content));
            }
        }
        return infos;
    }

    private static String nameOf(Conversation conversation) {
        // Group conversations show their topic, or an empty string when they have none.
        if (conversation instanceof GroupConversation) {
            String topic = ((GroupConversation) conversation).getTopic();
            return topic == null ? "" : topic;
        }
        String number = conversation.getNumber();
        // This contact lookup runs on the loader's worker thread, once for each row.
        return number == null ? "" : XSNameAndHeadImageSetter.getContactName(number);
    }
}
