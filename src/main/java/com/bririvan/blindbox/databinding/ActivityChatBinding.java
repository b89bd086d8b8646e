/*
 * Gives typed access to the chat screen: a not-logged-in panel with its login text, a WebView, and
 * the included title bar wrapped as a nested LayoutTitleBinding. Each way in ends in bind, which
 * needs a LinearLayout root holding all four ids. Otherwise it throws NullPointerException naming
 * the first id that is missing.
 */
package com.bririvan.blindbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bririvan.blindbox.R;

/**
 * Binding for activity_chat, used by ChatActivity (through inflate) and ServiceFragment (through
 * bind on the fragment's view).
 */
public final class ActivityChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llNotLogin;

  /**
   * Wraps the include: top.getRoot() is the title bar itself, and top.back, top.deal and top.title
   * are its children.
   */
  @NonNull
  public final LayoutTitleBinding top;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final WebView webview;

  private ActivityChatBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llNotLogin,
      @NonNull LayoutTitleBinding top, @NonNull TextView tvLogin, @NonNull WebView webview) {
    this.rootView = rootView;
    this.llNotLogin = llNotLogin;
    this.top = top;
    this.tvLogin = tvLogin;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams; attachToParent=true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.llNotLogin;
      // findChildViewById is generic, so a view of a different class under this id fails with
      // ClassCastException at this assignment instead of reaching the missing-view message.
      LinearLayout llNotLogin = ViewBindings.findChildViewById(rootView, id);
      if (llNotLogin == null) {
        break missingId;
      }

      id = R.id.top;
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }
      // Any failure inside this nested bind names an id from layout_title, such as back, rather
      // than top.
      LayoutTitleBinding binding_top = LayoutTitleBinding.bind(top);

      id = R.id.tvLogin;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root is cast last, after all four lookups; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ActivityChatBinding((LinearLayout) rootView, llNotLogin, binding_top, tvLogin,
          webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
