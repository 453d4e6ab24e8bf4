/*
 * Holds the wallpaper's two bitmaps as observable fields, both empty at first, so bound views
 * follow each set; a static helper loads a bitmap into an ImageView.
 */
package cn.jaltania.hydrogenwallpager.model;

import android.databinding.ObservableField;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * The two parts of the wallpaper: the chosen picture on top and the coloured part below it.
 */
public class ImageModel {
    public final ObservableField<Bitmap> top = new ObservableField<>();
    public final ObservableField<Bitmap> bottom = new ObservableField<>();

    public static void setImgSrc(ImageView view, Bitmap bitmap) {
        view.setImageBitmap(bitmap);
    }
}
