/*
 * Shows the driver's truck details from a ProfileModel passed as the "profile" argument and lets
 * the driver replace the truck photo. onCreate reads the model and injects settings and api.
 * onCreateView inflates the layout once, binds views with ButterKnife, fills in the plate, brand,
 * card, type and load classes, and loads the current picture with Glide. The photo button opens a
 * bottom sheet, and both the gallery path and the camera path end in onActivityResult, which
 * writes the image to a cache file and passes it to uploadTruckImage. A successful upload shows
 * the new picture and stores its server name back into profileModel.
 */
package com.fennolia.driver.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fennolia.driver.R;
import com.fennolia.driver.api.Api;
import com.fennolia.driver.api.model.ProfileModel;
import com.fennolia.driver.app.App;
import com.fennolia.driver.helper.Settings;
import com.fennolia.driver.helper.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class TruckInfoFragment extends BaseFragment {

    /**
     * These request codes are distinct so that onActivityResult and onRequestPermissionsResult can
     * tell the gallery, camera and permission replies apart.
     */
    private static final int PICK_IMAGE = 555;
    private static final int CAMERA_REQUEST = 666;
    private static final int CAMERA_PERMISSION_CODE = 777;

    View view;
    TextView plaque_num_1;
    TextView plaque_num_2;
    TextView plaque_num_3;
    TextView plaque_num_4;
    TextView brand;
    TextView truck_card;
    TextView truck_mode;
    TextView classes;
    TextView iran;
    View dash;
    View plaque_layout;
    ImageView truckImage;
    View updatePhoto;

    ProfileModel profileModel;
    @Inject
    Settings settings;
    @Inject
    Api api;

    /**
     * The profile is stored as a Parcelable under the key "profile", which onCreate reads back
     * from the arguments.
     */
    public static TruckInfoFragment newInstance(ProfileModel profileModel) {
        TruckInfoFragment fragment = new TruckInfoFragment();
        Bundle args = new Bundle();
        args.putParcelable("profile",profileModel);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the model and the injected fields must be set here, because onCreateView reads the
        // model and the upload path uses settings and api.
        profileModel = getArguments().getParcelable("profile");
        ((App)getActivity().getApplication()).getAppComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation, binding and listener setup happen only once. Later calls return the same
        // view, so changes inside this block affect only the first creation.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_truck_info, container, false);
            ButterKnife.bind(this, view);
            // A plate with no fourth part hides the whole plate block, but its texts and colours
            // are still set below.
            if(profileModel.getPlaque_4() == null || profileModel.getPlaque_4().isEmpty()){
                plaque_layout.setVisibility(View.GONE);
            }


            plaque_num_1.setText(profileModel.getPlaque_1());
            plaque_num_2.setText(profileModel.getPlaque_2());
            plaque_num_3.setText(profileModel.getPlaque_3());
            plaque_num_4.setText(profileModel.getPlaque_4());
            // The plate colours depend on the letter in the second part of the plate
            String second_plaque = profileModel.getPlaque_2();
            // The first and third listed letters give a white background with black text, the
            // second gives a green background with white text, and any other value gives a
            // black-outlined background with black text.
            switch (second_plaque){
                case "ع" : {
                    setPlaqueColor(ContextCompat.getColor(getActivity(),android.R.color.black));
                    plaque_layout.setBackgroundResource(R.drawable.white_background);
                    break;
                }
                case "ث" : {
                    plaque_layout.setBackgroundResource(R.drawable.green_background);
                    setPlaqueColor(ContextCompat.getColor(getActivity(),R.color.white));
                    break;
                }
                case "ک" : {
                    plaque_layout.setBackgroundResource(R.drawable.white_background);
                    setPlaqueColor(ContextCompat.getColor(getActivity(),android.R.color.black));
                    break;
                }
                default :{
                    plaque_layout.setBackgroundResource(R.drawable.stroke_black_background);
                    setPlaqueColor(ContextCompat.getColor(getActivity(),android.R.color.black));
                }
            }
            brand.setText(profileModel.getBrand_title());
            truck_card.setText(profileModel.getCar_smart_card());
            truck_mode.setText(profileModel.getTruck_title());
            // Joins the load classes with a space and an Arabic comma between items and none after
            // the last. For example, [A, B, C] gives "A ،B ،C", and an empty list gives an empty
            // string.
            String classes_text = "";
            for (int i = 0 ; i < profileModel.getBarClasses().size();i++){
                classes_text += profileModel.getBarClasses().get(i);
                if (i< profileModel.getBarClasses().size() -1 ){
                    classes_text += " ،";
                }
            }
            // The stored picture name is appended to a fixed base address and the image is shown
            // centre-cropped.
            Glide.with(this).load("https://app.example/assests/trucks/" + profileModel.getPicture_truck()).centerCrop().into(truckImage);
            updatePhoto.setOnClickListener(v-> {
                showSetImageSourceDialog();
            });
            classes.setText(classes_text);
        }
        return view;
    }
    /**
     * Each choice dismisses the sheet first, and both choices return their result through
     * onActivityResult.
     */
    public void showSetImageSourceDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(getContext());
        dialog.setContentView(R.layout.dialog_choose_image_source);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // create some OnClickListeners
        dialog.findViewById(R.id.gallery).setOnClickListener(v -> {
            dialog.dismiss();
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            photoPickerIntent.setType("image/*");
            startActivityForResult(photoPickerIntent, PICK_IMAGE);
        });
        dialog.findViewById(R.id.camera).setOnClickListener(v -> {
            dialog.dismiss();
            // Below API 23 permissions are granted at install time, so the camera opens at once.
            // On newer versions it opens only if CAMERA is already granted; otherwise a permission
            // request is sent and onRequestPermissionsResult continues the flow.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || getActivity().checkSelfPermission(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, CAMERA_REQUEST);
            } else {
                requestPermissions(new String[]{android.Manifest.permission.CAMERA}, CAMERA_PERMISSION_CODE);
            }
        });
        dialog.show();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_PERMISSION_CODE) {
            // Only the first result is checked because a single permission was requested. An empty
            // array, as after an interrupted request, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, CAMERA_REQUEST);
            } else {
                Utils.showToast(getActivity(), "دسترسی به دوربین صادر نشد!");
            }
        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result other than RESULT_OK is ignored for both request codes.
        if (Activity.RESULT_OK != resultCode)
            return;


        if (requestCode == PICK_IMAGE) {
            OutputStream out = null;
            File f = null;
            InputStream inputStream = null;

                // The copy goes to a cache file named from the current milliseconds, such as
                // 1000.jpg.
                f = new File(getActivity().getCacheDir(), System.currentTimeMillis() + ".jpg");
            try {
                inputStream = getActivity().getContentResolver().openInputStream(data.getData());

                out = new FileOutputStream(f);
                byte buf[] = new byte[1024];
                int len;
                // Copies in chunks of up to 1024 bytes until read returns 0 or -1. For example, a
                // 2500-byte image may be read as 1024, 1024 and 452 bytes.
                while ((len = inputStream.read(buf)) > 0)
                    out.write(buf, 0, len);
            } catch (Exception e) {
                e.printStackTrace();
                // Clearing f marks the copy as failed, so the finally block skips the upload.
                f = null;
                Utils.showToast(getActivity(), "مشکلی در ارسال اطلاعات به\u200cوجود آمد!");
            } finally {
                try {
                    if (out != null) out.close();
                    if (inputStream != null) inputStream.close();
                    // The upload starts only after the output stream is closed, so the file is
                    // complete when it is read.
                    if (f != null) uploadTruckImage(f);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (requestCode == CAMERA_REQUEST) {
            try {
                // The capture intent sets no output URI, so the photo arrives as a Bitmap in the
                // "data" extra.
                final Bitmap photo = (Bitmap) data.getExtras().get("data");
                FileOutputStream fOut = null;
                File file = new File(getActivity().getCacheDir(), System.currentTimeMillis() + ".jpg");
                try {
                    fOut = new FileOutputStream(file.getAbsolutePath());
                    // Compressed as JPEG at quality 99 into the cache file, which the finally
                    // block uploads once the stream has closed.
                    photo.compress(Bitmap.CompressFormat.JPEG, 99, fOut);

                } catch (Exception e) {
                    e.printStackTrace();
                    file = null;
                    Utils.showToast(getActivity(), "مشکلی در ارسال اطلاعات به\u200cوجود آمد!");
                } finally {
                    try {
                        if (fOut != null) fOut.close();
                        if (file != null) uploadTruckImage(file);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            } catch (Exception e) {
                // A failure while reading the extra or creating the file is only logged, and no
                // toast or upload follows.
                e.printStackTrace();
            }
        }
    }
    /**
     * Sends the file as the multipart part "picture_truck", named from the time, the driver ID and
     * "1.jpg"; for example, time 1000 and ID 42 give 1000421.jpg. It also sends three text parts:
     * an MD5 of the driver ID, the timestamp and the fixed word setPicTruck; the timestamp itself;
     * and the driver ID. A progress dialog stays up while the request runs on the io scheduler,
     * and results are handled on the main thread.
     */
    private void uploadTruckImage (File file) {
        RequestBody requestFilePicture = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part bodyPicture = MultipartBody.Part.createFormData("picture_truck", System.currentTimeMillis() + settings.getDriverID() + "1.jpg", requestFilePicture);
        String now = Utils.getCurrentTimestamp();
        MediaType text = MediaType.parse("text/plain");
         Dialog dialog =  Utils.progressDialog(getActivity(),"در حال ارسال...");
        api.sendPictureTruck(RequestBody.create(text, Utils.md5(settings.getDriverID() + now + "setPicTruck")),
                RequestBody.create(text,now),
                RequestBody.create(text,settings.getDriverID()),
                bodyPicture)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sendPictureTruckModel -> {
                    // Only a "succ" status shows the local file and stores the server's picture
                    // name. Any other status just closes the dialog.
                    if (sendPictureTruckModel.getStatus().equals("succ")){
                        Glide.with(this).load(file).centerCrop().into(truckImage);
                        profileModel.setPicture_truck(sendPictureTruckModel.getPic());
                    }
                    dialog.cancel();
                },throwable -> {
                    // If the fragment has been detached by the time an error arrives, nothing else
                    // is done.
                    if (getActivity() == null) return;
                    dialog.cancel();
                    Utils.showToast(getActivity(), "مشکلی در ارسال اطلاعات به\u200cوجود آمد!");
                });
    }
    /**
     * Applies one colour to the four plate parts and the iran label, and uses it as the dash's
     * background.
     */
    private void setPlaqueColor (int color){
        plaque_num_1.setTextColor(color);
        plaque_num_2.setTextColor(color);
        plaque_num_3.setTextColor(color);
        plaque_num_4.setTextColor(color);
        iran.setTextColor(color);
        dash.setBackgroundColor(color);
    }
}
