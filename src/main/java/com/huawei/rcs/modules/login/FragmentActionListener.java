package com.huawei.rcs.modules.login;

/**
 * Events of the register and reset-password fragments. Each fragment reports with its own tag,
 * which the activity parses as the step number.
 */
public interface FragmentActionListener {
    /**
     * The fragment's input was accepted and the flow may go on.
     */
    void onFragmentShown(String tag);

    /**
     * A fragment action other than next or back, identified by result.
     */
    void onFragmentResult(String tag, int result);

    /**
     * The title bar's back button was pressed.
     */
    void onFragmentBack(String tag);
}
