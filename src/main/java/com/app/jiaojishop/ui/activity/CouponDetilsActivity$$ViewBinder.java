/*
 * Connects CouponDetilsActivity's @BindView fields to views in its layout and routes back-button
 * clicks to its onClick(). bind() creates an InnerUnbinder that finds and assigns each view;
 * unbind() must be called at most once and clears those fields and the click listener.
 */
package com.app.jiaojishop.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.app.jiaojishop.R;

public class CouponDetilsActivity$$ViewBinder<T extends CouponDetilsActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CouponDetilsActivity> implements Unbinder {
    protected T target;

    /**
     * Keeps the back-button view so unbind() can detach its click listener.
     */
    private View view2131558918;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Fails with a message naming the field and method if the layout has no ib_back view.
      view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onClick'");
      target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
      view2131558918 = view;
      // The debouncing listener drops repeat clicks that arrive in quick succession.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick();
        }
      });
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.couponNum = finder.findRequiredViewAsType(source, R.id.coupon_num, "field 'couponNum'", TextView.class);
      target.couponTime = finder.findRequiredViewAsType(source, R.id.coupon_time, "field 'couponTime'", TextView.class);
      target.couponUsetime = finder.findRequiredViewAsType(source, R.id.coupon_usetime, "field 'couponUsetime'", TextView.class);
      target.couponName = finder.findRequiredViewAsType(source, R.id.coupon_name, "field 'couponName'", TextView.class);
      target.couponMoney = finder.findRequiredViewAsType(source, R.id.coupon_money, "field 'couponMoney'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind() call throws because target was already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ibBack = null;
      target.tvTitle = null;
      target.couponNum = null;
      target.couponTime = null;
      target.couponUsetime = null;
      target.couponName = null;
      target.couponMoney = null;

      // Removing the listener drops its reference to the target activity.
      view2131558918.setOnClickListener(null);
      view2131558918 = null;

      this.target = null;
    }
  }
}
