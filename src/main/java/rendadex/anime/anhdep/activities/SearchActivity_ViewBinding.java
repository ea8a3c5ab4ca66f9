/*
 * Connects SearchActivity's annotated fields to the views in its layout and wires two click
 * handlers. The constructor looks up each view by id and writes it into the activity's field. The
 * back icon and the clear-text icon get DebouncingOnClickListener instances that call
 * onBackSearchClicked and onRemoveTextSearchClicked. unbind reverses all of this by nulling every
 * field and detaching both listeners, and it may run only once.
 */
package rendadex.anime.anhdep.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import rendadex.anime.anhdep.R;

public class SearchActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null here means the bindings are already gone.
     */
    private SearchActivity target;

    /**
     * Clickable views are kept so unbind can remove their listeners.
     */
    private View ivRemoveTextSearchView;

    private View ivBackSearchView;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        // Uses the window's decor view as the root to search, so it must run after the activity's
        // content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an exception naming the field if the id is missing or the view
        // has another type.
        target.rvAlbumSearch = Utils.findRequiredViewAsType(source, R.id.rvAlbumSearch, "field 'rvAlbumSearch'", RecyclerView.class);
        target.rvImageSearch = Utils.findRequiredViewAsType(source, R.id.rvImageSearch, "field 'rvImageSearch'", RecyclerView.class);
        target.clContentSearch = Utils.findRequiredViewAsType(source, R.id.clContentSearch, "field 'clContentSearch'", ConstraintLayout.class);
        target.clParentSearch = Utils.findRequiredViewAsType(source, R.id.clParentSearch, "field 'clParentSearch'", ConstraintLayout.class);
        target.rvHistorySearch = Utils.findRequiredViewAsType(source, R.id.rvHistorySearch, "field 'rvHistorySearch'", RecyclerView.class);
        // The clickable view is fetched once, cast into the field, and kept in a local field for
        // unbind.
        view = Utils.findRequiredView(source, R.id.ivRemoveTextSearch, "field 'ivRemoveTextSearch' and method 'onRemoveTextSearchClicked'");
        target.ivRemoveTextSearch = Utils.castView(view, R.id.ivRemoveTextSearch, "field 'ivRemoveTextSearch'", ImageView.class);
        ivRemoveTextSearchView = view;
        // The debouncing listener filters rapid repeat clicks before calling into the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRemoveTextSearchClicked();
            }
        });
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ivBackSearch, "field 'ivBackSearch' and method 'onBackSearchClicked'");
        target.ivBackSearch = Utils.castView(view, R.id.ivBackSearch, "field 'ivBackSearch'", ImageView.class);
        ivBackSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackSearchClicked();
            }
        });
        target.clContentEditAndHistorySearch = Utils.findRequiredViewAsType(source, R.id.clContentEditAndHistorySearch, "field 'clContentEditAndHistorySearch'", ConstraintLayout.class);
        target.pbLoadingSearch = Utils.findRequiredViewAsType(source, R.id.pbLoadingSearch, "field 'pbLoadingSearch'", ProgressBar.class);
        target.tvTitleImageSearch = Utils.findRequiredViewAsType(source, R.id.tvTitleImageSearch, "field 'tvTitleImageSearch'", TextView.class);
        target.tvTitleAlbumSearch = Utils.findRequiredViewAsType(source, R.id.tvTitleAlbumSearch, "field 'tvTitleAlbumSearch'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these fields are null, the activity's own null checks on the views skip their work.
        target.rvAlbumSearch = null;
        target.rvImageSearch = null;
        target.clContentSearch = null;
        target.clParentSearch = null;
        target.rvHistorySearch = null;
        target.ivRemoveTextSearch = null;
        target.etSearch = null;
        target.ivBackSearch = null;
        target.clContentEditAndHistorySearch = null;
        target.pbLoadingSearch = null;
        target.tvTitleImageSearch = null;
        target.tvTitleAlbumSearch = null;

        // Removing the listeners drops their references to the activity.
        ivRemoveTextSearchView.setOnClickListener(null);
        ivRemoveTextSearchView = null;
        ivBackSearchView.setOnClickListener(null);
        ivBackSearchView = null;
    }
}
