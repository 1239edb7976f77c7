package com.huawei.rcs.meeting;

import java.io.Serializable;

/**
 * Stand-in for the meeting SDK's meeting template (the SDK and its meeting server can't be had):
 * a kind of meeting the server offers, by its id.
 */
public class MeetingTemplate implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int templateId;

    MeetingTemplate(int templateId) {
        this.templateId = templateId;
    }

    public int getTemplateId() {
        return templateId;
    }
}
