/*
 * Click handler for the seals face tab: rebuilds the panel with the seals set and marks only the
 * seals tab as selected.
 */
package com.huawei.xs.component.base.face;

import android.view.View;

class FaceSealsClickListener implements android.view.View.OnClickListener
{
    final XSPFaceInput faceInput;

    FaceSealsClickListener(XSPFaceInput input)
    {
        faceInput = input;
    }

    public void onClick(View v)
    {
        faceInput.setFaceView("expression_seals");
        faceInput.normalTab.setSelected(false);
        faceInput.programmerTab.setSelected(false);
        faceInput.sealsTab.setSelected(true);
    }
}
