/*
 * Keeps one Matrix from image pixels to view coordinates, and takes the border, the handles and
 * every hit test from the image's corners mapped through it. ACTION_DOWN picks a mode from where
 * the finger lands; moves then shift the matrix or turn and size it, and the lift removes the view
 * from its frame if the gesture began on the delete handle. The image must be set after the frame
 * has its size, as placement reads it.
 */
package com.bralerex.monster.poke.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.bralerex.monster.poke.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * One sticker over the photo: a view as large as the frame that draws its image through its own
 * matrix. In edit mode it shows a border, a delete handle on the image's top left corner and a
 * turn-and-size handle on its bottom right one. A touch outside the image and the handles is left
 * to the views below.
 */
public class StickerSingleTouchView extends View {

    private static final int NONE = 0, DRAG = 1, TURN = 2, DELETE = 3;
    private final FrameLayout frameLayout;
    private final Bitmap deleteHandle, turnHandle;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    /**
     * Copy of matrix taken when the turn handle is grabbed; each move rebuilds from it, so scale
     * and angle are measured from the grab and do not build up move by move.
     */
    private final Matrix turnStart = new Matrix();
    private Bitmap image;
    private boolean inEdit = true;
    private int mode = NONE;
    private float lastX, lastY;

    public StickerSingleTouchView(Context context, FrameLayout frameLayout) {
        super(context);
        this.frameLayout = frameLayout;
        deleteHandle = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_delete);
        turnHandle = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_turn);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        borderPaint.setColor(Color.WHITE);
    }

    public void setImageResource(int id) {
        setImage(BitmapFactory.decodeResource(getResources(), id));
    }

    /**
     * @param path a path inside the app's assets, such as "pokemon/007.png"
     */
    public void setImageAssets(String path) {
        try {
            InputStream in = getContext().getAssets().open(path);
            setImage(BitmapFactory.decodeStream(in));
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Places the image in the frame's centre, no larger than half the frame's shorter side.
     */
    private void setImage(Bitmap bitmap) {
        image = bitmap;
        int width = frameLayout.getWidth(), height = frameLayout.getHeight();
        // With a 400×300 frame and a 256×128 bitmap, 150/256 gives about 0.586, so the image is
        // 150×75 at (125, 112.5); the min with 1 never enlarges a small image.
        float scale = Math.min(1f, Math.min(width, height) / 2f
                / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - bitmap.getWidth() * scale) / 2,
                (height - bitmap.getHeight() * scale) / 2);
        invalidate();
    }

    /**
     * Asks for no room of its own, so that the frame keeps the photo's size and gives it that.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Under EXACTLY this takes the given size, under AT_MOST or UNSPECIFIED zero.
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    /**
     * The image's corners and centre on the view: top left, top right, bottom right, bottom left,
     * centre, as x, y pairs.
     */
    private float[] points() {
        float w = image.getWidth(), h = image.getHeight();
        // Corners go round the rectangle, so each pair and the next are neighbours.
        float[] points = {0, 0, w, 0, w, h, 0, h, w / 2, h / 2};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image == null) {
            return;
        }
        canvas.drawBitmap(image, matrix, null);
        if (inEdit) {
            float[] p = points();
            // Four edges; the modulo joins the bottom left corner back to the top left.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], borderPaint);
            }
            canvas.drawBitmap(deleteHandle, p[0] - deleteHandle.getWidth() / 2f,
                    p[1] - deleteHandle.getHeight() / 2f, null);
            canvas.drawBitmap(turnHandle, p[4] - turnHandle.getWidth() / 2f,
                    p[5] - turnHandle.getHeight() / 2f, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (image == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        // Mapped before this move is applied; the centre in p[8], p[9] stays put under turn, since
        // it scales and rotates about that point.
        float[] p = points();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Handles are tried before the image and only in edit mode; the delete handle sits
                // on a corner of the image, so it wins over a drag there.
                if (inEdit && onHandle(deleteHandle, p[0], p[1], x, y)) {
                    mode = DELETE;
                } else if (inEdit && onHandle(turnHandle, p[4], p[5], x, y)) {
                    mode = TURN;
                    turnStart.set(matrix);
                    lastX = x;
                    lastY = y;
                } else if (onImage(x, y)) {
                    setInEdit(true);
                    mode = DRAG;
                    lastX = x;
                    lastY = y;
                } else {
                    // Not taking ACTION_DOWN leaves the rest of the gesture to the views below.
                    return false;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                } else if (mode == TURN) {
                    turn(p[8], p[9], x, y);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // The view goes at the lift wherever the finger is then; moves under DELETE change
                // nothing.
                if (mode == DELETE) {
                    frameLayout.removeView(this);
                }
                // Every other action, such as a cancel, also ends below with the mode reset.
                break;
        }
        mode = NONE;
        return true;
    }

    /**
     * Turns and sizes the image about its centre (cx, cy) so that the handle, grabbed at lastX,
     * lastY, follows the finger to x, y.
     */
    private void turn(float cx, float cy, float x, float y) {
        // Example: centre (0, 0), grab (64, 64), finger (0, 90.5): both lengths are 90.5, so scale
        // 1, and atan2 goes from 45 to 90 degrees, a 45 degree turn.
        double startAngle = Math.atan2(lastY - cy, lastX - cx);
        double scale = Math.hypot(x - cx, y - cy) / Math.hypot(lastX - cx, lastY - cy);
        matrix.set(turnStart);
        matrix.postScale((float) scale, (float) scale, cx, cy);
        matrix.postRotate((float) Math.toDegrees(Math.atan2(y - cy, x - cx) - startAngle), cx, cy);
    }

    private boolean onHandle(Bitmap handle, float hx, float hy, float x, float y) {
        // A handle-sized box around the point, upright whatever the image's angle.
        return Math.abs(x - hx) <= handle.getWidth() / 2f && Math.abs(y - hy) <= handle.getHeight() / 2f;
    }

    private boolean onImage(float x, float y) {
        Matrix inverse = new Matrix();
        // The inverse takes the touch back to image pixels, so a turned or scaled image is hit
        // only inside its own outline.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= image.getWidth() && point[1] >= 0 && point[1] <= image.getHeight();
    }
}
