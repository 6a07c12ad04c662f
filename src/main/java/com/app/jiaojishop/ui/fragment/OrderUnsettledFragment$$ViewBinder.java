/*
 * Wires the views of the OrderUnsettledFragment layout into that fragment's fields and routes
 * clicks to its onClick. The InnerUnbinder constructor looks up each required view by id from
 * source and assigns thirteen fields. For the start-date label, end-date label and settle button
 * it also keeps a private reference and installs a click listener. unbind undoes all of this and
 * may run only once: it nulls the fields, detaches those three listeners and clears target, so a
 * second call throws IllegalStateException.
 */
package com.app.jiaojishop.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.app.jiaojishop.R;
import com.chanven.lib.cptr.PtrClassicFrameLayout;

public class OrderUnsettledFragment$$ViewBinder<T extends OrderUnsettledFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All binding happens in the InnerUnbinder constructor; the returned object is the only handle
    // that can later undo it.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OrderUnsettledFragment> implements Unbinder {
    protected T target;

    /**
     * The three clickable views are kept here as well as in the target's fields, so unbind can
     * still remove their listeners after nulling those fields.
     */
    private View tvDateStartView;

    private View tvDateEndView;

    private View btnSettleView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvPriceUnsettled = finder.findRequiredViewAsType(source, R.id.tv_price_unsettled, "field 'tvPriceUnsettled'", TextView.class);
      View view;
      // findRequiredView throws with the given description when the id is absent from source, so
      // the layout must contain every id bound here.
      view = finder.findRequiredView(source, R.id.tv_date_start, "field 'tvDateStart' and method 'onClick'");
      target.tvDateStart = finder.castView(view, R.id.tv_date_start, "field 'tvDateStart'");
      tvDateStartView = view;
      // The debouncing listener suppresses repeated clicks in quick succession and forwards the
      // rest to the fragment's shared onClick, which branches on the view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_date_end, "field 'tvDateEnd' and method 'onClick'");
      target.tvDateEnd = finder.castView(view, R.id.tv_date_end, "field 'tvDateEnd'");
      tvDateEndView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Plain fields get no listener, so only the three view references kept above need cleanup
      // beyond nulling.
      target.lvFinance = finder.findRequiredViewAsType(source, R.id.lv_finance, "field 'lvFinance'", ListView.class);
      target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PtrClassicFrameLayout.class);
      target.llHeader = finder.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", LinearLayout.class);
      target.llEmpty = finder.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
      target.tvOrderCount = finder.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
      target.OrderCountNew = finder.findRequiredViewAsType(source, R.id.order_count_new, "field 'OrderCountNew'", TextView.class);
      target.TotlePrice = finder.findRequiredViewAsType(source, R.id.totle_price, "field 'TotlePrice'", TextView.class);
      target.te = finder.findRequiredViewAsType(source, R.id.te, "field 'te'", TextView.class);
      target.orderPrice = finder.findRequiredViewAsType(source, R.id.order_price, "field 'orderPrice'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_settle, "field 'btnSettle' and method 'onClick'");
      target.btnSettle = finder.castView(view, R.id.btn_settle, "field 'btnSettle'");
      btnSettleView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target doubles as the bound/unbound flag; null means unbind already ran.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvPriceUnsettled = null;
      target.tvDateStart = null;
      target.tvDateEnd = null;
      target.lvFinance = null;
      target.refreshLayout = null;
      target.llHeader = null;
      target.llEmpty = null;
      target.tvOrderCount = null;
      target.OrderCountNew = null;
      target.TotlePrice = null;
      target.te = null;
      target.orderPrice = null;
      target.btnSettle = null;

      // Listeners go before the references are dropped, because each anonymous listener captures
      // target and would keep the fragment reachable from its view.
      tvDateStartView.setOnClickListener(null);
      tvDateStartView = null;
      tvDateEndView.setOnClickListener(null);
      tvDateEndView = null;
      btnSettleView.setOnClickListener(null);
      btnSettleView = null;

      // Clearing target is what makes a second unbind call fail the check above.
      this.target = null;
    }
  }
}
