/*
 * Binds the item_box_detail_type layout, a LinearLayout wrapping one RecyclerView, to the
 * ranksList field. inflate creates the tree from the layout and then calls bind. bind finds the
 * list beneath the root or throws a NullPointerException naming the missing id.
 */
package com.bririvan.blindbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bririvan.blindbox.R;

public final class ItemBoxDetailTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView ranksList;

  /**
   * Private, so instances come only from bind after ranks_list was found.
   */
  private ItemBoxDetailTypeBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView ranksList) {
    this.rootView = rootView;
    this.ranksList = ranksList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBoxDetailTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied until the view is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBoxDetailTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout's own root rather than the parent, which is the view that bind
    // casts to LinearLayout.
    View root = inflater.inflate(R.layout.item_box_detail_type, parent, false);
    // When the flag is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBoxDetailTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ranks_list;
      RecyclerView ranksList = ViewBindings.findChildViewById(rootView, id);
      if (ranksList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new ItemBoxDetailTypeBinding((LinearLayout) rootView, ranksList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
