/*
 * Wraps a string in an OkHttp request body labelled text/plain.
 */
package com.ai.bd.http;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ParamUtils {

    public static RequestBody getRequestBody(String json){
        return RequestBody.create(MediaType.parse("text/plain"),json);
    }

}
