/*
 * Represents one group chat as a binder object that remote clients use to add or remove
 * participants, leave the group and send text. Each request is forwarded by group name to the
 * GroupChatSessionListener given at construction. Requests are accepted only while status is 0
 * (ready); otherwise they fail with RemoteException. The owning code reports outcomes through the
 * notify methods, which update status or the local participant list and then broadcast the event
 * to every registered listener. The participant list changes only through these notifications, not
 * when a request is made.
 */
package com.huawei.rcs.message;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.utils.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class GroupChatSession extends IGroupChatSession.Stub {
    public static final int STATUS_END = 1;
    public static final int STATUS_READY = 0;
    private String groupName;
    private int status;
    private Logger logger = Logger.getLogger(getClass().getName());
    private final RemoteCallbackList<IGroupChatEventListener> mCallbacks = new RemoteCallbackList<>();
    /**
     * Never null after construction; it holds either the list passed in or a new empty one.
     */
    private List<Participant> participants = null;
    private GroupChatSessionListener mSessionListener = null;

    /**
     * The given participant list is kept by reference, not copied, so the changes made by
     * notifyParticipantAdded and notifyParticipantDeleted are visible to whoever supplied it.
     */
    public GroupChatSession(String groupname, List participants, GroupChatSessionListener listener) {
        this.groupName = groupname;
        this.mSessionListener = listener;
        if (participants != null) {
            this.participants = participants;
        } else {
            this.participants = new ArrayList();
        }
    }

    @Override // com.huawei.rcs.message.IGroupChatSession
    public void addParticipant(Participant phoneNumber) throws RemoteException {
        // Status is checked here and again in addParticipants; status 1 means the group has ended.
        if (this.status != 0) {
            throw new RemoteException();
        } else if (this.mSessionListener != null) {
            // Wraps the single participant in a one-element list and delegates, so both entry
            // points share one path to the listener.
            List<Participant> list = new ArrayList<>(1);
            list.add(phoneNumber);
            addParticipants(list);
        } else {
            throw new RemoteException();
        }
    }

    @Override // com.huawei.rcs.message.IGroupChatSession
    public void addParticipants(List list) throws RemoteException {
        if (this.status != 0) {
            throw new RemoteException();
        } else if (list != null && list.size() != 0) {
            if (this.mSessionListener != null) {
                try {
                    this.mSessionListener.addParticipants(this.groupName, list);
                } catch (Exception e) {
                    LogApi.e("addParticipants exception:", e.getMessage());
                    // Listener failures reach the binder caller as a bare RemoteException, and the
                    // original message is only logged.
                    throw new RemoteException();
                }
            } else {
                throw new RemoteException();
            }
        }
    }

    @Override // com.huawei.rcs.message.IGroupChatSession
    public void addSessionListener(IGroupChatEventListener listener) {
        if (listener != null) {
            this.mCallbacks.register(listener);
        }
    }

    @Override // com.huawei.rcs.message.IGroupChatSession
    public String getGroupName() {
        return this.groupName;
    }

    @Override // com.huawei.rcs.message.IGroupChatSession
    public List getParticipants() {
        // Returns the live list rather than a copy.
        return this.participants;
    }

    @Override // com.huawei.rcs.message.IGroupChatSession
    public int getStatus() {
        return this.status;
    }

    @Override // com.huawei.rcs.message.IGroupChatSession
    public void leaveGroup() throws RemoteException {
        if (this.status != 0) {
            throw new RemoteException();
        } else if (this.mSessionListener != null) {
            try {
                this.mSessionListener.leaveGroup(this.groupName);
            } catch (Exception e) {
                LogApi.e("leaveGroup exception:", e.getMessage());
                throw new RemoteException();
            }
        } else {
            throw new RemoteException();
        }
    }

    public void notifyChatGroupCreated() {
        // Sets status back to 0, which enables requests again after a deletion; status also starts
        // at 0 by default.
        this.status = 0;
        int N = this.mCallbacks.beginBroadcast();
        for (int i = 0; i < N; i++) {
            try {
                this.mCallbacks.getBroadcastItem(i).handleSessionStarted();
            } catch (RemoteException e) {
                this.logger.error("Can't notify session event listener", e);
            }
        }
        this.mCallbacks.finishBroadcast();
    }

    public void notifyChatGroupDeleted() {
        // Status 1 makes every later request method throw RemoteException.
        this.status = 1;
        int N = this.mCallbacks.beginBroadcast();
        for (int i = 0; i < N; i++) {
            try {
                this.mCallbacks.getBroadcastItem(i).handleSessionTerminated();
            } catch (RemoteException e) {
                this.logger.error("Can't notify session event listener", e);
            }
        }
        this.mCallbacks.finishBroadcast();
    }

    public void notifyParticipantAdded(Participant participant) {
        this.participants.add(participant);
        int N = this.mCallbacks.beginBroadcast();
        for (int i = 0; i < N; i++) {
            try {
                this.mCallbacks.getBroadcastItem(i).handleParticipantAdded(participant);
            } catch (RemoteException e) {
                this.logger.error("Can't notify session event listener", e);
            }
        }
        this.mCallbacks.finishBroadcast();
    }

    public void notifyParticipantDeleted(Participant participant) {
        // List.remove(Object) drops only the first element equal to the participant and does
        // nothing if none matches.
        this.participants.remove(participant);
        int N = this.mCallbacks.beginBroadcast();
        for (int i = 0; i < N; i++) {
            try {
                this.mCallbacks.getBroadcastItem(i).handleParticipantDeleted(participant);
            } catch (RemoteException e) {
                this.logger.error("Can't notify session event listener", e);
            }
        }
        this.mCallbacks.finishBroadcast();
    }

    @Override // com.huawei.rcs.message.IGroupChatSession
    public void removeParticipant(Participant phoneNumber) throws RemoteException {
        if (this.status != 0) {
            throw new RemoteException();
        } else if (this.participants != null && this.participants.size() != 0) {
            if (this.mSessionListener != null) {
                List<Participant> list = new ArrayList<>(1);
                list.add(phoneNumber);
                removeParticipants(list);
                return;
            }
            throw new RemoteException();
        }
    }

    @Override // com.huawei.rcs.message.IGroupChatSession
    public void removeParticipants(List list) throws RemoteException {
        if (this.status != 0) {
            throw new RemoteException();
        } else if (list != null && list.size() != 0) {
            if (this.mSessionListener != null) {
                try {
                    this.mSessionListener.removeParticipants(this.groupName, list);
                } catch (Exception e) {
                    LogApi.e("removeParticipants exception:", e.getMessage());
                    throw new RemoteException();
                }
            } else {
                throw new RemoteException();
            }
        }
    }

    @Override // com.huawei.rcs.message.IGroupChatSession
    public void removeSessionListener(IGroupChatEventListener listener) {
        if (listener != null) {
            this.mCallbacks.unregister(listener);
        }
    }

    @Override // com.huawei.rcs.message.IGroupChatSession
    public long sendTextMessage(String strText) throws RemoteException {
        if (this.status != 0) {
            throw new RemoteException();
        } else if (this.mSessionListener != null) {
            try {
                // Returns whatever ID the listener assigns to the sent message.
                return this.mSessionListener.sendGroupTextMessage(this.groupName, strText);
            } catch (Exception e) {
                LogApi.e("sendTextMessage exception:", e.getMessage());
                throw new RemoteException();
            }
        } else {
            // Without a session listener this returns 0 instead of throwing, unlike the other
            // request methods.
            return 0L;
        }
    }
}
