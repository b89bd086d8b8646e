/*
 * Binds the activity_scan_code layout: a ConstraintLayout root holding a title include, wrapped as
 * a LayoutTitleBinding, and a ZXingView. inflate attaches to parent only by hand and then
 * delegates to bind. bind resolves the two ids in order and throws, naming the first one missing.
 */
package com.bririvan.blindbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.bririvan.blindbox.R;

public final class ActivityScanCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutTitleBinding top;

  @NonNull
  public final ZXingView zxingview;

  private ActivityScanCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutTitleBinding top, @NonNull ZXingView zxingview) {
    this.rootView = rootView;
    this.top = top;
    this.zxingview = zxingview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params; the root stays unattached until the check
    // below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_scan_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.top;
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }
      // Wrapped as soon as it is found, so a missing zxingview discards this nested binding.
      LayoutTitleBinding binding_top = LayoutTitleBinding.bind(top);

      id = R.id.zxingview;
      ZXingView zxingview = ViewBindings.findChildViewById(rootView, id);
      if (zxingview == null) {
        break missingId;
      }

      // Casting requires the root to be a ConstraintLayout.
      return new ActivityScanCodeBinding((ConstraintLayout) rootView, binding_top, zxingview);
    }
    // id is R.id.top or R.id.zxingview, whichever lookup broke out first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
