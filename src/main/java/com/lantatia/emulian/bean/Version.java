/*
 * Carries the latest release info from the server through read-only getters. These cover the
 * numeric version code as text, the release notes, the package address, and two update flags of
 * different types.
 */
package com.lantatia.emulian.bean;

/**
 * 服务器上的最新版本
 */
public class Version {

    private String code;            //版本号，数字文本
    private String content;         //更新说明
    private String url;             //安装包地址
    private int notice_update;      //1 表示自动检查时也提示更新
    private String force_cd;        //"1" 表示强制更新

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public int getNotice_update() {
        return notice_update;
    }

    public String getForce_cd() {
        return force_cd;
    }
}
