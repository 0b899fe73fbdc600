package com.ai.bd.entity;

/**
 * Reply of the text correction endpoint: the text sent and its corrected form, or the error.
 */
public class ErrorResult {

    private Item item;
    private String error_msg;

    public Item getItem() {
        return item;
    }

    public String getError_msg() {
        return error_msg;
    }

    public static class Item {
        private String correct_query;

        public String getCorrect_query() {
            return correct_query;
        }
    }
}
