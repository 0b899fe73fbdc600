/*
 * Keeps user settings and flags in a shared key-value store, with one process-wide instance
 * reached through getInstance. Each accessor reads or writes one SharedPrefsConstant key through
 * SpManager.getInstance(), and each getter supplies a default for when the key is absent. The
 * upload flags are only ever written as true. The route list is stored as a JSON string and
 * decoded into a new list on each read.
 */
package com.ai.bd.common;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 存放用户缓存数据
 */
public class UserDataCacheManager {

    /**
     * Private, so the only instance is the one CacheHolder creates.
     */
    private UserDataCacheManager() {
    }

    public static UserDataCacheManager getInstance() {
        return CacheHolder.getInstance();
    }

    public static class CacheHolder {

        /**
         * Created when CacheHolder is first initialized, which happens on the first getInstance
         * call. The JVM makes that initialization lazy and thread-safe.
         */
        private static final UserDataCacheManager mInstance = new UserDataCacheManager();

        public static UserDataCacheManager getInstance() {
            return mInstance;
        }
    }


    /**
     * Stores the string exactly as given. getFirstInstallDay returns "" until this has been
     * called.
     */
    public void setFirstInstallDay(String date) {
        SpManager.getInstance().put(SharedPrefsConstant.KEY_SHOW_FIRST_UPLOAD_DATE, date);
    }

    public boolean getMuYuAutoSwitch() {
        return SpManager.getInstance().get(SharedPrefsConstant.KEY_MUYU_AUTO, false);
    }

    public void setMuYuAutoSwitch(boolean enable) {
        SpManager.getInstance().put(SharedPrefsConstant.KEY_MUYU_AUTO, enable);
    }


    public int getMuYus() {
        return SpManager.getInstance().get(SharedPrefsConstant.KEY_MUYU_S, 0);
    }

    public void setMuYus(int count) {
        SpManager.getInstance().put(SharedPrefsConstant.KEY_MUYU_S, count);
    }

    /**
     * The upload flags work one way. Each setter writes true under its own key, each reader
     * defaults to false, and no method here sets a flag back to false.
     */
    public void setUploadOppo() {

        SpManager.getInstance().put(SharedPrefsConstant.KEY_IS_UPLOAD_OPPO, true);
    }

    public boolean isUploadOppoPay() {
        return SpManager.getInstance().get(SharedPrefsConstant.KEY_IS_UPLOAD_PAY, false);
    }

    public void setUploadOppoPay() {

        SpManager.getInstance().put(SharedPrefsConstant.KEY_IS_UPLOAD_PAY, true);
    }


    public boolean isUploadOppo() {
        return SpManager.getInstance().get(SharedPrefsConstant.KEY_IS_UPLOAD_OPPO, false);
    }

    public void setUploadOppoNextDay() {

        SpManager.getInstance().put(SharedPrefsConstant.KEY_IS_UPLOAD_NEXT_DAY, true);
    }

    public boolean isUploadOppoNextDay() {
        return SpManager.getInstance().get(SharedPrefsConstant.KEY_IS_UPLOAD_NEXT_DAY, false);
    }


    public boolean isUploadOppoRegister() {
        return SpManager.getInstance().get(SharedPrefsConstant.KEY_IS_UPLOAD_REGISTER, false);
    }

    public void setUploadOppoRegister() {

        SpManager.getInstance().put(SharedPrefsConstant.KEY_IS_UPLOAD_REGISTER, true);

    }

    public String getFirstInstallDay() {
        return SpManager.getInstance().get(SharedPrefsConstant.KEY_SHOW_FIRST_UPLOAD_DATE, "");
    }

    /**
     * Writes false, and isFirst defaults to true. So isFirst returns true until this is called
     * once, then false from then on.
     */
    public void setFirst() {
        SpManager.getInstance().put(SharedPrefsConstant.KEY_IS_FIRST, false);
    }

    public boolean isFirst() {
        return SpManager.getInstance().get(SharedPrefsConstant.KEY_IS_FIRST, true);
    }

    /**
     * Returns "" rather than null when no token has been stored.
     */
    public String getToken() {
        return SpManager.getInstance().get(SharedPrefsConstant.KEY_TOKEN, "");
    }

    public void setToken(String token) {
        SpManager.getInstance().put(SharedPrefsConstant.KEY_TOKEN, token);
    }


    public String getTempAesKey() {
        return SpManager.getInstance().get(SharedPrefsConstant.KEY_TEMP_AESKEY, "");
    }

    public void setTempAesKey(String key) {
        SpManager.getInstance().put(SharedPrefsConstant.KEY_TEMP_AESKEY, key);
    }

    /**
     * Synchronized so that concurrent readers parse one at a time. With no stored value, the
     * result is a new empty list. Each call builds a fresh list, so changing the returned list
     * does not update the stored value.
     */
    public synchronized List<String> getRouteList() {
        List<String> list = new ArrayList<>();
        String listStr = SpManager.getInstance().get(SharedPrefsConstant.KEY_ROUTE_LIST, "");
        if (!TextUtils.isEmpty(listStr)) {
            list = new Gson().fromJson(listStr, new TypeToken<List<String>>() {
            }.getType());
        }
        return list;
    }

    public void setPushDate() {
        // Worked example: with a year Y, month index 2 and day 7, the stored string is Y followed
        // by "02" and "07".
        Calendar calendar = Calendar.getInstance();
        StringBuffer sb = new StringBuffer();
        // Calendar.MONTH is zero-based. Month and day are zero-padded to two digits, so no two days
        // store the same string.
        sb.append(calendar.get(Calendar.YEAR)).append(String.format("%02d", calendar.get(Calendar.MONTH)))
                .append(String.format("%02d", calendar.get(Calendar.DATE)));
        SpManager.getInstance().put(SharedPrefsConstant.KEY_PUSH_DATE, sb.toString());
    }

    public void tokenInvalidTip(Context context) {


    }

    public void setOaid(String oaid) {
        SpManager.getInstance().put(SharedPrefsConstant.KEY_OAID, oaid);
    }

    /**
     * Returns "" until setOaid has stored a value.
     */
    public String getOaid() {
        return SpManager.getInstance().get(SharedPrefsConstant.KEY_OAID, "");
    }

}
