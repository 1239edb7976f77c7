/*
 * Extends the base letter widget by rebuilding its inherited letters array whenever the list
 * letters or the icon category change, optionally putting the ICON marker first. When drawing, the
 * base class paints the text rows and then this class paints the icon drawable over the first row.
 * Touches come back through onLetterChanged, which the constructor registers as the widget's own
 * listener, and are passed on to the outside listener.
 */
package com.huawei.rcs.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.huawei.xs.component.DrawableResources;
import com.huawei.xs.component.Styleable;
import com.huawei.xs.component.login.widegt.LetterTouchListener;
import com.huawei.xs.component.login.widegt.XSWLetterWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * The alphabet index column of the contact lists: an XSWLetterWidget that reports the touched
 * letter to an OnTouchedIndexLetterChangeListener. The letters can be those of the list shown;
 * with an icon category other than 0 the column starts with an icon, reported as ICON, which
 * takes the list to its top.
 */
public class XSWColumnIndexLetters extends XSWLetterWidget implements LetterTouchListener {

    public interface OnTouchedIndexLetterChangeListener {
        void onIndexLetterChanged(String letter);
    }

    /**
     * A long, distinct string, so it cannot clash with a real index letter; drawLetters keeps it
     * from being painted as text.
     */
    public static final String ICON = "com.huawei.rcs.common.widget.XSWColumnIndexLetters.ICON";

    private OnTouchedIndexLetterChangeListener indexLetterListener;
    private final Drawable indexIcon;
    /**
     * Raw list of the letters that follow the optional icon; null counts as no letters.
     */
    private List listLetters;
    private int iconCategory;

    public XSWColumnIndexLetters(Context context) {
        this(context, null);
    }

    public XSWColumnIndexLetters(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.IndexLetters);
        Drawable icon = a.getDrawable(Styleable.IndexLetters_indexIcon);
        a.recycle();
        // Falls back to the built-in search icon when the layout gives no indexIcon.
        indexIcon = icon != null ? icon : getResources().getDrawable(DrawableResources.common_alphabetical_index_search);
        setOnTouchingLetterChangedListener(this);
    }

    public void setOnTouchedIndexLetterChangeListener(OnTouchedIndexLetterChangeListener listener) {
        this.indexLetterListener = listener;
    }

    public void setLetters(List letters) {
        this.listLetters = letters;
        rebuildLetters();
    }

    public void setIconCategory(int category) {
        this.iconCategory = category;
        rebuildLetters();
    }

    /**
     * Example: category 1 with letters [A, B] gives [ICON, A, B]; category 0 with null letters
     * gives an empty array, which drawLetters skips.
     */
    private void rebuildLetters() {
        List all = new ArrayList();
        if (iconCategory != 0) {
            all.add(ICON);
        }
        if (listLetters != null) {
            all.addAll(listLetters);
        }
        letters = (String[]) all.toArray(new String[all.size()]);
        invalidate();
    }

    @Override
    protected void drawLetters(Canvas canvas, int width, int height) {
        if (letters.length == 0) {
            return;
        }
        // The marker is blanked only for the base drawing call, so its text is not painted, and it
        // is restored afterwards so the array holds ICON again.
        boolean withIcon = ICON.equals(letters[0]);
        if (withIcon) {
            letters[0] = "";
        }
        super.drawLetters(canvas, width, height);
        if (withIcon) {
            letters[0] = ICON;
            // The icon is a square one row high, centred: a height of 540 with 27 entries and a
            // width of 30 give size 20 and bounds from 5,0 to 25,20.
            int size = Math.min(height / letters.length, width);
            indexIcon.setBounds((width - size) / 2, 0, (width + size) / 2, size);
            indexIcon.draw(canvas);
        }
    }

    @Override
    public void onLetterChanged(String letter) {
        if (indexLetterListener != null) {
            indexLetterListener.onIndexLetterChanged(letter);
        }
    }
}
