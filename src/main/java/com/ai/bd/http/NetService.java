/*
 * Retrofit description of the HTTP calls. Paths without a leading scheme resolve against the base
 * URL of whichever Retrofit instance creates the service.
 */
package com.ai.bd.http;

import com.ai.bd.entity.AudioAiRes;
import com.ai.bd.entity.ErrorResult;
import com.ai.bd.entity.GetDiscernResultResponse;
import com.ai.bd.entity.TextAiResult;
import com.ai.bd.entity.TokenRes;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface NetService {

    /**
     * The grant type and client credentials are sent as URL query parameters, even though the
     * request is a POST.
     */
    @POST("oauth/2.0/token")
    Call<TokenRes> getImageToken(@Query("grant_type") String type, @Query("client_id") String id, @Query("client_secret") String secret);

    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST
    Call<GetDiscernResultResponse> getDiscernResult(@Url String url, @Field("image") String image, @Field("access_token") String token, @Field("baike_num") String num);

    /**
     * Like getDiscernResult, but it sends the "paragraph" field instead of "baike_num", and its
     * reply is parsed as TextAiResult.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST
    Call<TextAiResult> getTextResult(@Url String url, @Field("image") String image, @Field("access_token") String token, @Field("paragraph") String paragraph);

    /**
     * Gson turns the JsonObject into the JSON request body, which is posted to server_api relative
     * to the base URL.
     */
    @Headers({"Content-Type: application/json"})
    @POST("server_api")
    Call<AudioAiRes>  audioAi(@Body JsonObject body);

    /**
     * The access token and charset travel in the query string, and the text to check travels in
     * the JSON body.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("rpc/2.0/nlp/v2/text_correction")
    Call<ErrorResult> checkError(@Query("access_token") String access_token, @Query("charset") String type, @Body JsonObject jsonObject);

}
