/*
 * Title bar handler for ACT_MultiCallLog: the left action finishes the activity, while the right
 * and title actions do nothing.
 */
package com.huawei.rcs.modules.call;

import android.view.View;

import com.huawei.xs.component.base.widegt.TitlebarActionListener;

class MultiCallLogTitleBarListener
  implements TitlebarActionListener
{
  final ACT_MultiCallLog host;
  
  MultiCallLogTitleBarListener(ACT_MultiCallLog paramACT_MultiCallLog)
  {
    this.host = paramACT_MultiCallLog;
  }
  
  @Override
  public void onLeftClick(View paramView)
  {
    this.host.finish();
  }
  
  @Override
  public void onRightClick(View paramView) {}
  
  @Override
  public void onTitleClick(View paramView) {}
}
