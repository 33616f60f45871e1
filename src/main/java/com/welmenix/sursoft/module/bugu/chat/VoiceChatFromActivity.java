/*
 * Runs the incoming side of a real-time voice call: it shows the caller's name and avatar, plays a
 * ring prompt, and lets the user accept, decline or cancel. Two observers link it to the IM layer.
 * The call-come observer is registered in initView and cleared on finish. The voice-chat request
 * observer is registered in onResume and cleared in onPause. Accepting swaps the waiting panel for
 * the in-call panel, stops the ring and starts the voice wrapper on the UI thread. Every path
 * through finish() sends a reject message to the caller, while dismissNotSendReject() closes the
 * screen without sending one.
 */
package com.welmenix.sursoft.module.bugu.chat;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hjq.toast.ToastUtils;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.logic.chat_friend.impl.ObserverProvider;
import com.renvovan.rainbowchat.logic.chat_friend.utils.RealTimeVoiceMessageHelper;
import com.renvovan.rainbowchat.logic.chat_friend.vv.IRealTimeVoiceWrapper;
import com.renvovan.rainbowchat.logic.chat_root.utils.PromtHelper;
import com.renvovan.rainbowchat.permission.PermissionManager;

import java.text.MessageFormat;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class VoiceChatFromActivity extends MyActivity {
    @BindView(R.id.ivHeader)
    ImageView ivHeader;
    @BindView(R.id.ivVoiceCancel)
    ImageView ivVoiceCancel;
    @BindView(R.id.ivMaikefeng)
    ImageView ivMaikefeng;
    @BindView(R.id.ivJingyin)
    ImageView ivJingyin;
    @BindView(R.id.ivVoiceOff)
    ImageView ivVoiceOff;
    @BindView(R.id.ivVoiceOn)
    ImageView ivVoiceOn;
    @BindView(R.id.clNormal)
    ConstraintLayout clNormal;
    @BindView(R.id.clWait)
    ConstraintLayout clWait;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.textView32)
    TextView tvStatus;
    @BindView(R.id.tvVoiceChatTime)
    TextView tvVoiceChatTime;
    /**
     * Read through isBeCalling(); _finish resets it to false each time the screen closes through
     * finish() or dismissNotSendReject().
     */
    public static boolean beCalling = false;
    public String A_UID;

    public static boolean isBeCalling() {
        return beCalling;
    }

    @Override
    protected int getLayoutId() {
        // Window features only take effect if requested before the content view is set, and the
        // translucent, transparent status bar lets the layout draw behind it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        return R.layout.activity_voice_chat_from;
    }

    @Override
    protected void initView() {
        // A null roster entry leaves the name text as laid out and passes a null model to Glide
        // instead of failing.
        RosterElementEntity friend = ActivityStackManager.getInstance().getApplication().getIMClientManager()
                .getFriendsListProvider().getFriendInfoByUid(friendUIDForInit);
        if (friend != null) {
            tvName.setText(friend.getNickname());
        }
        Glide.with(this).load(friend != null ? friend.getUserAvatarFileName() : null)
                .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(20)))
                .into(ivHeader);
        promtMp = PromtHelper.calling2Promt(this);
        // Registers realTimeVoiceCallComeObserver so a cancel from the caller closes this screen;
        // it stays registered until _onPause.
        _onResume();
        permissionCheck();
    }

    @Override
    protected void initData() {
        friendUIDForInit = getIntent().getStringExtra("friendUIDForInit");
        startupRealTimeVoiceBeCallingForInit = getIntent().getBooleanExtra("startupRealTimeVoiceBeCallingForInit", false);
        startupRealTimeVoiceBeCallingTimeForInit = getIntent().getIntExtra("startupRealTimeVoiceBeCallingTimeForInit", 0);
        realTimeVoiceWrapper = new NewRealTimeVoiceFromWrapper(this);
        // The request observer is built from the wrapper's operation layout, so the wrapper must
        // exist first.
        realTimeVoiceChatRequestObserver = new ObserverProvider.RealTimeVoiceChatRequestObserver(this, realTimeVoiceWrapper.getLayoutOfRealTimeVoiceOpr(), realTimeVoiceWrapper);
        // Calls the observer once directly with the friend UID, in addition to the registration
        // made in onResume.
        realTimeVoiceChatRequestObserver.update(null, friendUIDForInit);
    }

    private String friendUIDForInit;
    private boolean startupRealTimeVoiceBeCallingForInit = false;
    private long startupRealTimeVoiceBeCallingTimeForInit = 0;
    private MediaPlayer promtMp = null;
    private Observer realTimeVoiceChatRequestObserver = null;
    private IRealTimeVoiceWrapper realTimeVoiceWrapper = null;
    /**
     * When the IM layer reports a call event here, the user gets the cancel hint and sound, and
     * finish() runs, which also sends a reject.
     */
    private Observer realTimeVoiceCallComeObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            showHint(getString(R.string.real_time_chat_be_request_cancel));
            finish();
        }
    };

    protected void _onResume() {
        ActivityStackManager.getInstance().getApplication().getIMClientManager().getTransDataListener().setRealTimeVoiceCallComeObserver(realTimeVoiceCallComeObserver);
    }

    protected void _onPause() {
        ActivityStackManager.getInstance().getApplication().getIMClientManager().getTransDataListener().setRealTimeVoiceCallComeObserver(null);
    }

    /**
     * Calls super.finish() directly instead of this.finish(), so the overridden finish, which
     * would send a reject, is skipped.
     */
    public void dismissNotSendReject() {
        this._onPause();
        _finish(true);
        super.finish();
    }

    @Override
    public void finish() {
        this._onPause();
        _finish(false);
        super.finish();
    }

    /**
     * Exceptions from stop() are swallowed because MediaPlayer.stop() throws IllegalStateException
     * when the player is in a state that cannot stop.
     */
    public void _finish(boolean notSendReject) {
        try {
            if (promtMp != null)
                promtMp.stop();
        } catch (Exception e) {
        }
        if (!notSendReject)
            fireReject();
        beCalling = false;
    }

    @Override
    protected void onPause() {
        ActivityStackManager.getInstance().getApplication().getIMClientManager().getTransDataListener().setRealTimeVoiceChatRequestObserver(null);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityStackManager.getInstance().getApplication().getIMClientManager().getTransDataListener().setRealTimeVoiceChatRequestObserver(realTimeVoiceChatRequestObserver);
    }

    @OnClick({R.id.ivVoiceOff, R.id.ivVoiceOn, R.id.ivVoiceCancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Cancel stops the wrapper without confirmation and then finishes, which sends a
            // reject through _finish(false).
            case R.id.ivVoiceCancel:
                realTimeVoiceWrapper.stopNoConfirm(false);
                finish();
                break;
            case R.id.ivVoiceOff:
                // With the friend online, operationImpl(false) calls finish() and sends the
                // reject. With the friend offline, only an offline toast appears and the screen
                // stays open.
                operationImpl(false);
                fireRejectExtra();
                break;
            case R.id.ivVoiceOn:
                operationImpl(true);
                break;
            default:
                //do nothing
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips the activity's default key handling, so the
        // back key does not close the call screen.
        return false;
    }

    @Override
    public boolean isSwipeEnable() {
        // Swipe-to-close is turned off, so the screen can only be left through the buttons or the
        // observers.
        return false;
    }

    private void permissionCheck() {
        Observer permissionFailObserver = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                // On failure the arg is taken as the list of denied permission names, which
                // MessageFormat inserts into the message.
                List<String> perms = (List<String>) arg;
                ToastUtils.show(MessageFormat.format(getResources().getString(R.string.rb_permission_fail_to_cancel), perms));
                // Declines the call by simulating a tap on the decline button, so denial goes
                // through the same path as a user reject.
                ivVoiceOff.performClick();
            }
        };
        PermissionManager.requestPermission_CAMERA_$_RECORD_AUDIO(this, new Observer() {
            @Override
            public void update(Observable o, Object arg) {
            }
        }, permissionFailObserver);
    }

    private void operationImpl(boolean isAgree) {
        RosterElementEntity friend = ActivityStackManager.getInstance().getApplication().getIMClientManager().getFriendsListProvider()
                .getFriendInfoByUid(friendUIDForInit);
        // A friend missing from the roster counts as online, so only a known offline friend blocks
        // accept and decline.
        boolean friendIsOnline = friend == null || friend.isOnline();
        if (friendIsOnline) {
            // 接听
            if (isAgree) {
                // Switches to the in-call panel on the UI thread before the background task
                // starts.
                fireAcceptExtra();
                // 启动任务
                new AsyncTask<Object, Integer, Integer>() {
                    // onPreExecute runs on the UI thread, so the ring prompt stops before the
                    // background work begins.
                    protected void onPreExecute() {
                        try {
                            if (promtMp != null)
                                promtMp.stop();
                        } catch (Exception e) {
                        }
                    }

                    ;

                    @Override
                    protected Integer doInBackground(Object... params) {
                        ActivityStackManager.getInstance().getApplication().getIMClientManager().getFriendsListProvider().getFriendInfoByUid(friendUIDForInit);
                        // doInBackground runs off the UI thread, so fireAcceptPreExtra posts the
                        // wrapper start back to the UI thread.
                        fireAcceptPreExtra();
                        return 0;
                    }

                    protected void onPostExecute(Integer result) {
                        // A non-zero result closes the screen without sending a reject and stops
                        // the wrapper.
                        if (result != 0) {
                            ToastUtils.show(getString(R.string.real_time_chat_be_request_agree_faild));
                            dismissNotSendReject();
                            fireAcceptAndSendMesageButErrorExtra();
                            return;
                        }
                    }

                    ;
                }.execute();
            }
            // 拒绝
            else {
                finish();
            }
        }
        // 对方不在线的处理
        else {
            ToastUtils.show(tvName.getText() + " is offline.");
        }

    }

    //============================================================== IM事件通知处理方法 Start
    protected void fireAcceptPreExtra() {
        runOnUiThread(new Runnable() {
            public void run() {
                // The arguments false and -1 are passed to the wrapper as they stand.
                realTimeVoiceWrapper.start(false, friendUIDForInit, -1);
            }
        });
    }

    protected void fireAcceptExtra() {
        // INVISIBLE rather than GONE keeps the wait panel's space in the layout.
        clNormal.setVisibility(View.VISIBLE);
        clWait.setVisibility(View.INVISIBLE);
    }

    protected void fireAcceptAndSendMesageButErrorExtra() {
        realTimeVoiceWrapper.stopNoConfirm(false);
    }

    /**
     * 拒绝了发起方的视频请求后额外要做的事由此方法完成.
     */
    protected void fireRejectExtra() {
    }

    /**
     * 拒绝操作处理.
     */
    private void fireReject() {
        // 启动任务
        new AsyncTask<Object, Integer, Integer>() {
            @Override
            protected Integer doInBackground(Object... params) {
                // The roster lookup supplies the friend's own UID. If the friend is not in the
                // roster, the UID from the intent is used as the reject target.
                RosterElementEntity v = ActivityStackManager.getInstance().getApplication().getIMClientManager().getFriendsListProvider().getFriendInfoByUid(friendUIDForInit);

                return RealTimeVoiceMessageHelper.sendVideoAndVoiceRequest$Reject_to$a(VoiceChatFromActivity.this
                        , v != null ? v.getUser_uid() : friendUIDForInit
                        , ActivityStackManager.getInstance().getApplication().getIMClientManager().getLocalUserInfo().getUser_uid()
                        , false
                        , -1
                );
            }

            ;

            @Override
            protected void onPostExecute(Integer result) {
                // A result of 0 from the reject send counts as success and shows the abort hint;
                // any other value shows the failure hint.
                if (result == 0) {
                    showHint(getString(R.string.real_time_chat_be_request_abort));
                } else {
                    showHint(getString(R.string.real_time_chat_be_request_abort_faild));
                }
            }
        }.execute();
    }

    //============================================================== IM事件通知处理方法 End
    public void showHint(String hint) {
        // Plays the end prompt sound before the toast, so every hint is heard as well as shown.
        PromtHelper.playendPromt(VoiceChatFromActivity.this);
        ToastUtils.show(hint);
    }
}
