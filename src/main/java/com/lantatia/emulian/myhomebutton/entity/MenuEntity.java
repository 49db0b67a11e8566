/*
 * A serializable record for one menu button. Gson fills it from the server's JSON reply, mapping
 * JSON keys onto field names, so renaming a field changes which key it reads. The same type also
 * serves as a category header: MenuManageActivity builds header entities whose childs list holds
 * the buttons of one buttonType. Lists of these are stored through MainApplication.saveObject and
 * put into an Intent extra. Single entries are handed to ActionRouter as an ActionTarget, which
 * reads getTypeId, getValue and showToolbar. Numeric-looking values such as typeid and isTitleBar
 * are kept as text and are parsed only inside those ActionTarget methods.
 */
package com.lantatia.emulian.myhomebutton.entity;

import com.lantatia.emulian.action.ActionTarget;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable is needed because lists of these are cast to Serializable for saveObject and
 * Intent.putExtra; adding a field of a non-serializable type would break both paths.
 */
public class MenuEntity implements Serializable, ActionTarget
{
    /**
     * addGroup sets this when the button's aid matches a selected menu, and toggleEntity flips it
     * on every group child that shares the button's title.
     */
    private boolean select = false;// 是否选中
    private String image_src;// 选项图标
    private String image_url;
    /**
     * Gson builds instances through the implicit no-argument constructor, so this "0" default
     * survives whenever the JSON has no num key.
     */
    private String num = "0";// 选项数字，默认为0
    /**
     * Besides display, the title acts as a marker: the synthetic tile titled 全部 opens the
     * management screen, and toggleEntity matches group children by title.
     */
    private String title;
    private String code;
    /**
     * A drawable resource id rather than a URL; addPlaceholder sets it to R.drawable.all_big_ico
     * on the placeholder tile.
     */
    private int pic;
    private String amount;// 金额
    private String areaid;
    /**
     * The button's identity. Selection matching, the comma-separated upload list and the "tupian"
     * placeholder marker all call equals on this value, so an entry whose aid is null throws
     * NullPointerException in those checks.
     */
    private String aid;
    private String currency;
    private String url;
    private String wap_url;
    private String id;
    private String value;
    private String status;
    private String pid;
    private String content;
    private String introduce;
    private String addtime;//添加时间
    private String flash_loop;
    private String flash_src;
    private String flash_url;
    private String hits;//点击量
    private String ico;
    private String image_alt;
    private String key_id;
    private String key_moduleid;
    private String key_word;
    private String listorder;
    private String img;
    private String key_catid;
    /**
     * Numeric type kept as text; getTypeId parses it on every call.
     */
    private String typeid;
    private String sort;
    private String username;
    private String signStatus;
    /**
     * Text flag read by showToolbar, where "0" means the toolbar is shown.
     */
    private String isTitleBar;
    private String note;
    private String stat;
    private String fromtime;
    private String totime;
    /**
     * Holds the member buttons of a category header built by addGroup; for an ordinary button it
     * stays null unless the JSON carries a childs array.
     */
    private List<MenuEntity> childs;
    private String editor;
    private String edittime;
    private String editStatus;
    private String text_title;
    private String text_url;
    private String text_style;
    private String text_name;
    /**
     * A category code that MenuManageActivity.addGroup compares with "0" through "5"; a button
     * with any other value, or none, is put in no group.
     */
    private String buttonType;

    public String getAddtime() {
        return addtime;
    }

    public String getAid() {
        return aid;
    }

    public String getAmount() {
        return amount;
    }

    public String getAreaid() {
        return areaid;
    }

    public String getButtonType() {
        return buttonType;
    }

    public List<MenuEntity> getChilds() {
        return childs;
    }

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public String getCurrency() {
        return currency;
    }

    public String getEditStatus() {
        return editStatus;
    }

    public String getEditor() {
        return editor;
    }

    public String getEdittime() {
        return edittime;
    }

    public String getFlash_loop() {
        return flash_loop;
    }

    public String getFlash_src() {
        return flash_src;
    }

    public String getFlash_url() {
        return flash_url;
    }

    public String getFromtime() {
        return fromtime;
    }

    public String getHits() {
        return hits;
    }

    public String getIco() {
        return ico;
    }

    public String getId() {
        return id;
    }

    public String getImage_alt() {
        return image_alt;
    }

    public String getImage_src() {
        return image_src;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getImg() {
        return img;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getIsTitleBar() {
        return isTitleBar;
    }

    public String getKey_catid() {
        return key_catid;
    }

    public String getKey_id() {
        return key_id;
    }

    public String getKey_moduleid() {
        return key_moduleid;
    }

    public String getKey_word() {
        return key_word;
    }

    public String getListorder() {
        return listorder;
    }

    public String getNote() {
        return note;
    }

    public String getNum() {
        return num;
    }

    public int getPic() {
        return pic;
    }

    public String getPid() {
        return pid;
    }

    public String getSignStatus() {
        return signStatus;
    }

    public String getSort() {
        return sort;
    }

    public String getStat() {
        return stat;
    }

    public String getStatus() {
        return status;
    }

    public String getText_name() {
        return text_name;
    }

    public String getText_style() {
        return text_style;
    }

    public String getText_title() {
        return text_title;
    }

    public String getText_url() {
        return text_url;
    }

    public String getTitle() {
        return title;
    }

    public String getTotime() {
        return totime;
    }

    /**
     * ActionTarget view of typeid: Integer.parseInt turns "12" into 12 and throws
     * NumberFormatException when typeid is null, empty or not a decimal integer.
     */
    @Override
    public int getTypeId() {
        return Integer.parseInt(typeid);
    }

    public String getTypeid() {
        return typeid;
    }

    public String getUrl() {
        return url;
    }

    public String getUsername() {
        return username;
    }

    /**
     * ActionTarget payload, returned unchanged; it is null when the JSON had no value key.
     */
    @Override
    public String getValue() {
        return value;
    }

    public String getWap_url() {
        return wap_url;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Returns true only when isTitleBar parses to 0, so "0" gives true while "1" gives false.
     * Integer.valueOf throws NumberFormatException for null or non-numeric text, and the
     * placeholder and 全部 tiles built in code never set isTitleBar.
     */
    @Override
    public boolean showToolbar() {
        boolean ret = false;

        if(Integer.valueOf(isTitleBar) == 0)
        {
            ret = true;
        }

        return ret;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public void setButtonType(String buttonType) {
        this.buttonType = buttonType;
    }

    /**
     * Stores the caller's list itself, not a copy; addGroup hands over a fresh ArrayList for each
     * group.
     */
    public void setChilds(List<MenuEntity> childs) {
        this.childs = childs;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setEditStatus(String editStatus) {
        this.editStatus = editStatus;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public void setEdittime(String edittime) {
        this.edittime = edittime;
    }

    public void setFlash_loop(String flash_loop) {
        this.flash_loop = flash_loop;
    }

    public void setFlash_src(String flash_src) {
        this.flash_src = flash_src;
    }

    public void setFlash_url(String flash_url) {
        this.flash_url = flash_url;
    }

    public void setFromtime(String fromtime) {
        this.fromtime = fromtime;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage_alt(String image_alt) {
        this.image_alt = image_alt;
    }

    public void setImage_src(String image_src) {
        this.image_src = image_src;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    /**
     * Stored as given; a non-numeric value only fails later, when showToolbar parses it.
     */
    public void setIsTitleBar(String isTitleBar) {
        this.isTitleBar = isTitleBar;
    }

    public void setKey_catid(String key_catid) {
        this.key_catid = key_catid;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public void setKey_moduleid(String key_moduleid) {
        this.key_moduleid = key_moduleid;
    }

    public void setKey_word(String key_word) {
        this.key_word = key_word;
    }

    public void setListorder(String listorder) {
        this.listorder = listorder;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Replaces the "0" default; null is accepted and stored.
     */
    public void setNum(String num) {
        this.num = num;
    }

    public void setPic(int pic) {
        this.pic = pic;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setSignStatus(String signStatus) {
        this.signStatus = signStatus;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setText_name(String text_name) {
        this.text_name = text_name;
    }

    public void setText_style(String text_style) {
        this.text_style = text_style;
    }

    public void setText_title(String text_title) {
        this.text_title = text_title;
    }

    public void setText_url(String text_url) {
        this.text_url = text_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotime(String totime) {
        this.totime = totime;
    }

    /**
     * Stored as given; any parse failure surfaces later in getTypeId, not here.
     */
    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setWap_url(String wap_url) {
        this.wap_url = wap_url;
    }
}
