package com.huawei.rcs.caassys;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the RCS SDK's CAAS system settings (the SDK can't be had): keeps the values it is
 * given, by item and sub-item.
 */
public class CaasCfg {

    private static final Map<String, Integer> values = new HashMap<String, Integer>();

    public static synchronized void setUint(int item, int sub, int value) {
        values.put(item + "_" + sub, value);
    }
}
