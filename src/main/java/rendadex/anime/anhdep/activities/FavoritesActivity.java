/*
 * Shows the signed-in user's favorite images in a three-column grid, with an edit mode for
 * deleting entries and a bottom banner ad. initUi sets up the tinted back arrow, the blurred
 * background, the adapter and its callbacks, and the ad. loadData fetches the user's favorites
 * through DataServices and uses the result to drive the empty-state message, the edit text and the
 * progress bar. The mIsShowTextDone flag is shared state: tapping the edit text flips it, and
 * updateHeaderToolbar and showIconDeleteOfAdapter both read it, so the header and the delete icons
 * stay in step, including after each reload. A successful delete triggers a fresh loadData instead
 * of removing the item locally.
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
import rendadex.anime.anhdep.adapter.FavoritesAdapter;
import rendadex.anime.anhdep.data.DataServices;
import rendadex.anime.anhdep.interfaces.IResultListener;
import rendadex.anime.anhdep.models.firebase.FavoritesModel;
import rendadex.anime.anhdep.utils.CommonUtils;

import java.util.List;

public class FavoritesActivity extends BaseActivity {
    @BindView(R.id.ivBackTbBookmark)
    protected ImageView ivBackTbBookmark;
    @BindView(R.id.tvEditBookmark)
    protected TextView tvEditBookmark;
    @BindView(R.id.rvBookmark)
    protected RecyclerView rvBookmark;
    @BindView(R.id.tvMessageFavorites)
    protected TextView tvMessageBookmark;
    @BindView(R.id.tvTitleBookmark)
    TextView tvTitleBookmark;
    @BindView(R.id.tbBookmark)
    Toolbar tbBookmark;
    @BindView(R.id.clParentFavorites)
    ConstraintLayout clParentFavorites;
    @BindView(R.id.pbLoadingFavorites)
    ProgressBar pbLoadingFavorites;
    @BindView(R.id.ivPattern)
    ImageView ivPattern;
    @BindView(R.id.adView)
    AdView adView;

    private FavoritesAdapter mBookmarkAdapter;
    /**
     * Edit-mode flag: true while the delete icons are shown and the edit text reads the done
     * string. It is set to false in initUi and flipped only by onEditBookmarkClicked.
     */
    private boolean mIsShowTextDone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_favorites;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        putFireBaseAnalytics("Favorites Activity");

        // The arrow drawable is loaded through Glide and then tinted white with a color filter.
        Glide.with(MyApplication.getInstance()).load(R.drawable.ic_arrow).into(ivBackTbBookmark);
        ivBackTbBookmark.setColorFilter(ContextCompat.getColor(MyApplication.getInstance(), R.color.color_white));
        // The background bitmap is blurred before it is shown. The ivPattern null check skips this
        // step if the callback arrives after unbind has cleared the field.
        Glide.with(MyApplication.getInstance())
                .asBitmap()
                .clone()
                .load(R.drawable.bg_home_new)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                        CommonUtils.showLogDebug("setBlurBackgroundWithLink done");
                        if (ivPattern != null) {
                            Bitmap newBitmap = CommonUtils.blurBitmap(resource, 15);
                            ivPattern.setImageBitmap(newBitmap);
                        }
                    }
                });
        mBookmarkAdapter = new FavoritesAdapter();
        rvBookmark.setAdapter(mBookmarkAdapter);
        // Three items per row.
        rvBookmark.setLayoutManager(new GridLayoutManager(this, 3));

        // A tap on the text opens the detail screen for that image's id. A tap on delete shows the
        // progress bar and asks the server to remove the entry. On success the whole list is
        // reloaded, so the grid matches the server state.
        mBookmarkAdapter.setOnNormalViewItemViewListener(new FavoritesAdapter.IViewNormalCallback() {
            @Override
            public void onViewTextClicked(FavoritesModel favoritesModel) {
                if (favoritesModel != null) {
                    openDetailActivity(favoritesModel.getIdImage());
                }
            }

            @Override
            public void onDeleteBookmarkClicked(FavoritesModel favoritesModel) {
                if (favoritesModel != null) {
                    if (pbLoadingFavorites != null) {
                        pbLoadingFavorites.setVisibility(View.VISIBLE);
                    }
                    DataServices.deleteDataFavoritesToSever(favoritesModel, new IResultListener<Boolean>() {
                        @Override
                        public void onSuccess(Boolean object) {
                            // xóa xong thì tải lại dữ liệu mới luôn
                            if (pbLoadingFavorites != null) {
                                pbLoadingFavorites.setVisibility(View.INVISIBLE);
                            }
                            // The reload also reapplies the current edit mode to the header and
                            // the delete icons.
                            loadData(null);
                        }

                        @Override
                        public void onFail(String message) {
                            if (pbLoadingFavorites != null) {
                                pbLoadingFavorites.setVisibility(View.INVISIBLE);
                            }
                            CommonUtils.showToast(message);
                        }
                    });
                }
            }
        });

        // The screen starts outside edit mode.
        mIsShowTextDone = false;

        Bundle bundle = new Bundle();
        // The AdMob network extra max_ad_content_rating is set to G, which limits served ads to
        // the general-audience rating.
        bundle.putString("max_ad_content_rating", "G");
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, bundle)
                .build();
        adView.loadAd(adRequest);
        // If the ad fails to load, the banner is set to GONE so it takes up no layout space. The
        // null check covers a callback that arrives after unbind.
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
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        if (pbLoadingFavorites != null) {
            pbLoadingFavorites.setVisibility(View.VISIBLE);
        }
        DataServices.getDataAllFavoritesOfUserToSever(MyApplication.getInstance().getUserModel().getIdUser(), new IResultListener<List<FavoritesModel>>() {
            @Override
            public void onSuccess(List<FavoritesModel> data) {
                if (pbLoadingFavorites != null) {
                    pbLoadingFavorites.setVisibility(View.INVISIBLE);
                }

                // set lại giá trị cho chữ xem danh sách hay là hoàn tất
                updateHeaderToolbar(mIsShowTextDone);

                // Xét qua coi có data hay ko neu ko co thi hien mui ten ra di ve va chu ban chua co bookmark vui long bookmark truoc khi
                if (data != null && data.size() > 0) {
                    // When the list has items, the empty message is hidden and the edit text is
                    // shown. The delete icons follow the current mode, so if edit mode was on
                    // before a delete, the reloaded items still show their icons.
                    if (tvMessageBookmark != null) {
                        tvMessageBookmark.setVisibility(View.GONE);
                    }

                    if (tvEditBookmark != null) {
                        tvEditBookmark.setVisibility(View.VISIBLE);
                    }
                    // hien hoac an icon xoa theo trang thai hien tai
                    showIconDeleteOfAdapter(mIsShowTextDone);
                } else {
                    // When the list is null or empty, the prompt is shown and the edit text is
                    // hidden. The back arrow and title are forced visible, overriding what
                    // updateHeaderToolbar just set if edit mode is on.
                    if (tvMessageBookmark != null) {
                        tvMessageBookmark.setText(MyApplication.getInstance().getString(R.string.str_please_favorites_before_vvv));
                        tvMessageBookmark.setVisibility(View.VISIBLE);
                    }

                    if (tvEditBookmark != null) {
                        tvEditBookmark.setVisibility(View.GONE);
                    }

                    if (ivBackTbBookmark != null) {
                        ivBackTbBookmark.setVisibility(View.VISIBLE);
                    }
                    if (tvTitleBookmark != null) {
                        tvTitleBookmark.setVisibility(View.VISIBLE);
                    }
                }

                // dua du lieu nhan dc vao adapter
                if (mBookmarkAdapter != null) {
                    // The adapter is filled on both branches, including when the list is null or
                    // empty.
                    mBookmarkAdapter.fillData(data);
                }

                // Logs the item count, or 0 when the list is null.
                CommonUtils.showLogDebug(String.valueOf(data != null ? data.size() : 0));
            }

            @Override
            public void onFail(String message) {
                // A failed fetch only hides the progress bar. The grid and the message keep their
                // previous state, and no error is shown.
                if (pbLoadingFavorites != null) {
                    pbLoadingFavorites.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    protected void startActivity() {

    }

    @Override
    protected void resumeActivity() {
        // Refetches the whole list each time this hook runs.
        loadData(null);
    }

    @Override
    protected void pauseActivity() {

    }

    @Override
    protected void destroyActivity() {
        if (adView != null) {
            adView.destroy();
            adView.removeAllViews();
        }

        if (mBookmarkAdapter != null) {
            mBookmarkAdapter.cleanupResources();
            mBookmarkAdapter = null;
        }

        if (rvBookmark != null) {
            rvBookmark.setLayoutManager(null);
            rvBookmark.setAdapter(null);
        }

        if (pbLoadingFavorites != null) {
            pbLoadingFavorites.clearAnimation();
        }

        if (tbBookmark != null) {
            tbBookmark.removeAllViews();
        }

        if (clParentFavorites != null) {
            clParentFavorites.removeAllViews();
        }
    }

    @OnClick({R.id.ivBackTbBookmark, R.id.tvTitleBookmark})
    protected void onBackBookmarkClicked() {
        finish();
    }

    @OnClick(R.id.tvEditBookmark)
    protected void onEditBookmarkClicked() {
        mIsShowTextDone = !mIsShowTextDone;
        updateHeaderToolbar(mIsShowTextDone);

        showIconDeleteOfAdapter(mIsShowTextDone);
    }

    /**
     * Forwards to the adapter, and does nothing once the adapter has been released in
     * destroyActivity.
     */
    public void showIconDeleteOfAdapter(boolean showIconDelete) {
        if (mBookmarkAdapter != null) {
            mBookmarkAdapter.showIconDeleteItem(showIconDelete);
        }
    }

    /**
     * When deleteDone is true (edit mode), the back arrow and title are GONE and the edit text
     * reads the done string. When it is false, both are visible and the text reads the edit
     * string.
     */
    public void updateHeaderToolbar(boolean deleteDone) {
        if (ivBackTbBookmark != null) {
            ivBackTbBookmark.setVisibility((deleteDone) ? View.GONE : View.VISIBLE);
        }
        if (tvEditBookmark != null) {
            tvEditBookmark.setText((deleteDone) ? MyApplication.getInstance().getString(R.string.str_done) : MyApplication.getInstance().getString(R.string.str_edit));
        }
        if (tvTitleBookmark != null) {
            tvTitleBookmark.setVisibility((deleteDone) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Passes the favorite's image id under DetailImageActivity's content-id key.
     */
    private void openDetailActivity(String idContent) {
        Intent intent = new Intent(FavoritesActivity.this, DetailImageActivity.class);
        intent.putExtra(DetailImageActivity.KEY_STR_ID_CONTENT_DETAIL, idContent);
        startActivity(intent);
    }

    @Override
    protected void onSaveInstanceStateActivity(Bundle bundle) {

    }

    @Override
    protected void onRestoreInstanceStateActivity(Bundle bundle) {

    }

    @Override
    protected int getStyleTheme() {
        return R.style.AppTheme;
    }
}
