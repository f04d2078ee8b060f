/*
 * Drives one StickerLayout under Robolectric: setup sizes the layer, sets its three handle images
 * and adds one sticker, then each test feeds down, move and up events and reads back what draw()
 * painted. Checks match the shadow canvas's text record of each bitmap's resource name and
 * top-left position, not pixels.
 */
package sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.prinovik.naturaldualphoto.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The sticker layer's rules. The 64x64 sticker starts centred on a 300x300 layer at (118,118);
 * the 32x32 handles are drawn centred on its corners.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerLayoutTest {
    private StickerLayout layer;

    @Before
    public void addOneSticker() {
        layer = new StickerLayout(RuntimeEnvironment.getApplication());
        // These bounds fix the sticker's centred start: (300 - 64) / 2 = 118.
        layer.layout(0, 0, 300, 300);
        layer.setZoomRes(R.mipmap.ic_resize);
        layer.setRemoveRes(R.mipmap.ic_remove);
        layer.setRotateRes(R.mipmap.ic_rotate);
        layer.addSticker(R.drawable.sticker1);
    }

    /**
     * Returns the shadow canvas's log of draws, e.g. "mipmap/ic_remove at (102,102)".
     */
    private String drawn() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        layer.draw(canvas);
        return shadowOf(canvas).getDescription();
    }

    /**
     * Only the down event's result is returned, as that decides whether the layer takes the
     * gesture; the move is one jump.
     */
    private boolean drag(float fromX, float fromY, float toX, float toY) {
        boolean claimed = layer.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        layer.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, toX, toY, 0));
        layer.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, toY, 0));
        return claimed;
    }

    @Test
    public void aDragOnTheStickerMovesItAndItsHandles() {
        // Remove handle on the top-left corner: 118 - 16 = 102.
        assertTrue(drawn().contains("mipmap/ic_remove at (102,102)"));
        assertTrue(drag(150, 150, 170, 160));
        assertTrue(drawn().contains("mipmap/ic_remove at (122,112)"));
        // The resize handle moves from (166,166) by the same (20,10).
        assertTrue(drawn().contains("mipmap/ic_resize at (186,176)"));
    }

    @Test
    public void theZoomHandleScalesAndTheRotateHandleTurnsAboutTheCentre() {
        // Zoom handle from (182,182) to (214,214): twice as far from the centre (150,150)
        drag(182, 182, 214, 214);
        // Scale 2 gives a 128-wide sticker from 86, so 86 - 16 = 70.
        assertTrue(drawn().contains("mipmap/ic_remove at (70,70)"));
        // Rotate handle, now at (214,86), a quarter turn clockwise to (214,214)
        drag(214, 86, 214, 214);
        // The top-left corner (86,86) turns to (214,86); less 16 gives (198,70).
        assertTrue(drawn().contains("mipmap/ic_remove at (198,70)"));
    }

    @Test
    public void theRemoveHandleDeletesTheSticker() {
        // A tap on the remove handle's centre.
        drag(118, 118, 118, 118);
        assertFalse(drawn().contains("sticker1"));
    }

    @Test
    public void getPreviewHidesTheHandlesAndAMissIsLeftToTheViewsBeneath() {
        layer.getPreview();
        String drawn = drawn();
        assertTrue(drawn.contains("drawable/sticker1"));
        assertFalse(drawn.contains("mipmap/"));
        assertFalse(drag(20, 20, 40, 40));
        // A tap on the sticker selects it again
        drag(150, 150, 150, 150);
        // Pieces minus one counts "mipmap/" draws: all three handles are back.
        assertEquals(3, drawn().split("mipmap/").length - 1);
    }
}
