/*
 * Holds shared string constants whose value equals the field name, so each works as a tag that
 * cannot collide with the others. It also holds four app identifier fields that are static but not
 * final.
 */
package com.ai.bd.common;

public class Constants {

    public static final String MAIN_TO_TAB = "MAIN_TO_TAB";
    public static final String SHOW_WING_RESULT_DIALOG = "SHOW_WING_RESULT_DIALOG";
    public static final String SHOW_NEW_RED_RESULT_DIALOG = "SHOW_NEW_RED_RESULT_DIALOG";//红包详情弹框
    public static final String SHOW_NEW_REGITER_RED = "SHOW_NEW_REGITER_RED";//红包倒计时提醒注册

    public static final String TO_SPORT_POSITION = "TO_SPORT_POSITION";//底部导航定位到体育页面

    public static final String WX_CALLBACK = "WX_CALLBACK";

    public static final String UPDATE_FAILUER = "UPDATE_FAILUER";//版本更新，更新失败


    public static final String SELECT_CITY = "SELECT_CITY";//选择的城市

    public static final String DOWNLOAD_FINISH = "DOWNLOAD_FINISH";//下载完成

    /**
     * These are not final, so any code can reassign them at runtime, and every later reader sees
     * the new value.
     */
    public static String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static String QQ_APP_KEY = "YOUR_QQ_APP_KEY";

    public static String USER_ACTION_SET_ID = "YOUR_USER_ACTION_SET_ID";
    public static String APP_SECRET_KEY = "YOUR_APP_SECRET_KEY";

    public static final String CLEAN_STEP = "CLEAN_STEP";
    public static final String UM_UPLOAD_OPPO = "UM_UPLOAD_OPPO";

}
