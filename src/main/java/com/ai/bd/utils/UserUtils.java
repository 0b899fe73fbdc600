/*
 * Keeps the signed-in user's profile fields and flags in the key-value store reached through
 * CommonUtil, one fixed key per field. Each getter and setter pair reads and writes through the
 * same constant, so changing a key's string value leaves anything stored under the old text
 * unreachable. String fields go through getStringFromSP and putString2SP, yes/no flags through
 * getBooleanFromSP and putBoolean2SP, and nothing is cached here, so every getter reads the store
 * afresh and sees the last setter's write.
 */
package com.ai.bd.utils;

/**
 * <p>
 * Description:存储用户信息<br>
 * </p>
 */
public class UserUtils {
    /**
     * 常量定义
     */
    public static final String TOKEN = "token";
    public static final String REALNAME = "real_name";
    public static final String COMPANYID = "companyid";
    public static final String COMPANYNAME = "companyname";
    public static final String USERNAME = "username";
    public static final String CARD_NUM = "card_num";
    public static final String LOGIN = "login";
    /**
     * Although named for a role, this key holds the value that getUserId and setUserId read and
     * write.
     */
    public static final String ROLEID = "roleId";
    public static final String PAY_PSD = "pay_psd";
    /**
     * The pay-password flag is stored under a key whose text differs from the constant's name, so
     * stored data must use "has_pay_psd".
     */
    public static final String ISSET_PAY_PSD = "has_pay_psd";
    public static final String IS_AUTH = "is_auth";
    public static final String SCORE = "score";
    public static final String MONEY_LEFT = "money_left";
    public static final String PHONE = "phone";
    public static final String PASSWORD = "password";
    public static final String ISUSECAR = "isUseCar";
    public static final String ISUSEDEVICE = "isUseDevice";
    public static final String DEVICENUM = "deviceNum";


    /**
     * 获得用户id
     *
     * @return id
     */
    public static String getUserId() {
        // Returns whatever CommonUtil gives for a key that was never set; this class adds no
        // default of its own.
        return CommonUtil.getStringFromSP(ROLEID);
    }

    /**
     * 获得用户钱包余额
     */
    public static String getWalletLeft() {
        return CommonUtil.getStringFromSP(MONEY_LEFT);
    }

    /**
     * 获得用户卡号
     */
    public static String getCardNum() {
        return CommonUtil.getStringFromSP(CARD_NUM);
    }

    /**
     * 获得用户真实姓名
     */
    public static String getRealName() {
        return CommonUtil.getStringFromSP(REALNAME);
    }

    /**
     * 获得用户积分数
     */
    public static String getUserScore() {
        return CommonUtil.getStringFromSP(SCORE);
    }

    /**
     * 获得用户手机号码
     */
    public static String getPhone() {
        return CommonUtil.getStringFromSP(PHONE);
    }

    /**
     * 获得用户账号
     */
    public static String getUserName() {
        return CommonUtil.getStringFromSP(USERNAME);
    }

    /**
     * 获得用户公司ID
     */
    public static String getCompanyid() {
        return CommonUtil.getStringFromSP(COMPANYID);
    }

    /**
     * 获得用户密码
     */
    public static String getPassword() {
        return CommonUtil.getStringFromSP(PASSWORD);
    }

    /**
     * 获得用户公司名字
     */
    public static String getCompanyName() {
        return CommonUtil.getStringFromSP(COMPANYNAME);
    }

    /**
     * 获得用户是否用车
     */
    public static boolean isUsecar() {
        // Reads as a boolean the flag that setUsecar writes, even though setUsecar takes an int.
        return CommonUtil.getBooleanFromSP(ISUSECAR);
    }
     /**
     * 设置用户是否用车
     */
    public static void setUsecar(int isUsecar) {
        // Only the value 1 becomes true; 0, 2 or -1 are all stored as false.
        CommonUtil.putBoolean2SP(ISUSECAR, isUsecar == 1 ? true : false);
    }

    /**
     * 获得用户设备号码
     */
    public static String getDevicenum() {
        return CommonUtil.getStringFromSP(DEVICENUM);
    }

    /**
     * 更新用户id
     *
     * @param userId
     */
    public static void setUserId(String userId) {
        // Writes under ROLEID, the same key getUserId reads, so the user id and the roleId entry
        // are one value.
        CommonUtil.putString2SP(ROLEID, userId);
    }

    /**
     * 更新用户设备号码
     *
     * @param deviceNum
     */
    public static void setDevicenum(String deviceNum) {
        CommonUtil.putString2SP(DEVICENUM, deviceNum);
    }


    /**
     * 更新用户卡号
     *
     * @param cardNum
     */
    public static void setCardNum(String cardNum) {
        CommonUtil.putString2SP(CARD_NUM, cardNum);
    }

    /**
     * 更新用户积分数
     *
     * @param score
     */
    public static void setUserScore(String score) {
        CommonUtil.putString2SP(SCORE, score);
    }

    /**
     * 更新用户账号
     *
     * @param userName
     */
    public static void setUserName(String userName) {
        CommonUtil.putString2SP(USERNAME, userName);
    }

    /**
     * 更新用户真实姓名
     *
     * @param realName
     */
    public static void setRealName(String realName) {
        CommonUtil.putString2SP(REALNAME, realName);
    }


    /**
     * 更新用户token
     *
     * @param token
     */
    public static void setUserToken(String token) {
        // getUserToken reads back this same TOKEN entry.
        CommonUtil.putString2SP(TOKEN, token);
    }

    /**
     * 更新用户公司id
     *
     * @param companyId
     */
    public static void setCompanyId(String companyId) {
        CommonUtil.putString2SP(COMPANYID, companyId);
    }

    /**
     * 更新用户公司名
     *
     * @param companyName
     */
    public static void setCompanyName(String companyName) {
        CommonUtil.putString2SP(COMPANYNAME, companyName);
    }

    /**
     * 更新用户手机号码
     *
     * @param phone
     */
    public static void setPhone(String phone) {
        CommonUtil.putString2SP(PHONE, phone);
    }

    /**
     * 更新用户密码
     *
     * @param password
     */
    public static void setPassword(String password) {
        // getPassword reads back this same PASSWORD entry.
        CommonUtil.putString2SP(PASSWORD, password);
    }

    /**
     * 更新用户余额
     *
     * @param left
     */
    public static void setWalletLeft(String left) {
        CommonUtil.putString2SP(MONEY_LEFT, left);
    }

    /**
     * 获得用户token
     *
     * @return token
     */
    public static String getUserToken() {

        return CommonUtil.getStringFromSP(TOKEN);
    }

    /**
     * 获得用户支付密码
     *
     * @return pwd
     */
    public static String getPayPsd() {

        // Reads the PAY_PSD entry written by setPayPsdNum, not the boolean flag written by
        // setPayPsd.
        return CommonUtil.getStringFromSP(PAY_PSD);
    }

    /**
     * 更新用户支付密码
     *
     * @param pwd 新支付密码
     */
    public static void setPayPsdNum(String pwd) {
        // Writes the payment password value itself; whether one is set is tracked separately
        // through setPayPsd and isSetPayPsd, and this method does not update that flag.
        CommonUtil.putString2SP(PAY_PSD, pwd);
    }

    /**
     * 获得用户登录状态
     *
     * @return 是否登录
     */
    public static boolean isLogin() {
        // Login state comes only from the LOGIN flag, not from whether a token is stored; setLogin
        // is the only method here that changes it.
        return CommonUtil.getBooleanFromSP(LOGIN);
    }

    /**
     * 更新用户登录状态
     *
     * @param isLogin 是否登录
     */
    public static void setLogin(boolean isLogin) {
        CommonUtil.putBoolean2SP(LOGIN, isLogin);
    }

    /**
     * 获得用户是否设置了支付密码
     *
     * @return 是否设置
     */
    public static boolean isSetPayPsd() {
        return CommonUtil.getBooleanFromSP(ISSET_PAY_PSD);
    }

    /**
     * 更新用户是否设置了支付密码
     *
     * @param isSetPayPsd 是否设置
     */
    public static void setPayPsd(boolean isSetPayPsd) {
        // Writes only the has_pay_psd flag; despite the method name it stores no password.
        CommonUtil.putBoolean2SP(ISSET_PAY_PSD, isSetPayPsd);
    }

    /**
     * 获得用户是否已认证
     *
     * @return 是否认证
     */
    public static boolean isAuth() {
        return CommonUtil.getBooleanFromSP(IS_AUTH);
    }

    /**
     * 更新用户是否已认证
     *
     * @param isAuth 是否认证
     */
    public static void setAuth(boolean isAuth) {
        // Writes the IS_AUTH flag that isAuth reads back.
        CommonUtil.putBoolean2SP(IS_AUTH, isAuth);
    }


}
