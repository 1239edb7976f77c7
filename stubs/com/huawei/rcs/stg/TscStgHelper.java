package com.huawei.rcs.stg;

/**
 * Stand-in for the RCS SDK's TSC tunnel helper (the SDK can't be had).
 */
public class TscStgHelper extends StgHelper {
}
