package com.huawei.rcs.tls;

/**
 * Stand-in for the RCS SDK's TLS helper (the SDK can't be had): the platform's own TLS, which
 * SysApi.loadTls is given.
 */
public class DefaultTlsHelper {
}
