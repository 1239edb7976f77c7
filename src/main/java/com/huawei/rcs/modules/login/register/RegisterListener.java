package com.huawei.rcs.modules.login.register;

/**
 * Receives the result of each RegisterManager step.
 */
public interface RegisterListener {
    /**
     * @param step 0 code requested, 1 code verified, 2 registered
     * @param result 0 when the step succeeded, otherwise why it failed
     */
    void onRegisterStep(int step, int result);
}
