/*
 * Binds the album row holder's views by id from the given root view and wires a debounced click on
 * the row container to the holder's onViewClicked. The constructor fills four view fields and
 * keeps the container in its own field, so that unbind can later detach the listener. unbind
 * clears the holder's fields and works only once per binding.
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

public class AlbumV1Adapter$MyViewHolder_ViewBinding implements Unbinder {
  private AlbumV1Adapter.MyViewHolder target;

  /**
   * Kept only so that unbind can remove the click listener it set on this view.
   */
  private View clItemV1AlbumView;

  @UiThread
  public AlbumV1Adapter$MyViewHolder_ViewBinding(final AlbumV1Adapter.MyViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.tvTitleItemV1Album = Utils.findRequiredViewAsType(source, R.id.tvTitleItemV1Album, "field 'tvTitleItemV1Album'", TextView.class);
    target.ivThumbItemV1Album = Utils.findRequiredViewAsType(source, R.id.ivThumbItemV1Album, "field 'ivThumbItemV1Album'", ImageView.class);
    // The container is looked up once and serves as both a holder field and the click source; a
    // required lookup throws instead of returning null when the id is absent from the row.
    view = Utils.findRequiredView(source, R.id.clItemV1Album, "field 'clItemV1Album' and method 'onViewClicked'");
    target.clItemV1Album = Utils.castView(view, R.id.clItemV1Album, "field 'clItemV1Album'", ConstraintLayout.class);
    clItemV1AlbumView = view;
    // DebouncingOnClickListener collapses rapid repeated taps into a single doClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ivBgBlurItemV1Album = Utils.findRequiredViewAsType(source, R.id.ivBgBlurItemV1Album, "field 'ivBgBlurItemV1Album'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumV1Adapter.MyViewHolder target = this.target;
    // A second call fails here because the first call already nulled target; cleanupResources
    // avoids this by nulling its Unbinder after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleItemV1Album = null;
    target.ivThumbItemV1Album = null;
    target.clItemV1Album = null;
    target.ivBgBlurItemV1Album = null;

    // Clearing the listener drops the anonymous listener's reference to the holder, so the view no
    // longer keeps it reachable.
    clItemV1AlbumView.setOnClickListener(null);
    clItemV1AlbumView = null;
  }
}
