/*
 * Static slot holding the editor's capture until the share screen reads it.
 */
package com.prinovik.naturaldualphoto;

import android.graphics.Bitmap;

/**
 * Hands the editor's capture to the share screen.
 */
public class BitmapHolder {
    public static Bitmap bitmap;
}
