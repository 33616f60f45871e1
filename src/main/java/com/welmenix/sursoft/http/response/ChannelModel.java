/*
 * Carries only the followed-channel list, the same field that AllChannelModel pairs with
 * otherChannel.
 */
package com.welmenix.sursoft.http.response;

import java.util.List;

/**
 * desc   : 我关注的频道
 */
public class ChannelModel {

    private List<ChannelBean> myCareChannel;

    public List<ChannelBean> getMyCareChannel() {
        return myCareChannel;
    }
}
