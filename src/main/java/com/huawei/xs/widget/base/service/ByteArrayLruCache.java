/*
 * Byte-array LRU cache that sizes each entry by its array length, so the capacity given to the
 * constructor is a byte budget.
 */
package com.huawei.xs.widget.base.service;

import android.support.v4.util.LruCache;

class ByteArrayLruCache extends LruCache
{
    final ContactsCache owner;
    
    ByteArrayLruCache(ContactsCache contactsCache, int size)
    {
        super(size);
        owner = contactsCache;
    }
    
    protected int sizeOfBytes(String s, byte abyte0[])
    {
        return abyte0.length;
    }
    
    /**
     * The casts assume String keys and byte[] values, and any other type throws
     * ClassCastException.
     */
    protected int sizeOf(Object obj, Object obj1)
    {
        return sizeOfBytes((String)obj, (byte[])obj1);
    }
}
