package com.huawei.rcs.caasomp;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the RCS SDK's OMP settings (the SDK can't be had): keeps what it is given. Items
 * CaasOmp reads: 0 server address, 1 HTTPS port, 5 request method, 6 request URL, 7 request body.
 */
public class CaasOmpCfg {

    private static final Map<Integer, String> strings = new HashMap<Integer, String>();
    private static final Map<Integer, Integer> uints = new HashMap<Integer, Integer>();

    public static synchronized void setString(int item, String value) {
        strings.put(item, value);
    }

    public static synchronized void setUint(int item, int value) {
        uints.put(item, value);
    }

    static synchronized String getString(int item) {
        return strings.get(item);
    }

    static synchronized int getUint(int item) {
        Integer v = uints.get(item);
        return v == null ? 0 : v;
    }
}
