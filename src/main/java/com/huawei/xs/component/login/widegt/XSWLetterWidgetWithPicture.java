package com.huawei.xs.component.login.widegt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.huawei.xs.component.DrawableResources;

/**
 * Alphabet index headed by a search icon; touching the icon reports ICON_SEARCH as the letter.
 */
public class XSWLetterWidgetWithPicture extends XSWLetterWidget {
	public static final String ICON_SEARCH = "com.huawei.xs.widget.countrycode.XSWLetterWidgetWithPicture.ICON_SEARCH";
	private final Drawable searchIcon;

	public XSWLetterWidgetWithPicture(Context context, AttributeSet attrs) {
		super(context, attrs);
		String[] withIcon = new String[letters.length + 1];
		withIcon[0] = ICON_SEARCH;
		System.arraycopy(letters, 0, withIcon, 1, letters.length);
		letters = withIcon;
		searchIcon = getResources().getDrawable(DrawableResources.common_alphabetical_index_search);
	}

	/**
	 * The first slot shows the icon in place of a letter.
	 */
	@Override
	protected void drawLetters(Canvas canvas, int width, int height) {
		letters[0] = "";
		super.drawLetters(canvas, width, height);
		letters[0] = ICON_SEARCH;
		int size = Math.min(height / letters.length, width);
		searchIcon.setBounds((width - size) / 2, 0, (width + size) / 2, size);
		searchIcon.draw(canvas);
	}
}
