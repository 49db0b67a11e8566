/*
 * Only the nested DataBean holds data: one reason text, read through getReasonContent.
 */
package com.lantatia.emulian.bean;

/**
 * 退款/售后原因列表，每一项是一个 DataBean
 */
public class ApplyRefundReasonInfo {

    public static class DataBean {

        private String reasonContent;   //原因内容

        public String getReasonContent() {
            return reasonContent;
        }
    }
}
