/*
 * Wraps the fragment_home layout in an object with one typed final field per required view. A
 * caller gets an instance from inflate, which builds the view tree from the layout and hands its
 * root to bind, or from bind directly on a tree that already exists. bind looks up all nineteen
 * ids under the root in a fixed order. It returns a fully filled binding, or throws at the first
 * id it cannot find, so no caller ever holds a binding with an absent view. The fields refer to
 * the live views of the tree, so changes made through them show on screen.
 */
package com.bririvan.blindbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.bririvan.blindbox.R;

/**
 * The constructor is private and bind calls it only after every lookup succeeded, so each instance
 * has all fields non-null and of the expected types.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the root it receives to ConstraintLayout
   * before storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 banner;

  @NonNull
  public final AppCompatImageView gifIng;

  @NonNull
  public final AppCompatImageView invite;

  @NonNull
  public final ViewPager2 itemName;

  @NonNull
  public final AppCompatTextView lottery;

  @NonNull
  public final LinearLayout moreBox;

  @NonNull
  public final ImageView music;

  @NonNull
  public final AppCompatTextView notOpenBox;

  @NonNull
  public final AppCompatTextView openBox;

  @NonNull
  public final AppCompatTextView price;

  @NonNull
  public final View progressTag1;

  @NonNull
  public final View progressTag2;

  @NonNull
  public final ImageView scan;

  @NonNull
  public final AppCompatTextView sweepstakesRules;

  /**
   * This field is a plain View, while the field of the same name in the mine-screen binding is an
   * ImageView; R.id.tag is one shared id, but each layout decides the class behind it.
   */
  @NonNull
  public final View tag;

  @NonNull
  public final View tag1;

  @NonNull
  public final View tag2;

  @NonNull
  public final View tag3;

  @NonNull
  public final FrameLayout titleList;

  /**
   * Several parameters share a type, for example the five AppCompatTextView ones and the seven
   * plain View ones, so a swap between them in bind's call would still compile. The argument order
   * there must match this list exactly.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 banner,
      @NonNull AppCompatImageView gifIng, @NonNull AppCompatImageView invite,
      @NonNull ViewPager2 itemName, @NonNull AppCompatTextView lottery,
      @NonNull LinearLayout moreBox, @NonNull ImageView music,
      @NonNull AppCompatTextView notOpenBox, @NonNull AppCompatTextView openBox,
      @NonNull AppCompatTextView price, @NonNull View progressTag1, @NonNull View progressTag2,
      @NonNull ImageView scan, @NonNull AppCompatTextView sweepstakesRules, @NonNull View tag,
      @NonNull View tag1, @NonNull View tag2, @NonNull View tag3,
      @NonNull FrameLayout titleList) {
    this.rootView = rootView;
    this.banner = banner;
    this.gifIng = gifIng;
    this.invite = invite;
    this.itemName = itemName;
    this.lottery = lottery;
    this.moreBox = moreBox;
    this.music = music;
    this.notOpenBox = notOpenBox;
    this.openBox = openBox;
    this.price = price;
    this.progressTag1 = progressTag1;
    this.progressTag2 = progressTag2;
    this.scan = scan;
    this.sweepstakesRules = sweepstakesRules;
    this.tag = tag;
    this.tag1 = tag1;
    this.tag2 = tag2;
    this.tag3 = tag3;
    this.titleList = titleList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received, typed more narrowly than the View that
    // the ViewBinding interface declares.
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no container to build layout params from, so the
    // root's own layout_ attributes are not applied until the view is added somewhere; use the
    // three-argument form when the container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root instead of the parent, which is
    // what bind needs. The parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // A true flag needs a non-null parent, because addView is called on it; a null parent here
    // ends in a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The id is stored before each lookup so that, after a break, it still names the view that
      // failed. For example, if banner is found but gif_ing is not, the block is left with id
      // equal to R.id.gif_ing, and the seventeen later ids are never searched.
      id = R.id.banner;
      // findChildViewById searches the views under rootView and returns the match as the declared
      // type. A view with the right id but an incompatible class fails here with a
      // ClassCastException, not with the missing-view message below.
      ViewPager2 banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.gif_ing;
      AppCompatImageView gifIng = ViewBindings.findChildViewById(rootView, id);
      if (gifIng == null) {
        break missingId;
      }

      id = R.id.invite;
      AppCompatImageView invite = ViewBindings.findChildViewById(rootView, id);
      if (invite == null) {
        break missingId;
      }

      id = R.id.itemName;
      ViewPager2 itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.lottery;
      AppCompatTextView lottery = ViewBindings.findChildViewById(rootView, id);
      if (lottery == null) {
        break missingId;
      }

      id = R.id.more_box;
      LinearLayout moreBox = ViewBindings.findChildViewById(rootView, id);
      if (moreBox == null) {
        break missingId;
      }

      id = R.id.music;
      ImageView music = ViewBindings.findChildViewById(rootView, id);
      if (music == null) {
        break missingId;
      }

      id = R.id.not_open_box;
      AppCompatTextView notOpenBox = ViewBindings.findChildViewById(rootView, id);
      if (notOpenBox == null) {
        break missingId;
      }

      id = R.id.open_box;
      AppCompatTextView openBox = ViewBindings.findChildViewById(rootView, id);
      if (openBox == null) {
        break missingId;
      }

      id = R.id.price;
      AppCompatTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.progress_tag1;
      View progressTag1 = ViewBindings.findChildViewById(rootView, id);
      if (progressTag1 == null) {
        break missingId;
      }

      id = R.id.progress_tag2;
      View progressTag2 = ViewBindings.findChildViewById(rootView, id);
      if (progressTag2 == null) {
        break missingId;
      }

      id = R.id.scan;
      ImageView scan = ViewBindings.findChildViewById(rootView, id);
      if (scan == null) {
        break missingId;
      }

      id = R.id.sweepstakes_rules;
      AppCompatTextView sweepstakesRules = ViewBindings.findChildViewById(rootView, id);
      if (sweepstakesRules == null) {
        break missingId;
      }

      id = R.id.tag;
      View tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.tag1;
      View tag1 = ViewBindings.findChildViewById(rootView, id);
      if (tag1 == null) {
        break missingId;
      }

      id = R.id.tag2;
      View tag2 = ViewBindings.findChildViewById(rootView, id);
      if (tag2 == null) {
        break missingId;
      }

      id = R.id.tag3;
      View tag3 = ViewBindings.findChildViewById(rootView, id);
      if (tag3 == null) {
        break missingId;
      }

      // This is the last lookup; if titleList alone is missing, eighteen views are found before
      // the block is left with this id.
      id = R.id.titleList;
      FrameLayout titleList = ViewBindings.findChildViewById(rootView, id);
      if (titleList == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeed. The cast throws ClassCastException if the
      // layout's top element is not a ConstraintLayout.
      return new FragmentHomeBinding((ConstraintLayout) rootView, banner, gifIng, invite, itemName,
          lottery, moreBox, music, notOpenBox, openBox, price, progressTag1, progressTag2, scan,
          sweepstakesRules, tag, tag1, tag2, tag3, titleList);
    }
    // Turns the numeric id into its full name, such as "com.bririvan.blindbox:id/banner", so the
    // message names the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException whose message carries the resource name,
    // so a catch for that type also catches this case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
