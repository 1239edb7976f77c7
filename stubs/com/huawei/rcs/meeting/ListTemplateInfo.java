package com.huawei.rcs.meeting;

/**
 * Stand-in for the meeting SDK's template list entry (the SDK and its meeting server can't be had):
 * a template with its media, 1 voice, 2 video.
 */
public class ListTemplateInfo extends MeetingTemplate {

    private static final long serialVersionUID = 1L;

    private final int mediaType;

    ListTemplateInfo(int templateId, int mediaType) {
        super(templateId);
        this.mediaType = mediaType;
    }

    public int getMediaType() {
        return mediaType;
    }
}
