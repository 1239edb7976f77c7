/*
 * Holds one compile-time int constant, which Java inlines into every class that reads it.
 */
package com.huawei.xs.component;

public final class Menu {
	public static final int qrcode_menu_encode = 0x7f0d0000;
}
