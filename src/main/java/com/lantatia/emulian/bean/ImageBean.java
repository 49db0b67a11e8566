/*
 * Upload result holding image ids and URLs in two parallel lists, with getPidStr joining the ids.
 */
package com.lantatia.emulian.bean;

import java.util.List;

/**
 * 图片上传的结果：每张图片的编号和地址，顺序一致
 */
public class ImageBean {

    public List<String> pidArray;       //图片编号
    public List<String> fileurlArray;   //图片地址

    /**
     * 逗号分隔的图片编号，例如 "11,12"；没有编号时为 ""。
     */
    public String getPidStr() {
        StringBuilder sb = new StringBuilder();
        if (pidArray != null) {
            for (int i = 0; i < pidArray.size(); i++) {
                // A comma goes before every id but the first, so ["11","12"] becomes "11,12" with
                // no trailing comma.
                if (i > 0) {
                    sb.append(",");
                }
                sb.append(pidArray.get(i));
            }
        }
        return sb.toString();
    }
}
