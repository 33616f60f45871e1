/*
 * Keeps the followed and the other ChannelBean lists apart; each getter returns its own list, or
 * null when absent, and nothing merges them.
 */
package com.welmenix.sursoft.http.response;

import java.util.List;

/**
 * desc   : 全部频道：我关注的和其他的
 */
public class AllChannelModel {

    private List<ChannelBean> myCareChannel;
    private List<ChannelBean> otherChannel;

    public List<ChannelBean> getMyCareChannel() {
        return myCareChannel;
    }

    public List<ChannelBean> getOtherChannel() {
        return otherChannel;
    }
}
