/*
 * Turns the Retrofit reply to a token request into a call of onToken or onError. A reply without a
 * parsed body, such as a 401, is read again from its error body, so the service's
 * error_description reaches onError; a missing token, unreadable body or network failure falls
 * back to a fixed message.
 */
package com.ai.bd.http;

import android.text.TextUtils;

import com.ai.bd.entity.TokenRes;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Takes the reply of NetService.getImageToken: the token, or the service's reason for refusing
 * it, which comes with an error status.
 */
public abstract class TokenCallback implements Callback<TokenRes> {

    public abstract void onToken(String token);

    public abstract void onError(String message);

    @Override
    public void onResponse(Call<TokenRes> call, Response<TokenRes> response) {
        TokenRes tokenRes = response.body();
        try {
            // body() is null on a non-2xx status, and that is where the service puts its refusal
            // reason.
            if (tokenRes == null && response.errorBody() != null) {
                tokenRes = (TokenRes) JsonHelper.JsonToObject(response.errorBody().string(), TokenRes.class);
            }
        } catch (IOException | RuntimeException e) {
            tokenRes = null;
        }
        if (tokenRes != null && !TextUtils.isEmpty(tokenRes.getAccess_token())) {
            onToken(tokenRes.getAccess_token());
        } else {
            onError(tokenRes != null && tokenRes.getError_description() != null
                    ? tokenRes.getError_description() : "获取授权失败");
        }
    }

    @Override
    public void onFailure(Call<TokenRes> call, Throwable t) {
        onError("网络请求失败");
    }
}
