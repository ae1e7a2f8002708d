/*
 * Immutable carrier for a new habit's name, icon path and background index. It has no setters, and
 * being Serializable it can be put into an Intent or Bundle as one object.
 */
package com.sytatec.habitformation.model;

import java.io.Serializable;

/**
 * 新习惯的草稿：名称、图标路径和 bg 数组中的背景下标，由选择界面传给编辑界面
 */
public class HabitDraft implements Serializable {

    private String text;
    private String image;
    private int bgIndex;

    public HabitDraft(String text, String image, int bgIndex) {
        this.text = text;
        this.image = image;
        this.bgIndex = bgIndex;
    }

    public String getText() {
        return text;
    }

    public String getImage() {
        return image;
    }

    public int getBgIndex() {
        return bgIndex;
    }
}
