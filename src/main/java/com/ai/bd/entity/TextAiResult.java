package com.ai.bd.entity;

import java.util.List;

/**
 * Reply of the OCR endpoints: the recognised lines, or the error.
 */
public class TextAiResult {

    private List<WordsBean> words_result;
    private String error_msg;

    public List<WordsBean> getWords_result() {
        return words_result;
    }

    public String getError_msg() {
        return error_msg;
    }

    public static class WordsBean {
        private String words;

        public String getWords() {
            return words;
        }
    }
}
