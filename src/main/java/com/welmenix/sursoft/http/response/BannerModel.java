/*
 * Holds one banner's image, model and modelValue; unlike the read-only beans in this package it
 * has a setter for each field, so caller code can fill or change all three.
 */
package com.welmenix.sursoft.http.response;

/**
 * desc   : 轮播图
 */
public class BannerModel {

    private String model;
    private String modelValue;
    private String img;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getModelValue() {
        return modelValue;
    }

    public void setModelValue(String modelValue) {
        this.modelValue = modelValue;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
