package me.pqpo.smartcropperlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Stand-in for SmartCropper's CropImageView, which no registry serves: an ImageView that shows
 * the bitmap it holds with a selection, whose corners are dragged, and crops the bitmap to that
 * selection. It detects no document edges, so a new picture starts fully selected.
 */
public class CropImageView extends ImageView {

    private static final float TOUCH_RADIUS = 60f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The selection, in the bitmap's pixels. */
    private final Rect selection = new Rect();
    private Bitmap bitmap;
    private int dragCorner = -1;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        paint.setColor(Color.CYAN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f);
    }

    public void setImageToCrop(Bitmap bitmap) {
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
        setFullImgCrop();
    }

    public void setFullImgCrop() {
        if (bitmap != null) {
            selection.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        invalidate();
    }

    /** The part of the bitmap inside the selection, or null when there is nothing to crop. */
    public Bitmap crop() {
        if (bitmap == null || selection.isEmpty()) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, selection.left, selection.top, selection.width(), selection.height());
    }

    /** The corners of the selection on screen: left-top, right-top, right-bottom, left-bottom. */
    private float[] screenCorners() {
        float[] corners = {selection.left, selection.top, selection.right, selection.top,
                selection.right, selection.bottom, selection.left, selection.bottom};
        getImageMatrix().mapPoints(corners);
        for (int i = 0; i < corners.length; i += 2) {
            corners[i] += getPaddingLeft();
            corners[i + 1] += getPaddingTop();
        }
        return corners;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        float[] c = screenCorners();
        canvas.drawRect(new RectF(c[0], c[1], c[4], c[5]), paint);
        for (int i = 0; i < c.length; i += 2) {
            canvas.drawCircle(c[i], c[i + 1], 16f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = screenCorners();
                dragCorner = -1;
                for (int i = 0; i < 4; i++) {
                    if (Math.hypot(c[2 * i] - event.getX(), c[2 * i + 1] - event.getY()) < TOUCH_RADIUS) {
                        dragCorner = i;
                    }
                }
                return dragCorner >= 0;
            case MotionEvent.ACTION_MOVE:
                if (dragCorner < 0) {
                    return false;
                }
                Matrix inverse = new Matrix();
                getImageMatrix().invert(inverse);
                float[] p = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
                inverse.mapPoints(p);
                int x = Math.max(0, Math.min(bitmap.getWidth(), Math.round(p[0])));
                int y = Math.max(0, Math.min(bitmap.getHeight(), Math.round(p[1])));
                if (dragCorner == 0 || dragCorner == 3) {
                    selection.left = x;
                } else {
                    selection.right = x;
                }
                if (dragCorner < 2) {
                    selection.top = y;
                } else {
                    selection.bottom = y;
                }
                selection.sort();
                invalidate();
                return true;
            default:
                dragCorner = -1;
                return true;
        }
    }
}
