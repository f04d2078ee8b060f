/*
 * Keeps each sticker as a bitmap plus its own placement matrix, draws the stickers in list order
 * so later ones sit on top, and draws handles around the one selected sticker. A touch-down picks
 * a mode from where it lands and snapshots the selected sticker's matrix. Every move then rebuilds
 * that matrix from the snapshot plus the whole gesture so far. Drawing and hit-testing read the
 * handle bitmaps, so the three setters must run before any sticker is added or selected.
 */
package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A layer of stickers over the photos. The selected sticker shows three handles at its corners:
 * remove at the top left, rotate at the top right and zoom at the bottom right. A tap on the
 * remove handle deletes the sticker, a drag on the zoom handle scales it and a drag on the rotate
 * handle turns it, both about its centre. A drag on a sticker moves it and selects it. A touch
 * that hits no sticker or handle is left to the views beneath.
 */
public class StickerLayout extends View {
    /**
     * Parallel lists: index i in both is one sticker, so every add or remove must change both.
     */
    private final List<Bitmap> bitmaps = new ArrayList<>();
    private final List<Matrix> matrices = new ArrayList<>();
    // Index of the selected sticker, -1 for none
    private int selected = -1;
    private Bitmap zoomHandle, removeHandle, rotateHandle;

    // 0 = none, 1 = move, 2 = zoom, 3 = rotate
    private int touchMode = 0;
    /**
     * Holds the selected sticker's matrix at touch-down; each move starts again from it, so the
     * sticker shows the total change since the touch began.
     */
    private final Matrix savedMatrix = new Matrix();
    private float startX, startY;

    public StickerLayout(Context context) {
        super(context);
    }

    public StickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZoomRes(int res) {
        zoomHandle = BitmapFactory.decodeResource(getResources(), res);
    }

    public void setRemoveRes(int res) {
        removeHandle = BitmapFactory.decodeResource(getResources(), res);
    }

    public void setRotateRes(int res) {
        rotateHandle = BitmapFactory.decodeResource(getResources(), res);
    }

    /**
     * Puts the drawable's picture in the middle of the layer, selected.
     */
    public void addSticker(int res) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), res);
        Matrix matrix = new Matrix();
        // Centres the sticker using the current view size: a 100 by 60 picture on a 400 by 300
        // layer moves to 150, 120. Before layout the size is 0, so the picture lands half its size
        // up and to the left of the origin.
        matrix.setTranslate((getWidth() - bitmap.getWidth()) / 2f,
                (getHeight() - bitmap.getHeight()) / 2f);
        bitmaps.add(bitmap);
        matrices.add(matrix);
        // The newest sticker is last, so it draws on top and becomes the selection.
        selected = bitmaps.size() - 1;
        invalidate();
    }

    /**
     * Unselects every sticker, so no handle shows when the layer is drawn or captured.
     */
    public void getPreview() {
        selected = -1;
        invalidate();
    }

    // The sticker's corners on the layer: top left, top right, bottom right, bottom left, then
    // its centre, as x,y pairs.
    private float[] corners(int index) {
        Bitmap bitmap = bitmaps.get(index);
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h, w / 2, h / 2};
        // Mapping through the sticker's matrix gives layer positions, so the handles follow any
        // turn or scale.
        matrices.get(index).mapPoints(points);
        return points;
    }

    private static boolean onHandle(Bitmap handle, float[] points, int corner, float x, float y) {
        // A hit is a box the size of the handle, centred on the corner: within 20 px either way
        // for a 40 px handle.
        return Math.abs(x - points[2 * corner]) <= handle.getWidth() / 2f
                && Math.abs(y - points[2 * corner + 1]) <= handle.getHeight() / 2f;
    }

    // The topmost sticker under the point, or -1
    private int stickerAt(float x, float y) {
        Matrix inverse = new Matrix();
        // Walks from the end, where the last-drawn sticker is, so the sticker on top wins where
        // stickers overlap.
        for (int i = bitmaps.size() - 1; i >= 0; i--) {
            float[] point = {x, y};
            matrices.get(i).invert(inverse);
            // Mapping the touch back through the inverse puts it in the bitmap's own pixels, where
            // the test is a plain rectangle even for a turned sticker.
            inverse.mapPoints(point);
            if (point[0] >= 0 && point[1] >= 0 && point[0] <= bitmaps.get(i).getWidth()
                    && point[1] <= bitmaps.get(i).getHeight()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < bitmaps.size(); i++) {
            canvas.drawBitmap(bitmaps.get(i), matrices.get(i), null);
        }
        if (selected >= 0) {
            float[] points = corners(selected);
            drawHandle(canvas, removeHandle, points, 0);
            drawHandle(canvas, rotateHandle, points, 1);
            drawHandle(canvas, zoomHandle, points, 2);
        }
    }

    private static void drawHandle(Canvas canvas, Bitmap handle, float[] points, int corner) {
        canvas.drawBitmap(handle, points[2 * corner] - handle.getWidth() / 2f,
                points[2 * corner + 1] - handle.getHeight() / 2f, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchMode = 1;
                if (selected >= 0) {
                    float[] points = corners(selected);
                    // Remove is tested first, so it wins where handles overlap on a small sticker.
                    if (onHandle(removeHandle, points, 0, x, y)) {
                        bitmaps.remove(selected);
                        matrices.remove(selected);
                        selected = -1;
                        touchMode = 0;
                        invalidate();
                        return true;
                    } else if (onHandle(zoomHandle, points, 2, x, y)) {
                        touchMode = 2;
                    } else if (onHandle(rotateHandle, points, 1, x, y)) {
                        touchMode = 3;
                    }
                }
                // No handle was hit, so the touch selects whatever sticker lies under it, which
                // may change the selection.
                if (touchMode == 1) {
                    selected = stickerAt(x, y);
                    if (selected < 0) {
                        touchMode = 0;
                        invalidate();
                        // Returning false declines the gesture, so it can go to the views below.
                        return false;
                    }
                }
                savedMatrix.set(matrices.get(selected));
                startX = x;
                startY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 0) {
                    break;
                }
                // Each move is rebuilt from the matrix at the touch's start, as the photos do.
                Matrix matrix = matrices.get(selected);
                matrix.set(savedMatrix);
                if (touchMode == 1) {
                    matrix.postTranslate(x - startX, y - startY);
                } else {
                    float[] points = corners(selected);
                    // corners reads the matrix that was just reset to the snapshot, so the centre
                    // is the touch-down centre and stays fixed through the drag.
                    float centreX = points[8], centreY = points[9];
                    if (touchMode == 2) {
                        // Takes the ratio of the finger's distances from the centre: starting 50
                        // px away and now 100 px away gives scale 2, applied about the centre.
                        float scale = (float) (Math.hypot(x - centreX, y - centreY)
                                / Math.hypot(startX - centreX, startY - centreY));
                        matrix.postScale(scale, scale, centreX, centreY);
                    } else {
                        // Takes the change in the finger's angle around the centre. Because y
                        // points down, moving from straight right of the centre to straight below
                        // gives +90 degrees, a clockwise turn on screen.
                        double turn = Math.atan2(y - centreY, x - centreX)
                                - Math.atan2(startY - centreY, startX - centreX);
                        matrix.postRotate((float) Math.toDegrees(turn), centreX, centreY);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ending the mode stops later moves from changing the matrix; the selection stays.
                touchMode = 0;
                break;
        }
        return true;
    }
}
