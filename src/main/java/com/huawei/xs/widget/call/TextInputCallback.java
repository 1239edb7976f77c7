/*
 * Single-method callback that receives a piece of entered text as a String.
 */
package com.huawei.xs.widget.call;

public interface TextInputCallback
{

    public abstract void onTextInput(String text);
}
