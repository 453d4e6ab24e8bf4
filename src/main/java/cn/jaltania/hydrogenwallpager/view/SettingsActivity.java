/*
 * Shows the preference screen from R.xml.preference, stored in a private SharedPreferences file
 * named by R.string.default_pre_name. A click on the donate key copies a message to the clipboard
 * and launches a payment app if it is installed, or shows a toast if not. The about key opens a
 * dialog. Every click, handled or not, is then passed to the superclass.
 */
package cn.jaltania.hydrogenwallpager.view;

import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import cn.jaltania.hydrogenwallpager.R;
import cn.jaltania.hydrogenwallpager.model.Constants;
import cn.jaltania.hydrogenwallpager.utils.SystemUtil;

public class SettingsActivity extends AppCompatPreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Mode and name are set before addPreferencesFromResource so the inflated preferences read
        // and write this private file.
        getPreferenceManager().setSharedPreferencesMode(MODE_PRIVATE);
        getPreferenceManager().setSharedPreferencesName(getString(R.string.default_pre_name));
        addPreferencesFromResource(R.xml.preference);
        // setNavigationBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        // Keys are matched against string resources; calling equals on the resource string returns
        // false for a preference with no key.
        final String sDonate = getString(R.string.s_donate);
        final String sAbout = getString(R.string.s_about);
        final String key = preference.getKey();

        if (sDonate.equals(key)) {
            // getLaunchIntentForPackage returns null for a package that isn't installed, so
            // installation is checked before launching.
            if (SystemUtil.isAppInstalled(this, Constants.ALIPAY_PKG_NAME)) {
                SystemUtil.addTextToClipboard(this, Constants.MY_ALIPAY_ZHI);
                Toast.makeText(this, R.string.opening_alipay, Toast.LENGTH_SHORT).show();
                startActivity(getPackageManager().getLaunchIntentForPackage(Constants.ALIPAY_PKG_NAME));
            } else {
                Toast.makeText(this, R.string.alipay_not_installed, Toast.LENGTH_SHORT).show();
            }
        } else if (sAbout.equals(key)) {
            String aboutContent = getString(R.string.about_content);
            // The null listener makes the positive button only dismiss the dialog.
            new AlertDialog.Builder(this).setTitle("关于").setMessage(aboutContent).setPositiveButton("确定", null).create().show();
        }
        // Returning the superclass result keeps the default click handling for every preference,
        // including the two handled above.
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

}
