/*
 * Shows the message list from the IM client's AlarmsProvider and sends taps, long-presses and the
 * top-bar buttons on to other screens or to provider actions. On each resume, viewWillAppear
 * checks DataCenter's token. The first time the token is non-empty it builds the list, starts the
 * provider load, installs the network-status bar and clears firstLoad; later resumes only redraw
 * the adapter. A long-press is handled in two parts: the gesture listener, fed by MainActivity's
 * touch forwarding, stores the raw screen point, then the list's long-click handler records
 * current_position_index and current_alarm and shows a FloatMenu at that point. The chosen menu
 * entry acts on current_alarm through the provider, and loginOutClean removes the observers and
 * listeners installed here.
 */
package com.welmenix.sursoft.module.alarm;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.provider.Settings;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.OnClick;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.ChatBaseFragment;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.module.bugu.addFriend.AddFriendFirstActivity;
import com.welmenix.sursoft.module.bugu.notice.NoticeActivity;
import com.welmenix.sursoft.module.bugu.search.ChatSearchActivity;
import com.welmenix.sursoft.module.login.LoginActivity;
import com.welmenix.sursoft.module.root.MainActivity;
import com.welmenix.sursoft.module.workspace.addressbook.AddressBookActivity;
import com.welmenix.sursoft.module.zxing.ZXingActivity;
import com.welmenix.sursoft.utils.DataCenter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.eva.android.ArrayListObservable;
import com.eva.android.widget.AListAdapter2;
import com.eva.android.widget.alert.AlertDialog;
import com.eva.epc.common.util.CommonUtils;
import com.eva.framework.dto.DataFromServer;
import com.google.zxing.integration.android.IntentIntegrator;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.noober.floatmenu.FloatMenu;
import com.noober.floatmenu.MenuItem;
import com.shehuan.niv.NiceImageView;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.logic.alarm.AlarmsProvider;
import com.renvovan.rainbowchat.logic.alarm.meta.AlarmDto;
import com.renvovan.rainbowchat.logic.chat_root.utils.NotificationPromptHelper;
import com.renvovan.rainbowchat.logic.sns_group.GroupsActivity;
import com.renvovan.rainbowchat.network.http.async.QueryFriendInfo;
import com.renvovan.rainbowchat.utils.BroadcastToolKits;
import com.renvovan.rainbowchat.logic.chat_guest.TempChattingActivity;
import com.renvovan.rainbowchat.utils.IntentFactory;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import net.x52im.mobileimsdk.android.ClientCoreSDK;

/**
 * 消息界面
 */
public class AlarmsFragment extends ChatBaseFragment {

    private static final String TAG = "AlarmsFragment";

    private TitleBar mTitleBar;
    private ListView listView;
    private AlarmsListAdapter listAdapter;
    private LinearLayout emptyView;
    private GestureDetector mGestureDetector;
    /**
     * Menu of scan, group-chat and add-friend actions with addItem as its view; it is built once
     * in initView and only shown from onViewClicked.
     */
    private FloatMenu floatMenu_forAddButton = null;
    private ImageView assistant;// 小助手
    private ImageView addItem;// 请加好友，建群等
    private ImageView searchItem;
    /**
     * Registered on MainActivity in initView so that touch events reach mGestureDetector;
     * loginOutClean must pass this same instance to unregisterMyOnTouchListener.
     */
    MainActivity.MyOnTouchListener myOnTouchListener;// 监听点击事件改变UI
    /**
     * 网络连接异常hint界面的辅助包装类对象.
     */
    private NetConnectionFaildHintWrapper netConnectionFaildHintWrapper = null;

    /**
     * Action ids for the long-press menu, matched in fireContextMenuItemSelected_forListView. They
     * share numbers with the add-button ids below without clashing, because each FloatMenu has its
     * own click listener.
     */
    private final int CONTEXT_MENU_ID_DELETE$ALARMS_FOR_LIST_VIEW = 1;
    private final int CONTEXT_MENU_ID_ALWAYSTOP$ALARMS_FOR_LIST_VIEW = 2;
    private final int CONTEXT_MENU_ID_CANCEL$ALWAYSTOP$ALARMS_FOR_LIST_VIEW = 3;
    private final int CONTEXT_MENU_ID_SETUP$HAS$READ_FOR_LIST_VIEW = 4;
    private final int CONTEXT_MENU_ID_SETUP$UN$READ_FOR_LIST_VIEW = 5;

    /**
     * Action ids for the add-button menu, switched on in the listener that
     * _initFLoatMenu_forAddButton installs.
     */
    private final int FLOAT_MENU_ID_CREATE$SCAN_BUTTON = 1;
    private final int FLOAT_MENU_ID_CREATE$GROUP_FOR_ADD_BUTTON = 2;
    private final int FLOAT_MENU_ID_ADD$USER_FOR_ADD_BUTTON = 3;

    /**
     * Kept in a field so that loginOutClean removes exactly the observer that _initListView added
     * to the provider's alarm list; it stays null until _initListView runs.
     */
    private Observer listDatasObserver = null;

    /**
     * Guards the one-time setup in viewWillAppear and is cleared only after the four _init steps
     * have run with a non-empty token.
     */
    private Boolean firstLoad = true;

    /**
     * Index of the row last long-pressed, or -1 before any long-press. The context-menu actions
     * use the alarm recorded with it, so both must be set before the menu is shown.
     */
    private int current_position_index = -1;

    /**
     * Alarm of the row last long-pressed, or null before any long-press.
     */
    private AlarmDto current_alarm = null;

    /**
     * Raw screen coordinates of the last long-press, written by SVCGestureListener.onLongPress and
     * used as the position of the list's context menu. The value stays (0,0) until a long-press is
     * seen.
     */
    private Point floatMenuShowPoint_forListView= new Point();


    public AlarmsFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so notifications are cleared and the list is redrawn each time the
        // fragment comes back, not only on creation.
        viewWillAppear();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_alarms;
    }

    @Override
    protected void initView() {
        super.initView();
        mTitleBar = findViewById(R.id.tb_main_bar);
        listView = findViewById(R.id.main_alarms_list_listView);
        emptyView = findViewById(R.id.emptyView);
        assistant = findViewById(R.id.assistant);
        addItem = findViewById(R.id.addItem);
        searchItem = findViewById(R.id.searchItem);
        // Search is wired here rather than through @OnClick, so it opens ChatSearchActivity
        // without the token check that onViewClicked applies.
        searchItem.setOnClickListener(v -> startActivity(new Intent(getActivity(), ChatSearchActivity.class)));
        // Must run after addItem is looked up, because the FloatMenu is constructed with that
        // view.
        _initFLoatMenu_forAddButton();

        mGestureDetector = new GestureDetector(getActivity(), mGestureListener);
        // Long-press detection must stay on, otherwise onLongPress never fires and the context
        // menu opens at a stale point.
        mGestureDetector.setIsLongpressEnabled(true);
        mGestureDetector.setOnDoubleTapListener(mGestureListener);
        // The host must be MainActivity: getActivity() is cast to it, and it forwards touch events
        // to this listener, which passes them to mGestureDetector.
        myOnTouchListener = new MainActivity.MyOnTouchListener() {
            @Override
            public boolean onTouch(MotionEvent ev) {
                return mGestureDetector.onTouchEvent(ev);
            }
        };
        ((MainActivity) getActivity()).registerMyOnTouchListener(myOnTouchListener);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void refreshToView(Object objFromServer) {

    }

    @Override
    protected DataFromServer queryData(String... params) {
        return null;
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    private void _initFLoatMenu_forAddButton() {
        // The listener maps the clicked position back through this same list and switches on the
        // stored action id, so reordering the entries does not change what each one does.
        ArrayList<MenuItem> menuItemList = new ArrayList<MenuItem>();
        menuItemList.add(new MenuItem()
                .setItem(getString(R.string.text_scanner))
                .setItemResId(R.mipmap.chat_saoyisao)
                .setItemActionId(FLOAT_MENU_ID_CREATE$SCAN_BUTTON));
        menuItemList.add(new MenuItem()
                .setItem("发起群聊")
                .setItemResId(R.mipmap.chat_qunliao)
                .setItemActionId(FLOAT_MENU_ID_CREATE$GROUP_FOR_ADD_BUTTON));
        menuItemList.add(new MenuItem()
                .setItem(getString(R.string.add_friend))
                .setItemResId(R.mipmap.chat_add_friends)
                .setItemActionId(FLOAT_MENU_ID_ADD$USER_FOR_ADD_BUTTON));

        floatMenu_forAddButton = new FloatMenu(getActivity(), addItem);
        floatMenu_forAddButton.items(menuItemList);

        floatMenu_forAddButton.setOnItemClickListener(new FloatMenu.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                MenuItem mItem = menuItemList.get(position);
                if (mItem != null) {
                    int actionId = mItem.getItemActionId();
                    switch (actionId) {
                        case FLOAT_MENU_ID_CREATE$SCAN_BUTTON: {
                            gotoScan();
                            break;
                        }
                        case FLOAT_MENU_ID_CREATE$GROUP_FOR_ADD_BUTTON: {
                            gotoGroup();
                            break;
                        }
                        case FLOAT_MENU_ID_ADD$USER_FOR_ADD_BUTTON: {
                            gotoAddFriend();
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * 初始化界面（ListView等）
     */
    private void _initListView() {
        // The provider's list notifies this observer on changes, and the observer redraws the
        // adapter; loginOutClean detaches it through the field.
        listDatasObserver = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                listAdapter.notifyDataSetChanged();
            }
        };

        ActivityStackManager
                .getInstance()
                .getApplication()
                .getIMClientManager()
                .getAlarmsProvider()
                .getAlarmsData()
                .addObserver(listDatasObserver);

        // The adapter takes its rows from the provider's alarm list (see createListData). That
        // same list is searched for the long-pressed alarm in the context-menu handler.
        listAdapter = new AlarmsListAdapter(getActivity());
        listView.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();

        // item长按事件
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // 判断position的值是否为合法范围内
                if(listAdapter.checkIndexValid(position)){
                    // The index and the alarm are both stored before the menu exists, because the
                    // menu click arrives later and fireContextMenuItemSelected_forListView reads
                    // current_alarm rather than a position.
                    current_position_index = position;
                    listAdapter.setSelectedListViewIndex(current_position_index);

                    AlarmDto aDto = listAdapter.getListData().get(current_position_index);
                    current_alarm = aDto;
                    final ArrayList<MenuItem> menuItemList = new ArrayList<>();
                    // The entries depend on the alarm's type, pin state and unread count; delete
                    // is always present.
                    addContextMenuItems_forListView(menuItemList, aDto);
                    FloatMenu mFloatMenu = new FloatMenu(getActivity());
                    mFloatMenu.items(menuItemList);
                    mFloatMenu.setOnItemClickListener(new FloatMenu.OnItemClickListener() {
                        @Override
                        public void onClick(View view, int position) {
                            MenuItem mItem = menuItemList.get(position);
                            if (mItem != null) {
                                fireContextMenuItemSelected_forListView(mItem);
                            }
                        }
                    });
                    // Uses the point stored by SVCGestureListener.onLongPress; if that callback
                    // has not run, the menu opens at the previous point or at (0,0).
                    mFloatMenu.show(floatMenuShowPoint_forListView);
                }
                // Returning true consumes the long-press, so the list does not also deliver an
                // item click for the same touch.
                return true;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 记住选择项索引
                listAdapter.setSelectedListViewIndex(position);
                // Reads the row back through the selected index that was just set, which gives the
                // same row as getItem(position); a null row ends the handler.
                AlarmDto aItem = (AlarmDto) listAdapter.getItem(listAdapter.getSelectedListViewIndex());
                if (aItem == null)
                    return;

                // 好友请求验证信息
                if (aItem.getAlarmType() == 1) {
                    startActivity(IntentFactory.createVerificationRemindersActivityIntent(getActivity()));
                }
                // 是游客
                else if (aItem.getAlarmType() == 8) {
                    // For type 8 the data id becomes tempChatUIDForInit and the title becomes
                    // tempChatFriendName in the temporary-chat intent.
                    String objectUidWillShow = aItem.getDataId();
                    String objectNickNameWillShow = aItem.getTitle();
                    // A type-8 row opens the friend chat when its id is in the roster, else the
                    // temporary chat with the stranger.
                    if (objectUidWillShow != null &&
                            ActivityStackManager
                                    .getInstance()
                                    .getApplication()
                                    .getIMClientManager()
                                    .getFriendsListProvider()
                                    .isUserInRoster(objectUidWillShow)) {
                        startActivity(IntentFactory.createChatIntent(getActivity(), objectUidWillShow));
                    } else if (objectUidWillShow != null) {
                        startActivity(new Intent(getActivity(), TempChattingActivity.class)
                                .putExtra("tempChatUIDForInit", objectUidWillShow)
                                .putExtra("tempChatFriendName", objectNickNameWillShow));
                    }
                }
                // 是好友
                else if (aItem.getAlarmType() == 4) {
                    String objectUidWillShow = aItem.getDataId();
                    String objectNickNameWillShow = aItem.getTitle();

                    // Unlike type 8, a type-4 row whose id is no longer in the roster gets a toast
                    // instead of a temporary chat, and a null id does nothing.
                    if (objectUidWillShow != null) {
                        if (ActivityStackManager
                                .getInstance()
                                .getApplication()
                                .getIMClientManager()
                                .getFriendsListProvider()
                                .isUserInRoster(objectUidWillShow)) {
                            startActivity(IntentFactory.createChatIntent(getActivity(), objectUidWillShow));
                        } else {
                            toast("您已不是该用户的好友");
                        }
                    }
                }
                // 加好友请求
                else if (aItem.getAlarmType() == 2) {
                    // QueryFriendInfo is started with execute and the row's data id; the screen it
                    // leads to is decided inside that task.
                    new QueryFriendInfo(getActivity())
                            .execute(false, null, aItem.getDataId());
                }
                // 群聊消息
                else if (aItem.getAlarmType() == 9) {
                    String gid = aItem.getDataId();
                    String gname = aItem.getTitle();
                    Log.i(TAG, "从首页点击进入群聊：gid=" + gid + ", gname=" + gname);

                    // Both the group id and the name are required; a row missing either only
                    // produces the log line.
                    if (gid != null && gname != null) {
                        startActivity(IntentFactory.createGroupChatIntent(getActivity(), gid, gname));
                    }
                } else if (aItem.getAlarmType() == 7) {
                    startActivity(new Intent(getContext(),NoticeActivity.class));

                } else { // 其它显示在消息列表中的提示消息
                    ToastUtils.show("Temporarily do not have this function.");
                }
            }
        });
    }

    /**
     * 初始化上方的“网络连接出错提示条”.
     */
    private void _initOtherUI() {
        // 初始化main主界面上的“网络连接出错提示条”.
        netConnectionFaildHintWrapper = new NetConnectionFaildHintWrapper(getActivity());
        // 设置事件观察者，在网络状态改变时将被被调用
        Observer networkStatusObserver = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                if (netConnectionFaildHintWrapper != null)
                    netConnectionFaildHintWrapper.refreshUI();
            }
        };
        // The observer is set on the IM client's base event listener and loginOutClean sets it
        // back to null. The wrapper looks up its bar in the activity's view tree, so this must run
        // after the fragment's layout is attached.
        ActivityStackManager.getInstance().getApplication().getIMClientManager().getBaseEventListener().setNetworkStatusObserver(networkStatusObserver);
    }

    /**
     * 加载额外更加耗时的数据.
     */
    protected void _initExtraDatas() {
        // 更新消息列表（把之前可能的离线消息给显示出来）
        ActivityStackManager
                .getInstance()
                .getApplication()
                .getIMClientManager()
                .getAlarmsProvider()
                .loadDatasOnce();
    }

    protected void _initBroadCastReciever() {
    }

    public void viewWillAppear() {
        // Clears all pending notifications whenever the list becomes visible.
        NotificationPromptHelper.cancalAllNotification(getContext());
        // Reapplies the status-bar styling, with tb_main_bar as the title bar, on every
        // appearance.
        ImmersionBar.with(this)
                .titleBar(R.id.tb_main_bar)
                .statusBarDarkFont(true)
                .init();
        // A zero-length token shows emptyView, whose click leads to LoginActivity. A non-empty
        // token runs the one-time setup, then redraws the list and hides emptyView. For example,
        // the first resume with a token runs all four _init steps, and later resumes only redraw.
        if (DataCenter.getToken().length() != 0) {
            // 本Activity中是首次被调用
            if (firstLoad) {
                // 显示列表
                _initListView();
                // 初加载数据
                _initExtraDatas();
                // 显示其它UI
                _initOtherUI();
                // 初始化广播接收器
                _initBroadCastReciever();

                // Cleared only here, so a resume without a token leaves the setup pending for the
                // next resume that has one.
                firstLoad = false;
            }
            // 刷新
            listAdapter.notifyDataSetChanged();
            emptyView.setVisibility(View.INVISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private State state = State.INVISIBLE;

    /**
     * mainLayout触摸事件的接收者
     */
    public class SVCGestureListener implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {

        /**
         * 用户轻触触摸屏，由1个MotionEvent ACTION_DOWN触发:按下
         */
        @Override
        public boolean onDown(MotionEvent motionEvent) {
            // Only onLongPress stores state; the other callbacks return fixed values and have no
            // side effects.
            return false;
        }

        /**
         * 长按触摸屏，超过一定时长，就会触发这个事件(如果执行了长按响应函数,则在up后不会响应单击事件)
         * 这里记录长按位置，用于弹出列表的上下文菜单
         */
        @Override
        public void onLongPress(MotionEvent motionEvent) {
            // GestureDetector passes onLongPress the initial down event, so this check holds for a
            // normal long-press and the raw screen coordinates are kept. For example, a press at
            // screen (320, 900) makes the next context menu open at (320, 900).
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                floatMenuShowPoint_forListView.x = (int) motionEvent.getRawX();
                floatMenuShowPoint_forListView.y = (int) motionEvent.getRawY();
            }
        }

        /**
         * 用户轻触触摸屏，由1个ACTION_DOWN触发:按下后弹起
         */
        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            return false;
        }

        /**
         * 距离滚动：  ↑
         * 由 1个ACTION_DOWN, 多个ACTION_MOVE,触发:上拉，滚动
         */
        @Override
        public boolean onScroll(MotionEvent motionEvent_down, MotionEvent motionEvent_move, float distanceX, float distanceY) {
            return false;
        }


        /**
         * 用户已经触摸屏幕，还没有触摸移动或松开
         */
        @Override
        public void onShowPress(MotionEvent motionEvent) {

        }

        /**
         * 用1个ACTION_DOWN，多个ACTION_MOVE和1个ACTION_UP触发：上滑动， 手指离开 由快慢之分
         */
        @Override
        public boolean onFling(MotionEvent motionEvent_down, MotionEvent motionEvent_up, float velocityX, float velocityY) {
            return false;
        }

        /**
         * Single Click 由1个ACTION_DOWN触发:按下后即弹起,一般来说是用户确认了它的操作后，敲击屏幕之后，迅速弹起的事件
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            return true;
        }

        /**
         * 双击的事件监听
         */
        @Override
        public boolean onDoubleTap(MotionEvent motionEvent) {
            return false;
        }

        /**
         * 双击过程中发生的事件
         */
        @Override
        public boolean onDoubleTapEvent(MotionEvent motionEvent) {
            return false;
        }
    }

    /**
     * Created at field initialisation, so it already exists when initView hands it to the
     * GestureDetector.
     */
    private SVCGestureListener mGestureListener = new SVCGestureListener();

    /**
     * Carries out the long-press menu action on current_alarm through the AlarmsProvider. Read,
     * unread and pin changes redraw the adapter at once, while delete first asks for confirmation
     * in a dialog.
     */
    protected void fireContextMenuItemSelected_forListView(MenuItem item) {
        // The alarm is the one recorded at the long-press, not the adapter's selection. Only the
        // delete path checks it for null.
        AlarmDto aItem = current_alarm;

        switch (item.getItemActionId()) {
            // 删除
            case CONTEXT_MENU_ID_DELETE$ALARMS_FOR_LIST_VIEW: {
                // 此信息不允许用户手动删除
                if (aItem != null && AlarmsProvider.isSystemDefineAlarm(aItem.getAlarmType())) {
                    ToastUtils.show(getString(R.string.main_alarms_list_view_cant_delete_systemdefine));
                    return;
                }

                // Cancel does nothing; OK removes the alarm by its position in the list at that
                // moment.
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.general_are_u_sure)
                        .setMessage(R.string.main_alarms_list_view_delete_item_hint)
                        .setPositiveButton(R.string.general_ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The index of the long-pressed alarm is looked up when OK is
                                // pressed, so a reordered list still removes that alarm's row.
                                int index = ActivityStackManager
                                        .getInstance()
                                        .getApplication()
                                        .getIMClientManager()
                                        .getAlarmsProvider()
                                        .getAlarmsData().getDataList().indexOf(aItem);
                                // indexOf returns -1 when the alarm is no longer in the list, for
                                // example if it was removed while the dialog was open, and then
                                // nothing is removed.
                                if (index >= 0)
                                    ActivityStackManager
                                            .getInstance()
                                            .getApplication()
                                            .getIMClientManager()
                                            .getAlarmsProvider().removeAlarm(getActivity(), index, true);
                            }
                        })
                        .setNegativeButton(R.string.general_cancel, null).show();
            }
            break;
            // 标已读
            case CONTEXT_MENU_ID_SETUP$HAS$READ_FOR_LIST_VIEW: {
                // The explicit redraw that follows refreshes the rows even if this provider call
                // does not notify listDatasObserver.
                ActivityStackManager
                        .getInstance()
                        .getApplication()
                        .getIMClientManager()
                        .getAlarmsProvider().setupReadOrUnread(getActivity(), aItem, true);

                listAdapter.notifyDataSetChanged();
            }
            break;
            // 标未读
            case CONTEXT_MENU_ID_SETUP$UN$READ_FOR_LIST_VIEW: {
                ActivityStackManager
                        .getInstance()
                        .getApplication()
                        .getIMClientManager()
                        .getAlarmsProvider().setupReadOrUnread(getActivity(), aItem, false);

                listAdapter.notifyDataSetChanged();
            }
            break;
            // 置顶
            case CONTEXT_MENU_ID_ALWAYSTOP$ALARMS_FOR_LIST_VIEW: {
                // Pins the alarm; addContextMenuItems_forListView offers this entry only for types
                // 9, 4 and 8.
                ActivityStackManager
                        .getInstance()
                        .getApplication()
                        .getIMClientManager()
                        .getAlarmsProvider().setAlwaysTop(getActivity(), true, aItem);

                listAdapter.notifyDataSetChanged();
            }
            break;
            // 取消置顶
            case CONTEXT_MENU_ID_CANCEL$ALWAYSTOP$ALARMS_FOR_LIST_VIEW: {
                ActivityStackManager
                        .getInstance()
                        .getApplication()
                        .getIMClientManager()
                        .getAlarmsProvider().setAlwaysTop(getActivity(), false, aItem);

                listAdapter.notifyDataSetChanged();
            }
            break;
        }
    }

    /**
     * Types 9, 4 and 8 get a pin or unpin entry plus a mark-read or mark-unread entry, and every
     * type gets delete as the last entry. For example, a pinned type-9 alarm with flagNum "3"
     * yields unpin, mark read and delete, while a type-1 alarm yields only delete.
     */
    protected void addContextMenuItems_forListView(ArrayList<MenuItem> menuItemList, AlarmDto aItem) {
        // A null list returns with no entries; aItem is not checked, so it must be non-null.
        if (menuItemList == null)
            return;

        // 只有群聊、单聊信息才允许置顶
        if (aItem.getAlarmType() == 9
                || aItem.getAlarmType() == 4
                || aItem.getAlarmType() == 8) {
            // 是否置顶聊天功能
            if (aItem.isAlwaysTop()) {
                menuItemList.add(new MenuItem()
                        .setItem("取消置顶")
                        .setItemResId(R.drawable.main_alarms_menu_item_uptop_ico)
                        .setItemActionId(CONTEXT_MENU_ID_CANCEL$ALWAYSTOP$ALARMS_FOR_LIST_VIEW));
            } else {
                menuItemList.add(new MenuItem()
                        .setItem("置顶聊天")
                        .setItemResId(R.drawable.main_alarms_menu_item_top_ico)
                        .setItemActionId(CONTEXT_MENU_ID_ALWAYSTOP$ALARMS_FOR_LIST_VIEW));
            }

            // 未读消息
            if (CommonUtils.getIntValue(aItem.getFlagNum(), 0) > 0) {
                // flagNum is a string count read with CommonUtils.getIntValue and a default of 0;
                // a value above 0 offers mark-read, and anything else offers mark-unread.
                menuItemList.add(new MenuItem()
                        .setItem("设为已读")
                        .setItemResId(R.drawable.main_alarms_menu_item_read_ico)
                        .setItemActionId(CONTEXT_MENU_ID_SETUP$HAS$READ_FOR_LIST_VIEW));
            }
            // 已读消息
            else {
                menuItemList.add(new MenuItem()
                        .setItem("设为未读")
                        .setItemResId(R.drawable.main_alarms_menu_item_unread_ico)
                        .setItemActionId(CONTEXT_MENU_ID_SETUP$UN$READ_FOR_LIST_VIEW));
            }
        }

        // Delete is always added, but fireContextMenuItemSelected_forListView rejects it for
        // system-defined alarm types.
        menuItemList.add(new MenuItem()
                .setItem(getString(R.string.general_delete))
                .setItemResId(R.drawable.main_alarms_menu_item_del_ico)
                .setItemActionId(CONTEXT_MENU_ID_DELETE$ALARMS_FOR_LIST_VIEW));
    }


    /**
     * Bound by ButterKnife. With a zero-length token all three views lead to LoginActivity;
     * otherwise each view has its own action.
     */
    @OnClick({R.id.addItem, R.id.emptyView, R.id.assistant})
    public void onViewClicked(View view) {
        if (DataCenter.getToken().length() == 0) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            switch (view.getId()) {
                case R.id.assistant:
                    startActivity(new Intent(getContext(), AddressBookActivity.class));
                    break;
                case R.id.emptyView:
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    break;
                case R.id.addItem:
                    // Shows the menu built in initView; a pick is handled by the listener that
                    // _initFLoatMenu_forAddButton set.
                    floatMenu_forAddButton.show();
                    break;
            }
        }
    }

    // 扫一扫
    private void gotoScan() {
        // Repeats the token check that onViewClicked makes before the add menu can be shown.
        if (DataCenter.getToken().length() == 0) {
            startActivity(new Intent(getContext(), LoginActivity.class));
            return;
        }
        // Uses ZXingActivity as the capture screen; under the ZXing integration library the scan
        // result returns to the host activity's onActivityResult.
        IntentIntegrator integrator = new IntentIntegrator(getActivity());
        integrator.setCaptureActivity(ZXingActivity.class); // 设置自定义扫描界面
        integrator.initiateScan();
    }

    // 创建群聊
    private void gotoGroup() {
        startActivity(IntentFactory.createNewGroupMemberActivityIntent(getActivity(), 0, null, true));
    }

    // 添加好友
    private void gotoAddFriend() {
        startActivity(new Intent(getContext(), AddFriendFirstActivity.class));
    }

    /**
     * 执行退出登录后的清理工作.
     */
    public void loginOutClean() {
        // 清除网络异常提示界面的观察者对象实现
        ActivityStackManager.getInstance().getApplication().getIMClientManager().getBaseEventListener().setNetworkStatusObserver(null);
        // The provider's list is fetched again so the observer from _initListView can be detached;
        // nothing is removed if _initListView never ran, because listDatasObserver is then null.
        ArrayListObservable<AlarmDto> lao = ActivityStackManager
                .getInstance()
                .getApplication()
                .getIMClientManager()
                .getAlarmsProvider()
                .getAlarmsData();
        if (lao != null) {
            if (listDatasObserver != null) {
                // 删除本Activity上的观察者（以避免在此Activity回收后仍响应List变更事件）
                lao.removeObserver(listDatasObserver);
            }
        }

        // This call and the touch-listener removal after it both need getActivity() to still
        // return the MainActivity.
        BroadcastToolKits.resetGroupAvatarCache_UNREGISTER(getActivity(), resetGroupAvatarCacheBR);

        ((MainActivity) getActivity()).unregisterMyOnTouchListener(myOnTouchListener);
    }

    /**
     * 私有辅助类：网络连接出错提示条的辅助包装类.
     */
    private static class NetConnectionFaildHintWrapper {
        /**
         * Host activity whose view tree holds the hint bar; it is also used to start the Settings
         * screen.
         */
        private Activity parentActivity = null;
        private ViewGroup layoutOfNetFaild = null;


        /**
         * Order matters here: the bar must be found before a listener is set on it, and refreshUI
         * then sets its first visibility.
         */
        public NetConnectionFaildHintWrapper(Activity parentActivity) {
            this.parentActivity = parentActivity;
            this.initViews();
            this.initListeners();
            this.refreshUI();
        }

        private void initViews() {
            this.layoutOfNetFaild = (ViewGroup) parentActivity.findViewById(R.id.main_alarms_list_netFaildRL);
        }

        private void initListeners() {
            // Tapping the bar opens the system Settings screen through Settings.ACTION_SETTINGS.
            layoutOfNetFaild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 系统定义的intent action就是settings了
                    parentActivity.startActivity(new Intent(Settings.ACTION_SETTINGS));
                }
            });
        }

        public void refreshUI() {
            // Only ClientCoreSDK's server-connection state decides visibility: when connected the
            // bar is GONE, and when not connected it is VISIBLE.
            boolean netConnectionDoneButLostServerConnection = !ClientCoreSDK.getInstance().isConnectedToServer();

            // 网络正常
            if (!netConnectionDoneButLostServerConnection) {
                // 隐藏提示条
                this.layoutOfNetFaild.setVisibility(View.GONE);
            }
            // 网络异常
            else {
                // 显示提示条
                this.layoutOfNetFaild.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Adapter with layout main_alarms_list_item2 whose rows come from createListData; listData,
     * layoutInflater and itemResId used in getView are inherited from AListAdapter2.
     */
    private class AlarmsListAdapter extends AListAdapter2<AlarmDto> {

        /**
         * Index set by the latest click or long-press, and -1 before either; onItemClick reads its
         * row back through it.
         */
        protected int selectedListViewIndex = -1;

        @Override
        protected ArrayList<AlarmDto> createListData() {
            return ActivityStackManager.getInstance().getApplication().getIMClientManager().getAlarmsProvider().getAlarmsData().getDataList();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // convertView为null的时候初始化convertView
            boolean newConvertViewGenerated = false;
            // Rows are recycled, so every view below has its visibility and image set on each
            // call; a view left unset would keep an earlier row's state.
            if (convertView == null) {
                newConvertViewGenerated = true;
                convertView = layoutInflater.inflate(itemResId, null);
            }


            final AlarmDto rowData = listData.get(position);

            TextView titleView = convertView
                    .findViewById(R.id.main_alarms_list_item_titleView);
            TextView msgView = convertView
                    .findViewById(R.id.main_alarms_list_item_msgView);
            TextView dateView = convertView
                    .findViewById(R.id.main_alarms_list_item_dateView);
            TextView flagNumView = convertView
                    .findViewById(R.id.main_alarms_list_item_flagNumView);
            NiceImageView iconView = convertView
                    .findViewById(R.id.main_alarms_list_item_iconView);
            ImageView silentIconView = convertView
                    .findViewById(R.id.main_alarms_list_item_silentIconView);
            ImageView alwaysTopIconView = convertView
                    .findViewById(R.id.main_alarms_list_item_alwayTopIconView);
            TextView titleLeftFlagView = convertView
                    .findViewById(R.id.main_alarms_list_item_titleLeftFlagView);

            boolean needLoadUserAvatar = false;

            titleView.setText(rowData.getTitle());
            msgView.setText(rowData.getAlarmContent());
            dateView.setText(rowData.getDateHuman());
            // A null or empty flagNum hides the badge; otherwise Integer.parseInt decides. For
            // example, "5" shows a badge reading 5, and "0" hides it.
            if (rowData.getFlagNum() != null && rowData.getFlagNum().length() > 0 &&
                    (Integer.parseInt(rowData.getFlagNum()) > 0)) {

                flagNumView.setVisibility(View.VISIBLE);
                flagNumView.setText(rowData.getFlagNum());
            } else
                flagNumView.setVisibility(View.GONE);

            // 是否置顶显示
            alwaysTopIconView.setVisibility(rowData.isAlwaysTop() ? View.VISIBLE
                    : View.GONE);

            // 默认不显示标题左侧的flag
            titleLeftFlagView.setVisibility(View.GONE);
            // 默认是不显示“静音提示图片”的
            silentIconView.setVisibility(View.GONE);


            // 设置头像
            String avatarOf_other_fileNameOnServer = null;
            String avatarOf_other_ID = null;
            // The icon depends on the type: 2, 1, 7 and unlisted types get fixed images, 8 and 4
            // start with the default head image and may load an avatar, and 9 loads the group
            // avatar URL.
            if (rowData.getAlarmType() == 2)
                iconView.setImageResource(R.drawable.main_alarms_sns_addfriendreject2r_message_icon);
            else if (rowData.getAlarmType() == 8) {
                // Type-8 rows show a guest flag to the left of the title; every other type keeps
                // the hidden default set above.
                titleLeftFlagView.setVisibility(View.VISIBLE);
                titleLeftFlagView.setText(R.string.main_alarms_list_view_item_title_flag_guest);
                titleLeftFlagView.setBackgroundResource(R.drawable.main_alarms_item_flag_guest_bg_ico);

                iconView.setImageResource(R.mipmap.default_headimage);
                if (rowData.getDataId() != null) {
                    // 游客的头像直接从消息记录上获取
                    avatarOf_other_fileNameOnServer = rowData.getExtraString1();
                    // For type 8 the load is flagged for any non-null data id, whatever value
                    // extraString1 holds.
                    avatarOf_other_ID = rowData.getDataId();
                    needLoadUserAvatar = true;

                    // 设置观察用户头像是否有更新
                    Observer observer = new Observer() {
                        @Override
                        public void update(Observable o, Object arg) {
                            String newAvatarFileNameOnServer = (String) arg;
                            if (newAvatarFileNameOnServer != null) {
                                rowData.setExtraString1(newAvatarFileNameOnServer);
                            }
                        }
                    };
                }
            } else if (rowData.getAlarmType() == 4) {
                iconView.setImageResource(R.mipmap.default_headimage);

                // The avatar comes from the roster entry first and the row's extraString1 second;
                // a blank result clears avatarOf_other_ID, so no load is made and the default head
                // image stays.
                avatarOf_other_ID = rowData.getDataId();
                if (avatarOf_other_ID != null) {
                    // 优先从本地好友列表中读取好友头像
                    try {
                        RosterElementEntity rei = ActivityStackManager
                                .getInstance()
                                .getApplication()
                                .getIMClientManager()
                                .getFriendsListProvider()
                                .getFriendInfoByUid(avatarOf_other_ID);
                        if (rei != null) {
                            avatarOf_other_fileNameOnServer = rei.getUserAvatarFileName();
                        }
                    } catch (Exception e) {
                        // A failed roster lookup is logged and treated as having no roster avatar,
                        // so the row falls back to its stored value.
                        Log.w(TAG, e);
                        avatarOf_other_fileNameOnServer = null;
                    }

                    // 好友列表中没有时，使用消息记录上保存的头像
                    if (avatarOf_other_fileNameOnServer == null) {
                        avatarOf_other_fileNameOnServer = rowData.getExtraString1();
                    }

                    if (!CommonUtils.isStringEmpty(avatarOf_other_fileNameOnServer, true)) {
                        needLoadUserAvatar = true;
                    } else {
                        // Clearing the id is what skips the Glide load further down.
                        avatarOf_other_ID = null;
                    }
                }
            } else if (rowData.getAlarmType() == 9) {
                String gid = rowData.getDataId();

                if (gid != null) {
                    // Glide shows the default group icon while the avatar URL from GroupsActivity
                    // loads, then crops the result to a circle.
                    Glide.with(AlarmsFragment.this).load(GroupsActivity.getGroupAvatarDownloadURL(getActivity(), gid)).placeholder(R.drawable.groupchat_groups_icon_default)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iconView);
                }

                needLoadUserAvatar = false;
            } else if (rowData.getAlarmType() == 1)
                iconView.setImageResource(R.drawable.main_alarms_sns_addfriendrequest_message_icon);
            else if (rowData.getAlarmType() == 7) {
                iconView.setImageResource(R.mipmap.avatar_notice);
            } else {
                iconView.setImageResource(R.drawable.main_alarms_system_message_icon);
            }

            // 下载头像并显示
            if (needLoadUserAvatar) {
                // Both conditions are needed: types 4 and 8 set the flag, and the id is null when
                // a type-4 row found no avatar name.
                if (avatarOf_other_ID != null) {
                    Glide.with(AlarmsFragment.this).load(avatarOf_other_fileNameOnServer).placeholder(R.mipmap.default_headimage)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iconView);
                }
            }

            return convertView;
        }

        public AlarmsListAdapter(Activity cxt) {
            super(cxt, R.layout.main_alarms_list_item2);
        }

        public int getSelectedListViewIndex() {
            return selectedListViewIndex;
        }

        public void setSelectedListViewIndex(int selectedListViewIndex) {
            this.selectedListViewIndex = selectedListViewIndex;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        public void clearGroupAvatarCache(String groupId) {
        }
    }

    // 群头像更新的广播接收者
    private BroadcastReceiver resetGroupAvatarCacheBR = null;
    private boolean openGroup = false;

    private enum State {
        VISIBLE,
        ANIMATIONING,
        INVISIBLE
    }
}
