package com.ai.bd.entity;

/**
 * Reply of oauth/2.0/token: the access token, or the error of a refused client.
 */
public class TokenRes {

    private String access_token;
    private String error_description;

    public String getAccess_token() {
        return access_token;
    }

    public String getError_description() {
        return error_description;
    }
}
