/*
 * Drives the main screen under Robolectric as a user would: setUp builds and starts a fresh
 * activity for each test, and choosePicture plays the picker and the crop app by answering their
 * intents and writing a two-colour JPEG where the crop was told to. Tests then read bitmaps
 * straight from the bound image views and compare colours within a tolerance, since JPEG and the
 * palette shift them slightly. Saved files and the set wallpaper are checked against the same
 * screen-sized layout of picture over bottom part.
 */
package cn.jaltania.hydrogenwallpager.view;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import cn.jaltania.hydrogenwallpager.R;
import cn.jaltania.hydrogenwallpager.databinding.ActivityMainBinding;
import cn.jaltania.hydrogenwallpager.model.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Far apart in red and blue, so the palette yields distinct swatches and the 200 and 60
     * thresholds below can tell them apart.
     */
    private static final int RED = Color.rgb(230, 20, 20);
    private static final int BLUE = Color.rgb(20, 20, 230);

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // setup takes the activity through create, start, post-create, resume and visible, so
        // onResume has already run.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Lets posted main-looper work run before tests read heights and visibilities.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private Bitmap bitmapOf(int id) {
        // ImageView wraps even a null bitmap in a BitmapDrawable, so this can return null, as the
        // cancelled-pick test expects.
        return ((BitmapDrawable) ((ImageView) view(id)).getDrawable()).getBitmap();
    }

    /**
     * Each channel may differ by up to 24, so 0xe61414 and 0xd0201a pass with differences of 22,
     * 12 and 6; alpha is not compared.
     */
    private static void assertColorNear(int expected, int actual) {
        String message = Integer.toHexString(expected) + " ~ " + Integer.toHexString(actual);
        assertTrue(message, Math.abs(Color.red(expected) - Color.red(actual)) <= 24);
        assertTrue(message, Math.abs(Color.green(expected) - Color.green(actual)) <= 24);
        assertTrue(message, Math.abs(Color.blue(expected) - Color.blue(actual)) <= 24);
    }

    /**
     * Plays picker and crop: the crop writes a JPEG, red above and blue below, at its output.
     */
    private void choosePicture() throws IOException {
        ShadowActivity shadow = shadowOf(activity);
        view(R.id.choosePicture).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals(Constants.TYPE_IMAGE, pick.intent.getType());
        Uri picked = Uri.parse("content://media/external/images/media/1");
        // Feeding the pick result back makes the activity start the crop at once, which the next
        // lines read.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(Constants.ACTION_CROP, crop.intent.getAction());
        assertEquals(picked, crop.intent.getData());
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(Constants.TEMP_PATH, output.getPath());
        // The picture is 320 by 190 with red over the first 95 rows, so the top part shows red at
        // row 10 and blue at row 180.
        Bitmap picture = Bitmap.createBitmap(320, 190, Bitmap.Config.ARGB_8888);
        picture.eraseColor(BLUE);
        Paint red = new Paint();
        red.setColor(RED);
        new Canvas(picture).drawRect(0, 0, 320, 95, red);
        // The folder of the temp path may not exist yet, so it is made before writing.
        new File(output.getPath()).getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(output.getPath())) {
            picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // The activity ignores this result's data and reads the file written above.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        idle();
    }

    private int listedColor(int position) {
        RecyclerView list = (RecyclerView) view(R.id.colorRecycler);
        // Takes each laid-out row's first child as its circle; positions follow the laid-out rows,
        // not adapter items that are off screen.
        View circle = ((ViewGroup) list.getChildAt(position)).getChildAt(0);
        return ((BitmapDrawable) ((ImageView) circle).getDrawable()).getBitmap().getPixel(0, 0);
    }

    /**
     * The colour of the bottom part just under the shadow band, where the level has barely begun.
     */
    private int bottomColor() {
        // Row SHADOW_HEIGHT_PX is the first row below the shadow band.
        return bitmapOf(R.id.bottom).getPixel(10, Constants.SHADOW_HEIGHT_PX);
    }

    @Test
    public void startsOnTheFirstScreen() {
        assertEquals(View.VISIBLE, view(R.id.choosePicture).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.settingsIcon).getVisibility());
        assertEquals(View.GONE, view(R.id.colorRecycler).getVisibility());
        assertEquals(View.GONE, view(R.id.expandedMenu).getVisibility());
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        // Heights are 41% and 59% of the screen height, within one pixel of rounding.
        assertEquals(0.41 * screenHeight, view(R.id.top).getHeight(), 1);
        assertEquals(0.59 * screenHeight, view(R.id.bottom).getHeight(), 1);
    }

    @Test
    public void bindsBeforeALoadModelIsSet() {
        // Inflates a binding with no models set and runs its bindings; passing means no exception
        // is thrown.
        ActivityMainBinding binding = ActivityMainBinding.inflate(activity.getLayoutInflater());
        binding.executePendingBindings();
    }

    @Test
    public void choosingAPictureShowsItAndItsColours() throws IOException {
        choosePicture();

        assertColorNear(RED, bitmapOf(R.id.top).getPixel(10, 10));
        assertColorNear(BLUE, bitmapOf(R.id.top).getPixel(10, 180));
        RecyclerView list = (RecyclerView) view(R.id.colorRecycler);
        // Two distinct colours in the picture should yield at least two swatches.
        assertTrue(list.getAdapter().getItemCount() >= 2);
        boolean red = false;
        boolean blue = false;
        // Only laid-out rows are checked, through getChildCount, not every adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            int color = listedColor(i);
            red |= Color.red(color) > 200 && Color.blue(color) < 60;
            blue |= Color.blue(color) > 200 && Color.red(color) < 60;
        }
        assertTrue(red && blue);
        // The bottom starts in the first listed colour.
        assertColorNear(listedColor(0), bottomColor());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.VISIBLE, view(R.id.expandedMenu).getVisibility());
        assertEquals(View.GONE, view(R.id.choosePicture).getVisibility());
        assertEquals(View.GONE, view(R.id.settingsIcon).getVisibility());
    }

    @Test
    public void tappingAColourRedrawsTheBottom() throws IOException {
        choosePicture();
        RecyclerView list = (RecyclerView) view(R.id.colorRecycler);
        int other = 1;
        // Skips rows whose colour equals the first one, so the tap must change the bottom.
        while (listedColor(other) == listedColor(0)) {
            other++;
        }

        list.getChildAt(other).performClick();
        idle();

        assertColorNear(listedColor(other), bottomColor());
        assertNotEquals(listedColor(0), listedColor(other));
    }

    @Test
    public void aCancelledPickLeavesTheFirstScreen() {
        view(R.id.choosePicture).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // Cancelled with null data, which the activity must not read.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        idle();

        // No crop intent follows a cancelled pick.
        assertNull(shadow.getNextStartedActivityForResult());
        assertNull(bitmapOf(R.id.top));
        assertEquals(View.VISIBLE, view(R.id.choosePicture).getVisibility());
        assertEquals(View.GONE, view(R.id.colorRecycler).getVisibility());
    }

    @Test
    public void shadowAndLevelTurnedOffMakeTheBottomFlat() throws IOException {
        choosePicture();
        Bitmap shaded = bitmapOf(R.id.bottom);
        // The stored defaults leave the bottom shaded, so its top and bottom rows differ.
        assertNotEquals(shaded.getPixel(0, 0), shaded.getPixel(0, shaded.getHeight() - 1));

        // commit writes at once, so both values are stored before the resume reads them.
        activity.getDefaultPrivateSharedPreferences().edit()
                .putBoolean(activity.getString(R.string.s_shadow), false)
                .putBoolean(activity.getString(R.string.s_level), false)
                .commit();
        // Pausing and resuming makes onResume recheck the settings, which repaints the bottom.
        controller.pause().resume();
        idle();

        Bitmap flat = bitmapOf(R.id.bottom);
        int color = flat.getPixel(0, 0);
        assertColorNear(listedColor(0), color);
        // Every row of the last column must be the same colour: no gradient and no shadow band.
        for (int y = 0; y < flat.getHeight(); y++) {
            assertEquals(color, flat.getPixel(flat.getWidth() - 1, y));
        }
    }

    @Test
    public void bothSettingsButtonsOpenTheSettings() {
        // performClick works on the menu button even while its menu is gone;
        // getNextStartedActivity takes each started intent in turn.
        for (int id : new int[]{R.id.settingsIcon, R.id.settings}) {
            view(id).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    /**
     * Checks the wallpaper: the screen's size, the picture on top and the bottom part below.
     */
    private void assertIsTheWallpaper(Bitmap wallpaper) {
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        // The wallpaper must match the real screen size, not the app window's.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, wallpaper.getWidth());
        assertEquals(screenHeight, wallpaper.getHeight());
        assertColorNear(RED, wallpaper.getPixel(10, 10));
        Bitmap bottom = bitmapOf(R.id.bottom);
        // Compares against the bottom bitmap's last row rather than a fixed colour, since level
        // and shadow change it.
        assertColorNear(bottom.getPixel(10, bottom.getHeight() - 1), wallpaper.getPixel(10, screenHeight - 1));
    }

    private File savedFile() {
        File folder = new File(Environment.getExternalStorageDirectory(), Constants.FOLDER_NAME);
        File[] files = folder.listFiles();
        // Exactly one file is expected, so every save in a test adds one file to this folder.
        assertEquals(1, files.length);
        return files[0];
    }

    @Test
    public void saveWritesTheWallpaper() throws IOException {
        choosePicture();
        view(R.id.save).performClick();

        File file = savedFile();
        assertIsTheWallpaper(BitmapFactory.decodeFile(file.getPath()));
        // The toast must name the full saved path.
        assertTrue(ShadowToast.getTextOfLatestToast().contains(file.getPath()));
    }

    @Test
    public void shareSendsTheSavedFile() throws IOException {
        choosePicture();
        view(R.id.share).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Constants.TYPE_IMAGE, send.getType());
        // The shared stream must be the one file just saved.
        assertEquals(Uri.fromFile(savedFile()), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void setAsWallpaperSetsIt() throws IOException {
        choosePicture();
        view(R.id.set).performClick();

        WallpaperManager manager = WallpaperManager.getInstance(activity);
        // Robolectric's wallpaper manager keeps the system bitmap it was given, so the set image
        // can be checked like a saved file.
        assertIsTheWallpaper(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals(activity.getString(R.string.set_wallpaper_done),
                ShadowToast.getTextOfLatestToast());
    }
}
