/*
 * Binds the dialog_cancle_reason layout and holds its eight child views and its ConstraintLayout
 * root in final fields. Callers either inflate through this class or pass an existing root to
 * bind. bind resolves the children in declaration order and returns a fully populated binding, or
 * throws NullPointerException naming the first ID that has no matching view. Each field's declared
 * type must match the view class in the layout. A mismatch surfaces as a ClassCastException during
 * bind, not later.
 */
package com.bririvan.blindbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bririvan.blindbox.R;

public final class DialogCancleReasonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView cancle;

  @NonNull
  public final AppCompatCheckBox check;

  @NonNull
  public final AppCompatEditText content;

  @NonNull
  public final AppCompatTextView notice;

  @NonNull
  public final AppCompatTextView other;

  @NonNull
  public final RecyclerView reasonList;

  @NonNull
  public final AppCompatTextView sure;

  @NonNull
  public final AppCompatTextView title;

  private DialogCancleReasonBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView cancle, @NonNull AppCompatCheckBox check,
      @NonNull AppCompatEditText content, @NonNull AppCompatTextView notice,
      @NonNull AppCompatTextView other, @NonNull RecyclerView reasonList,
      @NonNull AppCompatTextView sure, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.cancle = cancle;
    this.check = check;
    this.content = content;
    this.notice = notice;
    this.other = other;
    this.reasonList = reasonList;
    this.sure = sure;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCancleReasonBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root's layout_* attributes from the
    // layout file are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCancleReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflated root, not parent, is what bind receives.
    // parent must be non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.dialog_cancle_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCancleReasonBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so a break leaves id naming the failed view. For example, if
    // reason_list is absent, cancle through other have already been found, sure and title are
    // skipped, and the message names reason_list.
    missingId: {
      id = R.id.cancle;
      AppCompatTextView cancle = ViewBindings.findChildViewById(rootView, id);
      if (cancle == null) {
        break missingId;
      }

      id = R.id.check;
      AppCompatCheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.content;
      // findChildViewById is generic, so the assignment casts the found view. A view with ID
      // content that is not an AppCompatEditText throws ClassCastException here instead of
      // breaking out.
      AppCompatEditText content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.notice;
      AppCompatTextView notice = ViewBindings.findChildViewById(rootView, id);
      if (notice == null) {
        break missingId;
      }

      id = R.id.other;
      AppCompatTextView other = ViewBindings.findChildViewById(rootView, id);
      if (other == null) {
        break missingId;
      }

      id = R.id.reason_list;
      // The RecyclerView is only located. This binding sets no adapter or layout manager on it.
      RecyclerView reasonList = ViewBindings.findChildViewById(rootView, id);
      if (reasonList == null) {
        break missingId;
      }

      id = R.id.sure;
      AppCompatTextView sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast assumes a ConstraintLayout top element.
      return new DialogCancleReasonBinding((ConstraintLayout) rootView, cancle, check, content,
          notice, other, reasonList, sure, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
