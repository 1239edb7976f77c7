/*
 * Moves the selected dot between the two page indicators of a three-page call menu pager. Page 0
 * marks hungupIcon, page 1 marks answerIcon, and page 2 shows both dots as normal.
 */
package com.huawei.rcs.modules.call;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.lorvetix.vtalk.R;

class CallMenuThreeTabPageListener implements OnPageChangeListener
{
    final FRA_CallOutgoingCallMenu menu;
    CallMenuThreeTabPageListener(FRA_CallOutgoingCallMenu fRA_CallOutgoingCallMenu) {
		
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
        // Page numbers outside 0 to 2 leave both icons as they are.
        switch(page)
        {
            // Each case sets both icons, so the result never depends on which page was selected
            // before.
            case 0:
            	 menu.hungupIcon.setImageDrawable(menu.getResources().getDrawable(R.drawable.call_tab_selected));
            	 menu.answerIcon.setImageDrawable(menu.getResources().getDrawable(R.drawable.call_tab_normal));
                break;

            case 1:
            	 menu.hungupIcon.setImageDrawable(menu.getResources().getDrawable(R.drawable.call_tab_normal));
            	 menu.answerIcon.setImageDrawable(menu.getResources().getDrawable(R.drawable.call_tab_selected));
            	break;
            // On the third page neither indicator is drawn as selected.
            case 2:
            	menu.hungupIcon.setImageDrawable(menu.getResources().getDrawable(R.drawable.call_tab_normal));
            	menu.answerIcon.setImageDrawable(menu.getResources().getDrawable(R.drawable.call_tab_normal));
         	break;
        }
    }
}
