/*
 * Binds the activity_more_box layout, exposing a Spinner, a RecyclerView, a PageRefreshLayout and
 * an included title layout wrapped in its own LayoutTitleBinding. The inflate overloads only
 * create the tree and defer to bind, so both paths go through the same checks. bind looks the ids
 * up in the order desc, list, more_box_title, refresh, and the first one not found is the one
 * named in the thrown exception.
 */
package com.bririvan.blindbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drake.brv.PageRefreshLayout;
import com.bririvan.blindbox.R;

public final class ActivityMoreBoxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Spinner desc;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LayoutTitleBinding moreBoxTitle;

  @NonNull
  public final PageRefreshLayout refresh;

  private ActivityMoreBoxBinding(@NonNull ConstraintLayout rootView, @NonNull Spinner desc,
      @NonNull RecyclerView list, @NonNull LayoutTitleBinding moreBoxTitle,
      @NonNull PageRefreshLayout refresh) {
    this.rootView = rootView;
    this.desc = desc;
    this.list = list;
    this.moreBoxTitle = moreBoxTitle;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoreBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and without layout params generated for any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_more_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoreBoxBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.desc;
      Spinner desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.more_box_title;
      View moreBoxTitle = ViewBindings.findChildViewById(rootView, id);
      if (moreBoxTitle == null) {
        break missingId;
      }
      // The include's root is wrapped here, before refresh is looked up, so
      // LayoutTitleBinding.bind runs even when the refresh lookup then fails.
      LayoutTitleBinding binding_moreBoxTitle = LayoutTitleBinding.bind(moreBoxTitle);

      id = R.id.refresh;
      PageRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, and the include is stored as its binding rather
      // than as its raw View.
      return new ActivityMoreBoxBinding((ConstraintLayout) rootView, desc, list,
          binding_moreBoxTitle, refresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
