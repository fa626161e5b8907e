/*
 * Connects the seven annotated view fields of PersonalCentreActivity to views in its layout, and
 * clears them again. bind finds each view by resource id in the source through the ButterKnife
 * finder and casts it to the field's type. unbind sets the same seven fields back to null, so the
 * activity stops holding the views.
 */
package com.dratavex.parking.app.personage_centre;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratavex.parking.R;

public class PersonalCentreActivity$$ViewBinder<T extends PersonalCentreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the source. The quoted text names the field
    // in that error, so a missing view can be traced to its field.
    view = finder.findRequiredView(source, R.id.layout_personal_2, "field 'contentLayout'");
    target.contentLayout = finder.castView(view, R.id.layout_personal_2, "field 'contentLayout'");
    view = finder.findRequiredView(source, R.id.rl_car_manager, "field 'rlCarManager'");
    target.rlCarManager = finder.castView(view, R.id.rl_car_manager, "field 'rlCarManager'");
    view = finder.findRequiredView(source, R.id.textView_car_count, "field 'tvCarCount'");
    target.tvCarCount = finder.castView(view, R.id.textView_car_count, "field 'tvCarCount'");
    view = finder.findRequiredView(source, R.id.textView_phone_num, "field 'tvPhoneNum'");
    target.tvPhoneNum = finder.castView(view, R.id.textView_phone_num, "field 'tvPhoneNum'");
    view = finder.findRequiredView(source, R.id.iv_head_picture, "field 'ivHeadPicture'");
    target.ivHeadPicture = finder.castView(view, R.id.iv_head_picture, "field 'ivHeadPicture'");
    // The cast type comes from the field's declared type (RelativeLayout here), not from the id's
    // name.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.rl_settting, "field 'rlSetting'");
    target.rlSetting = finder.castView(view, R.id.rl_settting, "field 'rlSetting'");
  }

  /**
   * ButterKnife.unbind, called from the activity's onDestroy, reaches this method. It nulls every
   * field that bind assigned.
   */
  @Override public void unbind(T target) {
    target.contentLayout = null;
    target.rlCarManager = null;
    target.tvCarCount = null;
    target.tvPhoneNum = null;
    target.ivHeadPicture = null;
    target.ivBack = null;
    target.rlSetting = null;
  }
}
