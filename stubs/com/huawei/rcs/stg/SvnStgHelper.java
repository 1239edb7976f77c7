package com.huawei.rcs.stg;

/**
 * Stand-in for the RCS SDK's SVN VPN tunnel helper (the SDK can't be had).
 */
public class SvnStgHelper extends StgHelper {
}
