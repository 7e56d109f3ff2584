/*
 * Each touch-down starts a new stroke in one shared Path, and moves and lifts extend it. onDraw
 * and getSignatureBitmap both draw that same path with one paint, so the screen and the exported
 * bitmap match. isEmpty records whether any touch has landed since the last clearCanvas.
 */
package app.oman.workforcemanagement.presentation.view.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A pad the finger signs on. The strokes are kept as a path and drawn on a transparent background,
 * so the stored signature can be trimmed to its ink.
 */
public class SignatureView extends View {
    private final Path mPath = new Path();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSignedListener mListener;
    /**
     * Tracks touches, not pixels: it turns false on the first down, and only clearCanvas sets it
     * back.
     */
    private boolean isEmpty = true;

    public SignatureView(Context context) {
        this(context, null);
    }

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(6f);
    }

    public void setListener(OnSignedListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // moveTo opens a new subpath, so separate strokes are not joined by a line.
                mPath.moveTo(x, y);
                // A dot is ink too, so a single tap already counts as signing.
                mPath.lineTo(x + 1, y + 1);
                isEmpty = false;
                // Fires on every touch-down, not just the first stroke.
                if (mListener != null) mListener.onStartSigning();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                mPath.lineTo(x, y);
                break;
            default:
                // Actions such as ACTION_CANCEL are not drawn; returning true for ACTION_DOWN is
                // what keeps the later MOVE and UP events coming to this view.
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(mPath, mPaint);
    }

    public void clearCanvas() {
        mPath.reset();
        isEmpty = true;
        invalidate();
    }

    public boolean isBitmapEmpty() {
        return isEmpty;
    }

    public Bitmap getSignatureBitmap() {
        // Before layout the size is 0, and Bitmap.createBitmap throws on a zero width or height.
        if (getWidth() <= 0 || getHeight() <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT);
        canvas.drawPath(mPath, mPaint);
        return bitmap;
    }

    public interface OnSignedListener {
        void onStartSigning();
    }
}
