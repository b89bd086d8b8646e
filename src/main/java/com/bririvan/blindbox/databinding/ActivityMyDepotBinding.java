/*
 * Resolves the children of the activity_my_depot layout, whose root is a LinearLayout, into typed
 * final fields. The constructor is private, so an instance comes only from inflate, which creates
 * the tree and calls bind, or from bind on an existing tree. bind checks the eleven ids in
 * alphabetical order from btnGoStore to titleBar and stops at the first one it cannot find.
 * Because every field is final, the binding keeps the views found at bind time, and a new tree
 * needs a new bind call.
 */
package com.bririvan.blindbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drake.brv.PageRefreshLayout;
import com.bririvan.blindbox.R;

/**
 * Binding for activity_my_depot. It carries two refresh containers of different types, refresh
 * (PageRefreshLayout) and refresh2 (SwipeRefreshLayout), plus the titleBar include. All ten
 * views and the include are required.
 */
public final class ActivityMyDepotBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnGoStore;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final TextView label;

  @NonNull
  public final RecyclerView notOpenList;

  @NonNull
  public final RecyclerView openedList;

  @NonNull
  public final PageRefreshLayout refresh;

  @NonNull
  public final SwipeRefreshLayout refresh2;

  @NonNull
  public final TextView score;

  @NonNull
  public final RelativeLayout tabNotOpen;

  @NonNull
  public final RelativeLayout tabOpened;

  @NonNull
  public final LayoutTitleBinding titleBar;

  /**
   * Arguments map to fields by position. Several share a type (two RecyclerViews, two
   * RelativeLayouts, four TextViews), so swapping two of them still compiles but binds the wrong
   * view.
   */
  private ActivityMyDepotBinding(@NonNull LinearLayout rootView, @NonNull TextView btnGoStore,
      @NonNull TextView emptyView, @NonNull TextView label, @NonNull RecyclerView notOpenList,
      @NonNull RecyclerView openedList, @NonNull PageRefreshLayout refresh,
      @NonNull SwipeRefreshLayout refresh2, @NonNull TextView score,
      @NonNull RelativeLayout tabNotOpen, @NonNull RelativeLayout tabOpened,
      @NonNull LayoutTitleBinding titleBar) {
    this.rootView = rootView;
    this.btnGoStore = btnGoStore;
    this.emptyView = emptyView;
    this.label = label;
    this.notOpenList = notOpenList;
    this.openedList = openedList;
    this.refresh = refresh;
    this.refresh2 = refresh2;
    this.score = score;
    this.tabNotOpen = tabNotOpen;
    this.tabOpened = tabOpened;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyDepotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyDepotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. With attachToParent true it must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_my_depot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyDepotBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    // Order decides the message: if both score and tabOpened are absent, score is reported, since
    // its lookup comes first and the block is left there.
    missingId: {
      // Each lookup assigns id before searching, so after a break id still holds the id that was
      // not found.
      id = R.id.btnGoStore;
      TextView btnGoStore = ViewBindings.findChildViewById(rootView, id);
      if (btnGoStore == null) {
        break missingId;
      }

      id = R.id.emptyView;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.notOpenList;
      RecyclerView notOpenList = ViewBindings.findChildViewById(rootView, id);
      if (notOpenList == null) {
        break missingId;
      }

      id = R.id.openedList;
      RecyclerView openedList = ViewBindings.findChildViewById(rootView, id);
      if (openedList == null) {
        break missingId;
      }

      id = R.id.refresh;
      PageRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.refresh2;
      SwipeRefreshLayout refresh2 = ViewBindings.findChildViewById(rootView, id);
      if (refresh2 == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.tabNotOpen;
      RelativeLayout tabNotOpen = ViewBindings.findChildViewById(rootView, id);
      if (tabNotOpen == null) {
        break missingId;
      }

      id = R.id.tabOpened;
      RelativeLayout tabOpened = ViewBindings.findChildViewById(rootView, id);
      if (tabOpened == null) {
        break missingId;
      }

      id = R.id.titleBar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // titleBar is the last lookup, so its nested binding is built only after all ten plain views
      // were found.
      LayoutTitleBinding binding_titleBar = LayoutTitleBinding.bind(titleBar);

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityMyDepotBinding((LinearLayout) rootView, btnGoStore, emptyView, label,
          notOpenList, openedList, refresh, refresh2, score, tabNotOpen, tabOpened, binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is signalled by throwing, never by returning null, which keeps the @NonNull return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
