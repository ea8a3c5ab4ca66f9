/*
 * Base class for fragments that inflates the layout from getLayoutId, binds views with
 * ButterKnife, then hands each lifecycle step to an abstract hook that subclasses fill in. The
 * order is initUi inside onCreateView, loadData in onViewCreated, and destroyViewFragment before
 * views are unbound, so every hook can still reach the bound views.
 */
package rendadex.anime.anhdep.fragment;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {

    private Unbinder mUnBinder = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout id of 0 skips inflation and returns no view, so neither binding nor initUi
        // runs.
        if (getLayoutId() != 0) {
            View view = inflater.inflate(getLayoutId(), container, false);
            mUnBinder = ButterKnife.bind(this, view);
            initUi(view);
            return view;
        }
        return null;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // loadData runs only when the root view is enabled.
        if (view.isEnabled()) {
            loadData(view);
        }
    }

    @Override
    public void onDestroyView() {
        // Runs before unbind so subclasses can still reach their bound fields while releasing
        // them.
        destroyViewFragment();
        if (mUnBinder != null) {
            mUnBinder.unbind();
            // Nulled so a second onDestroyView cannot call unbind again, which would throw.
            mUnBinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        resumeFragment();
        super.onResume();
    }

    @Override
    public void onPause() {
        pauseFragment();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        onSaveInstanceStateFragment(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        onViewStateRestoredFragment(savedInstanceState);
        super.onViewStateRestored(savedInstanceState);
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void destroyViewFragment();

    protected abstract void initUi(View view);

    protected abstract void loadData(View view);

    protected abstract void resumeFragment();

    protected abstract void pauseFragment();

    protected abstract void onSaveInstanceStateFragment(Bundle outState);

    protected abstract void onViewStateRestoredFragment(Bundle savedInstanceState);
}
