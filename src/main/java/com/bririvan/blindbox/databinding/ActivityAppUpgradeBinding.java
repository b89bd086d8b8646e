/*
 * Gives typed access to the ten views of the app-upgrade screen, so callers need no findViewById
 * calls of their own. Both inflate overloads end in bind, which looks up each id under the root
 * and builds the binding only when every view is found. If one is absent, bind throws
 * NullPointerException naming the first id it missed. The root must be a FrameLayout, since bind
 * casts it, and every field is final and set once in the private constructor, so a binding keeps
 * pointing at the views it was built from.
 */
package com.bririvan.blindbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bririvan.blindbox.R;

/**
 * Binding for activity_app_upgrade. BaseActivity finds inflate(LayoutInflater, ViewGroup, boolean)
 * by reflection.
 */
public final class ActivityAppUpgradeBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it typed as FrameLayout rather than
   * View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnCheckUpdate;

  @NonNull
  public final TextView btnInstall;

  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final LinearLayout downloadingLayout;

  @NonNull
  public final TextView newVersion;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvProgress;

  /**
   * Private, so instances come only out of bind, after each argument has been found non-null.
   */
  private ActivityAppUpgradeBinding(@NonNull FrameLayout rootView, @NonNull ImageView appLogo,
      @NonNull TextView btnCancel, @NonNull TextView btnCheckUpdate, @NonNull TextView btnInstall,
      @NonNull LinearLayout btnLayout, @NonNull LinearLayout downloadingLayout,
      @NonNull TextView newVersion, @NonNull ProgressBar progressBar, @NonNull TextView tvContent,
      @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.btnCancel = btnCancel;
    this.btnCheckUpdate = btnCheckUpdate;
    this.btnInstall = btnInstall;
    this.btnLayout = btnLayout;
    this.downloadingLayout = downloadingLayout;
    this.newVersion = newVersion;
    this.progressBar = progressBar;
    this.tvContent = tvContent;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_width and layout_height yield no LayoutParams, so
    // whichever container later takes getRoot decides its size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams; attachToParent=true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_app_upgrade, parent, false);
    // addView appends the root after the parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppUpgradeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups follow field order, so with btn_cancel and tvProgress both absent only btn_cancel is
    // reported.
    missingId: {
      id = R.id.appLogo;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when rootView is not a ViewGroup.
      ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_check_update;
      TextView btnCheckUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckUpdate == null) {
        break missingId;
      }

      id = R.id.btnInstall;
      TextView btnInstall = ViewBindings.findChildViewById(rootView, id);
      if (btnInstall == null) {
        break missingId;
      }

      id = R.id.btnLayout;
      LinearLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.downloadingLayout;
      LinearLayout downloadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadingLayout == null) {
        break missingId;
      }

      id = R.id.newVersion;
      TextView newVersion = ViewBindings.findChildViewById(rootView, id);
      if (newVersion == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all ten lookups succeed, so a root of another type
      // fails here with ClassCastException rather than the missing-view message.
      return new ActivityAppUpgradeBinding((FrameLayout) rootView, appLogo, btnCancel,
          btnCheckUpdate, btnInstall, btnLayout, downloadingLayout, newVersion, progressBar,
          tvContent, tvProgress);
    }
    // getResourceName gives the full package:id/name form, such as one ending in id/btnInstall, so
    // the message names the layout id rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
