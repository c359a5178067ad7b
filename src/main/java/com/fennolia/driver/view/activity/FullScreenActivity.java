/*
 * Screen that loads the picture from the URL in the "link" extra into its single ImageView through
 * Glide, and closes when the close icon is tapped.
 */
package com.fennolia.driver.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fennolia.driver.R;

/**
 * Shows the picture at the extra "link" over the whole screen.
 */
public class FullScreenActivity extends AppCompatActivity {

    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen);

        imageView = findViewById(R.id.image);
        String link = getIntent().getStringExtra("link");
        // Glide ties the load to this activity's lifecycle, so the request is dropped when the
        // activity is destroyed.
        Glide.with(this).load(link).into(imageView);

        // The close icon acts like Back and finishes this screen.
        findViewById(R.id.ic_close).setOnClickListener(v -> onBackPressed());
    }
}
