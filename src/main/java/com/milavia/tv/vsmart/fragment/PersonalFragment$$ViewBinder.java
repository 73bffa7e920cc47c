/*
 * Connects PersonalFragment's views to its fields and click handlers through ButterKnife. bind
 * looks up each required view in the source, stores it on the target's field, and attaches
 * debouncing listeners that forward clicks to the fragment's handler methods. Each view that gets
 * a listener is also kept on an InnerUnbinder. Its unbind removes those listeners and nulls the
 * fragment's fields, and it works only once, because a second call finds the target already
 * cleared and throws.
 */
package com.milavia.tv.vsmart.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.milavia.tv.vsmart.R;

public class PersonalFragment$$ViewBinder<T extends PersonalFragment> implements ViewBinder<T> {

   /**
    * findRequiredView fails, using the description string, when an id is absent from the source,
    * so every id here must exist in the inflated layout. The single view variable is reused for
    * each lookup, which is why each listener view is copied onto the unbinder right after it is
    * found.
    */
   @Override public Unbinder bind(final Finder finder, final T target, Object source) {
      InnerUnbinder<T> unbinder = createUnbinder(target);
      View view;
      view = finder.findRequiredView(source, R.id.user_name, "field 'mUserName' and method 'onClickLogin'");
      target.mUserName = finder.castView(view, R.id.user_name, "field 'mUserName'");
      unbinder.userNameView = view;
      // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession, so a
      // fast double tap calls onClickLogin once.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override public void doClick(View p0) {
            target.onClickLogin(p0);
         }
      });
      view = finder.findRequiredView(source, R.id.login_icon, "field 'mLoginIcon' and method 'onClickPhoto'");
      target.mLoginIcon = finder.castView(view, R.id.login_icon, "field 'mLoginIcon'");
      unbinder.loginIconView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override public void doClick(View p0) {
            target.onClickPhoto(p0);
         }
      });
      // The header and the blur overlay are bound as fields only; they take no clicks, so the
      // unbinder keeps no reference to them.
      view = finder.findRequiredView(source, R.id.login_header, "field 'mLoginHeader'");
      target.mLoginHeader = finder.castView(view, R.id.login_header, "field 'mLoginHeader'");
      view = finder.findRequiredView(source, R.id.transfer_view, "field 'transferView'");
      target.transferView = finder.castView(view, R.id.transfer_view, "field 'transferView'");
      // Four entries share onPersonItemClick, which tells them apart by view id.
      view = finder.findRequiredView(source, R.id.layout_favorite, "method 'onPersonItemClick'");
      unbinder.favoriteView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override public void doClick(View p0) {
            target.onPersonItemClick(p0);
         }
      });
      view = finder.findRequiredView(source, R.id.layout_watch_history, "method 'onPersonItemClick'");
      unbinder.watchHistoryView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override public void doClick(View p0) {
            target.onPersonItemClick(p0);
         }
      });
      view = finder.findRequiredView(source, R.id.layout_setting, "method 'onPersonItemClick'");
      unbinder.settingView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override public void doClick(View p0) {
            target.onPersonItemClick(p0);
         }
      });
      view = finder.findRequiredView(source, R.id.layout_feedback, "method 'onPersonItemClick'");
      unbinder.feedbackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override public void doClick(View p0) {
            target.onPersonItemClick(p0);
         }
      });
      return unbinder;
   }

   /**
    * Subclasses can override this to return an InnerUnbinder subclass that clears extra bindings.
    */
   protected InnerUnbinder<T> createUnbinder(T target) {
     return new InnerUnbinder<>(target);
   }

   protected static class InnerUnbinder<T extends PersonalFragment> implements Unbinder {
     private T target;

     /**
      * The four list entries have no field on the fragment, so these references are the only way
      * unbind can reach their listeners.
      */
     View userNameView;
     View loginIconView;
     View favoriteView;
     View watchHistoryView;
     View feedbackView;
     View settingView;

     protected InnerUnbinder(T target) {
       this.target = target;
     }

     @Override public final void unbind() {
       // target is nulled below, so a second call throws here instead of touching views that have
       // already been released.
       if (target == null) throw new IllegalStateException("Bindings already cleared.");
       unbind(target);
       target = null;
     }

     /**
      * Listeners are removed before the fields are nulled, so no click can reach the fragment
      * after its views are gone.
      */
     protected void unbind(T target) {
       userNameView.setOnClickListener(null);
       target.mUserName = null;
       loginIconView.setOnClickListener(null);
       target.mLoginIcon = null;
       target.mLoginHeader = null;
       target.transferView = null;
       favoriteView.setOnClickListener(null);
       watchHistoryView.setOnClickListener(null);
       settingView.setOnClickListener(null);
       feedbackView.setOnClickListener(null);
     }
   }
}
