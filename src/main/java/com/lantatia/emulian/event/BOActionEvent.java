/*
 * Event that describes a change to a business-opportunity item. The constructor takes the item's
 * form id and collection id, and the action type is added through a chained setter.
 */
package com.lantatia.emulian.event;

/**
 * 商机信息操作事件。动作类型（getMsg）有 "add"、"edit"、"delete"、"collection_add"、
 * "collection_delete"、"login"、"logout"；增删改和收藏时带上信息的 form_id 和 form_collection。
 */
public class BOActionEvent {
    private String actionType;
    private String changeFormId;
    private String changeCollectionId;

    public BOActionEvent() {
    }

    public BOActionEvent(String changeFormId, String changeCollectionId) {
        this.changeFormId = changeFormId;
        this.changeCollectionId = changeCollectionId;
    }

    /**
     * Returns this, so the type can be set in the same expression that builds the event.
     */
    public BOActionEvent setActionType(String actionType) {
        this.actionType = actionType;
        return this;
    }

    public String getMsg() {
        return actionType;
    }

    /**
     * form_id 与 form_collection 直接拼接，和列表里 (form_id + form_collection) 的比较方式一致
     */
    public String getChangeId() {
        // A null part is joined as the text null; for example, form id 12 with no collection id
        // gives 12null.
        return changeFormId + changeCollectionId;
    }

    public String getChangeFormId() {
        return changeFormId;
    }

    public String getChangeCollectionId() {
        return changeCollectionId;
    }
}
