/*
 * Receives WeChat SDK callbacks. initDatas creates the IWXAPI from a DM-configured app id.
 * bindEvents and onNewIntent then pass each incoming intent to the SDK together with a
 * WXEntryCallback, which reacts to the result and finishes this activity.
 */
package com.lorvetix.vtalk.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.system.SysApi;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends ACT_Base
{
	private IWXAPI api;
	/**
	 * Exposed so WXEntryCallback can use this activity as a Context.
	 */
	final WXEntryActivity self = this;
	private final IWXAPIEventHandler eventHandler = new WXEntryCallback(this);
	
	@Override
	protected void bindEvents()
	{
		Intent intent = getIntent();
		
		if(null == intent)
		{
			return;
		}
		
		try
        {
		    Bundle bundle = intent.getExtras();
		    
	        // Missing or empty extras finish the activity at once, while a null intent returns
	        // earlier without finishing it.
	        if(null == bundle || bundle.isEmpty())
	        {
	            finish();
	        }
	        else
	        {
	            // api is only set in initDatas, so this call needs that method to have run first.
	            api.handleIntent(intent, eventHandler);
	        }
        }
        catch(RuntimeException e)
        {
            LogApi.e("WXEntryActivity", "WXEntryActivity bindEvents RuntimeException");
        }
	}

	@Override
	protected void initDatas()
	{
		String id = SysApi.getDMConfig("./HuaweiExt/Common/WeChatID");
		
		LogApi.d("WXEntryActivity", "ACME share to wechat id:" + id);
		
		api = WXAPIFactory.createWXAPI(self, id, false);
	}

	@Override
	protected void initViews()
	{
	}
	
	@Override
	protected void onNewIntent(Intent intent)
    {        
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent rather than the launch one.
        setIntent(intent);
        api.handleIntent(intent, eventHandler);
    }
}
