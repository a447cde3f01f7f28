/*
 * Connects a PersonalFragment's views to its fields and routes their clicks to myClick. The
 * constructor looks up each required view in source, assigns riv_head, tv_name, btn_applyshop and
 * btn_manageshop, and wraps ten clickable views in DebouncingOnClickListener, which drops rapid
 * repeat taps before myClick sees them. Each clickable view is also kept in its own field so
 * unbind can remove its listener. unbind clears the fragment's fields and these references and
 * works only once.
 */
package com.quadevan.hotel.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.itheima.roundedimageview.RoundedImageView;
import com.quadevan.shop88.R;

public class PersonalFragment_ViewBinding<T extends PersonalFragment> implements Unbinder {
  /**
   * Fragment being bound; set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Each of these fields holds one clickable view only so unbind can detach its listener later.
   */
  private View view2131231093;

  private View view2131230791;

  private View view2131230815;

  private View view2131231074;

  private View view2131231075;

  private View view2131231076;

  private View view2131231073;

  private View view2131230800;

  private View view2131230790;

  private View view2131230827;

  @UiThread
  public PersonalFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, using this description in the message,
    // so a layout without riv_head fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.riv_head, "field 'riv_head' and method 'myClick'");
    // castView also checks that the found view is a RoundedImageView before it is stored in the
    // fragment.
    target.riv_head = Utils.castView(view, R.id.riv_head, "field 'riv_head'", RoundedImageView.class);
    view2131231093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // tv_name is bound without a click listener because its id is not among myClick's ids.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_applyshop, "field 'btn_applyshop' and method 'myClick'");
    target.btn_applyshop = Utils.castView(view, R.id.btn_applyshop, "field 'btn_applyshop'", TextView.class);
    view2131230791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_manageshop, "field 'btn_manageshop' and method 'myClick'");
    target.btn_manageshop = Utils.castView(view, R.id.btn_manageshop, "field 'btn_manageshop'", TextView.class);
    view2131230815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // From here the views are only click targets: they get listeners but no fragment field.
    view = Utils.findRequiredView(source, R.id.personal_order_all, "method 'myClick'");
    view2131231074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_pending_delivery, "method 'myClick'");
    view2131231075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_take_over, "method 'myClick'");
    view2131231076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_completed, "method 'myClick'");
    view2131231073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_collection, "method 'myClick'");
    view2131230800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_address, "method 'myClick'");
    view2131230790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_setting, "method 'myClick'");
    view2131230827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fragment's view fields become null, so fragment code that runs after unbind must not
    // touch them.
    target.riv_head = null;
    target.tv_name = null;
    target.btn_applyshop = null;
    target.btn_manageshop = null;

    // Removing each listener means a view that outlives the fragment can no longer call myClick on
    // it.
    view2131231093.setOnClickListener(null);
    view2131231093 = null;
    view2131230791.setOnClickListener(null);
    view2131230791 = null;
    view2131230815.setOnClickListener(null);
    view2131230815 = null;
    view2131231074.setOnClickListener(null);
    view2131231074 = null;
    view2131231075.setOnClickListener(null);
    view2131231075 = null;
    view2131231076.setOnClickListener(null);
    view2131231076 = null;
    view2131231073.setOnClickListener(null);
    view2131231073 = null;
    view2131230800.setOnClickListener(null);
    view2131230800 = null;
    view2131230790.setOnClickListener(null);
    view2131230790 = null;
    view2131230827.setOnClickListener(null);
    view2131230827 = null;

    this.target = null;
  }
}
