package rendadex.anime.anhdep.activities;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import rendadex.anime.anhdep.AppTestBase;
import rendadex.anime.anhdep.R;
import rendadex.anime.anhdep.ui.ChildTabContentView;

public class HomeActivityTest extends AppTestBase {

    @Test
    public void startShowsThreeTabsAndNewImages() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(3, activity.tlHome.getTabCount());
        assertEquals("News", ((ChildTabContentView) activity.tlHome.getTabAt(0).getCustomView()).getTvNameChildTabView().getText().toString());
        RecyclerView list = activity.findViewById(R.id.rvPageHome);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(7, list.getAdapter().getItemCount());
    }
}
