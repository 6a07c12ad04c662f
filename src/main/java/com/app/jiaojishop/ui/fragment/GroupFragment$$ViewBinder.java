/*
 * Binds GroupFragment's view fields to views in its inflated layout and forwards clicks on the two
 * date views and the settle button to the fragment's onClick. bind creates an InnerUnbinder whose
 * constructor looks up each view by id, assigns it to the matching field on the target and
 * attaches a debouncing click listener to the three clickable views. The unbinder keeps those
 * three views so unbind can detach their listeners, null every bound field and then refuse a
 * second call.
 */
package com.app.jiaojishop.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.app.jiaojishop.R;
import com.chanven.lib.cptr.PtrClassicFrameLayout;

/**
 * Holds no state, so each bind call produces an independent InnerUnbinder, and unbinding one does
 * not touch another.
 */
public class GroupFragment$$ViewBinder<T extends GroupFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and the three clickable views between bind and unbind, because unbind needs
   * the views again to remove their listeners.
   */
  protected static class InnerUnbinder<T extends GroupFragment> implements Unbinder {
    protected T target;

    private View tvDateStartView;

    private View tvDateEndView;

    private View btnSettleView;

    /**
     * Every lookup is a required one, so a layout missing any of these ids stops binding at that
     * view instead of leaving a null field.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.te = finder.findRequiredViewAsType(source, R.id.te, "field 'te'", TextView.class);
      target.tvPriceUnsettled = finder.findRequiredViewAsType(source, R.id.tv_price_unsettled, "field 'tvPriceUnsettled'", TextView.class);
      target.tvOrderCount = finder.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
      target.orderCountNew = finder.findRequiredViewAsType(source, R.id.order_count_new, "field 'orderCountNew'", TextView.class);
      target.orderPrice = finder.findRequiredViewAsType(source, R.id.order_price, "field 'orderPrice'", TextView.class);
      target.totlePrice = finder.findRequiredViewAsType(source, R.id.totle_price, "field 'totlePrice'", TextView.class);
      // The description names both the field and the click method, so an error message for this id
      // points at both uses.
      view = finder.findRequiredView(source, R.id.tv_date_start, "field 'tvDateStart' and method 'onClick'");
      target.tvDateStart = finder.castView(view, R.id.tv_date_start, "field 'tvDateStart'");
      tvDateStartView = view;
      // The debouncing listener drops rapid repeat clicks before doClick runs, so a double tap
      // does not open the picker or start settling twice.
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
      view = finder.findRequiredView(source, R.id.btn_settle, "field 'btnSettle' and method 'onClick'");
      target.btnSettle = finder.castView(view, R.id.btn_settle, "field 'btnSettle'");
      btnSettleView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.llHeader = finder.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", LinearLayout.class);
      target.lvFinance = finder.findRequiredViewAsType(source, R.id.lv_finance, "field 'lvFinance'", ListView.class);
      target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PtrClassicFrameLayout.class);
      target.llEmpty = finder.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of unbind, so a second call lands here and throws instead of
      // clearing fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.te = null;
      target.tvPriceUnsettled = null;
      target.tvOrderCount = null;
      target.orderCountNew = null;
      target.orderPrice = null;
      target.totlePrice = null;
      target.tvDateStart = null;
      target.tvDateEnd = null;
      target.btnSettle = null;
      target.llHeader = null;
      target.lvFinance = null;
      target.refreshLayout = null;
      target.llEmpty = null;

      // Each anonymous listener captures target, so clearing the listeners stops these views from
      // keeping the fragment reachable after unbind.
      tvDateStartView.setOnClickListener(null);
      tvDateStartView = null;
      tvDateEndView.setOnClickListener(null);
      tvDateEndView = null;
      btnSettleView.setOnClickListener(null);
      btnSettleView = null;

      // Marks the bindings as cleared; the null check at the top relies on this.
      this.target = null;
    }
  }
}
