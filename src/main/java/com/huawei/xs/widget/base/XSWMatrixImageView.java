/*
 * Image view that lets the user pan an image with one finger and pinch-zoom it with two, by
 * editing a matrix applied to the drawable. Every image setter reads the drawable's intrinsic size
 * and rebuilds currentMatrix so the image fits the screen-sized area. onTouchEvent routes each
 * action to drag, zoom or release handlers, which rebuild currentMatrix from savedMatrix plus the
 * gesture delta. After each event the scale is clamped while zooming, the image is recentred and
 * the matrix is applied. A one-finger release with no recorded movement sends an intent to the
 * registered handler.
 */
package com.huawei.xs.widget.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.huawei.rcs.log.LogApi;
import com.huawei.xs.widget.base.frame.IntentHandler;
import com.huawei.xs.widget.base.util.ScreenUtil;

public class XSWMatrixImageView extends ImageView {
    /* the display width in pixels */
    private int viewWidth = 0;

    /* the display height in pixels */
    private int viewHeight = 0;

    /* the intrinsic width of the drawable */
    private float bmpWidth = 0.0f;

    /* the intrinsic height of the drawable */
    private float bmpHeight = 0.0f;

    /* the distance between the two pointers when zoom starts */
    private float startDistance = 1f;

    /* check whether the user has moved pointer on the draw area */
    private boolean moved = false;

    /* the matrix changes during render process */
    private Matrix currentMatrix = new Matrix();

    /* the working matrix of this view */
    private final Matrix workMatrix = new Matrix();

    /* the maximum scale rate (relative to original scale) */
    private float maxScale = 4.0f;

    /* the center point during zoom */
    private final PointF midPoint = new PointF();

    /* the minimum scale rate (relative to original scale) */
    private float minScale = 1.0f;

    /* the current touch mode: none, drag, or zoom */
    private int touchMode = 0;// None

    /* the start position of a drag move in progress */
    private final PointF startPoint = new PointF();

    /* the clone matrix of the image matrix */
    private final Matrix savedMatrix = new Matrix();

    /**
     * Receives the tap intent from onTouchUp; while null, taps are not reported.
     */
    private IntentHandler eventNotifyListener;

    public XSWMatrixImageView(Context context) {
        super(context);
        // The screen size must be known before fitToView divides it by the drawable size; with no
        // drawable yet, fitToView returns early.
        init(context);
    }

    public XSWMatrixImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public void setEventNotifyListener(IntentHandler handler) {
        this.eventNotifyListener = handler;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // The size is read first so fitToView scales for the new image; a null drawable leaves the
        // previous sizes in place.
        readDrawableSize();
        fitToView();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        readDrawableSize();
        fitToView();

    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        readDrawableSize();
        fitToView();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        readDrawableSize();
        fitToView();
    }

    /**
     * Maps the bitmap rectangle through currentMatrix and shifts it on each axis: a side smaller
     * than the view is centred, a larger one is pulled back so no gap shows at an edge. Example: a
     * 400 px tall image in an 800 px view with top 100 gets deltaY = (800 - 400) / 2 - 100 = 100,
     * moving its top to 200.
     */
    private void centerImage() {
        float deltaX = 0, deltaY = 0;

        Matrix matrix = new Matrix();
        matrix.set(currentMatrix);
        RectF rectf = new RectF(0, 0, bmpWidth, bmpHeight);
        matrix.mapRect(rectf);

        int oldRight = viewWidth;
        int oldBottom = viewHeight;

        float height = rectf.height();
        float width = rectf.width();

        if (height < oldBottom) {
            deltaY = (oldBottom - height) / 2 - rectf.top;
        } else if (rectf.top > 0) {
            deltaY = -rectf.top;
        } else if (rectf.bottom < oldBottom) {
            deltaY = getHeight() - rectf.bottom;
        }

        if (width < oldRight) {
            deltaX = (oldRight - width) / 2 - rectf.left;
        } else if (rectf.left > 0) {
            deltaX = -rectf.left;
        } else if (rectf.right < oldRight) {
            deltaX = oldRight - rectf.right;
        }

        /* update the matrix */
        currentMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * Only the x scale is checked, since every scale here is uniform. Below minScale the matrix is
     * reset to a pure scale with no translation; above maxScale it is reset about the view centre.
     * Either way any pan is dropped until centerImage runs.
     */
    private void clampScale() {
        float[] values = new float[9];
        currentMatrix.getValues(values);
        if (values[Matrix.MSCALE_X] < minScale) {
            currentMatrix.setScale(minScale, minScale);
        }

        if (values[Matrix.MSCALE_X] > maxScale) {
            currentMatrix.setScale(maxScale, maxScale, viewWidth / 2.0f, viewHeight / 2.0f);
        }
    }

    private void init(Context context) {
        readScreenSize(context);
        readDrawableSize();
        fitToView();
    }

    /**
     * Decides whether dragging does anything and whether the parent is told not to intercept.
     */
    private boolean isLargerThanView() {
        return (mapLength(currentMatrix, bmpWidth) > viewWidth || mapLength(currentMatrix, bmpHeight) > viewHeight);
    }

    /**
     * calculate the mapped length of the length of a matrix
     */
    private float mapLength(Matrix matrix, float length) {
        // Maps (0,0) and (length,0) and returns their distance; with no skew this is length times
        // the x scale, e.g. 300 at scale 2 gives 600. Heights are measured along x too, which
        // matches the y extent while scales are uniform.
        float[] values = new float[9];
        matrix.getValues(values);

        float originPointX = values[Matrix.MSCALE_X] * 0 + values[Matrix.MSKEW_X] * 0 + values[Matrix.MTRANS_X];
        float originPointY = values[Matrix.MSKEW_Y] * 0 + values[Matrix.MSCALE_Y] * 0 + values[Matrix.MTRANS_Y];
        float pointX = values[Matrix.MSCALE_X] * length + values[Matrix.MSKEW_X] * 0 + values[Matrix.MTRANS_X];
        float pointY = values[Matrix.MSKEW_Y] * length + values[Matrix.MSCALE_Y] * 0 + values[Matrix.MTRANS_Y];

        return (float) Math.sqrt((originPointX - pointX) * (originPointX - pointX) + (originPointY - pointY)
                * (originPointY - pointY));
    }

    /**
     * Stores the mapped length of the bitmap's top edge in slot 0 and of its left edge in slot 1,
     * each as the distance between its mapped endpoints.
     */
    private void getAxisLengths(Matrix matrix, float[] axisLengths) {
        float[] values = new float[9];
        matrix.getValues(values);

        float originPointX = values[Matrix.MSCALE_X] * 0 + values[Matrix.MSKEW_X] * 0 + values[Matrix.MTRANS_X];
        float originPointY = values[Matrix.MSKEW_Y] * 0 + values[Matrix.MSCALE_Y] * 0 + values[Matrix.MTRANS_Y];
        float horizontalHeadPointX = values[Matrix.MSCALE_X] * bmpWidth + values[Matrix.MSKEW_X] * 0 + values[Matrix.MTRANS_X];
        float horizontalHeadPointY = values[Matrix.MSKEW_Y] * bmpWidth + values[Matrix.MSCALE_Y] * 0 + values[Matrix.MTRANS_Y];
        float verticalHeadPointX = values[Matrix.MSCALE_X] * 0 + values[Matrix.MSKEW_X] * bmpHeight + values[Matrix.MTRANS_X];
        float verticalHeadPointY = values[Matrix.MSKEW_Y] * 0 + values[Matrix.MSCALE_Y] * bmpHeight + values[Matrix.MTRANS_Y];

        axisLengths[0] = (float) Math.sqrt((originPointX - horizontalHeadPointX) * (originPointX - horizontalHeadPointX)
                + (originPointY - horizontalHeadPointY) * (originPointY - horizontalHeadPointY));
        axisLengths[1] = (float) Math.sqrt((originPointY - verticalHeadPointY) * (originPointY - verticalHeadPointY)
                + (originPointX - verticalHeadPointX) * (originPointX - verticalHeadPointX));
    }

    private void readScreenSize(Context context) {
        // Bounds come from the screen, not the laid-out view, so fitting and centring assume the
        // view fills the screen.
        viewWidth = ScreenUtil.getScreenWidth(context);
        viewHeight = ScreenUtil.getScreenHeight(context);
    }

    /**
     * Read the intrinsic size of the current drawable
     */
    private void readDrawableSize() {
        Drawable imageResource = getDrawable();
        if (imageResource != null) {
            // Stored as floats so the divisions in fitToView are not integer divisions.
            bmpWidth = imageResource.getIntrinsicWidth();
            bmpHeight = imageResource.getIntrinsicHeight();
            LogApi.d("XSWMatrixImageView", "bmpWidth = " + bmpWidth + " bmpHeight = " + bmpHeight);
        }
    }

    /**
     * Resize the image to fit the full screen when current render scale is smaller than 2.0f
     */
    private void fitToView() {
        // A zero size means no drawable size has been read; returning here avoids dividing by zero
        // and leaves the matrix unchanged.
        if (0.0f == bmpWidth || 0.0f == bmpHeight) {
            return;
        }

        // Starting from identity discards any earlier pan or zoom.
        currentMatrix = new Matrix();

        float widthScale = viewWidth / bmpWidth;
        float heightScale = viewHeight / bmpHeight;
        // Images only get fitted when filling an axis needs less than 2x. With a 1080x1920 screen
        // and a 2160x1920 image the scales are 0.5 and 1, so minScale becomes 0.5 and maxScale 2.
        // When both scales are 2 or more, the image stays at natural size and the limits keep
        // their previous values.
        if (widthScale < 2.0f || heightScale < 2.0f) {
            minScale = widthScale;
            if (widthScale > heightScale) {
                minScale = heightScale;
            }

            // Scaling about the view centre leaves an offset that centerImage then corrects.
            currentMatrix.postScale(minScale, minScale, viewWidth / 2.0f, viewHeight / 2.0f);
            maxScale = 4.0f * minScale;
        }

        centerImage();
        setImageMatrix(currentMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // get command
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                startDrag(event);
                break;

            case MotionEvent.ACTION_MOVE:
                // Mode 1 is drag, set by startDrag; mode 2 is zoom, set by startZoom; 0 means
                // neither, so moves are ignored.
                if (1 == touchMode) {
                    drag(event);
                } else if (2 == touchMode) {
                    zoom(event);
                }
                break;

            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                startZoom(event);
                break;

            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(event);

            default:
                break;
        }

        // Clamping runs after every event in zoom mode, before recentring, so the applied scale
        // stays within the limits.
        if (2 == touchMode) {
            clampScale();
        }

        // Runs for every event, so the image is recentred and reapplied continuously.
        centerImage();
        setImageMatrix(currentMatrix);

        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    private void onPointerUp(MotionEvent event) {
        // Lifting either finger ends the gesture; the remaining finger cannot pan until a new
        // ACTION_DOWN.
        touchMode = 0;
    }

    /* dispatch the event to the event listener */
    private void onTouchUp(MotionEvent event) {
        // Lets the parent intercept the next gesture again.
        getParent().requestDisallowInterceptTouchEvent(false);
        Intent intent = new Intent("com.huawei.xs.widget.base.XSWMatrixView.EVENT_ACTION_ON_TOUCH");
        // A tap is a drag-mode release with no recorded movement. moved is only updated while the
        // image is larger than the view, so for a fitted image any one-finger release counts as a
        // tap.
        if (eventNotifyListener != null && 1 == touchMode && !moved) {
            eventNotifyListener.handleIntent(intent);
        }

        touchMode = 0;
    }

    private void startZoom(MotionEvent event) {
        // When the fingers are 10 px or less apart, the matrix and midpoint are not snapshotted
        // and the mode stays as it was.
        startDistance = spacing(event);
        LogApi.d("", "dist = " + startDistance);
        if (startDistance > 10f) {
            savedMatrix.set(currentMatrix);
            calcMidPoint(midPoint, event);
            touchMode = 2;
        }

        // The parent is blocked even when zoom mode was not entered.
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    private void zoom(MotionEvent event) {
        float dist = spacing(event);
        // If the distance is too small, do not zoom
        if (dist > 10f) {
            workMatrix.set(savedMatrix);
            // The ratio is taken against the snapshot, not the last move. Fingers going from 100
            // to 150 px apart apply 1.5 to savedMatrix, so successive moves do not compound.
            float scale = dist / startDistance;
            LogApi.d("", "scale = " + scale);
            workMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
            // commit the result of the zoom
            currentMatrix.set(workMatrix);
        }
    }

    /* the midpoint of the first point and the second point */
    private void calcMidPoint(PointF point, MotionEvent event) {
        // Uses pointer indices 0 and 1, the first two pointers in the event.
        point.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
    }

    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /* set the touchMode to drag, and keep the parent from intercepting the touch event when the image is larger than the view */
    private void startDrag(MotionEvent event) {
        // Snapshot so each drag step is applied to the matrix as it was at touch-down.
        savedMatrix.set(currentMatrix);
        startPoint.set(event.getX(), event.getY());
        touchMode = 1;
        moved = false;
        // Exclusive touches are only requested when there is something to pan; otherwise the
        // parent may take the swipe.
        if (isLargerThanView()) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void drag(MotionEvent event) {
        // Images that fit the view cannot be panned.
        if (isLargerThanView()) {
            // remember whether the pointer has moved since the drag started
            if (0.0f == event.getX() - startPoint.x && 0.0f == event.getY() - startPoint.y) {
                moved = false;
            } else {
                moved = true;
            }

            // Working clone for this render pass
            workMatrix.set(savedMatrix);
            float[] axisLengths = new float[2];
            getAxisLengths(savedMatrix, axisLengths);

            // try move the view to the correct position
            workMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);

            // When the horizontal edge was clamped, the parent may intercept again and take over
            // the gesture.
            if (true == correctTranslation()) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }

            currentMatrix.set(workMatrix);
        }
    }

    /* return true if current translation exceed the view */
    private boolean correctTranslation() {
        // Finds the mapped left, right, top and bottom edges of the bitmap in workMatrix. It moves
        // back any edge pulled inside the view while the opposite edge lies outside. Example:
        // width 1080 and an image spanning -200 to 900 is shifted right by 180 to end at 1080.
        // Only horizontal corrections set the result.
        float[] values = new float[9];
        workMatrix.getValues(values);

        float originPointX = values[Matrix.MSCALE_X] * 0 + values[Matrix.MSKEW_X] * 0 + values[Matrix.MTRANS_X];
        float originPointY = values[Matrix.MSKEW_Y] * 0 + values[Matrix.MSCALE_Y] * 0 + values[Matrix.MTRANS_Y];
        float horizontalHeadPointX = values[Matrix.MSCALE_X] * bmpWidth + values[Matrix.MSKEW_X] * 0 + values[Matrix.MTRANS_X];
        float verticalHeadPointY = values[Matrix.MSKEW_Y] * 0 + values[Matrix.MSCALE_Y] * bmpHeight + values[Matrix.MTRANS_Y];

        boolean moveBreak = false;
        if (originPointX < 0 && horizontalHeadPointX < viewWidth) {
            workMatrix.postTranslate(viewWidth - horizontalHeadPointX, 0);
            moveBreak = true;
        }

        if (originPointX > 0 && horizontalHeadPointX > viewWidth) {
            workMatrix.postTranslate(0 - originPointX, 0);
            moveBreak = true;
        }

        if (originPointY < 0 && verticalHeadPointY < viewHeight) {
            workMatrix.postTranslate(0, viewHeight - verticalHeadPointY);
        }

        if (originPointY > 0 && verticalHeadPointY > viewHeight) {
            workMatrix.postTranslate(0, 0 - originPointY);
        }

        return moveBreak;
    }
}
