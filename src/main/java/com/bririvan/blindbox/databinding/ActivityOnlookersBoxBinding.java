/*
 * Binds the activity_onlookers_box layout, a ConstraintLayout root, so callers reach its two
 * RecyclerViews, image, two text views and title include through typed fields. inflate creates the
 * tree from the layout resource and hands it to bind, which checks gif_list, img, list, open_box,
 * top and turn_on in that order. The first absent id is named in a NullPointerException, and only
 * a fully resolved set of views reaches the private constructor.
 */
package com.bririvan.blindbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bririvan.blindbox.R;

/**
 * Binding for activity_onlookers_box. top holds the included title layout as a nested binding; the
 * other five fields are plain views, all required.
 */
public final class ActivityOnlookersBoxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView gifList;

  @NonNull
  public final ImageView img;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final AppCompatTextView openBox;

  @NonNull
  public final LayoutTitleBinding top;

  @NonNull
  public final AppCompatTextView turnOn;

  /**
   * gifList and list are both RecyclerViews, and openBox and turnOn are both AppCompatTextViews,
   * so their positions must match the call in bind.
   */
  private ActivityOnlookersBoxBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView gifList, @NonNull ImageView img, @NonNull RecyclerView list,
      @NonNull AppCompatTextView openBox, @NonNull LayoutTitleBinding top,
      @NonNull AppCompatTextView turnOn) {
    this.rootView = rootView;
    this.gifList = gifList;
    this.img = img;
    this.list = list;
    this.openBox = openBox;
    this.top = top;
    this.turnOn = turnOn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnlookersBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnlookersBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the root is returned detached. With true, a non-null parent is
    // required for addView.
    View root = inflater.inflate(R.layout.activity_onlookers_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnlookersBoxBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.gif_list;
      RecyclerView gifList = ViewBindings.findChildViewById(rootView, id);
      if (gifList == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.open_box;
      AppCompatTextView openBox = ViewBindings.findChildViewById(rootView, id);
      if (openBox == null) {
        break missingId;
      }

      id = R.id.top;
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }
      // The include is wrapped right after it is found, while id still holds R.id.top; turn_on is
      // checked only afterwards.
      LayoutTitleBinding binding_top = LayoutTitleBinding.bind(top);

      id = R.id.turn_on;
      AppCompatTextView turnOn = ViewBindings.findChildViewById(rootView, id);
      if (turnOn == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new ActivityOnlookersBoxBinding((ConstraintLayout) rootView, gifList, img, list,
          openBox, binding_top, turnOn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported; any later ids stay unchecked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
