/*
 * Mutable record of one habit and its running state. The constructor takes all seventeen values at
 * once and stores them unchanged, and each field then has a plain getter and setter. No method
 * checks values or links fields, so the counters, dates and strings stay consistent only if
 * callers keep them so. Date fields are kept by reference, so a caller that mutates a Date it
 * passed in or got back changes this habit too.
 */
package com.sytatec.habitformation.model;

import java.util.Date;

/**
 * 习惯：名称、图标、背景下标、打卡时间段、起止日期、每周打卡日、打卡与提醒信息
 */
public class HabitModel {

    /**
     * Boxed Long, so it can be null; every int field here is primitive and cannot.
     */
    private Long id;
    private String text;
    private String image;
    /**
     * Used as an index elsewhere; nothing in this class checks it against any array length.
     */
    private int bgIndex;
    private String habitTime;
    private Date startTime;
    private Date endTime;
    private Date createData;
    private Date dakaTime;
    /** Comma list of weekday names, never null. */
    private String weekTime;
    /**
     * No set of allowed values is enforced; any int is stored.
     */
    private int state;
    /**
     * These four counters are independent ints, and changing one through its setter leaves the
     * others and the dates untouched.
     */
    private int dakaCount;
    private int habitTotalCount;
    private int habitCount;
    private int weekHabitCount;
    private String textGL;
    /** Reminder time "HH:mm", "" when there is none; never null. */
    private String dakaTX;

    /**
     * Callers must supply non-null weekTime and dakaTX here, because each argument is copied
     * straight into its field without a check.
     */
    public HabitModel(Long id, String text, String image, int bgIndex, String habitTime,
                      Date startTime, Date endTime, Date createData, Date dakaTime, String weekTime,
                      int state, int dakaCount, int habitTotalCount, int habitCount,
                      int weekHabitCount, String textGL, String dakaTX) {
        this.id = id;
        this.text = text;
        this.image = image;
        this.bgIndex = bgIndex;
        this.habitTime = habitTime;
        this.startTime = startTime;
        this.endTime = endTime;
        this.createData = createData;
        this.dakaTime = dakaTime;
        this.weekTime = weekTime;
        this.state = state;
        this.dakaCount = dakaCount;
        this.habitTotalCount = habitTotalCount;
        this.habitCount = habitCount;
        this.weekHabitCount = weekHabitCount;
        this.textGL = textGL;
        this.dakaTX = dakaTX;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getBgIndex() {
        return bgIndex;
    }

    public void setBgIndex(int bgIndex) {
        this.bgIndex = bgIndex;
    }

    public String getHabitTime() {
        return habitTime;
    }

    public void setHabitTime(String habitTime) {
        this.habitTime = habitTime;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Date getCreateData() {
        return createData;
    }

    public void setCreateData(Date createData) {
        this.createData = createData;
    }

    public Date getDakaTime() {
        return dakaTime;
    }

    public void setDakaTime(Date dakaTime) {
        this.dakaTime = dakaTime;
    }

    public String getWeekTime() {
        return weekTime;
    }

    /**
     * Stores the value as given; keep it a non-null comma list so the field's rule holds.
     */
    public void setWeekTime(String weekTime) {
        this.weekTime = weekTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getDakaCount() {
        return dakaCount;
    }

    public void setDakaCount(int dakaCount) {
        this.dakaCount = dakaCount;
    }

    public int getHabitTotalCount() {
        return habitTotalCount;
    }

    public void setHabitTotalCount(int habitTotalCount) {
        this.habitTotalCount = habitTotalCount;
    }

    public int getHabitCount() {
        return habitCount;
    }

    public void setHabitCount(int habitCount) {
        this.habitCount = habitCount;
    }

    public int getWeekHabitCount() {
        return weekHabitCount;
    }

    public void setWeekHabitCount(int weekHabitCount) {
        this.weekHabitCount = weekHabitCount;
    }

    public String getTextGL() {
        return textGL;
    }

    public void setTextGL(String textGL) {
        this.textGL = textGL;
    }

    public String getDakaTX() {
        return dakaTX;
    }

    /**
     * Stores the value as given; pass an empty string rather than null when there is no reminder.
     */
    public void setDakaTX(String dakaTX) {
        this.dakaTX = dakaTX;
    }
}
