/*
 * Binds EditGoodsIntorActivity's title bar, rich text editor and two buttons from a root view, and
 * routes clicks on btn_addimg, btn_finish and btn_title_left through debouncing listeners to the
 * target's myClick. The three clicked views are kept here so unbind can detach their listeners
 * after nulling the target's fields. Calling unbind again after the bindings are cleared throws
 * IllegalStateException.
 */
package com.quadevan.hotel.activity.personal.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.quadevan.shop88.R;
import com.sendtion.xrichtext.RichTextEditor;

public class EditGoodsIntorActivity_ViewBinding<T extends EditGoodsIntorActivity> implements Unbinder {
  protected T target;

  private View view2131230789;

  private View view2131230810;

  private View view2131230837;

  @UiThread
  public EditGoodsIntorActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitleBar.class);
    // The layout must supply a RichTextEditor under et_new_content, or the lookup throws with the
    // quoted description.
    target.etNewContent = Utils.findRequiredViewAsType(source, R.id.et_new_content, "field 'etNewContent'", RichTextEditor.class);
    view = Utils.findRequiredView(source, R.id.btn_addimg, "field 'btnAddimg' and method 'myClick'");
    target.btnAddimg = Utils.castView(view, R.id.btn_addimg, "field 'btnAddimg'", Button.class);
    view2131230789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'myClick'");
    target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
    view2131230810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // The target has no field for btn_title_left, so only this binding holds the view.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view2131230837 = view;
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
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseTitle = null;
    target.etNewContent = null;
    target.btnAddimg = null;
    target.btnFinish = null;

    // Listeners are removed before dropping each view, so no view keeps a path back to the
    // activity.
    view2131230789.setOnClickListener(null);
    view2131230789 = null;
    view2131230810.setOnClickListener(null);
    view2131230810 = null;
    view2131230837.setOnClickListener(null);
    view2131230837 = null;
    this.target = null;
  }
}
