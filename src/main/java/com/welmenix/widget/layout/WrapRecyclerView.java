/*
 * Lets a RecyclerView show a list of header views ahead of an ordinary adapter's items. setAdapter
 * hands each adapter to one inner wrapper, which reports the headers first and then the real
 * items. The wrapper maps every position past the headers back by the header count and relays the
 * real adapter's change events shifted forward by that count. Each header gets its own view type
 * counted up from Integer.MIN_VALUE, so header types are routed away from the real adapter.
 */
package com.welmenix.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 支持添加头部 View 的 RecyclerView
 *
 * The adapter given to setAdapter is wrapped: the header views come first, and the adapter is
 * bound with its own positions (position minus the header count). A holder's adapter position
 * counts the headers, which is what the adapters' "bound position - adapter position" offset
 * relies on.
 */
public final class WrapRecyclerView extends RecyclerView {

    /** 包装适配器 */
    private final WrapRecyclerAdapter mWrapAdapter = new WrapRecyclerAdapter();

    public WrapRecyclerView(@NonNull Context context) {
        super(context);
    }

    public WrapRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // Passing null drops the real adapter and leaves only the headers, since getItemCount then
        // counts the header list alone.
        mWrapAdapter.setRealAdapter(adapter);
        // Re-setting the same wrapper would not tell the layout manager the items changed.
        super.setAdapter(null);
        super.setAdapter(mWrapAdapter);
    }

    /**
     * 添加头部 View：加载布局，加到头部，并返回它
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V addHeaderView(@LayoutRes int id) {
        // A plain parent supplies the header's layout params; this list may have no layout
        // manager yet to make its own.
        V headerView = (V) LayoutInflater.from(getContext()).inflate(id, new FrameLayout(getContext()), false);
        // Goes through the View overload, so the duplicate check and the refresh apply here too.
        addHeaderView(headerView);
        return headerView;
    }

    /**
     * 添加头部 View；已经是头部的 View 不会再加一次
     */
    public void addHeaderView(View view) {
        // View does not override equals, so this is an identity check: the same instance is never
        // listed twice.
        if (mWrapAdapter.mHeaderViews.contains(view)) {
            return;
        }
        mWrapAdapter.mHeaderViews.add(view);
        // Rows bound before this header came are bound again: the adapters keep the header count
        // they saw at bind time to map a click back to their data.
        mWrapAdapter.notifyDataSetChanged();
    }

    /**
     * 包装适配器：头部 View 在前，原适配器的条目在后
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static final class WrapRecyclerAdapter extends RecyclerView.Adapter<ViewHolder> {

        /** 头部条目类型：从这个值往上，每个头部 View 一个 */
        private static final int HEADER_VIEW_TYPE = Integer.MIN_VALUE;

        // A header's index here is both its adapter position and its view-type offset from
        // HEADER_VIEW_TYPE.
        private final List<View> mHeaderViews = new ArrayList<>();

        // Raw type, so any adapter can be wrapped and its own holder types pass through unchanged.
        private RecyclerView.Adapter mRealAdapter;
        // Set only while the wrapper is attached, so a real adapter swapped in later can be given
        // onAttachedToRecyclerView at once.
        private RecyclerView mRecyclerView;

        /** 原适配器的数据变化，加上头部的偏移后转发出去 */
        private final AdapterDataObserver mObserver = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Real position 3 with two headers is reported as wrapper position 5.
                notifyItemRangeChanged(mHeaderViews.size() + positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                notifyItemRangeChanged(mHeaderViews.size() + positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(mHeaderViews.size() + positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(mHeaderViews.size() + positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Both ends are shifted by the header count, as with the other events.
                notifyItemMoved(mHeaderViews.size() + fromPosition, mHeaderViews.size() + toPosition);
            }
        };

        private void setRealAdapter(RecyclerView.Adapter adapter) {
            // Setting the same adapter again does nothing, so its observer is never registered
            // twice.
            if (mRealAdapter == adapter) {
                return;
            }
            // The old adapter stops reporting to this wrapper and, if the wrapper is attached, is
            // told that it left the list.
            if (mRealAdapter != null) {
                mRealAdapter.unregisterAdapterDataObserver(mObserver);
                if (mRecyclerView != null) {
                    mRealAdapter.onDetachedFromRecyclerView(mRecyclerView);
                }
            }
            mRealAdapter = adapter;
            if (mRealAdapter != null) {
                mRealAdapter.registerAdapterDataObserver(mObserver);
                if (mRecyclerView != null) {
                    mRealAdapter.onAttachedToRecyclerView(mRecyclerView);
                }
            }
        }

        private boolean isHeader(int position) {
            return position < mHeaderViews.size();
        }

        private boolean isHeaderType(int viewType) {
            // Header types run from MIN_VALUE to MIN_VALUE + size - 1: with three headers,
            // MIN_VALUE + 2 is a header and MIN_VALUE + 3 goes to the real adapter.
            return viewType >= HEADER_VIEW_TYPE && viewType < HEADER_VIEW_TYPE + mHeaderViews.size();
        }

        @Override
        public int getItemCount() {
            return mHeaderViews.size() + (mRealAdapter == null ? 0 : mRealAdapter.getItemCount());
        }

        @Override
        public int getItemViewType(int position) {
            if (isHeader(position)) {
                // The header at position 1 gets type MIN_VALUE + 1.
                return HEADER_VIEW_TYPE + position;
            }
            // A non-header position exists only when mRealAdapter is set, because only then does
            // getItemCount count rows past the headers.
            return mRealAdapter.getItemViewType(position - mHeaderViews.size());
        }

        @Override
        public long getItemId(int position) {
            // Headers, and rows of adapters without stable ids, get NO_ID; other rows pass the
            // real adapter's id through.
            if (isHeader(position) || !mRealAdapter.hasStableIds()) {
                return NO_ID;
            }
            return mRealAdapter.getItemId(position - mHeaderViews.size());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (isHeaderType(viewType)) {
                View view = mHeaderViews.get(viewType - HEADER_VIEW_TYPE);
                // A view can have only one parent, and adding one that already has a parent
                // throws, so a header still attached somewhere is detached first.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                // An empty anonymous subclass, because ViewHolder is abstract.
                ViewHolder holder = new ViewHolder(view) {};
                // A header view exists once, so its holder is never handed to another position.
                holder.setIsRecyclable(false);
                return holder;
            }
            return mRealAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Headers are not bound here; they show whatever the caller put into their views.
            if (!isHeader(position)) {
                // The real adapter sees its own positions: wrapper position 4 with one header
                // binds row 3.
                mRealAdapter.onBindViewHolder(holder, position - mHeaderViews.size());
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            // Kept for setRealAdapter, and the attach is passed on to the current real adapter.
            mRecyclerView = recyclerView;
            if (mRealAdapter != null) {
                mRealAdapter.onAttachedToRecyclerView(recyclerView);
            }
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            // Cleared so that a real adapter set while the wrapper is detached is not told it is
            // attached.
            mRecyclerView = null;
            if (mRealAdapter != null) {
                mRealAdapter.onDetachedFromRecyclerView(recyclerView);
            }
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            // Header holders are not passed on; every other holder goes back to the real adapter
            // that created it.
            if (mRealAdapter != null && !isHeaderType(holder.getItemViewType())) {
                mRealAdapter.onViewRecycled(holder);
            }
        }
    }
}
