/*
 * Runs the search screen: typing shows a filtered list of past keywords, and submitting a keyword
 * or tapping a history entry queries the server and fills an album row and an image grid. Each tap
 * on a result raises a persisted counter. Once the counter passes a threshold, the tap shows a
 * rewarded video instead, and fields remember whether an album or an image was picked so the ad's
 * close callback can open it. History comes from the view model as LiveData that is observed again
 * for each keyword, and only keywords that found results are saved back through it.
 */
package rendadex.anime.anhdep.activities;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import rendadex.anime.anhdep.MyAndroidViewModel;
import rendadex.anime.anhdep.MyApplication;
import rendadex.anime.anhdep.R;
import rendadex.anime.anhdep.adapter.AlbumV1Adapter;
import rendadex.anime.anhdep.adapter.HistorySearchAdapter;
import rendadex.anime.anhdep.adapter.ImageV1Adapter;
import rendadex.anime.anhdep.data.DataServices;
import rendadex.anime.anhdep.data.LocalStorage;
import rendadex.anime.anhdep.interfaces.IResultListener;
import rendadex.anime.anhdep.models.firebase.TagTextModel;
import rendadex.anime.anhdep.models.firebase.tag_search.TagSearchModel;
import rendadex.anime.anhdep.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.rvAlbumSearch)
    RecyclerView rvAlbumSearch;
    @BindView(R.id.rvImageSearch)
    RecyclerView rvImageSearch;
    @BindView(R.id.clContentSearch)
    ConstraintLayout clContentSearch;
    @BindView(R.id.clParentSearch)
    ConstraintLayout clParentSearch;
    @BindView(R.id.rvHistorySearch)
    RecyclerView rvHistorySearch;
    @BindView(R.id.ivRemoveTextSearch)
    ImageView ivRemoveTextSearch;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.ivBackSearch)
    ImageView ivBackSearch;
    @BindView(R.id.clContentEditAndHistorySearch)
    ConstraintLayout clContentEditAndHistorySearch;
    /**
     * Current text of the search box, updated on every edit by onTextChanged and read when the
     * search action fires.
     */
    private String mStrTextInput;
    private MyAndroidViewModel mMyAndroidViewModel;
    /**
     * mIsKeyboardVisible follows the listener set in initUi. mIsShowHistorySearch decides whether
     * history results may update the list: it is set true while typing and false once a search
     * runs.
     */
    private boolean mIsKeyboardVisible, mIsShowHistorySearch;
    private ImageV1Adapter mImageV1Adapter;
    private HistorySearchAdapter mHistorySearchAdapter;
    /**
     * The history query now being observed, kept so its observers can be removed before the next
     * keyword is observed.
     */
    private LiveData<List<TagTextModel>> mHistorySearchLiveData;
    private AlbumV1Adapter mAlbumSearchAdapter;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * What the last result tap picked, held so the rewarded ad's close callback can still open it.
     */
    private String mIdContent, mTitleAlbum;
    @BindView(R.id.pbLoadingSearch)
    ProgressBar pbLoadingSearch;
    @BindView(R.id.tvTitleImageSearch)
    TextView tvTitleImageSearch;
    @BindView(R.id.tvTitleAlbumSearch)
    TextView tvTitleAlbumSearch;
    /**
     * Number of taps allowed before a rewarded video is due. onRewarded replaces it with the
     * reward amount, and since it is an instance field it goes back to 5 for a new activity
     * instance.
     */
    private int VALUE_COUNT_ADS_REWARDS = 5;
    /**
     * Tells the ad close callback whether the pending content is an album or an image.
     */
    private boolean mIsOpenAlbumSearch = false;

    @Override
    protected int getStyleTheme() {
        return R.style.AppTheme;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_new;
    }


    @Override
    protected void initUi(Bundle savedInstanceState) {
        // The listener only stores the flag. pauseActivity and the search paths read it before
        // hiding the keyboard.
        KeyboardVisibilityEvent.setEventListener(this, isOpen -> mIsKeyboardVisible = isOpen);
        Glide.with(MyApplication.getInstance()).load(R.drawable.ic_back).into(ivBackSearch);
        ivBackSearch.setColorFilter(ContextCompat.getColor(MyApplication.getInstance(), R.color.color_3B5998));

        Glide.with(MyApplication.getInstance()).load(R.drawable.ico_close).into(ivRemoveTextSearch);
        ivRemoveTextSearch.setColorFilter(ContextCompat.getColor(MyApplication.getInstance(), R.color.color_3B5998));

        mAlbumSearchAdapter = new AlbumV1Adapter();
        rvAlbumSearch.setAdapter(mAlbumSearchAdapter);
        // A one-row horizontal grid, so albums scroll sideways in a single line.
        rvAlbumSearch.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));
        mAlbumSearchAdapter.setViewItemViewListener(model -> {
            if (model != null) {
                mIsOpenAlbumSearch = true;
                // The counter is stored through LocalStorage, so taps add up across sessions. From
                // 0, taps one to five open the album at once; the sixth stores 6, which is above
                // 5, so it goes to the ad instead.
                int countRewardsVideo = LocalStorage.getShareInstance().getCountRewardVideo() + 1;
                LocalStorage.getShareInstance().saveCountRewardVideo(countRewardsVideo);
                // Saved before the threshold check so the ad close callback can open this album
                // after the video.
                mIdContent = model.getId();
                mTitleAlbum = model.getTitle();
                if (LocalStorage.getShareInstance().getCountRewardVideo() > VALUE_COUNT_ADS_REWARDS) {
                    // If no ad is loaded, this tap opens nothing but asks for a new ad. The counter
                    // stays above the threshold, so every later tap tries the video again.
                    if (mRewardedVideoAd != null && mRewardedVideoAd.isLoaded()) mRewardedVideoAd.show();
                    else loadRewardedVideoAd();
                } else {
                    openAlbumActivity(model.getId(), model.getTitle());
                }


            }
        });

        mImageV1Adapter = new ImageV1Adapter();
        rvImageSearch.setAdapter(mImageV1Adapter);
        // Three-column grid for image results.
        rvImageSearch.setLayoutManager(new GridLayoutManager(this, 3));
        mImageV1Adapter.setViewItemViewListener(model -> {
            if (model != null) {
                mIsOpenAlbumSearch = false;
                mIdContent = model.getId();
                int countRewardsVideo = LocalStorage.getShareInstance().getCountRewardVideo() + 1;
                LocalStorage.getShareInstance().saveCountRewardVideo(countRewardsVideo);
                mIdContent = model.getId();
                mTitleAlbum = model.getTitle();
                // Same counter flow as for albums. Because mIsOpenAlbumSearch is false here, the
                // close callback opens the image detail instead of an album.
                if (LocalStorage.getShareInstance().getCountRewardVideo() > VALUE_COUNT_ADS_REWARDS) {
                    if (mRewardedVideoAd != null && mRewardedVideoAd.isLoaded()) {
                        mRewardedVideoAd.show();
                    } else {
                        loadRewardedVideoAd();
                    }
                } else {
                    openDetailActivity(model.getId());
                }

            }
        });
        rvHistorySearch.setLayoutManager(new LinearLayoutManager(MyApplication.getInstance(), LinearLayoutManager.VERTICAL, false));
        mHistorySearchAdapter = new HistorySearchAdapter();
        rvHistorySearch.setAdapter(mHistorySearchAdapter);
        mHistorySearchAdapter.setOnClickItemViewListener((viewItemModel) -> {
            if (viewItemModel != null) {
                // Tapping a history entry runs the same steps as the keyboard's search action.
                mStrTextInput = viewItemModel.getTag();
                callSearchWithText(mStrTextInput);
                if (etSearch != null) {
                    // setText fires onTextChanged right away, which sets mIsShowHistorySearch back
                    // to true. Clearing the flag after that, then querying again, keeps the
                    // history list from coming back over the results.
                    etSearch.setText(mStrTextInput);
                    etSearch.clearFocus();
                }
                mIsShowHistorySearch = false;
                updateHistorySearchAdapter(mStrTextInput);
                if (mIsKeyboardVisible) {
                    CommonUtils.hideSoftKeyboard(this);
                }
            }
        });
        etSearch.setOnEditorActionListener((TextView v, int actionId, KeyEvent keyEvent) -> {
            // Runs only for the keyboard's search action and only when the stored input passes
            // isStringDataValid; every other action falls through.
            if ((actionId == EditorInfo.IME_ACTION_SEARCH) && CommonUtils.isStringDataValid(mStrTextInput)) {
                callSearchWithText(mStrTextInput);
                if (etSearch != null) {
                    etSearch.setText(mStrTextInput);
                    etSearch.clearFocus();
                }
                mIsShowHistorySearch = false;
                updateHistorySearchAdapter(mStrTextInput);
                if (mIsKeyboardVisible) {
                    CommonUtils.hideSoftKeyboard(this);
                }
                // Returning false leaves the event unconsumed, so the framework's default handling
                // for the action still runs.
                return false;
            }
            return false;
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                CommonUtils.showLogDebug("beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                CommonUtils.showLogDebug("onTextChanged");
                // Every edit, including the setText calls in the search paths, refreshes the
                // stored text and reopens the history list filtered by it.
                mStrTextInput = charSequence.toString();
                if (ivRemoveTextSearch != null) {
                    // The clear icon is hidden, though it keeps its layout space, while the text
                    // fails isStringDataValid.
                    ivRemoveTextSearch.setVisibility(!CommonUtils.isStringDataValid(mStrTextInput) ? View.INVISIBLE : View.VISIBLE);
                }
                mIsShowHistorySearch = true;
                updateHistorySearchAdapter(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
                CommonUtils.showLogDebug("afterTextChanged");
            }
        });
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                CommonUtils.showLogDebug("onRewardedVideoAdLoaded");
            }

            @Override
            public void onRewardedVideoAdOpened() {
                CommonUtils.showLogDebug("onRewardedVideoAdOpened");
            }

            @Override
            public void onRewardedVideoStarted() {
                CommonUtils.showLogDebug("onRewardedVideoStarted");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                CommonUtils.showLogDebug("onRewardedVideoAdClosed");
                // Closing the ad resets the tap counter, so counting toward the next video starts
                // again from zero.
                LocalStorage.getShareInstance().saveCountRewardVideo(0);
                // A shown ad is used up, so the next one is loaded now.
                loadRewardedVideoAd();
                // Opens whatever the tap that triggered the ad had picked, whether or not
                // onRewarded ran.
                if (mIsOpenAlbumSearch) {
                    openAlbumActivity(mIdContent, mTitleAlbum);
                } else {
                    openDetailActivity(mIdContent);
                }

            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                if (rewardItem != null) {
                    // The reward amount becomes the tap threshold for the rest of this activity
                    // instance.
                    VALUE_COUNT_ADS_REWARDS = rewardItem.getAmount();
                }
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {

            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });
        // First ad request, so a video can be ready by the time the threshold is passed.
        loadRewardedVideoAd();

        // History starts hidden until typing shows it.
        updateViewHistorySearch(false);
        putFireBaseAnalytics("Search Activity");
    }

    /**
     * Asks for a rewarded ad: the first one from initUi, then each next one.
     */
    private void loadRewardedVideoAd() {
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.loadAd(MyApplication.getInstance().getString(R.string.str_ads_rewarded_google), new AdRequest.Builder().build());
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        if (pbLoadingSearch != null) {
            // Both result sections start hidden until a search returns data.
            pbLoadingSearch.setVisibility(View.INVISIBLE);
        }
        statusViewAlbumWhenHaveData(false);
        statusViewImageWhenHaveData(false);
        mMyAndroidViewModel = ViewModelProviders.of(this).get(MyAndroidViewModel.class);
        // updateHistorySearchAdapter skips its work while the view model field is still null.
        mMyAndroidViewModel.mapDataTagStringSQLiteAndServer();
    }

    @Override
    protected void onSaveInstanceStateActivity(Bundle outState) {

    }

    @Override
    protected void onRestoreInstanceStateActivity(Bundle savedInstanceState) {

    }

    @Override
    protected void startActivity() {

    }

    @Override
    protected void resumeActivity() {

    }

    @Override
    protected void pauseActivity() {
        // Hides the keyboard on leaving the screen, but only if the listener last saw it open.
        if (mIsKeyboardVisible) {
            CommonUtils.hideSoftKeyboard(this);
        }
    }

    @Override
    protected void destroyActivity() {
        // With the view model cleared, any later history update does nothing.
        mMyAndroidViewModel = null;
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.destroy(this);
        }
        if (mHistorySearchAdapter != null) {
            mHistorySearchAdapter.cleanupResources();
            mHistorySearchAdapter = null;
        }
        if (mAlbumSearchAdapter != null) {
            mAlbumSearchAdapter.cleanupResources();
            mAlbumSearchAdapter = null;
        }
        if (mImageV1Adapter != null) {
            mImageV1Adapter.cleanupResources();
            mImageV1Adapter = null;
        }
        if (rvImageSearch != null) {
            // Detaching adapters and layout managers drops the recycler views' references to them.
            rvImageSearch.setLayoutManager(null);
            rvImageSearch.setAdapter(null);
        }
        if (rvAlbumSearch != null) {
            rvAlbumSearch.setAdapter(null);
            rvAlbumSearch.setLayoutManager(null);
        }
        if (rvHistorySearch != null) {
            rvHistorySearch.setLayoutManager(null);
            rvHistorySearch.setAdapter(null);
        }
        if (pbLoadingSearch != null) {
            pbLoadingSearch.clearAnimation();
        }
        if (clContentSearch != null) {
            clContentSearch.removeAllViews();
        }
        if (clParentSearch != null) {
            clParentSearch.removeAllViews();
        }
    }

    @OnClick(R.id.ivBackSearch)
    protected void onBackSearchClicked() {
        finish();
    }

    @OnClick(R.id.ivRemoveTextSearch)
    protected void onRemoveTextSearchClicked() {
        if (etSearch != null) {
            // Clearing the text runs onTextChanged, which updates the clear icon and the history
            // list for the new text. Focus and the keyboard then return to the box.
            if (etSearch.getText() != null) {
                etSearch.setText("");
                etSearch.requestFocus();
            }
        }
        if (!mIsKeyboardVisible) {
            CommonUtils.showSoftKeyboard(this);
        }
    }

    /**
     * Each call observes a new LiveData for the given text, and stops observing the one for the
     * previous text. The result is applied only while mIsShowHistorySearch is set.
     */
    private void updateHistorySearchAdapter(String stringText) {
        if (mMyAndroidViewModel != null) {
            CommonUtils.showLogDebug("getListTagStringWithKeywordLimitLiveData" + mIsKeyboardVisible);
            // Without this, observers for earlier keywords would keep firing and overwrite the
            // list with stale matches.
            if (mHistorySearchLiveData != null) {
                mHistorySearchLiveData.removeObservers(this);
            }
            mHistorySearchLiveData = mMyAndroidViewModel.getListSearchLimitWithKeywordLiveData(stringText);
            mHistorySearchLiveData.observe(this, tagTextModels -> {
                // Results that arrive after a search has run are ignored, because the flag is
                // false by then.
                if (mIsShowHistorySearch) {
                    boolean isSearchDataValid = false;
                    if ((tagTextModels != null)) {
                        if (mHistorySearchAdapter != null) {
                            // The adapter gets the typed text along with the matches.
                            mHistorySearchAdapter.fillData(tagTextModels, stringText);
                        }
                        isSearchDataValid = tagTextModels.size() > 0;
                        updateViewHistorySearch(isSearchDataValid);
                    } else {
                        updateViewHistorySearch(false);
                    }
                }
                updateViewHistorySearch(mIsShowHistorySearch);
            });
        }

    }

    /**
     * Passes the content id to the image detail screen as an extra.
     */
    public void openDetailActivity(String idContent) {
        Intent intent = new Intent(this, DetailImageActivity.class);
        intent.putExtra(DetailImageActivity.KEY_STR_ID_CONTENT_DETAIL, idContent);
        startActivity(intent);
    }

    public void openAlbumActivity(String idContent, String titleContent) {
        // An id that fails isStringDataValid opens nothing.
        if (CommonUtils.isStringDataValid(idContent)) {
            CommonUtils.showLogDebug("Open id:" + idContent);
            Intent intent = new Intent(this, DetailAlbumActivity.class);
            intent.putExtra(DetailAlbumActivity.KEY_STR_ID_ALBUM, idContent);
            intent.putExtra(DetailAlbumActivity.KEY_STR_TITLE_ALBUM, titleContent);
            startActivity(intent);
        }
    }

    /**
     * Shows the spinner and hides both sections, then asks DataServices for albums and images
     * matching the keyword. The listener reveals only the sections that came back non-empty.
     */
    private void callSearchWithText(String stringTextSearch) {
        if (pbLoadingSearch != null) {
            pbLoadingSearch.setVisibility(View.VISIBLE);
        }
        statusViewImageWhenHaveData(false);
        statusViewAlbumWhenHaveData(false);
        DataServices.getDataTagSearchToServer(stringTextSearch, new IResultListener<TagSearchModel>() {
            @Override
            public void onSuccess(TagSearchModel data) {
                boolean isDataValid = false;
                // A section counts as found only if its map is non-empty and its adapter still
                // exists, that is, destroyActivity has not yet run.
                if (data.getAlbumSearchModelMap() != null && data.getAlbumSearchModelMap().size() > 0) {
                    if (mAlbumSearchAdapter != null) {
                        isDataValid = true;
                        mAlbumSearchAdapter.fillData(data.getAlbumSearchModelMap());
                        statusViewAlbumWhenHaveData(true);
                    }
                }
                if (data.getImageSearchModelMap() != null && data.getImageSearchModelMap().size() > 0) {
                    if (mImageV1Adapter != null) {
                        isDataValid = true;
                        mImageV1Adapter.fillData(data.getImageSearchModelMap());
                        statusViewImageWhenHaveData(true);
                    }
                }

                // Only keywords that returned results are saved to the search history
                if (isDataValid) {
                    if (mMyAndroidViewModel != null) {
                        TagTextModel model = new TagTextModel();
                        model.setTag(stringTextSearch);
                        // The timestamp is the save time in epoch milliseconds.
                        model.setTimeStamp(new Date().getTime());
                        mMyAndroidViewModel.saveTagTextModel(model);
                    }
                }
                if (pbLoadingSearch != null) {
                    pbLoadingSearch.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFail(String error) {

                if (mImageV1Adapter != null) {
                    // On failure both lists are emptied, so results of an earlier search do not
                    // stay behind the hidden sections.
                    mImageV1Adapter.fillData(new ArrayList<>());
                }
                if (mAlbumSearchAdapter != null) {
                    mAlbumSearchAdapter.fillData(new ArrayList<>());
                }

                if (pbLoadingSearch != null) {
                    pbLoadingSearch.setVisibility(View.INVISIBLE);
                }
                statusViewImageWhenHaveData(false);
                statusViewAlbumWhenHaveData(false);
            }
        });
    }

    private void updateViewHistorySearch(boolean isShow) {
        if (rvHistorySearch != null) {
            // GONE removes the history list from the layout entirely. The result sections use
            // INVISIBLE instead and keep their space.
            rvHistorySearch.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    private void statusViewAlbumWhenHaveData(boolean isHaveData) {
        if (tvTitleAlbumSearch != null) {
            tvTitleAlbumSearch.setVisibility(isHaveData ? View.VISIBLE : View.INVISIBLE);
        }
        if (rvAlbumSearch != null) {
            rvAlbumSearch.setVisibility(isHaveData ? View.VISIBLE : View.INVISIBLE);

        }
    }

    /**
     * Same as the album helper, applied to the image title and grid.
     */
    private void statusViewImageWhenHaveData(boolean isHaveData) {
        if (tvTitleImageSearch != null) {
            tvTitleImageSearch.setVisibility(isHaveData ? View.VISIBLE : View.INVISIBLE);
        }
        if (rvImageSearch != null) {
            rvImageSearch.setVisibility(isHaveData ? View.VISIBLE : View.INVISIBLE);

        }
    }
}
