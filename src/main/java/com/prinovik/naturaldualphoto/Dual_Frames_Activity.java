/*
 * Hosts the two-photo frame editor. The two bitmaps stored on Main_Activity are shown side by
 * side, and each can be dragged, pinch-scaled and rotated through its own image matrix. A tapped
 * frame thumbnail swaps the background drawable behind them. Effect thumbnails route through
 * onClick, which runs the same-numbered PhotoEffects call on both photo views, while a chain of
 * dialogs sets the overlay text's content, typeface, size and color, and the overlay follows the
 * finger. Saving captures the frame layout into BitmapHolder, then opens Share_Photo_Activity,
 * after an interstitial ad if one is loaded.
 */
package com.prinovik.naturaldualphoto;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.ValueBar;

import sticker.StickerLayout;

/**
 * Implements View.OnClickListener for the 23 effect thumbnails, which setupEffectViews registers
 * with this activity, and ColorPicker.OnColorChangedListener so showColorDialog can pass itself to
 * the picker.
 */
public class Dual_Frames_Activity extends Activity implements View.OnClickListener, ColorPicker.OnColorChangedListener {
    /**
     * One view per effect. setupEffectViews binds each to the view ID with the same suffix, and
     * onClick tells them apart by that ID rather than by these fields.
     */
    ImageView effectThumbOriginal, effectThumb1, effectThumb2, effectThumb3, effectThumb4, effectThumb5, effectThumb6, effectThumb7, effectThumb8, effectThumb9, effectThumb10, effectThumb11, effectThumb12, effectThumb13, effectThumb14, effectThumb15, effectThumb16, effectThumb17, effectThumb18, effectThumb19, effectThumb20, effectThumb21, effectThumb22;
    private InterstitialAd interstitialAd;
    private StickerLayout stickerLayout;

    /**
     * Toggled by frameButton and cleared by hideOptionsMenu; true when frameButton last made
     * leftMenu visible.
     */
    Boolean leftMenuShown = false;
    /**
     * Toggled only by effectButton, for secondaryMenu.
     */
    Boolean effectMenuShown = false;
    /**
     * Public so other classes can reach the photo views. They point at this activity's
     * views once setupFrameViews has run.
     */
    public ImageView leftPhotoView, rightPhotoView;
    /**
     * After setupFrameViews runs, holds the same Bitmap object as Main_Activity.firstBitmap; the
     * assignment copies the reference, not the pixels.
     */
    public Bitmap originalBitmap;
    /**
     * Angle in degrees between the two pointers at the last POINTER_DOWN; MOVE events rotate by
     * the change from this value.
     */
    float rotationAngle = 0;
    /**
     * frameButton toggles leftMenu and effectButton toggles secondaryMenu.
     */
    ImageView frameButton, effectButton;
    ImageView frameThumb1, frameThumb2, frameThumb3, frameThumb4, frameThumb5;
    ImageView frameThumb6, frameThumb7, frameThumb8, frameThumb9, frameThumb10, frameThumb11, frameThumb12, frameThumb13 ,frameThumb14 ,frameThumb15 ,frameThumb16 ,frameThumb17 ,frameThumb18 ,frameThumb19 ,frameThumb20;
    /**
     * frameBackground is the view whose background drawable a frame thumbnail replaces.
     */
    ImageView frameBackground, textButton;
    /**
     * Movable text overlay; every text dialog writes to this single view.
     */
    TextView overlayText;
    /**
     * Each menu button shows its own menu and hides the other one.
     */
    LinearLayout leftMenu, secondaryMenu;
    /**
     * Last seek bar progress from showFontSizeDialog. It starts at 0 and keeps its value between
     * dialogs, so pressing OK without moving the bar reuses it.
     */
    int fontSize;
    /**
     * Captured as a bitmap when Save is pressed.
     */
    FrameLayout frameLayer;
    ImageView saveButton, stickerButton;
    /**
     * Both are reassigned each time showColorDialog inflates a new dialog.
     */
    ColorPicker colorPicker;
    ValueBar valueBar;
    /**
     * Read and cleared by hideFontMenu and hideToolMenu.
     */
    boolean fontMenuOpen = false, toolMenuOpen = false;
    LinearLayout fontMenu, toolMenu;

    /**
     * Holds x0, x1, y0, y1 of the two pointers from the last POINTER_DOWN. It is non-null only
     * after a second finger has landed since the last DOWN or UP, and it lets MOVE apply rotation.
     */
    private float[] pointerCoords = null;
    /**
     * Working matrix of the current gesture. Both photo listeners share it and push it to the
     * touched view after every event.
     */
    private Matrix imageMatrix = new Matrix();
    private PointF midPoint = new PointF();
    // 0 = none, 1 = drag, 2 = zoom
    private int touchMode = 0;
    /**
     * Latest pointer angle computed during a MOVE.
     */
    private float newAngle = 0;
    /**
     * The distance between the two pointers at the last POINTER_DOWN, used as the base for the
     * zoom ratio.
     */
    private float oldDistance = 1f;
    /**
     * Snapshot the current gesture step starts from. Drag and zoom rebuild imageMatrix from it on
     * each MOVE instead of adding to the previous result.
     */
    private Matrix savedMatrix = new Matrix();
    /**
     * Finger position that drag offsets are measured from.
     */
    private PointF startPoint = new PointF();

    /**
     * Returns the direction from pointer 1 to pointer 0 in degrees, in the -180 to 180 range of
     * atan2. Pointer 0 at (200,100) and pointer 1 at (100,100) give 0; pointer 0 at (100,200) and
     * pointer 1 at (100,100) give atan2(100,0), which is 90. The event needs at least two
     * pointers.
     */
    private float calculateAngle(MotionEvent event) {
        double angle = Math.atan2(event.getY(0) - event.getY(1),
                event.getX(0) - event.getX(1));
        return (float) Math.toDegrees(angle);
    }

    /**
     * Writes the average of the first two pointers into the given PointF instead of allocating a
     * new one. For example, (100,200) and (300,400) give (200,300), the pivot used for pinch
     * scaling.
     */
    private void setMidPoint(PointF midPnt, MotionEvent event) {
        float x = (event.getX(0) + event.getX(1)) / 2;
        float y = (event.getY(0) + event.getY(1)) / 2;
        midPnt.set(x, y);
    }

    // The distance between the two pointers
    private float calculateDistance(MotionEvent event) {
        // Euclidean distance between pointers 0 and 1. For (0,0) and (30,40) the squared
        // differences 900 and 1600 sum to 2500, so 50 is returned.
        float x = event.getX(0) - event.getX(1);
        x = x * x;
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x + y * y);
    }

    /**
     * Builds one debug line per event under the tag Touch, such as event ACTION_POINTER_DOWN(pid
     * 1)[#0(pid 0)=120,340;#1(pid 1)=400,360]. Both photo listeners call it before acting, and it
     * changes no state.
     */
    private void logTouchEvent(MotionEvent event) {
        String actionString;
        // Indexed by the masked action code, so the order must match the MotionEvent constants 0
        // to 6; codes 7 to 9 get placeholder labels.
        String[] names = {"DOWN", "UP", "MOVE", "CANCEL", "OUTSIDE", "POINTER_DOWN",
                "POINTER_UP", "7?", "8?", "9?"};
        int action = event.getAction();
        // Masking strips the pointer index bits that multi-touch actions carry above the action
        // code.
        int actionCode = action & MotionEvent.ACTION_MASK;

        actionString = "event ACTION_" + names[actionCode];

        if (actionCode == MotionEvent.ACTION_POINTER_DOWN || actionCode == MotionEvent.ACTION_POINTER_UP) {
            try {
                // For the pointer actions, the bits above the shift give the index of the finger
                // that went down or up.
                actionString += "(pid " + (action >> MotionEvent.ACTION_POINTER_ID_SHIFT) + ")";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        actionString += "[";
        // Lists every pointer with its index, ID and coordinates cut to ints, separated by
        // semicolons with none after the last.
        for (int i = 0; i < event.getPointerCount(); i++) {
            try {
                actionString += "#" + i + "(pid " + event.getPointerId(i)
                        + ")=" + (int) event.getX(i) + "," + (int) event.getY(i);
                if (i + 1 < event.getPointerCount())
                    actionString += ";";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        actionString += "]";
        Log.d("Touch", actionString);
    }

    /**
     * Starts a request only when the ad is neither loading nor loaded, so repeated calls do not
     * stack requests. Must run after onCreate has created interstitialAd.
     */
    private void loadInterstitialAd() {
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Both paths end in openShareActivity. A loaded ad is shown, and the listener set in onCreate
     * opens the share screen when the ad closes; otherwise the screen opens at once.
     */
    private void showAdThenShare() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            openShareActivity();
        }
    }

    /**
     * The application context only names the target component, and the launch goes through this
     * activity's startActivity. An exception is printed and the user stays on this screen.
     */
    private void openShareActivity() {
        try {
            Intent saveIntent = new Intent(getApplicationContext(), Share_Photo_Activity.class);
            startActivity(saveIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects seek bar progress into fontSize while the bar moves and applies it to overlayText
     * only on OK. Cancel leaves the text size unchanged, although fontSize keeps the moved value.
     */
    private void showFontSizeDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.font_size_dialoge);

        SeekBar seekBar = dialog.findViewById(R.id.setting_font_seekbar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress is stored raw; the 15 offset is added only on OK.
                fontSize = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        Button btnOk = dialog.findViewById(R.id.bOk);
        Button btnCancel = dialog.findViewById(R.id.bCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setTextSize(float) takes scaled pixels, so progress 10 gives 25 sp and progress
                // 0 still gives 15 sp.
                overlayText.setTextSize(fontSize + 15);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Binds the frame and photo views, installs the menu toggles and touch handlers, gives each
     * frame thumbnail its drawable, then calls setupEffectViews. onCreate calls it before
     * assigning stickerLayout, but the click listeners here read stickerLayout only when tapped,
     * after onCreate has finished.
     */
    private void setupFrameViews() {

        // Twenty frame thumbnails; frameThumbN sets drawable naturalN, for N from 1 to 20.
        frameThumb1 = findViewById(R.id.smlframe1);
        frameThumb2 = findViewById(R.id.smlframe2);
        frameThumb3 = findViewById(R.id.smlframe3);
        frameThumb4 = findViewById(R.id.smlframe4);
        frameThumb5 = findViewById(R.id.smlframe5);
        frameThumb6 = findViewById(R.id.smlframe6);
        frameThumb7 = findViewById(R.id.smlframe7);
        frameThumb8 = findViewById(R.id.smlframe8);
        frameThumb9 = findViewById(R.id.smlframe9);
        frameThumb10 = findViewById(R.id.smlframe10);
        frameThumb11 = findViewById(R.id.smlframe11);
        frameThumb12 = findViewById(R.id.smlframe12);
        frameThumb13 = findViewById(R.id.smlframe13);
        frameThumb14 = findViewById(R.id.smlframe14);
        frameThumb15 = findViewById(R.id.smlframe15);
        frameThumb16 = findViewById(R.id.smlframe16);
        frameThumb17 = findViewById(R.id.smlframe17);
        frameThumb18 = findViewById(R.id.smlframe18);
        frameThumb19 = findViewById(R.id.smlframe19);
        frameThumb20 = findViewById(R.id.smlframe20);

        frameBackground = findViewById(R.id.framebk);
        leftPhotoView = findViewById(R.id.imageView2);
        rightPhotoView = findViewById(R.id.imageView3);
        frameButton = findViewById(R.id.frame11);
        effectButton = findViewById(R.id.effect);

        leftMenu = findViewById(R.id.leftMenuOptions);
        secondaryMenu = findViewById(R.id.leftMenuOptions2);
        // Calls stickerLayout.getPreview first, then toggles leftMenu on leftMenuShown.
        // secondaryMenu ends hidden on either branch. Any exception is printed and skips the rest
        // of the toggle.
        frameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    stickerLayout.getPreview();
                    if (leftMenuShown) {
                        leftMenu.setVisibility(View.GONE);
                        secondaryMenu.setVisibility(View.GONE);
                        leftMenuShown = false;
                    } else {
                        leftMenu.setVisibility(View.VISIBLE);
                        leftMenuShown = true;
                        secondaryMenu.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Same pattern for secondaryMenu on effectMenuShown: getPreview is called first, and
        // leftMenu ends hidden on either branch.
        effectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerLayout.getPreview();
                if (effectMenuShown) {
                    secondaryMenu.setVisibility(View.GONE);
                    leftMenu.setVisibility(View.GONE);
                    effectMenuShown = false;
                } else {
                    secondaryMenu.setVisibility(View.VISIBLE);
                    effectMenuShown = true;
                    leftMenu.setVisibility(View.GONE);
                }
            }
        });


        // Main_Activity's static bitmaps must be set before this activity starts; each photo view
        // gets one of them.
        leftPhotoView.setImageBitmap(Main_Activity.firstBitmap);
        rightPhotoView.setImageBitmap(Main_Activity.secondBitmap);
        originalBitmap = Main_Activity.firstBitmap;

        // Both photo views share imageMatrix, savedMatrix, startPoint, midPoint and touchMode. Each
        // first touch loads imageMatrix from the touched view, so a gesture starts from that
        // view's own matrix.
        leftPhotoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // v is the view this listener is attached to, so the reassignment leaves the field
                // pointing at the same view.
                leftPhotoView = (ImageView) v;
                logTouchEvent(event);
                // Masking lets POINTER_DOWN and POINTER_UP match whatever finger index they carry.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // Seeding from the view's current matrix keeps the transforms of earlier
                        // gestures. Without it, the first move would start from whatever
                        // imageMatrix last held, which may be the other photo's matrix.
                        imageMatrix.set(leftPhotoView.getImageMatrix());
                        savedMatrix.set(imageMatrix);
                        startPoint.set(event.getX(), event.getY());
                        Log.d("Touch", "mode=DRAG");
                        touchMode = 1;
                        // falls through
                    case MotionEvent.ACTION_UP:
                        // Reached by DOWN as well as UP, so each new gesture starts with no
                        // pointerCoords and cannot rotate until a second finger lands.
                        pointerCoords = null;
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        touchMode = 0;
                        Log.d("Touch", "mode=NONE");
                        // A finger left down drags on from here, keeping the zoom and rotation.
                        int remaining = event.getActionIndex() == 0 ? 1 : 0;
                        // Freezing the scaled and rotated result here makes it the base of the
                        // drag that follows.
                        savedMatrix.set(imageMatrix);
                        startPoint.set(event.getX(remaining), event.getY(remaining));
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        // The spread at this moment becomes the divisor for every later zoom ratio
                        // in this gesture.
                        oldDistance = calculateDistance(event);
                        Log.d("Touch", "oldDist=" + oldDistance);
                        // Zoom mode needs the two fingers more than 10 px apart. Below
                        // that, touchMode stays at 1 and later moves are treated as a drag.
                        if (oldDistance > 10f) {
                            // The base is the matrix as it stands when the second finger lands, so
                            // scale and rotation apply on top of any drag done so far.
                            savedMatrix.set(imageMatrix);
                            setMidPoint(midPoint, event);
                            touchMode = 2;
                            Log.d("Touch", "mode=ZOOM");
                        }
                        // Recorded whether or not zoom mode was entered. In drag mode MOVE never
                        // reads it, because rotation sits inside the touchMode 2 branch.
                        pointerCoords = new float[4];
                        pointerCoords[0] = event.getX(0);
                        pointerCoords[1] = event.getX(1);
                        pointerCoords[2] = event.getY(0);
                        pointerCoords[3] = event.getY(1);
                        // Baseline angle. Rotation is measured from this value, not from the
                        // previous event.
                        rotationAngle = calculateAngle(event);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Each MOVE resets to savedMatrix and scales by the ratio to the starting
                        // spread. Fingers 100 px apart at POINTER_DOWN and 150 px now give 1.5,
                        // applied about the pinch midpoint. When the spread is 10 px or less, the
                        // reset and the scale are skipped.
                        if (touchMode == 2) {
                            float newDist = calculateDistance(event);
                            Log.d("Touch", "newDist=" + newDist);
                            if (newDist > 10f) {
                                imageMatrix.set(savedMatrix);
                                float scale = newDist / oldDistance;
                                imageMatrix.postScale(scale, scale, midPoint.x,
                                        midPoint.y);
                            }
                            // Rotation is added after scaling, around the view's measured centre
                            // rather than the pinch midpoint. A baseline of 30 degrees and a
                            // current angle of 45 add 15 degrees.
                            if (pointerCoords != null) {
                                newAngle = calculateAngle(event);
                                float angle = newAngle - rotationAngle;
                                imageMatrix.postRotate(angle,
                                        leftPhotoView.getMeasuredWidth() / 2,
                                        leftPhotoView.getMeasuredHeight() / 2);
                                // Breaking here skips the drag code below, so a two-finger gesture
                                // only scales and rotates. When pointerCoords is null, the zoom
                                // branch falls through into the drag.
                                break;
                            }
                        }
                        // A drag is rebuilt from savedMatrix plus the total offset from the first
                        // touch, or from the finger left down after a lift. For example, a start at
                        // (100,100) and a finger now at (160,90) translate by (60,-10), so small
                        // per-event errors do not accumulate.
                        imageMatrix.set(savedMatrix);
                        imageMatrix.postTranslate(event.getX() - startPoint.x, event.getY()
                                - startPoint.y);
                        break;
                }
                // Every event ends by writing imageMatrix back to this view, DOWN included, where
                // it still equals the view's own matrix.
                leftPhotoView.setImageMatrix(imageMatrix);
                // Returning true claims the whole gesture, so this view receives the MOVE and UP
                // events that follow.
                return true;
            }
        });
        // Same gesture logic as the left listener, applied to rightPhotoView, with extra try
        // blocks that print an exception and carry on.
        rightPhotoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                rightPhotoView = (ImageView) v;
                logTouchEvent(event);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // Seeds the shared matrix from this view, so a gesture here never
                        // continues from the left photo's transform.
                        imageMatrix.set(rightPhotoView.getImageMatrix());
                        savedMatrix.set(imageMatrix);
                        startPoint.set(event.getX(), event.getY());
                        Log.d("Touch", "mode=DRAG");
                        touchMode = 1;
                        // falls through
                    case MotionEvent.ACTION_UP:
                        pointerCoords = null;
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        touchMode = 0;
                        Log.d("Touch", "mode=NONE");
                        // A finger left down drags on from here, keeping the zoom and rotation.
                        int remaining = event.getActionIndex() == 0 ? 1 : 0;
                        savedMatrix.set(imageMatrix);
                        startPoint.set(event.getX(remaining), event.getY(remaining));
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        oldDistance = calculateDistance(event);
                        Log.d("Touch", "oldDist=" + oldDistance);
                        // Same 10 px threshold for zoom mode as on the left view.
                        if (oldDistance > 10f) {
                            try {
                                savedMatrix.set(imageMatrix);
                                setMidPoint(midPoint, event);
                                touchMode = 2;
                                Log.d("Touch", "mode=ZOOM");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        pointerCoords = new float[4];
                        pointerCoords[0] = event.getX(0);
                        pointerCoords[1] = event.getX(1);
                        pointerCoords[2] = event.getY(0);
                        pointerCoords[3] = event.getY(1);
                        rotationAngle = calculateAngle(event);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (touchMode == 2) {
                            try {
                                // An exception anywhere in this block is printed and skips the
                                // break, so control falls into the drag code below.
                                float newDist = calculateDistance(event);
                                Log.d("Touch", "newDist=" + newDist);
                                if (newDist > 10f) {
                                    try {
                                        imageMatrix.set(savedMatrix);
                                        float scale = newDist / oldDistance;
                                        imageMatrix.postScale(scale, scale, midPoint.x,
                                                midPoint.y);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (pointerCoords != null) {
                                    newAngle = calculateAngle(event);
                                    float angle = newAngle - rotationAngle;
                                    imageMatrix.postRotate(angle,
                                            rightPhotoView.getMeasuredWidth() / 2,
                                            rightPhotoView.getMeasuredHeight() / 2);
                                    // As on the left, breaking after rotation skips the drag.
                                    break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Drag from savedMatrix plus the total offset since startPoint, as on the
                        // left view.
                        imageMatrix.set(savedMatrix);
                        imageMatrix.postTranslate(event.getX() - startPoint.x, event.getY()
                                - startPoint.y);
                        break;
                }
                // Pushes the result to the right photo only; the left photo's matrix is untouched.
                rightPhotoView.setImageMatrix(imageMatrix);
                return true;
            }
        });


        // Each frame thumbnail swaps frameBackground's drawable and hides leftMenu.
        // hideOptionsMenu also clears leftMenuShown, and the explicit GONE after it hides the menu
        // even when the flag was already false.
        frameThumb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameBackground.setBackgroundResource(R.drawable.natural1);
                hideOptionsMenu();
                leftMenu.setVisibility(View.GONE);
            }
        });

        frameThumb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameBackground.setBackgroundResource(R.drawable.natural2);
                hideOptionsMenu();
                leftMenu.setVisibility(View.GONE);
            }
        });

        frameThumb3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameBackground.setBackgroundResource(R.drawable.natural3);
                hideOptionsMenu();
                leftMenu.setVisibility(View.GONE);
            }
        });

        frameThumb4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameBackground.setBackgroundResource(R.drawable.natural4);
                hideOptionsMenu();
                leftMenu.setVisibility(View.GONE);
            }
        });

        frameThumb5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameBackground.setBackgroundResource(R.drawable.natural5);
                hideOptionsMenu();
                leftMenu.setVisibility(View.GONE);
            }
        });

        frameThumb6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameBackground.setBackgroundResource(R.drawable.natural6);
                hideOptionsMenu();
                leftMenu.setVisibility(View.GONE);
            }
        });

        frameThumb7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameBackground.setBackgroundResource(R.drawable.natural7);
                hideOptionsMenu();
                leftMenu.setVisibility(View.GONE);
            }
        });

        frameThumb8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameBackground.setBackgroundResource(R.drawable.natural8);
                hideOptionsMenu();
                leftMenu.setVisibility(View.GONE);
            }
        });

        frameThumb9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameBackground.setBackgroundResource(R.drawable.natural9);
                hideOptionsMenu();
                leftMenu.setVisibility(View.GONE);
            }
        });

        frameThumb10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameBackground.setBackgroundResource(R.drawable.natural10);
                hideOptionsMenu();
                leftMenu.setVisibility(View.GONE);
            }
        });

        frameThumb11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameBackground.setBackgroundResource(R.drawable.natural11);
                hideOptionsMenu();
                leftMenu.setVisibility(View.GONE);
            }
        });

        frameThumb12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameBackground.setBackgroundResource(R.drawable.natural12);
                hideOptionsMenu();
                leftMenu.setVisibility(View.GONE);
            }
        });

        frameThumb13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameBackground.setBackgroundResource(R.drawable.natural13);
                hideOptionsMenu();
                leftMenu.setVisibility(View.GONE);
            }
        });

        frameThumb14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameBackground.setBackgroundResource(R.drawable.natural14);
                hideOptionsMenu();
                leftMenu.setVisibility(View.GONE);
            }
        });

        frameThumb15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameBackground.setBackgroundResource(R.drawable.natural15);
                hideOptionsMenu();
                leftMenu.setVisibility(View.GONE);
            }
        });

        frameThumb16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameBackground.setBackgroundResource(R.drawable.natural16);
                hideOptionsMenu();
                leftMenu.setVisibility(View.GONE);
            }
        });

        frameThumb17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameBackground.setBackgroundResource(R.drawable.natural17);
                hideOptionsMenu();
                leftMenu.setVisibility(View.GONE);
            }
        });

        frameThumb18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameBackground.setBackgroundResource(R.drawable.natural18);
                hideOptionsMenu();
                leftMenu.setVisibility(View.GONE);
            }
        });

        frameThumb19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameBackground.setBackgroundResource(R.drawable.natural19);
                hideOptionsMenu();
                leftMenu.setVisibility(View.GONE);
            }
        });

        frameThumb20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameBackground.setBackgroundResource(R.drawable.natural20);
                hideOptionsMenu();
                leftMenu.setVisibility(View.GONE);
            }
        });

        // Called last, so the effect thumbnails are bound only after the photo views they act on
        // are set.
        setupEffectViews();
    }

    /**
     * Registers this activity as click listener on all 23 effect thumbnails, then runs each
     * thumbnail's PhotoEffects call on the thumbnail itself. This is the same call onClick later
     * runs on the two photo views.
     */
    private void setupEffectViews() {
        effectThumbOriginal = findViewById(R.id.ef_original);
        effectThumbOriginal.setOnClickListener(this);
        effectThumb1 = findViewById(R.id.ef1);
        effectThumb1.setOnClickListener(this);
        effectThumb2 = findViewById(R.id.ef2);
        effectThumb2.setOnClickListener(this);
        effectThumb3 = findViewById(R.id.ef3);
        effectThumb3.setOnClickListener(this);
        effectThumb4 = findViewById(R.id.ef4);
        effectThumb4.setOnClickListener(this);
        effectThumb5 = findViewById(R.id.ef5);
        effectThumb5.setOnClickListener(this);
        effectThumb6 = findViewById(R.id.ef6);
        effectThumb6.setOnClickListener(this);
        effectThumb7 = findViewById(R.id.ef7);
        effectThumb7.setOnClickListener(this);
        effectThumb8 = findViewById(R.id.ef8);
        effectThumb8.setOnClickListener(this);
        effectThumb9 = findViewById(R.id.ef9);
        effectThumb9.setOnClickListener(this);
        effectThumb10 = findViewById(R.id.ef10);
        effectThumb10.setOnClickListener(this);
        effectThumb11 = findViewById(R.id.ef11);
        effectThumb11.setOnClickListener(this);
        effectThumb12 = findViewById(R.id.ef12);
        effectThumb12.setOnClickListener(this);
        effectThumb13 = findViewById(R.id.ef13);
        effectThumb13.setOnClickListener(this);
        effectThumb14 = findViewById(R.id.ef14);
        effectThumb14.setOnClickListener(this);
        effectThumb15 = findViewById(R.id.ef15);
        effectThumb15.setOnClickListener(this);
        effectThumb16 = findViewById(R.id.ef16);
        effectThumb16.setOnClickListener(this);
        effectThumb17 = findViewById(R.id.ef17);
        effectThumb17.setOnClickListener(this);
        effectThumb18 = findViewById(R.id.ef18);
        effectThumb18.setOnClickListener(this);
        effectThumb19 = findViewById(R.id.ef19);
        effectThumb19.setOnClickListener(this);
        effectThumb20 = findViewById(R.id.ef20);
        effectThumb20.setOnClickListener(this);
        effectThumb21 = findViewById(R.id.ef21);
        effectThumb21.setOnClickListener(this);
        effectThumb22 = findViewById(R.id.ef22);
        effectThumb22.setOnClickListener(this);

        // Pairs effectThumbOriginal with applyOriginal and effectThumbN with applyEffectN,
        // matching the switch in onClick.
        PhotoEffects.applyOriginal(effectThumbOriginal);
        PhotoEffects.applyEffect1(effectThumb1);
        PhotoEffects.applyEffect2(effectThumb2);
        PhotoEffects.applyEffect3(effectThumb3);
        PhotoEffects.applyEffect4(effectThumb4);
        PhotoEffects.applyEffect5(effectThumb5);
        PhotoEffects.applyEffect6(effectThumb6);
        PhotoEffects.applyEffect7(effectThumb7);
        PhotoEffects.applyEffect8(effectThumb8);
        PhotoEffects.applyEffect9(effectThumb9);
        PhotoEffects.applyEffect10(effectThumb10);
        PhotoEffects.applyEffect11(effectThumb11);
        PhotoEffects.applyEffect12(effectThumb12);
        PhotoEffects.applyEffect13(effectThumb13);
        PhotoEffects.applyEffect14(effectThumb14);
        PhotoEffects.applyEffect15(effectThumb15);
        PhotoEffects.applyEffect16(effectThumb16);
        PhotoEffects.applyEffect17(effectThumb17);
        PhotoEffects.applyEffect18(effectThumb18);
        PhotoEffects.applyEffect19(effectThumb19);
        PhotoEffects.applyEffect20(effectThumb20);
        PhotoEffects.applyEffect21(effectThumb21);
        PhotoEffects.applyEffect22(effectThumb22);
    }

    /**
     * Acts only while leftMenuShown is true, and otherwise leaves leftMenu as it is.
     */
    public void hideOptionsMenu() {
        if (leftMenuShown) {
            try {
                // An exception is printed and leaves leftMenuShown true.
                leftMenu.setVisibility(View.GONE);
                leftMenuShown = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Live changes are ignored; the picked color reaches overlayText only through the OK button in
     * showColorDialog.
     */
    @Override
    public void onColorChanged(int color) {

    }

    /**
     * Moves a view so that its centre follows the finger, by rewriting its FrameLayout margins;
     * the cast requires FrameLayout.LayoutParams. getAction() is not masked here, so multi-touch
     * action codes match no case and are ignored.
     */
    public void moveView(MotionEvent event, View view) {

        FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                view.setLayoutParams(lParams);  // this line places the image

                break;

            // UP is handled like MOVE so the final position is kept.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates are screen-based while margins are relative to the parent, so
                // the centre lands on the finger only when the parent starts at the screen origin.
                // A touch at raw (500,300) on a 200 by 100 view gives leftMargin 400 and topMargin
                // 250.
                lParams.topMargin = (int) event.getRawY() - view.getHeight() / 2;
                lParams.leftMargin = (int) event.getRawX() - view.getWidth() / 2;
                view.setLayoutParams(lParams);
                break;

        }
    }

    /**
     * Hides fontMenu only while fontMenuOpen is true, then clears the flag; with the flag false,
     * fontMenu is not touched.
     */
    public void hideFontMenu() {
        if (fontMenuOpen) {
            fontMenu.setVisibility(View.GONE);
            fontMenuOpen = false;
        }

    }

    /**
     * Same rule as hideFontMenu, for toolMenu and toolMenuOpen.
     */
    public void hideToolMenu() {
        if (toolMenuOpen) {
            toolMenu.setVisibility(View.GONE);
            toolMenuOpen = false;
        }

    }

    /**
     * Opens a color picker dialog with a linked value bar. OK sets overlayText's color to the
     * picked color, Cancel changes nothing, and a touch outside does not close the dialog.
     */
    public void showColorDialog() {

        final Dialog dialog = new Dialog(Dual_Frames_Activity.this);

        // No Title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Content View
        dialog.setContentView(R.layout.font_color_dialog);

        // Outside Touch
        dialog.setCanceledOnTouchOutside(false);

        Button bok = dialog.findViewById(R.id.bok);
        Button bcancel = dialog.findViewById(R.id.bcancel);

        colorPicker = dialog.findViewById(R.id.picker);
        valueBar = dialog.findViewById(R.id.valuebar);

        // Links the value bar to this picker so that both act on one color.
        colorPicker.addValueBar(valueBar);

        colorPicker.setOnColorChangedListener(this);
        // Starts the old centre color at the picker's current color; OK sets it again after
        // applying the choice.
        colorPicker.setOldCenterColor(colorPicker.getColor());


        bcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        bok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlayText.setTextColor(colorPicker.getColor());
                colorPicker.setOldCenterColor(colorPicker.getColor());
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Shows fifteen sample labels, each drawn in one asset font. A tap applies that label's font
     * to overlayText and closes the dialog. The labels map out of sequence: style1 uses font15.ttf
     * and styleN uses font(N-1).ttf for N from 2 to 15.
     */
    public void showFontStyleDialog() {

        final Dialog dialog = new Dialog(Dual_Frames_Activity.this);

        // No Title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Content View
        dialog.setContentView(R.layout.font_style);

        // Outside Touch
        dialog.setCanceledOnTouchOutside(false);

        TextView style1 = dialog.findViewById(R.id.style1);
        TextView style2 = dialog.findViewById(R.id.style2);
        TextView style3 = dialog.findViewById(R.id.style3);
        TextView style4 = dialog.findViewById(R.id.style4);
        TextView style5 = dialog.findViewById(R.id.style5);
        TextView style6 = dialog.findViewById(R.id.style6);
        TextView style7 = dialog.findViewById(R.id.style7);
        TextView style8 = dialog.findViewById(R.id.style8);
        TextView style9 = dialog.findViewById(R.id.style9);
        TextView style10 = dialog.findViewById(R.id.style10);
        TextView style11 = dialog.findViewById(R.id.style11);
        TextView style12 = dialog.findViewById(R.id.style12);
        TextView style13 = dialog.findViewById(R.id.style13);
        TextView style14 = dialog.findViewById(R.id.style14);
        TextView style15 = dialog.findViewById(R.id.style15);

        // Each call loads the font file from assets anew, and createFromAsset throws if the file
        // is missing.
        style2.setTypeface(Typeface.createFromAsset(getAssets(), "font1.ttf"));
        style3.setTypeface(Typeface.createFromAsset(getAssets(), "font2.ttf"));
        style4.setTypeface(Typeface.createFromAsset(getAssets(), "font3.ttf"));
        style5.setTypeface(Typeface.createFromAsset(getAssets(), "font4.ttf"));
        style6.setTypeface(Typeface.createFromAsset(getAssets(), "font5.ttf"));
        style7.setTypeface(Typeface.createFromAsset(getAssets(), "font6.ttf"));
        style8.setTypeface(Typeface.createFromAsset(getAssets(), "font7.ttf"));
        style9.setTypeface(Typeface.createFromAsset(getAssets(), "font8.ttf"));
        style10.setTypeface(Typeface.createFromAsset(getAssets(), "font9.ttf"));
        style11.setTypeface(Typeface.createFromAsset(getAssets(), "font10.ttf"));
        style12.setTypeface(Typeface.createFromAsset(getAssets(), "font11.ttf"));
        style13.setTypeface(Typeface.createFromAsset(getAssets(), "font12.ttf"));
        style14.setTypeface(Typeface.createFromAsset(getAssets(), "font13.ttf"));
        style15.setTypeface(Typeface.createFromAsset(getAssets(), "font14.ttf"));
        style1.setTypeface(Typeface.createFromAsset(getAssets(), "font15.ttf"));


        style2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped label's font is loaded again here rather than taken from the label.
                overlayText.setTypeface(Typeface.createFromAsset(getAssets(), "font1.ttf"));
                dialog.dismiss();
            }
        });

        style3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlayText.setTypeface(Typeface.createFromAsset(getAssets(), "font2.ttf"));
                dialog.dismiss();
            }
        });

        style4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlayText.setTypeface(Typeface.createFromAsset(getAssets(), "font3.ttf"));
                dialog.dismiss();
            }
        });

        style5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlayText.setTypeface(Typeface.createFromAsset(getAssets(), "font4.ttf"));
                dialog.dismiss();
            }
        });

        style6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlayText.setTypeface(Typeface.createFromAsset(getAssets(), "font5.ttf"));
                dialog.dismiss();
            }
        });

        style7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlayText.setTypeface(Typeface.createFromAsset(getAssets(), "font6.ttf"));
                dialog.dismiss();
            }
        });

        style8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlayText.setTypeface(Typeface.createFromAsset(getAssets(), "font7.ttf"));
                dialog.dismiss();
            }
        });

        style9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlayText.setTypeface(Typeface.createFromAsset(getAssets(), "font8.ttf"));
                dialog.dismiss();
            }
        });

        style10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlayText.setTypeface(Typeface.createFromAsset(getAssets(), "font9.ttf"));
                dialog.dismiss();
            }
        });

        style11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlayText.setTypeface(Typeface.createFromAsset(getAssets(), "font10.ttf"));
                dialog.dismiss();
            }
        });

        style12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlayText.setTypeface(Typeface.createFromAsset(getAssets(), "font11.ttf"));
                dialog.dismiss();
            }
        });

        style13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlayText.setTypeface(Typeface.createFromAsset(getAssets(), "font12.ttf"));
                dialog.dismiss();
            }
        });

        style14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlayText.setTypeface(Typeface.createFromAsset(getAssets(), "font13.ttf"));
                dialog.dismiss();
            }
        });

        style15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlayText.setTypeface(Typeface.createFromAsset(getAssets(), "font14.ttf"));
                dialog.dismiss();
            }
        });

        // style1 is wired last but uses font15.ttf, matching its sample above.
        style1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlayText.setTypeface(Typeface.createFromAsset(getAssets(), "font15.ttf"));
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Asks for new text and on OK replaces overlayText's content with it; an empty field sets
     * empty text. Cancel keeps the old text.
     */
    public void showTextInputDialog() {

        final Dialog dialog = new Dialog(Dual_Frames_Activity.this);

        // No Title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Content View
        dialog.setContentView(R.layout.edittxt_custom);

        // Outside Touch
        dialog.setCanceledOnTouchOutside(false);

        final EditText inputText = dialog.findViewById(R.id.edit);
        ImageView ok = dialog.findViewById(R.id.ok);
        ImageView cancel = dialog.findViewById(R.id.cancel);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlayText.setText(inputText.getText().toString());
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Entry point for text editing. It first closes the three menus, then shows four options that
     * each close this dialog and open their own dialog, plus an apply button that only closes it.
     */
    public void showTextOptionsDialog() {
        hideOptionsMenu();
        hideFontMenu();
        hideToolMenu();

        final Dialog dialog = new Dialog(Dual_Frames_Activity.this);

        // No Title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Content View
        dialog.setContentView(R.layout.custom_font_dialoge);

        // Outside Touch
        dialog.setCanceledOnTouchOutside(false);

        ImageView additem = dialog.findViewById(R.id.addtxt);
        ImageView style = dialog.findViewById(R.id.style);
        ImageView size = dialog.findViewById(R.id.size);
        ImageView color = dialog.findViewById(R.id.color);
        ImageView txtapply = dialog.findViewById(R.id.tapply);

        // Showing before the listeners are attached still works, because clicks are dispatched on
        // the main thread only after this method returns.
        dialog.show();


        additem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showTextInputDialog();
            }
        });

        style.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showFontStyleDialog();
            }
        });

        // Apply only closes the dialog; each sub-dialog applies its change on its own OK.
        txtapply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });


        size.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showFontSizeDialog();
            }
        });

        color.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showColorDialog();
            }
        });

    }

    /**
     * Handles the sticker picker's reply. Request code 200 matches the one used by stickerButton,
     * and the integer extra res, defaulting to 0, is passed to stickerLayout.addSticker. Cancelled
     * results and null data are ignored, and any exception is printed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);

            if (data != null && resultCode == RESULT_OK) {
                if (requestCode == 200) {
                    int res = data.getIntExtra("res", 0);
                    stickerLayout.addSticker(res);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Dispatches by view ID, so only the 23 effect thumbnails act here. Each applies the
     * same-numbered PhotoEffects call to both photo views, left first, and any other ID matches no
     * case.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ef1:

                PhotoEffects.applyEffect1(leftPhotoView);
                PhotoEffects.applyEffect1(rightPhotoView);
                break;

            case R.id.ef10:
                PhotoEffects.applyEffect10(leftPhotoView);
                PhotoEffects.applyEffect10(rightPhotoView);
                break;

            case R.id.ef11:
                PhotoEffects.applyEffect11(leftPhotoView);
                PhotoEffects.applyEffect11(rightPhotoView);
                break;

            case R.id.ef12:
                PhotoEffects.applyEffect12(leftPhotoView);
                PhotoEffects.applyEffect12(rightPhotoView);
                break;

            case R.id.ef13:
                PhotoEffects.applyEffect13(leftPhotoView);
                PhotoEffects.applyEffect13(rightPhotoView);
                break;

            case R.id.ef14:
                PhotoEffects.applyEffect14(leftPhotoView);
                PhotoEffects.applyEffect14(rightPhotoView);
                break;

            case R.id.ef15:
                PhotoEffects.applyEffect15(leftPhotoView);
                PhotoEffects.applyEffect15(rightPhotoView);
                break;

            case R.id.ef16:
                PhotoEffects.applyEffect16(leftPhotoView);
                PhotoEffects.applyEffect16(rightPhotoView);
                break;

            case R.id.ef17:
                PhotoEffects.applyEffect17(leftPhotoView);
                PhotoEffects.applyEffect17(rightPhotoView);
                break;

            case R.id.ef18:
                PhotoEffects.applyEffect18(leftPhotoView);
                PhotoEffects.applyEffect18(rightPhotoView);
                break;

            case R.id.ef19:
                PhotoEffects.applyEffect19(leftPhotoView);
                PhotoEffects.applyEffect19(rightPhotoView);
                break;

            case R.id.ef2:
                PhotoEffects.applyEffect2(leftPhotoView);
                PhotoEffects.applyEffect2(rightPhotoView);
                break;

            case R.id.ef20:
                PhotoEffects.applyEffect20(leftPhotoView);
                PhotoEffects.applyEffect20(rightPhotoView);
                break;

            case R.id.ef21:
                PhotoEffects.applyEffect21(leftPhotoView);
                PhotoEffects.applyEffect21(rightPhotoView);
                break;

            case R.id.ef22:
                PhotoEffects.applyEffect22(leftPhotoView);
                PhotoEffects.applyEffect22(rightPhotoView);
                break;

            case R.id.ef3:
                PhotoEffects.applyEffect3(leftPhotoView);
                PhotoEffects.applyEffect3(rightPhotoView);
                break;

            case R.id.ef4:
                PhotoEffects.applyEffect4(leftPhotoView);
                PhotoEffects.applyEffect4(rightPhotoView);
                break;

            case R.id.ef5:
                PhotoEffects.applyEffect5(leftPhotoView);
                PhotoEffects.applyEffect5(rightPhotoView);
                break;

            case R.id.ef6:
                PhotoEffects.applyEffect6(leftPhotoView);
                PhotoEffects.applyEffect6(rightPhotoView);
                break;

            case R.id.ef7:
                PhotoEffects.applyEffect7(leftPhotoView);
                PhotoEffects.applyEffect7(rightPhotoView);
                break;

            case R.id.ef8:
                PhotoEffects.applyEffect8(leftPhotoView);
                PhotoEffects.applyEffect8(rightPhotoView);
                break;

            case R.id.ef9:
                PhotoEffects.applyEffect9(leftPhotoView);
                PhotoEffects.applyEffect9(rightPhotoView);
                break;

            // The original thumbnail maps to applyOriginal on both views.
            case R.id.ef_original:
                PhotoEffects.applyOriginal(leftPhotoView);
                PhotoEffects.applyOriginal(rightPhotoView);
                break;
        }
    }

    /**
     * Order matters here: window features come before setContentView, view lookups follow it,
     * setupFrameViews runs before stickerLayout is bound, and the ad object is created before
     * loadInterstitialAd uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must come before setContentView; Android rejects it once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.frame_land);

        overlayText = findViewById(R.id.txtlove);
        // Returning true keeps the gesture on the overlay, so moveView receives each MOVE and the
        // final UP.
        overlayText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                moveView(event, v);
                return true;
            }
        });

        textButton = findViewById(R.id.text);
        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getPreview is called before the text options open, as the menu buttons also do.
                stickerLayout.getPreview();
                showTextOptionsDialog();
            }
        });

        saveButton = findViewById(R.id.save);
        frameLayer = findViewById(R.id.framely);
        stickerButton = findViewById(R.id.share);
        // Hides both menus, captures frameLayer as a bitmap into BitmapHolder.bitmap, then goes
        // through showAdThenShare.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerLayout.getPreview();
                // Enabling the cache first matters: getDrawingCache builds a bitmap only when
                // caching is enabled, and otherwise returns whatever cache exists, which may be
                // null.
                frameLayer.setDrawingCacheEnabled(true);
                secondaryMenu.setVisibility(View.GONE);
                leftMenu.setVisibility(View.GONE);
                // BitmapHolder.bitmap refers to frameLayer's own cache bitmap, not to a copy.
                BitmapHolder.bitmap = frameLayer.getDrawingCache();

                showAdThenShare();
            }
        });
        // Opens Sticker_Selector_List_Activity for a result under request code 200, which
        // onActivityResult turns into a sticker on stickerLayout.
        stickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent stickerIntent = new Intent(getApplicationContext(), Sticker_Selector_List_Activity.class);
                    startActivityForResult(stickerIntent, 200);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Runs after the buttons above are bound and before stickerLayout is assigned; nothing in
        // setupFrameViews reads stickerLayout until a click.
        setupFrameViews();

        stickerLayout = findViewById(R.id.sticker_layout);
        // Passes three mipmap icons to the sticker layout before any sticker is added.
        stickerLayout.setZoomRes(R.mipmap.ic_resize);
        stickerLayout.setRemoveRes(R.mipmap.ic_remove);
        stickerLayout.setRotateRes(R.mipmap.ic_rotate);


        // The ad unit ID comes from string resources. The close listener opens the share screen,
        // so a shown ad still ends at Share_Photo_Activity.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                openShareActivity();
            }
        });
        // Starts the first ad request as soon as the activity is created, so an ad may be ready by
        // the time Save is pressed.
        loadInterstitialAd();
    }
}
