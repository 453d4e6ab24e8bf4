/*
 * Declares login and registration checks returning int codes, plus negative codes for empty
 * username or password.
 */
package cn.jaltania.hydrogenwallpager.model;

public interface IUser {
    static final int EMPTY_USERNAME=-1;
    static final int EMPTY_PASSWORD=-2;

    /**
     * 检测登陆码
     */
    int checkLogin();

    /**
     * 检测注册码
     */
    int checkRegister();
}
