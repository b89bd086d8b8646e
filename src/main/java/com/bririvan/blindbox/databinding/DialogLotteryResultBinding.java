/*
 * Binds the dialog_lottery_result layout and keeps its nine child views and its ConstraintLayout
 * root in final fields. Both inflate overloads lead to bind. bind walks a fixed list of IDs, stops
 * at the first that has no view, and reports it by resource name. Otherwise it constructs the
 * binding with every field non-null. The binding holds references only and does not set any text
 * or image.
 */
package com.bririvan.blindbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bririvan.blindbox.R;

public final class DialogLotteryResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView agin;

  @NonNull
  public final TextView content;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView img;

  @NonNull
  public final AppCompatTextView look;

  @NonNull
  public final AppCompatTextView lotteryNum;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView price;

  @NonNull
  public final AppCompatTextView title;

  private DialogLotteryResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView agin, @NonNull TextView content, @NonNull AppCompatImageView icon,
      @NonNull AppCompatImageView img, @NonNull AppCompatTextView look,
      @NonNull AppCompatTextView lotteryNum, @NonNull TextView name, @NonNull TextView price,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.agin = agin;
    this.content = content;
    this.icon = icon;
    this.img = img;
    this.look = look;
    this.lotteryNum = lotteryNum;
    this.name = name;
    this.price = price;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLotteryResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is created detached and its layout_* attributes
    // are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLotteryResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind always receives the layout's own root. When attachToParent
    // is true, parent.addView attaches it, and a null parent there throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_lottery_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLotteryResultBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each search, so its value at a break identifies the failure. For
    // example, if icon and price are both missing, the loop stops at icon and price is never
    // searched.
    missingId: {
      id = R.id.agin;
      AppCompatTextView agin = ViewBindings.findChildViewById(rootView, id);
      if (agin == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // icon and img are separate IDs that both must be AppCompatImageView. A different class at
      // either ID throws ClassCastException from the implicit cast instead of the missing-view
      // error.
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.img;
      AppCompatImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.look;
      AppCompatTextView look = ViewBindings.findChildViewById(rootView, id);
      if (look == null) {
        break missingId;
      }

      // The resource ID lottery_num is stored in the field lotteryNum. Error messages use the
      // resource name, lottery_num, not the field name.
      id = R.id.lottery_num;
      AppCompatTextView lotteryNum = ViewBindings.findChildViewById(rootView, id);
      if (lotteryNum == null) {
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

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only once all nine lookups succeed. The root must still be a ConstraintLayout for
      // the cast.
      return new DialogLotteryResultBinding((ConstraintLayout) rootView, agin, content, icon, img,
          look, lotteryNum, name, price, title);
    }
    // getResourceName converts the integer ID to package:type/entry text for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
