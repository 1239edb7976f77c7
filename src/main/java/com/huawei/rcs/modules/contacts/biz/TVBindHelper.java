/*
 * Binds this phone to a TV by sending a bind request over messaging, waiting for the TV's
 * response, and then saving the TV as a contact and recording it in preferences. requestBind
 * checks the contact DB to decide whether the TV's contact is new, exists under another name or
 * already matches. It then sends the request, arms a 30-second timeout and counts the request as
 * pending. Responses reach handleBindCmd through the frame registered in init. The outcome methods
 * lower the count and reset the match state, and destroy unregisters the frame and cancels pending
 * messages.
 */
package com.huawei.rcs.modules.contacts.biz;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.login.UserInfo;
import com.huawei.rcs.message.MessageConversation;
import com.huawei.rcs.modules.assist.AssistManager;
import com.huawei.xs.widget.base.frame.IntentHandler;
import com.huawei.xs.widget.base.service.ContactsCache;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.huawei.xs.widget.base.util.NumberFormatUtil;
import com.huawei.xs.widget.contacts.db.ContactUtils;
import com.huawei.xs.widget.contacts.db.ContactsDbManager;

import java.util.Objects;

public class TVBindHelper {

    final String logTag = getClass().getName();

    private Context context;

    private ContactsItemInfo contact;

    /**
     * Whether the pending contact must be inserted (NEW), renamed (EXIST_DIFFERENT) or left alone;
     * every outcome method resets it to EXIST.
     */
    private ContactMatchState state = ContactMatchState.EXIST;

    // Formatted number of the TV being bound.
    String number;

    /**
     * Bind requests awaiting a response; kept at zero or above.
     */
    private int requestCount = 0;

    private final IntentHandler intentHandler = new IncomingResponseListener(this);

    /**
     * Receives the delayed message with what -1 that serves as the response timeout.
     */
    private final Handler handler = new CallbackHandler(this);

    // Lets the response listener hand a bind command to this helper.
    static void dispatchBindCmd(TVBindHelper helper, String number, TVResponseData responseData) {
        helper.handleBindCmd(number, responseData);
    }

    public void init(Context ctx) {
        context = ctx;
        AssistManager.getInstance().registerFrame("0", intentHandler);
    }

    private ContactsItemInfo createContactItem(String userName, String phoneNumber) {
        ContactsItemInfo getContact = new ContactsItemInfo();
        getContact.setDisplayName(userName);
        getContact.setSortLetter(userName);
        getContact.setPhones(phoneNumber);
        return getContact;
    }

    /**
     * Empty OpCodes are ignored. With no request pending, only OpCode 1, an unbind started from
     * the TV, is handled. OpCode 100 accepts the bind, and 101 refuses it, passing Param6 to
     * onRequestFailed.
     */
    private void handleBindCmd(String number, TVResponseData responseData) {
        String responseCode = responseData.getOpCode();
        LogApi.i("APP_Assist", "TVBindHelper onCmdBind, number=" + number + ", opCode="
            + responseCode);

        if (TextUtils.isEmpty(responseCode)) {
            return;
        }

        LogApi.i("APP_Assist", "TVBindHelper onCmdBind, requestCount=" + requestCount);
        if (0 == requestCount && !"1".equals(responseCode)) {
            return;
        }

        final DBContactUtil util = new DBContactUtil(this.context);
        // listen on the updates about contacts
        final ContactLoadListener callback = new ContactLoadListener(this);
        util.setBuddyCallback(callback);
        util.setPortraitCallback(callback);
        if ("100".equals(responseCode)) {
            // NEW inserts the contact with BindTask, EXIST_DIFFERENT renames it with UpdateTask,
            // and a contact that already matches goes straight to onUnbound.
            if (contact != null) {
                if (state.equals(ContactMatchState.NEW)) {
                    new BindTask(Objects.requireNonNull(util), contact).execute(new Void[0]);
                } else if (state.equals(ContactMatchState.EXIST_DIFFERENT)) {
                    new UpdateTask(Objects.requireNonNull(util), contact, contact.getPhones())
                        .execute(new Void[0]);
                } else {
                    onUnbound();
                }
            }
            // The bound TV number is saved for the logged-in user under "binded_tv_number" plus
            // the user name, even when no contact was held.
            final UserInfo info = LoginApi.getUserInfo(LoginApi.getLastUserName());
            AppPreferences.getPreferences(context, "com.huawei.rcs.common.APP_RCS")
                .putString("binded_tv_number" + info.username, number);
        } else if ("101".equals(responseCode)) {
            onRequestFailed(responseData.getParam("Param6"));
        } else if ("1".equals(responseCode)) {
            // tv unbind to client
            String tvNumber = responseData.getParam("Param3");
            LogApi.i("APP_Assist", "TVBindHelper onCmdBind, tvNumber=" + number);
            // Param3 carries the TV's number; an empty value leaves the bind list unchanged.
            if (!TextUtils.isEmpty(tvNumber)) {
                unbindNumber(tvNumber);
            }

        }

    }

    /**
     * when tv binded
     */
    public void onRequestDone() {
        // Clamped at zero so a late or duplicate response cannot make the count negative.
        requestCount--;
        if (requestCount < 0) {
            requestCount = 0;
        }
        LogApi.d(logTag, "TVBindHelper requestCount=" + requestCount);
        state = ContactMatchState.EXIST;
    }

    /**
     * when request tv failed
     */
    public void onRequestFailed(String to) {
        requestCount--;
        if (requestCount < 0) {
            requestCount = 0;
        }
        LogApi.d(logTag, "TVBindHelper requestCount=" + requestCount);
        // Cancels the pending timeout for this request.
        handler.removeMessages(-1);
        state = ContactMatchState.EXIST;
    }

    public void onRequestStarted() {
    }

    public void onUnbound() {
        requestCount--;
        if (requestCount < 0) {
            requestCount = 0;
        }
        LogApi.d(logTag, "TVBindHelper requestCount=" + requestCount);
        handler.removeMessages(-1);
        state = ContactMatchState.EXIST;
        // Adds this.number, as set by requestBind, to the bound-number list stored under the last
        // 8 digits of the user name, and creates a reminder switch for it set to false.
        final UserInfo info = LoginApi.getUserInfo(LoginApi.getLastUserName());

        String bindedNames = AppPreferences.getPreferences(context, "com.huawei.rcs.common.BIND_NAME")
                .getString(ContactsCache.last8Digits(info.username), "");

        String number = ContactUtils.addToList(this.number, bindedNames);

        AppPreferences.getPreferences(context, "com.huawei.rcs.common.BIND_NAME").putString(
                ContactsCache.last8Digits(info.username), number);
        // Store reminder item
        addRemindSwitch(this.number);

    }


    /**
     * Method unbindNumber
     */
    public void unbindNumber(String number) {
        final UserInfo info = LoginApi.getUserInfo(LoginApi.getLastUserName());

        String bindedNames = AppPreferences.getPreferences(context, "com.huawei.rcs.common.BIND_NAME")
                .getString(ContactsCache.last8Digits(info.username), "");

        // Formatted as requestBind stores it so the substring check can find it. On a match, the
        // saved TV number is cleared, the number is removed from the list and its reminder switch
        // is deleted; otherwise only a log line is written.
        String removeNumber = NumberFormatUtil.formatToGDN(number);

        if (!TextUtils.isEmpty(removeNumber) && bindedNames.contains(removeNumber)) {
            AppPreferences.getPreferences(context, "com.huawei.rcs.common.APP_RCS").putString(
                "binded_tv_number" + info.username, "");

            // Remove bind item name list
            String removeNames = ContactUtils.removeFromList(removeNumber, bindedNames);

            AppPreferences.getPreferences(context, "com.huawei.rcs.common.BIND_NAME").putString(
                    ContactsCache.last8Digits(info.username), removeNames);

            // Remove reminder item
            removeRemindSwitch(removeNumber);

        } else {
            LogApi.i("APP_Assist", "TVBindHelper requestBind, can not find number " + removeNumber
                + " in bindNumbers " + bindedNames);
        }
    }

    protected void addRemindSwitch(String numberStr) {
        String name = "com.huawei.rcs.modules.assist.REMIND_SWITCHER";
        AppPreferences.getPreferences(context, name).putBoolean(numberStr, false);
    }

    protected void removeRemindSwitch(String removeNumber) {
        final String name = "com.huawei.rcs.modules.assist.REMIND_SWITCHER";
        AppPreferences.getPreferences(context, name).remove(removeNumber);
    }

    /**
     * Sends a bind request to the TV with the given number.
     */
    public void requestBind(String userName, String phoneNumber) {
        LogApi.i("APP_Assist", "TVBindHelper requestBind, name=" + userName + ", number="
            + phoneNumber);
        contact = ContactsDbManager.findContactCopy(phoneNumber);
        // With no contact found it is created as NEW; a contact with the same name leaves state as
        // it was.
        if (null == contact) {
            LogApi.i("APP_Assist", "TVBindHelper requestBind, contact does not exist, start create");
            contact = createContactItem(userName, phoneNumber);
            state = ContactMatchState.NEW;
        } else if (!contact.getDisplayName().equals(userName)) {
            LogApi.i("APP_Assist", "TVBindHelper requestBind, contact exist but different");
            // update the existing contact with the new name
            contact.setDisplayName(userName);
            contact.setSortLetter(userName);
            state = ContactMatchState.EXIST_DIFFERENT;
        }
        final String formatNumber = NumberFormatUtil.removeSeparators(phoneNumber);

        // Ten or fewer characters after removing separators only calls onPrepare: no request is
        // sent, no timeout is armed and the count is unchanged.
        if (formatNumber.length() <= 10) {
            onPrepare();
           return;
        }

        number = NumberFormatUtil.formatToGDN(phoneNumber);
        final String formatNumber2 = NumberFormatUtil
            .formatToGDN2Default(phoneNumber);
        // The request goes to the conversation for the GDN2 default form, while number keeps the
        // GDN form used in the bind list.
        final MessageConversation conversation = MessageConversation.getConversationByNumber(formatNumber2);
        if (conversation == null) {
            ((Activity) context).finish();
        }
        ContactsTextSender.getInstance().setConversation(conversation);
        ContactsTextSender.getInstance().sendRequestMessage();
        // wait 30 seconds for the response.
        handler.sendEmptyMessageDelayed(-1, 30000L);
        onRequestStarted();
        // Counted after sending, so handleBindCmd then accepts OpCodes 100 and 101.
        requestCount++;
        LogApi.d(logTag, "TVBindHelper requestCount=" + requestCount);

    }

    public void onPrepare() {

    }

    public void cancelTimeout() {
        handler.removeCallbacksAndMessages(null);
    }

    public void destroy() {
        cancelTimeout();
        AssistManager.getInstance().unregisterFrame("0");
    }
}
