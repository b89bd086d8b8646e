/*
 * Gives typed access to one onlookers prize row: picture, grade icon, price and content text on a
 * LinearLayout root. Both inflate overloads end in bind, which looks up content, grade, img and
 * price in that order. It throws NullPointerException naming the first id it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bririvan.blindbox.R;

/**
 * Binding for adapter_onlookers_box1, one prize row of the onlookers screen.
 */
public final class AdapterOnlookersBox1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  /**
   * An ImageView, so the grade is shown as an image, not as text.
   */
  @NonNull
  public final ImageView grade;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView price;

  private AdapterOnlookersBox1Binding(@NonNull LinearLayout rootView, @NonNull TextView content,
      @NonNull ImageView grade, @NonNull ImageView img, @NonNull TextView price) {
    this.rootView = rootView;
    this.content = content;
    this.grade = grade;
    this.img = img;
    this.price = price;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterOnlookersBox1Binding inflate(@NonNull LayoutInflater inflater) {
    // Gives a root with no LayoutParams, so a RecyclerView row built this way takes the layout
    // manager's defaults instead of the layout's own width.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterOnlookersBox1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams; attachToParent=true needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_onlookers_box1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding wraps the same root that was inflated, so getRoot() is the view added to parent
    // when attaching.
    return bind(root);
  }

  @NonNull
  public static AdapterOnlookersBox1Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.content;
      // content is the first id tried, so it is the one named when it and any later view are
      // missing.
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.grade;
      ImageView grade = ViewBindings.findChildViewById(rootView, id);
      if (grade == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after every lookup passes, so a wrong root type ends in
      // ClassCastException here.
      return new AdapterOnlookersBox1Binding((LinearLayout) rootView, content, grade, img, price);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
