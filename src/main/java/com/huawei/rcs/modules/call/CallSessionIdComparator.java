/*
 * Orders call sessions by ascending session ID. Both arguments are cast to CallSession.
 */
package com.huawei.rcs.modules.call;

import com.huawei.rcs.call.CallSession;

import java.util.Comparator;

class CallSessionIdComparator implements Comparator
{
	@Override
	public int compare(Object session1, Object session2)
	{
		return compareSessionIds((CallSession) session1, (CallSession) session2);
	}

	// compare according to the ID
	public int compareSessionIds(CallSession session1, CallSession session2)
	{
		// The ID difference is cast to int. For example, IDs 7 and 3 give 4, so session 3 sorts
		// first.
		return (int) (session1.getSessionId() - session2.getSessionId());
	}
}
