package com.huawei.rcs.modules.contacts.adapter;

import android.widget.TextView;

/**
 * 单文本选择单个元素的封装策略。
 * 
 */
class TextHolder {
    /**
     * 单文本选择信息
     */
    TextView label;
}
