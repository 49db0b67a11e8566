/*
 * Serializable holder for one news comment, with plain getters and setters over three private
 * fields. The date is kept as a string and is not parsed here.
 */
package com.lantatia.emulian.bean;

import java.io.Serializable;

/**
 * 资讯评论
 */
public class NewsComment implements Serializable {

    private String name;            //评论人
    private String comment;         //评论内容
    private String add_date;        //评论时间

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }
}
