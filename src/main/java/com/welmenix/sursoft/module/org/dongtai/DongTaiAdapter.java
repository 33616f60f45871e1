/*
 * Binds a list of post beans to four kinds of RecyclerView rows: posts with no image, one image, a
 * video cover, or a grid of two to nine images. getItemViewType picks the row kind from each
 * bean's video flag and its comma-separated image string, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills the holder and wires its taps. Taps go out through two
 * listeners: a whole-row listener set by setOnItemClickListener, and the Cilck callbacks for
 * delete, video, topic and like. The like toggle edits the bean in the caller's list and then
 * refreshes every row. setData must supply the list before anything is shown.
 */
package com.welmenix.sursoft.module.org.dongtai;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welmenix.base.BaseAdapter;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.dialog.HeaderImageDialog;
import com.welmenix.sursoft.http.response.DongTaiBean;
import com.welmenix.sursoft.module.home.prew.ImgPrewActivity;
import com.welmenix.sursoft.utils.DataCenter;
import com.welmenix.sursoft.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.wx.goodview.GoodView;

import java.text.ParseException;
import java.util.List;

public class DongTaiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes produced by getItemViewType and read by onCreateViewHolder; for a non-video
     * post with no usable image, getItemViewType returns the literal 0, which equals TYPE_ZORE.
     */
    private static final int TYPE_ONE = 1;
    private static final int TYPE_VIDEO = 2;
    private static final int TYPE_THREE = 3;
    private static final int TYPE_ZORE = 0;
    /**
     * Set only by setData and stored as the caller's own list reference, so the like toggle's bean
     * edits are visible to the caller. While it is null, getItemCount reports zero rows and
     * nothing is bound.
     */
    private List<DongTaiBean> mList;
    private Context context;
    /**
     * A single floating like animation view, built once from the adapter's context and shared by
     * all rows. Each like tap sets its image before calling show.
     */
    private GoodView mGoodView;
    /**
     * Filled in by onAttachedToRecyclerView and passed as the parent argument to whole-row click
     * callbacks; it stays null until the adapter is attached.
     */
    private RecyclerView mRecyclerView;
    /**
     * Rewritten on every bind as bind position minus the holder's adapter position, and shared by
     * all holders, so the last bind decides its value. Holders add it to their layout position
     * when they report a row click.
     */
    private int mPositionOffset = 0;
    /**
     * Holders read this only in their constructors, so a listener set after rows are created has
     * no effect on those rows.
     */
    private BaseAdapter.OnItemClickListener mItemClickListener;
    private Cilck cilck;
    /**
     * The callback field is checked for null at tap time, not at bind time, so a callback set
     * after binding still receives taps on rows already shown.
     */
    public void setItemCilck(Cilck cilck) {
        this.cilck = cilck;
    }

    /**
     * onSetCilck fires in two cases: for a tap on the topic text, where the view is the address
     * TextView, and after a like toggle, where the view is the like ImageView. Implementers tell
     * the cases apart by the view they receive. Every callback gets the position captured when the
     * row was bound.
     */
    public interface Cilck {
        public void onDelCilck(View view,int position);
        public void onOpenVideo(View view,int position);
        public void onSetCilck(View view,int position);

    }

    /**
     * Returns null until the adapter is attached to a RecyclerView.
     */
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * The context is kept for inflating layouts, loading drawables and opening dialogs.
     * Single-image, video and grid rows cast it to Activity to read the display width and to start
     * the preview, so an Activity context is needed whenever those rows exist.
     */
    public DongTaiAdapter(Context context) {
        this.context = context;
        mGoodView = new GoodView(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than TYPE_ZORE, TYPE_VIDEO or TYPE_ONE falls through to the multi-image
        // layout.
        if (viewType == TYPE_ZORE) {
            // attachToRoot is false because RecyclerView adds the item view itself; the parent
            // only supplies layout params.
            View view = LayoutInflater.from(context).inflate(R.layout.item_no_dongtai, parent, false);
            return new ViewHolderZero(view);
        }
        if (viewType==TYPE_VIDEO) {//视频
            View view = LayoutInflater.from(context).inflate(R.layout.item_video_dongtai, parent, false);
            return new ViewHolderVideo(view);
        }
        if (viewType==TYPE_ONE) {//一个子
            View view = LayoutInflater.from(context).inflate(R.layout.item_one_dongtai, parent, false);
            return new ViewHolderOne(view);
        } else {//三个子
            View view = LayoutInflater.from(context).inflate(R.layout.item_three_dongtai, parent, false);
            return new ViewHolderThree(view);
        }
    }

    /**
     * Saves the RecyclerView so row clicks can pass it to the item click listener.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = recyclerView;

    }
    /**
     * Holder for posts without images. It caches the name, time, text, topic, avatar, like and
     * comment views and the delete icon, so binding never calls findViewById again.
     */
    class ViewHolderZero extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvName;
        private TextView tvTime;
        private TextView tvTitle;
        private TextView tvAddress;
        private ImageView ivHeader;
        private ConstraintLayout clGood;
        private ConstraintLayout clComment;
        private ImageView ivGood;
        private ImageView ivComment;
        private TextView tvGoodNum;
        private TextView tvCommentNum;
        private ImageView ivDel;

        public TextView getTvAddress() {
            return tvAddress;
        }

        public void setTvAddress(TextView tvAddress) {
            this.tvAddress = tvAddress;
        }

        public ImageView getIvDel() {
            return ivDel;
        }

        public TextView getTvName() {
            return tvName;
        }

        public void setTvName(TextView tvName) {
            this.tvName = tvName;
        }

        public TextView getTvTime() {
            return tvTime;
        }

        public void setTvTime(TextView tvTime) {
            this.tvTime = tvTime;
        }

        public TextView getTvTitle() {
            return tvTitle;
        }

        public void setTvTitle(TextView tvTitle) {
            this.tvTitle = tvTitle;
        }

        public ImageView getIvHeader() {
            return ivHeader;
        }

        public void setIvHeader(ImageView ivHeader) {
            this.ivHeader = ivHeader;
        }


        public ConstraintLayout getClGood() {
            return clGood;
        }

        public void setClGood(ConstraintLayout clGood) {
            this.clGood = clGood;
        }

        public ConstraintLayout getClComment() {
            return clComment;
        }

        public void setClComment(ConstraintLayout clComment) {
            this.clComment = clComment;
        }

        public ImageView getIvGood() {
            return ivGood;
        }

        public void setIvGood(ImageView ivGood) {
            this.ivGood = ivGood;
        }

        public ImageView getIvComment() {
            return ivComment;
        }

        public void setIvComment(ImageView ivComment) {
            this.ivComment = ivComment;
        }

        public TextView getTvGoodNum() {
            return tvGoodNum;
        }

        public void setTvGoodNum(TextView tvGoodNum) {
            this.tvGoodNum = tvGoodNum;
        }

        public TextView getTvCommentNum() {
            return tvCommentNum;
        }

        public void setTvCommentNum(TextView tvCommentNum) {
            this.tvCommentNum = tvCommentNum;
        }

        /**
         * Looks up every child view once. tvTime comes from the tvContent id and is later given
         * the date-and-distance line. The row's own click listener is attached only when
         * mItemClickListener is already set at creation, which is why setOnItemClickListener has
         * to run before the first rows are created.
         */
        public ViewHolderZero(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            tvTime = view.findViewById(R.id.tvContent);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvAddress = view.findViewById(R.id.tvAddress);
            ivHeader = view.findViewById(R.id.ivHeader);
            clGood = view.findViewById(R.id.clGood);
            clComment = view.findViewById(R.id.clComment);
            ivGood = view.findViewById(R.id.ivGood);
            ivComment = view.findViewById(R.id.ivComment);
            tvGoodNum = view.findViewById(R.id.tvGoodNum);
            tvCommentNum = view.findViewById(R.id.tvCommentNum);
            ivDel = view.findViewById(R.id.ivDel);
            if(mItemClickListener != null){
                view.setOnClickListener(this);
            }
        }
        /**
         * Turns the layout position into the position reported to the item listener. Example: if
         * the last bind had position 4 and adapter position 4, the offset is 0, so a holder at
         * layout position 2 reports 2.
         */
        protected final int getViewHolderPosition() {
            return getLayoutPosition() + mPositionOffset;
        }
        @Override
        public void onClick(View view) {
            final int position = getViewHolderPosition();
            // The range check drops clicks that would map outside the current list, for example
            // while an update is rearranging the layout and a negative position comes back.
            if(position >= 0 && position < getItemCount()){
                if(mItemClickListener != null){
                    mItemClickListener.onItemClick(mRecyclerView, view, position);
                }
            }

        }
    }
    /**
     * Holder for posts with one image. ivhead1 comes from the ivheadOne id and is resized to match
     * the image's aspect ratio once the bitmap has loaded.
     */
    class ViewHolderOne extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvName;
        private TextView tvTime;
        private TextView tvTitle;
        private TextView tvAddress;
        private ImageView ivHeader;
        private ImageView ivhead1;
        private ConstraintLayout clGood;
        private ConstraintLayout clComment;
        private ImageView ivGood;
        private ImageView ivComment;
        private TextView tvGoodNum;
        private TextView tvCommentNum;
        private ImageView ivDel;

        public TextView getTvAddress() {
            return tvAddress;
        }

        public void setTvAddress(TextView tvAddress) {
            this.tvAddress = tvAddress;
        }

        public TextView getTvName() {
            return tvName;
        }

        public void setTvName(TextView tvName) {
            this.tvName = tvName;
        }

        public TextView getTvTime() {
            return tvTime;
        }

        public ImageView getIvDel() {
            return ivDel;
        }

        public void setTvTime(TextView tvTime) {
            this.tvTime = tvTime;
        }

        public TextView getTvTitle() {
            return tvTitle;
        }

        public void setTvTitle(TextView tvTitle) {
            this.tvTitle = tvTitle;
        }

        public ImageView getIvHeader() {
            return ivHeader;
        }

        public void setIvHeader(ImageView ivHeader) {
            this.ivHeader = ivHeader;
        }

        public ImageView getIvhead1() {
            return ivhead1;
        }

        public void setIvhead1(ImageView ivhead1) {
            this.ivhead1 = ivhead1;
        }

        public ConstraintLayout getClGood() {
            return clGood;
        }

        public void setClGood(ConstraintLayout clGood) {
            this.clGood = clGood;
        }

        public ConstraintLayout getClComment() {
            return clComment;
        }

        public void setClComment(ConstraintLayout clComment) {
            this.clComment = clComment;
        }

        public ImageView getIvGood() {
            return ivGood;
        }

        public void setIvGood(ImageView ivGood) {
            this.ivGood = ivGood;
        }

        public ImageView getIvComment() {
            return ivComment;
        }

        public void setIvComment(ImageView ivComment) {
            this.ivComment = ivComment;
        }

        public TextView getTvGoodNum() {
            return tvGoodNum;
        }

        public void setTvGoodNum(TextView tvGoodNum) {
            this.tvGoodNum = tvGoodNum;
        }

        public TextView getTvCommentNum() {
            return tvCommentNum;
        }

        public void setTvCommentNum(TextView tvCommentNum) {
            this.tvCommentNum = tvCommentNum;
        }

        /**
         * Same lookups as the no-image holder plus the single image slot. The row click listener
         * again depends on mItemClickListener being set before creation.
         */
        public ViewHolderOne(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            tvTime = view.findViewById(R.id.tvContent);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvAddress = view.findViewById(R.id.tvAddress);
            ivHeader = view.findViewById(R.id.ivHeader);
            ivhead1 = view.findViewById(R.id.ivheadOne);
            clGood = view.findViewById(R.id.clGood);
            clComment = view.findViewById(R.id.clComment);
            ivGood = view.findViewById(R.id.ivGood);
            ivComment = view.findViewById(R.id.ivComment);
            tvGoodNum = view.findViewById(R.id.tvGoodNum);
            tvCommentNum = view.findViewById(R.id.tvCommentNum);
            ivDel = view.findViewById(R.id.ivDel);
            if(mItemClickListener != null){
                view.setOnClickListener(this);
            }
        }
        /**
         * Same mapping as the other holders: the layout position plus the shared offset from the
         * most recent bind.
         */
        protected final int getViewHolderPosition() {
            return getLayoutPosition() + mPositionOffset;
        }
        @Override
        public void onClick(View view) {
            final int position = getViewHolderPosition();
            if(position >= 0 && position < getItemCount()){
                if(mItemClickListener != null){
                    mItemClickListener.onItemClick(mRecyclerView, view, position);
                }
            }

        }
    }
    /**
     * Holder for video posts. The fields match the single-image holder; here ivhead1 shows the
     * cover image and opens the video when tapped.
     */
    class ViewHolderVideo extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvName;
        private TextView tvTime;
        private TextView tvTitle;
        private TextView tvAddress;
        private ImageView ivHeader;
        private ImageView ivhead1;
        private ConstraintLayout clGood;
        private ConstraintLayout clComment;
        private ImageView ivGood;
        private ImageView ivComment;
        private TextView tvGoodNum;
        private TextView tvCommentNum;
        private ImageView ivDel;

        public TextView getTvAddress() {
            return tvAddress;
        }

        public void setTvAddress(TextView tvAddress) {
            this.tvAddress = tvAddress;
        }

        public TextView getTvName() {
            return tvName;
        }

        public void setTvName(TextView tvName) {
            this.tvName = tvName;
        }

        public TextView getTvTime() {
            return tvTime;
        }

        public ImageView getIvDel() {
            return ivDel;
        }

        public void setTvTime(TextView tvTime) {
            this.tvTime = tvTime;
        }

        public TextView getTvTitle() {
            return tvTitle;
        }

        public void setTvTitle(TextView tvTitle) {
            this.tvTitle = tvTitle;
        }

        public ImageView getIvHeader() {
            return ivHeader;
        }

        public void setIvHeader(ImageView ivHeader) {
            this.ivHeader = ivHeader;
        }

        public ImageView getIvhead1() {
            return ivhead1;
        }

        public void setIvhead1(ImageView ivhead1) {
            this.ivhead1 = ivhead1;
        }

        public ConstraintLayout getClGood() {
            return clGood;
        }

        public void setClGood(ConstraintLayout clGood) {
            this.clGood = clGood;
        }

        public ConstraintLayout getClComment() {
            return clComment;
        }

        public void setClComment(ConstraintLayout clComment) {
            this.clComment = clComment;
        }

        public ImageView getIvGood() {
            return ivGood;
        }

        public void setIvGood(ImageView ivGood) {
            this.ivGood = ivGood;
        }

        public ImageView getIvComment() {
            return ivComment;
        }

        public void setIvComment(ImageView ivComment) {
            this.ivComment = ivComment;
        }

        public TextView getTvGoodNum() {
            return tvGoodNum;
        }

        public void setTvGoodNum(TextView tvGoodNum) {
            this.tvGoodNum = tvGoodNum;
        }

        public TextView getTvCommentNum() {
            return tvCommentNum;
        }

        public void setTvCommentNum(TextView tvCommentNum) {
            this.tvCommentNum = tvCommentNum;
        }

        /**
         * The cover slot uses the same ivheadOne id as the single-image layout, so both layouts
         * must define it.
         */
        public ViewHolderVideo(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            tvTime = view.findViewById(R.id.tvContent);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvAddress = view.findViewById(R.id.tvAddress);
            ivHeader = view.findViewById(R.id.ivHeader);
            ivhead1 = view.findViewById(R.id.ivheadOne);
            clGood = view.findViewById(R.id.clGood);
            clComment = view.findViewById(R.id.clComment);
            ivGood = view.findViewById(R.id.ivGood);
            ivComment = view.findViewById(R.id.ivComment);
            tvGoodNum = view.findViewById(R.id.tvGoodNum);
            tvCommentNum = view.findViewById(R.id.tvCommentNum);
            ivDel = view.findViewById(R.id.ivDel);
            if(mItemClickListener != null){
                view.setOnClickListener(this);
            }
        }
        /**
         * Adds the shared bind offset to the layout position, the same way the other holders do.
         */
        protected final int getViewHolderPosition() {
            return getLayoutPosition() + mPositionOffset;
        }
        @Override
        public void onClick(View view) {
            final int position = getViewHolderPosition();
            if(position >= 0 && position < getItemCount()){
                if(mItemClickListener != null){
                    mItemClickListener.onItemClick(mRecyclerView, view, position);
                }
            }

        }
    }
    //三个子
    class ViewHolderThree extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Fields for the grid row. ivhead1 to ivhead3 form the first row, ivhead4 to ivhead9 are
         * filled as the image count grows, and the two LinearLayouts are shown or hidden with
         * them.
         */
        private TextView tvName;
        private TextView tvTime;
        private TextView tvTitle;
        private TextView tvNums;
        private TextView tvAddress;
        private ImageView ivDel;
        private ImageView ivHeader;
        private ImageView ivhead1;
        private ImageView ivhead2;
        private ImageView ivhead3;
        private ImageView ivhead4;
        private ImageView ivhead5;
        private ImageView ivhead6;
        private ImageView ivhead7;
        private ImageView ivhead8;
        private ImageView ivhead9;
        /**
         * onBindViewHolder shows linearLayout4 for four or more images and linearLayout5 for seven
         * or more; both are hidden for two or three.
         */
        private LinearLayout linearLayout4;
        private LinearLayout linearLayout5;
        private ConstraintLayout clGood;
        private ConstraintLayout clComment;
        private ImageView ivGood;
        private ImageView ivComment;
        private TextView tvGoodNum;
        private TextView tvCommentNum;

        public void setIvDel(ImageView ivDel) {
            this.ivDel = ivDel;
        }

        public ImageView getIvhead4() {
            return ivhead4;
        }

        public void setIvhead4(ImageView ivhead4) {
            this.ivhead4 = ivhead4;
        }

        public ImageView getIvhead5() {
            return ivhead5;
        }

        public void setIvhead5(ImageView ivhead5) {
            this.ivhead5 = ivhead5;
        }

        public ImageView getIvhead6() {
            return ivhead6;
        }

        public void setIvhead6(ImageView ivhead6) {
            this.ivhead6 = ivhead6;
        }

        public ImageView getIvhead7() {
            return ivhead7;
        }

        public void setIvhead7(ImageView ivhead7) {
            this.ivhead7 = ivhead7;
        }

        public ImageView getIvhead8() {
            return ivhead8;
        }

        public void setIvhead8(ImageView ivhead8) {
            this.ivhead8 = ivhead8;
        }

        public ImageView getIvhead9() {
            return ivhead9;
        }

        public void setIvhead9(ImageView ivhead9) {
            this.ivhead9 = ivhead9;
        }

        public LinearLayout getLinearLayout4() {
            return linearLayout4;
        }

        public void setLinearLayout4(LinearLayout linearLayout4) {
            this.linearLayout4 = linearLayout4;
        }

        public LinearLayout getLinearLayout5() {
            return linearLayout5;
        }

        public void setLinearLayout5(LinearLayout linearLayout5) {
            this.linearLayout5 = linearLayout5;
        }

        public TextView getTvAddress() {
            return tvAddress;
        }

        public void setTvAddress(TextView tvAddress) {
            this.tvAddress = tvAddress;
        }

        public TextView getTvNums() {
            return tvNums;
        }

        public void setTvNums(TextView tvNums) {
            this.tvNums = tvNums;
        }

        public TextView getTvName() {
            return tvName;
        }

        public void setTvName(TextView tvName) {
            this.tvName = tvName;
        }

        public TextView getTvTime() {
            return tvTime;
        }

        public void setTvTime(TextView tvTime) {
            this.tvTime = tvTime;
        }

        public TextView getTvTitle() {
            return tvTitle;
        }

        public void setTvTitle(TextView tvTitle) {
            this.tvTitle = tvTitle;
        }

        public ImageView getIvDel() {
            return ivDel;
        }

        public ImageView getIvHeader() {
            return ivHeader;
        }

        public void setIvHeader(ImageView ivHeader) {
            this.ivHeader = ivHeader;
        }

        public ImageView getIvhead1() {
            return ivhead1;
        }

        public void setIvhead1(ImageView ivhead1) {
            this.ivhead1 = ivhead1;
        }

        public ImageView getIvhead2() {
            return ivhead2;
        }

        public void setIvhead2(ImageView ivhead2) {
            this.ivhead2 = ivhead2;
        }

        public ImageView getIvhead3() {
            return ivhead3;
        }

        public void setIvhead3(ImageView ivhead3) {
            this.ivhead3 = ivhead3;
        }

        public ConstraintLayout getClGood() {
            return clGood;
        }

        public void setClGood(ConstraintLayout clGood) {
            this.clGood = clGood;
        }

        public ConstraintLayout getClComment() {
            return clComment;
        }

        public void setClComment(ConstraintLayout clComment) {
            this.clComment = clComment;
        }

        public ImageView getIvGood() {
            return ivGood;
        }

        public void setIvGood(ImageView ivGood) {
            this.ivGood = ivGood;
        }

        public ImageView getIvComment() {
            return ivComment;
        }

        public void setIvComment(ImageView ivComment) {
            this.ivComment = ivComment;
        }

        public TextView getTvGoodNum() {
            return tvGoodNum;
        }

        public void setTvGoodNum(TextView tvGoodNum) {
            this.tvGoodNum = tvGoodNum;
        }

        public TextView getTvCommentNum() {
            return tvCommentNum;
        }

        public void setTvCommentNum(TextView tvCommentNum) {
            this.tvCommentNum = tvCommentNum;
        }

        /**
         * ivhead1 comes from the ivheadOne id, while the other slots use ivhead2 to ivhead9; the
         * layout must define all nine, along with linearLayout4 and linearLayout5.
         */
        public ViewHolderThree(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            tvTime = view.findViewById(R.id.tvContent);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvNums = view.findViewById(R.id.tvNums);
            tvAddress = view.findViewById(R.id.tvAddress);
            ivDel=view.findViewById(R.id.ivDel);
            ivHeader = view.findViewById(R.id.ivHeader);
            ivhead1 = view.findViewById(R.id.ivheadOne);
            ivhead2 = view.findViewById(R.id.ivhead2);
            ivhead3 = view.findViewById(R.id.ivhead3);
            ivhead4 = view.findViewById(R.id.ivhead4);
            ivhead5 = view.findViewById(R.id.ivhead5);
            ivhead6 = view.findViewById(R.id.ivhead6);
            ivhead7 = view.findViewById(R.id.ivhead7);
            ivhead8 = view.findViewById(R.id.ivhead8);
            ivhead9 = view.findViewById(R.id.ivhead9);
            linearLayout4=view.findViewById(R.id.linearLayout4);
            linearLayout5=view.findViewById(R.id.linearLayout5);
            clGood = view.findViewById(R.id.clGood);
            clComment = view.findViewById(R.id.clComment);
            ivGood = view.findViewById(R.id.ivGood);
            ivComment = view.findViewById(R.id.ivComment);
            tvGoodNum = view.findViewById(R.id.tvGoodNum);
            tvCommentNum = view.findViewById(R.id.tvCommentNum);
            if(mItemClickListener != null){
                view.setOnClickListener(this);
            }
        }
        /**
         * Shared offset mapping, identical to the other holders.
         */
        protected final int getViewHolderPosition() {
            return getLayoutPosition() + mPositionOffset;
        }
        @Override
        public void onClick(View view) {
            // Clicks whose mapped position falls outside zero to getItemCount() minus one are
            // ignored.
            final int position = getViewHolderPosition();
            if(position >= 0 && position < getItemCount()){
                if(mItemClickListener != null){
                    mItemClickListener.onItemClick(mRecyclerView, view, position);
                }
            }
        }
    }

    /**
     * Branches on the holder's runtime class and not on the view type code, so each branch can use
     * its holder's getters directly. Every branch sets the name, time line, avatar, text, topic,
     * media and like state, then installs listeners that close over this bind's bean, position and
     * num. A rebind replaces the listeners, so only the latest closure is active.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Position always comes from RecyclerView and is below getItemCount, so mList is non-null
        // here.
        DongTaiBean bean = mList.get(position);
        // Usually 0, because during a normal bind position equals the adapter position.
        mPositionOffset = position - holder.getAdapterPosition();
        // The like count is stored as a string. It is parsed once per bind, and the like click
        // handlers add or subtract from this captured value. A non-numeric string makes
        // Integer.valueOf throw NumberFormatException before any view is set.
        int num = Integer.valueOf(bean.getLikeNum());
        // Both like icons are loaded on every bind so the click handler can give mGoodView the
        // matching icon without touching resources again.
        Drawable drawable = context.getDrawable(R.mipmap.dianzan);
        Drawable undrawable = context.getDrawable(R.mipmap.undianzan);

        // Posts with no image: text, avatar and topic only.
        if (holder instanceof ViewHolderZero) {
            ViewHolderZero viewHolderZero = (ViewHolderZero) holder;
            ((ViewHolderZero) holder).getTvName().setText(bean.getCreateUser().getNickname());
            // Math.random() is in [0, 1), so 1 + r * 200 truncated to int falls in 1 to 200; for
            // example r = 0.5 gives 101, shown as "101km" after the date. A new value is drawn on
            // every bind, so the number can change whenever the row is redrawn.
            int finalI = (int) (1 + Math.random() * (201 - 1));
            // handleDate declares ParseException. On failure the time text is cleared.
            try {
                ((ViewHolderZero) holder).getTvTime().setText(Utils.handleDate(bean.getCrtTime())+" | "+String.format("%dkm", finalI));
            } catch (ParseException e) {
                e.printStackTrace();
                ((ViewHolderZero) holder).getTvTime().setText("");
            }
            //图片
            ImageView ivHeader = viewHolderZero.getIvHeader();
            // Glide center-crops the avatar and then rounds its corners with a radius of 10
            // pixels; loading into the recycled ImageView replaces any request the row started
            // earlier.
            Glide.with(holder.itemView).load(bean.getCreateUser().getAvator()).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).into(ivHeader);
            ivHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the avatar URL in a dialog; the bean is read again at tap time.
                    new HeaderImageDialog.Builder(context).setHeaderImage(bean.getCreateUser().getAvator()).show();
                }
            });
            String content = bean.getContent();
            viewHolderZero.getTvTitle().setText(content);
            //地址
            String blogTopicName = bean.getBlogTopicName();
            // The topic string must be non-null because length() is called on it. GONE removes the
            // view from layout when it is empty, and VISIBLE restores it, since a recycled row may
            // have hidden it.
            if (blogTopicName.length()==0){
                viewHolderZero.getTvAddress().setVisibility(View.GONE);
            }else{
                viewHolderZero.getTvAddress().setVisibility(View.VISIBLE);
                viewHolderZero.getTvAddress().setText(blogTopicName);
            }
            //点赞
            if (bean.isIfLike()) {//点赞过
                viewHolderZero.getIvGood().setImageResource(R.mipmap.dianzan);
            } else {//未点赞
                viewHolderZero.getIvGood().setImageResource(R.mipmap.undianzan);
            }
            //点赞数量，评论数量
            viewHolderZero.getTvGoodNum().setText(bean.getLikeNum());
            viewHolderZero.getTvCommentNum().setText(bean.getDiscussNum());
            //删除自己的动态
            ImageView ivDel = viewHolderZero.getIvDel();
            // The delete icon is visible only when the post's creator id equals the current user
            // id from DataCenter. INVISIBLE keeps its space, so the row layout stays the same for
            // other users' posts.
            if (bean.getCrtUser().equals(DataCenter.getUserPid())){
                ivDel.setVisibility(View.VISIBLE);
            }else{
                ivDel.setVisibility(View.INVISIBLE);
            }
            // Reports the whole row view and the bind-time position; removing the post is left to
            // the callback.
            ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (cilck!=null){
                        cilck.onDelCilck(holder.itemView,position);
                    }
                }
            });
            //发布位置
            TextView tvAddress = viewHolderZero.getTvAddress();
            // Tapping the topic text goes to onSetCilck with the TextView itself, which lets the
            // callback tell it apart from a like.
            tvAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (cilck!=null){
                        cilck.onSetCilck(tvAddress,position);
                    }
                }
            });
            //点赞
            viewHolderZero.getClGood().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles the like from the count captured at bind. Example: likeNum "5" and
                    // not liked, so a tap stores "6" and sets liked; the refresh rebinds with num
                    // 6, and the next tap stores "5" and clears it.
                    if (bean.isIfLike()) {
                        bean.setLikeNum(String.format("%d", num - 1));
                        bean.setIfLike(false);
                        mGoodView.setImage(undrawable);
                    } else {
                        bean.setLikeNum(String.format("%d", num + 1));
                        bean.setIfLike(true);
                        mGoodView.setImage(drawable);
                        // The floating animation plays above the like icon only when liking;
                        // unliking just sets the unliked image on mGoodView without showing it.
                        mGoodView.show(((ViewHolderZero) holder).getIvGood());
                    }

                    // Rebinding every row redraws the icon and count from the edited bean and
                    // re-captures num, so repeated taps keep counting from the new value.
                    notifyDataSetChanged();
                    if (cilck!=null){
                        // Runs after the local update, so the callback sees the bean already
                        // toggled.
                        cilck.onSetCilck(((ViewHolderZero) holder).getIvGood(),position);
                    }
                }
            });
        } else if (holder instanceof ViewHolderOne) {
            // Single-image posts share the text, avatar and topic logic with the no-image branch,
            // then size the image slot from the loaded bitmap.
            ViewHolderOne viewHolderOne = (ViewHolderOne) holder;
            ((ViewHolderOne) holder).getTvName().setText(bean.getCreateUser().getNickname());
            // Same 1 to 200 random distance as the other branches, drawn again on every bind.
            int finalI = (int) (1 + Math.random() * (201 - 1));
            try {
                ((ViewHolderOne) holder).getTvTime().setText(Utils.handleDate(bean.getCrtTime())+" | "+String.format("%dkm", finalI));
            } catch (ParseException e) {
                e.printStackTrace();
                ((ViewHolderOne) holder).getTvTime().setText("");
            }
            //图片
            ImageView ivHeader = viewHolderOne.getIvHeader();
            Glide.with(holder.itemView).load(bean.getCreateUser().getAvator()).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).into(ivHeader);
            ivHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new HeaderImageDialog.Builder(context).setHeaderImage(bean.getCreateUser().getAvator()).show();
                }
            });
            String content = bean.getContent();
            viewHolderOne.getTvTitle().setText(content);
            //地址
            String blogTopicName = bean.getBlogTopicName();
            if (blogTopicName.length()==0){
                viewHolderOne.getTvAddress().setVisibility(View.GONE);
            }else{
                viewHolderOne.getTvAddress().setVisibility(View.VISIBLE);
                viewHolderOne.getTvAddress().setText(blogTopicName);
            }

            //其他图片
            ImageView iv1 = viewHolderOne.getIvhead1();
            // Here the whole image string is given to the dialog as one address, which fits
            // because this row type means the string holds one non-empty entry.
            iv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new HeaderImageDialog.Builder(context).setHeaderImage(bean.getImages()).show();
                }
            });
            //发布位置
            TextView tvAddress = viewHolderOne.getTvAddress();
            // Same topic callback as the other branches, with the address TextView as the view.
            tvAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (cilck!=null){
                        cilck.onSetCilck(tvAddress,position);
                    }
                }
            });
            //删除
            viewHolderOne.getIvDel().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the row and its bind-time position to the delete callback.
                    if (cilck!=null){
                        cilck.onDelCilck(holder.itemView,position);
                    }
                }
            });
            //获取图片，并重新合适的设置imagview的宽高
            Glide.with(holder.itemView)
                    .asBitmap()
                    .load(bean.getImages())
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .into(new BitmapImageViewTarget(iv1) {
                        // The request is made with override(SIZE_ORIGINAL, SIZE_ORIGINAL), so the
                        // bitmap keeps the source pixel size and its width and height give the
                        // true aspect ratio.
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            // This override does not call the parent's onResourceReady, so the
                            // bitmap is set on the view here directly.
                            iv1.setImageBitmap(bitmap);
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            ViewGroup.LayoutParams lp = iv1.getLayoutParams();
                            // The target box is 60% of the display width. Example: on a
                            // 1080-pixel-wide display windowsWidth is 648.
                            int windowsWidth = (int) (((Activity)context).getWindowManager().getDefaultDisplay().getWidth() * 0.6);
                            if(width == height){//正方形
                                // A square image gets a square box 80% of windowsWidth: 648 * 0.8
                                // = 518.4, cast to 518 on both sides.
                                lp.width = lp.height = (int) (windowsWidth * 0.8);
                            }
                            else if(width > height){//宽>高
                                // Landscape: the width is fixed at windowsWidth and the height is
                                // scaled down. Example: 1600 by 900 on a 648 box gives 648 * 900 /
                                // 1600 = 364 after integer division.
                                lp.height = windowsWidth * height / width;
                                lp.width = windowsWidth;
                            }else{//宽<长
                                // Portrait: the height is fixed at windowsWidth and the width is
                                // scaled. Example: 900 by 1600 gives height 648 and width 364.
                                lp.height = windowsWidth;
                                lp.width = windowsWidth * width / height;
                            }
                            // Setting the params again is what makes the view re-measure with the
                            // new size.
                            iv1.setLayoutParams(lp);
                        }
                    });
            //图片就是一个  那就是单独行显示图片 可能是长图 可能是正方形 可能是矩形
            //点赞
            if (bean.isIfLike()) {//点赞过
                viewHolderOne.getIvGood().setImageResource(R.mipmap.dianzan);
            } else {//未点赞
                viewHolderOne.getIvGood().setImageResource(R.mipmap.undianzan);
            }
            // The count strings are shown as they are; only the like count is parsed, in num.
            viewHolderOne.getTvGoodNum().setText(bean.getLikeNum());
            viewHolderOne.getTvCommentNum().setText(bean.getDiscussNum());
            //点赞
            viewHolderOne.getClGood().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same toggle as the no-image branch: adds or subtracts one from num, flips
                    // the flag, refreshes every row, then notifies the callback.
                    if (bean.isIfLike()) {
                        bean.setLikeNum(String.format("%d", num - 1));
                        bean.setIfLike(false);
                        mGoodView.setImage(undrawable);
                    } else {
                        bean.setLikeNum(String.format("%d", num + 1));
                        bean.setIfLike(true);
                        mGoodView.setImage(drawable);
                        mGoodView.show(((ViewHolderOne) holder).getIvGood());
                    }

                    notifyDataSetChanged();
                    if (cilck!=null){
                        cilck.onSetCilck(((ViewHolderOne) holder).getIvGood(),position);
                    }
                }
            });
        } else if (holder instanceof ViewHolderVideo) {
            // Video posts show a cover image whose box is sized from the bean's stored video
            // dimensions, not from the loaded image.
            ViewHolderVideo viewHolderVideo = (ViewHolderVideo) holder;
            ((ViewHolderVideo) holder).getTvName().setText(bean.getCreateUser().getNickname());
            // Random 1 to 200 distance appended to the date, as in the other branches.
            int finalI = (int) (1 + Math.random() * (201 - 1));

            try {
                ((ViewHolderVideo) holder).getTvTime().setText(Utils.handleDate(bean.getCrtTime())+" | "+String.format("%dkm", finalI));
            } catch (ParseException e) {
                e.printStackTrace();
                ((ViewHolderVideo) holder).getTvTime().setText("");
            }
            //图片
            ImageView ivHeader = viewHolderVideo.getIvHeader();
            Glide.with(holder.itemView).load(bean.getCreateUser().getAvator()).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).into(ivHeader);
            ivHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new HeaderImageDialog.Builder(context).setHeaderImage(bean.getCreateUser().getAvator()).show();
                }
            });
            String content = bean.getContent();
            viewHolderVideo.getTvTitle().setText(content);
            //地址
            String blogTopicName = bean.getBlogTopicName();
            if (blogTopicName.length()==0){
                viewHolderVideo.getTvAddress().setVisibility(View.GONE);
            }else{
                viewHolderVideo.getTvAddress().setVisibility(View.VISIBLE);
                viewHolderVideo.getTvAddress().setText(blogTopicName);
            }
            ImageView iv1 = viewHolderVideo.getIvhead1();
            // Tapping the cover goes to onOpenVideo with the cover view; nothing plays here.
            iv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cilck!=null){
                        cilck.onOpenVideo(iv1,position);
                    }
                }
            });
            //地址
            TextView tvAddress = viewHolderVideo.getTvAddress();
            // Topic tap goes to onSetCilck, as in the other row kinds.
            tvAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (cilck!=null){
                        cilck.onSetCilck(tvAddress,position);
                    }
                }
            });
            //删除
            viewHolderVideo.getIvDel().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (cilck!=null){
                        cilck.onDelCilck(holder.itemView,position);
                    }
                }
            });
            // The cover address comes from the image field, with the same center-crop and 10-pixel
            // corners as the avatar.
            Glide.with(holder.itemView).load(bean.getImages()).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).into(iv1);




            //调节image宽高
            int width=bean.getVideoWidth();
            // The size is applied at once, during bind, from the bean's numbers. The divisor in
            // each branch is the larger side, so non-negative sizes never divide by zero; both
            // zero takes the square branch.
            int height=bean.getVideoHeight();
            ViewGroup.LayoutParams lp = iv1.getLayoutParams();
            // Example: a 1080-pixel display gives 648; a 1920 by 1080 video then gets 648 by 364,
            // and 1080 by 1920 gets 364 by 648.
            int windowsWidth = (int) (((Activity) context).getWindowManager().getDefaultDisplay().getWidth() * 0.6);
            if(width == height){//正方形
                lp.width = lp.height = (int) (windowsWidth * 0.8);
            }
            else if(width > height){//宽>高
                lp.height = windowsWidth * height / width;
                lp.width = windowsWidth;
            }else{//宽<长
                lp.height = windowsWidth;
                lp.width = windowsWidth * width / height;
            }
            // The params are set again on every bind, so a recycled row never keeps the previous
            // video's size.
            iv1.setLayoutParams(lp);
            //点赞
            if (bean.isIfLike()) {//点赞过
                viewHolderVideo.getIvGood().setImageResource(R.mipmap.dianzan);
            } else {//未点赞
                viewHolderVideo.getIvGood().setImageResource(R.mipmap.undianzan);
            }
            viewHolderVideo.getTvGoodNum().setText(bean.getLikeNum());
            viewHolderVideo.getTvCommentNum().setText(bean.getDiscussNum());
            //点赞
            viewHolderVideo.getClGood().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same like toggle: the new count is built from num captured at bind and
                    // written back as a string.
                    if (bean.isIfLike()) {
                        bean.setLikeNum(String.format("%d", num - 1));
                        bean.setIfLike(false);
                        mGoodView.setImage(undrawable);
                    } else {
                        bean.setLikeNum(String.format("%d", num + 1));
                        bean.setIfLike(true);
                        mGoodView.setImage(drawable);
                        mGoodView.show(((ViewHolderVideo) holder).getIvGood());
                    }

                    notifyDataSetChanged();
                    if (cilck!=null){
                        cilck.onSetCilck(((ViewHolderVideo) holder).getIvGood(),position);
                    }
                }
            });
        } else if (holder instanceof ViewHolderThree) {
            // Grid posts split the image string and fill the slots in an order chosen by the image
            // count; unused slots are cleared or their row hidden.
            ViewHolderThree viewHolderThree = (ViewHolderThree) holder;
            ((ViewHolderThree) holder).getTvName().setText(bean.getCreateUser().getNickname());
            // Random 1 to 200 distance, drawn again on every bind.
            int finalI = (int) (1 + Math.random() * (201 - 1));
            try {
                ((ViewHolderThree) holder).getTvTime().setText(Utils.handleDate(bean.getCrtTime())+" | "+String.format("%dkm", finalI));
            } catch (ParseException e) {
                e.printStackTrace();
                ((ViewHolderThree) holder).getTvTime().setText("");
            }
            //图片
            ImageView ivHeader = viewHolderThree.getIvHeader();
            Glide.with(holder.itemView).load(bean.getCreateUser().getAvator()).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).into(ivHeader);
            ivHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new HeaderImageDialog.Builder(context).setHeaderImage(bean.getCreateUser().getAvator()).show();
                }
            });
            String content = bean.getContent();
            viewHolderThree.getTvTitle().setText(content);
            //地址
            String blogTopicName = bean.getBlogTopicName();
            if (blogTopicName.length()==0){
                viewHolderThree.getTvAddress().setVisibility(View.GONE);
            }else{
                viewHolderThree.getTvAddress().setVisibility(View.VISIBLE);
                viewHolderThree.getTvAddress().setText(blogTopicName);
            }
            //图片

            ImageView iv1 = viewHolderThree.getIvhead1();
            ImageView iv2 = viewHolderThree.getIvhead2();
            ImageView iv3 = viewHolderThree.getIvhead3();
            ImageView ivhead4 = viewHolderThree.getIvhead4();
            ImageView ivhead5 = viewHolderThree.getIvhead5();
            ImageView ivhead6 = viewHolderThree.getIvhead6();
            ImageView ivhead7 = viewHolderThree.getIvhead7();
            ImageView ivhead8 = viewHolderThree.getIvhead8();
            ImageView ivhead9 = viewHolderThree.getIvhead9();
            LinearLayout linearLayout4 = viewHolderThree.getLinearLayout4();
            LinearLayout linearLayout5 = viewHolderThree.getLinearLayout5();
            String images = bean.getImages();
            // Split on commas with trailing empty entries dropped. The resulting array is captured
            // by the preview listeners below, which send the full list and the tapped index.
            String[] all = images.split(",");

            // Two images fill iv1 and iv2; iv3 is cleared and both extra rows are hidden.
            if (all.length==2){
                Glide.with(holder.itemView).load(all[0]).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).into(iv1);
                Glide.with(holder.itemView).load(all[1]).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).into(iv2);
                // Clearing matters because a recycled holder may still hold a third image from an
                // earlier post.
                iv3.setImageDrawable(null);
                linearLayout4.setVisibility(View.GONE);
                linearLayout5.setVisibility(View.GONE);
            }else if(all.length==3){
                // Three images fill the first row, and both extra rows are hidden.
                Glide.with(holder.itemView).load(all[0]).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).into(iv1);
                Glide.with(holder.itemView).load(all[1]).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).into(iv2);
                Glide.with(holder.itemView).load(all[2]).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).into(iv3);
                linearLayout4.setVisibility(View.GONE);
                linearLayout5.setVisibility(View.GONE);
            }else if(all.length==4){
                // Four images form a two-by-two block: entries 0 and 1 go to iv1 and iv2, entries
                // 2 and 3 go to ivhead4 and ivhead5, and iv3 and ivhead6 are cleared.
                Glide.with(holder.itemView).load(all[0]).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).into(iv1);
                Glide.with(holder.itemView).load(all[1]).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).into(iv2);
                Glide.with(holder.itemView).load(all[2]).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).into(ivhead4);
                Glide.with(holder.itemView).load(all[3]).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).into(ivhead5);
                iv3.setImageDrawable(null);
                ivhead6.setImageDrawable(null);
                linearLayout4.setVisibility(View.VISIBLE);
                linearLayout5.setVisibility(View.GONE);
            }else if(all.length==5){
                // Five images fill the first row and the first two slots of the second row;
                // ivhead6 is cleared.
                Glide.with(holder.itemView).load(all[0]).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).into(iv1);
                Glide.with(holder.itemView).load(all[1]).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).into(iv2);
                Glide.with(holder.itemView).load(all[2]).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).into(iv3);
                Glide.with(holder.itemView).load(all[3]).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).into(ivhead4);
                Glide.with(holder.itemView).load(all[4]).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).into(ivhead5);
                ivhead6.setImageDrawable(null);
                linearLayout4.setVisibility(View.VISIBLE);
                linearLayout5.setVisibility(View.GONE);
            }
            else if(all.length==5){
                Glide.with(holder.itemView).load(all[0]).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).into(iv1);
                Glide.with(holder.itemView).load(all[1]).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).into(iv2);
                Glide.with(holder.itemView).load(all[2]).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).into(iv3);
                Glide.with(holder.itemView).load(all[3]).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).into(ivhead4);
                Glide.with(holder.itemView).load(all[4]).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).into(ivhead5);
                ivhead6.setImageDrawable(null);
                linearLayout4.setVisibility(View.VISIBLE);
                linearLayout5.setVisibility(View.GONE);
            }else if(all.length==6){
                // Six images fill both visible rows; the third row stays hidden.
                Glide.with(holder.itemView).load(all[0]).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).into(iv1);
                Glide.with(holder.itemView).load(all[1]).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).into(iv2);
                Glide.with(holder.itemView).load(all[2]).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).into(iv3);
                Glide.with(holder.itemView).load(all[3]).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).into(ivhead4);
                Glide.with(holder.itemView).load(all[4]).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).into(ivhead5);
                Glide.with(holder.itemView).load(all[5]).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).into(ivhead6);
                linearLayout4.setVisibility(View.VISIBLE);
                linearLayout5.setVisibility(View.GONE);
            }else if(all.length==7){
                // Seven images fill six slots plus ivhead7, clear ivhead8 and ivhead9, and show
                // the third row.
                Glide.with(holder.itemView).load(all[0]).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).into(iv1);
                Glide.with(holder.itemView).load(all[1]).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).into(iv2);
                Glide.with(holder.itemView).load(all[2]).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).into(iv3);
                Glide.with(holder.itemView).load(all[3]).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).into(ivhead4);
                Glide.with(holder.itemView).load(all[4]).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).into(ivhead5);
                Glide.with(holder.itemView).load(all[5]).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).into(ivhead6);
                Glide.with(holder.itemView).load(all[6]).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).into(ivhead7);
                ivhead8.setImageDrawable(null);
                ivhead9.setImageDrawable(null);
                linearLayout4.setVisibility(View.VISIBLE);
                linearLayout5.setVisibility(View.VISIBLE);
            }
            else if(all.length==8){
                // Eight images leave only ivhead9 empty.
                Glide.with(holder.itemView).load(all[0]).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).into(iv1);
                Glide.with(holder.itemView).load(all[1]).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).into(iv2);
                Glide.with(holder.itemView).load(all[2]).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).into(iv3);
                Glide.with(holder.itemView).load(all[3]).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).into(ivhead4);
                Glide.with(holder.itemView).load(all[4]).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).into(ivhead5);
                Glide.with(holder.itemView).load(all[5]).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).into(ivhead6);
                Glide.with(holder.itemView).load(all[6]).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).into(ivhead7);
                Glide.with(holder.itemView).load(all[7]).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).into(ivhead8);
                ivhead9.setImageDrawable(null);
                linearLayout4.setVisibility(View.VISIBLE);
                linearLayout5.setVisibility(View.VISIBLE);
            }else{//图片>=9
                // Nine or more: the first nine entries fill every slot and the rest are not drawn
                // in the grid, though the preview still receives the whole array.
                Glide.with(holder.itemView).load(all[0]).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).into(iv1);
                Glide.with(holder.itemView).load(all[1]).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).into(iv2);
                Glide.with(holder.itemView).load(all[2]).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).into(iv3);
                Glide.with(holder.itemView).load(all[3]).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).into(ivhead4);
                Glide.with(holder.itemView).load(all[4]).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).into(ivhead5);
                Glide.with(holder.itemView).load(all[5]).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).into(ivhead6);
                Glide.with(holder.itemView).load(all[6]).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).into(ivhead7);
                Glide.with(holder.itemView).load(all[7]).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).into(ivhead8);
                Glide.with(holder.itemView).load(all[8]).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).into(ivhead9);
                linearLayout4.setVisibility(View.VISIBLE);
                linearLayout5.setVisibility(View.VISIBLE);

            }
            //发布位置
            TextView tvAddress = viewHolderThree.getTvAddress();
            // Topic tap, as in the other row kinds.
            tvAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (cilck!=null){
                        cilck.onSetCilck(tvAddress,position);
                    }
                }
            });
            //图片的预览
            iv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转页面  传递给图片 urls
                    Activity activity=(Activity)context;
                    // The preview activity gets the whole split array under "imgs" and the
                    // starting index under "position"; index 0 matches the entry loaded into iv1
                    // in every case.
                    Intent intent1 = new Intent(context, ImgPrewActivity.class);
                    intent1.putExtra("imgs", all);
                    intent1.putExtra("position", 0);
                    // The shared-element animation links the tapped view to the view in the
                    // started activity that carries the transition name "shareNames".
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity, iv1, "shareNames");
                    activity.startActivity(intent1,options.toBundle());

                }
            });
            iv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转页面  传递给图片 urls
                    Activity activity=(Activity)context;
                    Intent intent1 = new Intent(context, ImgPrewActivity.class);
                    intent1.putExtra("imgs", all);
                    // Index 1 matches iv2, which always shows all[1].
                    intent1.putExtra("position", 1);
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity, iv2, "shareNames");
                    activity.startActivity(intent1,options.toBundle());

                }
            });
            iv3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With 2 or 4 images this slot is left empty.
                    if (all.length == 2 || all.length == 4) {
                        // With two or four images iv3 has been cleared, so a tap on it opens
                        // nothing.
                        return;
                    }
                    Activity activity=(Activity)context;
                    Intent intent1 = new Intent(context, ImgPrewActivity.class);
                    intent1.putExtra("imgs", all);
                    // Index 2 matches iv3 for three, five or more images, where iv3 shows all[2].
                    intent1.putExtra("position", 2);
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity, iv3, "shareNames");
                    activity.startActivity(intent1,options.toBundle());
                }
            });
            viewHolderThree.getIvDel().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Delete tap passes the row view and the bind-time position.
                    if (cilck!=null){
                        cilck.onDelCilck(holder.itemView,position);
                    }
                }
            });
            //点赞
            if (bean.isIfLike()) {//点赞过
                // The icon is reset from the bean on each bind, so recycled rows show the right
                // state.
                viewHolderThree.getIvGood().setImageResource(R.mipmap.dianzan);
            } else {//未点赞
                viewHolderThree.getIvGood().setImageResource(R.mipmap.undianzan);
            }
            viewHolderThree.getTvGoodNum().setText(bean.getLikeNum());
            viewHolderThree.getTvCommentNum().setText(bean.getDiscussNum());
            //点赞
            viewHolderThree.getClGood().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same like toggle as the other branches, based on the num captured when this
                    // row was bound.
                    if (bean.isIfLike()) {
                        bean.setLikeNum(String.format("%d", num - 1));
                        bean.setIfLike(false);
                        mGoodView.setImage(undrawable);
                    } else {
                        bean.setLikeNum(String.format("%d", num + 1));
                        bean.setIfLike(true);
                        mGoodView.setImage(drawable);
                        mGoodView.show(((ViewHolderThree) holder).getIvGood());
                    }

                    // The full refresh rebinds every row, so the grid reloads its images as well
                    // as the like state.
                    notifyDataSetChanged();
                    if (cilck!=null){
                        cilck.onSetCilck(((ViewHolderThree) holder).getIvGood(),position);
                    }
                }
            });




        }

    }

    @Override
    public int getItemCount() {
        // Zero until setData supplies a list, so RecyclerView binds nothing while mList is null.
        return mList == null ? 0 : mList.size();
    }
    @Override
    public int getItemViewType(int position) {
        // The image string must be non-null for non-video posts, because split is called on it.
        DongTaiBean dongTaiBean = mList.get(position);
            // A video flag of 1 wins whatever the image string holds.
            if(dongTaiBean.getIsVideo()==1){
            //一个视频
            return TYPE_VIDEO;
        }else{
            String images = dongTaiBean.getImages();
            // Examples: "a,b" gives 2 entries, so the grid type; "a" or "a," gives one non-empty
            // entry, so the single-image type; "" gives one empty entry and "," gives none, so
            // both return 0.
            String[] imgs = images.split(",");
            if (imgs.length > 1) {//三子
                return TYPE_THREE;
            } else if(imgs.length==1&&imgs[0].length()!=0){
                return TYPE_ONE;
            } else{
                // Returns 0, which equals TYPE_ZORE and picks the no-image layout.
                return 0;
            }
        }
    }

    public void setData(List<DongTaiBean> list) {
        // The reference is stored, not copied, and a full refresh re-runs getItemViewType and
        // rebinds every row.
        this.mList = list;
        notifyDataSetChanged();
    }
    /**
     * Must be called before the adapter creates its rows: holders read this field only in their
     * constructors, so rows already created never get a row click listener.
     */
    public  void setOnItemClickListener(BaseAdapter.OnItemClickListener itemClickListener){
        this.mItemClickListener = itemClickListener;
    }
}
