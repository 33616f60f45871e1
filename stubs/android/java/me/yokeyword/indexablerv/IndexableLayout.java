// Stand-in for IndexableRecyclerView's IndexableLayout (me.yokeyword.indexablerv, not served).
package me.yokeyword.indexablerv;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * A RecyclerView whose rows are the adapter's entities sorted by the pinyin of getFieldIndexBy and
 * grouped under title rows of their first letter ("#" for anything else, last), with a bar of
 * those letters on the right that scrolls to a group and, once an overlay style is set, shows the
 * letter large in the middle.
 */
public class IndexableLayout extends FrameLayout {

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_CONTENT = 1;

    private static Object sTransliterator;

    private final RecyclerView mRecyclerView;
    private final LinearLayout mIndexBar;
    private final RowAdapter mRowAdapter = new RowAdapter();
    private IndexableAdapter<IndexableEntity> mAdapter;
    private TextView mOverlay;

    /** A title row (entity null) or a content row. */
    private static final class Row {
        final String title;
        final IndexableEntity entity;
        final int originalPosition;
        final String pinyin;

        Row(String title, IndexableEntity entity, int originalPosition, String pinyin) {
            this.title = title;
            this.entity = entity;
            this.originalPosition = originalPosition;
            this.pinyin = pinyin;
        }
    }

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(mRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndexBar = new LinearLayout(context);
        mIndexBar.setOrientation(LinearLayout.VERTICAL);
        mIndexBar.setGravity(Gravity.CENTER);
        addView(mIndexBar, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @SuppressWarnings("unchecked")
    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        mAdapter = (IndexableAdapter<IndexableEntity>) adapter;
        adapter.attach(this);
        mRecyclerView.setAdapter(mRowAdapter);
        rebuild();
    }

    /**
     * Shows the picked letter in a square of this colour in the middle while jumping to it.
     */
    public void setOverlayStyle_MaterialDesign(int color) {
        if (mOverlay == null) {
            mOverlay = new TextView(getContext());
            mOverlay.setGravity(Gravity.CENTER);
            mOverlay.setTextColor(0xFFFFFFFF);
            mOverlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
            mOverlay.setVisibility(GONE);
            int size = dp(72);
            addView(mOverlay, new LayoutParams(size, size, Gravity.CENTER));
        }
        mOverlay.setBackgroundColor(color);
    }

    void rebuild() {
        List<Row> contents = new ArrayList<>();
        List<IndexableEntity> datas = mAdapter == null ? null : mAdapter.getDatas();
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                IndexableEntity entity = datas.get(i);
                String pinyin = pinyin(entity.getFieldIndexBy());
                entity.setFieldPinyinIndexBy(pinyin);
                contents.add(new Row(letter(pinyin), entity, i, pinyin));
            }
        }
        Collections.sort(contents, (a, b) -> {
            boolean aHash = "#".equals(a.title);
            boolean bHash = "#".equals(b.title);
            if (aHash != bHash) {
                return aHash ? 1 : -1;
            }
            return a.pinyin.compareTo(b.pinyin);
        });
        List<Row> rows = new ArrayList<>();
        mIndexBar.removeAllViews();
        for (Row row : contents) {
            if (rows.isEmpty() || !row.title.equals(rows.get(rows.size() - 1).title)) {
                addIndex(row.title, rows.size());
                rows.add(new Row(row.title, null, -1, row.pinyin));
            }
            rows.add(row);
        }
        // The title rows scroll away with the rest of the list, whereas the library can keep the
        // current letter's title pinned at the top.
        mRowAdapter.mRows = rows;
        mRowAdapter.notifyDataSetChanged();
    }

    private void addIndex(String letter, int position) {
        TextView view = new TextView(getContext());
        view.setText(letter);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setTextColor(0xFF666666);
        view.setPadding(dp(6), dp(1), dp(6), dp(1));
        // Each letter here reacts only to a tap, whereas the library's index bar also follows a
        // finger dragged along it and jumps as the finger passes each letter.
        view.setOnClickListener(v -> {
            RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
            if (manager instanceof LinearLayoutManager) {
                ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, 0);
            } else {
                mRecyclerView.scrollToPosition(position);
            }
            if (mOverlay != null) {
                mOverlay.setText(letter);
                mOverlay.setVisibility(VISIBLE);
                mOverlay.removeCallbacks(mHideOverlay);
                mOverlay.postDelayed(mHideOverlay, 800);
            }
        });
        mIndexBar.addView(view);
    }

    private final Runnable mHideOverlay = () -> mOverlay.setVisibility(GONE);

    /**
     * Latin letters for the text: Chinese characters become their pinyin (from API 29, through
     * the platform's ICU); upper case, no spaces.
     */
    private static String pinyin(String text) {
        if (text == null) {
            return "";
        }
        String latin = text;
        // Below API 29 this stub does not transliterate, so Chinese text keeps its characters and,
        // not starting with A to Z, falls under "#". The library turns Chinese characters into
        // pinyin on every API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (sTransliterator == null) {
                sTransliterator = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            latin = ((android.icu.text.Transliterator) sTransliterator).transliterate(text);
        }
        return latin.replace(" ", "").toUpperCase(Locale.ROOT);
    }

    private static String letter(String pinyin) {
        if (!pinyin.isEmpty() && pinyin.charAt(0) >= 'A' && pinyin.charAt(0) <= 'Z') {
            return pinyin.substring(0, 1);
        }
        return "#";
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private final class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        List<Row> mRows = new ArrayList<>();

        @Override
        public int getItemViewType(int position) {
            return mRows.get(position).entity == null ? TYPE_TITLE : TYPE_CONTENT;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) {
                return mAdapter.onCreateTitleViewHolder(parent);
            }
            RecyclerView.ViewHolder holder = mAdapter.onCreateContentViewHolder(parent);
            holder.itemView.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                IndexableAdapter.OnItemContentClickListener<IndexableEntity> listener = mAdapter.getContentClickListener();
                if (position != RecyclerView.NO_POSITION && listener != null) {
                    Row row = mRows.get(position);
                    listener.onItemClick(v, row.originalPosition, position, row.entity);
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Row row = mRows.get(position);
            if (row.entity == null) {
                mAdapter.onBindTitleViewHolder(holder, row.title);
            } else {
                mAdapter.onBindContentViewHolder(holder, row.entity);
            }
        }

        @Override
        public int getItemCount() {
            return mRows.size();
        }
    }
}
