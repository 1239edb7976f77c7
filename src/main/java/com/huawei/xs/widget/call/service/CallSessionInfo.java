/*
 * Builds a serializable snapshot of a call session: its id, the peer's number and display name,
 * SIP content, the participants' numbers, and flags for conference and direction. The constructor
 * loads these in a fixed order, because the display name is derived from the already loaded peer
 * number and the multi-party flag from the already loaded participant list. Later, update and
 * refreshParticipants reload the participant list in place and recompute that flag. getCallSession
 * and isRichCall do not keep a session reference; they look the live session up by the stored id
 * on each call.
 */
package com.huawei.xs.widget.call.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.call.ConfParticipant;
import com.huawei.xs.widget.base.service.ContactsCache;
import com.huawei.xs.widget.base.util.DefaultPortraitUtil;
import com.huawei.xs.widget.base.util.NumberFormatUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 呼叫会话信息缓存<br/>
 */
public class CallSessionInfo implements Serializable
{
    private static final long serialVersionUID = -3828113267246639740L;

    /**
     * Call Session Id
     */
    private long sessionId;

    /**
     * 通话显示名称
     */
    private String peerDisplayName;

    /**
     * 号码信息
     */
    private String peerNumber;

    /**
     * 描述信息
     */
    private String sipContent;

    /**
     * 是否有多方
     */
    private boolean hasParticipants;

    /**
     * 参与人号码列表
     */
    private List participantNumbers;

    /**
     * Set only from the constructor's bConf argument; neither update nor refreshParticipants
     * changes it.
     */
    private boolean conference;

    /**
     * False for a call that rang here: its session was still ringing (status 2) when this was made.
     */
    private boolean outgoing;

    public CallSessionInfo(CallSession session)
    {
        // Delegates with bConf false, so sessions built through this constructor always have
        // conference false.
        this(session, false);
    }

    /**
     * 构造方法
     * 
     */
    public CallSessionInfo(CallSession session, boolean bConf)
    {
        sessionId = session.getSessionId();
        conference = bConf;
        outgoing = session.getStatus() != 2;
        // Must run before loadDisplayName, which reads peerNumber; if the session's number is
        // empty, peerNumber stays null and so does peerDisplayName.
        loadPeerNumber(session);
        loadSipContent(session);
        loadParticipants(session);
        loadDisplayName();
        // True only when at least one participant number was loaded, e.g. a session with an empty
        // or null participant list gives false.
        hasParticipants = (participantNumbers == null || participantNumbers.isEmpty()) ? false : true;
    }

    /**
     * 加载号码
     * 
     * @param session
     */
    private void loadPeerNumber(CallSession session)
    {
        String peerNum = session.getPeer().getNumber();
        if (!TextUtils.isEmpty(peerNum))
        {
            peerNumber = peerNum;
        }
    }

    /**
     * 加载参与人列表
     * 
     * @param session
     */
    private void loadParticipants(CallSession session)
    {
        // Reuses the same list object and clears it, so each reload replaces the previous numbers
        // instead of appending, and callers holding the list from getParticipants see the new
        // contents.
        if (participantNumbers == null)
        {
            participantNumbers = new ArrayList();
        }
        else
        {
            participantNumbers.clear();
        }
        List participants = session.getParticipantList();
        if (participants == null || participants.isEmpty())
        {
            // Leaves the list empty rather than null, so the caller's hasParticipants check yields
            // false.
            return;
        }
        Iterator iter = participants.iterator();
        while (iter.hasNext())
        {
            ConfParticipant item = (ConfParticipant) iter.next();
            // One entry per participant in session order; duplicate numbers are kept as they come.
            participantNumbers.add(item.getPeerInfo().getNumber());
        }
    }

    /**
     * 获取描述信息
     * 
     * @param session
     */
    private void loadSipContent(CallSession session)
    {
        String str = session.getSipContent(3);
        // An empty result leaves any earlier sipContent value untouched (null on first load).
        if (!TextUtils.isEmpty(str))
        {
            sipContent = str;
        }
    }

    /**
     * 填充显示名称信息
     */
    private void loadDisplayName()
    {
        String number = peerNumber;
        if (TextUtils.isEmpty(number))
        {
            return;
        }
        // Prefers the contacts cache alias; only when that is empty is the raw number formatted
        // for display instead.
        peerDisplayName = ContactsCache.getInstance().getAlias(number);
        if (TextUtils.isEmpty(peerDisplayName))
        {
            peerDisplayName = NumberFormatUtil.formatByType(number);
        }
    }

    /**
     * 获取头像对象
     * 
     * @param ctx
     */
    public Bitmap getAvatar(Context ctx)
    {
        // peerNumber may be null here when the session had no peer number.
        return DefaultPortraitUtil.getPortraitByNumber(ctx, peerNumber);
    }

    /**
     * 显示名称
     * 
     * @return 显示名称
     */
    public String getDisplayName()
    {
        return peerDisplayName;
    }

    /**
     * 更新呼叫会话信息缓存<br/>
     * 
     * @param session
     */
    public void update(CallSession session)
    {
        sessionId = session.getSessionId();
        // For non-conference sessions only the id is refreshed; the participant list and
        // hasParticipants keep their previous values.
        if (session.isConf()) // 多方
        {
            loadParticipants(session);
            hasParticipants = (participantNumbers == null || participantNumbers.isEmpty()) ? false : true;
        }
    }

    /**
     * 通话对方号码
     */
    public String getNumber2()
    {
        return peerNumber;
    }

    /**
     * 获取通话参与人列表<br/>
     */
    public List getParticipants()
    {
        return participantNumbers;
    }

    /**
     * 获取呼叫会话信息<br/>
     */
    public CallSession getCallSession()
    {
        return CallApi.getCallSessionById(sessionId);
    }

    /**
     * 获取通话会话ID<br/>
     */
    public long getSessionId()
    {
        return sessionId;
    }

    /**
     * Whether this side placed the call.
     */
    public boolean isOutgoing()
    {
        return outgoing;
    }

    /**
     * 判断是否多方<br/>
     */
    public boolean isMultiParty()
    {
        return hasParticipants;
    }

    /**
     * 判断是否为富媒体会话<br/>
     */
    public boolean isRichCall()
    {
        CallSession session = CallApi.getCallSessionById(sessionId);
        // False when the id no longer resolves to a session; otherwise true only for details types
        // 2 and 5.
        return session != null
                && (session.getDetailsType() == 2 || session.getDetailsType() == 5);
    }

    /**
     * 刷新参与人列表<br/>
     */
    public void refreshParticipants()
    {
        // hasParticipants is recomputed here, so isMultiParty follows the reloaded list.
        CallSession session = CallApi.getCallSessionById(sessionId);
        // If no session is found, the current list and hasParticipants are left unchanged.
        if (session != null)
        {
            loadParticipants(session);
            hasParticipants = (participantNumbers == null || participantNumbers.isEmpty()) ? false : true;
        }
    }
}
