/*
 * Links DetailImageActivity's annotated fields to views found under a root view and routes clicks
 * on the wallpaper button and the two toolbar icons to the activity's handlers. The constructor
 * must run after the activity's layout is set, because every lookup is required and fails when an
 * id is absent. unbind nulls all those fields and detaches the click listeners. It works only
 * once; a second call throws.
 */
package rendadex.anime.anhdep.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.ads.AdView;

import rendadex.anime.anhdep.R;

/**
 * Keeps the activity and the three clickable views so unbind can release them.
 */
public class DetailImageActivity_ViewBinding implements Unbinder {
  private DetailImageActivity target;

  private View btnSetWallpaperView;

  private View ivMoreTbDetailImageView;

  private View ivBackTbDetailImageView;

  @UiThread
  public DetailImageActivity_ViewBinding(DetailImageActivity target) {
    // Uses the window's decor view as the root, so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailImageActivity_ViewBinding(final DetailImageActivity target, View source) {
    this.target = target;

    View view;
    target.clResultImageParent = Utils.findRequiredViewAsType(source, R.id.clResultImageParent, "field 'clResultImageParent'", ConstraintLayout.class);
    target.ivBackgroundBlur = Utils.findRequiredViewAsType(source, R.id.ivBackgroundBlur, "field 'ivBackgroundBlur'", ImageView.class);
    target.ivResultImage = Utils.findRequiredViewAsType(source, R.id.ivResultImage, "field 'ivResultImage'", PhotoView.class);
    target.pbLoadingDetailImage = Utils.findRequiredViewAsType(source, R.id.pbLoadingDetailImage, "field 'pbLoadingDetailImage'", ProgressBar.class);
    // Clickable views are also kept in this class's own fields, so unbind can still remove their
    // listeners after the activity's fields are nulled.
    view = Utils.findRequiredView(source, R.id.btnSetWallpaper, "field 'btnSetWallpaper' and method 'onSetWallpaperClicked'");
    target.btnSetWallpaper = Utils.castView(view, R.id.btnSetWallpaper, "field 'btnSetWallpaper'", Button.class);
    btnSetWallpaperView = view;
    // The debouncing listener collapses rapid repeated taps into one call to the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetWallpaperClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMoreTbDetailImage, "field 'ivMoreTbDetailImage' and method 'onMoreDetailClicked'");
    target.ivMoreTbDetailImage = Utils.castView(view, R.id.ivMoreTbDetailImage, "field 'ivMoreTbDetailImage'", ImageView.class);
    ivMoreTbDetailImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on because the activity anchors its popup to it.
        target.onMoreDetailClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBackTbDetailImage, "field 'ivBackTbDetailImage' and method 'onBackClicked'");
    target.ivBackTbDetailImage = Utils.castView(view, R.id.ivBackTbDetailImage, "field 'ivBackTbDetailImage'", ImageView.class);
    ivBackTbDetailImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    target.tbDetailImage = Utils.findRequiredViewAsType(source, R.id.tbDetailImage, "field 'tbDetailImage'", Toolbar.class);
    target.clContentDetailImage = Utils.findRequiredViewAsType(source, R.id.clContentDetailImage, "field 'clContentDetailImage'", ConstraintLayout.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailImageActivity target = this.target;
    // The target is cleared right after this check, so a second unbind fails here instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clResultImageParent = null;
    target.ivBackgroundBlur = null;
    target.ivResultImage = null;
    target.pbLoadingDetailImage = null;
    target.btnSetWallpaper = null;
    target.ivMoreTbDetailImage = null;
    target.ivBackTbDetailImage = null;
    target.tbDetailImage = null;
    target.clContentDetailImage = null;
    target.adView = null;

    // Listeners are removed so the views no longer call into the released activity.
    btnSetWallpaperView.setOnClickListener(null);
    btnSetWallpaperView = null;
    ivMoreTbDetailImageView.setOnClickListener(null);
    ivMoreTbDetailImageView = null;
    ivBackTbDetailImageView.setOnClickListener(null);
    ivBackTbDetailImageView = null;
  }
}
