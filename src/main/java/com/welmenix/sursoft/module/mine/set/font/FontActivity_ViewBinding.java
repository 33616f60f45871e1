/*
 * Looks up the font screen's title bar, slider and three preview texts by id and stores them in
 * FontActivity's fields; unbind clears them again and may run only once.
 */
package com.welmenix.sursoft.module.mine.set.font;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.custom.FontSizeView;
import com.hjq.bar.TitleBar;

/**
 * describe：字体大小调整页面
 */
public class FontActivity_ViewBinding implements Unbinder {

    private FontActivity target;

    /**
     * Searches from the window's decor view, so the activity's layout must already be set.
     */
    public FontActivity_ViewBinding(FontActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FontActivity_ViewBinding(FontActivity target, View source) {
        this.target = target;

        // Every lookup here is required: a missing id, or a view of another type, throws with the
        // field named in the message.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.commonTitleBar, "field 'titleBar'", TitleBar.class);
        target.fsvFontSize = Utils.findRequiredViewAsType(source, R.id.fsv_font_size, "field 'fsvFontSize'", FontSizeView.class);
        target.tv_font_size1 = Utils.findRequiredViewAsType(source, R.id.tv_font_size1, "field 'tv_font_size1'", TextView.class);
        target.tv_font_size2 = Utils.findRequiredViewAsType(source, R.id.tv_font_size2, "field 'tv_font_size2'", TextView.class);
        target.tv_font_size3 = Utils.findRequiredViewAsType(source, R.id.tv_font_size3, "field 'tv_font_size3'", TextView.class);
    }

    @Override
    public void unbind() {
        FontActivity target = this.target;
        // Reached when unbind is called a second time, because the first call cleared target.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.fsvFontSize = null;
        target.tv_font_size1 = null;
        target.tv_font_size2 = null;
        target.tv_font_size3 = null;

    }
}
