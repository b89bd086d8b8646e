/*
 * Binds the activity_redeem layout, whose root is a LinearLayout, to five fields: an EditText, a
 * RecyclerView, a PageRefreshLayout, a nested LayoutTitleBinding for the top include and a
 * TextView. inflate leaves attaching to parent as an explicit step and then calls bind. bind
 * resolves the five ids in a fixed order and throws on the first that is absent.
 */
package com.bririvan.blindbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drake.brv.PageRefreshLayout;
import com.bririvan.blindbox.R;

public final class ActivityRedeemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etRedeem;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final PageRefreshLayout refresh;

  @NonNull
  public final LayoutTitleBinding top;

  @NonNull
  public final TextView tvReceive;

  private ActivityRedeemBinding(@NonNull LinearLayout rootView, @NonNull EditText etRedeem,
      @NonNull RecyclerView list, @NonNull PageRefreshLayout refresh,
      @NonNull LayoutTitleBinding top, @NonNull TextView tvReceive) {
    this.rootView = rootView;
    this.etRedeem = etRedeem;
    this.list = list;
    this.refresh = refresh;
    this.top = top;
    this.tvReceive = tvReceive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRedeemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRedeemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means root is the inflated layout itself, which is what bind expects.
    // Attaching happens below only when requested and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_redeem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRedeemBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so the error path after the block knows which one failed.
    int id;
    missingId: {
      id = R.id.etRedeem;
      EditText etRedeem = ViewBindings.findChildViewById(rootView, id);
      if (etRedeem == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.refresh;
      PageRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.top;
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }
      // Built before tvReceive is checked, so if tvReceive is missing this nested binding is
      // thrown away along with the rest.
      LayoutTitleBinding binding_top = LayoutTitleBinding.bind(top);

      id = R.id.tvReceive;
      TextView tvReceive = ViewBindings.findChildViewById(rootView, id);
      if (tvReceive == null) {
        break missingId;
      }

      return new ActivityRedeemBinding((LinearLayout) rootView, etRedeem, list, refresh,
          binding_top, tvReceive);
    }
    // Example: with etRedeem, list, refresh and top present but tvReceive absent, id is
    // R.id.tvReceive here and the thrown message ends with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
