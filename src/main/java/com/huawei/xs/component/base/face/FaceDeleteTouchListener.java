/*
 * Drives the face input's delete handler through message 1000. The handler is sent it on press,
 * and any pending copies are removed on release or cancel.
 */
package com.huawei.xs.component.base.face;

import android.view.MotionEvent;
import android.view.View;

/**
 * Starts the repeated deletion when the delete icon is pressed and stops it when released.
 */
class FaceDeleteTouchListener implements View.OnTouchListener
{
    final XSPFaceInput faceInput;

    FaceDeleteTouchListener(XSPFaceInput faceInput)
    {
        this.faceInput = faceInput;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Without an edit text the touch is not consumed, and nothing is posted.
        if (faceInput.inputEditText == null)
        {
            return false;
        }

        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                faceInput.deleteHandler.sendEmptyMessage(1000);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                faceInput.deleteHandler.removeMessages(1000);
                break;
            default:
                break;
        }

        // Returning true consumes the gesture, which is what lets the up and cancel events of the
        // same touch reach this listener after the down.
        return true;
    }
}
