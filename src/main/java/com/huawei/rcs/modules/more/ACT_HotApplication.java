/*
 * Screen showing a grid of promoted applications, built from a single hard-coded HotAppInfo entry
 * and handed to XSPHotAplicationGridAdapter along with a click handler. Item clicks go to
 * HotEventListener, which receives this activity. From there, exit closes the screen and
 * launchAppByPackage starts an installed app by package name. Launching resolves the package's
 * launcher activities with queryIntentActivities and starts the first one found in a new task.
 */
package com.huawei.rcs.modules.more;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.widget.GridView;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.more.adapter.XSPHotAplicationGridAdapter;
import com.huawei.rcs.modules.more.biz.HotAppInfo;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.huawei.xs.widget.base.frame.IntentHandler;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;
import java.util.List;

public class ACT_HotApplication extends ACT_Base {

    private XSPTitlebarView titleBar;
    
    private XSPHotAplicationGridAdapter adapter;
    
    private GridView gridView;
    
    int selectedPosition = -1;
    
    List<HotAppInfo> apps;
    
    @Override
    protected void initViews() {
        setContentView(R.layout.more_activity_005_base_005_hotapplication);
        titleBar = (XSPTitlebarView) findViewById(R.id.hot_application_titleLayout);
        gridView = (GridView) findViewById(R.id.hot_application_gridview);
    }

    @Override
    protected void initDatas() {
        // The list holds one entry with a download address, icon and label resource names, and a
        // package name; icon and label are given by resource name, not by id.
        apps = new ArrayList();
        HotAppInfo hotAppInfo;
        hotAppInfo = new HotAppInfo();
        hotAppInfo.setDownloadUrl("http://www.jxyxxt.com/Download/m");
        hotAppInfo.setIconResName("hot_application_zsdx_icon");
        hotAppInfo.setTextResName("str_more_base_settings_005_palmcollage");
        hotAppInfo.setPackageName("com.zy.univ");
        
        apps.add(hotAppInfo);
        
        titleBar.setTitle(getString(R.string.str_more_base_settings_005_hotapplication));
        // The application context is passed, so the adapter holds no reference to this activity.
        adapter = new XSPHotAplicationGridAdapter(getApplicationContext(), apps);
        adapter.setClickListener(adapterListener);
        gridView.setAdapter(adapter);
    }

    @Override
    protected void bindEvents() {
        
        titleBar.setOnTitleBarClickEvent(new HotApplicationTitleListener(this));
  
    }

    /**
     * 关闭当前页面
     */
    final void exit() {
        this.finish();
    }
    
    /**
     * Throws NameNotFoundException when the package is not installed, so every caller must handle
     * that exception.
     */
    @SuppressWarnings("deprecation")
	final void launchAppByPackage(String packagename) throws PackageManager.NameNotFoundException {
        //通过包名启动应用
        LogApi.d("ACT_HotApplication", "----->doStartApplicationWithPackageName:"+packagename);
        
        PackageInfo packageinfo=null;
        packageinfo = getPackageManager().getPackageInfo(packagename, 0);
        if (packageinfo == null) {
            LogApi.d("ACT_HotApplication", "---->packageinfo == null");
            return ;
        }
        
        // 创建一个类别为CATEGORY_LAUNCHER的该包名的Intent
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        // The query matches ACTION_MAIN with CATEGORY_LAUNCHER, limited to this one package, which
        // selects the activities a home screen would list for it.
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(packageinfo.packageName);

        // 通过getPackageManager()的queryIntentActivities方法遍历
        List<ResolveInfo> resolveinfoList = getPackageManager()
                .queryIntentActivities(resolveIntent, 0);
        //这个就是我们要找的该APP的LAUNCHER的Activity[组织形式：packagename.mainActivityname]
        ResolveInfo resolveinfo = resolveinfoList.isEmpty() ? null : resolveinfoList.iterator().next();
        // When the package has no launcher activity nothing is started; when it has several, the
        // first one returned is used.
        if (resolveinfo != null) {
            //packagename = 参数packname
            String package_name = resolveinfo.activityInfo.packageName;
            //这个就是我们要找的该APP的LAUNCHER的Activity[组织形式：packagename.mainActivityname]
            String className = resolveinfo.activityInfo.name;
            // LAUNCHER Intent
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // FLAG_ACTIVITY_NEW_TASK starts the other app in its own task rather than in this
            // screen's task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // 设置ComponentName参数1:packagename参数2:MainActivity路径
            LogApi.d("ACT_HotApplication", "---->calssName:"+className);
            ComponentName cn = new ComponentName(package_name, className);
            intent.setComponent(cn);
           
            startActivity(intent);
        }
    }
    
    /**
     * 点击列表事件监听器
     */
    private final IntentHandler adapterListener = new HotEventListener(this);
}
