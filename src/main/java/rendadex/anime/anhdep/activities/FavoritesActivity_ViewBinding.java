/*
 * Connects the view fields of FavoritesActivity to the views in its layout and routes their clicks
 * to its handler methods. The constructor looks up each required view by id, casts it and assigns
 * the field. For the back arrow, the title and the edit text, it also installs a click listener,
 * and the back arrow and title both call onBackBookmarkClicked. unbind reverses this by nulling
 * every field and removing the listeners. The three stored view references are kept so those
 * listeners can be removed.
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

public class FavoritesActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private FavoritesActivity target;

  private View ivBackTbBookmarkView;

  private View tvEditBookmarkView;

  private View tvTitleBookmarkView;

  @UiThread
  public FavoritesActivity_ViewBinding(FavoritesActivity target) {
    // Lookups start from the window's decor view, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FavoritesActivity_ViewBinding(final FavoritesActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method if the id is missing, so
    // binding stops at the first absent view.
    view = Utils.findRequiredView(source, R.id.ivBackTbBookmark, "field 'ivBackTbBookmark' and method 'onBackBookmarkClicked'");
    target.ivBackTbBookmark = Utils.castView(view, R.id.ivBackTbBookmark, "field 'ivBackTbBookmark'", ImageView.class);
    ivBackTbBookmarkView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so a
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackBookmarkClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEditBookmark, "field 'tvEditBookmark' and method 'onEditBookmarkClicked'");
    target.tvEditBookmark = Utils.castView(view, R.id.tvEditBookmark, "field 'tvEditBookmark'", TextView.class);
    tvEditBookmarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditBookmarkClicked();
      }
    });
    // Views without click handlers are looked up and cast in one step.
    target.rvBookmark = Utils.findRequiredViewAsType(source, R.id.rvBookmark, "field 'rvBookmark'", RecyclerView.class);
    target.tvMessageBookmark = Utils.findRequiredViewAsType(source, R.id.tvMessageFavorites, "field 'tvMessageBookmark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvTitleBookmark, "field 'tvTitleBookmark' and method 'onBackBookmarkClicked'");
    target.tvTitleBookmark = Utils.castView(view, R.id.tvTitleBookmark, "field 'tvTitleBookmark'", TextView.class);
    tvTitleBookmarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackBookmarkClicked();
      }
    });
    target.tbBookmark = Utils.findRequiredViewAsType(source, R.id.tbBookmark, "field 'tbBookmark'", Toolbar.class);
    target.clParentFavorites = Utils.findRequiredViewAsType(source, R.id.clParentFavorites, "field 'clParentFavorites'", ConstraintLayout.class);
    target.pbLoadingFavorites = Utils.findRequiredViewAsType(source, R.id.pbLoadingFavorites, "field 'pbLoadingFavorites'", ProgressBar.class);
    target.ivPattern = Utils.findRequiredViewAsType(source, R.id.ivPattern, "field 'ivPattern'", ImageView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoritesActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackTbBookmark = null;
    target.tvEditBookmark = null;
    target.rvBookmark = null;
    target.tvMessageBookmark = null;
    target.tvTitleBookmark = null;
    target.tbBookmark = null;
    target.clParentFavorites = null;
    target.pbLoadingFavorites = null;
    target.ivPattern = null;
    target.adView = null;

    // The listeners are removed through the kept view references after the fields are cleared, so
    // no later click reaches the activity.
    ivBackTbBookmarkView.setOnClickListener(null);
    ivBackTbBookmarkView = null;
    tvEditBookmarkView.setOnClickListener(null);
    tvEditBookmarkView = null;
    tvTitleBookmarkView.setOnClickListener(null);
    tvTitleBookmarkView = null;
  }
}
