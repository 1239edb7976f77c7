/*
 * Draws a vertical strip of index letters, Latin or Cyrillic by locale, and turns touches into
 * letter changes. The y of a touch is scaled to a letter index. Down and move report a new
 * in-range index to the listener and highlight it, while up only records the index. selectLetter
 * lets a caller highlight a letter without firing the listener.
 */
package com.huawei.xs.component.login.widegt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.xs.component.ColorRes;
import com.huawei.xs.component.DimenRes;

import java.util.Arrays;

public class XSWLetterWidget extends View {
	private LetterTouchListener touchListener;
	/**
	 * Highlighted letter index; -1 means no letter is highlighted.
	 */
	protected int currentIndex;
	private final String englishLetters[] = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
			"R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	/**
	 * Cyrillic alphabet with # first, 34 entries against 27 in the Latin list.
	 */
	private final String russianLetters[] = {"#", "\u0410", "\u0411", "\u0412", "\u0413", "\u0414", "\u0415", "\u0401", "\u0416",
			"\u0417", "\u0418", "\u0419", "\u041a", "\u041b", "\u041c", "\u041d", "\u041e", "\u041f", "\u0420",
			"\u0421", "\u0422", "\u0423", "\u0424", "\u0425", "\u0426", "\u0427", "\u0428", "\u0429", "\u042a",
			"\u042b", "\u042c", "\u042d", "\u042e", "\u042f"};
	protected String letters[];
	protected Paint bgPaint;
	protected Paint textPaint;

	public XSWLetterWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		currentIndex = -1;
		bgPaint = new Paint();
		textPaint = new Paint();
		initLetters();
	}

	public XSWLetterWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		currentIndex = -1;
		bgPaint = new Paint();
		textPaint = new Paint();
		initLetters();
	}

	public XSWLetterWidget(Context context) {
		super(context);
		currentIndex = -1;
		bgPaint = new Paint();
		textPaint = new Paint();
		initLetters();
	}

	private void initLetters() {
		// Only a locale country of RU selects the Cyrillic letters.
		if (getResources().getConfiguration().locale.getCountry().equalsIgnoreCase("RU")) {
			letters = russianLetters;
		} else {
			letters = englishLetters;
		}
	}

	/**
	 * Scales y over the height; with 540 px and 27 letters, y 100 gives index 5, which is E.
	 * Touches above or below the view give indexes outside the array.
	 */
	protected int yToIndex(float y) {
		return (int) ((y / (float) getHeight()) * (float) letters.length);
	}

	protected void setCurrentIndex(int index) {
		currentIndex = index;
		invalidate();
	}

	/**
	 * The listener fires only for a changed, in-range index, and currentIndex moves only when it
	 * fires; the background is cleared either way.
	 */
	protected void notifyLetterChanged(int oldIndex, int newIndex, LetterTouchListener listener) {
		setBackgroundResource(0);
		if (oldIndex != newIndex && listener != null && newIndex >= 0 && newIndex < letters.length) {
			listener.onLetterChanged(letters[newIndex]);
			currentIndex = newIndex;
			invalidate();
		}
	}

	/**
	 * Each letter gets the height divided by the letter count, with its baseline at the bottom of
	 * its slot; 540 px over 27 letters puts index 3 at y 80. The highlighted letter gets a rounded
	 * box and bold white text, and the paint is reset after each letter so these settings don't
	 * carry over.
	 */
	protected void drawLetters(Canvas canvas, int width, int height) {
		int singleHeight = height / letters.length;
		for (int i = 0; i < letters.length; i++) {
			textPaint.setColor(getResources().getColor(ColorRes.gray));
			textPaint.setTextSize(getResources().getDimension(DimenRes.font_size1));
			textPaint.setAntiAlias(true);
			float xPos = (float) (width / 2) - textPaint.measureText(letters[i]) / 2F;
			float yPos = (float) (singleHeight * i) + (float) singleHeight;
			if (i == currentIndex) {
				float startY = singleHeight * i;
				bgPaint.setColor(getResources().getColor(ColorRes.lblue));
				RectF rect = new RectF(xPos / 4F, startY + (float) (singleHeight / 4), (xPos + textPaint.measureText(letters[i]))
						+ (xPos * 3F) / 4F, (float) (singleHeight * 5 / 4) + startY);
				canvas.drawRoundRect(rect, 5F, 5F, bgPaint);
				textPaint.setColor(-1);
				textPaint.setFakeBoldText(true);
			}
			canvas.drawText(letters[i], xPos, yPos, textPaint);
			textPaint.reset();
		}
	}

	/**
	 * Letters not in the list fall back to #, which sits at index 0.
	 */
	public void selectLetter(String letter) {
		String tmp = letter;
		if (!Arrays.asList(letters).contains(letter)) {
			tmp = "#";
		}
		if (Character.isDigit(tmp.charAt(0))) {
			setCurrentIndex(0);
			return;
		}

		for (int i = 0; i < letters.length; i++) {
			if (letters[i].equals(tmp)) {
				setCurrentIndex(i);
				return;
			}
		}

	}

	/**
	 * Consumes every event. Up stores the touched index and redraws without notifying the
	 * listener.
	 */
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float y = event.getY();
		int oldIndex = currentIndex;
		LetterTouchListener listener = touchListener;
		int newIndex = yToIndex(y);
		switch (action) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				notifyLetterChanged(oldIndex, newIndex, listener);
				break;

			case MotionEvent.ACTION_UP:
				setBackgroundResource(0);
				currentIndex = newIndex;
				invalidate();
				break;
		}
		return true;
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawLetters(canvas, getWidth(), getHeight());
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Height changes under 150 px are ignored. A larger drop hides the widget, and a larger
		// gain shows it.
		if (Math.abs(h - oldh) < 150) {
			return;
		}
		if (h >= oldh) {
			setVisibility(View.VISIBLE);
		} else {
			setVisibility(View.INVISIBLE);
		}
	}

	public void setOnTouchingLetterChangedListener(LetterTouchListener listener) {
		touchListener = listener;
	}
}
