/*
 * Binds the back button of WebviewCustomerActivity. It stores the view in the activity's field and
 * sends clicks through a debouncing listener to onClick. The returned unbinder later removes the
 * listener and clears the field.
 */
package com.solrinix.app;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solrinix.zhichengsoft.R;

public class WebviewCustomerActivity$$ViewBinder<T extends WebviewCustomerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the view is missing, and the description string names the field
    // and method in that error.
    view = finder.findRequiredView(source, R.id.ib_baseactivity_back, "field 'mIbBaseactivityBack' and method 'onClick'");
    target.mIbBaseactivityBack = finder.castView(view, R.id.ib_baseactivity_back, "field 'mIbBaseactivityBack'");
    // Kept so unbind can remove the click listener from this same view.
    unbinder.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends WebviewCustomerActivity> implements Unbinder {
    private T target;

    View view;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind call throws, because target is cleared after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      view.setOnClickListener(null);
      target.mIbBaseactivityBack = null;
    }
  }
}
