package com.ai.bd.entity;

import java.util.List;

/**
 * Reply of the speech endpoint server_api: the recognised texts, best first, or the error.
 */
public class AudioAiRes {

    private List<String> result;

    public List<String> getResult() {
        return result;
    }
}
