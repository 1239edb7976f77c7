/*
 * Starts a duration query from the more screen. Once the network check passes, it shows a progress
 * tip and writes three CaasOmp configuration values, including the duration URL and an empty JSON
 * object. It then sends a self-open message tagged with the current request id.
 */
package com.huawei.rcs.modules.more;

import android.view.View;

import com.huawei.rcs.caasomp.CaasOmp;
import com.huawei.rcs.caasomp.CaasOmpCfg;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.login.activity.ACT_MainRegisterBase;
import com.huawei.rcs.modules.login.receiver.RCV_MainRegister;
import com.lorvetix.vtalk.R;

import org.json.JSONObject;

/**
 * 查询时长点击事件类
 * 
 */
class QueryDurationsClickListener implements View.OnClickListener {

	final FRA_MoreMain fragment;

	QueryDurationsClickListener(FRA_MoreMain fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		LogApi.i(fragment.logTag, "start query durations ");
		// Without a network, the tips controller's check returns false, and nothing is configured
		// or sent.
		if (!fragment.tipsBarController.checkAndShowNetworkTips(fragment.mActivity)) {
			return;
		}
		fragment.tipsBarController.showTipsProgress(R.string.str_more_base_settings_008_querying);

		CaasOmpCfg.setUint(5, 1);
		CaasOmpCfg.setString(6, ACT_MainRegisterBase.durationUrl);
		CaasOmpCfg.setString(7, (new JSONObject()).toString());

		CaasOmp omp = new CaasOmp();
		RCV_MainRegister.setRequestId(RCV_MainRegister.getRequestId());
		omp.sendSelfOpenMsg(7, RCV_MainRegister.getRequestId());
		// The CaasOmp instance is closed right after sending, so each click creates a new one.
		omp.close();
	}
}
