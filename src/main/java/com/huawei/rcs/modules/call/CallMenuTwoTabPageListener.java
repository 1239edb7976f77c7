/*
 * Moves the selected dot between muteIcon and speakerIcon as a two-page call menu pager changes
 * page. The scroll callbacks do nothing.
 */
package com.huawei.rcs.modules.call;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.lorvetix.vtalk.R;

class CallMenuTwoTabPageListener implements OnPageChangeListener
{
    final FRA_CallOutgoingCallMenu menu;
    CallMenuTwoTabPageListener(FRA_CallOutgoingCallMenu fRA_CallOutgoingCallMenu) {
		
		menu = fRA_CallOutgoingCallMenu;
	}

    @Override
    public void onPageScrollStateChanged(int arg0)
    {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2)
    {

    }

    @Override
    public void onPageSelected(int page)
    {
        // Page 0 selects muteIcon and page 1 selects speakerIcon. Any other page number changes
        // nothing.
        switch(page)
        {
            case 0:
            	 menu.muteIcon.setImageDrawable(menu.getResources().getDrawable(R.drawable.call_tab_selected));
            	 menu.speakerIcon.setImageDrawable(menu.getResources().getDrawable(R.drawable.call_tab_normal));
                break;

            // Both icons are set here as well, so only one dot is ever shown as selected.
            case 1:
            	 menu.muteIcon.setImageDrawable(menu.getResources().getDrawable(R.drawable.call_tab_normal));
            	 menu.speakerIcon.setImageDrawable(menu.getResources().getDrawable(R.drawable.call_tab_selected));
            	break;
        }
    }
}
