/*
 * Assigns each @BindView field of FriendInfoActivity by looking up its id in a source view, and
 * nulls them all again in unbind. Every lookup is optional, so an id missing from the layout
 * leaves its field null rather than throwing. initView then dereferences those fields without
 * checking.
 */
package com.welmenix.sursoft.module.bugu.friendInfo;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.welmenix.widget.layout.SettingBar;
import com.hjq.bar.TitleBar;

public class FriendInfoActivity_ViewBinding implements Unbinder {
    private FriendInfoActivity target;

    /**
     * Uses the window's decor view as the source, so it only finds views after the activity's
     * content view has been set.
     */
    public FriendInfoActivity_ViewBinding(FriendInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FriendInfoActivity_ViewBinding(FriendInfoActivity target, View source) {
        this.target = target;

        // An optional lookup returns null when the id is absent but still fails on a view of the
        // wrong type.
        target.mTitleBar = Utils.findOptionalViewAsType(source, R.id.commonTitleBar, "field 'mTitleBar'", TitleBar.class);
        target.headerImageView = Utils.findOptionalViewAsType(source, R.id.imageView2, "field 'headerImageView'", ImageView.class);
        target.tvStatus = Utils.findOptionalViewAsType(source, R.id.sns_friend_list_form_item_status, "field 'tvStatus'", TextView.class);
        target.nameBar = Utils.findOptionalViewAsType(source, R.id.name, "field 'nameBar'", SettingBar.class);
        target.sexBar = Utils.findOptionalViewAsType(source, R.id.sex, "field 'sexBar'", SettingBar.class);
        target.qianmingBar = Utils.findOptionalViewAsType(source, R.id.qianmingBar, "field 'qianmingBar'", SettingBar.class);
        target.anguNum = Utils.findOptionalViewAsType(source, R.id.anguNum, "field 'anguNum'", SettingBar.class);
        target.anguIdView = Utils.findOptionalViewAsType(source, R.id.textView, "field 'anguIdView'", TextView.class);
        target.addButton = Utils.findOptionalViewAsType(source, R.id.addButton, "field 'addButton'", Button.class);
    }

    /**
     * Clears the stored target first so the binder keeps no reference to the activity. A second
     * call finds it null and throws.
     */
    @Override
    public void unbind() {
        FriendInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.headerImageView = null;
        target.tvStatus = null;
        target.nameBar = null;
        target.sexBar = null;
        target.qianmingBar = null;
        target.anguNum = null;
        target.anguIdView = null;
        target.addButton = null;
    }
}
