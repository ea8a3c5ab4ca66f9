/*
 * Shows one home tab as a grid. instance stores a KEY_TYPE_VIEW_HOME value in the arguments, and
 * loadData reads it back to pick which DataServices request to run. Each request first sets a grid
 * layout manager. Its listener then hides the progress bar, shows the message text when the result
 * is empty or the request failed, and fills the TabHomeAdapter. Clicks on images or albums go to
 * the host only when it is a HomeActivity. The adapter is created in initUi and released in
 * destroyViewFragment.
 */
package rendadex.anime.anhdep.fragment;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import rendadex.anime.anhdep.MyApplication;
import rendadex.anime.anhdep.R;
import rendadex.anime.anhdep.activities.HomeActivity;
import rendadex.anime.anhdep.adapter.TabHomeAdapter;
import rendadex.anime.anhdep.data.DataServices;
import rendadex.anime.anhdep.enums.KEY_TYPE_VIEW_HOME;
import rendadex.anime.anhdep.interfaces.IResultListener;
import rendadex.anime.anhdep.models.firebase.AlbumModel;
import rendadex.anime.anhdep.models.firebase.ImageModel;
import rendadex.anime.anhdep.utils.CommonUtils;

import java.util.List;

public class TabHomeFragment extends BaseFragment {

    /**
     * Argument key holding the tab's int value; loadData turns it back into an enum with getKey.
     */
    private static final String KEY_CHECK_TYPE_VIEW_HOME = "1";
    private TabHomeAdapter mAdapter;

    @BindView(R.id.rvPageHome)
    RecyclerView rvPageHome;
    @BindView(R.id.clParentTabHome)
    ConstraintLayout clParentTabHome;
    @BindView(R.id.tvMessagePage)
    TextView tvMessagePage;
    @BindView(R.id.pbLoadingHome)
    ProgressBar pbLoadingHome;

    public static TabHomeFragment instance(KEY_TYPE_VIEW_HOME keyCheckTypeView) {
        TabHomeFragment fragment = new TabHomeFragment();
        Bundle bundle = new Bundle();
        // With a null key an empty bundle is still set, so loadData reads 0, which getKey maps to
        // KEY_HOME_NEW.
        if (keyCheckTypeView != null) {
            bundle.putInt(KEY_CHECK_TYPE_VIEW_HOME, keyCheckTypeView.getValue());
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_basic;
    }

    @Override
    protected void destroyViewFragment() {
        // Releases and nulls the adapter, so any later data callback skips fillData.
        if (mAdapter != null) {
            mAdapter.cleanupResources();
            mAdapter = null;
        }
        // Detaching the layout manager and adapter drops the RecyclerView's references before the
        // binding clears the field.
        if (rvPageHome != null) {
            rvPageHome.setLayoutManager(null);
            rvPageHome.setAdapter(null);
            rvPageHome.removeAllViews();
        }

        if (pbLoadingHome != null) {
            pbLoadingHome.clearAnimation();
        }

        if (clParentTabHome != null) {
            clParentTabHome.removeAllViews();
        }
    }

    @Override
    protected void initUi(View view) {
        // No layout manager is set here; each load method picks its own column count.
        mAdapter = new TabHomeAdapter();
        rvPageHome.setAdapter(mAdapter);
        mAdapter.setViewItemListener(new TabHomeAdapter.IViewCallback() {
            @Override
            public void onImageClicked(ImageModel image) {
                if (image != null) {
                    // The host is checked on every click, because getActivity can be null or can
                    // return a different activity.
                    if (getActivity() instanceof HomeActivity) {
                        ((HomeActivity) getActivity()).openDetailImageActivity(image.getIdImage());
                    }
                }
            }

            @Override
            public void onAlbumClicked(AlbumModel album) {
                if (album != null) {
                    if (getActivity() instanceof HomeActivity) {
                        ((HomeActivity) getActivity()).openAlbumActivity(album.getIdAlbum(), album.getTitle());
                        ((HomeActivity) getActivity()).putFireBaseFromFragment("Album Title: " + album.getTitle());
                    }
                }
            }
        });
    }

    @Override
    protected void loadData(View view) {
        // The spinner is shown first; each request's listener hides it on success and on failure.
        if (pbLoadingHome != null) {
            pbLoadingHome.setVisibility(View.VISIBLE);
        }
        // Without arguments, no request is started.
        if(getArguments() == null){
            return;
        }
        // The stored int selects the request; for example 2 maps to KEY_HOME_TOP and loads top
        // images, 4 loads albums, and any other value loads new images.
        switch (KEY_TYPE_VIEW_HOME.getKey(getArguments().getInt(KEY_CHECK_TYPE_VIEW_HOME))) {
            case KEY_HOME_NEW: {
                loadApiNewForView();
                break;
            }
            case KEY_HOME_TOP: {
                loadApiTopForView();
                break;
            }
            case KEY_HOME_ALBUM: {
                loadApiAlbumForView();
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    protected void resumeFragment() {
    }

    @Override
    protected void pauseFragment() {

    }

    @Override
    protected void onSaveInstanceStateFragment(Bundle outState) {

    }

    @Override
    protected void onViewStateRestoredFragment(Bundle savedInstanceState) {

    }


    /**
     * New images use three columns; the mAdapter check skips the layout manager once
     * destroyViewFragment has run.
     */
    private void loadApiNewForView() {

        if (mAdapter != null) {
            rvPageHome.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        }
        // Views and the adapter are null-checked inside the listener because unbind and
        // destroyViewFragment set them to null.
        DataServices.getAllNewImageModelToSever(new IResultListener<List<ImageModel>>() {
            @Override
            public void onSuccess(List<ImageModel> listNew) {
                if (pbLoadingHome != null) {
                    pbLoadingHome.setVisibility(View.INVISIBLE);
                }
                if (tvMessagePage != null) {
                    // The message shows only for a null or empty list; with 0 items it is visible,
                    // while with 5 items it is hidden and the adapter is filled.
                    tvMessagePage.setVisibility(listNew != null && listNew.size() > 0 ? View.GONE : View.VISIBLE);
                }

                if (listNew != null && listNew.size() > 0) {
                    CommonUtils.showLogDebug(listNew.size() + "new ");
                    if (mAdapter != null) {
                        mAdapter.fillData(listNew, KEY_TYPE_VIEW_HOME.KEY_HOME_NEW);
                    }
                }
            }

            @Override
            public void onFail(String error) {
                // On failure the message view is shown and its text is replaced with
                // str_error_load_data.
                CommonUtils.showLogDebug(error);
                if (pbLoadingHome != null) {
                    pbLoadingHome.setVisibility(View.INVISIBLE);
                }
                if (tvMessagePage != null) {
                    tvMessagePage.setVisibility(View.VISIBLE);
                    tvMessagePage.setText(MyApplication.getInstance().getString(R.string.str_error_load_data));
                }
            }
        });
    }

    /**
     * Same flow as loadApiNewForView, but it requests top images and passes KEY_HOME_TOP to
     * fillData.
     */
    private void loadApiTopForView() {

        if (mAdapter != null) {
            rvPageHome.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        }
        DataServices.getAllTopImageModelToSever(new IResultListener<List<ImageModel>>() {
            @Override
            public void onSuccess(List<ImageModel> listTop) {
                if (pbLoadingHome != null) {
                    pbLoadingHome.setVisibility(View.INVISIBLE);
                }
                if (tvMessagePage != null) {
                    tvMessagePage.setVisibility(listTop != null && listTop.size() > 0 ? View.GONE : View.VISIBLE);
                }

                if (listTop != null && listTop.size() > 0) {
                    CommonUtils.showLogDebug(listTop.size() + "new ");
                    if (mAdapter != null) {
                        mAdapter.fillData(listTop, KEY_TYPE_VIEW_HOME.KEY_HOME_TOP);
                    }
                }
            }

            @Override
            public void onFail(String error) {
                CommonUtils.showLogDebug(error);
                if (pbLoadingHome != null) {
                    pbLoadingHome.setVisibility(View.INVISIBLE);
                }
                if (tvMessagePage != null) {
                    tvMessagePage.setVisibility(View.VISIBLE);
                    tvMessagePage.setText(MyApplication.getInstance().getString(R.string.str_error_load_data));
                }
            }
        });
    }

    /**
     * The album tab uses two columns, and its results go to fillAlbumData, which takes no tab key.
     */
    private void loadApiAlbumForView() {
        if (mAdapter != null) {
            rvPageHome.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        }
        DataServices.getDataAllAlbumToSever(new IResultListener<List<AlbumModel>>() {
            @Override
            public void onSuccess(List<AlbumModel> listAlbum) {
                // Same empty rule as the image tabs: a null list or zero albums shows the message,
                // and any albums hide it.
                if (tvMessagePage != null) {
                    tvMessagePage.setVisibility(listAlbum != null && listAlbum.size() > 0 ? View.GONE : View.VISIBLE);
                }

                if (pbLoadingHome != null) {
                    pbLoadingHome.setVisibility(View.INVISIBLE);
                }

                if (listAlbum != null && listAlbum.size() > 0) {
                    if (mAdapter != null) {
                        mAdapter.fillAlbumData(listAlbum);
                    }
                }
            }

            @Override
            public void onFail(String error) {
                // Failure handling matches the image tabs: the spinner is hidden and the
                // load-error text is shown.
                CommonUtils.showLogDebug(error);
                if (pbLoadingHome != null) {
                    pbLoadingHome.setVisibility(View.INVISIBLE);
                }
                if (tvMessagePage != null) {
                    tvMessagePage.setVisibility(View.VISIBLE);
                    tvMessagePage.setText(MyApplication.getInstance().getString(R.string.str_error_load_data));
                }
            }
        });
    }
}
