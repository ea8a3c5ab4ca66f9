/*
 * Binds TabHomeFragment's four view fields to the views with matching ids under the given root,
 * and unbind sets them back to null. BaseFragment keeps this object as its Unbinder and calls
 * unbind after destroyViewFragment.
 */
package rendadex.anime.anhdep.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rendadex.anime.anhdep.R;

public class TabHomeFragment_ViewBinding implements Unbinder {
  private TabHomeFragment target;

  @UiThread
  public TabHomeFragment_ViewBinding(TabHomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if an id is missing or the view has another
    // type, so the layout must contain all four views.
    target.clParentTabHome = Utils.findRequiredViewAsType(source, R.id.clParentTabHome, "field 'clParentTabHome'", ConstraintLayout.class);
    target.rvPageHome = Utils.findRequiredViewAsType(source, R.id.rvPageHome, "field 'rvPageHome'", RecyclerView.class);
    target.tvMessagePage = Utils.findRequiredViewAsType(source, R.id.tvMessagePage, "field 'tvMessagePage'", TextView.class);
    target.pbLoadingHome = Utils.findRequiredViewAsType(source, R.id.pbLoadingHome, "field 'pbLoadingHome'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabHomeFragment target = this.target;
    // A second unbind throws, which is why BaseFragment nulls its Unbinder after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so this binding no longer holds the
    // fragment.
    this.target = null;

    target.clParentTabHome = null;
    target.rvPageHome = null;
    target.tvMessagePage = null;
    target.pbLoadingHome = null;
  }
}
