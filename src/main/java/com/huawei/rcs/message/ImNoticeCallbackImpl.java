package com.huawei.rcs.message;

import android.text.TextUtils;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.utils.logger.Logger;
import com.huawei.sci.SciImCb;
import com.huawei.sci.SciIm;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Receives IM delivery and display notices and forwards them to the chat listener.
 */
public final class ImNoticeCallbackImpl
    implements SciImCb.NoticeCallback
{
    /**
     * Instance of this class.
     */
    private static ImNoticeCallbackImpl instance = null;

    /**
     * Used for logging.
     */
    Logger logger = Logger.getLogger(getClass().getName());

    /**
     * Chat listener that resolves message ids and receives the delivery status updates.
     */
    private ChatManagerCallback listener;

    /**
     * Constructor.
     */
    private ImNoticeCallbackImpl() {
    }

    /**
     * Find the msgId of 1-to-1 message by global message id.
     *
     * @param pcGlobalMsgId : Global message id.
     * @return Message id, or -1 if the listener is not set
     */
    private long queryMsgId(String pcGlobalMsgId) {
        // -1 means not found, and callers test for it to fall back to the group lookup.
        long msgId = -1;
        if (listener == null) {
            logger.error("Chat feature event listener is NOT ready. Please check.");
        } else {
            msgId = listener.queryMsgId(pcGlobalMsgId);
        }
        return msgId;
    }

    /**
     * Method used to create new instance of this class
     * if it is not created yet otherwise it returns existing instance of this class.
     *
     * @return ImNoticeCallbackImpl
     */
    static synchronized ImNoticeCallbackImpl getInstance() {
        // Synchronized, so concurrent first calls still create only one instance.
        if (instance == null) {
            instance = new ImNoticeCallbackImpl();
        }
        return instance;
    }

    /**
     * Send display indications in background.
     */
    private void sendDisplayIndications(final long msgId) {
        // The resend runs on a shared single-thread executor, off the calling thread,
        // and this callback returns without waiting on the database reads.
        displayExecutor.submit(new Runnable() {
            @Override
            public void run() {
                // The thread is found from the message id, and its chat conversation id is sent
                // with every notice resent below.
                long threadId = MessageTable.getConversationIdByMessageId(msgId);
                String convId = MessageTable.getInstance().getChatConversationIdByThreadId(threadId);
                synchronized (ImNoticeCallbackImpl.this) {
                    // The shared list is replaced on each run with the failed notices stored for
                    // this thread.
                    failedRecords = MessageTable.getSendNoticeFailedFromSmsExtByThreadId(threadId);
                    int size = failedRecords.size();
                    if (size >= 0) {
                        for (int i = 0; i < size; i++) {
                            // A record that throws is logged and skipped, and the loop goes on
                            // with the rest.
                            try {
                                // only records with status 1 get their display notice sent again
                                if (((RcsMessageDetail) failedRecords.get(i)).getStatus() == 1) {
                                    SciIm.imReadMsg(((RcsMessageDetail) failedRecords.get(i)).getAddress(),
                                        ((RcsMessageDetail) failedRecords.get(i)).getGlobalMsgId(),
                                        ((RcsMessageDetail) failedRecords.get(i)).getGlobalDate(),
                                        ((RcsMessageDetail) failedRecords.get(i)).getStatus(), convId,
                                        ((RcsMessageDetail) failedRecords.get(i)).getContributionId());
                                    logger.debug("sendIndicatiorByThreadId background when send display ok");
                                }
                            } catch (Exception e) {
                                LogApi.e("sendIndicatiorByThreadId exception:", e.getMessage());
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Find the msgId of 1-to-n messages by global message id.
     *
     * @param pcGlobalMsgId: Global message id.
     * @return Message Id, or -1 if the listener is not set
     */
    private long queryGroupMsgId(String pcGlobalMsgId) {
        long msgId = -1;
        if (listener == null) {
            logger.error("sciImCbQueryGroupMsgId feature event listener is NOT ready. Please check.");
        } else {
            msgId = listener.queryGroupMsgId(pcGlobalMsgId);
        }
        return msgId;
    }

    /**
     * Initialize the chat listener that will receive
     * all the events sent from this class.
     *
     * @param listener : Implementation of IM events interface.
     */
    public void setListener(ChatManagerCallback listener) {
        this.listener = listener;
    }

    /**
     * Callback function to indicate failure in Delivery of the IM.
     *
     * @param pcGlobalMsgId: Global message id.
     * @return Always 0
     */
    @Override
    public int sciImCbDeliverFailed(String pcGlobalMsgId) {
        return 0;
    }

    /**
     * Callback function to indicate success in Delivery of the IM.
     *
     * @param pcPeerUri     : Peer uri address.
     * @param pcGlobalMsgId : Global message id.
     * @return 0 on success or when the database is not supported, 1 otherwise
     */
    @Override
    public int sciImCbDeliverOk(String pcPeerUri, String pcGlobalMsgId) {
        // The listener is checked before the database flag, so a missing listener returns 1 even
        // when the database is not supported.
        if (listener == null) {
            logger.error("Chat feature event listener is NOT ready. Please check.");
            return 1;
        }
        logger.debug(" sciImCbDeliverOk dwGlobalMsgId = " + pcGlobalMsgId);

        long msgId = -1; // Id of message
        int iMsgType = 1; // Type of message: 1 single chat, 2 group chat.
        // Without database support there is nothing to update, so this counts as success.
        if (!Messaging.getSupDb()) {
            return 0;
        }

        // An empty global id cannot be resolved, so this returns 1 without a lookup.
        if (TextUtils.isEmpty(pcGlobalMsgId)) {
            return 1;
        }

        // The single-chat lookup comes first, and only a -1 result falls back to the group lookup
        // and switches the type to 2.
        msgId = queryMsgId(pcGlobalMsgId);
        logger.debug(" sciImCbDeliverOk single msgId = " + msgId);
        if (-1 == msgId) {
            msgId = queryGroupMsgId(pcGlobalMsgId);
            iMsgType = 2;
        }

        logger.debug(" sciImCbDeliverOk msgId = " + msgId + ", pcPeerUri: " + pcPeerUri);
        if (msgId == -1) {
            logger.error(" sciImCbDeliverOk msgId == -1 failed");
            return 1;
        }
        // status 2: delivered
        if (iMsgType == 1) {
            listener.onMessageDeliveryStatusUpdate(msgId, 2);
        } else {
            // The group update is keyed by the peer uri as well as the message id.
            listener.onMassMessageDeliveryStatusUpdate(msgId, pcPeerUri,
                2);
        }
        return 0;
    }

    /**
     * Callback function to indicate success in Display of the IM.
     *
     * @param pcPeerUri     : Peer uri address.
     * @param pcGlobalMsgId : Global message id.
     * @return 0 on success or when the database is not supported, 1 otherwise
     */
    @Override
    public int sciImCbDisplayOk(String pcPeerUri, String pcGlobalMsgId) {
        // As in delivery, a missing listener returns 1 before the database flag is read.
        if (listener == null) {
            logger.error("Chat feature event listener is NOT ready. Please check.");
            return 1;
        }

        logger.debug(" sciImCbDisplayOk dwGlobalMsgId = " + pcGlobalMsgId);

        long msgId = -1;
        int imType = 1; // 1 single chat, 2 group chat

        if (!Messaging.getSupDb()) {
            return 0;
        }

        if (TextUtils.isEmpty(pcGlobalMsgId)) {
            return 1;
        }

        // The single-chat lookup comes first, and only -1 falls back to the group lookup.
        msgId = queryMsgId(pcGlobalMsgId);
        logger.debug(" sciImCbDeliverOk single msgId = " + msgId);
        if (-1 == msgId) {
            msgId = queryGroupMsgId(pcGlobalMsgId);
            imType = 2;
        }
        logger.debug(" sciImCbDisplayOk msgId = " + msgId);
        if (msgId == -1) {
            return 1;
        }
        // status 3: displayed
        if (imType == 1) {
            listener.onMessageDeliveryStatusUpdate(msgId, 3);
        } else {
            listener.onMassMessageDeliveryStatusUpdate(msgId, pcPeerUri,
                3);
        }
        return 0;
    }

    /**
     * Callback function to indicate failure in Sending an Display for IM.
     *
     * @param pcGlobalMsgId: Global message id.
     * @return Always 0
     */
    @Override
    public int sciImCbSendDisplayFailed(String pcGlobalMsgId) {
        return 0;
    }

    /**
     * Callback function to indicate success in Sending an Display for IM.
     *
     * @return Always 0
     */
    @Override
    public int sciImCbSendDisplayOk(String pcGlobalMsgId) {
        logger.debug("sciImCbSendDisplayOk pcGlobalMsgId = " + pcGlobalMsgId);
        long msgId = -1;
        if (!Messaging.getSupDb()) {
            return 0;
        }

        // With an empty id no lookup is made and msgId stays -1, but the steps below still run.
        if (!TextUtils.isEmpty(pcGlobalMsgId)) {
            msgId = queryMsgId(pcGlobalMsgId);
        }
        logger.debug("sciImCbSendDisplayOk pcGlobalMsgId = " + pcGlobalMsgId + " msgId = "
            + msgId);
        // The record is marked successful first, and then the pending notices of the same thread
        // are resent.
        MessageTable.getInstance().markSmsExtStatusAsSuccess(msgId);
        sendDisplayIndications(msgId);
        return 0;
    }

    /**
     * Holds the failed notices loaded by the latest background resend.
     */
    List failedRecords = new ArrayList();

    /**
     * Runs the background resends of display notices.
     */
    private final ExecutorService displayExecutor = Executors.newSingleThreadExecutor();
}
