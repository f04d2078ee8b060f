/*
 * Builds Android colour matrices from a few small helpers and sets them as an ImageView's colour
 * filter, each public method being one fixed effect. Every helper returns a fresh matrix, and
 * concat chains two so that the first is applied to a pixel before the second.
 */
package com.prinovik.naturaldualphoto;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * Colour effects for the photos and the effect thumbnails. Each effect sets the view's colour
 * filter, so it replaces the one before; applyOriginal clears it.
 */
public class PhotoEffects {

    public static void applyOriginal(ImageView view) {
        view.clearColorFilter();
    }

    // Grey
    public static void applyEffect1(ImageView view) {
        apply(view, saturation(0));
    }

    // Sepia
    public static void applyEffect2(ImageView view) {
        // The photo is greyed first, then red is kept, green cut to 90 per cent and blue to 70, so
        // a mid grey of 128 comes out about 128, 115, 90.
        apply(view, concat(saturation(0), scale(1f, 0.9f, 0.7f)));
    }

    // Negative
    public static void applyEffect3(ImageView view) {
        // Contrast -1 gives offset 256, so each channel c becomes 256 - c, clamped to 0..255: 0
        // goes to 255 and 255 to 1.
        apply(view, contrast(-1f, 0));
    }

    // Warm
    public static void applyEffect4(ImageView view) {
        apply(view, scale(1.2f, 1f, 0.8f));
    }

    // Cool
    public static void applyEffect5(ImageView view) {
        apply(view, scale(0.8f, 1f, 1.2f));
    }

    // Brighter
    public static void applyEffect6(ImageView view) {
        // With contrast 1 the offset is just the brightness, so 40 is added to each channel: 100
        // becomes 140, and anything above 215 stops at 255.
        apply(view, contrast(1f, 40));
    }

    // Darker
    public static void applyEffect7(ImageView view) {
        apply(view, contrast(1f, -40));
    }

    // More contrast
    public static void applyEffect8(ImageView view) {
        apply(view, contrast(1.5f, 0));
    }

    // Less contrast
    public static void applyEffect9(ImageView view) {
        apply(view, contrast(0.6f, 0));
    }

    // Vivid
    public static void applyEffect10(ImageView view) {
        apply(view, saturation(2f));
    }

    // Muted
    public static void applyEffect11(ImageView view) {
        apply(view, saturation(0.4f));
    }

    // Hue turns about each colour axis
    public static void applyEffect12(ImageView view) {
        // In ColorMatrix.setRotate, axis 0, 1 and 2 are red, green and blue; each of these turns
        // colours 60 degrees about that axis, and effect 15 turns 180 about blue.
        apply(view, rotate(0, 60));
    }

    public static void applyEffect13(ImageView view) {
        apply(view, rotate(1, 60));
    }

    public static void applyEffect14(ImageView view) {
        apply(view, rotate(2, 60));
    }

    public static void applyEffect15(ImageView view) {
        apply(view, rotate(2, 180));
    }

    // Green tint
    public static void applyEffect16(ImageView view) {
        apply(view, scale(0.8f, 1.2f, 0.8f));
    }

    // Magenta tint
    public static void applyEffect17(ImageView view) {
        apply(view, scale(1.2f, 0.8f, 1.2f));
    }

    // Red and blue swapped
    public static void applyEffect18(ImageView view) {
        // Row one takes its red output from the blue input and row three its blue from the red
        // input; green and alpha pass through.
        apply(view, new ColorMatrix(new float[]{
                0, 0, 1, 0, 0,
                0, 1, 0, 0, 0,
                1, 0, 0, 0, 0,
                0, 0, 0, 1, 0}));
    }

    // Hard black and white
    public static void applyEffect19(ImageView view) {
        apply(view, concat(saturation(0), contrast(2f, 0)));
    }

    // Blue-toned grey
    public static void applyEffect20(ImageView view) {
        apply(view, concat(saturation(0), scale(0.8f, 0.9f, 1.2f)));
    }

    // Faded
    public static void applyEffect21(ImageView view) {
        // Saturation 0.6 comes first, then contrast 0.8 with offset 128 * 0.2 + 20 = 45.6, which
        // lifts black to about 46 and lowers white to about 250.
        apply(view, concat(saturation(0.6f), contrast(0.8f, 20)));
    }

    // Grey through a red filter
    public static void applyEffect22(ImageView view) {
        // Every colour output copies the red input, so the grey level is set by red alone.
        apply(view, new ColorMatrix(new float[]{
                1, 0, 0, 0, 0,
                1, 0, 0, 0, 0,
                1, 0, 0, 0, 0,
                0, 0, 0, 1, 0}));
    }

    private static void apply(ImageView view, ColorMatrix matrix) {
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    private static ColorMatrix saturation(float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        return matrix;
    }

    private static ColorMatrix scale(float red, float green, float blue) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(red, green, blue, 1f);
        return matrix;
    }

    private static ColorMatrix rotate(int axis, float degrees) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setRotate(axis, degrees);
        return matrix;
    }

    // Scales each colour about mid grey, then adds brightness.
    private static ColorMatrix contrast(float contrast, float brightness) {
        // Worked through for contrast 1.5 and brightness 0: offset is 128 * -0.5 = -64, so 128
        // maps to 192 - 64 = 128 and 200 to 300 - 64 = 236; mid grey is the fixed point.
        float offset = 128 * (1 - contrast) + brightness;
        return new ColorMatrix(new float[]{
                contrast, 0, 0, 0, offset,
                0, contrast, 0, 0, offset,
                0, 0, contrast, 0, offset,
                0, 0, 0, 1, 0});
    }

    private static ColorMatrix concat(ColorMatrix first, ColorMatrix then) {
        // postConcat changes first in place so that it applies before then; every caller passes
        // fresh helper matrices, so nothing shared is altered.
        first.postConcat(then);
        return first;
    }
}
