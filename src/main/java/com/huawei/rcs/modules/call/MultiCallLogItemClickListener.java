package com.huawei.rcs.modules.call;

import android.view.View;
import android.widget.AdapterView;

/**
 * A member of a multi-party call log: its call log detail opens.
 */
class MultiCallLogItemClickListener implements AdapterView.OnItemClickListener {
    final ACT_MultiCallLog host;

    MultiCallLogItemClickListener(ACT_MultiCallLog host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < this.host.numbers.size()) {
            CallLogDetailLauncher.launchCallLogDetail(this.host, (String) this.host.numbers.get(position));
        }
    }
}
