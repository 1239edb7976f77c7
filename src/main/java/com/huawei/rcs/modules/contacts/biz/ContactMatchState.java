package com.huawei.rcs.modules.contacts.biz;

/** 
 * contact match state
 */
enum ContactMatchState {
    /**
     * Ordinal values follow declaration order, so reordering constants changes them.
     */
    NEW,
    EXIST,
    EXIST_DIFFERENT
}
