/*
 * Binds an image row to its NormalHolder: the container and thumbnail views are found by id and
 * assigned to the holder, and a debounced click on the thumbnail calls the holder's onViewClicked.
 * unbind clears both fields and the listener, and throws if called twice.
 */
package rendadex.anime.anhdep.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import rendadex.anime.anhdep.R;

public class TabHomeAdapter$NormalHolder_ViewBinding implements Unbinder {
  private TabHomeAdapter.NormalHolder target;

  private View ivThumbImageView;

  @UiThread
  public TabHomeAdapter$NormalHolder_ViewBinding(final TabHomeAdapter.NormalHolder target,
      View source) {
    this.target = target;

    View view;
    target.clItemImage = Utils.findRequiredViewAsType(source, R.id.clItemImage, "field 'clItemImage'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.ivThumbImage, "field 'ivThumbImage' and method 'onViewClicked'");
    target.ivThumbImage = Utils.castView(view, R.id.ivThumbImage, "field 'ivThumbImage'", ImageView.class);
    // Held separately so unbind can detach the listener even though the holder's field is cleared
    // first.
    ivThumbImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TabHomeAdapter.NormalHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clItemImage = null;
    target.ivThumbImage = null;

    ivThumbImageView.setOnClickListener(null);
    ivThumbImageView = null;
  }
}
