/*
 * Inflates or wraps the activity_pay layout and exposes eleven of its child views as typed final
 * fields, with the ConstraintLayout root behind getRoot. Both inflate overloads end in bind, the
 * only place views are looked up. bind fetches them one by one in a fixed order and either returns
 * a fully populated binding or throws. The pay_title child is wrapped in a LayoutTitleBinding, so
 * callers reach the title's inner views through payTitle.
 */
package com.bririvan.blindbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bririvan.blindbox.R;

public final class ActivityPayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout aliLayout;

  @NonNull
  public final AppCompatTextView appCompatTextView2;

  @NonNull
  public final AppCompatTextView appCompatTextView3;

  @NonNull
  public final AppCompatImageView imgAli;

  @NonNull
  public final AppCompatImageView imgWx;

  @NonNull
  public final AppCompatTextView pay;

  @NonNull
  public final LayoutTitleBinding payTitle;

  @NonNull
  public final View tag;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final LinearLayout wxLayout;

  private ActivityPayBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout aliLayout,
      @NonNull AppCompatTextView appCompatTextView2, @NonNull AppCompatTextView appCompatTextView3,
      @NonNull AppCompatImageView imgAli, @NonNull AppCompatImageView imgWx,
      @NonNull AppCompatTextView pay, @NonNull LayoutTitleBinding payTitle, @NonNull View tag,
      @NonNull View view3, @NonNull View view4, @NonNull LinearLayout wxLayout) {
    this.rootView = rootView;
    this.aliLayout = aliLayout;
    this.appCompatTextView2 = appCompatTextView2;
    this.appCompatTextView3 = appCompatTextView3;
    this.imgAli = imgAli;
    this.imgWx = imgWx;
    this.pay = pay;
    this.payTitle = payTitle;
    this.tag = tag;
    this.view3 = view3;
    this.view4 = view4;
    this.wxLayout = wxLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only lets the inflater build layout params for
    // the root. Attaching is done by hand below, so bind receives the inflated root rather than
    // the parent.
    View root = inflater.inflate(R.layout.activity_pay, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break out of the labeled block it still holds the
    // resource id that was not found.
    int id;
    // Any break skips the constructor and falls through to the error path after the block;
    // reaching the return means every lookup succeeded.
    missingId: {
      id = R.id.ali_layout;
      LinearLayout aliLayout = ViewBindings.findChildViewById(rootView, id);
      if (aliLayout == null) {
        break missingId;
      }

      id = R.id.appCompatTextView2;
      AppCompatTextView appCompatTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView2 == null) {
        break missingId;
      }

      id = R.id.appCompatTextView3;
      AppCompatTextView appCompatTextView3 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView3 == null) {
        break missingId;
      }

      id = R.id.img_ali;
      AppCompatImageView imgAli = ViewBindings.findChildViewById(rootView, id);
      if (imgAli == null) {
        break missingId;
      }

      id = R.id.img_wx;
      AppCompatImageView imgWx = ViewBindings.findChildViewById(rootView, id);
      if (imgWx == null) {
        break missingId;
      }

      id = R.id.pay;
      AppCompatTextView pay = ViewBindings.findChildViewById(rootView, id);
      if (pay == null) {
        break missingId;
      }

      id = R.id.pay_title;
      View payTitle = ViewBindings.findChildViewById(rootView, id);
      if (payTitle == null) {
        break missingId;
      }
      // The nested binding is made before the remaining lookups, so a later missing view discards
      // it.
      LayoutTitleBinding binding_payTitle = LayoutTitleBinding.bind(payTitle);

      id = R.id.tag;
      View tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.wx_layout;
      LinearLayout wxLayout = ViewBindings.findChildViewById(rootView, id);
      if (wxLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ActivityPayBinding((ConstraintLayout) rootView, aliLayout, appCompatTextView2,
          appCompatTextView3, imgAli, imgWx, pay, binding_payTitle, tag, view3, view4, wxLayout);
    }
    // Example: if img_wx is absent, the four lookups before it succeed, id stays R.id.img_wx, and
    // getResourceName names that entry in package:type/entry form. Only the first missing view is
    // ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
