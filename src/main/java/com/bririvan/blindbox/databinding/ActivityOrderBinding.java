/*
 * Binds the activity_order layout, a ConstraintLayout root whose views fall into a box-prefixed
 * group, a score-prefixed group and shared ones, plus an included title bar and a WebView. bind
 * resolves all 22 fields in alphabetical order of id, from all to web, and the first id not found
 * ends the block and is named in the thrown exception. inflate creates the tree from the layout
 * resource and passes it to bind, and the private constructor receives the views only after every
 * lookup has succeeded.
 */
package com.bririvan.blindbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drake.brv.PageRefreshLayout;
import com.bririvan.blindbox.R;

public final class ActivityOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView all;

  @NonNull
  public final LinearLayout boxLayout;

  @NonNull
  public final TextView boxOrder;

  @NonNull
  public final AppCompatTextView finishes;

  @NonNull
  public final AppCompatTextView invalid;

  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final RecyclerView listScore;

  @NonNull
  public final AppCompatTextView paying;

  /**
   * refresh and refreshScore are both PageRefreshLayout, as list and listScore are both
   * RecyclerView; within each pair only the id tells them apart.
   */
  @NonNull
  public final PageRefreshLayout refresh;

  @NonNull
  public final PageRefreshLayout refreshScore;

  @NonNull
  public final AppCompatTextView scoreAll;

  @NonNull
  public final AppCompatTextView scoreCancle;

  @NonNull
  public final AppCompatTextView scoreFinish;

  @NonNull
  public final LinearLayout scoreLayout;

  @NonNull
  public final AppCompatTextView scoreNotShip;

  @NonNull
  public final TextView scoreOrder;

  @NonNull
  public final AppCompatTextView scoreShiping;

  @NonNull
  public final View tag1;

  @NonNull
  public final View tag2;

  @NonNull
  public final LayoutTitleBinding top;

  @NonNull
  public final WebView web;

  /**
   * The 23 parameters are stored by position. Many share a type (nine are AppCompatTextView), so a
   * swapped argument in the call from bind compiles but binds the wrong view.
   */
  private ActivityOrderBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView all,
      @NonNull LinearLayout boxLayout, @NonNull TextView boxOrder,
      @NonNull AppCompatTextView finishes, @NonNull AppCompatTextView invalid, @NonNull View line,
      @NonNull RecyclerView list, @NonNull RecyclerView listScore, @NonNull AppCompatTextView paying,
      @NonNull PageRefreshLayout refresh, @NonNull PageRefreshLayout refreshScore,
      @NonNull AppCompatTextView scoreAll, @NonNull AppCompatTextView scoreCancle,
      @NonNull AppCompatTextView scoreFinish, @NonNull LinearLayout scoreLayout,
      @NonNull AppCompatTextView scoreNotShip, @NonNull TextView scoreOrder,
      @NonNull AppCompatTextView scoreShiping, @NonNull View tag1, @NonNull View tag2,
      @NonNull LayoutTitleBinding top, @NonNull WebView web) {
    // Fields are final and set only here, so the binding keeps these exact view objects for its
    // lifetime.
    this.rootView = rootView;
    this.all = all;
    this.boxLayout = boxLayout;
    this.boxOrder = boxOrder;
    this.finishes = finishes;
    this.invalid = invalid;
    this.line = line;
    this.list = list;
    this.listScore = listScore;
    this.paying = paying;
    this.refresh = refresh;
    this.refreshScore = refreshScore;
    this.scoreAll = scoreAll;
    this.scoreCancle = scoreCancle;
    this.scoreFinish = scoreFinish;
    this.scoreLayout = scoreLayout;
    this.scoreNotShip = scoreNotShip;
    this.scoreOrder = scoreOrder;
    this.scoreShiping = scoreShiping;
    this.tag1 = tag1;
    this.tag2 = tag2;
    this.top = top;
    this.web = web;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout passed to bind, typed narrower than the View the interface
    // declares.
    return rootView;
  }

  @NonNull
  public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and its layout params are not generated for
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root gets layout params suited to it. With attachToParent
    // true it must be non-null, because addView runs on it directly.
    View root = inflater.inflate(R.layout.activity_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    // Example: if both paying and web are absent, the block is left at paying, the ninth lookup.
    // web is never searched, so only paying is reported.
    missingId: {
      id = R.id.all;
      // findChildViewById is generic, so the declared local type acts as a cast. A view with this
      // id but another class throws ClassCastException here instead of taking the missing-id path.
      AppCompatTextView all = ViewBindings.findChildViewById(rootView, id);
      if (all == null) {
        break missingId;
      }

      id = R.id.box_layout;
      LinearLayout boxLayout = ViewBindings.findChildViewById(rootView, id);
      if (boxLayout == null) {
        break missingId;
      }

      id = R.id.box_order;
      TextView boxOrder = ViewBindings.findChildViewById(rootView, id);
      if (boxOrder == null) {
        break missingId;
      }

      id = R.id.finishes;
      AppCompatTextView finishes = ViewBindings.findChildViewById(rootView, id);
      if (finishes == null) {
        break missingId;
      }

      id = R.id.invalid;
      AppCompatTextView invalid = ViewBindings.findChildViewById(rootView, id);
      if (invalid == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.list_score;
      RecyclerView listScore = ViewBindings.findChildViewById(rootView, id);
      if (listScore == null) {
        break missingId;
      }

      id = R.id.paying;
      AppCompatTextView paying = ViewBindings.findChildViewById(rootView, id);
      if (paying == null) {
        break missingId;
      }

      id = R.id.refresh;
      PageRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.refresh_score;
      PageRefreshLayout refreshScore = ViewBindings.findChildViewById(rootView, id);
      if (refreshScore == null) {
        break missingId;
      }

      id = R.id.score_all;
      AppCompatTextView scoreAll = ViewBindings.findChildViewById(rootView, id);
      if (scoreAll == null) {
        break missingId;
      }

      id = R.id.score_cancle;
      AppCompatTextView scoreCancle = ViewBindings.findChildViewById(rootView, id);
      if (scoreCancle == null) {
        break missingId;
      }

      id = R.id.score_finish;
      AppCompatTextView scoreFinish = ViewBindings.findChildViewById(rootView, id);
      if (scoreFinish == null) {
        break missingId;
      }

      id = R.id.score_layout;
      LinearLayout scoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreLayout == null) {
        break missingId;
      }

      id = R.id.score_not_ship;
      AppCompatTextView scoreNotShip = ViewBindings.findChildViewById(rootView, id);
      if (scoreNotShip == null) {
        break missingId;
      }

      id = R.id.score_order;
      TextView scoreOrder = ViewBindings.findChildViewById(rootView, id);
      if (scoreOrder == null) {
        break missingId;
      }

      id = R.id.score_shiping;
      AppCompatTextView scoreShiping = ViewBindings.findChildViewById(rootView, id);
      if (scoreShiping == null) {
        break missingId;
      }

      // Declared as plain View, tag1, tag2 and line accept any view class that carries these ids.
      id = R.id.tag1;
      View tag1 = ViewBindings.findChildViewById(rootView, id);
      if (tag1 == null) {
        break missingId;
      }

      id = R.id.tag2;
      View tag2 = ViewBindings.findChildViewById(rootView, id);
      if (tag2 == null) {
        break missingId;
      }

      id = R.id.top;
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }
      // The include is wrapped immediately, before web is looked up, and is stored as a
      // LayoutTitleBinding rather than as the raw View.
      LayoutTitleBinding binding_top = LayoutTitleBinding.bind(top);

      // web is the last lookup. When it is missing, every other view has already been found, yet
      // the whole bind still fails.
      id = R.id.web;
      WebView web = ViewBindings.findChildViewById(rootView, id);
      if (web == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, with binding_top between tag2 and web,
      // and the root cast needs a ConstraintLayout.
      return new ActivityOrderBinding((ConstraintLayout) rootView, all, boxLayout, boxOrder,
          finishes, invalid, line, list, listScore, paying, refresh, refreshScore, scoreAll,
          scoreCancle, scoreFinish, scoreLayout, scoreNotShip, scoreOrder, scoreShiping, tag1, tag2,
          binding_top, web);
    }
    // getResourceName returns the package:type/name form. A missing web view is reported as
    // "Missing required view with ID: com.bririvan.blindbox:id/web".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
