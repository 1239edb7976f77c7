/*
 * One shared instance holds a search mode and a conversation ID, plus an index, a dirty flag and a
 * timestamp. obtain creates that instance once under a lock. On every call it then overwrites all
 * five fields. Each caller therefore gets the same object, reset to index -1, not dirty and
 * timestamp 0, and a later obtain changes what earlier holders see.
 */
package com.huawei.rcs.message;

public class ModeInfo
{
    protected long timestamp;
    
    protected int index;
    
    protected boolean dirty;
    
    protected long conversationId;
    
    private int mode;
    
    private static ModeInfo instance;
    
    private ModeInfo()
    {
        
    }
    
    private ModeInfo(int searchMode, long convId)
    {
        reset();
        
        this.mode = searchMode;
        this.conversationId = convId;
    }
    
    protected static ModeInfo obtain(int searchMode, long convId)
    {
        if (null == instance)
        {
            synchronized ("MODE_INFO_LOCK")
            {
                if (null == instance)
                {
                    instance = new ModeInfo(searchMode, convId);
                }
            }
        }
        
        // These resets run on every call, also right after construction, because the constructor
        // runs only once.
        instance.index = -1;
        instance.dirty = false;
        instance.timestamp = 0L;
        instance.mode = searchMode;
        instance.conversationId = convId;
        
        return instance;
    }
    
    private void reset()
    {
        mode = 0;
        index = -1;
        dirty = false;
        timestamp = 0L;
        // -1 is the default ID until obtain assigns one.
        conversationId = -1L;
    }
    
    protected int getMode()
    {
        return mode;
    }
}
