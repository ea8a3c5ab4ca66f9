/*
 * Wires a HistorySearchAdapter.MyViewHolder to its inflated row. The constructor finds the icon,
 * title and container views in the row, stores them on the holder's fields, and routes clicks on
 * the container to the holder's onViewClicked. unbind undoes this once by clearing those fields
 * and the listener; a second call throws.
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

public class HistorySearchAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private HistorySearchAdapter.MyViewHolder target;

  private View clItemHSView;

  @UiThread
  public HistorySearchAdapter$MyViewHolder_ViewBinding(final HistorySearchAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.ivRecentItemHS = Utils.findRequiredViewAsType(source, R.id.ivRecentItemHS, "field 'ivRecentItemHS'", ImageView.class);
    target.tvTitleItemHS = Utils.findRequiredViewAsType(source, R.id.tvTitleItemHS, "field 'tvTitleItemHS'", TextView.class);
    // The container is stored both on the holder and in clItemHSView, because unbind clears the
    // holder's field first and still needs the view to remove its click listener.
    view = Utils.findRequiredView(source, R.id.clItemHS, "field 'clItemHS' and method 'onViewClicked'");
    target.clItemHS = Utils.castView(view, R.id.clItemHS, "field 'clItemHS'", ConstraintLayout.class);
    clItemHSView = view;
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
    HistorySearchAdapter.MyViewHolder target = this.target;
    // A null target marks the bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRecentItemHS = null;
    target.tvTitleItemHS = null;
    target.clItemHS = null;

    clItemHSView.setOnClickListener(null);
    clItemHSView = null;
  }
}
