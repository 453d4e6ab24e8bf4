/*
 * Holds one palette colour as an observable solid bitmap for a list row, with a static helper that
 * puts a bitmap into the circular image view.
 */
package cn.jaltania.hydrogenwallpager.model;

import android.databinding.ObservableField;
import android.graphics.Bitmap;

import cn.jaltania.hydrogenwallpager.components.CircleImageView;

/**
 * One colour of the list: a square bitmap filled with it.
 */
public class ColorModel {
    public final ObservableField<Bitmap> color;

    public ColorModel(Bitmap color) {
        this.color = new ObservableField<>(color);
    }

    public static void setColor(CircleImageView view, Bitmap bitmap) {
        view.setImageBitmap(bitmap);
    }
}
