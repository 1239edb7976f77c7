package com.huawei.rcs.contact;

import java.io.Serializable;

/**
 * Where a search matched: the text it matched in, and the range [begin, end) to highlight in it.
 */
public class SearchMatchInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String content;
    private final int begin;
    private final int end;

    public SearchMatchInfo(String content, int begin, int end) {
        this.content = content;
        this.begin = begin;
        this.end = end;
    }

    public String getContent() {
        return this.content;
    }

    public int getBegin() {
        return this.begin;
    }

    public int getEnd() {
        return this.end;
    }
}
