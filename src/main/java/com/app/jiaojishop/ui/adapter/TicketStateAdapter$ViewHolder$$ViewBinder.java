/*
 * Fills the eight view fields of TicketStateAdapter.ViewHolder from a root view and later clears
 * them. bind creates an InnerUnbinder, whose constructor looks up each id through
 * Finder.findRequiredViewAsType; Butter Knife throws there if a view is absent or has a different
 * type. unbind nulls every field and drops the target, after which the holder's views must not be
 * used.
 */
package com.app.jiaojishop.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.app.jiaojishop.R;

public class TicketStateAdapter$ViewHolder$$ViewBinder<T extends TicketStateAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TicketStateAdapter.ViewHolder> implements Unbinder {
    /**
     * Set once by the constructor; null after unbind, which marks the bindings as cleared.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.imAtate = finder.findRequiredViewAsType(source, R.id.im_atate, "field 'imAtate'", ImageView.class);
      target.stateTitle = finder.findRequiredViewAsType(source, R.id.state_title, "field 'stateTitle'", TextView.class);
      target.stateStarttime = finder.findRequiredViewAsType(source, R.id.state_starttime, "field 'stateStarttime'", TextView.class);
      target.stateEndtime = finder.findRequiredViewAsType(source, R.id.state_endtime, "field 'stateEndtime'", TextView.class);
      target.stateUnpay = finder.findRequiredViewAsType(source, R.id.state_unpay, "field 'stateUnpay'", TextView.class);
      target.statePay = finder.findRequiredViewAsType(source, R.id.state_pay, "field 'statePay'", TextView.class);
      target.stateFinPay = finder.findRequiredViewAsType(source, R.id.state_fin_pay, "field 'stateFinPay'", TextView.class);
      target.gray_im = finder.findRequiredViewAsType(source, R.id.gray_im, "field 'gray_im'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind twice throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imAtate = null;
      target.stateTitle = null;
      target.stateStarttime = null;
      target.stateEndtime = null;
      target.stateUnpay = null;
      target.statePay = null;
      target.stateFinPay = null;
      target.gray_im = null;

      this.target = null;
    }
  }
}
