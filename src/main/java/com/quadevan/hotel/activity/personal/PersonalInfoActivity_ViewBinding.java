/*
 * Connects a PersonalInfoActivity to its layout. The constructor looks up each view it needs in
 * the source view and stores it in a field of the activity. It also attaches click listeners that
 * all call the activity's single myClick method, which tells the views apart by id. Views that
 * carry a listener are also held in private fields, so unbind can detach the listeners later.
 * unbind can run only once after the constructor; a second call throws IllegalStateException.
 */
package com.quadevan.hotel.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.itheima.roundedimageview.RoundedImageView;
import com.quadevan.shop88.R;

public class PersonalInfoActivity_ViewBinding<T extends PersonalInfoActivity> implements Unbinder {
  /**
   * The bound activity; it is set to null by unbind, and that null is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Each of these private view fields keeps one clickable view so that unbind can remove its
   * listener; the field names are used as they stand.
   */
  private View view2131230972;

  private View view2131230914;

  private View view2131230828;

  private View view2131230782;

  private View view2131230837;

  private View view2131230839;

  @UiThread
  public PersonalInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the source view; the quoted text
    // only labels the field in that error message.
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitleBar.class);
    // The description names both the field and the method because this view is stored in ivHead
    // and also forwards clicks to myClick.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'myClick'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", RoundedImageView.class);
    view2131230972 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still
    // pending, so myClick runs at most once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_userName, "field 'etUserName' and method 'myClick'");
    target.etUserName = Utils.castView(view, R.id.et_userName, "field 'etUserName'", TextView.class);
    view2131230914 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_Sex, "field 'tvSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sex, "field 'btnSex' and method 'myClick'");
    target.btnSex = Utils.castView(view, R.id.btn_sex, "field 'btnSex'", LinearLayout.class);
    view2131230828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_Birthday, "field 'tvBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_Birthday, "field 'btnBirthday' and method 'myClick'");
    target.btnBirthday = Utils.castView(view, R.id.btn_Birthday, "field 'btnBirthday'", LinearLayout.class);
    view2131230782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // btn_title_left and btn_title_right2 have no activity field; they are looked up only to
    // attach the click listener.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view2131230837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_right2, "method 'myClick'");
    view2131230839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // The target is copied into a local and the field is nulled first, so the field assignments
    // below use the copy and any later unbind call fails.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseTitle = null;
    target.ivHead = null;
    target.etUserName = null;
    target.tvSex = null;
    target.btnSex = null;
    target.tvBirthday = null;
    target.btnBirthday = null;

    // Removing the listeners stops the views from keeping references to the anonymous listeners,
    // which in turn refer to the activity.
    view2131230972.setOnClickListener(null);
    view2131230972 = null;
    view2131230914.setOnClickListener(null);
    view2131230914 = null;
    view2131230828.setOnClickListener(null);
    view2131230828 = null;
    view2131230782.setOnClickListener(null);
    view2131230782 = null;
    view2131230837.setOnClickListener(null);
    view2131230837 = null;
    view2131230839.setOnClickListener(null);
    view2131230839 = null;
  }
}
