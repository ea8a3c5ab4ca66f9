/*
 * Connects HomeActivity's @BindView fields and @OnClick methods to views in its layout, and undoes
 * this in unbind. The one-argument constructor searches the window's decor view. Every lookup is
 * required, so a missing id or a view of the wrong type throws during binding. Both click handlers
 * go through DebouncingOnClickListener, and unbind can succeed only once.
 */
package rendadex.anime.anhdep.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

import rendadex.anime.anhdep.R;
import rendadex.anime.anhdep.utils.shape.CutCornerView;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  /**
   * Kept so that unbind can remove the click listener set on this view.
   */
  private View ivBookmarkImageView;

  private View ivSearchHomeView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    target.ivPattern = Utils.findRequiredViewAsType(source, R.id.ivPattern, "field 'ivPattern'", ImageView.class);
    target.vpHome = Utils.findRequiredViewAsType(source, R.id.vpHome, "field 'vpHome'", ViewPager.class);
    target.tlHome = Utils.findRequiredViewAsType(source, R.id.tlHome, "field 'tlHome'", TabLayout.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    target.clContent = Utils.findRequiredViewAsType(source, R.id.clContent, "field 'clContent'", ConstraintLayout.class);
    target.clParentHome = Utils.findRequiredViewAsType(source, R.id.clParentHome, "field 'clParentHome'", ConstraintLayout.class);
    // Found as a plain View and cast afterward, because the same view gets both a field and a
    // click listener.
    view = Utils.findRequiredView(source, R.id.ivBookmarkImage, "field 'ivBookmarkImage' and method 'onFavoritesClicked'");
    target.ivBookmarkImage = Utils.castView(view, R.id.ivBookmarkImage, "field 'ivBookmarkImage'", ImageView.class);
    ivBookmarkImageView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // opens favorites once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavoritesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSearchHome, "field 'ivSearchHome' and method 'onSearchClicked'");
    target.ivSearchHome = Utils.castView(view, R.id.ivSearchHome, "field 'ivSearchHome'", ImageView.class);
    ivSearchHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClicked();
      }
    });
    target.cutCorBottomView = Utils.findRequiredViewAsType(source, R.id.cutCorBottomView, "field 'cutCorBottomView'", CutCornerView.class);
    target.clControlBottom = Utils.findRequiredViewAsType(source, R.id.clControlBottom, "field 'clControlBottom'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second call throws because the target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPattern = null;
    target.vpHome = null;
    target.tlHome = null;
    target.adView = null;
    target.clContent = null;
    target.clParentHome = null;
    target.ivBookmarkImage = null;
    target.ivSearchHome = null;
    target.cutCorBottomView = null;
    target.clControlBottom = null;

    // Removing the listeners stops the views from holding the old activity through the click
    // callbacks.
    ivBookmarkImageView.setOnClickListener(null);
    ivBookmarkImageView = null;
    ivSearchHomeView.setOnClickListener(null);
    ivSearchHomeView = null;
  }
}
