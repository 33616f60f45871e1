/*
 * Describes one workspace function cell: its name, its icon address, and what a tap opens. That is
 * the content page when type is 2, and the functionUrl page otherwise. All fields are set once
 * through the constructor and only read afterwards.
 */
package com.welmenix.sursoft.module.workspace.root;

/**
 * desc   : 工作台里的一个功能格子
 */
public class WorkSpaceHomeItem {

    /** 功能名称 */
    private String itemName;
    /** 功能图标地址 */
    private String itemIcon;
    /**
     * imageId and num are stored by the constructor, but this class offers no getter for them.
     */
    private int imageId;
    private int num;
    /** 功能网页地址（type 不为 2 时打开） */
    private String functionUrl;
    /** 2 内容页，其他 网页 */
    private int type;
    /** 内容页的内容（type 为 2 时打开） */
    private String content;

    /**
     * Parameter order follows the field order. Callers must pass type and content consistently:
     * content is used when type is 2, and functionUrl otherwise.
     */
    public WorkSpaceHomeItem(String itemName, String itemIcon, int imageId, int num, String functionUrl,
                             int type, String content) {
        this.itemName = itemName;
        this.itemIcon = itemIcon;
        this.imageId = imageId;
        this.num = num;
        this.functionUrl = functionUrl;
        this.type = type;
        this.content = content;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemIcon() {
        return itemIcon;
    }

    public String getFunctionUrl() {
        return functionUrl;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
