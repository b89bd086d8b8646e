/*
 * Binds the dialog_agree layout and exposes its seven child views and its ConstraintLayout root
 * through final fields. inflate builds the view tree and hands it to bind. bind searches the root
 * for each ID in a fixed order. It either returns an instance with every field set or throws an
 * exception that names the first ID it could not find.
 */
package com.bririvan.blindbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bririvan.blindbox.R;

public final class DialogAgreeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView agree;

  @NonNull
  public final TextView agreeContent;

  @NonNull
  public final AppCompatCheckBox check;

  @NonNull
  public final AppCompatTextView notAgree;

  @NonNull
  public final AppCompatTextView scoll;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final View view9;

  private DialogAgreeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView agree, @NonNull TextView agreeContent,
      @NonNull AppCompatCheckBox check, @NonNull AppCompatTextView notAgree,
      @NonNull AppCompatTextView scoll, @NonNull AppCompatTextView title, @NonNull View view9) {
    this.rootView = rootView;
    this.agree = agree;
    this.agreeContent = agreeContent;
    this.check = check;
    this.notAgree = notAgree;
    this.scoll = scoll;
    this.title = title;
    this.view9 = view9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAgreeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes from the layout file are ignored, because
    // there is no container to build layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAgreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the dialog's own root is returned rather than parent. If
    // attachToParent is true and parent is null, parent.addView below throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_agree, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAgreeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order agree, agree_content, check, not_agree, scoll, title, view9. The
    // first null stops the sequence with id still set to that entry. If both check and title were
    // absent, the message would name only check.
    missingId: {
      id = R.id.agree;
      AppCompatTextView agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.agree_content;
      TextView agreeContent = ViewBindings.findChildViewById(rootView, id);
      if (agreeContent == null) {
        break missingId;
      }

      id = R.id.check;
      AppCompatCheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.not_agree;
      AppCompatTextView notAgree = ViewBindings.findChildViewById(rootView, id);
      if (notAgree == null) {
        break missingId;
      }

      id = R.id.scoll;
      AppCompatTextView scoll = ViewBindings.findChildViewById(rootView, id);
      if (scoll == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view9;
      View view9 = ViewBindings.findChildViewById(rootView, id);
      if (view9 == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The cast still requires the layout's top
      // element to be a ConstraintLayout.
      return new DialogAgreeBinding((ConstraintLayout) rootView, agree, agreeContent, check,
          notAgree, scoll, title, view9);
    }
    // getResourceName turns the integer ID into its package:type/entry form, so the message ends
    // with something like id/view9 instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
