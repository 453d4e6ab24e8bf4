/*
 * Runs the single launch method through JUnit so the Robolectric runner prepares the app, then
 * exits with 0 on success or 1 on failure after printing each failure's trace. launch finds the
 * launcher activity through the package's launch intent, drives it through setup, lets queued
 * main-thread work finish, and draws the decor view into a bitmap of the window's size.
 */
package cn.jaltania.hydrogenwallpager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test: starts the app under Robolectric as the launcher would, draws its window
 * into target/start.png and prints that path. Run by: mvn -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    public static void main(String[] args) {
        // Request.method runs only this one test under the class's Robolectric runner, which a
        // direct call to launch would not set up.
        Result result = new JUnitCore().run(Request.method(Launcher.class, "launch"));
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws IOException, ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The activity class is resolved by name from the package's launch entry rather than named
        // here.
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        View window = Robolectric.buildActivity(activity, intent).setup().get().getWindow().getDecorView();
        // Runs any work posted to the main looper, so the drawing shows the settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        // The decor view must already have a positive size here, since a bitmap of width or height
        // 0 cannot be created.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File file = new File("target/start.png").getAbsoluteFile();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The absolute path is the only output on standard out; failure traces go to standard
        // error.
        System.out.println(file);
    }
}
