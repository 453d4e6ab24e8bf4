/*
 * Integer ids for the bindable variables, which the binding classes use to route setVariable calls
 * and change notifications.
 */
package cn.jaltania.hydrogenwallpager;

public class BR {
    public static final int _all = 0;

    public static final int colorModel = 1;

    public static final int eventHandler = 2;

    public static final int imgModel = 3;

    public static final int layoutParams = 4;

    public static final int loadModel = 5;
}
