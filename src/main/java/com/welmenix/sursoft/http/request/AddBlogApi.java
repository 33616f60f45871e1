/*
 * Holds the values for publishing a blog post, set through chained setters that each return this,
 * and names a fixed endpoint path. No getters are declared, so nothing in this class reads the
 * fields back.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 发布博客
 */
public class AddBlogApi implements IRequestApi {
    //address地址，content内容， imageNum图片张数 ， images图片集合，blogTopicId话题id ， blogTopicName话题名字, isVideo 是否视频 0,不是视频  1，视频 ，videoTime视频时长，videoUrl视频链接
    // videoWidth摄像头宽度， videoHeight摄像头高度 videoSize 视频大小
    /**
     * 地址
     */
    private String address;
    /**
     * 内容
     */
    private String content;
    /**
     * 逗号分隔多张图片
     */
    private String images;
    //图片张数
    private int imageNum;
    /**
     * 话题id
     */
    private String blogTopicId;
    /**
     * 话题名字
     */
    private String blogTopicName;
    /**
     * deptId
     */
    private String deptId;
    /**
     * 是否是视频，0-不是 ，1-是视频
     */
    private int isVideo;
    /**
     * 视频地址URL
     */
    private String videoUrl;
    /**
     * 视频时长
     */
    private String videoTime;
    /**
     * 视频大小
     */
    private String videoSize;
    /**
     * 视频宽度
     */
    private int videoWidth;
    /**
     * 视频高度
     */
    private int videoHeight;


    /**
     * Width, height, isVideo and imageNum are ints, so any left unset stay 0.
     */
    public AddBlogApi setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
        return this;
    }

    public AddBlogApi setVideoSize(String videoSize) {
        this.videoSize = videoSize;
        return this;
    }

    public AddBlogApi setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
        return this;
    }

    /**
     * Setting this to 1 does not fill the video fields; each must be set on its own.
     */
    public AddBlogApi setIsVideo(int isVideo) {
        this.isVideo = isVideo;
        return this;
    }

    /**
     * Time and size are passed as strings, so their format is left to the caller.
     */
    public AddBlogApi setVideoTime(String videoTime) {
        this.videoTime = videoTime;
        return this;
    }

    public AddBlogApi setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        return this;
    }

    public AddBlogApi setDeptId(String deptId) {
        this.deptId = deptId;
        return this;
    }

    /**
     * Nothing checks this count against images, so the caller keeps them in step, e.g.
     * "a.jpg,b.jpg" with 2.
     */
    public AddBlogApi setImageNum(int imageNum) {
        this.imageNum = imageNum;
        return this;
    }

    public AddBlogApi setImages(String images) {
        this.images = images;
        return this;
    }

    public AddBlogApi setContent(String content) {
        this.content = content;
        return this;
    }

    public AddBlogApi setAddress(String address) {
        this.address = address;
        return this;
    }
    /**
     * Topic id and name are set separately; nothing here checks that they match.
     */
    public AddBlogApi setBlogTopicId(String blogTopicId) {
        this.blogTopicId = blogTopicId;
        return this;
    }

    public AddBlogApi setBlogTopicName(String blogTopicName) {
        this.blogTopicName = blogTopicName;
        return this;
    }

    /**
     * The path carries no school id, unlike the endpoints built with DataCenter.
     */
    @Override
    public String getApi() {
        return "api/blog/add";
    }

}
