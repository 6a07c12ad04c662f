/*
 * Connects SettleDetActivity's fifteen view fields and its two click sources to the layout, and
 * releases them later. The InnerUnbinder constructor looks up every view at once. The order-count
 * view is both a field and a click source, while the back button is only a click source: it is
 * kept in a private field and never assigned to the activity. Both clicks call the same
 * onClick(View) with the clicked view, so the activity tells them apart by id. unbind clears the
 * fields, detaches both listeners and fails if called again.
 */
package com.app.jiaojishop.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.app.jiaojishop.R;

public class SettleDetActivity$$ViewBinder<T extends SettleDetActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // All lookups happen inside the InnerUnbinder constructor, so a view missing from the layout
    // fails here at bind time rather than later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SettleDetActivity> implements Unbinder {
    protected T target;

    /**
     * view2131558542 and view2131558918 hold the order-count view and the back-button view so that
     * unbind can remove their listeners.
     */
    private View view2131558542;
    private View view2131558918;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.tvFinancePrice = finder.findRequiredViewAsType(source, R.id.tv_finance_price, "field 'tvFinancePrice'", TextView.class);
      target.tvUserName = finder.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
      target.tvUserCard = finder.findRequiredViewAsType(source, R.id.tv_user_card, "field 'tvUserCard'", TextView.class);
      // The description names both the field and the method; it is the text used in the error if
      // the layout lacks this view.
      view = finder.findRequiredView(source, R.id.tv_order_count, "field 'tvOrderCount' and method 'onClick'");
      target.tvOrderCount = finder.castView(view, R.id.tv_order_count, "field 'tvOrderCount'");
      view2131558542 = view;
      // The clicked view p0 is passed through because onClick switches on its id.
      // DebouncingOnClickListener filters rapid repeat taps.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvFinanceDateRange = finder.findRequiredViewAsType(source, R.id.tv_finance_date_range, "field 'tvFinanceDateRange'", TextView.class);
      target.tvDateSubmit = finder.findRequiredViewAsType(source, R.id.tv_date_submit, "field 'tvDateSubmit'", TextView.class);
      target.tvDateIng = finder.findRequiredViewAsType(source, R.id.tv_date_ing, "field 'tvDateIng'", TextView.class);
      target.llIng = finder.findRequiredViewAsType(source, R.id.ll_ing, "field 'llIng'", LinearLayout.class);
      target.tvDateComplete = finder.findRequiredViewAsType(source, R.id.tv_date_complete, "field 'tvDateComplete'", TextView.class);
      target.llComplete = finder.findRequiredViewAsType(source, R.id.ll_complete, "field 'llComplete'", LinearLayout.class);
      target.llSubmit = finder.findRequiredViewAsType(source, R.id.ll_submit, "field 'llSubmit'", LinearLayout.class);
      target.tvReject = finder.findRequiredViewAsType(source, R.id.tv_reject, "field 'tvReject'", TextView.class);
      target.llReject = finder.findRequiredViewAsType(source, R.id.ll_reject, "field 'llReject'", LinearLayout.class);
      target.tvOrderType = finder.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
      // The back button has no field in the activity, so only this private reference to it exists,
      // and unbind does not null any activity field for it.
      view = finder.findRequiredView(source, R.id.ib_back, "method 'onClick'");
      view2131558918 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is null only after a previous unbind, so repeated calls fail instead of touching
      // cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.tvTitle = null;
      target.tvFinancePrice = null;
      target.tvUserName = null;
      target.tvUserCard = null;
      target.tvOrderCount = null;
      target.tvFinanceDateRange = null;
      target.tvDateSubmit = null;
      target.tvDateIng = null;
      target.llIng = null;
      target.tvDateComplete = null;
      target.llComplete = null;
      target.llSubmit = null;
      target.tvReject = null;
      target.llReject = null;
      target.tvOrderType = null;

      // Each anonymous listener captures target, so removing the listeners stops the views from
      // keeping the activity reachable.
      view2131558542.setOnClickListener(null);
      view2131558542 = null;
      view2131558918.setOnClickListener(null);
      view2131558918 = null;
      this.target = null;
    }
  }
}
