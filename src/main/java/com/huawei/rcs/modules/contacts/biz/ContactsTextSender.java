/*
 * Builds XML control messages and sends them as text over the conversation given to
 * setConversation. Each public send method picks a command type and an OpCode, builds the message
 * from buildHeader plus a body, checks its length against a DM config limit and sends it. The
 * shared seq counter fills the Seq element and is then advanced. If no conversation is set,
 * nothing is sent and null is returned.
 */
package com.huawei.rcs.modules.contacts.biz;

import android.content.Intent;
import android.text.TextUtils;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.message.Conversation;
import com.huawei.rcs.message.Message;
import com.huawei.rcs.system.SysApi;

import java.util.List;
import java.util.Map;

/**
 * @ClassName ContactsTextSender
 * @Description This class is responsible for sending messages.
 */
public class ContactsTextSender {

    /** Singleton instance */
    private static ContactsTextSender instance = null;

    /** Variable conversation. */
    public Conversation conversation;

    /**
     * Sequence number for the next message; it advances after every send attempt, including
     * attempts that were not sent.
     */
    private int seq = 1;

    /**
     * Constructor of ContactsTextSender
     */
    private ContactsTextSender() {
    }

    /**
     * Returns a quarter of the config value times 1000, e.g. 8 gives 2000; values below 2 or text
     * that does not parse keep the default of 400.
     */
    private static int readConfigInterval(String name) {
        int result = 400;
        try {
            int intervals = Integer.parseInt(SysApi.getDMConfig(name));
            if (2 <= intervals) {
                result = (intervals * 1000) / 4;
            }
        } catch (NumberFormatException e) {
            // keep the default value
        }
        return result;
    }

    /**
     * Method getInstance
     * @return ContactsTextSender
     */
    public synchronized static ContactsTextSender getInstance() {
        if (null == instance) {
            instance = new ContactsTextSender();
        }
        return instance;
    }

    /**
     * Produces a message whose body holds only the OpCode.
     */
    private String buildMessage(String cmdType, String seq, String opCode) {
        StringBuilder sb = buildHeader(cmdType, seq, opCode);

        sb.append("</MsgBody>");
        sb.append("</ControlMsg>");
        return sb.toString();
    }

    /**
     * Names are XML-escaped and joined with ';', numbers are joined unescaped, and the trailing
     * ';' is dropped, so contacts A/1 and B/2 give Param1 "A;B" and Param2 "1;2". A null or empty
     * list writes no Param elements.
     */
    private String buildVcardMessage(String cmdType, String seq, String opCode,
            List contactInfos) {
        StringBuilder sb = buildHeader(cmdType, seq, opCode);

        if (null != contactInfos && contactInfos.size() > 0) {
            StringBuilder nameSb = new StringBuilder();
            StringBuilder numberSb = new StringBuilder();

            for (Map contact : (List<Map>) contactInfos) {
                nameSb.append(escapeXml((String) contact.get("key_name"))).append(";");
                numberSb.append((String) contact.get("key_number")).append(";");
            }

            // The list is non-empty here, so each builder ends with a ';' to remove.
            nameSb.deleteCharAt(nameSb.lastIndexOf(";"));
            numberSb.deleteCharAt(numberSb.lastIndexOf(";"));

            sb.append("<Param1>");
            sb.append(nameSb.toString());
            sb.append("</Param1>");

            sb.append("<Param2>");
            sb.append(numberSb.toString());
            sb.append("</Param2>");
        }

        sb.append("</MsgBody>");
        sb.append("</ControlMsg>");
        return sb.toString();
    }

    private String buildParamMessage(String cmdType, String seq, String opCode,
            String[] params) {
        StringBuilder sb = buildHeader(cmdType, seq, opCode);

        final int maxParamIndex = 6;
        // At most six params are written, as Param1 to Param6; eight params still give six
        // elements.
        int paramLength = params.length > maxParamIndex ? maxParamIndex : params.length;

        for (int i = 1; i < paramLength + 1; i++) {
            sb.append("<Param" + i + ">");
            sb.append(params[i - 1]);
            sb.append("</Param" + i + ">");
        }

        sb.append("</MsgBody>");
        sb.append("</ControlMsg>");
        return sb.toString();
    }

    private String escapeXml(String source) {
        String resultStr = source;
        // Ampersands must be replaced first; if they came later, the '&' in the new entities would
        // be escaped a second time.
        resultStr = resultStr.replace("&", "&amp;");
        resultStr = resultStr.replace("<", "&lt;");
        resultStr = resultStr.replace(">", "&gt;");
        resultStr = resultStr.replace("'", "&apos;");
        resultStr = resultStr.replace("\"", "&quot;");
        return resultStr;
    }

    /**
     * Writes the XML declaration, opens ControlMsg, writes MsgHead and the OpCode, and leaves
     * MsgBody open for the caller to fill and close.
     */
    private StringBuilder buildHeader(String cmdType, String seq, String opCode) {
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version='1.0' encoding = 'UTF-8'?>");
        sb.append("<ControlMsg Version='1.0'>");
        sb.append("<MsgHead>");
        sb.append("<CmdType>");
        sb.append(cmdType);
        sb.append("</CmdType>");
        sb.append("<Seq>");
        sb.append(seq);
        sb.append("</Seq>");
        sb.append("</MsgHead>");
        sb.append("<MsgBody>");
        sb.append("<OpCode>");
        sb.append(opCode);
        sb.append("</OpCode>");
        return sb;
    }

    private Message sendIfSizeOk(String message) {
        Message result = null;

        String configPath = "./IM/RCS/Ext/RCS-e/maxSize1to1Im";
        int maxValue = readConfigInterval(configPath);

        // A non-empty message made only of whitespace skips the size limit; any other message is
        // sent only if its length is within the configured limit, otherwise null is returned.
        if (!"".equals(message) && "".equals(message.trim())) {
            result = sendTextMessage(message);
        } else if (message.length() <= maxValue) {
            result = sendTextMessage(message);
        }

        return result;
    }

    private Message sendTextMessage(String text) {
        if (conversation == null || TextUtils.isEmpty(text)) {
            return null;
        }

        // A fixed cap of 4194304 characters, checked separately from the configured limit.
        final int length = 4194304;
        if (text.length() > length) {
            LogApi.e("ContactsTextSender", "Exceeded the length limit.");
            return null;
        }

        Intent ext = new Intent();
        ext.putExtra("isPageMode", true);
        ext.putExtra("serviceKind", 8);
        return conversation.sendText(text, ext);
    }

    /**
     * Method sendVcardMessage
     * @param contactInfos
     */
    public Message sendVcardMessage(List contactInfos) {
        String str = buildVcardMessage("1", Integer.toString(seq),
            "0", contactInfos);
        LogApi.i("ContactsTextSender", "sendVcardMessage, content=" + str);

        Message result = sendIfSizeOk(str);
        seq++;
        return result;
    }

    /**
     * Method sendRemoteCallMessage
     * @param params
     */
    public Message sendRemoteCallMessage(String[] params) {
        // Remote call command: type 3, OpCode 30, carrying up to six caller params.
        String str = buildParamMessage("3", Integer.toString(seq),
            "30", params);
        LogApi.i("ContactsTextSender", "sendRemoteCallMessage, content=" + str);

        Message result = sendIfSizeOk(str);
        seq++;
        return result;
    }

    /**
     * Set conversation
     *
     * @param conversation the conversation to set
     */
    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    /**
     * Method sendRequestMessage
     */
    public Message sendRequestMessage() {
        // Bind request with command type 0 and OpCode 0; TVBindHelper.requestBind sends this.
        String str = buildMessage("0", Integer.toString(seq),
            "0");
        LogApi.i("ContactsTextSender", "sendRequestMessage, content=" + str);

        Message result = sendIfSizeOk(str);
        seq++;
        return result;
    }

    /**
     * Method sendRequestDetectMessage
     * @param params
     */
    public Message sendRequestDetectMessage(String[] params) {
        // The detect request uses OpCode 35; the reply is sent with OpCode 36 by
        // sendResponseDetectMessage.
        String str = buildParamMessage("3", Integer.toString(seq),
            "35", params);
        LogApi.i("ContactsTextSender", "sendRequestDetectMessage, content=" + str);

        Message result = sendIfSizeOk(str);
        seq++;
        return result;
    }

    /**
     * send response detect info to tv
     * @param params info params
     * @return info
     */
    public Message sendResponseDetectMessage(String[] params) {
        String str = buildParamMessage("3", Integer.toString(seq),
            "36", params);
        LogApi.i("ContactsTextSender", "sendResponseDetectMessage, content=" + str);

        Message result = sendIfSizeOk(str);
        seq++;
        return result;
    }

    /**
     * Method sendUnbindMessage
     */
    public void sendUnbindMessage() {
        // Unbind with command type 0 and OpCode 1; the send result is discarded.
        String str = buildMessage("0", Integer.toString(seq),
            "1");
        LogApi.i("ContactsTextSender", "sendUnbindMessage, content=" + str);
        sendIfSizeOk(str);
        seq++;
    }
}
