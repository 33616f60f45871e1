package com.welmenix.sursoft.module.bugu.chat;

import android.content.DialogInterface;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.eva.android.DelayedHandler;
import com.eva.android.widget.alert.AlertDialog;
import com.hjq.toast.ToastUtils;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.logic.chat_friend.impl.ObserverProvider;
import com.renvovan.rainbowchat.logic.chat_friend.utils.MessageHelper;
import com.renvovan.rainbowchat.logic.chat_friend.utils.RealTimeVoiceMessageHelper;
import com.renvovan.rainbowchat.logic.chat_friend.vv.IRealTimeVoiceWrapper;
import com.renvovan.rainbowchat.logic.chat_friend.vv.VVP2PProvider;
import com.renvovan.rainbowchat.logic.chat_friend.vv.VideoCallOutActivity;
import com.renvovan.rainbowchat.logic.chat_root.utils.PromtHelper;

import java.util.Observable;
import java.util.Observer;

/**
 * Outgoing voice call screen. It sends a call request when it starts, waits for the peer's answer
 * through realTimeVoiceCallOutObserver, and gives up when delayedHandler fires.
 */
public class VoiceChatOutActivity extends MyActivity {

    /**
     * Ring timeout in milliseconds: 30 * 1000 = 30000. initView also uses it, and there a
     * be-called request older than 26000 ms counts as expired.
     */
    public static final int DEFAULT_CALLING_TIMEOUT = 30 * 1000;
    private MediaPlayer promtMp = null;


    @BindView(R.id.ivHeader)
    ImageView ivHeader;
    @BindView(R.id.ivVoiceCancel)
    ImageView ivVoiceCancel;
    @BindView(R.id.ivMaikefeng)
    ImageView ivMaikefeng;
    @BindView(R.id.ivJingyin)
    ImageView ivJingyin;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.textView32)
    TextView tvStatus;
    @BindView(R.id.tvVoiceChatTime)
    TextView tvVoiceChatTime;
    @BindView(R.id.tvDoubleMeans)
    TextView tvDoubleMeans;

    private String friendUIDForInit;


    private boolean startupRealTimeVoiceBeCallingForInit = false;

    private long startupRealTimeVoiceBeCallingTimeForInit = 0L;

    private VideoCallOutActivity.NewVVReceiveEventListener newVVReceiveEventListener = null;
    private IRealTimeVoiceWrapper realTimeVoiceWrapper = null;


    @Override
    protected int getLayoutId() {
        // Window features must be requested before content is set, so this is done while the
        // layout id is being fetched.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);//将状态栏设置为透明色
        return R.layout.activity_voice_chat_out;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This registration is paired with the clearing in onPause, so incoming chat requests
        // reach this screen only while it is in the foreground.
        ActivityStackManager.getInstance().getApplication().getIMClientManager().getTransDataListener().setRealTimeVoiceChatRequestObserver(
                this.realTimeVoiceChatRequestObserver
        );
    }
    public void sendPlainTextMessageImpl(String plainMessage, Observer observer) {
        MessageHelper.sendPlainTextMessageAsync(this, friendUIDForInit, plainMessage, observer);
    }
    @Override
    protected void initView() {

        // The wrapper is created first because the observer built next takes both its layout and
        // the wrapper itself.
        this.realTimeVoiceWrapper = new NewRealTimeVoiceOutWrapper(this);
        this.realTimeVoiceChatRequestObserver = new ObserverProvider.RealTimeVoiceChatRequestObserver(
                this,
                realTimeVoiceWrapper.getLayoutOfRealTimeVoiceOpr(),
                realTimeVoiceWrapper
        );


        if(realTimeVoiceWrapper == null || !realTimeVoiceWrapper.isTalking() ) {
            if (startupRealTimeVoiceBeCallingForInit) {
                long gap = System.currentTimeMillis() - startupRealTimeVoiceBeCallingTimeForInit;
                // The cutoff is 30000 - 4000 = 26000 ms. A request received 27000 ms ago is
                // treated as expired rather than answered, which leaves a 4 s margin before the
                // caller's own timeout.
                if (gap > DEFAULT_CALLING_TIMEOUT - 4000) {
                    new AlertDialog.Builder(this)
                            .setTitle($$(R.string.general_prompt))
                            .setMessage($$(R.string.real_time_chat_be_request_from_notification_timeout_hint))
                            .setPositiveButton($$(R.string.real_time_chat_be_request_from_notification_timeout_hint_btn), new DialogInterface.OnClickListener() {


                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Instead of answering, this replies to the friend with a
                                    // plain text message.
                                    sendPlainTextMessageImpl($$(R.string.real_time_chat_be_request_from_notification_timeout_hint_message), null);
                                }
                            }).setNegativeButton($$(R.string.general_cancel), null).show();
                } else {
                    /**
                     * 实时音频/视频的“接听”按按钮事件
                     */
                    if (realTimeVoiceChatRequestObserver != null) {
                        realTimeVoiceChatRequestObserver.update(null, friendUIDForInit);  //此函数体内的参数：第一个参数由于没用到，所以就不传了，第二个参数，则传的是对方的UID
                    }
                }
            }
        } else {

            // Another real-time call is already active, so the user is only informed and nothing
            // is answered.
            new AlertDialog.Builder(this)
                    .setTitle($$(R.string.general_faild))
                    .setMessage($$(R.string.real_time_chat_request_at_real_time_voice_chating_for_source))
                    .setPositiveButton($$(R.string.general_got_it), null).show();

        }
    }

    @Override
    protected void initData() {
        friendUIDForInit=getIntent().getStringExtra("friendUIDForInit");
        startupRealTimeVoiceBeCallingForInit= getIntent().getBooleanExtra("startupRealTimeVoiceBeCallingForInit", false);
        startupRealTimeVoiceBeCallingTimeForInit=getIntent().getIntExtra("startupRealTimeVoiceBeCallingTimeForInit", 0);
        RosterElementEntity rosterElementEntity = ActivityStackManager.getInstance().getApplication().
                getIMClientManager().getFriendsListProvider().getFriendInfoByUid(friendUIDForInit);
        if(rosterElementEntity != null){
            tvName.setText(rosterElementEntity.getNickname());
        }
        Glide.with(getContext())
                .load(rosterElementEntity != null ? rosterElementEntity.getUserAvatarFileName() : null)
                .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(20)))
                .into(ivHeader);

        // The answer observer is set before sendRequest, so a reply cannot arrive while no
        // observer is registered.
        ActivityStackManager.getInstance().getApplication().getIMClientManager().getTransDataListener()
                .setRealTimeVoiceCallOutObserver(realTimeVoiceCallOutObserver);
        if(this.newVVReceiveEventListener != null)
            this.newVVReceiveEventListener.setBack(false);
        this.newVVReceiveEventListener = new VideoCallOutActivity.NewVVReceiveEventListener(this);
        // This listener is unregistered again in _finish.
        VVP2PProvider.getInstance(this).getP2PController().registryRequestEventListener(this.newVVReceiveEventListener);
        // The ringback player is kept so that _finish can stop it.
        promtMp = PromtHelper.calling2Promt(this);
        sendRequest();
    }

    private Observer realTimeVoiceChatRequestObserver = null;
    private Observer realTimeVoiceCallOutObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            // arg must be an Integer. 0 means refused, 1 means accepted, and any other value
            // closes through finish(), which also sends an abort.
            int resultCode = (Integer)arg;
            if(resultCode == 0) {
                ToastUtils.show(getString(R.string.real_time_chat_request_be_refused));
                // When refused, the screen closes through dismissNotSendReject, so no abort is
                // sent for a call the peer already declined.
                fireEndExtra();
                dismissNotSendReject();
            } else if(resultCode == 1) {
                ToastUtils.show(getString(R.string.real_time_chat_request_be_agree));
                tvDoubleMeans.setText("挂断");
                tvStatus.setText("正在通话中...");
                Log.d("BBBBBBBB", "好友同意了你的实时语音聊天请求！");
                // When accepted, the call starts first. Then the observers are detached and the
                // timer and tone are stopped with endRequested true, so no abort goes out. The
                // activity itself is not finished here.
                fireWhenFriendAccept();
                _onPause();
                _finish(true);
            } else {
                finish();
            }
        }
    };


    /**
     * When it fires, finish() runs, so a timeout also sends the abort message. _finish stops it
     * and nulls the field.
     */
    private DelayedHandler delayedHandler = new DelayedHandler(DEFAULT_CALLING_TIMEOUT) {
        @Override
        protected void fireRun() {
            ToastUtils.show(getString(R.string.real_time_chat_request_timeout));
            VoiceChatOutActivity.this.finish();
        }
    };
    @Override
    public boolean isSwipeEnable() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is not called, so the activity's default key handling, including back,
        // is skipped.
        return false;
    }

    @OnClick({R.id.ivVoiceCancel, R.id.ivMaikefeng, R.id.ivJingyin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivVoiceCancel:
                // The wrapper is stopped first. finish() then tears down the screen and sends the
                // abort.
                realTimeVoiceWrapper.stopNoConfirm(true);
                finish();
                break;
            case R.id.ivMaikefeng:
                System.out.println("啥也不想说...");
                break;
            case R.id.ivJingyin:
                System.out.println("说点啥呢...");
                break;
            default:
                break;
        }
    }



    /**
     * This path always sends the abort (endRequested false). It covers cancel, timeout, a failed
     * request and an unknown answer code.
     */
    public void finish() {
        _onPause();
        _finish(false);
        super.finish();
    }

    /**
     * This does the same teardown as finish() but sends no abort; it is used once the peer has
     * settled the call.
     */
    public void dismissNotSendReject() {
        _onPause();
        _finish(true);
        super.finish();
    }

    protected void fireEndExtra(){
    }

    /**
     * Detaching the call-out observer stops later answers from reaching this screen.
     */
    protected void _onPause() {
        ActivityStackManager.getInstance().getApplication().getIMClientManager().getTransDataListener().setRealTimeVoiceCallOutObserver(null);
        if(this.newVVReceiveEventListener != null) {
            this.newVVReceiveEventListener.setBack(true);
        }
    }


    /**
     * _finish can run more than once. A repeated call skips the timer step because delayedHandler
     * is nulled the first time.
     */
    public void _finish(boolean endRequested) {
        VVP2PProvider.getInstance(this).getP2PController().unRegistryRequestEventListener(this.newVVReceiveEventListener);
        if(delayedHandler != null) {
            delayedHandler.stop();
            delayedHandler = null;
        }

        try {
            // MediaPlayer.stop can throw in some player states. The exception is swallowed so that
            // the rest of teardown still runs.
            if (promtMp != null) promtMp.stop();
        } catch (Exception e) {}

        // The abort goes out only when the peer has not already ended the request.
        if (endRequested == false){
            sendEndCall();
        }
    }

    private void sendRequest() {
                // The request is sent off the main thread. A result of 0 means it was sent; any
                // other value closes the screen through finish().
                new AsyncTask<Object, Integer, Integer>() {
                    @Override
                    protected Integer doInBackground(Object... params) {
                        RosterElementEntity friend = ActivityStackManager.getInstance().getApplication().getIMClientManager()
                                .getFriendsListProvider().getFriendInfoByUid(friendUIDForInit);

                        return RealTimeVoiceMessageHelper.sendRealTimeVoiceRequest$Requestting_from$a(
                                VoiceChatOutActivity.this
                                , friend != null ? friend.getUser_uid() : friendUIDForInit
                                , ActivityStackManager.getInstance().getApplication().getIMClientManager().getLocalUserInfo().getUser_uid()
                                ,false, -1
                        );
                    }

                    @Override
                    protected void onPostExecute(Integer result) {
                        if(result != 0) {
                            finish();
                        }
                    }
                }.execute();
    }


    private void sendEndCall() {
                // The abort is sent in the background, and the toast reports whether it went out.
                new AsyncTask<Object, Integer, Integer>() {
                    @Override
                    protected Integer doInBackground(Object... params) {
                        RosterElementEntity friend = ActivityStackManager.getInstance().getApplication().getIMClientManager()
                                .getFriendsListProvider().getFriendInfoByUid(friendUIDForInit);

                        return RealTimeVoiceMessageHelper.sendVideoAndVoiceRequest$Abort_from$a(
                                VoiceChatOutActivity.this
                                , friend != null ? friend.getUser_uid() : friendUIDForInit
                                , ActivityStackManager.getInstance().getApplication().getIMClientManager().getLocalUserInfo().getUser_uid()
                        );
                    }

                    @Override
                    protected void onPostExecute(Integer result) {
                        if(result == 0) {
                            ToastUtils.show(getString(R.string.real_time_chat_request_canceled));
                        }
                        else{
                            Log.w("VideoCallOutActivity", "Canceled request is failed to send.");
                            ToastUtils.show(getString(R.string.real_time_chat_request_canceled_request_send_faild));
                        }
                    }
                }.execute();
    }

    private void fireWhenFriendAccept() {
        this.realTimeVoiceWrapper.start(true, friendUIDForInit, -1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        //解绑语音聊天请求通知回调
        ActivityStackManager.getInstance().getApplication().getIMClientManager().getTransDataListener().setRealTimeVoiceChatRequestObserver(null);
        // This undoes the registration made in onResume.
        super.onPause();
    }
}
