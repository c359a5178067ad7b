/*
 * Collects a delivery receiver's signature and, optionally, a photo, then uploads them as one
 * multipart request with the transaction id and the first receiver-address id. onCreate wires the
 * buttons: the sign button opens DigitalSignActivity, and the photo button passes a
 * camera-permission check and then starts a camera intent that writes into imageFile/uri.
 * onActivityResult shows each returned image and hides its button. The send button reads those
 * visibilities to choose a path: a missing signature blocks sending, and a missing photo uploads
 * without an image. Otherwise ImageCompressor shrinks the photo to thumbPath off the main thread
 * and then uploads. A "succ" status returns RESULT_OK and finishes.
 */
package com.fennolia.driver.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fennolia.driver.R;
import com.fennolia.driver.api.Api;
import com.fennolia.driver.app.App;
import com.fennolia.driver.helper.RoundedCornersTransformation;
import com.fennolia.driver.helper.Settings;
import com.fennolia.driver.helper.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FactorActivity extends AppCompatActivity {
    /**
     * Static, so it is shared by every instance of the activity; it is also written to and read
     * back from the saved instance state.
     */
    static String imageFile;
    File newdir;

    @Inject
    Api api;
    @Inject
    Settings settings;
    @BindView(R.id.get_sign)
    View get_sign;
    @BindView(R.id.get_picture)
    View get_picture;
    @BindView(R.id.receiver_photo)
    ImageView receiver_photo;
    @BindView(R.id.sign_bitmap)
    ImageView sign_bitmap;
    @BindView(R.id.send_info)
    View sendInfo;
    @BindView(R.id.tx_get_photo)
    View txGetPhoto;
    @BindView(R.id.tx_get_sign)
    View txGetSign;
    @BindView(R.id.layout_receiver)
    View layoutReceiver;
    @BindView(R.id.layout_sign)
    View layoutSign;
    /**
     * Request codes that let onActivityResult tell a camera result from a signature result.
     */
    int TAKE_PHOTO_CODE = 100;
    int TAKE_DIGITAL_SIGN_CODE = 200;
    /**
     * Time in ms of the last back press that showed the exit hint; 0 means there has been none
     * yet.
     */
    private long back_pressed = 0;
    /**
     * Output Uri handed to the camera; ImageCompressor decodes through it when decoding the file
     * path fails.
     */
    Uri uri;

    String signImagePath;
    /**
     * Read from the "tr_id" extra in onCreate and sent as a form field with every upload.
     */
    String transactionID;
    /**
     * Written by ImageCompressor and set back to null after an IOException, which onPostExecute
     * reads as failure.
     */
    String thumbPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_factor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.blueGrayDark));
        }
        // The launching intent must carry extras with "tr_id".
        transactionID = getIntent().getExtras().getString("tr_id");
        ((App) getApplication()).getAppComponent().inject(this);
        ButterKnife.bind(this);
        // Fixed once per creation, so every camera launch from this instance targets the same file
        // name.
        randomNum = System.currentTimeMillis();
        // Restores the photo path and Uri so that onActivityResult in a recreated activity can
        // still open the captured file.
        if (savedInstanceState != null) {
            imageFile = savedInstanceState.getString("imageFile");
            uri = savedInstanceState.getParcelable("uri");
        }

        get_sign.setOnClickListener(v -> startActivityForResult(new Intent(this, DigitalSignActivity.class), TAKE_DIGITAL_SIGN_CODE));

        get_picture.setOnClickListener(v -> checkCameraPermission());

        // The button visibilities act as state: get_sign stays visible until a signature returns,
        // and get_picture until a photo returns.
        sendInfo.setOnClickListener(v -> {
            if (!Utils.isConnectingToInternet(this))
                Utils.showToast(this, "خطا در اتصال به اینترنت!");
            else if (get_sign.getVisibility() == View.VISIBLE)
                Utils.showSnackBar(this, "لطفا امضای گیرنده را دریافت کنید");
            else if (get_picture.getVisibility() == View.VISIBLE)
                uploadFactorWithoutImage();
            else new ImageCompressor().execute();
        });
        findViewById(R.id.ic_back).setOnClickListener(view -> {
            onBackPressed();
        });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imageFile", imageFile);
        outState.putParcelable("uri", uri);
    }

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms of the first exits. For example, presses at t=10000 and
        // t=11500 exit because 12000 > 11500, while a press at t=12500 only shows the toast again
        // and restarts the window.
        if (back_pressed + 2000 > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            Utils.showToast(this, "برای خروج بار دیگر دکمه بازگشت را لمس کنید");
            back_pressed = System.currentTimeMillis();
        }
    }

    long randomNum;

    /**
     * On API 23 and above, requests at runtime only the camera and read-storage permissions not
     * yet granted, under code 1234; below API 23 it goes straight to the camera.
     */
    public void checkCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasCameraPermission = this.checkSelfPermission(Manifest.permission.CAMERA);
            int hasStoragePermission = this.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);

            List<String> permissions = new ArrayList<>();

            if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (hasStoragePermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            if (!permissions.isEmpty()) {
                this.requestPermissions(permissions.toArray(new String[permissions.size()]), 1234);
            } else getPicture();
        } else getPicture();
    }

    /**
     * Used by requestPermission; results under this code reach the default branch of
     * onRequestPermissionsResult.
     */
    private final int PERMISSION_REQUEST_CODE = 1;

    private void requestPermission() {
        // Asks again for the camera permission alone, and only when the system would show no
        // rationale.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,},
                    PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1234:
                boolean permissionDenied = false;
                // A single denied entry counts as a denial of the whole request.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED)
                        permissionDenied = true;
                }
                if (permissionDenied) {
                    Utils.showToast(this, "دسترسی برای گرفتن عکس صادر نشد!");
                    requestPermission();
                } else getPicture();
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Creates the storage directory and an empty target file named after randomNum, then starts
     * the camera with that file as EXTRA_OUTPUT.
     */
    private void getPicture() {
        String dir = Utils.getLocalStoragePath();
        newdir = new File(dir);
        newdir.mkdirs();

        // The directory string and the file name are joined without adding a separator.
        imageFile = dir + randomNum + ".jpg";
        File newfile = new File(imageFile);
        try {
            newfile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            uri = Uri.fromFile(newfile);
        else uri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileProvider", newfile);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(cameraIntent, TAKE_PHOTO_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera has already written the photo to EXTRA_OUTPUT, so imageFile holds it and data
        // is not read.
        if (requestCode == TAKE_PHOTO_CODE && resultCode == RESULT_OK) {
            File mFile = new File(imageFile);
            // Preview is a 600x600 centre crop with rounded corners.
            Glide.with(this)
                    .load(Uri.fromFile(mFile))
                    .override(600, 600)
                    .centerCrop()
                    .bitmapTransform(new RoundedCornersTransformation(this, Utils.dp(10), 0))
                    .crossFade()
                    .into(receiver_photo);

            File f = new File(imageFile);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            try {
                BitmapFactory.decodeStream(new FileInputStream(f), null, options);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // Hiding get_picture marks the photo as taken, which sends the send button to the
            // compress-and-upload path.
            layoutReceiver.setVisibility(View.VISIBLE);
            txGetPhoto.setVisibility(View.GONE);
            get_picture.setVisibility(View.GONE);

        } else if (requestCode == TAKE_DIGITAL_SIGN_CODE && resultCode == RESULT_OK) {
            // DigitalSignActivity returns the saved signature file path in the "path" extra.
            signImagePath = data.getStringExtra("path");
            Glide.with(this)
                    .load(Uri.fromFile(new File(signImagePath)))
                    .centerCrop()
                    .override(600, 600)
                    .bitmapTransform(new RoundedCornersTransformation(this, Utils.dp(10), 0))
                    .crossFade()
                    .into(sign_bitmap);

            layoutSign.setVisibility(View.VISIBLE);
            // Hiding get_sign lets the send button pass its signature check.
            get_sign.setVisibility(View.GONE);
            txGetSign.setVisibility(View.GONE);
        }
    }

    /**
     * Runs after ImageCompressor, so thumbPath points to the compressed photo; it closes the
     * shared dialog opened in onPreExecute on both success and error.
     */
    private void uploadFactorWithImage() {
        RequestBody requestFileSign = RequestBody.create(MediaType.parse("multipart/form-data"), new File(signImagePath));
        // Each name joins the current ms with the driver id; the picture name adds "1" so the two
        // differ even within the same millisecond.
        MultipartBody.Part bodySign = MultipartBody.Part.createFormData("pic_signature", System.currentTimeMillis() + settings.getDriverID() + ".jpg", requestFileSign);

        RequestBody requestFilePicture = RequestBody.create(MediaType.parse("multipart/form-data"), new File(thumbPath));
        MultipartBody.Part bodyPicture = MultipartBody.Part.createFormData("picture", System.currentTimeMillis() + settings.getDriverID() + "1.jpg", requestFilePicture);

        // One currentTime value feeds both the timestamp field and the md5 of driver id +
        // timestamp + fixed method name, so the two always match.
        String currentTime = Utils.getCurrentTimestamp();
        MediaType mediaType = MediaType.parse("text/plain");
        // Takes the id of the first receiver address in TaskActivity's static task model; that
        // list must be non-empty.
        String id = TaskActivity.taskModel.getAddressReceiver().get(0).getId();
        api.sendTransferInfo(
                RequestBody.create(mediaType, Utils.md5(settings.getDriverID() + currentTime + "sendTransfereeInfo")),
                RequestBody.create(mediaType, currentTime),
                RequestBody.create(mediaType, settings.getDriverID()),
                RequestBody.create(mediaType, transactionID),
                RequestBody.create(mediaType, id),
                bodySign,
                bodyPicture
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(statusModel -> {
                    // In RxJava 2 an exception thrown from onNext is routed to the error consumer
                    // below, so any status other than "succ" closes the dialog and shows the error
                    // toast.
                    if (statusModel.getStatus().equals("succ")) {
                        dialog.cancel();
                        Utils.showToast(this, "با موفقیت انجام شد :)");
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else
                        throw new Exception(statusModel.getStatus());
                }, throwable -> {
                    dialog.cancel();
                    runOnUiThread(() -> Utils.showToast(this, "مشکلی در ارسال اطلاعات به‌وجود آمد!"));
                });
    }

    /**
     * Opens its own local progress dialog. It sends the signature file in both parts, gives the
     * picture part an empty file name, and passes the picture part ahead of the signature part.
     */
    private void uploadFactorWithoutImage() {
        Dialog dialog = Utils.progressDialog(this, "در حال ارسال اطلاعات...");
        dialog.show();

        RequestBody requestFileSign = RequestBody.create(MediaType.parse("multipart/form-data"), new File(signImagePath));
        MultipartBody.Part bodySign = MultipartBody.Part.createFormData("pic_signature", System.currentTimeMillis() + settings.getDriverID() + ".jpg", requestFileSign);

        RequestBody requestFilePicture = RequestBody.create(MediaType.parse("multipart/form-data"), new File(signImagePath));
        MultipartBody.Part bodyPicture = MultipartBody.Part.createFormData("picture", "", requestFilePicture);

        String id = TaskActivity.taskModel.getAddressReceiver().get(0).getId();
        String currentTime = Utils.getCurrentTimestamp();
        MediaType mediaType = MediaType.parse("text/plain");

        api.sendTransferInfo(
                RequestBody.create(mediaType, Utils.md5(settings.getDriverID() + currentTime + "sendTransfereeInfo")),
                RequestBody.create(mediaType, currentTime),
                RequestBody.create(mediaType, settings.getDriverID()),
                RequestBody.create(mediaType, transactionID),
                RequestBody.create(mediaType, id),
                bodyPicture,
                bodySign
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(statusModel -> {
                    if (statusModel.getStatus().equals("succ")) {
                        dialog.cancel();
                        Utils.showToast(this, "با موفقیت انجام شد :)");
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else
                        throw new Exception(statusModel.getStatus());
                }, throwable -> {
                    dialog.cancel();
                    runOnUiThread(() -> Utils.showToast(this, "مشکلی در ارسال اطلاعات به‌وجود آمد!"));
                });

    }


    /**
     * Shared between ImageCompressor, which creates it, and uploadFactorWithImage, which closes
     * it.
     */
    Dialog dialog;

    /**
     * Decodes the photo at reduced size and deletes the original. It then writes an 800-px-wide
     * JPEG at quality 90 to thumbPath and, back on the main thread, uploads it or reports failure.
     */
    private class ImageCompressor extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = Utils.progressDialog(FactorActivity.this, "در حال ارسال اطلاعات...");
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            FileOutputStream out;
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                // Keeps every 8th pixel on each axis; for example, 4000x3000 decodes to 500x375.
                options.inSampleSize = 8;
                Bitmap bitmap = BitmapFactory.decodeFile(imageFile, options);
                // When the file decode yields null, the image is read through the content resolver
                // from uri at full size.
                if (bitmap == null) {
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                }

                // The original is removed before the thumbnail is written, so after this point
                // only thumbPath can hold the photo.
                new File(imageFile).delete();

                thumbPath = Utils.getLocalStoragePath() + System.currentTimeMillis() + ".jpg";
                // Parent directory taken as the text before the last '/'.
                File mFolder = new File(thumbPath.substring(0, thumbPath.lastIndexOf('/')));
                if (!mFolder.exists())
                    mFolder.mkdir();
                File f = new File(thumbPath);
                out = new FileOutputStream(f);
                // Keeps the aspect ratio with integer division: 500x375 gives 375*800/500 = 600,
                // so 800x600.
                if (bitmap != null)
                    getResizedBitmap(bitmap, 800, bitmap.getHeight() * 800 / bitmap.getWidth()).compress(Bitmap.CompressFormat.JPEG, 90, out);
                else
                    runOnUiThread(() -> Utils.showToast(FactorActivity.this, "برای گرفتن عکس لطفا از دوربین اصلی استفاده نمایید"));
                out.flush();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
                thumbPath = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the main thread; on success the dialog stays open until the upload callback
            // closes it.
            if (thumbPath == null) {
                dialog.cancel();
                Utils.showToast(FactorActivity.this, "مشکلی در ارسال اطلاعات به‌وجود آمد!");
            } else
                uploadFactorWithImage();
        }

        /**
         * Scales by newWidth/width and newHeight/height, for example 800/500 = 1.6 on each axis.
         * It recycles the source, so the caller must not use bm afterwards.
         */
        private Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
            int width = bm.getWidth();
            int height = bm.getHeight();
            float scaleWidth = ((float) newWidth) / width;
            float scaleHeight = ((float) newHeight) / height;

            Matrix matrix = new Matrix();

            matrix.postScale(scaleWidth, scaleHeight);
            Bitmap resizedBitmap = Bitmap.createBitmap(
                    bm, 0, 0, width, height, matrix, false);

            bm.recycle();
            return resizedBitmap;
        }
    }


}
