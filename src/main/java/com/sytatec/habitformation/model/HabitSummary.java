/*
 * Immutable statistics snapshot for one habit. The constructor sets all ten fields once and there
 * are no setters, so a value passed between screens cannot change on the way. Being Serializable,
 * it can be put into an Intent or Bundle as one object.
 */
package com.sytatec.habitformation.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 一个习惯的统计：由统计列表传给详情界面
 */
public class HabitSummary implements Serializable {

    /**
     * The Date fields are kept by reference; getDate returns that same instance, so mutating it
     * alters this summary.
     */
    private Date date;
    private String title;
    private int bgIndex;
    /**
     * Primitive long, so it is never null, unlike the boxed ids of the other models.
     */
    private long id;
    private int dakaCount;
    private Date startTime;
    private Date endTime;
    private int dakaTotalCount;
    private int dakaCountL;
    private int count;

    /**
     * @param dakaCount  check-ins counted towards the goal
     * @param dakaCountL check-ins made
     * @param count      scheduled days missed
     */
    public HabitSummary(Date date, String title, int bgIndex, long id, int dakaCount,
                        Date startTime, Date endTime, int dakaTotalCount, int dakaCountL, int count) {
        this.date = date;
        this.title = title;
        this.bgIndex = bgIndex;
        this.id = id;
        this.dakaCount = dakaCount;
        this.startTime = startTime;
        this.endTime = endTime;
        this.dakaTotalCount = dakaTotalCount;
        this.dakaCountL = dakaCountL;
        this.count = count;
    }

    public Date getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public int getBgIndex() {
        return bgIndex;
    }

    public long getId() {
        return id;
    }

    public int getDakaCount() {
        return dakaCount;
    }

    public int getDakaTotalCount() {
        return dakaTotalCount;
    }

    public int getDakaCountL() {
        return dakaCountL;
    }

    public int getCount() {
        return count;
    }
}
