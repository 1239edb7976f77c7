/*
 * Holds a single compile-time int constant, copied into readers when they compile.
 */
package com.huawei.xs.component;

public final class Xml {
    public static final int preferences = 0x7f050000;
}
