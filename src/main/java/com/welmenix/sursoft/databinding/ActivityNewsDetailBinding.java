package com.welmenix.sursoft.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

import com.welmenix.sursoft.R;

/**
 * The views of layout `activity_news_detail` that its screen reads: the WebView showing the article.
 */
public final class ActivityNewsDetailBinding extends ViewDataBinding {

  public final WebView webView;

  private ActivityNewsDetailBinding(View root, WebView webView) {
    super(root);
    this.webView = webView;
  }

  public static ActivityNewsDetailBinding bind(View root) {
    return new ActivityNewsDetailBinding(root, root.findViewById(R.id.webView));
  }
}
