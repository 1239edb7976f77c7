package com.huawei.xs.widget.base.frame;

import java.util.List;

/**
 * The items a background load produced for a list adapter.
 */
public class LoadResult {
    private final List items;

    public LoadResult(List items) {
        this.items = items;
    }

    public List getItems() {
        return items;
    }
}
