/*
 * Contract for reading the shadow and level settings and reporting their changes.
 */
package cn.jaltania.hydrogenwallpager.presenter;

/**
 * The base presenter
 */

public interface BySettingsPresenter {

    void checkPreferences();

    boolean isShadowEnabled();

    boolean isLevelEnabled();
}
