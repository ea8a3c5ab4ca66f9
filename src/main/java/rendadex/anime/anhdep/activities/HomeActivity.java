/*
 * Runs the home screen: a tab strip and a view pager with one TabHomeFragment per
 * KEY_TYPE_VIEW_HOME value, plus a blurred background, a banner ad and buttons that open favorites
 * and search. initUi sets up the images, the pager listener and the ad, while loadData handles
 * launch data (a push extra or a dynamic link), builds the tabs and pages, and finds or creates
 * the user for this device. Tabs and pages are built from the same array in the same order, so tab
 * i always matches page i. Each side keeps the other in step: selecting a tab moves the pager, and
 * a settled swipe selects the matching tab. destroyActivity detaches the adapter and clears the
 * child views and the ad.
 */
package rendadex.anime.anhdep.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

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
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import rendadex.anime.anhdep.MyApplication;
import rendadex.anime.anhdep.R;
import rendadex.anime.anhdep.adapter.BaseFragmentPagerAdapter;
import rendadex.anime.anhdep.data.DataServices;
import rendadex.anime.anhdep.enums.KEY_TYPE_VIEW_HOME;
import rendadex.anime.anhdep.fragment.TabHomeFragment;
import rendadex.anime.anhdep.interfaces.IResultListener;
import rendadex.anime.anhdep.models.firebase.UserModel;
import rendadex.anime.anhdep.ui.ChildTabContentView;
import rendadex.anime.anhdep.utils.CommonUtils;
import rendadex.anime.anhdep.utils.shape.CutCornerView;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity {

    @BindView(R.id.ivPattern)
    ImageView ivPattern;
    @BindView(R.id.vpHome)
    ViewPager vpHome;
    @BindView(R.id.tlHome)
    TabLayout tlHome;
    @BindView(R.id.adView)
    AdView adView;
    @BindView(R.id.clContent)
    ConstraintLayout clContent;
    @BindView(R.id.clParentHome)
    ConstraintLayout clParentHome;
    @BindView(R.id.ivBookmarkImage)
    ImageView ivBookmarkImage;
    @BindView(R.id.ivSearchHome)
    ImageView ivSearchHome;
    @BindView(R.id.cutCorBottomView)
    CutCornerView cutCorBottomView;
    @BindView(R.id.clControlBottom)
    ConstraintLayout clControlBottom;

    /**
     * Intent extra key read in loadData; a valid string stored under it opens the detail screen
     * for that id.
     */
    public static String KEY_PUSH_ID_STR = "1";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected int getStyleTheme() {
        return R.style.AppTheme;
    }

    @Override
    protected void onRestoreInstanceStateActivity(Bundle savedInstanceState) {

    }

    @Override
    protected void destroyActivity() {
        // Each view field is null-checked because the binding's unbind sets every one of them to
        // null.
        if (vpHome != null) {
            if (vpHome.getAdapter() != null) {
                vpHome.getAdapter().notifyDataSetChanged();
            }
            // Detaching the adapter releases the pager's hold on the fragment adapter and its page
            // list.
            vpHome.setAdapter(null);
        }
        if (adView != null) {
            // destroy releases the ad's resources before its child views are removed.
            adView.destroy();
            adView.removeAllViews();
        }
        if (clControlBottom != null) {
            clControlBottom.removeAllViews();
        }
        if (cutCorBottomView != null) {
            cutCorBottomView.clearAnimation();
            cutCorBottomView.removeAllViews();
        }
        if (tlHome != null) {
            tlHome.removeAllTabs();
            tlHome.removeAllViews();
        }
        if (clContent != null) {
            clContent.removeAllViews();
        }
        if (clParentHome != null) {
            clParentHome.removeAllViews();
        }
    }

    @Override
    protected void onSaveInstanceStateActivity(Bundle outState) {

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

    @Override
    protected void initUi(Bundle savedInstanceState) {
        // Decodes the background drawable as a Bitmap and blurs it with radius 15f before showing
        // it; the null check covers a callback that arrives after unbind has cleared ivPattern.
        Glide.with(MyApplication.getInstance()).asBitmap()
                .load(R.drawable.bg_home_new)
                .apply(new RequestOptions().placeholder(R.drawable.ic_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                        CommonUtils.showLogDebug("setBlurBackgroundWithLink done");
                        if (ivPattern != null) {
                            ivPattern.setImageBitmap(CommonUtils.blurBitmap(resource, 15f));
                        }
                    }
                });

        vpHome.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Holds the last page reported by onPageSelected; it is read only when the scroll
            // state turns idle, so the tab changes once the swipe settles rather than mid-drag.
            int position = 0;

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                position = i;
            }

            /**
             * Select the matching tab once the view pager has finished scrolling
             */
            @Override
            public void onPageScrollStateChanged(int i) {
                if (i == ViewPager.SCROLL_STATE_IDLE) {
                    if (tlHome != null) {
                        TabLayout.Tab tab = tlHome.getTabAt(position);
                        // Only tabs with a ChildTabContentView are selected; every tab added by
                        // addItemTabWithCustomView has one.
                        if (tab != null && tab.getCustomView() instanceof ChildTabContentView) {
                            tab.select();
                        }
                    }
                }
            }
        });

        Glide.with(MyApplication.getInstance()).load(R.drawable.ic_search_image).into(ivSearchHome);
        Glide.with(MyApplication.getInstance()).load(R.drawable.ic_favorite).into(ivBookmarkImage);


        //Load adService
        Bundle extras = new Bundle();
        // Passed to the AdMob adapter so that only ads rated for general audiences are requested.
        extras.putString("max_ad_content_rating", "G");

        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                CommonUtils.showLogDebug("error" + errorCode);
                // A failed banner is hidden so that it takes no space in the layout.
                if (adView != null) {
                    adView.setVisibility(View.GONE);
                }
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }
        });
    }


    @Override
    protected void loadData(Bundle savedInstanceState) {
        // Push launch: when the extra holds a valid id, the detail screen opens and an analytics
        // event is logged.
        if (getIntent() != null && getIntent().getExtras() != null && CommonUtils.isStringDataValid(getIntent().getExtras().getString(KEY_PUSH_ID_STR))) {
            openDetailImageActivity(getIntent().getExtras().getString(KEY_PUSH_ID_STR));
            putFireBaseAnalytics("Open View From Push");
        }

        // Reads any dynamic link in the launch intent, using its contentId query parameter; a link
        // ending in ?contentId=abc opens the detail screen for "abc". The listeners are tied to
        // this activity, and a launch can open the detail screen from both the push extra and the
        // link.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, pendingDynamicLinkData -> {
                    if (pendingDynamicLinkData != null) {
                        Uri deepLink = pendingDynamicLinkData.getLink();
                        if (deepLink != null && CommonUtils.isStringDataValid(deepLink.getQueryParameter("contentId"))) {
                            openDetailImageActivity(deepLink.getQueryParameter("contentId"));
                        }
                    }
                })
                .addOnFailureListener(this, e -> CommonUtils.showLogDebug("error FailureListener" + e));

        // The declaration order of the enum values sets the order of the tabs and the pages.
        fillTabDataHome(KEY_TYPE_VIEW_HOME.values());
        loadDataUser();
        putFireBaseAnalytics("Home Activity");
    }

    @OnClick(R.id.ivBookmarkImage)
    protected void onFavoritesClicked() {
        openFavoritesActivity();
    }

    @OnClick(R.id.ivSearchHome)
    protected void onSearchClicked() {
        openSearchActivity();

    }

    public void putFireBaseFromFragment(String action) {
        putFireBaseAnalytics(action);
    }

    /**
     * Fill all data on Tab home
     * @param keyTypeViewHomes array tab
     */
    private void fillTabDataHome(KEY_TYPE_VIEW_HOME[] keyTypeViewHomes) {
        // A null or empty array builds neither tabs nor pages.
        if (keyTypeViewHomes == null || keyTypeViewHomes.length <= 0)
            return;

        CommonUtils.showLogDebug("size model");
        addItemTabWithCustomView(this, keyTypeViewHomes);

        if (vpHome != null) {
            BaseFragmentPagerAdapter baseFragmentPagerAdapter =
                    new BaseFragmentPagerAdapter(getSupportFragmentManager(), getListHomeFragment(keyTypeViewHomes));
            // Keeps up to three pages on each side of the current one alive instead of recreating
            // them.
            vpHome.setOffscreenPageLimit(3);
            vpHome.setAdapter(baseFragmentPagerAdapter);
        }
    }


    /**
     * @param context        Context to inflate custom view
     * @param keyTypeViewHomes Tab types to add
     */
    private void addItemTabWithCustomView(final Context context, KEY_TYPE_VIEW_HOME[] keyTypeViewHomes) {

        if (tlHome == null || context == null || keyTypeViewHomes == null) {
            return;
        }
        // Skips adding tabs when some are already present, so a repeat call does not duplicate
        // them; the first tab is still marked active and a new selection listener is still added.
        if (!isMatchingTab()) {
            for (KEY_TYPE_VIEW_HOME keyTypeViewHome : keyTypeViewHomes) {
                ChildTabContentView childTabContentView = new ChildTabContentView(context);
                childTabContentView.fillData(keyTypeViewHome);
                tlHome.addTab(tlHome.newTab().setCustomView(childTabContentView));
            }
        }

        // The listener below is added only after the tabs, so the first tab's initial selection
        // never reached onTabSelected; this marks that tab active directly.
        TabLayout.Tab tab = tlHome.getTabAt(0);
        if (tab != null && tab.getCustomView() instanceof ChildTabContentView) {
            ((ChildTabContentView) tab.getCustomView()).setActiveTab(true);
        }

        tlHome.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                if (tab == null) {
                    return;
                }

                if (tab.getCustomView() instanceof ChildTabContentView) {
                    ((ChildTabContentView) tab.getCustomView()).setActiveTab(true);

                    // Moves the pager to the tab's position, which matches the page index.
                    setAdapterToViewPager(tab);

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab == null) {
                    return;
                }

                // Clears the active look on the tab losing selection, so only one tab looks
                // active.
                if (tab.getCustomView() instanceof ChildTabContentView) {
                    ((ChildTabContentView) tab.getCustomView()).setActiveTab(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }


    /**
     * to check if tab already added to tab layout
     *
     * @return true if the tab layout already has tabs
     */
    private boolean isMatchingTab() {
        boolean hasTab = false;
        if (tlHome != null) {
            // Returns true as soon as any tab index yields a non-null tab; an empty TabLayout
            // returns false.
            for (int i = 0; i < tlHome.getTabCount(); i++) {
                if (tlHome.getTabAt(i) != null) {
                    hasTab = true;
                }
            }

        }
        return hasTab;
    }

    /**
     * Create list fragment to add to view page
     */
    private List<Fragment> getListHomeFragment(KEY_TYPE_VIEW_HOME[] keyTypeViewHomes) {
        if (keyTypeViewHomes == null)
            return null;

        List<Fragment> tabHomeFragments = new ArrayList<>();
        for (KEY_TYPE_VIEW_HOME keyTypeViewHome : keyTypeViewHomes) {
            // Pages are created in the array order, one for each tab added by
            // addItemTabWithCustomView.
            tabHomeFragments.add(TabHomeFragment.instance(keyTypeViewHome));
        }
        return tabHomeFragments;
    }

    /**
     * @param tab Selected tab
     */
    private void setAdapterToViewPager(TabLayout.Tab tab) {
        // Tabs without a custom view are ignored; all tabs built here have one.
        if (tab != null && tab.getCustomView() != null && vpHome != null) {
            vpHome.setCurrentItem(tab.getPosition());
        }
    }


    /**
     * Open favorites activity
     */
    private void openFavoritesActivity() {
        startActivity(new Intent(HomeActivity.this, FavoritesActivity.class));
    }

    /**
     * Open search activity
     */
    private void openSearchActivity() {
        startActivity(new Intent(HomeActivity.this, SearchActivity.class));
    }

    /**
     * Open detail image activity
     */
    public void openDetailImageActivity(String idContent) {
        // Ids that fail isStringDataValid are ignored and nothing opens.
        if (CommonUtils.isStringDataValid(idContent)) {
            CommonUtils.showLogDebug("Open id:" + idContent);
            Intent intent = new Intent(HomeActivity.this, DetailImageActivity.class);
            intent.putExtra(DetailImageActivity.KEY_STR_ID_CONTENT_DETAIL, idContent);
            startActivity(intent);
        }
    }


    public void openAlbumActivity(String idMainContent, String idSubList) {
        // Only the main id is checked; an invalid one opens nothing.
        if (CommonUtils.isStringDataValid(idMainContent)) {
            CommonUtils.showLogDebug("Open id:" + idMainContent);
            Intent intent = new Intent(HomeActivity.this, DetailAlbumActivity.class);
            // idSubList is passed as given, without validation, and may be null.
            intent.putExtra(DetailAlbumActivity.KEY_STR_ID_ALBUM, idMainContent);
            intent.putExtra(DetailAlbumActivity.KEY_STR_TITLE_ALBUM, idSubList);
            startActivity(intent);
        }
    }

    /**
     * Load the user for this device's android id, creating it on the server if none exists
     */
    private void loadDataUser() {
        CommonUtils.showLogDebug("Aa" + CommonUtils.getAndroidId());
        // Looks up users stored under this device's android id; the first match becomes the
        // app-wide user.
        DataServices.getAllUserWithAndroidId(CommonUtils.getAndroidId(), new IResultListener<List<UserModel>>() {
            @Override
            public void onSuccess(List<UserModel> data) {
                if (data != null && data.size() > 0) {
                    // When several users share the id, the first in the returned list is used.
                    MyApplication.getInstance().setUserModel(data.get(0));
                } else {
                    // No user found: creates one with the android id and three empty strings and
                    // stores the server's result. A failed put leaves the app-wide user unset.
                    UserModel userModel = new UserModel(CommonUtils.getAndroidId(), "", "", "");
                    DataServices.putUserToSever(userModel, new IResultListener<UserModel>() {
                        @Override
                        public void onSuccess(UserModel data) {
                            if (data != null) {
                                MyApplication.getInstance().setUserModel(data);
                            }
                        }

                        @Override
                        public void onFail(String message) {

                        }
                    });
                }

            }

            @Override
            public void onFail(String message) {
                // A failed lookup is handled like an empty result and tries to create the user.
                UserModel userModel = new UserModel(CommonUtils.getAndroidId(), "", "", "");
                DataServices.putUserToSever(userModel, new IResultListener<UserModel>() {
                    @Override
                    public void onSuccess(UserModel data) {
                        if (data != null) {
                            MyApplication.getInstance().setUserModel(data);
                        }
                    }

                    @Override
                    public void onFail(String message) {

                    }
                });
            }
        });
    }

}
