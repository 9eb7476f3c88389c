/*
 * Connects each view field of HxDetailFragment to its view in an inflated layout, wires two click
 * targets to the fragment's onClick, and clears those fields again on teardown. bind looks up each
 * id through the Finder, casts the view to the field's declared type and stores it on the target,
 * while unbind nulls the same fields. HxDetailFragment calls bind from onCreateView through
 * ButterKnife.bind and unbind from onDestroyView, so the fields hold views only between those two
 * calls. The quoted description passed with each id is used in the error raised when a required
 * view cannot be found or cast.
 */
package com.evtevo.app.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evtevo.app.R;

/**
 * T is bounded by HxDetailFragment, so every field and the onClick method written below must exist
 * on that class with matching names and non-private access.
 */
public class HxDetailFragment$$ViewBinder<T extends com.evtevo.app.fragments.HxDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view handed over by the fragment. Each findRequiredView fails when its id
   * is absent, so the layout must contain every id used here. A failure stops binding partway,
   * with only the earlier fields already set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each castView and setOnClickListener acts on the
    // view found on the line just before it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_report_brandname_third, "field 'tv_report_brandname3'");
    target.tv_report_brandname3 = finder.castView(view, R.id.tv_report_brandname_third, "field 'tv_report_brandname3'");
    view = finder.findRequiredView(source, R.id.tv_fw_left, "field 'tv_fw_left'");
    target.tv_fw_left = finder.castView(view, R.id.tv_fw_left, "field 'tv_fw_left'");
    view = finder.findRequiredView(source, R.id.tv_report_brandsize_second, "field 'tv_report_brandsize2'");
    target.tv_report_brandsize2 = finder.castView(view, R.id.tv_report_brandsize_second, "field 'tv_report_brandsize2'");
    view = finder.findRequiredView(source, R.id.tv_report_brandsize_first, "field 'tv_report_brandsize1'");
    target.tv_report_brandsize1 = finder.castView(view, R.id.tv_report_brandsize_first, "field 'tv_report_brandsize1'");
    view = finder.findRequiredView(source, R.id.tv_jhgtd_right, "field 'tv_jhgtd_right'");
    target.tv_jhgtd_right = finder.castView(view, R.id.tv_jhgtd_right, "field 'tv_jhgtd_right'");
    // This id is both a field and a click target, which is why its description names the field and
    // the method together.
    view = finder.findRequiredView(source, R.id.tv_deleteData_hx, "field 'tv_deleteData_hx' and method 'onClick'");
    target.tv_deleteData_hx = finder.castView(view, R.id.tv_deleteData_hx, "field 'tv_deleteData_hx'");
    // The debouncing listener filters rapid repeat clicks before forwarding to doClick, so a quick
    // double tap on delete does not send two requests in the same burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        // Forwards to the fragment's single onClick, which tells the two targets apart by view id.
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_report_brandname_second, "field 'tv_report_brandname2'");
    target.tv_report_brandname2 = finder.castView(view, R.id.tv_report_brandname_second, "field 'tv_report_brandname2'");
    view = finder.findRequiredView(source, R.id.tv_report_brandname_first, "field 'tv_report_brandname1'");
    target.tv_report_brandname1 = finder.castView(view, R.id.tv_report_brandname_first, "field 'tv_report_brandname1'");
    view = finder.findRequiredView(source, R.id.tv_jhg_left, "field 'tv_jhg_left'");
    target.tv_jhg_left = finder.castView(view, R.id.tv_jhg_left, "field 'tv_jhg_left'");
    view = finder.findRequiredView(source, R.id.tv_dgw_right, "field 'tv_dgw_right'");
    target.tv_dgw_right = finder.castView(view, R.id.tv_dgw_right, "field 'tv_dgw_right'");
    view = finder.findRequiredView(source, R.id.tv_firstzz_right, "field 'tv_firstzz_right'");
    target.tv_firstzz_right = finder.castView(view, R.id.tv_firstzz_right, "field 'tv_firstzz_right'");
    view = finder.findRequiredView(source, R.id.tv_frontzz_right, "field 'tv_frontzz_right'");
    target.tv_frontzz_right = finder.castView(view, R.id.tv_frontzz_right, "field 'tv_frontzz_right'");
    // The refresh layout is cast to the SwipeRefreshLayout type of its field; the fragment drives
    // its spinner from post callbacks and network replies.
    view = finder.findRequiredView(source, R.id.srl_footDetailData, "field 'srl_footDetailData'");
    target.srl_footDetailData = finder.castView(view, R.id.srl_footDetailData, "field 'srl_footDetailData'");
    view = finder.findRequiredView(source, R.id.tv_outerhuai_right, "field 'tv_outerhuai_right'");
    target.tv_outerhuai_right = finder.castView(view, R.id.tv_outerhuai_right, "field 'tv_outerhuai_right'");
    view = finder.findRequiredView(source, R.id.tv_firstzz_left, "field 'tv_firstzz_left'");
    target.tv_firstzz_left = finder.castView(view, R.id.tv_firstzz_left, "field 'tv_firstzz_left'");
    view = finder.findRequiredView(source, R.id.tv_report_evaluationwords, "field 'tv_report_evaluationwords'");
    target.tv_report_evaluationwords = finder.castView(view, R.id.tv_report_evaluationwords, "field 'tv_report_evaluationwords'");
    view = finder.findRequiredView(source, R.id.tv_outerhuai_left, "field 'tv_outerhuai_left'");
    target.tv_outerhuai_left = finder.castView(view, R.id.tv_outerhuai_left, "field 'tv_outerhuai_left'");
    view = finder.findRequiredView(source, R.id.tv_frontzz_left, "field 'tv_frontzz_left'");
    target.tv_frontzz_left = finder.castView(view, R.id.tv_frontzz_left, "field 'tv_frontzz_left'");
    view = finder.findRequiredView(source, R.id.tv_jhgtd_left, "field 'tv_jhgtd_left'");
    target.tv_jhgtd_left = finder.castView(view, R.id.tv_jhgtd_left, "field 'tv_jhgtd_left'");
    view = finder.findRequiredView(source, R.id.tv_jk_right, "field 'tv_jk_right'");
    target.tv_jk_right = finder.castView(view, R.id.tv_jk_right, "field 'tv_jk_right'");
    view = finder.findRequiredView(source, R.id.tv_footlong_left, "field 'tv_footlong_left'");
    target.tv_footlong_left = finder.castView(view, R.id.tv_footlong_left, "field 'tv_footlong_left'");
    view = finder.findRequiredView(source, R.id.tv_interhuani_right, "field 'tv_interhuani_right'");
    target.tv_interhuani_right = finder.castView(view, R.id.tv_interhuani_right, "field 'tv_interhuani_right'");
    view = finder.findRequiredView(source, R.id.tv_footlong_right, "field 'tv_footlong_right'");
    target.tv_footlong_right = finder.castView(view, R.id.tv_footlong_right, "field 'tv_footlong_right'");
    view = finder.findRequiredView(source, R.id.tv_tw_left, "field 'tv_tw_left'");
    target.tv_tw_left = finder.castView(view, R.id.tv_tw_left, "field 'tv_tw_left'");
    // The no-data layout and the detail layout below are shown and hidden as opposites by the
    // fragment.
    view = finder.findRequiredView(source, R.id.common_no_data_layout, "field 'common_no_data_layout'");
    target.common_no_data_layout = finder.castView(view, R.id.common_no_data_layout, "field 'common_no_data_layout'");
    view = finder.findRequiredView(source, R.id.tv_interhuani_left, "field 'tv_interhuani_left'");
    target.tv_interhuani_left = finder.castView(view, R.id.tv_interhuani_left, "field 'tv_interhuani_left'");
    view = finder.findRequiredView(source, R.id.tv_jk_left, "field 'tv_jk_left'");
    target.tv_jk_left = finder.castView(view, R.id.tv_jk_left, "field 'tv_jk_left'");
    view = finder.findRequiredView(source, R.id.tv_jzj_right, "field 'tv_jzj_right'");
    target.tv_jzj_right = finder.castView(view, R.id.tv_jzj_right, "field 'tv_jzj_right'");
    view = finder.findRequiredView(source, R.id.tv_dgw_left, "field 'tv_dgw_left'");
    target.tv_dgw_left = finder.castView(view, R.id.tv_dgw_left, "field 'tv_dgw_left'");
    view = finder.findRequiredView(source, R.id.tv_report_brandsize_third, "field 'tv_report_brandsize3'");
    target.tv_report_brandsize3 = finder.castView(view, R.id.tv_report_brandsize_third, "field 'tv_report_brandsize3'");
    view = finder.findRequiredView(source, R.id.tv_fw_right, "field 'tv_fw_right'");
    target.tv_fw_right = finder.castView(view, R.id.tv_fw_right, "field 'tv_fw_right'");
    view = finder.findRequiredView(source, R.id.tv_jzj_left, "field 'tv_jzj_left'");
    target.tv_jzj_left = finder.castView(view, R.id.tv_jzj_left, "field 'tv_jzj_left'");
    view = finder.findRequiredView(source, R.id.tv_tw_right, "field 'tv_tw_right'");
    target.tv_tw_right = finder.castView(view, R.id.tv_tw_right, "field 'tv_tw_right'");
    view = finder.findRequiredView(source, R.id.tv_jhg_right, "field 'tv_jhg_right'");
    target.tv_jhg_right = finder.castView(view, R.id.tv_jhg_right, "field 'tv_jhg_right'");
    view = finder.findRequiredView(source, R.id.ll_hxDetail, "field 'll_hxDetail'");
    target.ll_hxDetail = finder.castView(view, R.id.ll_hxDetail, "field 'll_hxDetail'");
    // Only a click target, with no field, so unbind has nothing to clear for this view.
    view = finder.findRequiredView(source, R.id.ll_detailhx_finish, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Nulls the same 35 fields that bind assigns. The click listeners are not removed here and stay
   * on their views. After this call the fragment's network callbacks must check getView before
   * touching any field, which they do.
   */
  @Override public void unbind(T target) {
    target.tv_report_brandname3 = null;
    target.tv_fw_left = null;
    target.tv_report_brandsize2 = null;
    target.tv_report_brandsize1 = null;
    target.tv_jhgtd_right = null;
    target.tv_deleteData_hx = null;
    target.tv_report_brandname2 = null;
    target.tv_report_brandname1 = null;
    target.tv_jhg_left = null;
    target.tv_dgw_right = null;
    target.tv_firstzz_right = null;
    target.tv_frontzz_right = null;
    target.srl_footDetailData = null;
    target.tv_outerhuai_right = null;
    target.tv_firstzz_left = null;
    target.tv_report_evaluationwords = null;
    target.tv_outerhuai_left = null;
    target.tv_frontzz_left = null;
    target.tv_jhgtd_left = null;
    target.tv_jk_right = null;
    target.tv_footlong_left = null;
    target.tv_interhuani_right = null;
    target.tv_footlong_right = null;
    target.tv_tw_left = null;
    target.common_no_data_layout = null;
    target.tv_interhuani_left = null;
    target.tv_jk_left = null;
    target.tv_jzj_right = null;
    target.tv_dgw_left = null;
    target.tv_report_brandsize3 = null;
    target.tv_fw_right = null;
    target.tv_jzj_left = null;
    target.tv_tw_right = null;
    target.tv_jhg_right = null;
    target.ll_hxDetail = null;
  }
}
