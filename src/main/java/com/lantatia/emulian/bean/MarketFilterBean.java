/*
 * Holds one market filter and the user's current choice in it. For the select and tab kinds,
 * choices are marked on each FilterItem through isSelected. For the number kind, list holds the
 * two bounds, and the private boxed fields hold the chosen bounds, which valueMin() and valueMax()
 * read back.
 */
package com.lantatia.emulian.bean;

import java.util.List;

/**
 * 市场筛选条件。type 为 "select"（多选网格）、"tab"（单选标签）或 "number"（范围）。
 * 范围类型的 list 有两项：第一项是下限，第二项是上限，各自的 displayName 是显示的文字，value 是数值。
 */
public class MarketFilterBean {

    public String type;
    public String field;                //筛选参数名，选好的值以它为键提交
    public String displayName;          //筛选条件名称
    public List<FilterItem> list;       //可选项
    public boolean isAllSelected;       //多选时是否选中了“全部”
    public int selectCount;             //多选时已选的项数

    private Integer valueMin;           //范围类型已选的下限，未选时为 null
    private Integer valueMax;           //范围类型已选的上限，未选时为 null

    /**
     * Parses the first item's value as an int. A non-numeric value throws NumberFormatException,
     * and a list shorter than the index needed fails on lookup.
     */
    public int numMin() {
        return Integer.parseInt(list.get(0).value);
    }

    public int numMax() {
        return Integer.parseInt(list.get(1).value);
    }

    public String nameMin() {
        return list.get(0).displayName;
    }

    public String nameMax() {
        return list.get(1).displayName;
    }

    /**
     * 已选的下限，未选时为 numMin()。
     */
    public int valueMin() {
        // A boxed null means nothing has been chosen, so the list bound stands in. For example,
        // list values "0" and "500" with no setter called give valueMin 0 and valueMax 500.
        return valueMin != null ? valueMin : numMin();
    }

    /**
     * 已选的上限，未选时为 numMax()。
     */
    public int valueMax() {
        return valueMax != null ? valueMax : numMax();
    }

    public void setValueMin(int valueMin) {
        // The value is stored without checking it against numMin() or numMax(), and from then on
        // it replaces the list bound.
        this.valueMin = valueMin;
    }

    public void setValueMax(int valueMax) {
        this.valueMax = valueMax;
    }

    /**
     * 筛选条件的一个可选项
     */
    public static class FilterItem {

        public String displayName;
        public String value;
        public boolean isSelected;
    }
}
