/*
 * Inflates or wraps the activity_setting layout and hands callers its ConstraintLayout root, three
 * LinearLayout children, two AppCompatTextView items and the top include as a LayoutTitleBinding.
 * Both inflate overloads converge on bind, the sole path that creates an instance. bind resolves
 * ids in declaration order, so a returned binding has every field set.
 */
package com.bririvan.blindbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bririvan.blindbox.R;

/**
 * Binding for R.layout.activity_setting. All five views and the title include are required; the
 * first absent one aborts bind.
 */
public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout cancelAccountLayout;

  @NonNull
  public final LinearLayout disclaimerLayout;

  @NonNull
  public final AppCompatTextView logout;

  @NonNull
  public final LinearLayout softwareVersionLayout;

  @NonNull
  public final LayoutTitleBinding top;

  @NonNull
  public final AppCompatTextView version;

  /**
   * Receives only views that bind has already checked for null; nothing else can construct the
   * class.
   */
  private ActivitySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout cancelAccountLayout, @NonNull LinearLayout disclaimerLayout,
      @NonNull AppCompatTextView logout, @NonNull LinearLayout softwareVersionLayout,
      @NonNull LayoutTitleBinding top, @NonNull AppCompatTextView version) {
    this.rootView = rootView;
    this.cancelAccountLayout = cancelAccountLayout;
    this.disclaimerLayout = disclaimerLayout;
    this.logout = logout;
    this.softwareVersionLayout = softwareVersionLayout;
    this.top = top;
    this.version = version;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root, which bind must
    // receive; passing parent still lets the inflater derive layout params for it.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // Attaching is a separate step; attachToParent true with a null parent makes addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the code after the labeled block can report it.
    int id;
    missingId: {
      id = R.id.cancel_account_layout;
      LinearLayout cancelAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelAccountLayout == null) {
        break missingId;
      }

      id = R.id.disclaimer_layout;
      LinearLayout disclaimerLayout = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerLayout == null) {
        break missingId;
      }

      id = R.id.logout;
      AppCompatTextView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.software_version_layout;
      LinearLayout softwareVersionLayout = ViewBindings.findChildViewById(rootView, id);
      if (softwareVersionLayout == null) {
        break missingId;
      }

      id = R.id.top;
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }
      // top is the include's id in this layout; its root view is wrapped in a nested binding
      // before version is checked.
      LayoutTitleBinding binding_top = LayoutTitleBinding.bind(top);

      id = R.id.version;
      AppCompatTextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new ActivitySettingBinding((ConstraintLayout) rootView, cancelAccountLayout,
          disclaimerLayout, logout, softwareVersionLayout, binding_top, version);
    }
    // Example: if software_version_layout is missing, the first three lookups pass, top and
    // version are never looked up, and the message reports software_version_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
