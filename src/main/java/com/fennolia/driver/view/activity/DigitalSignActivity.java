/*
 * Captures a handwritten signature in a DrawingView, saves it as an 800x800 JPEG in local storage
 * and returns the file path to the caller. onCreate makes the frame as tall as the screen is wide
 * and tracks whether the user has touched it. The accept button calls saveAndExit only after a
 * touch; saveAndExit renders the view through loadBitmapFromView and getResizedBitmap before
 * writing the file.
 */
package com.fennolia.driver.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fennolia.driver.R;
import com.fennolia.driver.helper.Utils;
import com.fennolia.driver.view.customView.DrawingView;

import java.io.FileOutputStream;
import java.io.IOException;

public class DigitalSignActivity extends AppCompatActivity {

    DrawingView dv;
    @BindView(R.id.accept_sign)
    View accept_sign;
    @BindView(R.id.sign_layout)
    FrameLayout signLayout;
    @BindView(R.id.clear_sign)
    View clear_sign;
    @BindView(R.id.ic_back)
    View icBack;

    int screenWidth;
    /**
     * Taken once in onCreate and used as the file name, so every save from the same screen writes
     * the same file.
     */
    long randomNum;
    /**
     * Set by any touch on the drawing view and cleared by the clear button; it is the only gate on
     * accepting.
     */
    boolean hasDrawing=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digital_sign);
        randomNum=System.currentTimeMillis();
        screenWidth=getResources().getDisplayMetrics().widthPixels;
        ButterKnife.bind(this);
        dv = new DrawingView(this);
        dv.setOnTouchListener((view, motionEvent) -> {
            hasDrawing=true;
            // Returning false leaves the event unconsumed, so the DrawingView still handles it and
            // draws.
            return false;
        });
        // The frame's height equals the screen width in pixels; for example, a 1080 px wide screen
        // gives a 1080 px tall frame.
        signLayout.getLayoutParams().height=screenWidth;
        signLayout.addView(dv);
        accept_sign.setOnClickListener(view->{
            if(hasDrawing)
                saveAndExit();
            else
                Utils.showSnackBar(this,"لطفا امضای خود را در کادر بالا وارد کنید");
        });
        clear_sign.setOnClickListener(view->{
            hasDrawing=false;
            dv.clearDrawingView();
        });
        icBack.setOnClickListener(view-> onBackPressed());
    }

    private void saveAndExit() {
        Bitmap b = loadBitmapFromView(dv);
        FileOutputStream out = null;
        try {
            String filename = randomNum+".jpg";
            out = new FileOutputStream(Utils.getLocalStoragePath()+filename);
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.showSnackBar(this, "امضا ذخیره نشد!");
            return;
        } finally {
            if(out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        Intent  i = new Intent();
        // Rebuilds the same path used for writing; the caller reads it from the "path" extra.
        i.putExtra("path",Utils.getLocalStoragePath()+randomNum+".jpg");
        setResult(RESULT_OK,i);
        finish();
    }

    public Bitmap loadBitmapFromView(View v) {
        // The canvas is screenWidth square whatever the view's own size, and the result is then
        // scaled to 800x800.
        Bitmap b  = Bitmap.createBitmap( screenWidth, screenWidth, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        v.draw(c);

        b=getResizedBitmap(b,800,800);
        return b;
    }

    public Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        // Scale factors are computed per axis. For example, a 1080x1080 source gives 800/1080 ≈
        // 0.741 on both axes, so a square input keeps its proportions.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);

        // "RECREATE" THE NEW BITMAP
        Bitmap resizedBitmap = Bitmap.createBitmap(
                bm, 0, 0, width, height, matrix, false);
        // The source bitmap is recycled, so callers must not use bm after this returns;
        // loadBitmapFromView discards it.
        bm.recycle();
        return resizedBitmap;
    }

}
