/*
 * Exercises the post composer and its topic picker under Robolectric. Each picker's answer is
 * delivered through receiveResult instead of running the picker. A test builds SendDTActivity,
 * types text and taps a button, then takes the Intent that was started and answers it as the
 * picker would. It waits for any upload to finish and then publishes, which must close the screen
 * with RESULT_OK. The newest post on the server is then compared with what was entered.
 */
package com.welmenix.sursoft.dongtai;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.hjq.bar.TitleBar;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.module.dongtai.huati.HuatiActivity;
import com.welmenix.sursoft.module.dongtai.send.SendDTActivity;
import com.welmenix.sursoft.module.mine.vedio.VideoSelectActivity;
import com.welmenix.sursoft.module.workspace.vote.SendVoteAdapter;
import com.welmenix.widget.layout.SettingBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Publishing a post (SendDTActivity) and choosing its topic (HuatiActivity). The pickers that
 * cannot run here (images, video, place) hand their results back as they would.
 */
public class SendDTActivityTest extends DongtaiBase {

    /** A 1x1 PNG. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNoaGgAAAMEAYFL09IQAAAAAElFTkSuQmCC");

    @Test
    public void aPostWithOneImageAPlaceAndATopicReachesTheServer() throws Exception {
        signIn(ZHANG_TOKEN);
        SendDTActivity activity = Robolectric.buildActivity(SendDTActivity.class).setup().get();
        type(activity, R.id.evContent, "毕业快乐");
        // The counter shows the typed length against the 200 limit; 毕业快乐 is 4 characters.
        assertEquals("4/200", ((TextView) activity.findViewById(R.id.tvNums)).getText().toString());

        // the topic, chosen in the topic list
        clickHandled(activity.findViewById(R.id.ivHuati));
        // The Intent is kept because receiveResult pairs the reply with this request.
        Intent toTopics = shadowOf(activity).getNextStartedActivity();
        HuatiActivity topics = Robolectric.buildActivity(HuatiActivity.class, toTopics).setup().get();
        RecyclerView topicList = topics.findViewById(R.id.rv_status_list);
        // Two topics are listed; row 1 is 毕业季, whose id t1002 is checked on the post below.
        waitUntil(() -> topicList.getAdapter().getItemCount() == 2);
        clickHandled(laidOutRow(topicList, 1));
        // HuatiActivity's own result code and Intent are handed back, so the composer sees exactly
        // what the topic screen set on finishing.
        shadowOf(activity).receiveResult(toTopics, shadowOf(topics).getResultCode(), shadowOf(topics).getResultIntent());
        TextView topic = activity.findViewById(R.id.tvHuati);
        assertEquals(View.VISIBLE, topic.getVisibility());
        assertEquals("毕业季", topic.getText().toString());

        // the place, as the place picker gives it
        clickHandled(activity.findViewById(R.id.ivLocation));
        Intent toPlaces = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.welmenix.sursoft.module.org.address.SelectAddressActivity", toPlaces.getComponent().getClassName());
        // A RESULT_OK reply with an address extra stands for the place picker's answer, and the
        // same text later appears on the post.
        shadowOf(activity).receiveResult(toPlaces, Activity.RESULT_OK, new Intent().putExtra("address", "图书馆旁"));
        SettingBar place = activity.findViewById(R.id.addressBar);
        assertEquals(View.VISIBLE, place.getVisibility());

        // one image, as the image picker gives it: it is uploaded and shown
        clickHandled(activity.findViewById(R.id.ivPhoto));
        ShadowActivity.IntentForResult toImages = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(17, toImages.requestCode);
        // One image: one PNG file is written and its path returned.
        pickImages(activity, toImages.intent, 1);
        RecyclerView grid = activity.findViewById(R.id.rv_main);
        // The grid fills only after the upload, so a count of 1 means the image reached the
        // server.
        waitUntil(() -> grid.getAdapter().getItemCount() == 1);
        // The grid item is the uploaded URL, which the post must carry as its images field.
        String uploaded = ((SendVoteAdapter) grid.getAdapter()).getItem(0);

        publish(activity);
        JsonObject post = newestPost();
        assertEquals("毕业快乐", post.get("content").getAsString());
        assertEquals(uploaded, post.get("images").getAsString());
        assertEquals(1, post.get("imageNum").getAsInt());
        assertEquals(0, post.get("isVideo").getAsInt());
        assertEquals("图书馆旁", post.get("address").getAsString());
        assertEquals("t1002", post.get("blogTopicId").getAsString());
        assertEquals("毕业季", post.get("blogTopicName").getAsString());
        // Downloading the URL and comparing bytes shows the server kept the picked file unchanged.
        try (InputStream in = new URL(uploaded).openStream()) {
            assertArrayEquals(PNG, in.readAllBytes());
        }
    }

    @Test
    public void aPostWithAVideoSendsTheUploadedVideoAndItsPreview() throws Exception {
        signIn(ZHANG_TOKEN);
        SendDTActivity activity = Robolectric.buildActivity(SendDTActivity.class).setup().get();
        type(activity, R.id.evContent, "运动会");

        clickHandled(activity.findViewById(R.id.ivVedio));
        Intent toVideos = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoSelectActivity.class.getName(), toVideos.getComponent().getClassName());
        // the video picker's choice, and the frame the device's decoder gives for it
        File clip = new File(app.getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        // Registers a 4x4 frame at time 1 for this path, so reading a frame from the video returns
        // a bitmap to build the preview from.
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 1, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        VideoSelectActivity.VideoBean video = new VideoSelectActivity.VideoBean();
        video.setVideoPath(clip.getPath());
        ArrayList<VideoSelectActivity.VideoBean> chosen = new ArrayList<>();
        chosen.add(video);
        shadowOf(activity).receiveResult(toVideos, Activity.RESULT_OK, new Intent().putExtra("videoList", chosen));

        // A chosen video switches the media area from the photo row to the video row.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vedioLL).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.photoLL).getVisibility());
        // the screen shows nothing when the preview's upload ends, so its field is watched
        Field preview = SendDTActivity.class.getDeclaredField("videoPreImage");
        // The field is private, so reflection is used to read it.
        preview.setAccessible(true);
        waitUntil(() -> {
            try {
                // The wait ends once the field holds a non-empty string, which is then expected to
                // equal the post's images field.
                return !((String) preview.get(activity)).isEmpty();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });

        publish(activity);
        JsonObject post = newestPost();
        assertEquals(1, post.get("isVideo").getAsInt());
        // The uploaded video is expected under the test server's files path, with an .mp4 name.
        assertTrue(post.get("videoUrl").getAsString(), post.get("videoUrl").getAsString().startsWith(server.baseUrl() + "files/"));
        assertTrue(post.get("videoUrl").getAsString().endsWith(".mp4"));
        // For a video post the images field carries the preview frame, not a picked image.
        assertEquals(preview.get(activity), post.get("images").getAsString());
        assertTrue(post.get("images").getAsString().endsWith(".jpg"));
    }

    @Test
    public void aVideoWhoseUploadFailsIsNotPosted() throws Exception {
        signIn(ZHANG_TOKEN);
        SendDTActivity activity = Robolectric.buildActivity(SendDTActivity.class).setup().get();
        type(activity, R.id.evContent, "运动会");
        clickHandled(activity.findViewById(R.id.ivVedio));
        File clip = new File(app.getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[]{0});
        VideoSelectActivity.VideoBean video = new VideoSelectActivity.VideoBean();
        video.setVideoPath(clip.getPath());
        // the upload finds no server
        serverAway();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("videoList", new ArrayList<>(List.of(video))));
        // Any toast counts as the failure being reported; its text is not checked.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The server comes back before publishing, so the post itself can still be sent.
        serverBack();

        publish(activity);
        // The post still goes out, as a non-video post, and the video row is hidden again.
        assertEquals(0, newestPost().get("isVideo").getAsInt());
        assertEquals(View.GONE, activity.findViewById(R.id.vedioLL).getVisibility());
    }

    @Test
    public void blankTextIsRefusedTheCapIsNineImagesAndNoPlaceOrTopicSendsEmpty() throws Exception {
        signIn(ZHANG_TOKEN);
        SendDTActivity activity = Robolectric.buildActivity(SendDTActivity.class).setup().get();
        type(activity, R.id.evContent, "   ");
        // The title bar's right view is the publish button.
        clickHandled(((TitleBar) activity.findViewById(R.id.commonTitleBar)).getRightView());
        assertEquals("请编辑内容", ShadowToast.getTextOfLatestToast());
        // The total stays at the three seeded posts, so the blank text sent nothing.
        assertEquals(3, ask(ZHANG_TOKEN, "api/blog/list", "deptId", "1").getAsJsonObject("data").get("total").getAsInt());

        // (the grid's thumbnails carry the same id as the 图片 button, so the button is kept)
        View photoButton = activity.findViewById(R.id.ivPhoto);
        clickHandled(photoButton);
        // Nine images, the cap, arrive in a single answer.
        pickImages(activity, shadowOf(activity).getNextStartedActivity(), 9);
        RecyclerView grid = activity.findViewById(R.id.rv_main);
        waitUntil(() -> grid.getAdapter().getItemCount() == 9);
        clickHandled(photoButton);
        assertEquals("最多只能上传9张图片", ShadowToast.getTextOfLatestToast());
        // At the cap the tap only shows the toast and starts no picker.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // removing them all leaves a text post
        for (int i = 0; i < 9; i++) {
            // Each removal shifts the next thumbnail to position 0, so row 0 is cancelled nine
            // times.
            clickHandled(laidOutRow(grid, 0).findViewById(R.id.ivCancel));
        }
        assertEquals(0, grid.getAdapter().getItemCount());

        clickHandled(activity.findViewById(R.id.ivLocation));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("address", "不显示位置"));
        // "不显示位置" counts as no place: the bar stays hidden and the post's address is empty.
        assertEquals(View.GONE, activity.findViewById(R.id.addressBar).getVisibility());
        clickHandled(activity.findViewById(R.id.ivHuati));
        // Result code 34 with these two extras is what HuatiActivity returns for its no-topic
        // entry, as the last test shows.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), 34,
                new Intent().putExtra("huatiName", "不显示话题").putExtra("huatiID", ""));
        assertEquals(View.GONE, activity.findViewById(R.id.tvHuati).getVisibility());

        type(activity, R.id.evContent, "只有文字");
        publish(activity);
        JsonObject post = newestPost();
        assertEquals("只有文字", post.get("content").getAsString());
        // With no place, topic or image, each of these fields is sent as an empty string.
        assertEquals("", post.get("address").getAsString());
        assertEquals("", post.get("blogTopicId").getAsString());
        assertEquals("", post.get("images").getAsString());
    }

    @Test
    public void theTopicListShowsHotTopicsAndOffersNoTopic() {
        signIn(ZHANG_TOKEN);
        HuatiActivity activity = Robolectric.buildActivity(HuatiActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_status_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("#校园生活", ((TextView) laidOutRow(list, 0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("1条新内容", ((TextView) laidOutRow(list, 0).findViewById(R.id.tvContent)).getText().toString());
        assertEquals("#毕业季", ((TextView) laidOutRow(list, 1).findViewById(R.id.tvName)).getText().toString());

        // The settingBar is the no-topic entry, separate from the topic list.
        clickHandled(activity.findViewById(R.id.settingBar));
        assertTrue(activity.isFinishing());
        assertEquals(34, shadowOf(activity).getResultCode());
        assertEquals("不显示话题", shadowOf(activity).getResultIntent().getStringExtra("huatiName"));
        assertEquals("", shadowOf(activity).getResultIntent().getStringExtra("huatiID"));
    }

    // ------------------------------------------------------------------------------------ helpers

    /** A tap that a listener must take; the looper runs first so a debounced button is ready again. */
    private static void clickHandled(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        // performClick returns false when no click listener ran, so a tap that did nothing fails
        // here.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The image picker's answer: that many picked image files under "select_result". */
    private void pickImages(SendDTActivity activity, Intent request, int count) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Files are named by index in the cache directory, so a later call overwrites earlier
            // files with the same index.
            File f = new File(app.getCacheDir(), "picked" + i + ".png");
            Files.write(f.toPath(), PNG);
            paths.add(f.getPath());
        }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", paths));
    }

    /** Taps 发布 and waits until the screen closes with RESULT_OK. */
    private static void publish(SendDTActivity activity) {
        clickHandled(((TitleBar) activity.findViewById(R.id.commonTitleBar)).getRightView());
        // Finishing shows the screen is done; the result code then separates a sent post from a
        // cancel.
        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /**
     * The tests treat the first row of a one-row page as the post just published.
     */
    private JsonObject newestPost() throws Exception {
        return ask(ZHANG_TOKEN, "api/blog/list", "deptId", "1", "pageNum", "1", "pageSize", "1")
                .getAsJsonObject("data").getAsJsonArray("rows").get(0).getAsJsonObject();
    }
}
