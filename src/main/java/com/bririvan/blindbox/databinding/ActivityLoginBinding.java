/*
 * Binds the activity_login layout: a ConstraintLayout root with three EditText inputs, a checkbox,
 * several text views, two LinearLayout containers and the included title bar. inflate builds the
 * tree and ends in bind, which checks thirteen views beneath the root in a fixed order and only
 * then builds the instance, so every public field is non-null once it returns. A missing view
 * throws a NullPointerException naming its id.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bririvan.blindbox.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView agree;

  @NonNull
  public final AppCompatCheckBox choice;

  /**
   * code, introCode and phone are the three EditText fields. Changing one of them to another input
   * class in the layout must be mirrored in these field types and in bind.
   */
  @NonNull
  public final EditText code;

  @NonNull
  public final TextView getCode;

  @NonNull
  public final EditText introCode;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final AppCompatTextView login;

  @NonNull
  public final EditText phone;

  @NonNull
  public final LinearLayout phoneLayout;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView tag2;

  @NonNull
  public final AppCompatTextView textView8;

  /**
   * Unlike most screens, the title bar is bound from the id title, not top.
   */
  @NonNull
  public final LayoutTitleBinding title;

  /**
   * code, introCode and phone share the EditText type, so swapping code and phone in the call from
   * bind would compile and silently swap the two inputs.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView agree, @NonNull AppCompatCheckBox choice, @NonNull EditText code,
      @NonNull TextView getCode, @NonNull EditText introCode,
      @NonNull LinearLayout linearLayout2, @NonNull AppCompatTextView login,
      @NonNull EditText phone, @NonNull LinearLayout phoneLayout, @NonNull TextView tag,
      @NonNull TextView tag2, @NonNull AppCompatTextView textView8, @NonNull LayoutTitleBinding title) {
    this.rootView = rootView;
    this.agree = agree;
    this.choice = choice;
    this.code = code;
    this.getCode = getCode;
    this.introCode = introCode;
    this.linearLayout2 = linearLayout2;
    this.login = login;
    this.phone = phone;
    this.phoneLayout = phoneLayout;
    this.tag = tag;
    this.tag2 = tag2;
    this.textView8 = textView8;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView keeps every path through bind.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.agree;
      AppCompatTextView agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.choice;
      AppCompatCheckBox choice = ViewBindings.findChildViewById(rootView, id);
      if (choice == null) {
        break missingId;
      }

      id = R.id.code;
      EditText code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.get_code;
      TextView getCode = ViewBindings.findChildViewById(rootView, id);
      if (getCode == null) {
        break missingId;
      }

      id = R.id.intro_code;
      EditText introCode = ViewBindings.findChildViewById(rootView, id);
      if (introCode == null) {
        break missingId;
      }

      // linearLayout2 and textView8 are required like every other view, so removing either from
      // the layout makes bind throw.
      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.login;
      AppCompatTextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phone_layout;
      LinearLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.tag2;
      TextView tag2 = ViewBindings.findChildViewById(rootView, id);
      if (tag2 == null) {
        break missingId;
      }

      id = R.id.textView8;
      AppCompatTextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      // The title bar is found under the id title here, and its binding is stored in the title
      // field. This is the last lookup, so a missing title is reported only after the twelve
      // earlier views were found.
      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      LayoutTitleBinding binding_title = LayoutTitleBinding.bind(title);

      // The ConstraintLayout cast comes after all lookups, so a root of another class fails with
      // ClassCastException rather than the missing-view message.
      return new ActivityLoginBinding((ConstraintLayout) rootView, agree, choice, code, getCode,
          introCode, linearLayout2, login, phone, phoneLayout, tag, tag2, textView8, binding_title);
    }
    // If, say, both get_code and title are absent, id still holds get_code from the earlier break,
    // so that is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
