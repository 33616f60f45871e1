/*
 * Lets the user edit their followed channels. One grid shows the followed channels, which can be
 * reordered by long-press drag and removed by tapping. A second grid shows the other channels,
 * which are added by tapping. Both grids read the two lists held here by reference, so every
 * change mutates those lists in place and then notifies the matching adapter. initData starts
 * loading both lists and wires up the adapters and the drag helper; when already editing, the
 * title bar's right button sends the followed order to the server through save, which closes the
 * screen on success.
 */
package com.welmenix.sursoft.module.home.column;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welmenix.base.BaseAdapter;
import com.welmenix.base.action.HandlerAction;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.request.GetAllChannelNewApi;
import com.welmenix.sursoft.http.request.UpdateMyCareChannelApi;
import com.welmenix.sursoft.http.response.AllChannelModel;
import com.welmenix.sursoft.http.response.ChannelBean;
import com.welmenix.sursoft.http.response.CommentBean;
import com.welmenix.sursoft.other.GridSpaceDecoration;
import com.welmenix.sursoft.utils.DataCenter;
import com.welmenix.widget.layout.WrapRecyclerView;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ColumnActivity extends MyActivity implements BaseAdapter.OnItemClickListener, HandlerAction {
    @BindView(R.id.commonTitleBar)
    TitleBar commonTitleBar;
    @BindView(R.id.alertLabel)
    TextView alertLabel;
    @BindView(R.id.rv_my_list)
    WrapRecyclerView mRecyclerView;
    @BindView(R.id.rv_other_list)
    WrapRecyclerView otherRecyclerView;

    private MyColumnAdapter mAdapter;
    private OtherColumnAdapter otherAdapter;
    /**
     * Edit-mode flag: 1 enables long-press drag and tap-to-remove in the followed grid; with 0, a
     * tap on that grid closes the screen instead.
     */
    private int model = 1; //范围 0~1
    /**
     * Shared with MyColumnAdapter and the drag callback; its order is the order that save sends.
     */
    private final List<ChannelBean> myList = new ArrayList<>();
    private final List<ChannelBean> otherList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_column;
    }

    private void save() {
        // Joins the pids in list order, each followed by a comma, so pids 5 and 9 give "5,9,".
        String ids = "";
        for (int i = 0; i < myList.size(); i++) {
            ids += myList.get(i).getPid() + ",";
        }
        showDialog();
        // The application's server is switched before the request is built, so this post goes to
        // the server chosen by changeNewsServer, whereas loadAllList switches with
        // changeRootServer.
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeNewsServer(application);
        EasyHttp.post(this).api(new UpdateMyCareChannelApi().setIds(ids).setDeptId(DataCenter.getSchoolId())).request(new HttpCallback<HttpData<CommentBean>>(this) {
            @Override
            public void onSucceed(HttpData<CommentBean> data) {
                // Only success is handled in this callback: the home screen is marked for refresh
                // and then this screen closes.
                DataCenter.setNeedupdateHome(true);
                finish();
            }
        });
    }

    public void loadAllList() {
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeRootServer(application);
        EasyHttp.post(this).api(new GetAllChannelNewApi().setDeptId(DataCenter.getSchoolId())).request(new HttpCallback<HttpData<AllChannelModel>>(this) {
            @Override
            public void onSucceed(HttpData<AllChannelModel> data) {
                reloadFruits(data.getData());
            }
        });
    }

    /**
     * Clears and refills the same list objects instead of replacing them, because both adapters
     * and the drag callback hold references to these lists; notifyDataSetChanged then redraws both
     * grids.
     */
    private void reloadFruits(AllChannelModel model) {
        myList.clear();
        otherList.clear();
        myList.addAll(model.getMyCareChannel());
        otherList.addAll(model.getOtherChannel());
        mAdapter.notifyDataSetChanged();
        otherAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        model = 1;
        // Starts in edit mode, so drag and the close icons are active from the start.
        alertLabel.setText(getString(R.string.drag_to_sort));
        commonTitleBar.setRightTitle(getString(R.string.done));
        mAdapter.changeModel(1);
        commonTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                // The right button either enters edit mode from mode 0 or, when already editing,
                // saves the current order; the followed grid is redrawn in both cases so the close
                // icons match the mode.
                if (model == 0) {
                    model = 1;
                    alertLabel.setText(getString(R.string.long_press_to_drag_for_sorting));
                    commonTitleBar.setRightTitle(getString(R.string.done));
                    mAdapter.changeModel(1);
                } else {
                    save();
                }
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected void initData() {
        // The response handler calls reloadFruits, which needs both adapters created just below.
        showDialog();
        loadAllList();
        mAdapter = new MyColumnAdapter(this, myList);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // 10 dp is converted to pixels for the current screen, for example 30 px at a density of
        // 3.
        mRecyclerView.addItemDecoration(new GridSpaceDecoration((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics())));
        otherAdapter = new OtherColumnAdapter(this, otherList);
        otherAdapter.setOnItemClickListener(this);
        otherRecyclerView.setAdapter(otherAdapter);
        otherRecyclerView.addItemDecoration(new GridSpaceDecoration((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics())));
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                int dragFlags;
                // Grid layouts may drag in all four directions, other layouts only vertically; the
                // swipe flags are 0, so items can't be swiped away and onSwiped stays empty.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;

                } else {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                }
                return makeMovementFlags(dragFlags, 0);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Long-press drag only starts in edit mode.
                return model == 1;
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
                int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position
                // Swapping neighbours one step at a time moves the item while shifting the others
                // by one: dragging from 1 to 4 swaps (1,2), (2,3) and (3,4), so the item lands at
                // 4 and the former items 2 to 4 move to 1 to 3. A single swap would only exchange
                // the two ends.
                if (fromPosition < toPosition) {
                    //分别把中间所有的item的位置重新交换
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(myList, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(myList, i, i - 1);
                    }
                }
                // notifyItemMoved lets the grid animate the move without a full rebind; returning
                // true tells the helper that the move was applied.
                mAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

            }

            @Override
            public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
            }
        });

        // Only the followed grid gets the helper, which is why onMove always reorders myList.
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Both adapters share this listener, so the clicked RecyclerView decides which list loses
        // the item.
        if (recyclerView == mRecyclerView) {
            if (model == 0) {
                finish();
            } else {
                // At least two followed channels must remain, so a tap is refused with a toast
                // when only two are left.
                if (myList.size() == 2) {
                    toast("至少要保留2个频道");
                } else {
                    // Removing from three leaves two, so changeModel(0) hides the close icons to
                    // show that no further removal is allowed.
                    if (myList.size() == 3) {
                        final ChannelBean bean = myList.remove(position);
                        mAdapter.changeModel(0);
                        mAdapter.notifyDataSetChanged();
                        // The removed channel becomes the fourth other channel when the other list
                        // has more than three items (with five, it goes to index 3 and the rest
                        // shift); otherwise it is appended.
                        if (otherList.size() > 3) {
                            otherList.add(3, bean);
                        } else {
                            otherList.add(bean);
                        }
                        otherAdapter.notifyDataSetChanged();
                    } else {
                        final ChannelBean bean = myList.remove(position);
                        mAdapter.notifyDataSetChanged();
                        if (otherList.size() > 3) {
                            otherList.add(3, bean);
                        } else {
                            otherList.add(bean);
                        }
                        otherAdapter.notifyDataSetChanged();
                    }

                }
            }
        } else if (recyclerView == otherRecyclerView) {
            // A tapped other channel moves into the followed list at index 6 when that list
            // already holds more than six items, otherwise to the end; with eight followed, it
            // becomes the seventh.
            ChannelBean bean = otherList.remove(position);
            otherAdapter.notifyDataSetChanged();
            if (myList.size() > 6) {
                myList.add(6, bean);
            } else {
                myList.add(bean);
            }
            // Close icons show only when more than two channels are followed, matching the minimum
            // enforced above.
            if (myList.size() > 2) {
                mAdapter.changeModel(1);
            } else {
                mAdapter.changeModel(0);
            }
            mAdapter.notifyDataSetChanged();
        }
    }
}
