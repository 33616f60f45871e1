package com.welmenix.sursoft.module.mine.vedio;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.VideoView;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;

/**
 * desc   : 视频播放
 *
 * Plays the "url" extra (a post's video) with the platform player and its controls; the title
 * bar shows the "title" extra when there is one.
 */
public class VideoPlayActivity extends MyActivity {

    public static void start(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, VideoPlayActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        String title = getString("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        VideoView videoView = findViewById(R.id.vv_video_play);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getString("url")));
        videoView.start();
    }
}
