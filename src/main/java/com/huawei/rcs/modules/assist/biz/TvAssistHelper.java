/*
 * Manages the TV remote assist exchange: remote-call, transfer-detect and status messages go to
 * the TV's conversation through the shared ContactsTextSender, and incoming commands arrive
 * through TvAssistEventListener into handleCmdAssist. Two counters track outstanding requests.
 * Each request raises its counter and posts a delayed timeout to TvAssistHandler, and either the
 * matching reply or that timeout lowers it, clamped at zero. init must run before commands arrive,
 * so that the listener is registered and the Context used for the preference lookups is set.
 */
package com.huawei.rcs.modules.assist.biz;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.login.UserInfo;
import com.huawei.rcs.message.MessageConversation;
import com.huawei.rcs.modules.assist.AssistManager;
import com.huawei.rcs.modules.contacts.biz.ContactsTextSender;
import com.huawei.rcs.modules.contacts.biz.TVResponseData;
import com.huawei.xs.widget.base.frame.IntentHandler;
import com.huawei.xs.widget.base.service.ContactsCache;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.huawei.xs.widget.base.util.NumberFormatUtil;
import com.huawei.xs.widget.call.session.CallSessionHelper;
import com.huawei.xs.widget.contacts.db.ContactUtils;

/**
 * 终端远程协助业务管理类
 */
public class TvAssistHelper {
	
	final String logTag = this.getClass().getName();
	
	
	private final IntentHandler eventListener = new TvAssistEventListener(this);
	private Context context;

	public void responseCallTransferDetect(String from, String state) {
		String number = NumberFormatUtil.formatToGDN2Default(from);
		LogApi.i("APP_Assist", "TVAssistHelper responseCallTransferDetect, tvNumber=" + from + ", sendNumber=" + number + ", state=" + state);
		this.conversation = MessageConversation.getConversationByNumber(number);
		// Six-slot parameter array in which only the last slot carries the state code, such as
		// "403", "406" or "200" from responseTvStatus.
		String[] strArray = { "", "", "", "", "", state };
		ContactsTextSender.getInstance().setConversation(this.conversation);
		ContactsTextSender.getInstance().sendResponseDetectMessage(strArray);
	}
	
	
	/**
	 * Dispatches on opCode: 30 releases a pending remote call when Param3 is present, 31 only
	 * cancels the remote-call timeout, 32 forwards an incoming-call notice for a bound TV with
	 * reminders on, 35 replies with this device's status, and 36 releases a transfer detect; an
	 * empty or any other opcode is ignored.
	 */
	protected void handleCmdAssist(String number, TVResponseData data) {
		String opCode = data.getOpCode();
		LogApi.i("APP_Assist", "TVAssistHelper onCmdAssist, number=" + number + ", opCode=" + opCode);
		if (TextUtils.isEmpty(opCode)) {
			return;
		} else if ("30".equals(opCode)) {
			LogApi.i("APP_Assist", "TVAssistHelper onCmdAssist, requestRemoteCall=" + this.requestRemoteCallCount);
			// Opcode 30 replies are acted on only while a remote-call request is outstanding;
			// otherwise they are dropped.
			if (this.requestRemoteCallCount != 0) {
				String str = data.getParam("Param3");
				LogApi.i("APP_Assist", "TVAssistHelper onCmdAssist, callState=" + str);
				if (!TextUtils.isEmpty(str)) {
					LogApi.i(this.logTag, "Receive Remote Call Message : callState = " + str);
					releaseRemoteCall(str);
				}
			}
		} else if ("31".equals(opCode)) {
			// Removes the timeout but leaves requestRemoteCallCount as it is.
			cancelRemoteCallTimeout();
		} else if ("32".equals(opCode)) {
			LogApi.i("APP_Assist", "TVAssistHelper onCmdAssist, tvNumber=" + number);
			boolean flag = isTvBound(number);
			if (!flag) {
				LogApi.i("APP_Assist", "TVAssistHelper onCmdAssist, tvNumber has not bound, number=" + number);
				return;
			} else {
				flag = isRemindOpen(number);
				if (!flag) {
					LogApi.i("APP_Assist", "TVAssistHelper onCmdAssist, tvNumber has not open remind, number=" + number);
					return;
				} else {
					String callState = data.getParam("Param3");
					String callingNumber = data.getParam("Param4");
					String firstName = data.getParam("Param5");
					LogApi.i("APP_Assist", "TVAssistHelper onCmdAssist, callState=" + callState
							+ ", incomingNumber=" + callingNumber + ", isNurse=" + firstName);
					// Both the call state and the caller number must be present, and a caller
					// matching the last logged-in user name is skipped.
					if (!TextUtils.isEmpty(callState) && !TextUtils.isEmpty(callingNumber)) {
						flag = ContactUtils.isSameNumber(LoginApi.getLastUserName(), callingNumber);
						if (flag) {
							return;
						} else {
							notifyIncomingCall(callState, number, callingNumber, firstName);
						}
					}
				}
			}
		} else if ("35".equals(opCode)) {
			responseTvStatus(number);
		} else if ("36".equals(opCode)) {
			String str = data.getParam("Param6");
			releaseTransferDetect(str);
		}
	}
	/**
	 * Posts the delayed timeouts: what -1 pairs with remote call (opcode "30") and -2 with
	 * transfer detect (opcode "35").
	 */
	private final Handler handler = new TvAssistHandler(this);
	/**
	 * Set to the TV's conversation before each send and handed to the shared ContactsTextSender.
	 */
	private MessageConversation conversation;
	
	/**
	 * Replies 403 when the TV is not bound to this account, 406 while any call session or
	 * conference is active, and 200 otherwise.
	 */
	public void responseTvStatus(String tvNumber) {
		boolean flag = isTvBound(tvNumber);
		if (!flag) {
			responseCallTransferDetect(tvNumber, "403");
			return;
		}else {
			boolean flag1 = CallSessionHelper.hasCallSessions();
			if (flag1 || CallSessionHelper.isInConference()) {
				responseCallTransferDetect(tvNumber, "406");
			} else {
				responseCallTransferDetect(tvNumber, "200");
			}
		}
	}
	
	public boolean isTvBound(String tvNumber) {
		String lastUserName = LoginApi.getLastUserName();
		UserInfo userInfo = LoginApi.getUserInfo(lastUserName);
		// The bind-name string is stored under the last eight digits of the current user's name
		// and is tested for containing the TV number in formatToGDN form, so this is a substring
		// match.
		String bindName = AppPreferences.getPreferences(context, "com.huawei.rcs.common.BIND_NAME").getString(ContactsCache.last8Digits(userInfo.username), "");
		tvNumber = NumberFormatUtil.formatToGDN(tvNumber);
		boolean flag = bindName.indexOf(tvNumber) >= 0;
		
		return flag;
	}
	/**
	 * Outstanding transfer-detect requests: raised by requestCallTransferDetect and lowered by an
	 * opcode 36 reply or by the -2 timeout.
	 */
	private int requestTransferDetectCount;
	private boolean isRemindOpen(String tvNumber) {
		tvNumber = NumberFormatUtil.formatToGDN(tvNumber);
		// Reminders default to on, so a TV number with no stored switch value returns true.
		boolean default_value = true;
		AppPreferences pref = AppPreferences.getPreferences(context, "com.huawei.rcs.modules.assist.REMIND_SWITCHER");
		default_value = pref.getBoolean(tvNumber, default_value);
		
		return default_value;
	}

	public void cancelRemoteCallTimeout() {
		handler.removeMessages(-1);
	}

	public void init(Context context) {
		this.context = context;
		// Frame "3" routes assist intents to eventListener until unregisterListener removes it.
		AssistManager.getInstance().registerFrame("3", this.eventListener);
	}

	/**
	 * Empty here; a subclass can override it to present the incoming-call notice.
	 */
	public void notifyIncomingCall(String callState, String tvNumber, String callingNumber, String isNurse) {
	}

	/**
	 * Outstanding remote-call requests: raised by requestRemoteCall and lowered by an opcode 30
	 * reply carrying Param3 or by the -1 timeout, never below zero.
	 */
	private int requestRemoteCallCount = 0;
	

	
	public void releaseRemoteCall(String msg) {
		this.requestRemoteCallCount--;
		if (this.requestRemoteCallCount < 0) {
			this.requestRemoteCallCount = 0;
		}
		LogApi.d(logTag, "TVAssistHelper " + "requestRemoteCall" + "=" + this.requestRemoteCallCount);
		// Removing the pending timeout stops TvAssistHandler from decrementing the same request a
		// second time.
		this.handler.removeMessages(-1);
	}

	public void requestCallTransferDetect(String tvNumber, String targetNumber) {
		// An empty number returns before the counter or any message changes.
		if (TextUtils.isEmpty(tvNumber) || TextUtils.isEmpty(targetNumber)) {
			LogApi.e(logTag, "TVAssistHelper requestCallTransferDetect, tvNumber or tergetNumber is empty");
			return;
		}
		this.requestTransferDetectCount++;
		LogApi.d(logTag, "TVAssistHelper " + "requestCallTransferDetect" + "=" + this.requestTransferDetectCount);
		String tvNumber2 = NumberFormatUtil.formatToGDN2Default(tvNumber);
		LogApi.i("APP_Assist", "TVAssistHelper requestCallTransferDetect, tvNumber=" + tvNumber + ", sendNumber=" + tvNumber2 + ", tergetNumber=" + targetNumber);
		this.conversation = MessageConversation.getConversationByNumber(tvNumber2);
		String[] strArray = { "", targetNumber, "", "", "", "" };
		ContactsTextSender.getInstance().setConversation(this.conversation);
		ContactsTextSender.getInstance().sendRequestDetectMessage(strArray);
		
		// The 3-second timeout reaches TvAssistHandler as what -2 with opcode "35" and lowers
		// requestTransferDetectCount, unless releaseTransferDetect removed it first.
		Message msg = new Message();
		msg.what = -2;
		msg.obj = "35";
		this.handler.sendMessageDelayed(msg, 3000L);
	}

	
	public void releaseTransferDetect(String msg) {
		this.requestTransferDetectCount--;
		if (this.requestTransferDetectCount < 0) {
			this.requestTransferDetectCount = 0;
		}
		LogApi.d(logTag, "TVAssistHelper " + "requestDetectCounts" + "=" + this.requestTransferDetectCount);
		// Removing the -2 timeout keeps the same request from being released twice.
		this.handler.removeMessages(-2);
	}

	public void unregisterListener() {
		AssistManager.getInstance().unregisterFrame("3");
	}

	/**
	 * Timeout path: "30" lowers the remote-call counter and "35" the transfer-detect counter, each
	 * clamped at zero; any other opcode does nothing.
	 */
	public void releaseRequestCount(String opCode) {
		if ("30".equals(opCode)) {
			this.requestRemoteCallCount--;
			if (this.requestRemoteCallCount < 0) {
				this.requestRemoteCallCount = 0;
			}
			LogApi.d(logTag, "TVAssistHelper " + "requestRemoteCall" + "=" + this.requestRemoteCallCount);
		} else if ("35".equals(opCode)) {
			this.requestTransferDetectCount--;
			if (this.requestTransferDetectCount < 0) {
				this.requestTransferDetectCount = 0;
			}
			LogApi.d(logTag, "TVAssistHelper " + "requestTransferDetect" + "=" + this.requestTransferDetectCount);
		}
	}

	public void requestRemoteCall(String tvNumber, String targetNumber) {
		if (TextUtils.isEmpty(tvNumber) || TextUtils.isEmpty(targetNumber)) {
			LogApi.e(logTag, "TVAssistHelper requestRemoteCall, tvNumber or tergetNumber is empty");
			return;
		}
		this.requestRemoteCallCount++;
		LogApi.d(logTag, "TVAssistHelper " + "requestRemoteCall" + "=" + this.requestRemoteCallCount);
		String tvNumber2 = NumberFormatUtil.formatToGDN2Default(tvNumber);
		LogApi.i("APP_Assist", "TVAssistHelper requestRemoteCall, tvNumber=" + tvNumber + ", sendNumber=" + tvNumber2 + ", tergetNumber=" + targetNumber);
		this.conversation = MessageConversation.getConversationByNumber(tvNumber2);
		// Slot 2 carries this user's last login name and slot 4 the target number.
		String[] strArray = { "", LoginApi.getLastUserName(), "", targetNumber, "", "" };
		ContactsTextSender.getInstance().setConversation(this.conversation);
		ContactsTextSender.getInstance().sendRemoteCallMessage(strArray);
		
		// Worked example: one request raises the count to 1, and with no reply within 10 s this
		// timeout brings it back to 0, after which a late opcode 30 reply is ignored because
		// handleCmdAssist sees a zero count.
		Message msg = new Message();
		msg.what = -1;
		msg.obj = "30";
		this.handler.sendMessageDelayed(msg, 10000L);
	}

}
