/*
 * Connects a BottomDetailDrawerLayoutView to the views inside it; ButterKnife.bind creates this
 * object. It looks up each required child by id and stores it in the view's field. For the six
 * icon and label views, it installs a click listener that calls the view's share, download or
 * favourites method. It keeps its own references to those six views so unbind can later remove
 * their listeners. unbind clears the target's fields and the listeners, and it may run only once.
 */
package rendadex.anime.anhdep.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import rendadex.anime.anhdep.R;

public class BottomDetailDrawerLayoutView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used to detect a second call.
   */
  private BottomDetailDrawerLayoutView target;

  /**
   * Kept apart from the target's fields so unbind can still reach these views to remove their
   * listeners after it has nulled those fields.
   */
  private View ivShareImageView;

  private View tvShareImageView;

  private View ivDownloadImageView;

  private View tvDownloadImageView;

  private View ivFavoritesImageView;

  private View tvFavoritesImageView;

  @UiThread
  public BottomDetailDrawerLayoutView_ViewBinding(BottomDetailDrawerLayoutView target) {
    // Uses the target itself as the root to search for child views.
    this(target, target);
  }

  @UiThread
  public BottomDetailDrawerLayoutView_ViewBinding(final BottomDetailDrawerLayoutView target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source. Its message names both the field
    // and the method, so a layout mismatch is easy to trace. castView throws if the view found is
    // not an ImageView.
    view = Utils.findRequiredView(source, R.id.ivShareImage, "field 'ivShareImage' and method 'onShareClicked'");
    target.ivShareImage = Utils.castView(view, R.id.ivShareImage, "field 'ivShareImage'", ImageView.class);
    ivShareImageView = view;
    // DebouncingOnClickListener drops clicks on every debounced view until the main thread has
    // handled its re-enable post. A quick double tap therefore leads to a single onShareClicked
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onShareClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShareImage, "field 'tvShareImage' and method 'onShareClicked'");
    target.tvShareImage = Utils.castView(view, R.id.tvShareImage, "field 'tvShareImage'", TextView.class);
    tvShareImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onShareClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDownloadImage, "field 'ivDownloadImage' and method 'onDownloadClicked'");
    target.ivDownloadImage = Utils.castView(view, R.id.ivDownloadImage, "field 'ivDownloadImage'", ImageView.class);
    ivDownloadImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDownloadClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDownloadImage, "field 'tvDownloadImage' and method 'onDownloadClicked'");
    target.tvDownloadImage = Utils.castView(view, R.id.tvDownloadImage, "field 'tvDownloadImage'", TextView.class);
    tvDownloadImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDownloadClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivFavoritesImage, "field 'ivFavoritesImage' and method 'onFavoritesClicked'");
    target.ivFavoritesImage = Utils.castView(view, R.id.ivFavoritesImage, "field 'ivFavoritesImage'", ImageView.class);
    ivFavoritesImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFavoritesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFavoritesImage, "field 'tvFavoritesImage' and method 'onFavoritesClicked'");
    target.tvFavoritesImage = Utils.castView(view, R.id.tvFavoritesImage, "field 'tvFavoritesImage'", TextView.class);
    tvFavoritesImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFavoritesClicked();
      }
    });
    // The container is bound only as a field and gets no click handler, so unbind only needs to
    // null it.
    target.clDrawerLayoutBottomDetail = Utils.findRequiredViewAsType(source, R.id.clDrawerLayoutBottomDetail, "field 'clDrawerLayoutBottomDetail'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomDetailDrawerLayoutView target = this.target;
    // A second unbind throws, which is why the view's cleanupResources nulls its Unbinder after
    // calling this.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared before listeners. Any later view method that touches these fields would
    // see nulls.
    target.ivShareImage = null;
    target.tvShareImage = null;
    target.ivDownloadImage = null;
    target.tvDownloadImage = null;
    target.ivFavoritesImage = null;
    target.tvFavoritesImage = null;
    target.clDrawerLayoutBottomDetail = null;

    // Removing each listener stops the child views from holding this binding, and through it the
    // target, via the anonymous listener objects.
    ivShareImageView.setOnClickListener(null);
    ivShareImageView = null;
    tvShareImageView.setOnClickListener(null);
    tvShareImageView = null;
    ivDownloadImageView.setOnClickListener(null);
    ivDownloadImageView = null;
    tvDownloadImageView.setOnClickListener(null);
    tvDownloadImageView = null;
    ivFavoritesImageView.setOnClickListener(null);
    ivFavoritesImageView = null;
    tvFavoritesImageView.setOnClickListener(null);
    tvFavoritesImageView = null;
  }
}
