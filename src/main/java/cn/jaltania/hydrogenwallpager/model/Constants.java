/*
 * Holds constants shared across the app: a crop intent action and image MIME type, a temporary
 * JPEG path, a package name and clipboard text used by the settings screen, and sizes in dp and
 * px.
 */
package cn.jaltania.hydrogenwallpager.model;

import android.os.Environment;

/**
 * Identities in this project
 */

public class Constants {

    public static final float TOP_PERCENT = 41.0f;
    public static final String FOLDER_NAME = "hydrogenwallpager";
    /**
     * Built once when the class loads, from the external storage root plus "/temp.jpg".
     */
    public static final String TEMP_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/temp.jpg";
    public static final String ALIPAY_PKG_NAME = "com.eg.android.AlipayGphone";
    /**
     * SettingsActivity copies this text to the clipboard before launching the package above.
     */
    public static final String MY_ALIPAY_ZHI = "#吱口令#长按复制此条消息，打开支付宝即可添加我为好友YOUR_ALIPAY_CODE";
    public static final String TYPE_IMAGE = "image/*";
    public static final String ACTION_CROP = "com.android.camera.action.CROP";
    public static final int COLOR_SIZE_DP = 24;
    public static final int SHADOW_HEIGHT_PX = 16;
}
