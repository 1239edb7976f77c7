/*
 * Repeats backspace on the face input's EditText. Each message with code 1000 removes the face key
 * or the character before the cursor through FaceUtil.deleteBefore, then posts itself again after
 * 100 ms, until the text is empty.
 */
package com.huawei.xs.component.base.face;

import android.os.Handler;
import android.os.Message;

class DeleteRepeatHandler extends Handler
{
    final XSPFaceInput faceInput;

    DeleteRepeatHandler(XSPFaceInput faceInput)
    {
        super();
        this.faceInput = faceInput;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);

        switch (msg.what)
        {
            case 1000:
                if (faceInput.inputEditText.getText() != null && faceInput.inputEditText.getEditableText() != null && faceInput.inputEditText.getText().length() != 0)
                {
                    faceInput.faceUtil.deleteBefore(faceInput.inputEditText.getEditableText(), faceInput.inputEditText.getSelectionStart());

                    sendEmptyMessageDelayed(1000, 100L);
                }
                else
                {
                    // Drops any queued repeat, so the loop stops once there is nothing left to
                    // delete.
                    removeMessages(1000);
                }
                break;
        }
    }
}
