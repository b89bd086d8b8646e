/*
 * Binds the dialog_choice_address layout, whose root is a LinearLayout, and exposes seven child
 * views through final fields. inflate inflates the layout and calls bind. bind resolves every
 * child in a fixed order and either returns a complete binding or throws, naming the first missing
 * ID. Field types follow this layout only. cancle is an image view here, although the same ID name
 * is a text view in other layouts.
 */
package com.bririvan.blindbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bririvan.blindbox.R;

public final class DialogChoiceAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView add;

  @NonNull
  public final AppCompatEditText appCompatEditText2;

  @NonNull
  public final AppCompatImageView cancle;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView ship;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView tag1;

  private DialogChoiceAddressBinding(@NonNull LinearLayout rootView, @NonNull TextView add,
      @NonNull AppCompatEditText appCompatEditText2, @NonNull AppCompatImageView cancle,
      @NonNull RecyclerView list, @NonNull TextView ship, @NonNull TextView tag,
      @NonNull TextView tag1) {
    this.rootView = rootView;
    this.add = add;
    this.appCompatEditText2 = appCompatEditText2;
    this.cancle = cancle;
    this.list = list;
    this.ship = ship;
    this.tag = tag;
    this.tag1 = tag1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The return type is narrowed to LinearLayout, so callers get the concrete root type without
    // casting.
    return rootView;
  }

  @NonNull
  public static DialogChoiceAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment. Layout parameters from the root
    // element are therefore not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChoiceAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, which keeps the returned view equal to the layout's
    // root. Manual attachment follows and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_choice_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChoiceAddressBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break carries the missing ID out of the block. For
    // example, if list is missing, add, appCompatEditText2 and cancle have been found, and the
    // error names list without ship, tag or tag1 being checked.
    missingId: {
      id = R.id.add;
      TextView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      // The resource ID is appCompatEditText2, already in camel case, so the field name is
      // identical to it.
      id = R.id.appCompatEditText2;
      AppCompatEditText appCompatEditText2 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatEditText2 == null) {
        break missingId;
      }

      id = R.id.cancle;
      AppCompatImageView cancle = ViewBindings.findChildViewById(rootView, id);
      if (cancle == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.ship;
      TextView ship = ViewBindings.findChildViewById(rootView, id);
      if (ship == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.tag1;
      TextView tag1 = ViewBindings.findChildViewById(rootView, id);
      if (tag1 == null) {
        break missingId;
      }

      // Casting to LinearLayout matches getRoot's return type. A root of another class fails here
      // with ClassCastException even though every child was found.
      return new DialogChoiceAddressBinding((LinearLayout) rootView, add, appCompatEditText2, cancle,
          list, ship, tag, tag1);
    }
    // Only the single first missing ID is reported, resolved to its full package:type/entry
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
