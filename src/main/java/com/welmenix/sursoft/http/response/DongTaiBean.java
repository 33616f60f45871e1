/*
 * Carries one post record as a Serializable bean whose fields are set and read through plain
 * getters and setters, with no checks or conversions. Being Serializable lets an instance be
 * passed whole, but a non-null createUser must also be serializable or writing the bean fails.
 * Counts such as likeNum, discussNum and readNum are kept as strings, while imageNum, isVideo and
 * the video dimensions are numeric, so callers parse the string counts themselves.
 */
package com.welmenix.sursoft.http.response;

import com.welmenix.sursoft.model.CreateUser;

import java.io.Serializable;

public class DongTaiBean implements Serializable {
    private String pid;
    private String content;
    private String crtTime;
    private String likeNum;
    private String images;
    private String address;
    /**
     * ifLike is a primitive, so it is false when never set, unlike ifFollow below, which stays
     * null until set.
     */
    private boolean ifLike;

    // 话题名称
    private String blogTopicName;
    // 话题ID
    private String blogTopicId;
    // 是否视频
    private int isVideo;
    /**
     * The video URL, cover and time are plain strings, and no format or unit is checked here.
     */
    private String videoUrl;
    private String videoCover;
    private String videoTime;
    // 图片数量
    private int imageNum;
    // 回复数量
    private String discussNum;
    // 浏览数量
    private String readNum;
    /**
     * createUser holds the nested user object, while crtUser is a separate string; each is set on
     * its own and nothing keeps the two consistent.
     */
    private CreateUser createUser;
    private String crtUser;
    /**
     * ifFollow is a boxed Boolean, so getIfFollow can return null, and unboxing that null directly
     * in a condition throws a NullPointerException.
     */
    private Boolean ifFollow;
    /**
     * videoWidth and videoHeight are 0 when never set; for example, a width-over-height ratio with
     * a height of 0 would divide by zero.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * A long holds sizes past the int limit of 2,147,483,647, such as a 3,000,000,000-byte file.
     */
    private long videoSize;

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public void setCrtUser(String crtUser) {
        this.crtUser = crtUser;
    }

    public void setDiscussNum(String discussNum) {
        this.discussNum = discussNum;
    }

    public void setReadNum(String readNum) {
        this.readNum = readNum;
    }

    public void setImageNum(int imageNum) {
        this.imageNum = imageNum;
    }

    public void setIfFollow(Boolean ifFollow) {
        this.ifFollow = ifFollow;
    }

    public String getBlogTopicName() {
        return blogTopicName;
    }

    public void setBlogTopicName(String blogTopicName) {
        this.blogTopicName = blogTopicName;
    }

    public String getBlogTopicId() {
        return blogTopicId;
    }

    public void setBlogTopicId(String blogTopicId) {
        this.blogTopicId = blogTopicId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public int getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(int isVideo) {
        this.isVideo = isVideo;
    }

    public Boolean getIfFollow() {
        return ifFollow;
    }

    public String getCrtUser() {
        return crtUser;
    }

    public int getImageNum() {
        return imageNum;
    }

    public String getDiscussNum() {
        return discussNum;
    }

    public String getReadNum() {
        return readNum;
    }


    public String getPid() {
        return pid;
    }

    public String getContent() {
        return content;
    }

    public String getCrtTime() {
        return crtTime;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public String getImages() {
        return images;
    }

    public String getAddress() {
        return address;
    }

    /**
     * The accessor uses the boolean is-prefix, giving isIfLike rather than getIfLike, which
     * matters to tools that map properties by accessor name.
     */
    public boolean isIfLike() {
        return ifLike;
    }

    public CreateUser getCreateUser() {
        return createUser;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCrtTime(String crtTime) {
        this.crtTime = crtTime;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setIfLike(boolean ifLike) {
        this.ifLike = ifLike;
    }

    public void setCreateUser(CreateUser createUser) {
        this.createUser = createUser;
    }
}
