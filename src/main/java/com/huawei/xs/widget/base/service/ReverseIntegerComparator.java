package com.huawei.xs.widget.base.service;

import java.util.Comparator;

/**
 * comparator sorting integers in descending order.
 */
class ReverseIntegerComparator implements Comparator
{
    /**
     * @param integer1 integer.
     * @param integer2 integer.
     * @return int sort order.
     */
    public int compareDescending(Integer integer1, Integer integer2)
    {
        // The arguments are reversed for descending order. Example: [1, 5, 3] sorts to [5, 3, 1].
        return integer2.compareTo(integer1);
    }
    
    public int compare(Object obj1, Object obj2)
    {
        return compareDescending((Integer)obj1, (Integer)obj2);
    }
}
