/*
 * Binds the fragment_mine layout, a ConstraintLayout holding twenty-seven required views of text,
 * image and plain View types, to typed final fields. inflate creates the tree from the layout and
 * passes its root to bind, and bind alone constructs instances. bind checks each id beneath the
 * root in the order listed and stops at the first one it cannot find. It reports that id's
 * resource name in a NullPointerException, so no binding with an absent view is ever returned. The
 * fields point at the live views, so text or images set through them change what the screen shows.
 */
package com.bririvan.blindbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bririvan.blindbox.R;

/**
 * Every instance comes from bind through the private constructor, so all twenty-seven fields are
 * non-null once a caller sees them.
 */
public final class FragmentMineBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; bind casts the incoming root to ConstraintLayout before it is
   * stored.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView addressmine;

  @NonNull
  public final AppCompatImageView addressmineImg;

  @NonNull
  public final AppCompatTextView connect;

  @NonNull
  public final AppCompatImageView connectImg;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView lookDetails;

  /**
   * Some text fields are plain TextView and others AppCompatTextView. A field's type must be a
   * supertype of the class the view with that id actually has, or the lookup in bind throws
   * ClassCastException.
   */
  @NonNull
  public final TextView notOpenNum;

  @NonNull
  public final AppCompatTextView order;

  @NonNull
  public final AppCompatImageView orderImg;

  @NonNull
  public final TextView pendNum;

  @NonNull
  public final AppCompatTextView redeem;

  @NonNull
  public final AppCompatImageView redeemImg;

  @NonNull
  public final AppCompatTextView setting;

  @NonNull
  public final AppCompatImageView settingImg;

  /**
   * This field is typed ImageView, while the home binding types its tag field as a plain View.
   * R.id.tag is one shared id, but each layout gives it its own class.
   */
  @NonNull
  public final ImageView tag;

  @NonNull
  public final AppCompatTextView tag1;

  @NonNull
  public final AppCompatImageView tagImg;

  @NonNull
  public final View tagLine;

  @NonNull
  public final AppCompatTextView tagLogin;

  @NonNull
  public final TextView tagMyV;

  @NonNull
  public final TextView tagMyV1;

  @NonNull
  public final TextView tagMyV2;

  @NonNull
  public final TextView tagNotOpen;

  @NonNull
  public final TextView tagPending;

  @NonNull
  public final View tagTools;

  @NonNull
  public final View tagV;

  @NonNull
  public final TextView text;

  /**
   * There are eight TextView parameters, nine AppCompatImageView ones and seven AppCompatTextView
   * ones, so a swap inside a group still compiles. The argument order in bind's call must match
   * this list position by position.
   */
  private FragmentMineBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView addressmine, @NonNull AppCompatImageView addressmineImg,
      @NonNull AppCompatTextView connect, @NonNull AppCompatImageView connectImg,
      @NonNull AppCompatImageView icon, @NonNull AppCompatTextView lookDetails,
      @NonNull TextView notOpenNum, @NonNull AppCompatTextView order,
      @NonNull AppCompatImageView orderImg, @NonNull TextView pendNum,
      @NonNull AppCompatTextView redeem, @NonNull AppCompatImageView redeemImg,
      @NonNull AppCompatTextView setting, @NonNull AppCompatImageView settingImg,
      @NonNull ImageView tag, @NonNull AppCompatTextView tag1,
      @NonNull AppCompatImageView tagImg, @NonNull View tagLine,
      @NonNull AppCompatTextView tagLogin, @NonNull TextView tagMyV, @NonNull TextView tagMyV1,
      @NonNull TextView tagMyV2, @NonNull TextView tagNotOpen, @NonNull TextView tagPending,
      @NonNull View tagTools, @NonNull View tagV, @NonNull TextView text) {
    this.rootView = rootView;
    this.addressmine = addressmine;
    this.addressmineImg = addressmineImg;
    this.connect = connect;
    this.connectImg = connectImg;
    this.icon = icon;
    this.lookDetails = lookDetails;
    this.notOpenNum = notOpenNum;
    this.order = order;
    this.orderImg = orderImg;
    this.pendNum = pendNum;
    this.redeem = redeem;
    this.redeemImg = redeemImg;
    this.setting = setting;
    this.settingImg = settingImg;
    this.tag = tag;
    this.tag1 = tag1;
    this.tagImg = tagImg;
    this.tagLine = tagLine;
    this.tagLogin = tagLogin;
    this.tagMyV = tagMyV;
    this.tagMyV1 = tagMyV1;
    this.tagMyV2 = tagMyV2;
    this.tagNotOpen = tagNotOpen;
    this.tagPending = tagPending;
    this.tagTools = tagTools;
    this.tagV = tagV;
    this.text = text;
  }

  /**
   * Returns the exact ConstraintLayout passed to bind, typed more narrowly than the View declared
   * by ViewBinding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are built from a container, so the root's layout_
    // attributes take effect only once the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's own root rather than the parent, which is the view
    // bind expects and casts.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // When the flag is true, parent must not be null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each id is assigned before its lookup so that, on a break, id names the view that was not
      // found. For example, if addressmine is present but addressmine_img is absent, the block is
      // left with id equal to R.id.addressmine_img, and the twenty-five later ids are not
      // searched.
      id = R.id.addressmine;
      // findChildViewById searches under rootView and hands back the view as the declared type. A
      // view with this id but an unrelated class fails with ClassCastException here, before any
      // missing-id message.
      AppCompatTextView addressmine = ViewBindings.findChildViewById(rootView, id);
      if (addressmine == null) {
        break missingId;
      }

      id = R.id.addressmine_img;
      AppCompatImageView addressmineImg = ViewBindings.findChildViewById(rootView, id);
      if (addressmineImg == null) {
        break missingId;
      }

      id = R.id.connect;
      AppCompatTextView connect = ViewBindings.findChildViewById(rootView, id);
      if (connect == null) {
        break missingId;
      }

      id = R.id.connect_img;
      AppCompatImageView connectImg = ViewBindings.findChildViewById(rootView, id);
      if (connectImg == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.look_details;
      AppCompatTextView lookDetails = ViewBindings.findChildViewById(rootView, id);
      if (lookDetails == null) {
        break missingId;
      }

      id = R.id.not_open_num;
      TextView notOpenNum = ViewBindings.findChildViewById(rootView, id);
      if (notOpenNum == null) {
        break missingId;
      }

      id = R.id.order;
      AppCompatTextView order = ViewBindings.findChildViewById(rootView, id);
      if (order == null) {
        break missingId;
      }

      id = R.id.order_img;
      AppCompatImageView orderImg = ViewBindings.findChildViewById(rootView, id);
      if (orderImg == null) {
        break missingId;
      }

      id = R.id.pend_num;
      TextView pendNum = ViewBindings.findChildViewById(rootView, id);
      if (pendNum == null) {
        break missingId;
      }

      id = R.id.redeem;
      AppCompatTextView redeem = ViewBindings.findChildViewById(rootView, id);
      if (redeem == null) {
        break missingId;
      }

      id = R.id.redeem_img;
      AppCompatImageView redeemImg = ViewBindings.findChildViewById(rootView, id);
      if (redeemImg == null) {
        break missingId;
      }

      id = R.id.setting;
      AppCompatTextView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.setting_img;
      AppCompatImageView settingImg = ViewBindings.findChildViewById(rootView, id);
      if (settingImg == null) {
        break missingId;
      }

      id = R.id.tag;
      ImageView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.tag1;
      AppCompatTextView tag1 = ViewBindings.findChildViewById(rootView, id);
      if (tag1 == null) {
        break missingId;
      }

      id = R.id.tag_img;
      AppCompatImageView tagImg = ViewBindings.findChildViewById(rootView, id);
      if (tagImg == null) {
        break missingId;
      }

      id = R.id.tag_line;
      View tagLine = ViewBindings.findChildViewById(rootView, id);
      if (tagLine == null) {
        break missingId;
      }

      id = R.id.tag_login;
      AppCompatTextView tagLogin = ViewBindings.findChildViewById(rootView, id);
      if (tagLogin == null) {
        break missingId;
      }

      id = R.id.tag_my_v;
      TextView tagMyV = ViewBindings.findChildViewById(rootView, id);
      if (tagMyV == null) {
        break missingId;
      }

      id = R.id.tag_my_v1;
      TextView tagMyV1 = ViewBindings.findChildViewById(rootView, id);
      if (tagMyV1 == null) {
        break missingId;
      }

      id = R.id.tag_my_v2;
      TextView tagMyV2 = ViewBindings.findChildViewById(rootView, id);
      if (tagMyV2 == null) {
        break missingId;
      }

      id = R.id.tag_not_open;
      TextView tagNotOpen = ViewBindings.findChildViewById(rootView, id);
      if (tagNotOpen == null) {
        break missingId;
      }

      id = R.id.tag_pending;
      TextView tagPending = ViewBindings.findChildViewById(rootView, id);
      if (tagPending == null) {
        break missingId;
      }

      id = R.id.tag_tools;
      View tagTools = ViewBindings.findChildViewById(rootView, id);
      if (tagTools == null) {
        break missingId;
      }

      id = R.id.tag_v;
      View tagV = ViewBindings.findChildViewById(rootView, id);
      if (tagV == null) {
        break missingId;
      }

      // This is the final lookup; if only text is missing, twenty-six views are found first and
      // the block is left with id set to R.id.text.
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Reached only after every lookup has succeeded. The cast throws ClassCastException when the
      // layout's top element is not a ConstraintLayout.
      return new FragmentMineBinding((ConstraintLayout) rootView, addressmine, addressmineImg,
          connect, connectImg, icon, lookDetails, notOpenNum, order, orderImg, pendNum, redeem,
          redeemImg, setting, settingImg, tag, tag1, tagImg, tagLine, tagLogin, tagMyV, tagMyV1,
          tagMyV2, tagNotOpen, tagPending, tagTools, tagV, text);
    }
    // Turns the numeric id into its full name, such as "com.bririvan.blindbox:id/addressmine", for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException carrying the resource name, so callers
    // catching that type also catch a layout that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
