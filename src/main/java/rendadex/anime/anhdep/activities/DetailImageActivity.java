/*
 * Shows one image at full size over a blurred background. The image is looked up by an id taken
 * from the launching intent's extras or, failing that, from the "contentId" query parameter of a
 * Firebase dynamic link. loadData picks the id, and callApiServer fetches the image record, loads
 * the full picture into the zoomable view and keeps the full link and thumbnail link in fields.
 * Download, set-wallpaper and favorite skip their work until those fields are filled, and share
 * builds its link from them. Download and set-wallpaper first check storage permissions and, when
 * they are missing, resume in onRequestPermissionsResult. A banner and an interstitial ad load in
 * initUi, and the interstitial is shown before share and download.
 */
package rendadex.anime.anhdep.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import rendadex.anime.anhdep.MyApplication;
import rendadex.anime.anhdep.R;
import rendadex.anime.anhdep.data.DataServices;
import rendadex.anime.anhdep.interfaces.IResultListener;
import rendadex.anime.anhdep.models.firebase.FavoritesModel;
import rendadex.anime.anhdep.models.firebase.ImageModel;
import rendadex.anime.anhdep.ui.BottomDetailDrawerLayoutView;
import rendadex.anime.anhdep.utils.CommonUtils;
import rendadex.anime.anhdep.utils.DownloadUtils;

public class DetailImageActivity extends BaseActivity {

    /**
     * Intent extra key under which callers pass the image id; loadData reads it, and the string is
     * only a key name.
     */
    public static String KEY_STR_ID_CONTENT_DETAIL = "1";
    private InterstitialAd mInterstitialAd;
    private BottomDetailDrawerLayoutView mBottomDrawerLayoutView;
    private PopupWindow mPopupWindow;
    /**
     * Both permission requests ask for the same two permissions, so only these codes tell
     * onRequestPermissionsResult which action to resume.
     */
    private int REQUEST_CODE_PERMISSION_DOWNLOAD = 222;
    private int REQUEST_CODE_PERMISSION_FOR_SET_WALLPAPER = 223;
    /**
     * Full-size image link from the record, used by download, set-wallpaper and the share link;
     * null until callApiServer's onSuccess.
     */
    private String mLinkImageDownload;
    /**
     * Set by loadData from the extras, or by callApiServer when the id comes from a dynamic link;
     * share and favorites send it.
     */
    private String mStrIdImage;
    /**
     * Thumbnail link from the record; favorites require it and store it, and it is the source of
     * the blurred background.
     */
    private String mLinkThumb;
    @BindView(R.id.clResultImageParent)
    ConstraintLayout clResultImageParent;
    @BindView(R.id.ivBackgroundBlur)
    ImageView ivBackgroundBlur;
    @BindView(R.id.ivResultImage)
    PhotoView ivResultImage;
    @BindView(R.id.pbLoadingDetailImage)
    ProgressBar pbLoadingDetailImage;
    @BindView(R.id.btnSetWallpaper)
    Button btnSetWallpaper;
    @BindView(R.id.ivMoreTbDetailImage)
    ImageView ivMoreTbDetailImage;
    @BindView(R.id.ivBackTbDetailImage)
    ImageView ivBackTbDetailImage;
    @BindView(R.id.tbDetailImage)
    Toolbar tbDetailImage;
    @BindView(R.id.clContentDetailImage)
    ConstraintLayout clContentDetailImage;
    @BindView(R.id.adView)
    AdView adView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_image;
    }

    @Override
    protected int getStyleTheme() {
        return R.style.AppTheme;
    }

    @Override
    protected void startActivity() {

    }

    @Override
    protected void resumeActivity() {

    }

    @Override
    protected void pauseActivity() {

    }

    /**
     * Drops the stored links and detaches the ad and layout children. Each view is null-checked
     * because the binding's unbind sets these fields to null.
     */
    @Override
    protected void destroyActivity() {
        mLinkImageDownload = null;
        mStrIdImage = null;
        mLinkThumb = null;
        if (adView != null) {
            // The banner is destroyed before its children are removed.
            adView.destroy();
            adView.removeAllViews();
        }
        if (pbLoadingDetailImage != null) {
            pbLoadingDetailImage.clearAnimation();
        }
        if (tbDetailImage != null) {
            tbDetailImage.removeAllViews();
        }
        if (clContentDetailImage != null) {
            clContentDetailImage.removeAllViews();
        }
        if (clResultImageParent != null) {
            clResultImageParent.removeAllViews();
        }
    }

    @Override
    protected void onRestoreInstanceStateActivity(Bundle savedInstanceState) {

    }

    @Override
    protected void onSaveInstanceStateActivity(Bundle outState) {

    }

    @Override
    protected void initUi(Bundle savedInstanceState) {

        // Toolbar icons are loaded through Glide with the application context and tinted white.
        Glide.with(MyApplication.getInstance())
                .load(R.drawable.ic_arrow)
                .into(ivBackTbDetailImage);
        ivBackTbDetailImage.setColorFilter(ContextCompat.getColor(MyApplication.getInstance(), R.color.color_white));
        Glide.with(MyApplication.getInstance())
                .load(R.drawable.ic_more)
                .into(ivMoreTbDetailImage);
        ivMoreTbDetailImage.setColorFilter(ContextCompat.getColor(MyApplication.getInstance(), R.color.color_white));

        // Until the image record arrives, the background shows a blurred copy of a bundled
        // drawable, blurred with radius 20f. setBlurBackgroundWithLink later replaces it with the
        // blurred thumbnail.
        Glide.with(MyApplication.getInstance()).asBitmap()
                .clone().
                        load(R.drawable.bg_home_new)
                .apply(new RequestOptions().placeholder(R.drawable.ic_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap>
                            transition) {
                        CommonUtils.showLogDebug("setBlurBackgroundWithLink done");
                        // The bitmap can arrive after the views were unbound, hence the null
                        // check.
                        if (ivBackgroundBlur != null) {
                            ivBackgroundBlur.setImageBitmap(CommonUtils.blurBitmap(resource, 20f));
                        }
                    }
                });

        // One request serves both the banner and the interstitial; the "max_ad_content_rating"
        // extra set to "G" limits the ads to that rating.
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int error) {
                CommonUtils.showLogDebug("error" + error);
                // On failure the banner is set to GONE so it takes no space in the layout.
                if (adView != null) {
                    adView.setVisibility(View.GONE);
                }
                super.onAdFailedToLoad(error);
            }
        });
        // The interstitial is loaded once here. Share and download show it only when isLoaded is
        // true, so an ad that has not finished loading is simply skipped.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(MyApplication.getInstance().getString(R.string.str_ads_interstitial_google_ad_unit_id));
        mInterstitialAd.loadAd(adRequest);

        putFireBaseAnalytics("Detail Image Activity");
    }

    /**
     * Uses the id from the extras when it is valid and requests the record at once. Otherwise it
     * resolves the dynamic link asynchronously and requests the record from the success callback.
     */
    @Override
    protected void loadData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                mStrIdImage = getIntent().getExtras().getString(KEY_STR_ID_CONTENT_DETAIL);
            }
            if (!CommonUtils.isStringDataValid(mStrIdImage)) {
                // No id in the extras: read it from the dynamic link instead
                FirebaseDynamicLinks.getInstance()
                        .getDynamicLink(getIntent())
                        .addOnSuccessListener(this, pendingDynamicLinkData -> {

                            // The data is null when the intent carries no dynamic link.
                            if (pendingDynamicLinkData != null) {
                                Uri deepLink = pendingDynamicLinkData.getLink();
                                if (deepLink != null && CommonUtils.isStringDataValid(deepLink.getQueryParameter
                                        ("contentId"))) {
                                    mStrIdImage = deepLink.getQueryParameter
                                            ("contentId");
                                    // Returning here leaves the spinner for callApiServer's
                                    // callbacks to hide.
                                    callApiServer(mStrIdImage);
                                    return;
                                }
                            }
                            // No id: no request runs, so nothing else would hide the spinner.
                            if (pbLoadingDetailImage != null) {
                                pbLoadingDetailImage.setVisibility(View.INVISIBLE);
                            }
                        })
                        .addOnFailureListener(this, e -> {
                            // A failed link lookup only hides the spinner and logs; no record is
                            // requested.
                            if (pbLoadingDetailImage != null) {
                                pbLoadingDetailImage.setVisibility(View.INVISIBLE);
                            }
                            CommonUtils.showLogDebug("error FailureListener" + e);
                        });
            } else {
                callApiServer(mStrIdImage);
            }
        }
        // The bar is shown here after the request starts. The full image's load or the API onFail
        // hides it again, as do the link callbacks when they find no id.
        if (pbLoadingDetailImage != null) {
            pbLoadingDetailImage.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btnSetWallpaper)
    protected void onSetWallpaperClicked() {
        requestPermissionsSetWallpaperForActivity();
    }

    @OnClick(R.id.ivBackTbDetailImage)
    protected void onBackClicked() {
        finish();
    }

    @OnClick(R.id.ivMoreTbDetailImage)
    protected void onMoreDetailClicked(View view) {
        // The tapped icon becomes the anchor under which the popup drops down.
        openPopupMenu(view);
    }

    /**
     * Only the first grant result is checked, and it belongs to WRITE_EXTERNAL_STORAGE, the first
     * permission in both request arrays. For example, WRITE granted and READ denied still resumes
     * the action. An empty result array, as when the request is interrupted, counts as a refusal.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        if (requestCode == REQUEST_CODE_PERMISSION_DOWNLOAD) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                acceptPermissionsDownload();
            } else {
                CommonUtils.showToast("Please accept permission to download image !");
            }
        } else if (requestCode == REQUEST_CODE_PERMISSION_FOR_SET_WALLPAPER) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                acceptPermissionsSetWallpaper();
            } else {
                CommonUtils.showToast("Please accept permission to set wallpaper !");
            }

        }
    }

    /**
     * Stores the id so that share and favorites send the same id that was fetched, including one
     * taken from a dynamic link. On success it starts the full image load and the thumbnail blur,
     * then keeps both links for the later actions.
     */
    private void callApiServer(String strIdImage) {

        mStrIdImage = strIdImage;
        DataServices.getDataImageToSever(mStrIdImage, new IResultListener<ImageModel>() {
            @Override
            public void onSuccess(ImageModel data) {
                if (data != null) {
                    // The full image is requested only while the view is bound and the record has
                    // a link.
                    if (ivResultImage != null && CommonUtils.isStringDataValid(data.getLinkImg())) {
                        Glide.with(MyApplication.getInstance())
                                .load(data.getLinkImg())
                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .fitCenter())
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e,
                                                                Object model, Target<Drawable> target,
                                                                boolean isFirstResource) {
                                        if (pbLoadingDetailImage != null) {
                                            pbLoadingDetailImage.setVisibility(View.INVISIBLE);
                                        }
                                        // Returning false lets Glide continue its normal handling
                                        // of the failure on the target.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable>
                                            target, DataSource dataSource, boolean isFirstResource) {
                                        CommonUtils.showLogDebug("SSSS");
                                        if (pbLoadingDetailImage != null) {
                                            pbLoadingDetailImage.setVisibility(View.INVISIBLE);
                                        }
                                        // Returning false lets Glide still set the drawable into
                                        // ivResultImage; the listener only hides the spinner.
                                        return false;
                                    }
                                })
                                .into(ivResultImage);
                    }

                    // The thumbnail, not the full image, is blurred for the background.
                    setBlurBackgroundWithLink(data.getThumbnail(), ivBackgroundBlur);
                    // The links are stored after the loads start, so the action methods see them
                    // from this point on.
                    mLinkImageDownload = data.getLinkImg();
                    mLinkThumb = data.getThumbnail();

                    // The analytics event carries the id from the returned record.
                    putFireBaseAnalytics("ImageId: " + data.getIdImage());
                }
            }

            @Override
            public void onFail(String error) {
                CommonUtils.showLogDebug(error);
                if (pbLoadingDetailImage != null) {
                    pbLoadingDetailImage.setVisibility(View.INVISIBLE);
                }
            }
        });

    }

    /**
     * Creates the menu view and its popup on first use and reuses both afterwards. The last
     * PopupWindow argument makes it focusable, and the callbacks are set again on every open.
     */
    private void openPopupMenu(View view) {
        if (view != null) {

            if (mBottomDrawerLayoutView == null) {
                mBottomDrawerLayoutView = new BottomDetailDrawerLayoutView(this);
            }
            if (mPopupWindow == null) {
                mPopupWindow = new PopupWindow(mBottomDrawerLayoutView,
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            }
            // A semi-transparent black background is set, and outside touches are allowed to
            // dismiss the popup.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(MyApplication
                    .getInstance(), R.color.color_black_opacity_40)));
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setOnDismissListener(() -> mPopupWindow.dismiss());
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.showAsDropDown(view);
            mBottomDrawerLayoutView.setViewItemListener(new BottomDetailDrawerLayoutView.IViewCallback() {
                @Override
                public void onShareClicked() {
                    // The interstitial is shown first, then the share chooser opens. The shared
                    // link is built by MyApplication.linkDynamic from the full link and the image
                    // id.
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    CommonUtils.openShareIntent(DetailImageActivity.this, MyApplication.getInstance()
                            .getString(R.string.app_name), MyApplication.linkDynamic(mLinkImageDownload, mStrIdImage));
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                }

                @Override
                public void onDownloadClicked() {
                    // The permission request comes before the ad; when the permissions are already
                    // held, the download starts right away.
                    requestPermissionsDownloadForActivity();
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                }

                @Override
                public void onFavoritesClicked() {
                    // Favorites shows no interstitial.
                    setFavoritesForUser();
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                }
            });
        }
    }

    private void setFavoritesForUser() {
        // The favorite stores the image id, the current user id and the thumbnail link. Until
        // the image record has loaded, the thumbnail is null and nothing is stored.
        if (!CommonUtils.isStringDataValid(mLinkThumb)) {
            return;
        }
        FavoritesModel favoritesModel = new FavoritesModel();
        favoritesModel.setIdImage(mStrIdImage);
        // MyApplication must already hold a user model here, because getIdUser is called on it
        // directly.
        favoritesModel.setIdUser(MyApplication.getInstance().getUserModel().getIdUser());
        favoritesModel.setLinkThumb(mLinkThumb);
        DataServices.putFavoritesToSever(favoritesModel, new IResultListener<FavoritesModel>() {
            @Override
            public void onSuccess(FavoritesModel data) {
                // Success shows a toast only when the server returns data, and a failure is only
                // logged.
                if (data != null) {
                    CommonUtils.showToast("Favorites Success!");
                }
            }

            @Override
            public void onFail(String error) {
                CommonUtils.showLogDebug(error);
            }
        });
    }

    /**
     * Offers the saved image to any app that accepts ACTION_ATTACH_DATA for image types, through a
     * chooser titled "Set as:". A null Uri means nothing is offered.
     */
    private void setWallpaperManager(Uri result) {
        if (result != null) {
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setDataAndType(result, "image/*");
            intent.putExtra("mimeType", "image/*");
            startActivity(Intent.createChooser(intent, "Set as:"));
        }

    }

    /**
     * Both storage permissions are requested together when either is missing. When both are held,
     * the download proceeds without a dialog.
     */
    private void requestPermissionsDownloadForActivity() {
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,

        };
        if (!CommonUtils.hasPermissions(permissions)) {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_PERMISSION_DOWNLOAD);
        } else {
            acceptPermissionsDownload();
        }
    }

    /**
     * The same check as for download, but with the set-wallpaper request code so the result
     * resumes acceptPermissionsSetWallpaper.
     */
    private void requestPermissionsSetWallpaperForActivity() {
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,

        };
        if (!CommonUtils.hasPermissions(permissions)) {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_PERMISSION_FOR_SET_WALLPAPER);
        } else {
            acceptPermissionsSetWallpaper();
        }
    }

    /**
     * The spinner is shown only when a link exists, so no spinner is left showing with no download
     * to hide it. Both outcomes of the download hide it and show a toast.
     */
    private void acceptPermissionsDownload() {
        if (pbLoadingDetailImage != null && CommonUtils.isStringDataValid(mLinkImageDownload)) {
            pbLoadingDetailImage.setVisibility(View.VISIBLE);
        }
        if (CommonUtils.isStringDataValid(mLinkImageDownload)) {
            DownloadUtils.downloadUrlImageToStorage(mLinkImageDownload, "", new DownloadUtils
                    .OnTaskCompleted() {
                @Override
                public void onCompleted(Uri resultUri) {
                    CommonUtils.showToast("Download image done !");
                    if (pbLoadingDetailImage != null) {
                        pbLoadingDetailImage.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onErrorLoad(String error) {
                    CommonUtils.showToast("Download image fail !");
                    if (pbLoadingDetailImage != null) {
                        pbLoadingDetailImage.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }

    }

    /**
     * Downloads the same full image, then passes the saved file's Uri to setWallpaperManager. Here
     * success shows no toast and only failure does.
     */
    private void acceptPermissionsSetWallpaper() {
        if (pbLoadingDetailImage != null && CommonUtils.isStringDataValid(mLinkImageDownload)) {
            pbLoadingDetailImage.setVisibility(View.VISIBLE);
        }

        if (CommonUtils.isStringDataValid(mLinkImageDownload)) {
            DownloadUtils.downloadUrlImageToStorage(mLinkImageDownload, "", new DownloadUtils
                    .OnTaskCompleted() {
                @Override
                public void onCompleted(Uri resultUri) {
                    if (pbLoadingDetailImage != null) {
                        pbLoadingDetailImage.setVisibility(View.INVISIBLE);
                    }
                    CommonUtils.showLogDebug("result daaaa" + resultUri);
                    setWallpaperManager(resultUri);
                }

                @Override
                public void onErrorLoad(String error) {
                    CommonUtils.showToast("Download image fail !");
                    if (pbLoadingDetailImage != null) {
                        pbLoadingDetailImage.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }

    }

    /**
     * Loads the link as a bitmap and puts a radius-20 blur of it into the given view. With an
     * invalid link, the background keeps the blurred bundled drawable from initUi.
     */
    private void setBlurBackgroundWithLink(String link, ImageView ivBackground) {
        if (CommonUtils.isStringDataValid(link)) {

            Glide.with(MyApplication.getInstance()).asBitmap()
                    .load(link)
                    .apply(new RequestOptions().placeholder(R.drawable.ic_placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap>
                                transition) {
                            CommonUtils.showLogDebug("setBlurBackgroundWithLink done");
                            if (ivBackground != null) {
                                ivBackground.setImageBitmap(CommonUtils.blurBitmap(resource, 20f));
                            }
                        }
                    });

        }

    }

}
