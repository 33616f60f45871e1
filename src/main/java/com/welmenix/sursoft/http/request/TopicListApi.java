/*
 * Bundles the topic list request with the types its reply is read into: the request side holds
 * department, status and hot-flag values set through chained setters, while Model wraps the row
 * list and Bean describes one topic.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

import java.util.ArrayList;

/**
 *    desc   : 话题列表
 */
public class TopicListApi implements IRequestApi {
// deptId 机构id    status 传1     isHot 是否是热点 （0：不是热点1：热点）
    /**
     * deptId 机构id
     */
    private String deptId;
    /**
     * status 传1
     */
    private int status;
    /**
     * isHot 是否是热点 （0：不是热点1：热点）
     */
    private int isHot;

    public TopicListApi setDeptId(String deptId) {
        this.deptId = deptId;
        return this;
    }

    public TopicListApi setIsHot(int isHot) {
        this.isHot = isHot;
        return this;
    }

    public TopicListApi setStatus(int status) {
        this.status = status;
        return this;
    }
    @Override
    public String getApi() {
        return "api/topic/list";
    }

    /**
     * Has only a getter; rows stays null unless something outside this class fills it.
     */
    public static final class Model {
        private ArrayList<Bean> rows;

        /**
         * Returns the list itself, so changes made by a caller show in the Model.
         */
        public ArrayList<Bean> getRows() {
            return rows;
        }
    }

    public static final class Bean{
        private String pid;
        private String title;
        private String content;
        private String picture;
        /**
         * blogCount is an int and is 0 when never set.
         */
        private int blogCount;

        public String getPid() {
            return pid;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getPicture() {
            return picture;
        }

        public int getBlogCount() {
            return blogCount;
        }
    }

}
