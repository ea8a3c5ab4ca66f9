/*
 * Wires an ImageV1Adapter.ImageHolder to its inflated row. The constructor finds the thumbnail and
 * container views, stores them on the holder, and sends debounced container clicks to the holder's
 * onViewClicked. unbind clears those fields and removes the listener, and it throws if called a
 * second time.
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

public class ImageV1Adapter$ImageHolder_ViewBinding implements Unbinder {
  private ImageV1Adapter.ImageHolder target;

  private View clItemImageView;

  @UiThread
  public ImageV1Adapter$ImageHolder_ViewBinding(final ImageV1Adapter.ImageHolder target,
      View source) {
    this.target = target;

    View view;
    target.ivThumbImage = Utils.findRequiredViewAsType(source, R.id.ivThumbImage, "field 'ivThumbImage'", ImageView.class);
    // The description names both the field and the click method, so a missing clItemImage view
    // fails with a message that covers both bindings.
    view = Utils.findRequiredView(source, R.id.clItemImage, "field 'clItemImage' and method 'onViewClicked'");
    target.clItemImage = Utils.castView(view, R.id.clItemImage, "field 'clItemImage'", ConstraintLayout.class);
    clItemImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageV1Adapter.ImageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumbImage = null;
    target.clItemImage = null;

    clItemImageView.setOnClickListener(null);
    clItemImageView = null;
  }
}
