/*
 * Orders call sessions by ascending session ID.
 */
package com.huawei.rcs.modules.call;

import com.huawei.rcs.call.CallSession;

import java.util.Comparator;

class CallSessionComparator
  implements Comparator
{
  public int compare(Object paramObject1, Object paramObject2)
  {
    return compareSessions((CallSession)paramObject1, (CallSession)paramObject2);
  }
  
  public int compareSessions(CallSession paramCallSession1, CallSession paramCallSession2)
  {
    // Returns the ID difference cast to int; for IDs 3 and 7 it returns -4, so session 3 sorts
    // first.
    return (int)(paramCallSession1.getSessionId() - paramCallSession2.getSessionId());
  }
}
