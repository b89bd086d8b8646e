/*
 * Binds the activity_invite_politely layout: a LinearLayout root holding an invite button, three
 * help text views, three images, a list, rule text, four LinearLayout containers, a tag text, a
 * plain view and the included title bar. inflate creates the tree and always ends in bind, which
 * finds the sixteen views beneath the root in a fixed order and passes them by position to the
 * private constructor. Any missing view stops the chain and raises a NullPointerException naming
 * it, so a partly built binding never exists.
 */
package com.bririvan.blindbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bririvan.blindbox.R;

public final class ActivityInvitePolitelyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView btnInvite;

  @NonNull
  public final AppCompatTextView help30;

  @NonNull
  public final AppCompatTextView help60;

  @NonNull
  public final AppCompatTextView help90;

  @NonNull
  public final AppCompatImageView img1288;

  @NonNull
  public final AppCompatImageView img666;

  @NonNull
  public final AppCompatImageView img888;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView ruleContent;

  @NonNull
  public final LinearLayout tabAwardHistory;

  @NonNull
  public final LinearLayout tabInviteHistory;

  @NonNull
  public final LinearLayout tabInviteRule;

  @NonNull
  public final LinearLayout tabLayout;

  @NonNull
  public final TextView tag;

  @NonNull
  public final LayoutTitleBinding top;

  /**
   * viewTag is typed as plain View, so the layout may use any view class for view_tag without
   * breaking the lookup.
   */
  @NonNull
  public final View viewTag;

  /**
   * Arguments are positional, and several share a type: four AppCompatTextView, three
   * AppCompatImageView and four LinearLayout. Reordering them still compiles but stores views in
   * the wrong fields, so this list and the call in bind must change together.
   */
  private ActivityInvitePolitelyBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView btnInvite, @NonNull AppCompatTextView help30,
      @NonNull AppCompatTextView help60, @NonNull AppCompatTextView help90,
      @NonNull AppCompatImageView img1288, @NonNull AppCompatImageView img666,
      @NonNull AppCompatImageView img888, @NonNull RecyclerView list,
      @NonNull TextView ruleContent, @NonNull LinearLayout tabAwardHistory,
      @NonNull LinearLayout tabInviteHistory, @NonNull LinearLayout tabInviteRule,
      @NonNull LinearLayout tabLayout, @NonNull TextView tag, @NonNull LayoutTitleBinding top,
      @NonNull View viewTag) {
    this.rootView = rootView;
    this.btnInvite = btnInvite;
    this.help30 = help30;
    this.help60 = help60;
    this.help90 = help90;
    this.img1288 = img1288;
    this.img666 = img666;
    this.img888 = img888;
    this.list = list;
    this.ruleContent = ruleContent;
    this.tabAwardHistory = tabAwardHistory;
    this.tabInviteHistory = tabInviteHistory;
    this.tabInviteRule = tabInviteRule;
    this.tabLayout = tabLayout;
    this.tag = tag;
    this.top = top;
    this.viewTag = viewTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInvitePolitelyBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root gets no layout params from a
    // parent and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInvitePolitelyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the root take layout params from the
    // parent, and the addView below is the only attach step. A null parent with attachToParent
    // true throws there.
    View root = inflater.inflate(R.layout.activity_invite_politely, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInvitePolitelyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnInvite;
      AppCompatTextView btnInvite = ViewBindings.findChildViewById(rootView, id);
      if (btnInvite == null) {
        break missingId;
      }

      // The help ids carry underscores (help_30) while the fields drop them (help30), and each
      // lookup must use the id spelling.
      id = R.id.help_30;
      AppCompatTextView help30 = ViewBindings.findChildViewById(rootView, id);
      if (help30 == null) {
        break missingId;
      }

      id = R.id.help_60;
      AppCompatTextView help60 = ViewBindings.findChildViewById(rootView, id);
      if (help60 == null) {
        break missingId;
      }

      id = R.id.help_90;
      AppCompatTextView help90 = ViewBindings.findChildViewById(rootView, id);
      if (help90 == null) {
        break missingId;
      }

      // Each lookup assigns id before searching. For example, if both help_60 and img888 are
      // absent, the chain breaks at help_60 and the message names that id, not img888.
      id = R.id.img1288;
      AppCompatImageView img1288 = ViewBindings.findChildViewById(rootView, id);
      if (img1288 == null) {
        break missingId;
      }

      id = R.id.img666;
      AppCompatImageView img666 = ViewBindings.findChildViewById(rootView, id);
      if (img666 == null) {
        break missingId;
      }

      id = R.id.img888;
      AppCompatImageView img888 = ViewBindings.findChildViewById(rootView, id);
      if (img888 == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.rule_content;
      TextView ruleContent = ViewBindings.findChildViewById(rootView, id);
      if (ruleContent == null) {
        break missingId;
      }

      id = R.id.tabAwardHistory;
      LinearLayout tabAwardHistory = ViewBindings.findChildViewById(rootView, id);
      if (tabAwardHistory == null) {
        break missingId;
      }

      id = R.id.tabInviteHistory;
      LinearLayout tabInviteHistory = ViewBindings.findChildViewById(rootView, id);
      if (tabInviteHistory == null) {
        break missingId;
      }

      id = R.id.tabInviteRule;
      LinearLayout tabInviteRule = ViewBindings.findChildViewById(rootView, id);
      if (tabInviteRule == null) {
        break missingId;
      }

      // All four LinearLayout lookups share one type, so swapping two of these ids would still
      // bind and would only show up as wrong behaviour at run time.
      id = R.id.tab_layout;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.top;
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }
      // top is found as a plain View and then wrapped by LayoutTitleBinding.bind, and that wrapper
      // is what the top field stores.
      LayoutTitleBinding binding_top = LayoutTitleBinding.bind(top);

      id = R.id.view_tag;
      View viewTag = ViewBindings.findChildViewById(rootView, id);
      if (viewTag == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout runs only after all sixteen lookups succeed. A root
      // of another class throws ClassCastException instead of the missing-view message.
      return new ActivityInvitePolitelyBinding((LinearLayout) rootView, btnInvite, help30, help60,
          help90, img1288, img666, img888, list, ruleContent, tabAwardHistory, tabInviteHistory,
          tabInviteRule, tabLayout, tag, binding_top, viewTag);
    }
    // getResourceName returns the package:type/entry form of the id that failed, and that is what
    // the message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
