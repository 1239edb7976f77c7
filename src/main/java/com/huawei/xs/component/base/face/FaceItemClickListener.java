package com.huawei.xs.component.base.face;

import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;

/**
 * A normal face is typed into the edit text at the cursor, within its maximum length; a face of
 * the other sets goes to the expression listener.
 */
class FaceItemClickListener implements AdapterView.OnItemClickListener
{
    final XSPFaceInput faceInput;
    private final int page;

    FaceItemClickListener(XSPFaceInput faceInput, int page)
    {
        this.faceInput = faceInput;
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (parent.getItemAtPosition(position) == null)
        {
            return;
        }

        int pageSize = faceInput.rows * faceInput.columns;
        if (!"expression_normal".equals(faceInput.faceType))
        {
            if (faceInput.expressionClickListener != null)
            {
                faceInput.expressionClickListener.onExpressionClick(faceInput.faceType, page * pageSize + position);
            }
            return;
        }

        if (faceInput.inputEditText == null)
        {
            return;
        }

        // The last cell of a normal page is the delete icon, which deletes while it is held.
        int facesPerPage = pageSize - 1;
        if (position >= facesPerPage)
        {
            return;
        }

        int index = page * facesPerPage + position;
        String key = faceInput.faceUtil.getFaceKey(index);
        Editable editable = faceInput.inputEditText.getEditableText();
        if (key == null || (faceInput.maxLength > 0 && editable.length() + key.length() > faceInput.maxLength))
        {
            return;
        }

        faceInput.faceUtil.insertFace(editable, Math.max(faceInput.inputEditText.getSelectionStart(), 0), index);
    }
}
