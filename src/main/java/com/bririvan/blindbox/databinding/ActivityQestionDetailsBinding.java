/*
 * Binds the activity_qestion_details layout: seven plain views plus an included title wrapped as
 * LayoutTitleBinding, all under a ConstraintLayout root. inflate produces the root unattached,
 * attaches it by hand when asked, and passes it to bind. bind checks the ids in declaration order
 * and stops at the first one missing, so a returned binding never has a null field.
 */
package com.bririvan.blindbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bririvan.blindbox.R;

public final class ActivityQestionDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView help;

  @NonNull
  public final ImageView helpImg;

  @NonNull
  public final View line;

  @NonNull
  public final TextView notHelp;

  @NonNull
  public final ImageView notHelpImg;

  @NonNull
  public final TextView title1;

  @NonNull
  public final LayoutTitleBinding top;

  /**
   * Private; bind is the only caller and passes it only values that passed the null checks.
   */
  private ActivityQestionDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView content, @NonNull TextView help, @NonNull ImageView helpImg,
      @NonNull View line, @NonNull TextView notHelp, @NonNull ImageView notHelpImg,
      @NonNull TextView title1, @NonNull LayoutTitleBinding top) {
    this.rootView = rootView;
    this.content = content;
    this.help = help;
    this.helpImg = helpImg;
    this.line = line;
    this.notHelp = notHelp;
    this.notHelpImg = notHelpImg;
    this.title1 = title1;
    this.top = top;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQestionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQestionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still lets the inflater derive layout params from it
    // without attaching.
    View root = inflater.inflate(R.layout.activity_qestion_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQestionDetailsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; the error path after the labeled block reads it to
    // name the missing view.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.help;
      TextView help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.help_img;
      ImageView helpImg = ViewBindings.findChildViewById(rootView, id);
      if (helpImg == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.not_help;
      TextView notHelp = ViewBindings.findChildViewById(rootView, id);
      if (notHelp == null) {
        break missingId;
      }

      id = R.id.not_help_img;
      ImageView notHelpImg = ViewBindings.findChildViewById(rootView, id);
      if (notHelpImg == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.top;
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }
      // The include is found by its id top, and its root view is then handed to
      // LayoutTitleBinding.bind to build the nested binding.
      LayoutTitleBinding binding_top = LayoutTitleBinding.bind(top);

      // rootView must be a ConstraintLayout or the cast throws ClassCastException.
      return new ActivityQestionDetailsBinding((ConstraintLayout) rootView, content, help, helpImg,
          line, notHelp, notHelpImg, title1, binding_top);
    }
    // Example: a layout lacking not_help_img passes content, help, help_img, line and not_help,
    // then breaks with id set to R.id.not_help_img, so getResourceName yields that entry's name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
