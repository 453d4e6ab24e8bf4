/*
 * Lets a presenter reach the preferences and a context and report the shadow and level switches
 * back, without depending on the activity itself.
 */
package cn.jaltania.hydrogenwallpager.view;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The main screen as its presenter sees it.
 */
public interface MainView {

    /**
     * @return the private preferences that the settings screen writes
     */
    SharedPreferences getDefaultPrivateSharedPreferences();

    Context getContext();

    void onShadowSetting(boolean isEnabled);

    void onLevelSetting(boolean isEnabled);
}
