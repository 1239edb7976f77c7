/*
 * Mutable holder for one list item's count, flag, label and position. Position starts at -1 until
 * setPosition is called, and the other fields start at Java's defaults of zero, false and null.
 */
package com.huawei.rcs.modules.call.adapter;

public class CallListItemState {
    private int count;
    private boolean flag;
    private String label;
    private int position = -1;

    public String getLabel() {
        return label;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public int getPosition() {
        return position;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public boolean isFlag() {
        return flag;
    }
}
