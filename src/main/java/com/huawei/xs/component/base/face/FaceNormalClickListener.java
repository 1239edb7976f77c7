/*
 * Click handler for the normal face tab: switches the panel to the normal set, then marks only the
 * normal tab as selected.
 */
package com.huawei.xs.component.base.face;

import android.view.View;

class FaceNormalClickListener implements android.view.View.OnClickListener
{
    final XSPFaceInput faceInput;

    FaceNormalClickListener(XSPFaceInput input)
    {
        faceInput = input;
    }

    public void onClick(View v)
    {
        faceInput.setFaceView("expression_normal");
        faceInput.normalTab.setSelected(true);
        faceInput.programmerTab.setSelected(false);
        faceInput.sealsTab.setSelected(false);
    }
}
