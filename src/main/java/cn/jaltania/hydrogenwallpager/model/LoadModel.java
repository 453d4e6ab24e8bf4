/*
 * Holds a flag that is true until the first cropped picture is shown.
 */
package cn.jaltania.hydrogenwallpager.model;

import android.databinding.ObservableField;

/**
 * Whether the main screen still waits for its first picture.
 */
public class LoadModel {
    public final ObservableField<Boolean> isFirstLoad = new ObservableField<>(true);
}
