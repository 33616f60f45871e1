/*
 * Toggles the like on one activity by its pid, so one request serves both liking and unliking,
 * sent to a fixed path.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 点赞 / 取消点赞活动
 */
public final class UpdateLikesByIDApi implements IRequestApi {
    /**
     * 活动pid
     */
    private String pid;

    public UpdateLikesByIDApi setPid(String pid) {
        this.pid = pid;
        return this;
    }

    @Override
    public String getApi() {
        return "api/alumniActivity/updateLikes";
    }
}
