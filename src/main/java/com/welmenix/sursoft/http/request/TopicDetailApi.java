/*
 * Requests one topic's details by its id, which is formatted into the path, and declares Bean as
 * the shape of a topic.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 话题详情
 */
public final class TopicDetailApi implements IRequestApi {
    /**
     * 话题id（放在路径里）
     */
    private String blogTopicId;
    /**
     * deptId 机构id
     */
    private String deptId;

    /**
     * The topic id is required at construction because getApi formats it into the path, so null
     * would give a path ending in null.
     */
    public TopicDetailApi(String blogTopicId) {
        this.blogTopicId = blogTopicId;
    }

    public TopicDetailApi setDeptId(String deptId) {
        this.deptId = deptId;
        return this;
    }

    @Override
    public String getApi() {
        return String.format("api/topic/detail/%s", blogTopicId);
    }

    /**
     * 话题
     */
    public static final class Bean {
        /**
         * Bean has getters only, with no setters or constructor arguments, so its fields are
         * filled by whatever builds it from the response.
         */
        private String title;
        private String content;
        private String picture;
        private int blogCount;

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
