/*
 * A dialog that fans its single platform dismiss callback out to a list of listeners, plus a
 * fluent Builder that gathers the content view, animation, gravity, key listener and dismiss
 * listeners. The dialog is created on the first show. Settings made after that are applied to the
 * dialog directly, and those made before are stored and applied in create. Through the self-type
 * B, subclass setters can chain without casts.
 */
package com.welmenix.base;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDialog;

import com.welmenix.base.action.AnimAction;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : Dialog 基类
 *
 * Built through {@link Builder}: the content view is inflated as soon as it is set, so a Builder
 * can look its views up in its constructor; the dialog itself is created on the first show.
 */
public class BaseDialog extends AppCompatDialog implements AnimAction,
        DialogInterface.OnDismissListener {

    /**
     * Holds any number of listeners; the platform slot holds only one, which is this dialog
     * itself.
     */
    private final List<BaseDialog.OnDismissListener> mDismissListeners = new ArrayList<>();

    public BaseDialog(Context context) {
        super(context);
        // Makes the dialog its own platform dismiss listener so onDismiss can notify every added
        // listener; a later setOnDismissListener call replaces this.
        super.setOnDismissListener(this);
    }

    /**
     * 添加一个销毁监听器
     */
    public void addOnDismissListener(BaseDialog.OnDismissListener listener) {
        mDismissListeners.add(listener);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Loops over a copy, so a listener can add another listener during the callback without a
        // ConcurrentModificationException.
        for (BaseDialog.OnDismissListener listener : new ArrayList<>(mDismissListeners)) {
            listener.onDismiss(this);
        }
    }

    /**
     * The (B) casts below are unchecked and hold only when each subclass passes its own type as B.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends BaseDialog.Builder<?>> implements AnimAction,
            View.OnClickListener {

        /** 上下文对象 */
        private final Context mContext;
        /** Dialog 对象 */
        private BaseDialog mDialog;
        /** Dialog 布局 */
        private View mContentView;

        /** 动画样式 */
        private int mAnimStyle = ANIM_SCALE;
        /** 重心位置 */
        private int mGravity = Gravity.CENTER;

        /** 按键监听器 */
        private BaseDialog.OnKeyListener mOnKeyListener;
        /** 销毁监听器 */
        private final List<BaseDialog.OnDismissListener> mOnDismissListeners = new ArrayList<>();

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * 设置布局
         */
        public B setContentView(@LayoutRes int id) {
            // The parent only supplies layout params for the root; the view is not attached.
            return setContentView(LayoutInflater.from(mContext).inflate(id, new FrameLayout(mContext), false));
        }

        public B setContentView(View view) {
            mContentView = view;
            // After the first show the new view replaces the dialog's content; before that, create
            // uses it.
            if (mDialog != null) {
                mDialog.setContentView(view);
            }
            return (B) this;
        }

        /**
         * 设置动画，已经封装好几种样式，具体可见{@link AnimAction}类
         */
        public B setAnimStyle(int animStyle) {
            mAnimStyle = animStyle;
            if (mDialog != null && mDialog.getWindow() != null) {
                mDialog.getWindow().setWindowAnimations(animStyle);
            }
            return (B) this;
        }

        /**
         * 设置重心位置
         */
        public B setGravity(int gravity) {
            mGravity = gravity;
            if (mDialog != null && mDialog.getWindow() != null) {
                mDialog.getWindow().setGravity(gravity);
            }
            return (B) this;
        }

        /**
         * 设置点击事件：回调时带上 Dialog 和被点击的 View
         */
        public <V extends View> B setOnClickListener(@IdRes int id, BaseDialog.OnClickListener<V> listener) {
            V view = findViewById(id);
            // The view is looked up at once, so the content view must be set first; the dialog is
            // read at click time, so it is non-null once shown.
            view.setOnClickListener(v -> listener.onClick(getDialog(), (V) v));
            return (B) this;
        }

        /**
         * 让 Builder 自己接收这些 View 的点击事件，见 {@link #onClick(View)}
         */
        public B setOnClickListener(View... views) {
            for (View view : views) {
                // These clicks reach this Builder's onClick, which subclasses override; the base
                // onClick does nothing.
                view.setOnClickListener(this);
            }
            return (B) this;
        }

        /**
         * 设置按键监听
         */
        public B setOnKeyListener(BaseDialog.OnKeyListener listener) {
            // Read only in create, so it takes effect only if set before the first show.
            mOnKeyListener = listener;
            return (B) this;
        }

        /**
         * 添加销毁监听
         */
        public B addOnDismissListener(BaseDialog.OnDismissListener listener) {
            // Goes straight to the dialog once it exists; otherwise it is queued and moved over in
            // create.
            if (mDialog != null) {
                mDialog.addOnDismissListener(listener);
            } else {
                mOnDismissListeners.add(listener);
            }
            return (B) this;
        }

        /**
         * 创建 Dialog
         */
        private BaseDialog create() {
            BaseDialog dialog = new BaseDialog(mContext);
            dialog.setContentView(mContentView);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(mAnimStyle);
                window.setGravity(mGravity);
                WindowManager.LayoutParams params = window.getAttributes();
                // Only an exact Gravity.BOTTOM gets the full width; for example, Gravity.BOTTOM |
                // Gravity.CENTER_HORIZONTAL is a different value and wraps its content.
                params.width = mGravity == Gravity.BOTTOM
                        ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
            }

            if (mOnKeyListener != null) {
                // Adapts the platform's three-argument callback to the two-argument listener,
                // passing the dialog and the event; the event still holds the key code.
                dialog.setOnKeyListener((d, keyCode, event) -> mOnKeyListener.onKey(dialog, event));
            }
            for (BaseDialog.OnDismissListener listener : mOnDismissListeners) {
                dialog.addOnDismissListener(listener);
            }
            // Cleared because the dialog now holds them, and create runs at most once per Builder.
            mOnDismissListeners.clear();
            return dialog;
        }

        /**
         * 显示 Dialog
         */
        public BaseDialog show() {
            if (mDialog == null) {
                // Created only once; later calls show the same dialog again without re-applying
                // the settings from create.
                mDialog = create();
            }
            mDialog.show();
            return mDialog;
        }

        /**
         * 销毁当前 Dialog
         */
        public void dismiss() {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }

        public Context getContext() {
            return mContext;
        }

        public String getString(@StringRes int id) {
            return mContext.getString(id);
        }

        /**
         * 获取当前 Dialog 对象（首次显示之前为 null）
         */
        public BaseDialog getDialog() {
            return mDialog;
        }

        /**
         * 根据 id 查找 View
         */
        public <V extends View> V findViewById(@IdRes int id) {
            // Searches the content view, so setContentView must be called before this.
            return mContentView.findViewById(id);
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * 点击监听器
     */
    public interface OnClickListener<V extends View> {
        void onClick(BaseDialog dialog, V view);
    }

    /**
     * 按键监听器
     */
    public interface OnKeyListener {
        boolean onKey(BaseDialog dialog, KeyEvent event);
    }

    /**
     * 销毁监听器
     */
    public interface OnDismissListener {
        void onDismiss(BaseDialog dialog);
    }
}
