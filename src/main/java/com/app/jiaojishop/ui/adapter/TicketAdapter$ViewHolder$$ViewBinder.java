/*
 * Fills the seven view fields of TicketAdapter.ViewHolder from a root view and later clears them.
 * bind creates an InnerUnbinder, whose constructor looks up each id through
 * Finder.findRequiredViewAsType; Butter Knife throws there if a view is absent or of a different
 * type. unbind sets every field back to null and drops the target.
 */
package com.app.jiaojishop.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.app.jiaojishop.R;

public class TicketAdapter$ViewHolder$$ViewBinder<T extends TicketAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TicketAdapter.ViewHolder> implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.imTicket = finder.findRequiredViewAsType(source, R.id.im_ticket, "field 'imTicket'", ImageView.class);
      target.imageView = finder.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
      target.ticketNumber = finder.findRequiredViewAsType(source, R.id.ticket_number, "field 'ticketNumber'", TextView.class);
      target.state_pay = finder.findRequiredViewAsType(source, R.id.state_pay, "field 'state_pay'", TextView.class);
      target.time = finder.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
      target.usetime = finder.findRequiredViewAsType(source, R.id.usetime, "field 'usetime'", TextView.class);
      target.refundtime = finder.findRequiredViewAsType(source, R.id.refundtime, "field 'refundtime'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imTicket = null;
      target.imageView = null;
      target.ticketNumber = null;
      target.state_pay = null;
      target.time = null;
      target.usetime = null;
      target.refundtime = null;

      this.target = null;
    }
  }
}
