/*
 * Runs the app's five-tab main screen: a view pager backed by a fixed list of five fragments, plus
 * a bottom bar of five tab layouts kept in step with it. Taps go through onViewClicked and swipes
 * through onPageSelected, and both call tabSelected and set the main view background, so the
 * highlighted tab always matches the page index. initData binds a communication service through
 * the application context and onDestroy unbinds it, while onResume and onPause attach and clear
 * the call-request observers on the IM transport listener. On first launch an agreement dialog
 * shows asset text, and storage permissions are requested only after its confirmation is saved;
 * later launches request them directly.
 */
package com.welmenix.sursoft.module.root;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmenix.base.BaseDialog;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.custom.CustomViewPager;
import com.welmenix.sursoft.dialog.AgreementDialog;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.helper.DoubleClickHelper;
import com.welmenix.sursoft.module.alarm.AlarmsFragment;
import com.welmenix.sursoft.module.home.newhome.NewHomeFragment;
import com.welmenix.sursoft.module.mine.MineFragment;
import com.welmenix.sursoft.module.motion.MotionListFragment;
import com.welmenix.sursoft.module.workspace.root.WorkspaceFragment;
import com.welmenix.sursoft.other.ClipBoardService;
import com.welmenix.sursoft.utils.DataCenter;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.renvovan.rainbowchat.logic.chat_friend.impl.ObserverProvider;
import com.renvovan.rainbowchat.service.GeniusService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

public class MainActivity extends MyActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.viewPager)
    CustomViewPager viewPager;
    @BindView(R.id.ll_home)
    LinearLayout llHome;
    @BindView(R.id.ll_category)
    LinearLayout llCategory;
    @BindView(R.id.ll_service)
    LinearLayout llService;
    @BindView(R.id.ll_chat)
    LinearLayout llChat;
    @BindView(R.id.ll_mine)
    LinearLayout llMine;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.ivHome)
    ImageView ivHome;
    @BindView(R.id.ivActivity)
    ImageView ivActivity;
    @BindView(R.id.workspaceImage)
    ImageView workspaceImage;
    @BindView(R.id.ivChat)
    ImageView ivChat;
    @BindView(R.id.ivMine)
    ImageView ivMine;
    @BindView(R.id.tvHome)
    TextView tvHome;
    @BindView(R.id.tvActivity)
    TextView tvActivity;
    @BindView(R.id.tvChat)
    TextView tvChat;
    @BindView(R.id.tvMine)
    TextView tvMine;
    @BindView(R.id.ivPoint)
    ImageView ivPoint;
    @BindView(R.id.mainView)
    LinearLayout mainView;


    /**
     * These fragments are created once with the activity; their order in mFragments fixes page
     * indices 0 to 4, which onViewClicked and onPageSelected hard-code.
     */
    NewHomeFragment homeFragment = new NewHomeFragment();
    MotionListFragment motionListFragment = new MotionListFragment();

    WorkspaceFragment workspaceFragment = new WorkspaceFragment();
    AlarmsFragment alarmsFragment = new AlarmsFragment();
    MineFragment mineFragment = new MineFragment();

    /**
     * Filled in initView before setAdapter; MyAdapter reads this list directly for both count and
     * items.
     */
    private ArrayList<Fragment> mFragments;
    private MyAdapter myAdapter;

    // 消息通知者实例
    private Observer viodeoChatRequestObserver = new ObserverProvider.ViodeoChatRequestObserver(this);
    /**
     * Both observers hold this activity and are attached to the IM transport listener only between
     * onResume and onPause.
     */
    private Observer realTimeVoiceChatRequestForNotIntChatUIObserver = new ObserverProvider.RealTimeVoiceChatRequestForNotIntChatUIObserver(this);
    private AgreementDialog.Builder mBuilder;
    /**
     * Static, so it is reassigned on every initView and refers to the most recently initialised
     * activity's clipboard helper.
     */
    public static ClipBoardService clipBoard;
    /**
     * Set when the service connects and reset to null on disconnect, so it is null until binding
     * completes.
     */
    private GeniusService boundService;




    /**
     * Receives every touch event that reaches this activity; dispatchTouchEvent ignores the
     * boolean it returns.
     */
    public interface MyOnTouchListener {
        boolean onTouch(MotionEvent ev);
    }

    /**
     * Binding here pairs with the unbind in onDestroy.
     */
    @Override
    protected void initData() {
        //绑定通信服务
        doBindService();
    }


    /**
     * 清除IM信息
     */
    public void cleanImInfo() {
        // Clearing is delegated to the alarms fragment.
        alarmsFragment.loginOutClean();
    }

    /**
     * 是否展示更新提示
     * @param isNeed
     */
    public void setUpdate(Boolean isNeed) {
        // The Boolean is unboxed, so a null argument throws NullPointerException; false uses
        // INVISIBLE, so the dot keeps its layout space.
        if (isNeed) {
            ivPoint.setVisibility(View.VISIBLE);
        } else {
            ivPoint.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initView() {
        // Created before the pages are set up, so it exists before any fragment is attached.
        clipBoard = new ClipBoardService(this, this);
        mFragments = new ArrayList<>();
        mFragments.add(homeFragment);
        mFragments.add(motionListFragment);
        mFragments.add(workspaceFragment);
        mFragments.add(alarmsFragment);
        mFragments.add(mineFragment);
        myAdapter = new MyAdapter(getSupportFragmentManager());
        viewPager.setAdapter(myAdapter);
        // A limit equal to the page count (5) keeps all five fragments attached at once; with the
        // adapter's resume-only-current behaviour only the visible one is resumed.
        viewPager.setOffscreenPageLimit(myAdapter.getCount());//设置预加载的数量
        viewPager.addOnPageChangeListener(this);
        // Page 0 is shown by default, so its tab is marked directly instead of through
        // tabSelected.
        llHome.setSelected(true);

        // Only the tab buttons are hidden; pages 2 and 3 stay in the adapter and keep their
        // indices.
        if (DataCenter.isAppStroe) {
            llChat.setVisibility(View.GONE);
            llService.setVisibility(View.GONE);
        } else {
            llChat.setVisibility(View.VISIBLE);
            llService.setVisibility(View.VISIBLE);

        }
        // Gives the tab icons and labels selector resources that react to the selected state
        // tabSelected sets.
        loadResource();

        // The flag defaults to false, so a fresh install takes the dialog branch.
        SharedPreferences sp = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        Boolean isread = sp.getBoolean("readAgreement", false);

        if (isread) {
            XXPermissions.with(this)
                    .permission(Permission.READ_EXTERNAL_STORAGE)
                    .permission(Permission.WRITE_EXTERNAL_STORAGE)
                    .request(new OnPermission() {

                        @Override
                        public void hasPermission(List<String> granted, boolean all) {

                        }

                        @Override
                        public void noPermission(List<String> denied, boolean never) {

                        }
                    });
        } else {

            // If the asset cannot be opened, initAssets returns null and that null is passed to
            // setContent.
            String str = initAssets("yszc.txt");
            mBuilder = new AgreementDialog.Builder(getContext()).setContent(str);
            mBuilder.setListener(new AgreementDialog.OnListener() {

                @Override
                public void onConfirm(BaseDialog dialog, String content) {
                    // The flag is written with commit, which is synchronous, before permissions
                    // are requested, so the dialog is not shown again even if permissions are then
                    // denied.
                    SharedPreferences sp = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean("readAgreement", true);
                    editor.commit();
                    XXPermissions.with(MainActivity.this)
                            .permission(Permission.READ_EXTERNAL_STORAGE)
                            .permission(Permission.WRITE_EXTERNAL_STORAGE)
                            .request(new OnPermission() {

                                @Override
                                public void hasPermission(List<String> granted, boolean all) {

                                }

                                @Override
                                public void noPermission(List<String> denied, boolean never) {

                                }
                            });
                }
            });
            mBuilder.show();
        }
    }

    /**
     * The stream is opened in try-with-resources, so it is closed after reading; an IOException is
     * printed and null is returned.
     */
    public String initAssets(String fileName) {

        String Result = null;
        try (InputStream is = getAssets().open(fileName)) {
            Result = getString(is);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return Result;
    }

    /**
     * Reads line by line and appends a newline after each line, so line endings become "\n" and a
     * trailing newline is always added: "a\r\nb" becomes "a\nb\n", and an empty stream gives "".
     * The stream is not closed here; the caller owns it.
     */
    public String getString(InputStream inputStream) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader bf = new BufferedReader(inputStreamReader);
        String line;
        StringBuffer result = new StringBuffer("");
        try {
            while ((line = bf.readLine()) != null) {
                result.append(line);
                result.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result.toString();
    }


    /**
     * Each case sets the page, then the background, then the tab; setCurrentItem also fires
     * onPageSelected when the page changes, which applies the same background and tab again.
     */
    @OnClick({R.id.ll_home, R.id.ll_category, R.id.ll_service, R.id.ll_chat, R.id.ll_mine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_home:
                viewPager.setCurrentItem(0);
                // Pages 0 and 4 use fixed colours; the other pages use the tans colour resource.
                mainView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                tabSelected(llHome);
                break;
            case R.id.ll_category:
                viewPager.setCurrentItem(1);
                mainView.setBackgroundResource(R.color.tans);
                tabSelected(llCategory);
                break;
            case R.id.ll_service:
                viewPager.setCurrentItem(2);

                mainView.setBackgroundResource(R.color.tans);
                tabSelected(llService);
                break;
            case R.id.ll_chat:
                viewPager.setCurrentItem(3);
                mainView.setBackgroundResource(R.color.tans);
                tabSelected(llChat);
                break;
            case R.id.ll_mine:
                viewPager.setCurrentItem(4);
                mainView.setBackgroundColor(Color.parseColor("#F6F6F6"));
                tabSelected(llMine);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Uses the same index mapping as onViewClicked, so a swipe and a tap leave the same tab
        // and background state.
        switch (position) {
            case 0:
                tabSelected(llHome);
                mainView.setBackgroundColor(Color.parseColor("#FFFFFF"));

                break;
            case 1:
                tabSelected(llCategory);
                mainView.setBackgroundResource(R.color.tans);
                break;
            case 2:
                tabSelected(llService);
                mainView.setBackgroundResource(R.color.tans);

                /**
                 * 以自身中心为轴旋转一周
                 */
                RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                //设置减速插值器
                rotate.setInterpolator(new DecelerateInterpolator());
                //设置动画执行的时间，单位为毫秒
                rotate.setDuration(600);
                //设置动画重复的次数，-1表示无限重复
                rotate.setRepeatCount(0);
                // With fillAfter the view keeps the final 360-degree angle, which looks the same
                // as the start, after the 600 ms turn; repeat count 0 means it plays once.
                rotate.setFillAfter(true);
                workspaceImage.setAnimation(rotate);


                break;
            case 3:
                tabSelected(llChat);
                mainView.setBackgroundResource(R.color.tans);
                break;
            case 4:
                tabSelected(llMine);
                mainView.setBackgroundColor(Color.parseColor("#F6F6F6"));
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }



    /**
     * The first press only shows the exit hint; a press that DoubleClickHelper counts as a double
     * click sends the task to the background, and 300 ms later every activity on the stack is
     * finished.
     */
    @Override
    public void onBackPressed() {
        // 判断是否为双击返回
        if (DoubleClickHelper.isOnDoubleClick()) {
            // 返回到后台运行
            moveTaskToBack(false);
            // 延迟关闭所有界面
            postDelayed(() -> ActivityStackManager.getInstance().finishAllActivities(),300);
        } else {
            // 提示退出应用
            toast(R.string.home_exit_hint);
        }
    }

    /**
     * All five tabs are cleared before one is set, so exactly one tab is selected afterwards; the
     * selected state drives the selector icons and text colours.
     */
    private void tabSelected(LinearLayout lin) {
        llHome.setSelected(false);
        llCategory.setSelected(false);
        llService.setSelected(false);
        llChat.setSelected(false);
        llMine.setSelected(false);
        lin.setSelected(true);
    }

    /**
     * Hands out the existing fragment instances rather than creating new ones; with
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the current page's fragment reaches the resumed
     * state.
     */
    private class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            this(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        public MyAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public Fragment getItem(int position) {
            // Valid positions are 0 to getCount() - 1, which is 0 to 4 here.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every registered listener sees each event before normal dispatch, and their return
        // values are discarded, so a listener cannot consume an event.
        for (MyOnTouchListener listener : onTouchListeners) {
            listener.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Field initialisers run when the activity is constructed, so this list exists before any
     * touch dispatch despite its place in the class.
     */
    private ArrayList<MyOnTouchListener> onTouchListeners = new ArrayList<MyOnTouchListener>();

    /**
     * Duplicates are allowed: a listener added twice is called twice per event, and each
     * unregister call removes one occurrence.
     */
    public void registerMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
        onTouchListeners.add(myOnTouchListener);
    }

    public void unregisterMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
        onTouchListeners.remove(myOnTouchListener);
    }


    /**
     * The cast requires the binder to be GeniusService.LocalBinder, which only holds when the
     * service runs in this process.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            boundService = ((GeniusService.LocalBinder) service).getService();
        }

        public void onServiceDisconnected(ComponentName className) {
            boundService = null;
        }
    };

    /**
     * 绑定通信服务
     */
    protected void doBindService() {
        // Bound and unbound through the application context, so both calls use the same context;
        // BIND_AUTO_CREATE creates the service if it is not already running.
        getApplicationContext().bindService(new Intent(getApplicationContext(), GeniusService.class),
                serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 解绑定
     */
    protected void doUnbindService() {
        try {
            // Unbinding a connection that is not bound throws IllegalArgumentException, which this
            // catch swallows, so a repeated call is harmless.
            getApplicationContext().unbindService(serviceConnection);
        } catch (Exception e) {
            // 忽略解绑时的异常
        }
    }





    /**
     * Observers are attached before super.onResume and cleared in onPause, so call requests reach
     * this activity only while it is in the foreground.
     */
    @Override
    protected void onResume() {
        // 设置视频聊天请求通知者
        ActivityStackManager.getInstance().getApplication().getIMClientManager().getTransDataListener().setViodeoChatRequestObserver(viodeoChatRequestObserver);
        // 设置实时语音聊天请求通知者
        ActivityStackManager.getInstance().getApplication().getIMClientManager().getTransDataListener().setRealTimeVoiceChatRequestForNotIntChatUIObserver(realTimeVoiceChatRequestForNotIntChatUIObserver);

        super.onResume();
    }

    @Override
    protected void onPause() {

        super.onPause();
        ActivityStackManager.getInstance().getApplication().getIMClientManager().getTransDataListener().setViodeoChatRequestObserver(null);
        ActivityStackManager.getInstance().getApplication().getIMClientManager().getTransDataListener().setRealTimeVoiceChatRequestForNotIntChatUIObserver(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        doUnbindService();
    }

    /**
     * 按设置调整字体缩放
     */
    @Override
    public Resources getResources() {
        // Each call changes the configuration of the shared Resources object when the saved scale
        // is above 0.5; for example 1.2 makes text 20% larger, and a scale of 0.5 or less leaves
        // the current font scale unchanged.
        Resources resource = super.getResources();
        Configuration configuration = resource.getConfiguration();

        if (DataCenter.getFontSizeScale() > 0.5) {
            configuration.fontScale = DataCenter.getFontSizeScale();
            resource.updateConfiguration(configuration, resource.getDisplayMetrics());
        }

        return resource;
    }

    private void loadResource() {
        ivHome.setImageResource(R.drawable.selector_home);
        ivActivity.setImageResource(R.drawable.selector_job);
        workspaceImage.setImageResource(R.drawable.selector_workspace);
        ivChat.setImageResource(R.drawable.selector_message);
        ivMine.setImageResource(R.drawable.selector_mine);
        ColorStateList colorStateList;
        // The text_color resource is parsed into a ColorStateList; any parsing failure is
        // swallowed and the labels keep their default colours.
        XmlResourceParser xml = getResources().getXml(R.color.text_color);
        try {
            colorStateList = ColorStateList.createFromXml(getResources(), xml);
            tvHome.setTextColor(colorStateList);
            tvActivity.setTextColor(colorStateList);
            tvChat.setTextColor(colorStateList);
            tvMine.setTextColor(colorStateList);
        } catch (Exception e) {
        }
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain the five tab layouts, which MainActivity_ViewBinding looks up
        // as required views.
        return R.layout.activity_main;
    }

}
