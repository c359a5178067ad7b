/*
 * Checks the truck-info page reached from the drawer's profile entry. It verifies the plate
 * colours chosen from each driver's plate letter, and the truck photo picked from the gallery or
 * taken by camera, which must be sent to the test server and written back into the ProfileModel
 * held in the fragment's arguments. Uploads are verified by fetching the stored file over HTTP
 * from the server's files/ path. The second test feeds an unreadable file and then a stopped
 * server, and expects the profile's picture name to stay unchanged.
 */
package com.fennolia.driver;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.fennolia.driver.api.model.ProfileModel;
import com.fennolia.driver.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TruckInfoTest extends AppTestCase {

    @Test
    public void plateColoursFollowTheLetterAndAPhotoFromGalleryOrCameraIsUploaded() throws Exception {
        MainActivity main = openTruckInfo("1", "09120000001", "1"); // plate letter ع: black on white
        assertEquals(Color.WHITE, plateBackground(main));
        assertEquals(Color.BLACK, ((TextView) main.findViewById(R.id.plaque_num_1)).getCurrentTextColor());

        // main is reassigned to a fresh screen for driver 2, so every later call works on that
        // driver's page.
        main = openTruckInfo("2", "09120000002", "2"); // ث: white on green
        assertEquals(main.getColor(R.color.baseColorGreen), plateBackground(main));
        assertEquals(Color.WHITE, ((TextView) main.findViewById(R.id.iran)).getCurrentTextColor());
        assertEquals("ث", ((TextView) main.findViewById(R.id.plaque_num_2)).getText().toString());
        Fragment truckInfo = main.getSupportFragmentManager().findFragmentById(R.id.fl_main_container);
        // The test relies on this being the object the fragment updates, because it waits for its
        // picture name to change.
        ProfileModel profile = truckInfo.getArguments().getParcelable("profile");

        byte[] picture = smallPng();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The shadow content resolver now returns these PNG bytes for the content URI, so the app
        // reads a real image from the gallery pick.
        shadowOf(main.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(picture));
        Intent pick = choose(main, R.id.gallery);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        waitUntil("gallery photo stored", () -> !profile.getPicture_truck().isEmpty());
        // The bytes must match exactly, so the gallery path has to upload the picked file
        // unchanged.
        assertArrayEquals(picture, stored(profile.getPicture_truck()));

        // The first name is kept so that the camera upload can be detected by a different name.
        String first = profile.getPicture_truck();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent camera = choose(main, R.id.camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888)));
        waitUntil("camera photo stored", () -> !profile.getPicture_truck().equals(first));
        assertTrue(stored(profile.getPicture_truck()).length > 0);
    }

    private MainActivity openTruckInfo(String id, String phone, String truck) {
        signIn(id, phone, truck);
        MainActivity main = start(MainActivity.class, new Intent());
        // Index 2 of the drawer is the profile. truck_info is clicked only once it has a click
        // listener, which shows the profile page has been bound.
        row(main.findViewById(R.id.rv_drawer), 2).performClick(); // profile
        waitUntil("profile", () -> main.findViewById(R.id.truck_info).hasOnClickListeners());
        main.findViewById(R.id.truck_info).performClick();
        return main;
    }

    private static int plateBackground(Activity main) {
        // The background's ColorStateList default is the fill colour; a background that is not a
        // GradientDrawable makes this throw ClassCastException.
        return ((GradientDrawable) main.findViewById(R.id.plaque_layout).getBackground()).getColor().getDefaultColor();
    }

    private static Intent choose(MainActivity main, int source) {
        // Opens the photo sheet, clicks the gallery or camera entry in the latest dialog, and
        // returns the intent that click started. getNextStartedActivity removes that intent from
        // the queue, so each call sees a new one.
        main.findViewById(R.id.update_photo).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(source).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private byte[] stored(String name) throws Exception {
        // Reads the uploaded file back from the server by its stored name; readAllBytes needs Java
        // 9 or later.
        try (InputStream in = new URL(server.baseUrl() + "files/" + name).openStream()) {
            return in.readAllBytes();
        }
    }

    private static byte[] smallPng() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 4 by 3 RGB image, all black since its pixels start at zero, gives valid PNG bytes
        // without any file on disk.
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    @Test
    public void aPictureThatCannotBeReadOrSentLeavesTheTruckPictureAndSaysSo() throws Exception {
        MainActivity main = openTruckInfo("1", "09120000001", "1");
        Fragment truckInfo = main.getSupportFragmentManager().findFragmentById(R.id.fl_main_container);
        ProfileModel profile = truckInfo.getArguments().getParcelable("profile");
        String before = profile.getPicture_truck();
        Intent pick = choose(main, R.id.gallery);
        // A file URI in the cache directory with no file behind it cannot be read, so the picture
        // name must stay as it was.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(main.getCacheDir(), "gone.jpg"))));
        // A short idle is used instead of a wait, because nothing is expected to change.
        idleFor(100);
        assertEquals(before, profile.getPicture_truck());

        // Earlier toasts are cleared so that the wait below matches only the network failure.
        ShadowToast.reset();
        server.stop();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(main.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(smallPng()));
        pick = choose(main, R.id.gallery);
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        waitForToast("مشکلی در ارسال اطلاعات به\u200cوجود آمد!");
        // The upload failure must leave the profile's picture name untouched as well as show the
        // toast.
        assertEquals(before, profile.getPicture_truck());
    }
}
