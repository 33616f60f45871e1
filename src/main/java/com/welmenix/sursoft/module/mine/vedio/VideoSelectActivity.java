/*
 * initData reads the media store into mVideoList, and initView hands that list to a VideoAdapter
 * and sets the empty view, so the list must be filled before initView runs. A tap packs the chosen
 * VideoBean into a one-element ArrayList under the videoList extra. The callback in start turns
 * that result back into onSelected or onCancel.
 */
package com.welmenix.sursoft.module.mine.vedio;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmenix.base.BaseAdapter;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.common.MyAdapter;
import com.welmenix.sursoft.helper.CacheDataManager;
import com.welmenix.sursoft.widget.PlayerView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 选择视频
 *
 * Lists the videos of the device's media store, newest first. Tapping one closes the screen and
 * hands it to the caller's listener; leaving without a choice calls onCancel.
 */
public class VideoSelectActivity extends MyActivity implements BaseAdapter.OnItemClickListener {

    /**
     * Written by onItemClick and read by the result callback in start.
     */
    private static final String INTENT_KEY_OUT_VIDEO_LIST = "videoList";

    private final List<VideoBean> mVideoList = new ArrayList<>();

    public static void start(MyActivity activity, OnVideoSelectListener listener) {
        activity.startActivityForResult(new Intent(activity, VideoSelectActivity.class), (resultCode, data) -> {
            // With no listener, the result is dropped.
            if (listener == null) {
                return;
            }
            // Only RESULT_OK with a non-empty list counts as a choice. A back press, null data or
            // an empty list all end in onCancel.
            if (resultCode == RESULT_OK && data != null) {
                // The cast is unchecked; onItemClick stores an ArrayList of VideoBean under this
                // key.
                @SuppressWarnings("unchecked")
                ArrayList<VideoBean> list = (ArrayList<VideoBean>) data.getSerializableExtra(INTENT_KEY_OUT_VIDEO_LIST);
                if (list != null && list.size() != 0) {
                    listener.onSelected(list);
                    return;
                }
            }
            listener.onCancel();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_select;
    }

    @Override
    protected void initData() {
        // The order of these columns fixes the indices 0 to 4 read from the cursor below.
        String[] columns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE, MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT};
        // try-with-resources closes the cursor. query may return null; the loop test handles that,
        // and try-with-resources skips close for null.
        try (Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                VideoBean bean = new VideoBean();
                bean.setVideoPath(cursor.getString(0));
                bean.videoDuration = cursor.getLong(1);
                bean.videoSize = cursor.getLong(2);
                bean.videoWidth = cursor.getInt(3);
                bean.videoHeight = cursor.getInt(4);
                // Entries whose file is gone are left out.
                if (bean.getVideoPath() != null && new File(bean.getVideoPath()).isFile()) {
                    mVideoList.add(bean);
                }
            }
        }
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = findViewById(R.id.rv_video_select_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        VideoAdapter adapter = new VideoAdapter(this);
        adapter.setData(mVideoList);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // The empty-state text shows only when no existing video file was found.
        findViewById(R.id.tv_video_select_empty).setVisibility(mVideoList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // The result always holds one video, though the listener takes a list.
        ArrayList<VideoBean> result = new ArrayList<>();
        result.add(mVideoList.get(position));
        setResult(RESULT_OK, new Intent().putExtra(INTENT_KEY_OUT_VIDEO_LIST, result));
        // Closes the screen, which delivers the result set just above to the caller.
        finish();
    }

    private static final class VideoAdapter extends MyAdapter<VideoBean> {

        VideoAdapter(Context context) {
            super(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder();
        }

        private final class ViewHolder extends BaseAdapter.ViewHolder {
            private final TextView mNameView = findViewById(R.id.tv_video_select_name);
            private final TextView mInfoView = findViewById(R.id.tv_video_select_info);

            ViewHolder() {
                super(R.layout.item_video_select);
            }

            @Override
            public void onBindView(int position) {
                VideoBean bean = getItem(position);
                mNameView.setText(new File(bean.getVideoPath()).getName());
                // The long duration is narrowed to int before formatting, so a value above
                // Integer.MAX_VALUE would wrap. The size is formatted from its byte count.
                mInfoView.setText(PlayerView.conversionTime((int) bean.getVideoDuration()) + "  "
                        + CacheDataManager.getFormatSize(bean.getVideoSize()));
            }
        }
    }

    /**
     * 视频选择监听
     */
    public interface OnVideoSelectListener {

        /**
         * Called only with a non-empty list.
         */
        void onSelected(List<VideoBean> result);

        /**
         * Called when the screen returns without a usable selection.
         */
        void onCancel();
    }

    /**
     * 一个本地视频：路径（上传后由调用方换成网址）、时长（毫秒）、大小（字节）和尺寸
     */
    public static class VideoBean implements Serializable {

        /**
         * Serializable lets the bean travel inside the result Intent. The path comes from the DATA
         * column and may be set to null, which initData filters out.
         */
        private String videoPath = "";
        private long videoDuration;
        private long videoSize;
        private int videoWidth;
        private int videoHeight;

        public String getVideoPath() {
            return videoPath;
        }

        public void setVideoPath(String videoPath) {
            this.videoPath = videoPath;
        }

        public long getVideoDuration() {
            return videoDuration;
        }

        public long getVideoSize() {
            return videoSize;
        }

        public int getVideoWidth() {
            return videoWidth;
        }

        public int getVideoHeight() {
            return videoHeight;
        }
    }
}
