/*
 * Mutable holder for one focus record. The constructor stores five values as given, and each has a
 * plain getter and setter with no checks. The id is a boxed Long and may be null, while dakaCount
 * is a primitive int that passes any value through unchanged, zero or negative included.
 */
package com.sytatec.habitformation.model;

/**
 * 专注记录：title 为 assets 中的图标路径，subtitle 为任务名称，dakaCount 为分钟数，image 为时间文本
 */
public class HabitRecord {

    private Long id;
    private String title;
    private String subtitle;
    private int dakaCount;
    private String image;

    public HabitRecord(Long id, String title, String subtitle, int dakaCount, String image) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.dakaCount = dakaCount;
        this.image = image;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getDakaCount() {
        return dakaCount;
    }

    public void setDakaCount(int dakaCount) {
        this.dakaCount = dakaCount;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
