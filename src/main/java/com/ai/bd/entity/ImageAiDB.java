package com.ai.bd.entity;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * A saved recognition: type 1 image, 2 text, 3 speech; the time it was saved, the result shown
 * and the picture's path (none for speech). Serializable to travel as an Intent extra.
 */
public class ImageAiDB extends LitePalSupport implements Serializable {

    private int type;
    private String time;
    private String result;
    private String path;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
