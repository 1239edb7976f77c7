package com.huawei.rcs.message;

/**
 * Listener that DeliveryStatusReporter (the resend manager) calls back: commands by number for the
 * chat side (handleCommand) and the file side (onStatusChanged), and the named retry steps. Each
 * method defaults to doing nothing, so a listener implements only what it handles.
 */
public interface MessageEventListener {

    default void handleCommand(int command, long threadId, long imMode, Object param) {
    }

    default void onStatusChanged(int status, long value1, long value2, Object obj) {
    }

    default void grpReJoin(long threadId) {
    }

    default void resendTextAndDelivery(String destination, String sender, long msgId, String status, String text,
            int sendmode) {
    }

    default void reAddGroupMembers(long threadId, long scGroupId) {
    }

    default void reModifyDisplayName(long threadId, long scGroupId) {
    }

    default void reUpdateServerTopic(long threadId, long scGroupId) {
    }

    default void reTransferGrpRight(long threadId, long scGroupId) {
    }

    default void handleMassSendNotOnline(String transferId) {
    }

    default void handleReSendAfterCompleted(String globalTransId) {
    }

    default void handleReSendAfterNetworkO(String globalTransId) {
    }
}
