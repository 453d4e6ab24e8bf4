/*
 * Two static helpers on a context: one reports whether a package is installed by asking for its
 * package info and turning the not-found exception into false; the other puts plain text with no
 * label on the primary clip.
 */
package cn.jaltania.hydrogenwallpager.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;

public class SystemUtil {

    /**
     * @return whether the package manager knows the package
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void addTextToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
