/*
 * Holds key strings for saved app settings and cached data: login token and user data, first
 * launch and permission flags, weather and location caches, step counting, ad and reward timing,
 * upload flags and feature switches. Each value equals its field name, so the string written to
 * storage matches the name shown here. Changing a value would leave data saved under the old key
 * unread, so keep existing values as they are.
 */
package com.ai.bd.common;

public class SharedPrefsConstant {

    /**
     * The token and the encryption key below have separate keys, so each can be read or cleared on
     * its own.
     */
    public static final String KEY_TOKEN = "KEY_TOKEN";//(项目一切接口的token)
    public static final String KEY_TEMP_AESKEY = "KEY_TEMP_AESKEY";//项目接口的加密key
    public static final String KEY_USER_INFO = "KEY_USER_INFO";//用户信息
    public static final String KEY_USER_IS_lOGIN = "KEY_USER_IS_lOGIN";//是否登录
    public static final String KEY_OAID = "KEY_OAID";
    public static final String KEY_IS_FIRST_START = "KEY_IS_FIRST_START";//是否第一次启动App
    public static final String KEY_SHOW_MINE_NUMBER = "KEY_SHOW_MINE_NUMBER";//是否显示我的页面中的数字
    public static final String KEY_IS_SHOW_STEP_WIDGET = "KEY_IS_SHOW_STEP_WIDGET";//是否显示了步数
    public static final String KEY_IS_UPLOAD = "KEY_IS_UPLOAD";//是否上传
    /**
     * Each weather dataset has its own key: current air, current weather, city list, IP-based
     * location, live index, and 15-day weather and air.
     */
    public static final String KEY_WEATHER_AIR_NOW = "KEY_WEATHER_AIR_NOW";//实时空气质量
    public static final String KEY_WEATHER_NOW = "KEY_WEATHER_NOW";//实时天气
    public static final String KEY_WEATHER_CITY_LIST = "KEY_WEATHER_CITY_LIST";//城市
    public static final String KEY_LOCATION_IP = "KEY_LOCATION_IP";//当前地理位置（根据Ip）
    public static final String KEY_WEATHER_LIVE_1 = "KEY_WEATHER_LIVE_1";//实时生活指数
    public static final String KEY_WEATHER_FUTRUE_15 = "KEY_WEATHER_FUTRUE_15";//15天天气
    public static final String KEY_WEATHER_FUTRUE_AIR_15 = "KEY_WEATHER_FUTRUE_AIR_15";//15天空气质量
    public static final String KEY_MUYU_S = "KEY_MUYU_S";//木鱼的秒表
    public static final String KEY_MUYU_AUTO = "KEY_MUYU_AUTO";//木鱼自动功德的秒表
    public static final String KEY_FOOT_CUR_TOTAL_DISTANCE = "KEY_FOOT_CUR_TOTAL_DISTANCE";//记步功能的距离
    public static final String KEY_FOOT_CUR_TOTAL_TIME = "KEY_FOOT_CUR_TOTAL_TIME";//记步的时长
    public static final String KEY_MESSAGES = "KEY_MESSAGES";//推送信息
    public static final String KEY_ROUTE_LIST = "KEY_ROUTE_LIST";//记步路线

    /**
     * KEY_SYS_STEP is the system step count itself, while KEY_GET_BY_SYS_STEP is a separate entry
     * about getting steps from the device.
     */
    public static final String KEY_SYS_STEP = "KEY_SYS_STEP";//系统步数
    public static final String KEY_GET_BY_SYS_STEP = "KEY_GET_BY_SYS_STEP";//获取设备系统的步数
    public static final String KEY_FOOT_LAST_RECORD = "KEY_FOOT_LAST_RECORD";//最后一条记步
    public static final String KEY_FOOT_TARGET = "KEY_FOOT_TARGET";//记步目标
    public static final String KEY_ALBUM_HISTORY_LIST = "KEY_ALBUM_HISTORY_LIST";//图集历史

    public static final String KEY_DRING_WATER_TIPS_LIST = "KEY_DRING_WATER_TIPS_LIST";//喝水提示

    public static final String KEY_IS_UPLOAD_NEXT_DAY = "KEY_IS_UPLOAD_NEXT_DAY";//最后一天是否上传
    public static final String KEY_IS_UPLOAD_MI = "KEY_IS_UPLOAD_MI";//小米是否上传
    public static final String KEY_IS_UPLOAD_REGISTER = "KEY_IS_UPLOAD_REGISTER";//是否上传推送注册
    public static final String KEY_IS_FIRST = "KEY_IS_FIRST";//第一次runtime权限
    public static final String KEY_IS_REFUSE_STORAGE = "KEY_IS_REFUSE_STORAGE";//授权窗口是否拒绝授权
    public static final String KEY_PUSH_DATE = "KEY_PUSH_DATE";
    public static final String KEY_IS_NEW_MESSAGE = "KEY_IS_NEW_MESSAGE";//是否有新的消息
    /**
     * The timing keys for video watching, ad display, the mini game popup and first ad display
     * each store their own time, so updating one leaves the others unchanged.
     */
    public static final String KEY_VIDEO_RECORD_DATE = "KEY_VIDEO_RECORD_DATE";//看视频的时间
    public static final String KEY_SHOW_ON_AD_DATE = "KEY_SHOW_ON_AD_DATE";//展示广告的时间
    public static final String KEY_IS_UPLOAD_PAY = "KEY_IS_UPLOAD_PAY";//是否上传品支付
    public static final String KEY_IS_UPLOAD_OPPO = "KEY_IS_UPLOAD_OPPO";//oppo是否上传
    public static final String KEY_IS_REWARD = "KEY_IS_REWARD";//第一次是否领取了奖励
    public static final String KEY_TWO_HOUR_CLOSE_AD = "KEY_TWO_HOUR_CLOSE_AD";//2小时是否关闭了广告
    public static final String KEY_SHOW_MINI = "KEY_SHOW_MINI";//弹出小游戏时间
    public static final String KEY_SHOW_FIRST_UPLOAD_DATE = "KEY_SHOW_FIRST_UPLOAD_DATE";//首次广告展示时间
    public static final String KEY_FULLVEDIO_RED = "KEY_FULLVEDIO_RED";//红包的全屏广告

    public static final String KEY_IS_PHONE_LOGIN = "KEY_IS_PHONE_LOGIN";//是否手机号码登录

    public static final String KEY_IS_PUSH = "KEY_IS_PUSH";//是否推送开通

    public static final String KEY_FITNESS_AUDIO_SWITCH = "KEY_FITNESS_AUDIO_SWITCH";//健身语音开关

    public static final String KEY_FITNESS_COURSE_UNLOCK = "KEY_FITNESS_COURSE_UNLOCK";//健身课程开锁
}
