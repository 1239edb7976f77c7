package com.huawei.rcs.meeting;

import java.io.Serializable;

/**
 * Stand-in for the meeting SDK's attendee (the SDK and its meeting server can't be had): a person
 * asked to a scheduled meeting, role 1 the chair, 0 a guest. The five contact details the app
 * leaves empty are not kept.
 */
public class Attendee implements Serializable {

    private static final long serialVersionUID = 1L;

    final String name;
    final String number;
    final int role;

    public Attendee(String name, String number, String email, String sms, String phone2, String phone3,
                    String description, int role) {
        this.name = name;
        this.number = number;
        this.role = role;
    }
}
