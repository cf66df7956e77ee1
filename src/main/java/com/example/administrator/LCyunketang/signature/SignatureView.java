/*
 * Each move draws one segment from the previous point into an off-screen bitmap that onDraw copies
 * out, so the ink survives redraws with no stroke history kept. A flag notes whether ink was laid
 * since the last clear, and two optional listeners hear each change and each lifted finger. The
 * bitmap appears only at the first size change, so both getters need the view laid out.
 */
package com.example.administrator.LCyunketang.signature;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A pad signed with touch; strokes are drawn into a bitmap the size of the view. */
public class SignatureView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private Bitmap bitmap;
    private Canvas canvas;
    /**
     * True until a move draws; clearCanvas sets it back, and a tap without movement leaves it
     * true.
     */
    private boolean empty = true;
    private OnSignatureListener signatureListener;
    private OnSignatureOverListener signatureOverListener;

    public interface OnSignatureListener {
        void onSignature();
    }

    public interface OnSignatureOverListener {
        void onSignatureOver();
    }

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        // Width in pixels, not dp, so the line looks thinner on denser screens.
        paint.setStrokeWidth(6);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnSignatureListener(OnSignatureListener listener) {
        signatureListener = listener;
    }

    public void setOnSignatureOverListener(OnSignatureOverListener listener) {
        signatureOverListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        Bitmap old = bitmap; // strokes drawn so far are kept
        // The new bitmap takes the new size and old strokes are copied at the top left, so
        // shrinking cuts off ink beyond the new edges.
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        if (old != null) {
            canvas.drawBitmap(old, 0, 0, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                // The segment is drawn at once, then the path restarts at this point, so it never
                // holds more than one segment.
                canvas.drawPath(path, paint);
                path.reset();
                path.moveTo(x, y);
                empty = false;
                invalidate();
                if (signatureListener != null) {
                    signatureListener.onSignature();
                }
                break;
            case MotionEvent.ACTION_UP:
                path.reset();
                if (signatureOverListener != null) {
                    signatureOverListener.onSignatureOver();
                }
                break;
        }
        // Every event is consumed, so this view receives the whole gesture after the down.
        return true;
    }

    public boolean isBitmapEmpty() {
        return empty;
    }

    /** Also runs before the first layout. */
    public void clearCanvas() {
        if (bitmap != null) {
            bitmap.eraseColor(Color.TRANSPARENT);
        }
        empty = true;
        invalidate();
        if (signatureListener != null) {
            signatureListener.onSignature();
        }
    }

    public Bitmap getSignatureBitmap() {
        // An immutable copy that keeps transparency, so later strokes or a clear do not change the
        // returned image.
        return bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    /** On white, for a JPEG. */
    public Bitmap getWhiteSignatureBitmap() {
        // Transparent pixels come out white because the strokes are drawn over a white fill, and
        // JPEG keeps no alpha.
        Bitmap white = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(white);
        c.drawColor(Color.WHITE);
        c.drawBitmap(bitmap, 0, 0, null);
        return white;
    }
}
