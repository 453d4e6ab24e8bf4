/*
 * Exercises the settings screen under Robolectric by tapping list entries as a user would, then
 * checking the stored preference, clipboard, toast, started activity or dialog that the tap
 * produced. Before every test, setUp builds a fresh activity and drains the main looper. The tap
 * helper finds an entry by its key string, clicks it, and drains the looper again so queued work
 * finishes before any assertion runs. The two donate tests differ only in whether a package with a
 * launcher activity is registered first.
 */
package cn.jaltania.hydrogenwallpager.view;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.Preference;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import cn.jaltania.hydrogenwallpager.R;
import cn.jaltania.hydrogenwallpager.model.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private SettingsActivity activity;

    @Before
    public void setUp() {
        // setup() carries the activity through create, start and resume, so the preference list is
        // populated before tap reads it.
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Running posted startup work here means each test begins from a settled state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the entry with the key, as a user taps it in the list.
     */
    private void tap(int keyId) {
        ListView list = activity.getListView();
        for (int i = 0; i < list.getCount(); i++) {
            // Every row is cast to Preference, so a row of any other type would fail here with a
            // ClassCastException.
            if (activity.getString(keyId).equals(((Preference) list.getItemAtPosition(i)).getKey())) {
                // performItemClick needs a row view, so one is built from the adapter for the
                // matching position.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getItemIdAtPosition(i));
                // Without this idle, toasts, dialogs or started activities posted by the click
                // handler might not exist yet when a test asserts on them.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails loudly rather than letting a test pass without any tap happening.
        throw new AssertionError("no entry " + activity.getString(keyId));
    }

    @Test
    public void aSwitchTappedOffIsStoredOff() {
        tap(R.string.s_shadow);

        String file = activity.getString(R.string.default_pre_name);
        String key = activity.getString(R.string.s_shadow);
        // The read defaults to true, so this passes only if false was actually written to the
        // named file.
        assertFalse(activity.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, true));
    }

    @Test
    public void donateWithAlipayCopiesTheTextAndOpensIt() {
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = Constants.ALIPAY_PKG_NAME;
        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        packageManager.installPackage(alipay);
        // A registered package alone gives no launch target; an activity with a MAIN/LAUNCHER
        // filter is added so the lookup finds this exact component.
        ComponentName launcher = new ComponentName(Constants.ALIPAY_PKG_NAME, "Launcher");
        packageManager.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(launcher, filter);

        tap(R.string.s_donate);

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(Constants.MY_ALIPAY_ZHI, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.opening_alipay), ShadowToast.getTextOfLatestToast());
        assertEquals(launcher, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void donateWithoutAlipaySaysSo() {
        // No such package is registered here, so the launch lookup comes back empty.
        tap(R.string.s_donate);

        assertEquals(activity.getString(R.string.alipay_not_installed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aboutShowsTheDialog() {
        tap(R.string.s_about);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog uses the appcompat layout, so the title is found by appcompat's id, not the
        // framework's.
        TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("关于", title.getText().toString());
        assertEquals(activity.getString(R.string.about_content), message.getText().toString());
    }
}
