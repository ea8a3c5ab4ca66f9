/*
 * Looks up each view of an album row by id, stores it in the matching field of the AlbumHolder,
 * and wires a debounced click on the album container to the holder's onViewClicked. unbind
 * reverses this: it clears every field, detaches the click listener and drops the holder
 * reference, so a second call throws IllegalStateException.
 */
package rendadex.anime.anhdep.adapter;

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

public class TabHomeAdapter$AlbumHolder_ViewBinding implements Unbinder {
  private TabHomeAdapter.AlbumHolder target;

  private View clItemAlbumView;

  @UiThread
  public TabHomeAdapter$AlbumHolder_ViewBinding(final TabHomeAdapter.AlbumHolder target,
      View source) {
    this.target = target;

    View view;
    // The container is both a bound field and the click source, so the description names the field
    // and the method.
    view = Utils.findRequiredView(source, R.id.clItemAlbum, "field 'clItemAlbum' and method 'onViewClicked'");
    target.clItemAlbum = Utils.castView(view, R.id.clItemAlbum, "field 'clItemAlbum'", ConstraintLayout.class);
    // Kept here so unbind can still detach the listener after the holder's own field has been set
    // to null.
    clItemAlbumView = view;
    // Debounced, so a fast double tap on the album calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ivBgBlurItemAlbum = Utils.findRequiredViewAsType(source, R.id.ivBgBlurItemAlbum, "field 'ivBgBlurItemAlbum'", ImageView.class);
    target.ivThumbItemAlbum = Utils.findRequiredViewAsType(source, R.id.ivThumbItemAlbum, "field 'ivThumbItemAlbum'", ImageView.class);
    target.tvNumberItemAlbums = Utils.findRequiredViewAsType(source, R.id.tvNumberItemAlbums, "field 'tvNumberItemAlbums'", TextView.class);
    target.tvTitleItemAlbum = Utils.findRequiredViewAsType(source, R.id.tvTitleItemAlbum, "field 'tvTitleItemAlbum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabHomeAdapter.AlbumHolder target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clItemAlbum = null;
    target.ivBgBlurItemAlbum = null;
    target.ivThumbItemAlbum = null;
    target.tvNumberItemAlbums = null;
    target.tvTitleItemAlbum = null;

    clItemAlbumView.setOnClickListener(null);
    clItemAlbumView = null;
  }
}
