/*
 * Builds, in code, a scrolling vertical list of image views, one per drawable in STICKERS, each
 * closing the screen with its own id on a tap.
 */
package com.prinovik.naturaldualphoto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Lists the stickers. A tap answers RESULT_OK with the sticker's drawable id as extra "res".
 */
public class Sticker_Selector_List_Activity extends Activity {
    /**
     * Array order is list order; adding a drawable id here adds a row with no other change.
     */
    private static final int[] STICKERS = {R.drawable.sticker1, R.drawable.sticker2,
            R.drawable.sticker3, R.drawable.sticker4};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        // res is final so that each click listener captures its own id.
        for (final int res : STICKERS) {
            ImageView item = new ImageView(this);
            item.setImageResource(res);
            item.setPadding(16, 16, 16, 16);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity finishes at once, so the caller gets one result per tap;
                    // leaving with back instead gives RESULT_CANCELED and no extra.
                    setResult(RESULT_OK, new Intent().putExtra("res", res));
                    finish();
                }
            });
            list.addView(item);
        }
        // The list is wrapped in a ScrollView so that rows past the screen height stay reachable.
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(list);
        setContentView(scrollView);
    }
}
