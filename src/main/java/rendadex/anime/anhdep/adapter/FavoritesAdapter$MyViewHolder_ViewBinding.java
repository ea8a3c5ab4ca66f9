/*
 * Binds the favorites row holder's four views by id from the given root and wires two debounced
 * click handlers: the delete icon calls onIconDeleteClicked and the row container calls
 * onParentFavoritesClicked. Both clickable views are kept in fields so that unbind can detach
 * their listeners after clearing the holder's fields. unbind works only once per binding.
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

public class FavoritesAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private FavoritesAdapter.MyViewHolder target;

  /**
   * Kept, like the field below, only so that unbind can remove the listener set on it.
   */
  private View ivIcoDeleteItemFavoritesView;

  private View clItemFavoritesView;

  @UiThread
  public FavoritesAdapter$MyViewHolder_ViewBinding(final FavoritesAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The icon is both a holder field and a click source, so it is fetched once as a View and then
    // cast.
    view = Utils.findRequiredView(source, R.id.ivIcoDeleteItemFavorites, "field 'ivIcoDeleteItemFavorites' and method 'onIconDeleteClicked'");
    target.ivIcoDeleteItemFavorites = Utils.castView(view, R.id.ivIcoDeleteItemFavorites, "field 'ivIcoDeleteItemFavorites'", ImageView.class);
    ivIcoDeleteItemFavoritesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIconDeleteClicked();
      }
    });
    // The delete background is bound as a plain View, with no cast and no listener.
    target.viewBgDeleteItemFavorites = Utils.findRequiredView(source, R.id.viewBgDeleteItemFavorites, "field 'viewBgDeleteItemFavorites'");
    target.ivThumbItemFavorite = Utils.findRequiredViewAsType(source, R.id.ivThumbItemFavorite, "field 'ivThumbItemFavorite'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.clItemFavorites, "field 'clItemFavorites' and method 'onParentFavoritesClicked'");
    target.clItemFavorites = Utils.castView(view, R.id.clItemFavorites, "field 'clItemFavorites'", ConstraintLayout.class);
    clItemFavoritesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onParentFavoritesClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoritesAdapter.MyViewHolder target = this.target;
    // A second unbind fails here, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcoDeleteItemFavorites = null;
    target.viewBgDeleteItemFavorites = null;
    target.ivThumbItemFavorite = null;
    target.clItemFavorites = null;

    // Removing both listeners drops the anonymous listeners' references to the holder.
    ivIcoDeleteItemFavoritesView.setOnClickListener(null);
    ivIcoDeleteItemFavoritesView = null;
    clItemFavoritesView.setOnClickListener(null);
    clItemFavoritesView = null;
  }
}
