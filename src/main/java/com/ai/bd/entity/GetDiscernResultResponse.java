package com.ai.bd.entity;

import java.util.List;

/**
 * Reply of the image classification endpoints: what was found with its score (general
 * recognition names it "keyword", the others "name"), or the error.
 */
public class GetDiscernResultResponse {

    private List<ResultBean> result;
    private String error_msg;

    public List<ResultBean> getResult() {
        return result;
    }

    public String getError_msg() {
        return error_msg;
    }

    public static class ResultBean {
        private String keyword;
        private String name;
        private double score;

        public String getName() {
            return name != null ? name : keyword;
        }

        public double getScore() {
            return score;
        }
    }
}
