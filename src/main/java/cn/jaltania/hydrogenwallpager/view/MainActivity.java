/*
 * Runs the main screen: it measures the real display, gives the layout sizes and observable models
 * to the binding, and has the presenter recheck settings on every resume. Choosing a picture goes
 * through a pick intent and then a crop intent that writes a fixed temp file; the decoded crop
 * becomes the top bitmap, its palette swatches become the colour list, and the first swatch paints
 * the bottom part. Tapping a swatch or changing a setting repaints the bottom, and save, share and
 * set-as-wallpaper each compose both bitmaps into one screen-sized image.
 */
package cn.jaltania.hydrogenwallpager.view;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cn.jaltania.hydrogenwallpager.R;
import cn.jaltania.hydrogenwallpager.databinding.ActivityMainBinding;
import cn.jaltania.hydrogenwallpager.databinding.ItemColorBinding;
import cn.jaltania.hydrogenwallpager.model.ColorModel;
import cn.jaltania.hydrogenwallpager.model.Constants;
import cn.jaltania.hydrogenwallpager.model.ImageModel;
import cn.jaltania.hydrogenwallpager.model.LayoutParamsModel;
import cn.jaltania.hydrogenwallpager.model.LoadModel;
import cn.jaltania.hydrogenwallpager.presenter.BySettingsPresenter;
import cn.jaltania.hydrogenwallpager.presenter.BySettingsPresenterImpl;

/**
 * The main screen: the chosen picture on top, a colour taken from it below, and the menu that
 * saves, shares or sets the two as the wallpaper.
 */
public class MainActivity extends AppCompatActivity implements MainView {
    /**
     * Request codes that tell the pick result from the crop result in onActivityResult.
     */
    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_CROP = 2;
    /**
     * The level's lower edge keeps this share of the colour's brightness.
     */
    private static final float LEVEL_BRIGHTNESS = 0.7f;
    /**
     * Black with partial alpha; the shadow band fades from it to fully transparent.
     */
    private static final int SHADOW_COLOR = 0x66000000;

    private final ImageModel mImageModel = new ImageModel();
    private final LoadModel mLoadModel = new LoadModel();
    private final List<ColorModel> mColors = new ArrayList<>();
    private ActivityMainBinding mBinding;
    private LayoutParamsModel mLayoutParams;
    private BySettingsPresenter mPresenter;
    /**
     * Full display width from the real metrics; used for the crop aspect, the bottom bitmap and
     * the wallpaper.
     */
    private int mScreenWidth;
    /**
     * The colour last painted into the bottom part, kept so a settings change can repaint with the
     * new options.
     */
    private int mColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        DisplayMetrics metrics = new DisplayMetrics();
        // Real metrics include the system bars, so the height is that of the whole screen rather
        // than of the app window.
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        mScreenWidth = metrics.widthPixels;
        // Looks up the platform's own dimension by name; where it does not exist the id is 0 and
        // the margin stays 0.
        int navigationBarId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        int navigationBarHeight = navigationBarId == 0 ? 0 : getResources().getDimensionPixelSize(navigationBarId);
        mLayoutParams = new LayoutParamsModel(metrics.heightPixels, navigationBarHeight);

        mBinding.setImgModel(mImageModel);
        mBinding.setLoadModel(mLoadModel);
        mBinding.setEventHandler(new ImageHandler());
        mBinding.setLayoutParams(mLayoutParams);
        mBinding.colorRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mBinding.colorRecycler.setAdapter(new ColorAdapter());
        // Created last but before the first onResume, which calls it.
        mPresenter = new BySettingsPresenterImpl(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the presenter recheck the stored settings on each return to this screen; the
        // setting callbacks below repaint the bottom.
        mPresenter.checkPreferences();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or crop stops here, before data is read, since data can then be null;
        // the screen stays as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_PICK) {
            // The aspect is screen width to rounded top height, e.g. 1080 to 820, so the crop fits
            // the top part without distortion; the crop writes its output to a fixed temp file.
            Intent crop = new Intent(Constants.ACTION_CROP);
            crop.setDataAndType(data.getData(), Constants.TYPE_IMAGE);
            crop.putExtra("crop", "true");
            crop.putExtra("aspectX", mScreenWidth);
            crop.putExtra("aspectY", Math.round(mLayoutParams.topHeight));
            crop.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Constants.TEMP_PATH)));
            startActivityForResult(crop, REQUEST_CROP);
        } else if (requestCode == REQUEST_CROP) {
            // The crop result carries no bitmap; the picture is read from the file the crop wrote.
            onPictureCropped(BitmapFactory.decodeFile(Constants.TEMP_PATH));
        }
    }

    private void onPictureCropped(Bitmap picture) {
        mImageModel.top.set(picture);
        // Swatch bitmaps are a dp size turned into pixels: 40 dp at density 2.0 would give 80
        // pixels square.
        int size = Math.round(Constants.COLOR_SIZE_DP * getResources().getDisplayMetrics().density);
        // Replaces the previous picture's colours rather than adding to them.
        mColors.clear();
        for (Palette.Swatch swatch : Palette.from(picture).generate().getSwatches()) {
            Bitmap color = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            // Each swatch is stored as a solid bitmap, so its colour can be read back from any
            // pixel by colorOf.
            color.eraseColor(swatch.getRgb());
            mColors.add(new ColorModel(color));
        }
        // Every row is rebound, since the whole list changed at once.
        mBinding.colorRecycler.getAdapter().notifyDataSetChanged();
        // The first swatch gives the starting bottom colour; the list must hold at least one
        // swatch here, or get(0) throws.
        drawBottom(colorOf(mColors.get(0)));
        // Cleared only after both bitmaps are set, so views bound to the flag switch from the
        // first screen to the colour list and menu.
        mLoadModel.isFirstLoad.set(false);
    }

    /**
     * Reads the colour back from the solid swatch bitmap, so ColorModel needs no separate int.
     */
    private static int colorOf(ColorModel model) {
        return model.color.get().getPixel(0, 0);
    }

    /**
     * Draws the bottom part in the colour: shaded darker downwards with level on, under a shadow
     * band along its top edge with shadow on.
     */
    private void drawBottom(int color) {
        // Stored first so redrawBottom can repeat this drawing with the same colour.
        mColor = color;
        int height = Math.round(mLayoutParams.bottomHeight);
        Bitmap bottom = Bitmap.createBitmap(mScreenWidth, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bottom);
        Paint paint = new Paint();
        if (mPresenter.isLevelEnabled()) {
            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            // Only the brightness falls: a colour with brightness 0.8 fades to 0.56 at the bottom
            // edge, keeping hue and saturation.
            hsv[2] *= LEVEL_BRIGHTNESS;
            paint.setShader(new LinearGradient(0, 0, 0, height, color, Color.HSVToColor(hsv), Shader.TileMode.CLAMP));
            canvas.drawPaint(paint);
        } else {
            canvas.drawColor(color);
        }
        if (mPresenter.isShadowEnabled()) {
            // The same Paint is reused with its shader swapped, and the band is drawn over the
            // fill already painted, from the top edge down SHADOW_HEIGHT_PX pixels.
            paint.setShader(new LinearGradient(0, 0, 0, Constants.SHADOW_HEIGHT_PX, SHADOW_COLOR, Color.TRANSPARENT, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, mScreenWidth, Constants.SHADOW_HEIGHT_PX, paint);
        }
        // Setting the observable field updates the bound bottom image.
        mImageModel.bottom.set(bottom);
    }

    private void redrawBottom() {
        // Before the first picture there is no colour to repaint, so setting changes are ignored
        // until then.
        if (!mLoadModel.isFirstLoad.get()) {
            drawBottom(mColor);
        }
    }

    /**
     * @return the top picture over the bottom part, as the screen shows them
     */
    private Bitmap makeWallpaper() {
        // Uses the same rounded top height as the layout plus the bottom bitmap's own height, e.g.
        // 820 and 1180 make a 2000-pixel-tall image.
        int topHeight = Math.round(mLayoutParams.topHeight);
        Bitmap bottom = mImageModel.bottom.get();
        Bitmap wallpaper = Bitmap.createBitmap(mScreenWidth, topHeight + bottom.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(wallpaper);
        // The cropped picture is scaled into the top rectangle whatever size the crop returned;
        // the bottom is drawn unscaled just under it.
        canvas.drawBitmap(mImageModel.top.get(), null, new Rect(0, 0, mScreenWidth, topHeight), null);
        canvas.drawBitmap(bottom, 0, topHeight, null);
        return wallpaper;
    }

    private File saveWallpaper() throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), Constants.FOLDER_NAME);
        // The mkdirs result is ignored; if the folder can't be made, the stream below throws and
        // the IOException reaches the caller.
        folder.mkdirs();
        // Named by local time to the second, so two saves within the same second share a name and
        // the later one overwrites the first.
        File file = new File(folder, new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // The stream is closed by the try block even when compress or the write fails.
            makeWallpaper().compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    @Override
    public SharedPreferences getDefaultPrivateSharedPreferences() {
        // A named private file rather than the default one, so every reader must use the same
        // string resource.
        return getSharedPreferences(getString(R.string.default_pre_name), MODE_PRIVATE);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onShadowSetting(boolean isEnabled) {
        // The new value is not used here; drawBottom reads both settings from the presenter
        // itself.
        redrawBottom();
    }

    @Override
    public void onLevelSetting(boolean isEnabled) {
        redrawBottom();
    }

    /**
     * The main screen's click handlers, bound by ActivityMainBinding.
     */
    public class ImageHandler {

        /**
         * The result returns to onActivityResult under REQUEST_PICK, which then starts the crop.
         */
        public void onSelectImage(View view) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType(Constants.TYPE_IMAGE);
            startActivityForResult(intent, REQUEST_PICK);
        }

        public void save(View view) {
            try {
                // Any write failure shows the failure toast instead of the path.
                String path = saveWallpaper().getPath();
                Toast.makeText(MainActivity.this, getString(R.string.saved_to, path), Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                Toast.makeText(MainActivity.this, R.string.save_failed, Toast.LENGTH_SHORT).show();
            }
        }

        public void share(View view) {
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType(Constants.TYPE_IMAGE);
                // Shares a file URI of a freshly saved copy, so each share also leaves a file in
                // the save folder.
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(saveWallpaper()));
                startActivity(Intent.createChooser(intent, getString(R.string.share)));
            } catch (IOException e) {
                Toast.makeText(MainActivity.this, R.string.save_failed, Toast.LENGTH_SHORT).show();
            }
        }

        public void setAsWallpaper(View view) {
            try {
                // Sets the composed bitmap directly without saving a file; an IOException from the
                // manager shows the failure toast.
                WallpaperManager.getInstance(MainActivity.this).setBitmap(makeWallpaper());
                Toast.makeText(MainActivity.this, R.string.set_wallpaper_done, Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                Toast.makeText(MainActivity.this, R.string.set_wallpaper_failed, Toast.LENGTH_SHORT).show();
            }
        }

        public void openSettings(View view) {
            startActivity(new Intent(MainActivity.this, SettingsActivity.class));
        }
    }

    /**
     * Reads the shared mColors on each call, so it only stays in step when changes to the list are
     * followed by a notify call, as onPictureCropped does.
     */
    private class ColorAdapter extends RecyclerView.Adapter<ColorHolder> {

        @Override
        public ColorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ColorHolder(ItemColorBinding.inflate(getLayoutInflater(), parent, false));
        }

        @Override
        public void onBindViewHolder(ColorHolder holder, int position) {
            final ColorModel model = mColors.get(position);
            holder.binding.setColorModel(model);
            // Applies the binding now, so the row shows its colour before it is laid out rather
            // than on a later frame.
            holder.binding.executePendingBindings();
            // The listener captures the row's model, not its position, and repaints the bottom
            // with that colour.
            holder.itemView.setOnClickListener(v -> drawBottom(colorOf(model)));
        }

        @Override
        public int getItemCount() {
            return mColors.size();
        }
    }

    private static class ColorHolder extends RecyclerView.ViewHolder {
        final ItemColorBinding binding;

        ColorHolder(ItemColorBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
