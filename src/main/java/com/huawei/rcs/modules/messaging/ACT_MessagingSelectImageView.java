/*
 * Shows a picked image full screen with drag and pinch zoom, then returns it to the caller.
 * onCreate reads imageFilePath and schedules InitImageRunnable 100 ms later. Each touch rebuilds
 * matrix from a snapshot taken when the gesture began, then limitZoom clamps scale and position
 * before the matrix is applied. A finger lift toggles the title and send bars. Send returns
 * outputFilePath and the compress flag with RESULT_OK; leaving any other way deletes
 * outputFilePath when it differs from the source path.
 */
package com.huawei.rcs.modules.messaging;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.rcs.log.LogApi;
import com.huawei.sci.FileUtils;
import com.lorvetix.vtalk.R;

public class ACT_MessagingSelectImageView extends Activity implements View.OnTouchListener {
	static String TAG = "IM_" + ACT_MessagingSelectImageView.class.getSimpleName();
	ImageView previewImage;
	String imageFilePath;
	private DisplayMetrics displayMetrics;
	int screenWidth, screenHeight;
	Bitmap bitmap;
	private View leftButton;
	private View titleView;
	private View sendLayout;
	String outputFilePath = null;
	protected boolean needCompressPhoto;
	/**
	 * matrix is the live transform. savedMatrix is a copy taken at gesture start, so each move
	 * applies its offset from the start instead of adding up.
	 */
	private final Matrix matrix = new Matrix();
	private final Matrix savedMatrix = new Matrix();
	/**
	 * fitImageToScreen may lower minScale below 1 and multiplies maxScale by it.
	 */
	private float minScale = 1f;
	private float maxScale = 4f;
	private final int modeNone = 0;
	private final int modeDrag = 1;
	private final int modeZoom = 2;
	private int touchMode = modeNone;
	private final PointF startPoint = new PointF();
	private final PointF midPoint = new PointF();
	/**
	 * Finger spacing when the second pointer went down; the zoom factor is the current spacing
	 * divided by this.
	 */
	private float oldDistance = 1f;
	ImageView compressImageView;
	private LinearLayout compressLayout;
	private boolean imageSent = false;

	/**
	 * Distance between pointers 0 and 1, e.g. (0,0) and (30,40) give 50; the event must have two
	 * pointers.
	 */
	private float spacing(MotionEvent event) {
		final float x = event.getX(0) - event.getX(1);
		final float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	private void midPoint(PointF point, MotionEvent event) {
		final float x = event.getX(0) + event.getX(1);
		final float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	// Keeps the image centered when smaller than the screen, otherwise without gaps at the edges
	private void limitTranslation() {
		Matrix m = new Matrix();
		m.set(matrix);
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		m.mapRect(rect);

		float height = rect.height();
		float width = rect.width();

		float deltaX = 0, deltaY = 0;

		// Example: screen height 1920, mapped height 1000, top 100 gives deltaY = 460 - 100 = 360,
		// so the image sits at 460 to 1460.
		if (height < screenHeight) {
			deltaY = (screenHeight - height) / 2 - rect.top;
		} else if (rect.top > 0) {
			deltaY = -rect.top;
		} else if (rect.bottom < screenHeight) {
			deltaY = screenHeight - rect.bottom;
		}

		if (width < screenWidth) {
			deltaX = (screenWidth - width) / 2 - rect.left;
		} else if (rect.left > 0) {
			deltaX = -rect.left;
		} else if (rect.right < screenWidth) {
			deltaX = screenWidth - rect.right;
		}

		matrix.postTranslate(deltaX, deltaY);
	}

	/**
	 * Scale is clamped only during a pinch. setScale replaces the whole matrix, translation
	 * included, so limitTranslation then puts the image back in bounds. Example: scale 5 with
	 * maxScale 4 resets to 4 about the screen centre.
	 */
	private void limitZoom() {
		float[] values = new float[9];
		matrix.getValues(values);
		float scale = values[Matrix.MSCALE_X];

		if (touchMode == modeZoom) {
			if (scale < minScale) {
				matrix.setScale(minScale, minScale);
			}
			if (scale > maxScale) {
				matrix.setScale(maxScale, maxScale, screenWidth / 2.0F, screenHeight / 2.0F);
			}
		}

		limitTranslation();
	}

	final void fitImageToScreen() {

		limitTranslation();

		// These are integer divisions: 1080 / 800 gives 1, and the fraction is added below.
		float sx = screenWidth / bitmap.getWidth();
		float sy = screenHeight / bitmap.getHeight();

		// Example: width 1080 and bitmap 800 give 1080 % 800 = 280, then 28000 / 800 * 0.01 =
		// 0.35. sx becomes 1 + 0.35 = 1.35.
		double px = (double) (screenWidth % bitmap.getWidth() * 100) / bitmap.getWidth() * 0.01;
		double py = (double) (screenHeight % bitmap.getHeight() * 100) / bitmap.getHeight() * 0.01;

		if (px > 0) {
			sx += px;
		}

		if (py > 0) {
			sy += py;
		}

		// Example: sx 1.35 and sy 2.4 give minScale 1.35 and maxScale 4 × 1.35 = 5.4. When both
		// are 2 or more, nothing is scaled and minScale stays 1.
		if (sx < 2 || sy < 2) {
			minScale = sx;
			if (sx > sy) {
				minScale = sy;
			}

			matrix.postScale(minScale, minScale, screenWidth / 2.0F, screenHeight / 2.0F);
			maxScale *= minScale;
		}

		previewImage.setImageMatrix(matrix);
	}

	private void toggleControls() {
		// The state of sendLayout decides the toggle, and the title bar always follows it.
		if (sendLayout.getVisibility() == View.VISIBLE) {
			titleView.setVisibility(View.GONE);
			sendLayout.setVisibility(View.GONE);
		} else {
			titleView.setVisibility(View.VISIBLE);
			sendLayout.setVisibility(View.VISIBLE);
		}
	}

	public void onClick_Cancel(View v) {
		finish();
	}
	/**
	 * imageSent stops onDestroy from deleting outputFilePath; the intent only carries the extras
	 * back through setResult.
	 */
	public void onClick_Send(View v) {
		imageSent = true;
		Intent intent = new Intent(this, ACT_MessagingChat.class);
		intent.putExtra("imageFilePath", outputFilePath);
		intent.putExtra("need_compress_photo", needCompressPhoto);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.messaging_activity_004_select_image);
		previewImage = (ImageView) findViewById(R.id.select_image_view);

		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// Pixel bounds used by the centring, clamping and fit calculations.
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;

		previewImage.setOnTouchListener(this);

		Bundle data = getIntent().getExtras();
		imageFilePath = data.getString("imageFilePath");

		Handler handler = new Handler();
		// InitImageRunnable runs on this thread's looper 100 ms after onCreate.
		handler.postDelayed(new InitImageRunnable(this), 100);

		leftButton = findViewById(R.id.ibtn_left);
		titleView = findViewById(R.id.rl_image_title);
		sendLayout = findViewById(R.id.ll_send);
		compressImageView = (ImageView) findViewById(R.id.compress_image_view);
		// Compression starts off; CompressToggleListener on compressLayout handles this choice.
		needCompressPhoto = false;
		compressLayout = (LinearLayout) findViewById(R.id.photo_compress_layout);

		leftButton.setOnClickListener(new LeftButtonListener(this));
		compressLayout.setOnClickListener(new CompressToggleListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// imageSent is set only by onClick_Send, so cancel, back and other exits reach the
		// cleanup.
		if (!imageSent) {
			// Remove the temporary copy unless it is the original file
			if (!outputFilePath.equals(imageFilePath)) {
				FileUtils.deleteFile(outputFilePath);
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Masking removes the pointer index, so secondary-finger events match the POINTER_DOWN and
		// POINTER_UP cases.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {

			case MotionEvent.ACTION_DOWN:
				savedMatrix.set(matrix);
				startPoint.set(event.getX(), event.getY());
				touchMode = modeDrag;
				LogApi.d("", "MotionEvent.ACTION_DOWN");
				break;

			case MotionEvent.ACTION_POINTER_DOWN:
				oldDistance = spacing(event);
				LogApi.d("", "ACTION_POINTER_DOWN");
				// Fingers 10 px or closer leave the mode as drag; oldDistance is updated either
				// way.
				if (spacing(event) > 10f) {
					savedMatrix.set(matrix);
					midPoint(midPoint, event);
					touchMode = modeZoom;
				}
				break;

			case MotionEvent.ACTION_POINTER_UP:
			// Lifting any finger ends the gesture, and later moves do nothing until a new
			// ACTION_DOWN.
			case MotionEvent.ACTION_UP:
				touchMode = modeNone;
				break;

			case MotionEvent.ACTION_MOVE:
				if (touchMode == modeDrag) {
					LogApi.d("", "ACTION_MOVE mode == DRAG");
					matrix.set(savedMatrix);
					matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
				} else if (touchMode == modeZoom) {
					LogApi.d("", "ACTION_MOVE mode == ZOOM");
					float newDistance = spacing(event);
					// Example: spacing going from 200 to 300 scales the saved matrix by 1.5 about
					// the start midpoint.
					if (newDistance > 10f) {
						matrix.set(savedMatrix);
						float scale = (newDistance / oldDistance);
						matrix.postScale(scale, scale, midPoint.x, midPoint.y);
					}
				}

				break;
			default:
				break;

		}
		// Clamping runs after every event, taps included.
		limitZoom();
		previewImage.setImageMatrix(matrix);
		// ACTION_UP always sets modeNone above, so every final lift toggles the bars, whether it
		// ends a tap or a drag.
		if (touchMode == modeNone && (event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
			toggleControls();
		}

		// Consuming the event keeps the later MOVE and UP events coming to this listener.
		return true;
	}
}
