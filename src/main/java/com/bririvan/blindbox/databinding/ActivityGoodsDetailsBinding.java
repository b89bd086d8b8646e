/*
 * Binds the activity_goods_details layout. inflate builds the tree and calls bind, which looks up
 * the title image, list, name and price text views and the included title bar, then stores them in
 * public final fields. The constructor is private and is called only from bind, so every field is
 * non-null once an instance exists.
 */
package com.bririvan.blindbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bririvan.blindbox.R;

public final class ActivityGoodsDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgTitle;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView price;

  @NonNull
  public final LayoutTitleBinding top;

  private ActivityGoodsDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgTitle, @NonNull RecyclerView list, @NonNull TextView name,
      @NonNull TextView price, @NonNull LayoutTitleBinding top) {
    this.rootView = rootView;
    this.imgTitle = imgTitle;
    this.list = list;
    this.name = name;
    this.price = price;
    this.top = top;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoodsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoodsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then adding the view by hand keeps a single return
    // path through bind. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_goods_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoodsDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss. If both img_title and price are
      // absent, the exception names img_title.
      id = R.id.img_title;
      ImageView imgTitle = ViewBindings.findChildViewById(rootView, id);
      if (imgTitle == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.top;
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }
      // The included title bar view is wrapped by LayoutTitleBinding.bind, and the top field holds
      // that wrapper, not the raw view.
      LayoutTitleBinding binding_top = LayoutTitleBinding.bind(top);

      return new ActivityGoodsDetailsBinding((LinearLayout) rootView, imgTitle, list, name, price,
          binding_top);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the layout
    // id that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
