package com.lantatia.emulian.bean;

/**
 * 网页要求打开的原生页面：pageName 为 "woodBizinfoDetail" 时是商机详情（formId、formCollection），
 * 否则按 isWgoods 打开货源（catId、wgoodsId）或采购（catId、wpurchaseId）详情。编号都是数字文本。
 */
public class SelfPageInfo {

    public String pageName;
    public String formId;
    public String formCollection;
    public boolean isWgoods;        //true 为货源，false 为采购
    public String catId;
    public String wgoodsId;
    public String wpurchaseId;
}
