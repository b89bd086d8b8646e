/*
 * Wraps the adapter_rules_item layout in an object whose final fields point directly at its child
 * views. Both inflate methods build the view tree and pass it to bind, and bind can also be called
 * on a root inflated elsewhere. bind looks up each child once, so it either returns an instance
 * with every field filled or throws.
 */
package com.bririvan.blindbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bririvan.blindbox.R;

public final class AdapterRulesItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView contentTitle;

  @NonNull
  public final ConstraintLayout item;

  @NonNull
  public final AppCompatImageView tag;

  private AdapterRulesItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content,
      @NonNull TextView contentTitle, @NonNull ConstraintLayout item,
      @NonNull AppCompatImageView tag) {
    this.rootView = rootView;
    this.content = content;
    this.contentTitle = contentTitle;
    this.item = item;
    this.tag = tag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterRulesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterRulesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned root is the layout's own root and parent only
    // supplies layout parameters. Attaching is done by hand below, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_rules_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterRulesItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it still holds the first view that was
    // not found. For example, if content is present but content_title is absent, the error names
    // content_title and tag is never looked up.
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_title;
      TextView contentTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentTitle == null) {
        break missingId;
      }

      // item is the root itself, cast instead of looked up, so it can never cause the missing-view
      // error. A root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout item = (ConstraintLayout) rootView;

      id = R.id.tag;
      AppCompatImageView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      return new AdapterRulesItemBinding((ConstraintLayout) rootView, content, contentTitle, item,
          tag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
