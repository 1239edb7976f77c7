package com.huawei.rcs.stg;

/**
 * Stand-in for the RCS SDK's secure-tunnel (STG) helpers (the SDK can't be had): what
 * SysApi.loadStg takes.
 */
public abstract class StgHelper {
}
