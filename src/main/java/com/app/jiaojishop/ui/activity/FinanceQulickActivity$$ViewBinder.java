/*
 * Binds the quick-pay order detail activity's views through ButterKnife. bind creates an
 * InnerUnbinder, whose constructor looks up each required view in the source, assigns it to the
 * activity's fields and attaches a click listener on the back button that calls the activity's
 * onClick. unbind reverses this by clearing the fields and the listener, and it can succeed only
 * once per binding.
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

public class FinanceQulickActivity$$ViewBinder<T extends FinanceQulickActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends FinanceQulickActivity> implements Unbinder {
        protected T target;

        /**
         * Holds the back button view so that unbind can detach its listener after the target's
         * ibBack field has already been set to null.
         */
        private View view2131558918;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
            target.ordernum = finder.findRequiredViewAsType(source, R.id.ordernum, "field 'ordernum'", TextView.class);
            target.ordertime = finder.findRequiredViewAsType(source, R.id.ordertime, "field 'ordertime'", TextView.class);
            target.orderpay = finder.findRequiredViewAsType(source, R.id.orderpay, "field 'orderpay'", TextView.class);
            target.orderstate = finder.findRequiredViewAsType(source, R.id.orderstate, "field 'orderstate'", TextView.class);
            target.ordertotal = finder.findRequiredViewAsType(source, R.id.ordertotal, "field 'ordertotal'", TextView.class);
            target.orderuserpay = finder.findRequiredViewAsType(source, R.id.orderuserpay, "field 'orderuserpay'", TextView.class);
            View view;
            // findRequiredView fails at bind time when the id is absent from the source, so a
            // missing view is reported at once rather than as a later null; castView then checks
            // that the view is an ImageButton.
            view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onClick'");
            target.ibBack = (ImageButton) finder.castView(view, R.id.ib_back, "field 'ibBack'");
            view2131558918 = view;
            // DebouncingOnClickListener ignores clicks that come in quick succession, so a double
            // tap on the back button does not call onClick twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick();
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // After the first unbind, target is null, so any later call throws here; each binding
            // must be released exactly once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tvTitle = null;
            target.ordernum = null;
            target.ordertime = null;
            target.orderpay = null;
            target.orderstate = null;
            target.ordertotal = null;
            target.orderuserpay = null;
            target.ibBack = null;

            // The listener is removed before the reference is dropped so that the button no longer
            // points back into the activity.
            view2131558918.setOnClickListener(null);
            view2131558918 = null;

            this.target = null;
        }
    }
}
