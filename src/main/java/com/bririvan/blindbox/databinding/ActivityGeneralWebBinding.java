/*
 * Gives typed access to a web screen made of a MyToolBar and a WebView under a LinearLayout root.
 * Both inflate overloads end in bind, which finds the two views by id and throws
 * NullPointerException naming the first one absent. Only after both are found is the root cast.
 */
package com.bririvan.blindbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bririvan.blindbox.R;
import com.bririvan.blindbox.widget.MyToolBar;

/**
 * Binding for activity_general_web. BaseActivity finds inflate(LayoutInflater, ViewGroup, boolean)
 * by reflection.
 */
public final class ActivityGeneralWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as MyToolBar, so the actionBar element in the layout must be that class or a subclass.
   */
  @NonNull
  public final MyToolBar actionBar;

  @NonNull
  public final WebView webView;

  private ActivityGeneralWebBinding(@NonNull LinearLayout rootView, @NonNull MyToolBar actionBar,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGeneralWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGeneralWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams; attachToParent=true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_general_web, parent, false);
    // addView puts the root after any children the parent already has.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGeneralWebBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.actionBar;
      // The generic lookup casts to MyToolBar at this assignment, so a plain view under actionBar
      // throws ClassCastException before the null check.
      MyToolBar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, after both lookups
      // have passed.
      return new ActivityGeneralWebBinding((LinearLayout) rootView, actionBar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
