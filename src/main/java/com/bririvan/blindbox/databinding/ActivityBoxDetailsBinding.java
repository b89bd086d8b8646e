/*
 * Gives typed access to the box-details screen: a prize RecyclerView, the open button and the
 * included title bar. The title bar is wrapped in its own LayoutTitleBinding, so its back button
 * and title text are reached through boxDetailsTitle. Both inflate overloads end in bind, which
 * needs a FrameLayout root and throws NullPointerException naming the first id it cannot find.
 */
package com.bririvan.blindbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bririvan.blindbox.R;

/**
 * Binding for activity_box_details: title include, prize list and the open button over it.
 */
public final class ActivityBoxDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested binding rather than a View; its getRoot is the view found under box_details_title.
   */
  @NonNull
  public final LayoutTitleBinding boxDetailsTitle;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView open;

  private ActivityBoxDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutTitleBinding boxDetailsTitle, @NonNull RecyclerView list,
      @NonNull TextView open) {
    this.rootView = rootView;
    this.boxDetailsTitle = boxDetailsTitle;
    this.list = list;
    this.open = open;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBoxDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBoxDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams; attachToParent=true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_box_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBoxDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.box_details_title;
      View boxDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (boxDetailsTitle == null) {
        break missingId;
      }
      // Built before list and open are looked up, so a title bar missing back, deal or title
      // throws from LayoutTitleBinding.bind with that inner id, even when list is also absent.
      LayoutTitleBinding binding_boxDetailsTitle = LayoutTitleBinding.bind(boxDetailsTitle);

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.open;
      TextView open = ViewBindings.findChildViewById(rootView, id);
      if (open == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the FrameLayout cast then fails with
      // ClassCastException if the layout's root is another type.
      return new ActivityBoxDetailsBinding((FrameLayout) rootView, binding_boxDetailsTitle, list,
          open);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
