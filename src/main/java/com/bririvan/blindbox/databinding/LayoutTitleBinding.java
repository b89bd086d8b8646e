/*
 * Gives typed access to the shared title bar: a back image, a deal text and the title text on a
 * RelativeLayout root. Screens that include the bar build this binding through bind on the
 * included view, while inflate covers standalone use. bind throws NullPointerException naming the
 * first of back, deal and title it cannot find.
 */
package com.bririvan.blindbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bririvan.blindbox.R;

/**
 * Binding for layout_title, the title bar other layouts include. When included, the root carries
 * the include's id, so bind receives that view.
 */
public final class LayoutTitleBinding implements ViewBinding {
  /**
   * When bound through an include, this is the included view itself, so hiding getRoot() hides the
   * whole bar.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView deal;

  @NonNull
  public final TextView title;

  private LayoutTitleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull TextView deal, @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.deal = deal;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams; attachToParent=true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view holding these three ids below it; the view's own id is never checked.
   */
  @NonNull
  public static LayoutTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.deal;
      TextView deal = ViewBindings.findChildViewById(rootView, id);
      if (deal == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast needs the view passed in to be a RelativeLayout; anything else throws
      // ClassCastException after the three lookups.
      return new LayoutTitleBinding((RelativeLayout) rootView, back, deal, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
