/*
 * Binds the views of NewOrderUnsettleFragment by resource id and clears them again on unbind. bind
 * returns an InnerUnbinder. Its constructor looks up the layout container and the radio controls
 * in source and stores each one in the fragment's matching field. unbind then sets those same
 * fields to null, so bind must come before unbind.
 */
package com.app.jiaojishop.ui.fragment;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.app.jiaojishop.R;

public class NewOrderUnsettleFragment$$ViewBinder<T extends NewOrderUnsettleFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends NewOrderUnsettleFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required and typed, so a layout without one of these ids, or with a view of
      // another class, fails here at bind time instead of leaving the field null.
      target.ordertype = finder.findRequiredViewAsType(source, R.id.ordertype, "field 'ordertype'", RelativeLayout.class);
      target.takeout = finder.findRequiredViewAsType(source, R.id.takeout, "field 'takeout'", RadioButton.class);
      target.ticket = finder.findRequiredViewAsType(source, R.id.ticket, "field 'ticket'", RadioButton.class);
      target.quicklypay = finder.findRequiredViewAsType(source, R.id.quicklypay, "field 'quicklypay'", RadioButton.class);
      target.radiogroup = finder.findRequiredViewAsType(source, R.id.radiogroup, "field 'radiogroup'", RadioGroup.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // The stored target doubles as the bound flag. Null means unbind already ran, so a second
      // call throws instead of quietly doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ordertype = null;
      target.takeout = null;
      target.ticket = null;
      target.quicklypay = null;
      target.radiogroup = null;

      this.target = null;
    }
  }
}
