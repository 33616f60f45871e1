/*
 * A full-screen pager over the image URLs of the "imgs" extra. An inline PagerAdapter creates one
 * ImageView per page and removes it when the pager drops that page. initData settles imgs before
 * initView builds the pager, and the page listener keeps the "n/total" label in step with the page
 * shown.
 */
package com.welmenix.sursoft.module.home.prew;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.bumptech.glide.Glide;

/**
 * desc   : 查看大图
 *
 * Pages through the "imgs" extra (image URLs), starting at "position", with "n/total" above.
 * Tapping a picture closes the screen (back through the shared-element transition "shareNames").
 */
public class ImgPrewActivity extends MyActivity {

    private String[] imgs;
    private TextView mIndexView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_img_prew;
    }

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    protected void initData() {
        imgs = getIntent().getStringArrayExtra("imgs");
        // A missing extra becomes an empty array, so getCount is 0 and no page is built.
        if (imgs == null) {
            imgs = new String[0];
        }
    }

    @Override
    protected void initView() {
        ViewPager pager = findViewById(R.id.vp_img_prew);
        mIndexView = findViewById(R.id.tv_img_prew_index);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgs.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the view itself as the page key, so a page matches only
                // its own view.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImgPrewActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // supportFinishAfterTransition closes the screen and plays the shared-element
                // return transition when one was set.
                imageView.setOnClickListener(v -> supportFinishAfterTransition());
                Glide.with(ImgPrewActivity.this).load(imgs[position]).into(imageView);
                // The pager shows only views added to the container here; destroyItem removes them
                // again.
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        // false jumps without animation; the label is then set by hand, because a jump to the
        // current item, such as position 0, fires no onPageSelected.
        pager.setCurrentItem(position, false);
        showIndex(position);
    }

    private void showIndex(int position) {
        // Shows a 1-based index, e.g. position 2 of 5 images gives "3/5".
        mIndexView.setText((position + 1) + "/" + imgs.length);
    }
}
