/*
 * Connects OrderManageActivity to its layout. bind passes the target and view source to
 * InnerUnbinder, whose constructor looks up each required view by id and stores it in the
 * activity's fields. It also attaches debounced click listeners to the back and search views, and
 * both forward to the activity's onClick. unbind reverses all of this, and a second call throws.
 */
package com.app.jiaojishop.ui.activity;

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
import com.jaredrummler.materialspinner.MaterialSpinner;

public class OrderManageActivity$$ViewBinder<T extends com.app.jiaojishop.ui.activity.OrderManageActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // All binding happens in the constructor, and the returned Unbinder is the only handle that
    // can undo it.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target until unbind runs, and a null target marks the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends com.app.jiaojishop.ui.activity.OrderManageActivity> implements Unbinder {
    protected T target;

    /**
     * The two clickable views have no fields on the activity, so they are kept here for unbind to
     * remove their listeners.
     */
    private View view2131558918;

    private View view2131558596;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each lookup is required, and the quoted description names the field in the failure raised
      // when the id is missing from the source, so a layout without any of these ids stops binding
      // here.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.spinnerDate = finder.findRequiredViewAsType(source, R.id.spinner_date, "field 'spinnerDate'", MaterialSpinner.class);
      target.spinnerType = finder.findRequiredViewAsType(source, R.id.spinner_type, "field 'spinnerType'", MaterialSpinner.class);
      target.spinnerState = finder.findRequiredViewAsType(source, R.id.spinner_state, "field 'spinnerState'", MaterialSpinner.class);
      target.tvOrderCount = finder.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
      target.tvOrderPrice = finder.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
      target.tvOrderPriceReceive = finder.findRequiredViewAsType(source, R.id.tv_order_price_receive, "field 'tvOrderPriceReceive'", TextView.class);
      target.lvOrder = finder.findRequiredViewAsType(source, R.id.lv_order, "field 'lvOrder'", ListView.class);
      target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PtrClassicFrameLayout.class);
      target.llEmpty = finder.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
      // Back and search only get listeners, and both call the same onClick, which tells them apart
      // by view id.
      view = finder.findRequiredView(source, R.id.ib_back, "method 'onClick'");
      view2131558918 = view;
      // The debouncing listener collapses rapid repeated taps, so one burst of taps on back or
      // search is handled once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_search, "method 'onClick'");
      view2131558596 = view;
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
      // A second unbind finds target null and throws rather than silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.spinnerDate = null;
      target.spinnerType = null;
      target.spinnerState = null;
      target.tvOrderCount = null;
      target.tvOrderPrice = null;
      target.tvOrderPriceReceive = null;
      target.lvOrder = null;
      target.refreshLayout = null;
      target.llEmpty = null;

      // Removing the listeners drops the views' references to the anonymous classes that capture
      // the activity.
      view2131558918.setOnClickListener(null);
      view2131558918 = null;
      view2131558596.setOnClickListener(null);
      view2131558596 = null;
      // Clearing target last sets the marker checked at the top of unbind.
      this.target = null;
    }
  }
}
