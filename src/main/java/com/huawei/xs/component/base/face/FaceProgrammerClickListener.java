/*
 * Click handler for the programmer face tab: rebuilds the panel with the programmer set and marks
 * only the programmer tab as selected.
 */
package com.huawei.xs.component.base.face;

import android.view.View;

class FaceProgrammerClickListener implements android.view.View.OnClickListener
{
    final XSPFaceInput faceInput;

    FaceProgrammerClickListener(XSPFaceInput input)
    {
        faceInput = input;
    }

    public void onClick(View v)
    {
        faceInput.setFaceView("expression_programmer");
        faceInput.normalTab.setSelected(false);
        faceInput.programmerTab.setSelected(true);
        faceInput.sealsTab.setSelected(false);
    }
}
