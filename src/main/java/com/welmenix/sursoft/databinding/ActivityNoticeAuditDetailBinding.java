package com.welmenix.sursoft.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

import com.welmenix.sursoft.R;

/**
 * The views of layout `activity_notice_audit_detail` that its screen reads: the WebView showing the article.
 */
public final class ActivityNoticeAuditDetailBinding extends ViewDataBinding {

  public final WebView webView;

  private ActivityNoticeAuditDetailBinding(View root, WebView webView) {
    super(root);
    this.webView = webView;
  }

  public static ActivityNoticeAuditDetailBinding bind(View root) {
    return new ActivityNoticeAuditDetailBinding(root, root.findViewById(R.id.webView));
  }
}
