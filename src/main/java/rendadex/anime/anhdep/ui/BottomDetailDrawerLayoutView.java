/*
 * Shows a bottom bar with share, download and favourites actions, each an icon plus a label, and
 * forwards taps to a listener. Construction inflates the layout into this view, binds the fields
 * and click handlers through ButterKnife, then loads the three icons. A tap on either the icon or
 * the label of an action reaches the same handler, which calls the matching IViewCallback method
 * if a listener is set. cleanupResources drops the listener and unbinds, after which the bound
 * view fields are null and the children no longer respond to clicks.
 */
package rendadex.anime.anhdep.ui;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import rendadex.anime.anhdep.MyApplication;
import rendadex.anime.anhdep.R;

public class BottomDetailDrawerLayoutView extends ConstraintLayout {

    @BindView(R.id.ivShareImage)
    ImageView ivShareImage;
    @BindView(R.id.ivDownloadImage)
    ImageView ivDownloadImage;
    @BindView(R.id.ivFavoritesImage)
    ImageView ivFavoritesImage;
    @BindView(R.id.clDrawerLayoutBottomDetail)
    ConstraintLayout clDrawerLayoutBottomDetail;
    @BindView(R.id.tvShareImage)
    TextView tvShareImage;
    @BindView(R.id.tvDownloadImage)
    TextView tvDownloadImage;
    @BindView(R.id.tvFavoritesImage)
    TextView tvFavoritesImage;
    /**
     * Kept so cleanupResources can undo the bindings. It is set to null after unbinding so a
     * second cleanup skips unbind, which would otherwise throw.
     */
    private Unbinder mUnbinder;

    /**
     * Optional listener; while it is null, taps are ignored.
     */
    private IViewCallback mViewCallback;

    public BottomDetailDrawerLayoutView(Context context) {
        super(context);
        initialize(context);
    }

    public BottomDetailDrawerLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public void setViewItemListener(IViewCallback viewItemListener) {
        mViewCallback = viewItemListener;
    }

    /**
     * Inflating with this as root attaches the layout's views to this view, so binding must come
     * after it or the required-view lookups fail. setupLayouts must follow binding because it uses
     * the bound ImageViews.
     */
    private void initialize(Context context) {
        View view = View.inflate(context, R.layout.view_drawerlayout_bottom_detail, this);
        mUnbinder = ButterKnife.bind(view, this);
        setupLayouts();
    }

    /**
     * Each icon is loaded through Glide with the application context, cropped to a circle and
     * cached in all disk forms, then tinted black with a colour filter on its ImageView. The same
     * steps repeat for download, share and favourites.
     */
    private void setupLayouts() {
        Glide.with(MyApplication.getInstance())
                .load(R.drawable.ic_download)
                .apply(RequestOptions.circleCropTransform()
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(ivDownloadImage);
        ivDownloadImage.setColorFilter(ContextCompat.getColor(MyApplication.getInstance(), R.color.color_black));
        Glide.with(MyApplication.getInstance())
                .load(R.drawable.ic_share)
                .apply(RequestOptions.circleCropTransform()
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(ivShareImage);
        ivShareImage.setColorFilter(ContextCompat.getColor(MyApplication.getInstance(), R.color.color_black));
        Glide.with(MyApplication.getInstance())
                .load(R.drawable.ic_favorite)
                .apply(RequestOptions.circleCropTransform()
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(ivFavoritesImage);
        ivFavoritesImage.setColorFilter(ContextCompat.getColor(MyApplication.getInstance(), R.color.color_black));
    }

    /**
     * Bound to both the share icon and its label, so a tap on either triggers the share callback.
     */
    @OnClick({R.id.ivShareImage, R.id.tvShareImage})
    protected void onShareClicked() {
        if (mViewCallback != null) {
            mViewCallback.onShareClicked();
        }
    }

    @OnClick({R.id.ivDownloadImage, R.id.tvDownloadImage})
    protected void onDownloadClicked() {
        if (mViewCallback != null) {
            mViewCallback.onDownloadClicked();
        }
    }

    @OnClick({R.id.ivFavoritesImage, R.id.tvFavoritesImage})
    protected void onFavoritesClicked() {
        if (mViewCallback != null) {
            mViewCallback.onFavoritesClicked();
        }
    }

    /**
     * Call this when the view is no longer needed. Clearing the listener first stops late taps
     * from reaching it. After unbind, the bound view fields on this object are null, so
     * setupLayouts must not run again.
     */
    public void cleanupResources() {
        mViewCallback = null;
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    /**
     * Implemented by the owner to react to the three actions. Each method is called from a click
     * handler on the UI thread.
     */
    public interface IViewCallback {

        void onShareClicked();

        void onDownloadClicked();

        void onFavoritesClicked();

    }
}
