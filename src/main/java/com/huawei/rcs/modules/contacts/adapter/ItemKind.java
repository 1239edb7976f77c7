/*
 * Row kinds the mixed adapter tells apart; OTHER has no layout of its own.
 */
package com.huawei.rcs.modules.contacts.adapter;

/**
 * 所支持的信息元素分类。
 * 
 */
enum ItemKind {
	GROUP, CONTACT, STRANGER, OTHER
}
