/*
 * Mutable holder for one check-in. The constructor stores all eight values as given, and each
 * field then has a plain getter and setter with no checks and no copying.
 */
package com.sytatec.habitformation.model;

import java.util.Date;

/**
 * 一次打卡：所属习惯的 id、名称、背景下标、图标路径(habitTime)、备注(image)、
 * 以 <<<>>> 连接的照片路径(weekTime) 和打卡时间
 */
public class HabitDetail {

    /**
     * Boxed Long, so it can be null, while habitId is a primitive long that cannot.
     */
    private Long id;
    private long habitId;
    private String text;
    /**
     * Any int is accepted; nothing here checks it against the size of the array it indexes.
     */
    private int bgIndex;
    private String habitTime;
    private String image;
    /**
     * Photo paths packed into this one string must not themselves contain the joining separator,
     * or reading them back would split them apart.
     */
    private String weekTime;
    /**
     * Stored by reference: getCreateData returns the very Date passed in, so mutating that object
     * changes this record.
     */
    private Date createData;

    public HabitDetail(Long id, long habitId, String text, int bgIndex, String habitTime,
                       String image, String weekTime, Date createData) {
        this.id = id;
        this.habitId = habitId;
        this.text = text;
        this.bgIndex = bgIndex;
        this.habitTime = habitTime;
        this.image = image;
        this.weekTime = weekTime;
        this.createData = createData;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getHabitId() {
        return habitId;
    }

    public void setHabitId(long habitId) {
        this.habitId = habitId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getWeekTime() {
        return weekTime;
    }

    public void setWeekTime(String weekTime) {
        this.weekTime = weekTime;
    }

    public Date getCreateData() {
        return createData;
    }

    public void setCreateData(Date createData) {
        this.createData = createData;
    }
}
