/*
 * Binds the activity_lottery layout to a list, two text views and two plain views under a
 * ConstraintLayout root. inflate builds the tree and calls bind, which finds the five views in
 * order and constructs the instance only when all are present. Unlike the other screens bound
 * here, no title bar is looked up.
 */
package com.bririvan.blindbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bririvan.blindbox.R;

public final class ActivityLotteryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView num;

  @NonNull
  public final TextView start;

  /**
   * tag and tag1 are typed as plain View, so their lookups accept any view class the layout uses
   * for those ids.
   */
  @NonNull
  public final View tag;

  @NonNull
  public final View tag1;

  private ActivityLotteryBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView list,
      @NonNull TextView num, @NonNull TextView start, @NonNull View tag, @NonNull View tag1) {
    this.rootView = rootView;
    this.list = list;
    this.num = num;
    this.start = start;
    this.tag = tag;
    this.tag1 = tag1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLotteryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLotteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching is the separate addView
    // step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_lottery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLotteryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.num;
      TextView num = ViewBindings.findChildViewById(rootView, id);
      if (num == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.tag;
      View tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      // tag1 is the last lookup, so it is reported missing only when list, num, start and tag were
      // all found first.
      id = R.id.tag1;
      View tag1 = ViewBindings.findChildViewById(rootView, id);
      if (tag1 == null) {
        break missingId;
      }

      return new ActivityLotteryBinding((ConstraintLayout) rootView, list, num, start, tag, tag1);
    }
    // getResourceName turns the stored int id into its package:type/entry name for the message,
    // and the thrown type is NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
