/*
 * Gives typed access to one home-banner page: an image and two text views on a FrameLayout root.
 * Both inflate overloads end in bind, which finds hands, img and theme_2 by id and throws
 * NullPointerException naming the first one it misses.
 */
package com.bririvan.blindbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bririvan.blindbox.R;

/**
 * Binding for adapter_home_banner, one page of the home banner. The root fills the pager, as
 * ViewPager2 requires.
 */
public final class AdapterHomeBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView hands;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView theme2;

  private AdapterHomeBannerBinding(@NonNull FrameLayout rootView, @NonNull TextView hands,
      @NonNull ImageView img, @NonNull TextView theme2) {
    this.rootView = rootView;
    this.hands = hands;
    this.img = img;
    this.theme2 = theme2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterHomeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's match_parent is lost and RecyclerView gives the page default
    // wrap_content params, which ViewPager2 rejects. Pages therefore need the three-argument form,
    // with the parent passed to onCreateViewHolder.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterHomeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams; attachToParent=true needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_home_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterHomeBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.hands;
      // hands is looked up first, so it is the id reported whenever it is among several missing
      // views.
      TextView hands = ViewBindings.findChildViewById(rootView, id);
      if (hands == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // The layout id is theme_2, while the field and local drop the underscore.
      id = R.id.theme_2;
      TextView theme2 = ViewBindings.findChildViewById(rootView, id);
      if (theme2 == null) {
        break missingId;
      }

      // Built only after all three views are found; the FrameLayout cast fails with
      // ClassCastException for any other root type.
      return new AdapterHomeBannerBinding((FrameLayout) rootView, hands, img, theme2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
