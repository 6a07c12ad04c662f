/*
 * Connects OrderQuickActivity's view fields and its back-button click to the views in its layout,
 * and undoes that connection later. bind hands the work to InnerUnbinder, whose constructor looks
 * up every view at once against source. It also keeps the back button so that unbind can detach
 * its listener. unbind clears the activity's fields and can run only once.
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

public class OrderQuickActivity$$ViewBinder<T extends OrderQuickActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The returned Unbinder is the only handle for clearing the bindings later; bind itself keeps
    // no state.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OrderQuickActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can remove the click listener, which captures target.
     */
    private View view2131558918;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails with an error built from this description if the layout lacks the
      // view. The same view is used both as the field and as the click source.
      view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onClick'");
      target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
      view2131558918 = view;
      // DebouncingOnClickListener filters rapid repeat taps before calling the no-argument
      // onClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick();
        }
      });
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.ordernum = finder.findRequiredViewAsType(source, R.id.ordernum, "field 'ordernum'", TextView.class);
      target.ordertime = finder.findRequiredViewAsType(source, R.id.ordertime, "field 'ordertime'", TextView.class);
      target.orderpay = finder.findRequiredViewAsType(source, R.id.orderpay, "field 'orderpay'", TextView.class);
      target.orderstate = finder.findRequiredViewAsType(source, R.id.orderstate, "field 'orderstate'", TextView.class);
      target.ordertotal = finder.findRequiredViewAsType(source, R.id.ordertotal, "field 'ordertotal'", TextView.class);
      target.orderuserpay = finder.findRequiredViewAsType(source, R.id.orderuserpay, "field 'orderuserpay'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is cleared at the end of the first unbind, so a second call fails here instead of
      // touching released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.ibBack = null;
      target.tvTitle = null;
      target.ordernum = null;
      target.ordertime = null;
      target.orderpay = null;
      target.orderstate = null;
      target.ordertotal = null;
      target.orderuserpay = null;

      view2131558918.setOnClickListener(null);
      view2131558918 = null;
      this.target = null;
    }
  }
}
