/*
 * Robolectric tests that drive Dual_Frames_Activity through its own views: the frame and effect
 * menus, touch gestures on a photo, the text dialogs, the sticker round trip, and save then share.
 * Each test builds a fresh editor after seeding Main_Activity's two static photos with 40 by 40
 * blank bitmaps, and the screen qualifier gives the layout a real 360 by 760 dp size. Helpers
 * build multi-pointer touch events and read colour filters and image matrices back out for the
 * assertions.
 */
package com.prinovik.naturaldualphoto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.larswerkman.holocolorpicker.ColorPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The editor's jobs, through its own buttons, menus, dialogs and touch listeners.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class DualFramesActivityTest {
    private Dual_Frames_Activity editor;

    @Before
    public void openEditor() {
        // These are set before the build because the editor takes its photos from these statics.
        Main_Activity.firstBitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        Main_Activity.secondBitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // setup runs create, start and resume and makes the views visible, so laid-out sizes
        // exist.
        editor = Robolectric.buildActivity(Dual_Frames_Activity.class).setup().get();
    }

    private void click(int id) {
        // performClick returns true only when a click listener is set, so this also checks that
        // the view is wired.
        assertTrue(editor.findViewById(id).performClick());
    }

    private static void click(Dialog dialog, int id) {
        assertTrue(dialog.findViewById(id).performClick());
    }

    private static Dialog latestDialog() {
        // Each dialog the editor shows replaces this one, so it must be read right after the click
        // that opens the wanted dialog.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theFrameMenuSetsThumbnailNsFrameAndCloses() {
        View menu = editor.findViewById(R.id.leftMenuOptions);
        // The menu is opened once; later clicks still reach the thumbnails after it is hidden,
        // because performClick ignores visibility.
        click(R.id.frame11);
        assertEquals(View.VISIBLE, menu.getVisibility());
        for (int n = 1; n <= 20; n++) {
            // Ids are looked up by name, so thumbnail smlframeN is expected to set drawable
            // naturalN.
            int thumb = editor.getResources().getIdentifier("smlframe" + n, "id", editor.getPackageName());
            int frame = editor.getResources().getIdentifier("natural" + n, "drawable", editor.getPackageName());
            click(thumb);
            // The shadow records which resource a drawable was built from, so the background is
            // checked by id.
            assertEquals(frame, shadowOf(editor.findViewById(R.id.framebk).getBackground()).getCreatedFromResId());
            assertEquals(View.GONE, menu.getVisibility());
        }
    }

    private float[] filterOf(int id) {
        // The cast assumes any filter present is a ColorMatrixColorFilter; null means the view has
        // no filter.
        ColorMatrixColorFilter filter = (ColorMatrixColorFilter) ((ImageView) editor.findViewById(id)).getColorFilter();
        if (filter == null) {
            return null;
        }
        ColorMatrix matrix = new ColorMatrix();
        filter.getColorMatrix(matrix);
        return matrix.getArray();
    }

    @Test
    public void eachEffectThumbnailAppliesItsOwnEffectToBothPhotos() {
        click(R.id.effect);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.leftMenuOptions2).getVisibility());
        assertNull(filterOf(R.id.ef_original));
        Set<String> previews = new HashSet<>();
        for (int n = 1; n <= 22; n++) {
            int thumb = editor.getResources().getIdentifier("ef" + n, "id", editor.getPackageName());
            float[] preview = filterOf(thumb);
            // add returns false on a repeat, so every thumbnail must preview a different matrix.
            assertTrue(previews.add(Arrays.toString(preview)));
            click(thumb);
            // A delta of 0 means both photos must carry exactly the matrix the thumbnail shows.
            assertArrayEquals(preview, filterOf(R.id.imageView2), 0f);
            assertArrayEquals(preview, filterOf(R.id.imageView3), 0f);
        }
        click(R.id.ef_original);
        assertNull(filterOf(R.id.imageView2));
        assertNull(filterOf(R.id.imageView3));
    }

    private static MotionEvent touch(int action, float... xy) {
        // Pairs of numbers are pointers in order, and pointer n gets id n.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, x and y precision are 1, and every other field is
        // 0.
        return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    // Sends the gesture to the frame layer, which hands it past the empty sticker layer to the
    // left photo, and returns the photo's matrix afterwards.
    private Matrix gesture(MotionEvent... events) {
        // Events enter at the frame layer, so the editor's own routing of touches is exercised on
        // the way to the photo.
        View frameLayer = editor.findViewById(R.id.framely);
        for (MotionEvent event : events) {
            frameLayer.dispatchTouchEvent(event);
        }
        return ((ImageView) editor.findViewById(R.id.imageView2)).getImageMatrix();
    }

    /**
     * Encodes pointer index 1 into the action, the form a real second finger's down or up takes.
     */
    private static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    private static final int SECOND_UP = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

    @Test
    public void aPhotoIsDraggedPinchScaledAndTwistRotated() {
        Matrix matrix = gesture(touch(MotionEvent.ACTION_DOWN, 100, 100),
                touch(MotionEvent.ACTION_MOVE, 160, 90), touch(MotionEvent.ACTION_UP, 160, 90));
        float[] values = new float[9];
        matrix.getValues(values);
        // The drag went from 100,100 to 160,90, so the translation must be exactly 60, -10.
        assertEquals(60f, values[Matrix.MTRANS_X], 0.01f);
        assertEquals(-10f, values[Matrix.MTRANS_Y], 0.01f);

        // Touching the other photo leaves both where they are
        View rightPhoto = editor.findViewById(R.id.imageView3);
        // Sent straight to the right photo, bypassing the frame layer.
        rightPhoto.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        rightPhoto.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 10, 10));
        assertTrue(((ImageView) rightPhoto).getImageMatrix().isIdentity());

        // Side by side, spread from 100 px to 200 px, then the finger left behind drags 10 px on
        matrix = gesture(touch(MotionEvent.ACTION_DOWN, 40, 200), touch(SECOND_DOWN, 40, 200, 140, 200),
                touch(MotionEvent.ACTION_MOVE, 40, 200, 240, 200), touch(SECOND_UP, 40, 200, 240, 200));
        matrix.getValues(values);
        float pinchedX = values[Matrix.MTRANS_X];
        matrix = gesture(touch(MotionEvent.ACTION_MOVE, 50, 200), touch(MotionEvent.ACTION_UP, 50, 200));
        matrix.getValues(values);
        // The fingers went from 100 px apart to 200 px, so the scale must be 2 with no skew, and
        // the one-finger drag from x 40 to 50 afterwards must change only the translation, by 10.
        assertEquals(2f, values[Matrix.MSCALE_X], 0.01f);
        assertEquals(0f, values[Matrix.MSKEW_X], 0.01f);
        assertEquals(pinchedX + 10, values[Matrix.MTRANS_X], 0.01f);

        // Turned a quarter turn about their midpoint at the same spread
        matrix = gesture(touch(MotionEvent.ACTION_DOWN, 140, 200), touch(SECOND_DOWN, 140, 200, 40, 200),
                touch(MotionEvent.ACTION_MOVE, 90, 250, 90, 150));
        // The line from the first finger to the second pointed left, from 140 to 40, and now
        // points up, from 90,250 to 90,150, which is a +90 degree turn at the same 100 px spread.
        // The x unit vector should therefore map to 0, 2: the earlier scale of 2 is kept and
        // turned a quarter turn.
        float[] unit = {1, 0};
        matrix.mapVectors(unit);
        assertEquals(0f, unit[0], 0.01f);
        assertEquals(2f, unit[1], 0.01f);
    }

    @Test
    public void theTextHubSetsTextFontSizeAndColourAndTheTextIsDragged() {
        TextView overlay = editor.findViewById(R.id.txtlove);
        click(R.id.text);
        // addtxt opens a second dialog, the text input, which latestDialog then returns.
        click(latestDialog(), R.id.addtxt);
        Dialog input = latestDialog();
        ((EditText) input.findViewById(R.id.edit)).setText("Summer");
        click(input, R.id.ok);
        assertEquals("Summer", overlay.getText().toString());
        // OK must also dismiss the input dialog.
        assertFalse(input.isShowing());

        click(R.id.text);
        click(latestDialog(), R.id.style);
        click(latestDialog(), R.id.style4);
        // style4 is expected to load the asset font3.ttf; the shadow typeface keeps the name it
        // was loaded from.
        assertEquals("font3.ttf", shadowOf(overlay.getTypeface()).getFontDescription().getFamilyName());

        click(R.id.text);
        click(latestDialog(), R.id.size);
        Dialog size = latestDialog();
        ((SeekBar) size.findViewById(R.id.setting_font_seekbar)).setProgress(10);
        // Progress 10 is expected to give a 25 sp text size, compared in pixels at the test
        // screen's density.
        click(size, R.id.bOk);
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 25,
                editor.getResources().getDisplayMetrics()), overlay.getTextSize(), 0.01f);

        click(R.id.text);
        click(latestDialog(), R.id.color);
        Dialog colour = latestDialog();
        ColorPicker picker = colour.findViewById(R.id.picker);
        picker.setColor(0xFF3366CC);
        click(colour, R.id.bok);
        // The comparison uses the colour the picker reports, so it holds whatever value the picker
        // keeps for the one set.
        assertEquals(picker.getColor(), overlay.getCurrentTextColor());

        click(R.id.text);
        click(latestDialog(), R.id.addtxt);
        input = latestDialog();
        ((EditText) input.findViewById(R.id.edit)).setText("");
        click(input, R.id.ok);
        // An empty entry is accepted and clears the overlay text.
        assertEquals("", overlay.getText().toString());

        overlay.setText("Summer");
        // Gives the overlay a 100 by 40 size without a layout pass.
        overlay.layout(0, 0, 100, 40);
        // A lone move, with no down before it, at 200,150.
        overlay.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 200, 150));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) overlay.getLayoutParams();
        // The expected margins are the touch point less half the overlay's size, 200 - 50 and 150
        // - 20, so the text is expected centred under the finger.
        assertEquals(150, params.leftMargin);
        assertEquals(130, params.topMargin);
    }

    @Test
    public void aPickedStickerIsAddedToTheFrame() {
        click(R.id.share);
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        // The sticker button here has the id share, and it must start the list for a result with
        // request code 200.
        assertEquals(200, request.requestCode);
        Sticker_Selector_List_Activity list = Robolectric.buildActivity(Sticker_Selector_List_Activity.class,
                request.intent).setup().get();
        ViewGroup content = list.findViewById(android.R.id.content);
        // content's child is the ScrollView, whose child is the LinearLayout, whose first row
        // shows sticker1.
        View firstSticker = ((ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getChildAt(0);
        assertTrue(firstSticker.performClick());
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // Hands the list's result intent back to the editor as if the system had delivered it.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());

        View layer = editor.findViewById(R.id.sticker_layout);
        Canvas canvas = new Canvas(Bitmap.createBitmap(layer.getWidth(), layer.getHeight(), Bitmap.Config.ARGB_8888));
        layer.draw(canvas);
        // The shadow canvas records each drawing call, so its description names the drawn bitmap's
        // resource.
        assertTrue(shadowOf(canvas).getDescription().contains("drawable/sticker1"));
    }

    @Test
    public void saveCapturesTheFrameAndTheShareScreenSharesIt() {
        View frameLayer = editor.findViewById(R.id.framely);
        // The stand-in's ad is loaded: the share screen opens when it closes
        click(R.id.save);
        // The capture must be the frame layer's full size.
        assertEquals(frameLayer.getWidth(), BitmapHolder.bitmap.getWidth());
        assertEquals(frameLayer.getHeight(), BitmapHolder.bitmap.getHeight());
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(Share_Photo_Activity.class.getName(), share.getComponent().getClassName());
        // No ad is loaded any more: it opens at once
        BitmapHolder.bitmap = null;
        click(R.id.save);
        assertNotNull(BitmapHolder.bitmap);
        assertEquals(Share_Photo_Activity.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());

        Share_Photo_Activity shareScreen = Robolectric.buildActivity(Share_Photo_Activity.class, share).setup().get();
        shareScreen.findViewById(R.id.share_photo).performClick();
        Intent chooser = shadowOf(shareScreen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The share screen passes Uri.parse of insertImage's string, so this is the URI the test
        // environment returned for the stored image.
        assertEquals(Uri.parse("content://media/external/images/media/1"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
