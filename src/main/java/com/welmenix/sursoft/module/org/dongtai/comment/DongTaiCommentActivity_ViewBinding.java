package com.welmenix.sursoft.module.org.dongtai.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;

/**
 * Binds the comment views of DongTaiCommentActivity by id.
 */
public class DongTaiCommentActivity_ViewBinding implements Unbinder {
  private DongTaiCommentActivity target;

  public DongTaiCommentActivity_ViewBinding(DongTaiCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DongTaiCommentActivity_ViewBinding(DongTaiCommentActivity target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvNums = Utils.findRequiredViewAsType(source, R.id.tvNums, "field 'tvNums'", TextView.class);
    target.tvRole = Utils.findRequiredViewAsType(source, R.id.tvRole, "field 'tvRole'", TextView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
  }

  @Override
  public void unbind() {
    DongTaiCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvTime = null;
    target.tvContent = null;
    target.tvNums = null;
    target.tvRole = null;
    target.ivHeader = null;
  }
}
