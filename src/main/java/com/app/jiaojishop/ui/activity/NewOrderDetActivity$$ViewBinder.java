/*
 * Connects the order detail activity's fields to the views of its inflated layout and sends clicks
 * on three of those views to its onClick. bind returns an InnerUnbinder whose constructor does all
 * the work. It looks up each view by resource id, assigns it to the matching field of the target,
 * and attaches debouncing click listeners to the accept, refuse and back views. The unbinder keeps
 * those three views so that unbind can detach their listeners, null every bound field and drop the
 * target. Unbind may run only once per bind.
 */
package com.app.jiaojishop.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.app.jiaojishop.R;
import com.app.jiaojishop.view.ScrollListView;

/**
 * Holds no state of its own, so every bind call produces a fresh, independent unbinder.
 */
public class NewOrderDetActivity$$ViewBinder<T extends NewOrderDetActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Binding happens eagerly in the constructor. By the time this returns, every required field
    // of target is set, or an exception has already been thrown.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends NewOrderDetActivity> implements Unbinder {
    /**
     * Set to null by unbind, and that null is what marks the bindings as already cleared.
     */
    protected T target;

    /**
     * The listener-carrying views are kept apart from the target's fields because the back view
     * has no field. Unbind must still reach all three to clear their listeners.
     */
    private View viewBtnRefuse;

    private View viewBtnAccept;

    private View viewIbBack;

    /**
     * Each required lookup throws an exception if the layout lacks that id, naming the field or
     * method from its description string. A missing view therefore shows up at bind time rather
     * than as a later null dereference.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.tvCustomerName = finder.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
      target.tvCustomerPhone = finder.findRequiredViewAsType(source, R.id.tv_customer_phone, "field 'tvCustomerPhone'", TextView.class);
      target.tvCustomerAddress = finder.findRequiredViewAsType(source, R.id.tv_customer_address, "field 'tvCustomerAddress'", TextView.class);
      target.tvOrderNum = finder.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
      target.tvOrderDate = finder.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tvOrderDate'", TextView.class);
      target.tvOrderStatus = finder.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
      target.tvOrderRefundReason = finder.findRequiredViewAsType(source, R.id.tv_order_refund_reason, "field 'tvOrderRefundReason'", TextView.class);
      target.rlRefundReason = finder.findRequiredViewAsType(source, R.id.rl_refund_reason, "field 'rlRefundReason'", RelativeLayout.class);
      target.lvGoods = finder.findRequiredViewAsType(source, R.id.lv_goods, "field 'lvGoods'", ScrollListView.class);
      target.tvOrderRemark = finder.findRequiredViewAsType(source, R.id.tv_order_remark, "field 'tvOrderRemark'", TextView.class);
      target.llRemark = finder.findRequiredViewAsType(source, R.id.ll_remark, "field 'llRemark'", LinearLayout.class);
      target.tvPriceGoods = finder.findRequiredViewAsType(source, R.id.tv_price_goods, "field 'tvPriceGoods'", TextView.class);
      target.tvPricePackage = finder.findRequiredViewAsType(source, R.id.tv_price_package, "field 'tvPricePackage'", TextView.class);
      target.tvPreferential = finder.findRequiredViewAsType(source, R.id.tv_preferential, "field 'tvPreferential'", TextView.class);
      target.tvPriceOrder = finder.findRequiredViewAsType(source, R.id.tv_price_order, "field 'tvPriceOrder'", TextView.class);
      target.tvPriceActual = finder.findRequiredViewAsType(source, R.id.tv_price_actual, "field 'tvPriceActual'", TextView.class);
      // The accept view serves both as the btnAccept field and as a click source. It is looked up
      // once, cast for the field, and kept as a raw View for unbinding.
      View view = finder.findRequiredView(source, R.id.btn_accept, "field 'btnAccept' and method 'onClick'");
      target.btnAccept = finder.castView(view, R.id.btn_accept, "field 'btnAccept'");
      viewBtnAccept = view;
      // Forwards debounced clicks to the activity's single onClick, which tells the buttons apart
      // by view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_refuse, "field 'btnRefuse' and method 'onClick'");
      target.btnRefuse = finder.castView(view, R.id.btn_refuse, "field 'btnRefuse'");
      viewBtnRefuse = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.llRoot = finder.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
      target.rlCustomerPhone = finder.findRequiredViewAsType(source, R.id.rl_customer_phone, "field 'rlCustomerPhone'", RelativeLayout.class);
      target.rlCustomerAddress = finder.findRequiredViewAsType(source, R.id.rl_customer_address, "field 'rlCustomerAddress'", RelativeLayout.class);
      target.tvPriceUserPay = finder.findRequiredViewAsType(source, R.id.tv_price_user_pay, "field 'tvPriceUserPay'", TextView.class);
      target.rlPriceUserPay = finder.findRequiredViewAsType(source, R.id.rl_price_user_pay, "field 'rlPriceUserPay'", RelativeLayout.class);
      target.tvOrderPayMethod = finder.findRequiredViewAsType(source, R.id.tv_order_pay_method, "field 'tvOrderPayMethod'", TextView.class);
      target.rlCustomerName = finder.findRequiredViewAsType(source, R.id.rl_customer_name, "field 'rlCustomerName'", RelativeLayout.class);
      target.tvSenderName = finder.findRequiredViewAsType(source, R.id.tv_sender_name, "field 'tvSenderName'", TextView.class);
      target.tvSenderPhone = finder.findRequiredViewAsType(source, R.id.tv_sender_phone, "field 'tvSenderPhone'", TextView.class);
      target.rlSenderInfo = finder.findRequiredViewAsType(source, R.id.rl_sender_info, "field 'rlSenderInfo'", RelativeLayout.class);
      // The back view is bound only for its click, so the target has no field for it and it is
      // reachable only through viewIbBack.
      view = finder.findRequiredView(source, R.id.ib_back, "method 'onClick'");
      viewIbBack = view;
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
      // A second unbind call fails here, because the first call nulls this.target as its final
      // step.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // After this point, any access to these fields from the activity sees null.
      target.tvTitle = null;
      target.tvCustomerName = null;
      target.tvCustomerPhone = null;
      target.tvCustomerAddress = null;
      target.tvOrderNum = null;
      target.tvOrderDate = null;
      target.tvOrderStatus = null;
      target.tvOrderRefundReason = null;
      target.rlRefundReason = null;
      target.lvGoods = null;
      target.tvOrderRemark = null;
      target.llRemark = null;
      target.tvPriceGoods = null;
      target.tvPricePackage = null;
      target.tvPreferential = null;
      target.tvPriceOrder = null;
      target.tvPriceActual = null;
      target.btnAccept = null;
      target.btnRefuse = null;
      target.llRoot = null;
      target.rlCustomerPhone = null;
      target.rlCustomerAddress = null;
      target.tvPriceUserPay = null;
      target.rlPriceUserPay = null;
      target.tvOrderPayMethod = null;
      target.rlCustomerName = null;
      target.tvSenderName = null;
      target.tvSenderPhone = null;
      target.rlSenderInfo = null;

      // Listeners are removed before the saved views are dropped, so the views stop calling back
      // into the target after unbinding.
      viewBtnAccept.setOnClickListener(null);
      viewBtnAccept = null;
      viewBtnRefuse.setOnClickListener(null);
      viewBtnRefuse = null;
      viewIbBack.setOnClickListener(null);
      viewIbBack = null;

      this.target = null;
    }
  }
}
