/*
 * Serializable review record whose private fields are reached through plain getters and setters.
 * grade is an int score and date_add is kept as a string, so any date parsing or formatting is up
 * to the caller.
 */
package com.lantatia.emulian.bean;

import java.io.Serializable;

/**
 * 货品评价
 */
public class Comment implements Serializable {

    private String customer_name;   //评价人
    private int grade;              //评分
    private String content;         //评价内容
    private String date_add;        //评价时间

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate_add() {
        return date_add;
    }

    public void setDate_add(String date_add) {
        this.date_add = date_add;
    }
}
