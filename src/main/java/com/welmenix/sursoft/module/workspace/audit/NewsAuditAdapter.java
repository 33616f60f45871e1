/*
 * Displays a list of NewsBean items for review in a RecyclerView. Each row uses one of three
 * layouts, picked by how many image entries the item's image string holds: none usable, exactly
 * one, or three or more. getItemViewType splits the image string, onCreateViewHolder inflates the
 * matching layout into ViewHolderOne, Two or Three, and onBindViewHolder fills the title, author
 * nickname, read count, date, images and audit status label. Taps on the ivDel icon go to the
 * Cilck callback, and taps on the whole row go to the BaseAdapter.OnItemClickListener.
 */
package com.welmenix.sursoft.module.workspace.audit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmenix.base.BaseAdapter;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.http.response.NewsBean;
import com.welmenix.sursoft.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.text.ParseException;
import java.util.List;

/**
 * Holds no list until setData is called; while newsList is null getItemCount reports 0, so the
 * list lookups in binding and view-type code are only reached after data is set.
 */
public class NewsAuditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Returns the RecyclerView captured in onAttachedToRecyclerView, or null before the adapter
     * has been attached.
     */
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /** RecyclerView 对象 */
    private RecyclerView mRecyclerView;
    /** 位置偏移量 */
    private int mPositionOffset = 0;

    /**
     * View-type codes returned by getItemViewType and read back in onCreateViewHolder; TYPE_ONE is
     * the fallback for every count that is neither three or more nor a single non-empty entry, two
     * images included.
     */
    private static final int TYPE_ONE = 0;   // 无图界面
    private static final int TYPE_TWO = 1;   // 加载单图界面
    private static final int TYPE_THREE = 2; // 加载多图界面
    /**
     * Used to inflate every row layout and to resolve the status label colors.
     */
    private Context context;
    /**
     * When true the status label is hidden in every layout; in the no-image layout the delete icon
     * is then shown only for status 1.
     */
    private boolean showDel = false;
    /**
     * Checked after the showDel branch in each layout, so when true it hides both the delete icon
     * and the status label whatever showDel or the status is.
     */
    private boolean closeAll = false;
    /**
     * Set only through setData, which stores the caller's list itself rather than a copy.
     */
    private List<NewsBean> newsList;


    public NewsAuditAdapter(Context context) {
        this.context = context;
    }

    /**
     * The Boolean arguments are unboxed into primitive fields, so passing null throws
     * NullPointerException.
     */
    public NewsAuditAdapter(Context context, Boolean isShowDel) {
        this.showDel = isShowDel;
        this.context = context;
    }

    public NewsAuditAdapter(Context context, Boolean isShowDel, Boolean isCloseAll) {
        this.showDel = isShowDel;
        this.context = context;
        this.closeAll =isCloseAll;
    }


    /**
     * Any viewType other than TYPE_ONE or TYPE_TWO falls through to the multi-image layout, so
     * TYPE_THREE needs no explicit test.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ONE) { // 无图界面
           View view = LayoutInflater.from(context).inflate(R.layout.item_no_news, parent, false);
           return new ViewHolderOne(view);
        } else if (viewType == TYPE_TWO) { // 加载单图界面
            View view = LayoutInflater.from(context).inflate(R.layout.item_one_news, parent, false);
            return new ViewHolderTwo(view);
        } else { // 加载多图界面
           View view = LayoutInflater.from(context).inflate(R.layout.item_two_news, parent, false);
            return new ViewHolderThree(view);
        }
    }



    /**
     * Remembers the host RecyclerView so that row clicks can pass it on to mItemClickListener.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NewsBean newsBean = newsList.get(position);
        // Records how far the bound position is from the holder's adapter position, normally 0;
        // the holders add it to their layout position when reporting row clicks. One field is
        // shared by all holders and is overwritten on every bind.
        mPositionOffset = position - holder.getAdapterPosition();

        if (holder instanceof ViewHolderOne) {
            // Line breaks are stripped so the title renders as one run of text; getTitle must
            // return non-null here.
            String title = newsBean.getTitle().replace("\n","");
            ((ViewHolderOne)holder).getTvTitle().setText(title);
            // A missing creator sets an empty name, so a recycled row never keeps an earlier
            // item's nickname.
            if (newsBean.getCreateUser() != null){
                ((ViewHolderOne) holder).getTvName().setText(newsBean.getCreateUser().getNickname());
            }else {
                ((ViewHolderOne) holder).getTvName().setText("");
            }
            ImageView ivDel = ((ViewHolderOne) holder).getIvDel();
            // Icon visibility starts from the status (shown for 1, hidden otherwise); the showDel
            // and closeAll checks below may still override it.
            if (newsBean.getStatus() ==1){
                ivDel.setVisibility(View.VISIBLE);
            }else {
                ivDel.setVisibility(View.INVISIBLE);
            }
            TextView newStatus = ((ViewHolderOne) holder).getNewStatus();
            // Without showDel the row shows an audit label instead of the icon: status 1 is
            // labelled approved in the accent color, 2 rejected in red, any other status blank.
            if (!showDel){
                ivDel.setVisibility(View.INVISIBLE);
                newStatus.setVisibility(View.VISIBLE);

                if (newsBean.getStatus() ==1){
                    newStatus.setText("审核通过");
                    newStatus.setTextColor(context.getColor(R.color.colorAccent));
                }else if (newsBean.getStatus() ==2){
                    newStatus.setText("审核拒绝");
                    newStatus.setTextColor(context.getColor(R.color.red_for_text));
                }else {
                    newStatus.setText("");
                }
            }else {
                newStatus.setVisibility(View.INVISIBLE);
            }
            if (closeAll){
                ivDel.setVisibility(View.INVISIBLE);
                newStatus.setVisibility(View.INVISIBLE);
            }
            // The listener reports the position captured when this row was bound, not the holder's
            // current adapter position.
            ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cilck != null){
                        cilck.onSetCilck(holder.itemView,position);
                    }
                }
            });
            ((ViewHolderOne) holder).getTvReadNums().setText(String.format("阅读：%d",newsBean.getReadNum()));
            // Utils.handleDate can throw ParseException on the creation time; the time view is
            // then blanked so a recycled row shows no stale date.
            try {
                ((ViewHolderOne) holder).getTvTime().setText(Utils.handleDate(newsBean.getCrtTime()));
            } catch (ParseException e) {
                e.printStackTrace();
                ((ViewHolderOne) holder).getTvTime().setText("");
            }
        } else if (holder instanceof ViewHolderTwo) {
            String title = newsBean.getTitle().replace("\n","");
            ((ViewHolderTwo)holder).getTvTitle().setText(title);
            if (newsBean.getCreateUser() != null){
                ((ViewHolderTwo) holder).getTvName().setText(newsBean.getCreateUser().getNickname());
            }else {
                ((ViewHolderTwo) holder).getTvName().setText("");
            }
            ((ViewHolderTwo) holder).getTvReadNums().setText(String.format("阅读：%d",newsBean.getReadNum()));
            try {
                ((ViewHolderTwo) holder).getTvTime().setText(Utils.handleDate(newsBean.getCrtTime()));
            } catch (ParseException e) {
                e.printStackTrace();
                ((ViewHolderTwo) holder).getTvTime().setText("");
            }
            // In this layout the delete icon's visibility is set only on the !showDel and closeAll
            // paths below.
            ImageView ivDel = ((ViewHolderTwo) holder).getIvDel();
            TextView newStatus = ((ViewHolderTwo) holder).getNewStatus();
            if (!showDel){
                ivDel.setVisibility(View.INVISIBLE);
                newStatus.setVisibility(View.VISIBLE);

                if (newsBean.getStatus() ==1){
                    newStatus.setText("审核通过");
                    newStatus.setTextColor(context.getColor(R.color.colorAccent));
                }else if (newsBean.getStatus() ==2){
                    newStatus.setText("审核拒绝");
                    newStatus.setTextColor(context.getColor(R.color.red_for_text));
                }else {
                    newStatus.setText("");
                }
            }else {
                newStatus.setVisibility(View.INVISIBLE);
            }
            if (closeAll){
                ivDel.setVisibility(View.INVISIBLE);
                newStatus.setVisibility(View.INVISIBLE);
            }
            ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cilck != null){
                        cilck.onSetCilck(holder.itemView,position);
                    }
                }
            });
            ImageView ivHead = ((ViewHolderTwo) holder).getIvHead();
            String[] imageList;
            // Entries are separated by a doubled full-width comma when that sequence appears,
            // otherwise by ASCII commas; e.g. "a.jpg,b.jpg" yields two entries. getItemViewType
            // uses the same rule, so both places must change together.
            if (newsBean.getImages().contains("，，")){
                imageList = newsBean.getImages().split("，，");
            }else {
                imageList = newsBean.getImages().split(",");
            }
            // String.split drops trailing empty strings, so an image string of just "," yields an
            // empty array and nothing is loaded.
            if (imageList.length != 0){
                // Glide is scoped to the row view so the request follows that view's lifecycle;
                // CenterCrop runs before RoundedCorners(10), so a 10-pixel radius is cut on the
                // already cropped image.
                Glide.with(holder.itemView).load(imageList[0]).transform(new MultiTransformation(new CenterCrop(),new RoundedCorners(10))).into(ivHead);
            }
        } else if (holder instanceof ViewHolderThree) {
            String title = newsBean.getTitle().replace("\n","");
            ((ViewHolderThree)holder).getTvTitle().setText(title);
            if (newsBean.getCreateUser() != null){
                ((ViewHolderThree) holder).getTvName().setText(newsBean.getCreateUser().getNickname());
            }else {
                ((ViewHolderThree) holder).getTvName().setText("");
            }
            ((ViewHolderThree) holder).getTvReadNums().setText(String.format("阅读：%d",newsBean.getReadNum()));
            try {
                ((ViewHolderThree) holder).getTvTime().setText(Utils.handleDate(newsBean.getCrtTime()));
            } catch (ParseException e) {
                e.printStackTrace();
                ((ViewHolderThree) holder).getTvTime().setText("");
            }
            ImageView ivDel = ((ViewHolderThree) holder).getIvDel();
            TextView newStatus = ((ViewHolderThree) holder).getNewStatus();
            if (!showDel){
                ivDel.setVisibility(View.INVISIBLE);
                newStatus.setVisibility(View.VISIBLE);
                if (newsBean.getStatus() ==1){
                    newStatus.setText("审核通过");
                    newStatus.setTextColor(context.getColor(R.color.colorAccent));
                }else if (newsBean.getStatus() ==2){
                    newStatus.setText("审核拒绝");
                    newStatus.setTextColor(context.getColor(R.color.red_for_text));
                }else {
                    newStatus.setText("");
                }
            }else {
                newStatus.setVisibility(View.INVISIBLE);
            }
            if (closeAll){
                ivDel.setVisibility(View.INVISIBLE);
                newStatus.setVisibility(View.INVISIBLE);
            }
            ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cilck != null){
                        cilck.onSetCilck(holder.itemView,position);
                    }
                }
            });
            ImageView ivhead1 = ((ViewHolderThree) holder).getIvhead1();
            ImageView ivhead2 = ((ViewHolderThree) holder).getIvhead2();
            ImageView ivhead3 = ((ViewHolderThree) holder).getIvhead3();
            String[] imageList;
            if (newsBean.getImages().contains("，，")){
                imageList = newsBean.getImages().split("，，");
            }else {
                imageList = newsBean.getImages().split(",");
            }
            // Only the first three entries are loaded; this holder is only created when
            // getItemViewType counts three or more.
            if (imageList.length >= 3){
                Glide.with(holder.itemView).load(imageList[0]).transform(new MultiTransformation(new CenterCrop(),new RoundedCorners(10))).into(ivhead1);
                Glide.with(holder.itemView).load(imageList[1]).transform(new MultiTransformation(new CenterCrop(),new RoundedCorners(10))).into(ivhead2);
                Glide.with(holder.itemView).load(imageList[2]).transform(new MultiTransformation(new CenterCrop(),new RoundedCorners(10))).into(ivhead3);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView asks for no positions before setData.
        return newsList == null ? 0:newsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Applies the same separator rule as onBindViewHolder so the chosen layout matches the
        // images that binding will load.
        NewsBean newsBean = newsList.get(position);
        String[] images;
        if (newsBean.getImages().contains("，，")){
            images = newsBean.getImages().split("，，");
        }else {
            images = newsBean.getImages().split(",");
        }
        // For example "a,b,c,d" gives 4 entries and TYPE_THREE, "a.jpg" gives one non-empty entry
        // and TYPE_TWO, "" splits into one empty string and TYPE_ONE, and "a,b" gives 2 entries
        // and TYPE_ONE.
        if (images.length >= 3) {
            return TYPE_THREE;
        } else if (images.length == 1 && images[0].length() != 0){
            return TYPE_TWO;
        } else {
            return TYPE_ONE;
        }
    }

    public void setData(List<NewsBean> data) {
        this.newsList = data;
        // Replaces the whole list and redraws every row; no per-item change events are sent.
        notifyDataSetChanged();
    }

    /**
     * Callback for the delete icon, receiving the row's root view and the position it was bound
     * at.
     */
    public interface Cilck{
        void onSetCilck( View view, int position);
    }

    private Cilck cilck;

    /**
     * Can be set at any time, because each icon listener reads cilck only when tapped.
     */
    public void setItemCilck(Cilck onItemClickListener){
        cilck = onItemClickListener;
    }

    /** RecyclerView Item 点击事件监听器 */
    private BaseAdapter.OnItemClickListener mItemClickListener;

    /**
     * 设置RecyclerView Item点击监听
     */
    public void setOnItemClickListener(BaseAdapter.OnItemClickListener listener) {
        // Must be called before rows are created: each holder constructor installs its row click
        // handler only if this listener is already set.
        mItemClickListener = listener;
    }

    /**
     * Views of the no-image row; tvTime is looked up under the tvContent id.
     */
    class ViewHolderOne extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView tvTitle;
        private TextView tvReadNums;
        private TextView tvTime;
        private TextView tvName;
        private ImageView ivDel;
        private TextView tvNewStatus;

        public TextView getNewStatus() {
            return tvNewStatus;
        }

        public ImageView getIvDel() {
            return ivDel;
        }

        public TextView getTvName() {
            return tvName;
        }

        public TextView getTvTitle() {
            return tvTitle;
        }

        public TextView getTvReadNums() {
            return tvReadNums;
        }

        public TextView getTvTime() {
            return tvTime;
        }

        public ViewHolderOne(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvReadNums = itemView.findViewById(R.id.tvReadNums);
            tvTime = itemView.findViewById(R.id.tvContent);
            tvName = itemView.findViewById(R.id.tvName);
            ivDel = itemView.findViewById(R.id.ivDel);
            tvNewStatus = itemView.findViewById(R.id.tvNewStatus);

            if (mItemClickListener != null) {
                itemView.setOnClickListener(this);
            }
        }

        /**
         * 获取当前的条目位置
         */
        protected final int getViewHolderPosition() {
            // Adds the shared offset from the latest bind to the layout position; e.g. layout
            // position 3 with offset 0 reports 3.
            return getLayoutPosition() + mPositionOffset;
        }

        @Override
        public void onClick(View v) {
            int position = getViewHolderPosition();

            // Ignores clicks whose computed position falls outside the list, such as -1 for a
            // holder that is no longer laid out.
            if (position < 0 || position >= getItemCount()) {
                return;
            }

            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(mRecyclerView, v, position);
            }
        }
    }

    /**
     * Same views as ViewHolderOne plus ivHead for the single image; click handling works the same
     * way.
     */
    class ViewHolderTwo extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView tvTitle;
        private TextView tvReadNums;
        private TextView tvTime;
        private ImageView ivHead;
        private TextView tvName;
        private ImageView ivDel;
        private TextView tvNewStatus;

        public TextView getTvName() {
            return tvName;
        }

        public ImageView getIvHead() {
            return ivHead;
        }

        public TextView getTvTitle() {
            return tvTitle;
        }

        public TextView getTvReadNums() {
            return tvReadNums;
        }

        public TextView getTvTime() {
            return tvTime;
        }

        public ImageView getIvDel() {
            return ivDel;
        }

        public TextView getNewStatus() {
            return tvNewStatus;
        }

        public ViewHolderTwo(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvReadNums = itemView.findViewById(R.id.tvReadNums);
            tvTime = itemView.findViewById(R.id.tvContent);
            ivHead = itemView.findViewById(R.id.ivHead);
            tvName = itemView.findViewById(R.id.tvName);
            ivDel = itemView.findViewById(R.id.ivDel);
            tvNewStatus = itemView.findViewById(R.id.tvNewStatus);

            if (mItemClickListener != null) {
                itemView.setOnClickListener(this);
            }
        }

        /**
         * 获取当前的条目位置
         */
        protected final int getViewHolderPosition() {
            return getLayoutPosition() + mPositionOffset;
        }

        @Override
        public void onClick(View v) {
            int position = getViewHolderPosition();

            if (position < 0 || position >= getItemCount()) {
                return;
            }

            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(mRecyclerView, v, position);
            }
        }
    }

    /**
     * Adds three image slots; the first is found under the ivheadOne id, the other two under
     * ivhead2 and ivhead3.
     */
    class ViewHolderThree extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView tvTitle;
        private TextView tvReadNums;
        private TextView tvTime;
        private ImageView ivhead1;
        private ImageView ivhead2;
        private ImageView ivhead3;
        private TextView tvName;
        private ImageView ivDel;
        private TextView tvNewStatus;

        public TextView getTvName() {
            return tvName;
        }

        public ImageView getIvhead1() {
            return ivhead1;
        }

        public ImageView getIvhead2() {
            return ivhead2;
        }

        public ImageView getIvhead3() {
            return ivhead3;
        }

        public TextView getNewStatus() {
            return tvNewStatus;
        }

        public TextView getTvTitle() {
            return tvTitle;
        }

        public TextView getTvReadNums() {
            return tvReadNums;
        }

        public TextView getTvTime() {
            return tvTime;
        }

        public ImageView getIvDel() {
            return ivDel;
        }

        public ViewHolderThree(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvReadNums = itemView.findViewById(R.id.tvReadNums);
            tvTime = itemView.findViewById(R.id.tvContent);
            ivhead1 = itemView.findViewById(R.id.ivheadOne);
            ivhead2 = itemView.findViewById(R.id.ivhead2);
            ivhead3 = itemView.findViewById(R.id.ivhead3);
            tvName = itemView.findViewById(R.id.tvName);
            ivDel = itemView.findViewById(R.id.ivDel);
            tvNewStatus = itemView.findViewById(R.id.tvNewStatus);

            if (mItemClickListener != null) {
                itemView.setOnClickListener(this);
            }
        }

        /**
         * 获取当前的条目位置
         */
        protected final int getViewHolderPosition() {
            return getLayoutPosition() + mPositionOffset;
        }

        @Override
        public void onClick(View v) {
            int position = getViewHolderPosition();

            if (position < 0 || position >= getItemCount()) {
                return;
            }

            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(mRecyclerView, v, position);
            }
        }
    }
}
