/*
 * Connects DetailAlbumActivity's annotated fields to views found by id in a source view, which
 * defaults to the window's decor view. The back arrow and the toolbar title each get a debounced
 * click listener that calls onBackTagClicked. unbind sets every field it assigned to null and
 * removes those listeners, and it can run only once.
 */
package rendadex.anime.anhdep.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

import rendadex.anime.anhdep.R;

public class DetailAlbumActivity_ViewBinding implements Unbinder {
  private DetailAlbumActivity target;

  /**
   * Kept only so that unbind can remove the click listeners set on these two views.
   */
  private View ivBackAlbumTbView;

  private View tvTitleAlbumTbView;

  @UiThread
  public DetailAlbumActivity_ViewBinding(DetailAlbumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailAlbumActivity_ViewBinding(final DetailAlbumActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has a different
    // type, and the description string names the field in that error.
    target.ivPatternAlbum = Utils.findRequiredViewAsType(source, R.id.ivPatternAlbum, "field 'ivPatternAlbum'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivBackAlbumTb, "field 'ivBackAlbumTb' and method 'onBackTagClicked'");
    target.ivBackAlbumTb = Utils.castView(view, R.id.ivBackAlbumTb, "field 'ivBackAlbumTb'", ImageView.class);
    ivBackAlbumTbView = view;
    // The debouncing listener ignores clicks that arrive before the current one has been handled,
    // so a rapid double tap calls onBackTagClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackTagClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTitleAlbumTb, "field 'tvTitleAlbumTb' and method 'onBackTagClicked'");
    target.tvTitleAlbumTb = Utils.castView(view, R.id.tvTitleAlbumTb, "field 'tvTitleAlbumTb'", TextView.class);
    tvTitleAlbumTbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackTagClicked();
      }
    });
    target.rvAlbum = Utils.findRequiredViewAsType(source, R.id.rvAlbum, "field 'rvAlbum'", RecyclerView.class);
    target.tvMessageAlbum = Utils.findRequiredViewAsType(source, R.id.tvMessageAlbum, "field 'tvMessageAlbum'", TextView.class);
    target.pbLoadingAlbum = Utils.findRequiredViewAsType(source, R.id.pbLoadingAlbum, "field 'pbLoadingAlbum'", ProgressBar.class);
    target.clParentAlbum = Utils.findRequiredViewAsType(source, R.id.clParentAlbum, "field 'clParentAlbum'", ConstraintLayout.class);
    target.tbAlbum = Utils.findRequiredViewAsType(source, R.id.tbAlbum, "field 'tbAlbum'", Toolbar.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailAlbumActivity target = this.target;
    // A second call throws instead of clearing again. target is set to null first, so this call
    // marks the binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These are the fields that the activity's async callbacks and destroyActivity null-check
    // before use.
    target.ivPatternAlbum = null;
    target.ivBackAlbumTb = null;
    target.tvTitleAlbumTb = null;
    target.rvAlbum = null;
    target.tvMessageAlbum = null;
    target.pbLoadingAlbum = null;
    target.clParentAlbum = null;
    target.tbAlbum = null;
    target.adView = null;

    ivBackAlbumTbView.setOnClickListener(null);
    ivBackAlbumTbView = null;
    tvTitleAlbumTbView.setOnClickListener(null);
    tvTitleAlbumTbView = null;
  }
}
