/*
 * Binds the activity_help layout, whose root is a RelativeLayout, to typed fields: a header image,
 * two RecyclerViews, an online service text view and the included title bar. inflate creates the
 * view tree and ends in bind, which finds each view beneath the root. The instance is built only
 * when all five are present; otherwise bind throws with the missing id's name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bririvan.blindbox.R;

public final class ActivityHelpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView headImg;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView onlineService;

  @NonNull
  public final LayoutTitleBinding top;

  /**
   * typeList is looked up from the snake_case id type_list, while headImg and onlineService use
   * camelCase ids. Renaming an id in the layout means changing the matching lookup in bind.
   */
  @NonNull
  public final RecyclerView typeList;

  private ActivityHelpBinding(@NonNull RelativeLayout rootView, @NonNull ImageView headImg,
      @NonNull RecyclerView list, @NonNull TextView onlineService,
      @NonNull LayoutTitleBinding top, @NonNull RecyclerView typeList) {
    this.rootView = rootView;
    this.headImg = headImg;
    this.list = list;
    this.onlineService = onlineService;
    this.top = top;
    this.typeList = typeList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_help, parent, false);
    // Attaching happens after inflation rather than through the inflater, so a null parent with
    // attachToParent true ends in a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.headImg;
      ImageView headImg = ViewBindings.findChildViewById(rootView, id);
      if (headImg == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.onlineService;
      TextView onlineService = ViewBindings.findChildViewById(rootView, id);
      if (onlineService == null) {
        break missingId;
      }

      id = R.id.top;
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }
      LayoutTitleBinding binding_top = LayoutTitleBinding.bind(top);

      id = R.id.type_list;
      RecyclerView typeList = ViewBindings.findChildViewById(rootView, id);
      if (typeList == null) {
        break missingId;
      }

      // The RelativeLayout cast is reached only after every lookup has succeeded, so a root of
      // another class raises ClassCastException rather than the missing-view exception.
      return new ActivityHelpBinding((RelativeLayout) rootView, headImg, list, onlineService,
          binding_top, typeList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
