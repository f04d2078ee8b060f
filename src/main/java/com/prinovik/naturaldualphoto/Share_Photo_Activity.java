/*
 * Shows the bitmap held in BitmapHolder. On the share button it saves that bitmap to the media
 * store and offers the returned content URI to the system share chooser.
 */
package com.prinovik.naturaldualphoto;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows the editor's capture. Share stores it in the device's pictures and hands it to the system
 * share chooser.
 */
public class Share_Photo_Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_photo);
        ImageView preview = findViewById(R.id.preview);
        preview.setImageBitmap(BitmapHolder.bitmap);
        findViewById(R.id.share_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePhoto();
            }
        });
    }

    private void sharePhoto() {
        // insertImage returns the new image's URI as a string, or null when the insert fails; the
        // title is the app name and there is no description.
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), BitmapHolder.bitmap,
                getString(R.string.app_name), null);
        // Nothing is shared when the store refused the image.
        if (path == null) {
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The type is fixed as JPEG, and the stream extra points at the stored copy, not at the
        // in-memory bitmap.
        shareIntent.setType("image/jpeg");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share)));
    }
}
