/*
 * Holds the one shared AssistManager, created when this class is first initialized.
 */
package com.huawei.rcs.modules.assist;

class AssistManagerHolder
{
    static final AssistManager instance = new AssistManager();    
}
