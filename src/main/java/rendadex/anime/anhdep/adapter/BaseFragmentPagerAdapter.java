/*
 * Serves a caller-supplied list of fragments to a pager, one page per list entry, while
 * FragmentStatePagerAdapter saves and destroys the pages that leave its kept range. The list is
 * held by reference, so its order sets the page order.
 */
package rendadex.anime.anhdep.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class BaseFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mListFragment;

    public BaseFragmentPagerAdapter(FragmentManager fm, List<Fragment> mListFragment) {
        super(fm);
        this.mListFragment = mListFragment;
    }

    public List<Fragment> getListFragment() {
        return mListFragment;
    }

    @Override
    public Fragment getItem(int position) {
        // A null or empty list yields null; a non-empty list with a position outside its range
        // throws IndexOutOfBoundsException.
        if (mListFragment != null && mListFragment.size() > 0) {
            return mListFragment.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        if (mListFragment != null) {
            return mListFragment.size();
        }
        return 0;
    }

}
