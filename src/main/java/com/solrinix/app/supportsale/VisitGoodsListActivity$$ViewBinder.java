/*
 * Wires the visit goods list screen's views to its click handler and lets the bindings be cleared
 * later. bind looks up five required views by id and records each in an InnerUnbinder. It gives
 * four of them a debounced click listener that forwards to the activity's single onClick, and only
 * records the list view. unbind later detaches those listeners and drops the target, and it may
 * run only once.
 */
package com.solrinix.app.supportsale;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solrinix.zhichengsoft.R;

public class VisitGoodsListActivity$$ViewBinder<T extends com.solrinix.app.supportsale.VisitGoodsListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each view found can be recorded in it and
    // cleared later.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // If the layout lacks this id, findRequiredView throws, and the message names the "method
    // 'onClick'" binding.
    view = finder.findRequiredView(source, R.id.ib_baseactivity_back, "method 'onClick'");
    unbinder.viewIbBaseactivityBack = view;
    // The debouncing wrapper ignores rapid repeat taps, and all four views share one onClick,
    // which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_baseactivity_title, "method 'onClick'");
    unbinder.viewTvBaseactivityTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_baseactivity_button, "method 'onClick'");
    unbinder.viewTvBaseactivityButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_baseactivity_operate, "method 'onClick'");
    unbinder.viewTvBaseactivityOperate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list view is only looked up here, since an AdapterView rejects a plain click listener;
    // its row taps are handled separately by the item listener set in onCreate.
    view = finder.findRequiredView(source, R.id.lv_add_goods, "method 'onClick'");
    unbinder.viewLvAddGoods = view;
    return unbinder;
  }

  /**
   * Subclass binders can override this hook to return their own InnerUnbinder subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.solrinix.app.supportsale.VisitGoodsListActivity> implements Unbinder {
    private T target;

    View viewIbBaseactivityBack;

    View viewTvBaseactivityTitle;

    View viewTvBaseactivityButton;

    View viewTvBaseactivityOperate;

    View viewLvAddGoods;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Only the four click views carry listeners to remove; the list view reference is simply
     * released.
     */
    protected void unbind(T target) {
      viewIbBaseactivityBack.setOnClickListener(null);
      viewTvBaseactivityTitle.setOnClickListener(null);
      viewTvBaseactivityButton.setOnClickListener(null);
      viewTvBaseactivityOperate.setOnClickListener(null);
      viewLvAddGoods = null;
    }
  }
}
