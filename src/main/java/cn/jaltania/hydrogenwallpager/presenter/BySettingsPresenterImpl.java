/*
 * Tracks two boolean settings, shadow and level, read from the view's private SharedPreferences,
 * and tells the view when either one changes. The constructor caches both current values.
 * checkPreferences re-reads them, calls onShadowSetting or onLevelSetting only for a value that
 * differs from its cache, and updates that cache.
 */
package cn.jaltania.hydrogenwallpager.presenter;

import android.content.SharedPreferences;

import cn.jaltania.hydrogenwallpager.R;
import cn.jaltania.hydrogenwallpager.view.MainView;

/**
 * Implements of the base presenter
 */

public class BySettingsPresenterImpl implements BySettingsPresenter {

    private MainView mView;
    private SharedPreferences mPreferences;

    /**
     * Last values seen, compared with fresh reads in checkPreferences.
     */
    private boolean isShadowEnabled;
    private boolean isLevelEnabled;

    public BySettingsPresenterImpl(MainView view) {
        mView = view;
        mPreferences = mView.getDefaultPrivateSharedPreferences();

        // Sets the baseline, so a later check reports only changes made after construction.
        isShadowEnabled = isShadowEnabled();
        isLevelEnabled = isLevelEnabled();
    }

    @Override public void checkPreferences() {
        // Each getter reads preferences again, so this compares the cache with the stored value.
        if (isShadowEnabled != isShadowEnabled()) {
            isShadowEnabled = isShadowEnabled();
            mView.onShadowSetting(isShadowEnabled);
        }

        if (isLevelEnabled != isLevelEnabled()) {
            isLevelEnabled = isLevelEnabled();
            mView.onLevelSetting(isLevelEnabled);
        }
    }

    @Override public boolean isShadowEnabled() {
        return isChecked(R.string.s_shadow);
    }

    @Override public boolean isLevelEnabled() {
        return isChecked(R.string.s_level);
    }

    /**
     * check if the item of preference is checked. default return true.
     *
     * @param keyId the key resourceId
     * @return if the preference is checked
     */
    private boolean isChecked(int keyId) {
        String key = mView.getContext().getString(keyId);
        // A key that was never written reads as true, so both settings start enabled.
        return mPreferences.getBoolean(key, true);
    }
}
