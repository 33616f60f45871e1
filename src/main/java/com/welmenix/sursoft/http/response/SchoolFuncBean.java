/*
 * Carries the service hall's banner as a list of BannerModel entries, returned as held.
 */
package com.welmenix.sursoft.http.response;

import java.util.List;

/**
 * desc   : 服务大厅（轮播图）
 */
public class SchoolFuncBean {

    private List<BannerModel> banner;

    public List<BannerModel> getBanner() {
        return banner;
    }
}
