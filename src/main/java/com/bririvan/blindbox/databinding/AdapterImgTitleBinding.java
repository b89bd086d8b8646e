/*
 * Gives typed access to one box-details banner page: two images and two text views on a
 * FrameLayout root. Both inflate overloads end in bind, which resolves content, img, imgs and
 * title in that order. It throws NullPointerException naming the first id it misses.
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
 * Binding for adapter_img_title, one page of the box-details banner: prize picture, rank icon,
 * price (title) and name (content).
 */
public final class AdapterImgTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView content;

  /**
   * img and imgs are separate ImageViews with separate ids, so loading a picture into one leaves
   * the other as it was.
   */
  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView imgs;

  @NonNull
  public final TextView title;

  private AdapterImgTitleBinding(@NonNull FrameLayout rootView, @NonNull TextView content,
      @NonNull ImageView img, @NonNull ImageView imgs, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.img = img;
    this.imgs = imgs;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterImgTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterImgTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams; attachToParent=true needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_img_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterImgTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in alphabetical id order (content, img, imgs, title), so with img and title
      // both absent the message names img.
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.imgs;
      ImageView imgs = ViewBindings.findChildViewById(rootView, id);
      if (imgs == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only with all four views non-null; the FrameLayout cast then fails with
      // ClassCastException if the layout's root is another type.
      return new AdapterImgTitleBinding((FrameLayout) rootView, content, img, imgs, title);
    }
    // A null rootView also ends up here, since each lookup returns null for it, and then fails on
    // getResources with a plain NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
