/*
 * Shows all images of one album in a three-column grid: the album id and title arrive as intent
 * extras, the id is passed to DataServices to fetch the images, and the result fills a
 * TabHomeAdapter. The header behind the toolbar first shows a blurred default drawable, then a
 * blurred copy of the first image's thumbnail once data arrives. A banner ad is requested with a
 * general-audience rating cap and collapsed if it fails. Tapping an image opens
 * DetailImageActivity with that image's id, the back arrow or title closes the screen, and
 * destroyActivity tears down the adapter, ad and views.
 */
package rendadex.anime.anhdep.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import rendadex.anime.anhdep.MyApplication;
import rendadex.anime.anhdep.R;
import rendadex.anime.anhdep.adapter.TabHomeAdapter;
import rendadex.anime.anhdep.data.DataServices;
import rendadex.anime.anhdep.enums.KEY_TYPE_VIEW_HOME;
import rendadex.anime.anhdep.interfaces.IResultListener;
import rendadex.anime.anhdep.models.firebase.AlbumModel;
import rendadex.anime.anhdep.models.firebase.ImageModel;
import rendadex.anime.anhdep.utils.CommonUtils;

import java.util.List;

public class DetailAlbumActivity extends BaseActivity {

    /**
     * Intent extra keys for the album id and title; callers must put their values under these
     * exact constants, because loadData reads them back by the same keys.
     */
    public static final String KEY_STR_ID_ALBUM = "1";
    public static final String KEY_STR_TITLE_ALBUM = "2";

    @BindView(R.id.ivBackAlbumTb)
    ImageView ivBackAlbumTb;
    @BindView(R.id.tvTitleAlbumTb)
    TextView tvTitleAlbumTb;
    @BindView(R.id.ivPatternAlbum)
    ImageView ivPatternAlbum;
    @BindView(R.id.rvAlbum)
    RecyclerView rvAlbum;
    @BindView(R.id.tvMessageAlbum)
    TextView tvMessageAlbum;
    @BindView(R.id.pbLoadingAlbum)
    ProgressBar pbLoadingAlbum;
    @BindView(R.id.clParentAlbum)
    ConstraintLayout clParentAlbum;
    @BindView(R.id.tbAlbum)
    Toolbar tbAlbum;
    @BindView(R.id.adView)
    AdView adView;
    /**
     * Created in initUi, used by the load callback, and set to null in destroyActivity, which is
     * why the callback null-checks it.
     */
    private TabHomeAdapter mAdapter;

    /**
     * Both are read from the intent in loadData and cleared in destroyActivity; with no extras
     * present they stay null, and mStrId is passed to the request as it is.
     */
    private String mStrId;
    private String mStrTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_album;
    }

    @Override
    protected void startActivity() {
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        putFireBaseAnalytics("Detail Album Activity");

        Glide.with(MyApplication.getInstance()).load(R.drawable.ic_arrow).into(ivBackAlbumTb);
        ivBackAlbumTb.setColorFilter(ContextCompat.getColor(MyApplication.getInstance(), R.color.color_white));
        // Before the album loads, the default header pattern is blurred with 15, while
        // setBlurForView later uses 10 for the thumbnail. The load completes asynchronously and
        // unbinding sets ivPatternAlbum to null, hence the check in the target.
        Glide.with(MyApplication.getInstance()).asBitmap().clone()
                .load(R.drawable.bg_home_new)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                        if (ivPatternAlbum != null) {
                            ivPatternAlbum.setImageBitmap(
                                    CommonUtils.blurBitmap(resource, 15));
                        }
                    }
                });
        // Setting max_ad_content_rating to "G" asks AdMob to serve only ads rated for general
        // audiences.
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        adView.loadAd(adRequest);
        // On failure the error code is logged and the banner is set to GONE, so it takes no layout
        // space.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                CommonUtils.showLogDebug("error" + i);
                if (adView != null) {
                    adView.setVisibility(View.GONE);
                }
                super.onAdFailedToLoad(i);
            }
        });
        mAdapter = new TabHomeAdapter();
        rvAlbum.setAdapter(mAdapter);
        // Three cells per row.
        rvAlbum.setLayoutManager(new GridLayoutManager(this, 3));


        // The message view starts hidden and nothing in this class shows it again, so an empty or
        // failed load leaves only an empty grid.
        if (tvMessageAlbum != null) {
            tvMessageAlbum.setVisibility(View.GONE);
        }

        // Only image taps are handled; taps on an album item do nothing on this screen.
        mAdapter.setViewItemListener(new TabHomeAdapter.IViewCallback() {
            @Override
            public void onImageClicked(ImageModel imageModel) {
                if (imageModel != null) {
                    openDetailActivity(imageModel.getIdImage());
                }
            }

            @Override
            public void onAlbumClicked(AlbumModel albumModel) {

            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // Extras are read before the request so that mStrId holds the album id to query.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mStrId = getIntent().getExtras().getString(KEY_STR_ID_ALBUM);
            mStrTitle = getIntent().getExtras().getString(KEY_STR_TITLE_ALBUM);
        }
        if (pbLoadingAlbum != null) {
            pbLoadingAlbum.setVisibility(View.VISIBLE);
        }
        // The spinner stays visible until either callback runs. The title is set right after the
        // request starts and does not wait for its result.
        DataServices.getDataAllImageOfAlbumWithEqualTo(mStrId, new IResultListener<List<ImageModel>>() {
            @Override
            public void onSuccess(List<ImageModel> list) {
                // A null list leaves the grid unchanged but still hides the spinner. For example,
                // a list of three images makes the header a blurred copy of image 0's thumbnail
                // and passes all three to fillData with KEY_HOME_TOP.
                if (list != null) {
                    // The backdrop is swapped whenever the album has an image. An empty album
                    // keeps the default pattern.
                    if (list.size() > 0) {
                        setBlurForView(list.get(0).getThumbnail());
                    }
                    CommonUtils.showLogDebug("aaa" + list.size());
                    if (mAdapter != null) {
                        mAdapter.fillData(list, KEY_TYPE_VIEW_HOME.KEY_HOME_TOP);
                    }
                }
                if (pbLoadingAlbum != null) {
                    pbLoadingAlbum.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFail(String s) {
                CommonUtils.showLogDebug(s);
                if (pbLoadingAlbum != null) {
                    pbLoadingAlbum.setVisibility(View.INVISIBLE);
                }
            }
        });
        setTitleForToolbarView(mStrTitle);
    }

    @Override
    protected void pauseActivity() {
    }

    @Override
    protected void resumeActivity() {
    }

    @Override
    protected void destroyActivity() {
        if (mAdapter != null) {
            mAdapter.cleanupResources();
            mAdapter = null;
        }
        mStrTitle = null;
        mStrId = null;
        if (adView != null) {
            adView.destroy();
            adView.removeAllViews();
        }
        if (rvAlbum != null) {
            rvAlbum.setAdapter(null);
            rvAlbum.setLayoutManager(null);
        }
        if (tbAlbum != null) {
            tbAlbum.removeAllViews();
        }
        if (pbLoadingAlbum != null) {
            pbLoadingAlbum.clearAnimation();
        }
        if (clParentAlbum != null) {
            clParentAlbum.removeAllViews();
        }
    }

    @Override
    protected int getStyleTheme() {
        return R.style.AppTheme;
    }

    @Override
    protected void onSaveInstanceStateActivity(Bundle savedInstanceState) {

    }

    @Override
    protected void onRestoreInstanceStateActivity(Bundle savedInstanceState) {

    }


    /**
     * Bound to both the back arrow and the toolbar title, so tapping either one closes the screen.
     */
    @OnClick({R.id.ivBackAlbumTb, R.id.tvTitleAlbumTb})
    protected void onBackTagClicked() {
        finish();
    }

    /**
     * The title passes through CommonUtils.getStringData before it is displayed.
     */
    private void setTitleForToolbarView(String strTitle) {
        if (tvTitleAlbumTb != null) {
            tvTitleAlbumTb.setText(CommonUtils.getStringData(strTitle));
        }
    }

    /**
     * Loads the URL as a bitmap and, once it is ready, replaces the header with a blurred copy at
     * 10. A placeholder is configured, and DiskCacheStrategy.ALL caches both the source data and
     * the decoded result on disk.
     */
    private void setBlurForView(String url) {
        Glide.with(MyApplication.getInstance()).asBitmap()
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                        if (ivPatternAlbum != null) {
                            ivPatternAlbum.setImageBitmap(
                                    CommonUtils.blurBitmap(resource, 10));
                        }
                    }
                });
    }

    /**
     * Passes the image id under DetailImageActivity's own KEY_STR_ID_CONTENT_DETAIL key, which
     * that activity reads.
     */
    public void openDetailActivity(String idImage) {
        Intent intent = new Intent(this, DetailImageActivity.class);
        intent.putExtra(DetailImageActivity.KEY_STR_ID_CONTENT_DETAIL, idImage);
        startActivity(intent);
    }
}
