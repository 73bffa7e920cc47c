/*
 * Looks up the play screen's views by id in the given source and assigns each one to a field of
 * the VideoPlayActivity target. ButterKnife's findRequiredView fails when an id is absent, and
 * castView converts the found view to the field's declared type.
 */
package com.milavia.tv.vsmart.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.milavia.tv.vsmart.R;

/**
 * Generic over subclasses of VideoPlayActivity, so the same binder serves them as well; the fields
 * are assigned directly, so they cannot be private.
 */
public class VideoPlayActivity$$ViewBinder<T extends VideoPlayActivity> implements ViewBinder<T> {

   @Override public Unbinder bind(final Finder finder, final T target, Object source) {
      // One local is reused for every lookup; the quoted text names the field in the error raised
      // when a view is missing.
      View view;
      view = finder.findRequiredView(source, R.id.wlan_hint_layout, "field 'mWlanHintLayout'");
      target.mWlanHintLayout = finder.castView(view, R.id.wlan_hint_layout, "field 'mWlanHintLayout'");
      view = finder.findRequiredView(source, R.id.load_more_content_view_container, "field 'mLoadMoreContainer'");
      target.mLoadMoreContainer = finder.castView(view, R.id.load_more_content_view_container, "field 'mLoadMoreContainer'");
      view = finder.findRequiredView(source, R.id.player_layout, "field 'mPlayerLayout'");
      // This field accepts a plain View, so the view is assigned without going through castView;
      // the same holds for mCommentBottomView and mInfoTopView.
      target.mPlayerLayout = view;
      view = finder.findRequiredView(source, R.id.comment_bottom_layout, "field 'mCommentBottomView'");
      target.mCommentBottomView = view;
      view = finder.findRequiredView(source, R.id.media_player_layout, "field 'mPlayerViewContainer'");
      target.mPlayerViewContainer = finder.castView(view, R.id.media_player_layout, "field 'mPlayerViewContainer'");
      view = finder.findRequiredView(source, R.id.player_blurview, "field 'mBlurView'");
      target.mBlurView = finder.castView(view, R.id.player_blurview, "field 'mBlurView'");
      view = finder.findRequiredView(source, R.id.share_button, "field 'mShareBtn'");
      target.mShareBtn = finder.castView(view, R.id.share_button, "field 'mShareBtn'");
      view = finder.findRequiredView(source, R.id.info_layout_top_view, "field 'mInfoTopView'");
      target.mInfoTopView = view;
      view = finder.findRequiredView(source, R.id.data_loading_view, "field 'mLoadingView'");
      target.mLoadingView = finder.castView(view, R.id.data_loading_view, "field 'mLoadingView'");
      // Nothing here is ever unbound.
      return Unbinder.EMPTY;
   }
}
