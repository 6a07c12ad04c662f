/*
 * Binds the views of OrderSettledFragment by id: the settled total label, the record list and its
 * pull-to-refresh layout. bind creates an InnerUnbinder that does the required, typed lookups.
 * unbind sets the same fields to null and then drops its own reference.
 */
package com.app.jiaojishop.ui.fragment;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.app.jiaojishop.R;
import com.chanven.lib.cptr.PtrClassicFrameLayout;

public class OrderSettledFragment$$ViewBinder<T extends OrderSettledFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OrderSettledFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvPriceSettled = finder.findRequiredViewAsType(source, R.id.tv_price_settled, "field 'tvPriceSettled'", TextView.class);
      target.lvFinance = finder.findRequiredViewAsType(source, R.id.lv_finance, "field 'lvFinance'", ListView.class);
      target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PtrClassicFrameLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means the bindings were already cleared, so a repeated unbind throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvPriceSettled = null;
      target.lvFinance = null;
      target.refreshLayout = null;

      this.target = null;
    }
  }
}
