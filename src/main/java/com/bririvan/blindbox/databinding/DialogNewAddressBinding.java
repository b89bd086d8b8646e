/*
 * Binds the dialog_new_address layout and exposes its seventeen child views and its
 * ConstraintLayout root through final fields. The views include editable fields, text labels, a
 * framework Switch and a plain View. Construction goes through inflate or bind only, because the
 * constructor is private. bind searches the root for each ID in a fixed order. It either returns
 * an instance with all seventeen fields set or throws NullPointerException naming the first ID it
 * could not find. A field whose declared type does not match the layout's view class fails with
 * ClassCastException during bind.
 */
package com.bririvan.blindbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bririvan.blindbox.R;

public final class DialogNewAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView address;

  @NonNull
  public final AppCompatEditText address1;

  /**
   * choice is the platform android.widget.Switch, not an AppCompat or Material switch. The view
   * with ID choice must be that class or a subclass.
   */
  @NonNull
  public final Switch choice;

  @NonNull
  public final AppCompatTextView company;

  @NonNull
  public final AppCompatTextView defult;

  @NonNull
  public final AppCompatTextView home;

  /**
   * Declared as plain View, so any view class under ID line satisfies the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final AppCompatEditText name;

  @NonNull
  public final AppCompatEditText phone;

  @NonNull
  public final AppCompatTextView sure;

  @NonNull
  public final AppCompatTextView tag;

  @NonNull
  public final AppCompatTextView tagAddress;

  /**
   * tag_address1 and address1 are distinct IDs. tagAddress1 is a text view, while address1 is an
   * edit text.
   */
  @NonNull
  public final AppCompatTextView tagAddress1;

  @NonNull
  public final AppCompatEditText tagContent;

  @NonNull
  public final AppCompatTextView tagName;

  @NonNull
  public final AppCompatTextView tagPhone;

  @NonNull
  public final AppCompatTextView title;

  private DialogNewAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView address, @NonNull AppCompatEditText address1,
      @NonNull Switch choice, @NonNull AppCompatTextView company, @NonNull AppCompatTextView defult,
      @NonNull AppCompatTextView home, @NonNull View line, @NonNull AppCompatEditText name,
      @NonNull AppCompatEditText phone, @NonNull AppCompatTextView sure,
      @NonNull AppCompatTextView tag, @NonNull AppCompatTextView tagAddress,
      @NonNull AppCompatTextView tagAddress1, @NonNull AppCompatEditText tagContent,
      @NonNull AppCompatTextView tagName, @NonNull AppCompatTextView tagPhone,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.address = address;
    this.address1 = address1;
    this.choice = choice;
    this.company = company;
    this.defult = defult;
    this.home = home;
    this.line = line;
    this.name = name;
    this.phone = phone;
    this.sure = sure;
    this.tag = tag;
    this.tagAddress = tagAddress;
    this.tagAddress1 = tagAddress1;
    this.tagContent = tagContent;
    this.tagName = tagName;
    this.tagPhone = tagPhone;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. The root's layout_* attributes are therefore
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so bind receives the layout's own root instead of parent. When
    // attachToParent is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.dialog_new_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewAddressBinding bind(@NonNull View rootView) {
    int id;
    // id holds the current target before each search, so a break reports exactly that view. With
    // seventeen lookups in sequence, a layout missing both phone and title reports only phone. The
    // views after phone, from sure to title, are not searched.
    missingId: {
      id = R.id.address;
      AppCompatTextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.address1;
      AppCompatEditText address1 = ViewBindings.findChildViewById(rootView, id);
      if (address1 == null) {
        break missingId;
      }

      id = R.id.choice;
      // findChildViewById returns a generic type, so assigning to Switch casts the result. A
      // different view class at this ID throws ClassCastException rather than reaching the
      // missing-ID path.
      Switch choice = ViewBindings.findChildViewById(rootView, id);
      if (choice == null) {
        break missingId;
      }

      id = R.id.company;
      AppCompatTextView company = ViewBindings.findChildViewById(rootView, id);
      if (company == null) {
        break missingId;
      }

      id = R.id.defult;
      AppCompatTextView defult = ViewBindings.findChildViewById(rootView, id);
      if (defult == null) {
        break missingId;
      }

      id = R.id.home;
      AppCompatTextView home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = R.id.line;
      // Any view type under ID line passes this check, because the target is plain View.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatEditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.phone;
      AppCompatEditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.sure;
      AppCompatTextView sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      id = R.id.tag;
      AppCompatTextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.tag_address;
      AppCompatTextView tagAddress = ViewBindings.findChildViewById(rootView, id);
      if (tagAddress == null) {
        break missingId;
      }

      id = R.id.tag_address1;
      AppCompatTextView tagAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (tagAddress1 == null) {
        break missingId;
      }

      id = R.id.tag_content;
      // tag_content is an editable field, unlike the other tag_ IDs, which are text labels.
      AppCompatEditText tagContent = ViewBindings.findChildViewById(rootView, id);
      if (tagContent == null) {
        break missingId;
      }

      id = R.id.tag_name;
      AppCompatTextView tagName = ViewBindings.findChildViewById(rootView, id);
      if (tagName == null) {
        break missingId;
      }

      id = R.id.tag_phone;
      AppCompatTextView tagPhone = ViewBindings.findChildViewById(rootView, id);
      if (tagPhone == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All seventeen children have been found by this point. The only remaining requirement is
      // that the root itself is a ConstraintLayout, or the cast throws ClassCastException.
      return new DialogNewAddressBinding((ConstraintLayout) rootView, address, address1, choice,
          company, defult, home, line, name, phone, sure, tag, tagAddress, tagAddress1, tagContent,
          tagName, tagPhone, title);
    }
    // The integer ID is turned into its package:type/entry resource name, so the exception message
    // ends with the missing view's id/name entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
