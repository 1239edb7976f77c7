package com.huawei.rcs.stg;

/**
 * Stand-in for the RCS SDK's NAT traversal tunnel helper (the SDK can't be had).
 */
public class NatStgHelper extends StgHelper {
}
