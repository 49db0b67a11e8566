/*
 * Followed company; isFocus turns is_focus into a boolean that is true only for 1, and
 * getKeywordList splits the comma-joined keywords.
 */
package com.lantatia.emulian.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注的公司
 */
public class CompanyInfo {

    public String company;          //公司名称
    public String thumb;            //头像
    public String mobile;
    public double sell_score;       //卖家评分
    public int is_focus;            //1：已关注
    public String keyword;          //关键词，逗号分隔

    public boolean isFocus() {
        return is_focus == 1;
    }

    /**
     * 关键词列表，去掉空的项。
     */
    public List<String> getKeywordList() {
        List<String> list = new ArrayList<>();
        if (keyword == null) {
            return list;
        }
        // Each piece is trimmed and blank pieces are dropped, so "oak, ,pine" gives [oak, pine]; a
        // null keyword gives an empty list.
        for (String word : keyword.split(",")) {
            if (!word.trim().isEmpty()) {
                list.add(word.trim());
            }
        }
        return list;
    }
}
