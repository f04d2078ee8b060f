/*
 * Chains two system image picks, decodes each chosen image into a static field, and then opens the
 * editor, which reads those fields. The request code carries the step. Code 1 stores the first
 * photo and starts pick 2. Code 2 stores the second photo and starts the editor.
 */
package com.prinovik.naturaldualphoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * The launcher. Asks the system picker for the first photo, then for the second, and opens the
 * editor with both. A cancelled pick changes nothing.
 */
public class Main_Activity extends Activity {
    /**
     * Static so the editor can read them after this activity starts it; each field holds the
     * latest decode for its step.
     */
    public static Bitmap firstBitmap, secondBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        findViewById(R.id.pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPhoto(1);
            }
        });
    }

    private void pickPhoto(int requestCode) {
        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickIntent.setType("image/*");
        startActivityForResult(pickIntent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or an empty answer returns here, so no further pick and no editor start follow.
        if (data == null || resultCode != RESULT_OK) {
            return;
        }
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (requestCode == 1) {
                firstBitmap = bitmap;
                // The next pick starts only after the first photo is stored, so the editor never
                // opens with just one fresh photo.
                pickPhoto(2);
            } else if (requestCode == 2) {
                secondBitmap = bitmap;
                startActivity(new Intent(this, Dual_Frames_Activity.class));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
