package com.huawei.xs.component.base.face;

import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;

/**
 * Shows the face keys of the edited text as their images and keeps the text within the maximum
 * length of the face input.
 */
class FaceTextWatcher implements TextWatcher
{
    final XSPFaceInput faceInput;

    FaceTextWatcher(XSPFaceInput faceInput)
    {
        this.faceInput = faceInput;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        if (faceInput.maxLength > 0 && s.length() > faceInput.maxLength)
        {
            // Runs this watcher again with the shortened text.
            s.delete(faceInput.maxLength, s.length());
            return;
        }

        for (ImageSpan span : s.getSpans(0, s.length(), ImageSpan.class))
        {
            s.removeSpan(span);
        }
        CharSequence faces = faceInput.faceUtil.toFaceText(s.toString(), 1);
        if (faces instanceof Spanned)
        {
            Spanned spanned = (Spanned) faces;
            for (ImageSpan span : spanned.getSpans(0, spanned.length(), ImageSpan.class))
            {
                s.setSpan(span, spanned.getSpanStart(span), spanned.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
