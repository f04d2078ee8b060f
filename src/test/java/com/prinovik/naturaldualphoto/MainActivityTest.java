/*
 * Robolectric tests of Main_Activity's two-step pick. pick answers each pending picker request
 * with a registered content URI and PNG bytes, and the first test follows the chain into a real
 * editor to see which photo went where. The second test cancels the first pick and checks that
 * nothing was stored or started.
 */
package com.prinovik.naturaldualphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * The start: the launcher takes two photos from the system picker and opens the editor with them.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static byte[] png(int width, int height) {
        // Encodes a blank bitmap as PNG so that decodeStream gets real bytes of a known size.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static void pick(Activity activity, String uri, byte[] png) {
        // Takes the request Main_Activity started last, so calls must follow its order.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        assertEquals("image/*", request.intent.getType());
        // The resolver will now serve these bytes for the URI that the result carries.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(Uri.parse(uri),
                () -> new ByteArrayInputStream(png));
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse(uri)));
    }

    @Test
    public void twoPickedPhotosOpenTheEditorLeftAndRight() {
        Main_Activity main = Robolectric.buildActivity(Main_Activity.class).setup().get();
        main.findViewById(R.id.pick).performClick();
        pick(main, "content://photos/first", png(30, 20));
        // The first result already started the second pick, and this call answers it.
        pick(main, "content://photos/second", png(50, 40));

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Dual_Frames_Activity.class.getName(), started.getComponent().getClassName());
        Dual_Frames_Activity editor =
                Robolectric.buildActivity(Dual_Frames_Activity.class, started).setup().get();
        Bitmap left = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.imageView2))
                .getDrawable()).getBitmap();
        Bitmap right = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.imageView3))
                .getDrawable()).getBitmap();
        // Widths 30 and 50 tell the photos apart, showing that the first pick goes left and the
        // second right.
        assertEquals(30, left.getWidth());
        assertEquals(50, right.getWidth());
    }

    @Test
    public void aCancelledPickChangesNothing() {
        // Cleared first, so a null after the cancel shows that nothing was stored.
        Main_Activity.firstBitmap = null;
        Main_Activity main = Robolectric.buildActivity(Main_Activity.class).setup().get();
        main.findViewById(R.id.pick).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertNull(Main_Activity.firstBitmap);
        // No follow-up pick was started after the cancel.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }
}
