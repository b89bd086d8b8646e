/*
 * Binds the item_box_detail_banner layout, a LinearLayout holding a com.youth.banner Banner and an
 * image, to two typed fields. inflate builds the tree and hands its root to bind. bind looks up
 * banner and then open beneath the root, and throws with the resource name of the first one
 * missing.
 */
package com.bririvan.blindbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bririvan.blindbox.R;
import com.youth.banner.Banner;

public final class ItemBoxDetailBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the library's Banner; bind's lookup throws ClassCastException if the view with this
   * id has some other class.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final AppCompatImageView open;

  private ItemBoxDetailBannerBinding(@NonNull LinearLayout rootView, @NonNull Banner banner,
      @NonNull AppCompatImageView open) {
    this.rootView = rootView;
    this.banner = banner;
    this.open = open;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBoxDetailBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes unapplied until the view is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBoxDetailBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's root, not the parent, so bind receives the
    // LinearLayout it casts.
    View root = inflater.inflate(R.layout.item_box_detail_banner, parent, false);
    // A true flag requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBoxDetailBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // banner is checked before open, so when both are missing the message names banner, and open
      // is never searched.
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.open;
      AppCompatImageView open = ViewBindings.findChildViewById(rootView, id);
      if (open == null) {
        break missingId;
      }

      // Reached only when both views were found; the cast requires the layout's top element to be
      // a LinearLayout.
      return new ItemBoxDetailBannerBinding((LinearLayout) rootView, banner, open);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
