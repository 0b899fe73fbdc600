/*
 * Static helpers that turn JSON text into objects and objects back into JSON text. The two helpers
 * with try blocks return null instead of throwing.
 */
package com.ai.bd.http;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonHelper {

    /**
     * Gson parse errors are not caught here and reach the caller.
     */
    public static Object JsonToObject(String JsonStr, Type type) {
        return new Gson().fromJson(JsonStr,type);
    }

    public static JSONObject ToJsonObject(String JsonStr) {
        JSONObject JsonObj;
        try {
            // 将json字符串转换成jsonObject
            JSONTokener jsonParser = new JSONTokener(JsonStr);
            // A top-level value that is not an object, such as "[1,2]", fails this cast, and the
            // method returns null.
            JsonObj = (JSONObject) jsonParser.nextValue();
        } catch (Exception e) {
            JsonObj = null;
        }
        return JsonObj;
    }

    public static <T> String ObjectToString(T entity) {
        String json = null;
        try
        {
            // A null entity makes getClass throw, which is caught and yields null.
            json = new Gson().toJson(entity, entity.getClass());
        }
        catch (Exception e)
        {
            json = null;
        }
        return json;
    }
}
