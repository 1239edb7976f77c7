/*
 * Serializable value object for a call to place, holding a phone number or participant list, a
 * numeric call type, a state and an enabled flag. CallLauncher reads it and passes it to the call
 * screens as an intent extra.
 */
package com.huawei.rcs.modules.call.biz;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CallEntity implements Serializable{
    
    private static final long serialVersionUID = 5762108756809089369L;

    private String displayName = "";
    
    private String phoneNumber;
    
    private List participants;
    
    private int callType;
    
    private int state = -1;
    
    /**
     * When false, CallLauncher formats the number with the local country code (formatToGDN2); when
     * true, it uses formatToGDN.
     */
    private boolean enabled = false;
    
    public CallEntity(String phone,int callType) {
        this.phoneNumber = phone;
        this.callType = callType;
        // For type 103 the single number also becomes the only entry of a new participant list, so
        // a 103 entity built from one number still has a list.
        if(103 == callType) {
            this.participants = new ArrayList();
            this.participants.add(phone);
        }
    }
    
    /**
     * Fixes the type at 103; phoneNumber stays null here, unlike the number-based constructor.
     */
    public CallEntity(List participants) {
        this.participants = participants;
        this.callType = 103;
    }

    public CallEntity(List participants,int callType) {
        this.participants = participants;
        this.callType = callType;
    }

    public int getCallType() {
        return callType;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
    
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public List getParticipants() {
        return participants;
    }
    
    public int getState(){
    	return state;
    }
    
    public boolean isEnabled() {
        return enabled;
    }
}
