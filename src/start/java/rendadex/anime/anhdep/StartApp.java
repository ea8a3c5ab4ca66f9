/*
 * Boots the whole app under Robolectric with native graphics, pointed at a local
 * WallpaperApiServer. It then waits until the first visible list on the home screen has items,
 * prints each tab's name and each visible list's size, and saves the decor view as a PNG. The
 * system property must be set before the launcher activity is built, and the server is stopped
 * only after the bitmap has been written.
 */
package rendadex.anime.anhdep;

import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import rendadex.anime.anhdep.ui.ChildTabContentView;
import wallpaper.api.WallpaperApiServer;

/**
 * Starts the app in its host, Robolectric: the API stand-in on 127.0.0.1, then MyApplication and the
 * manifest's launcher activity. Prints what the home screen shows and writes target/home-screen.png.
 * Not a test: it asserts nothing. Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // Passes port 0 and later reads the real address back through getUrl, which the app
        // receives in wallpaper.api.url.
        WallpaperApiServer server = new WallpaperApiServer(0);
        server.start();
        System.setProperty("wallpaper.api.url", server.getUrl());
        // Resolves the launcher from the package manager rather than naming a class, so the run
        // follows whichever activity the manifest marks as the launcher; a null intent would fail
        // on the next line.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcherClass = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        // setup drives the activity through create, start, resume and becoming visible.
        Activity activity = Robolectric.buildActivity(launcherClass, launcher).setup().get();
        View screen = activity.getWindow().getDecorView();
        List<RecyclerView> lists = new ArrayList<>();
        // Each poll rebuilds the list from scratch because visibility changes between polls; only
        // the first list found, in view-tree order, has to hold items.
        AppTestBase.waitFor(() -> {
            lists.clear();
            collectShownLists(screen, lists);
            return !lists.isEmpty() && lists.get(0).getAdapter().getItemCount() > 0;
        });
        // The sleep gives background work started by the first answer time to post its results;
        // waitFor(() -> true) then idles the main looper exactly once so those results are
        // applied.
        Thread.sleep(500);
        AppTestBase.waitFor(() -> true);

        TabLayout tabs = activity.findViewById(R.id.tlHome);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // The cast expects every tab to carry a ChildTabContentView; any other custom view
            // throws ClassCastException.
            System.out.println("Tab " + i + ": " + ((ChildTabContentView) tabs.getTabAt(i).getCustomView()).getTvNameChildTabView().getText());
        }
        for (RecyclerView list : lists) {
            // getResourceEntryName throws Resources.NotFoundException for a list without an id.
            System.out.println("List " + activity.getResources().getResourceEntryName(list.getId()) + ": " + list.getAdapter().getItemCount() + " items");
        }
        // Uses the size the decor view got during setup; a width or height of zero makes
        // createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // A relative path resolves against the working directory, and FileOutputStream fails if
        // the target directory does not exist.
        File png = new File("target/home-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
        server.stop();
    }

    private static void collectShownLists(View view, List<RecyclerView> lists) {
        // Skips whole subtrees: isShown is false if the view or any ancestor is not visible, and
        // getGlobalVisibleRect is false when no part of the view is on screen, so offscreen pages
        // drop out.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // The search does not descend into a found RecyclerView, so a list nested inside it is
        // never collected.
        if (view instanceof RecyclerView) {
            lists.add((RecyclerView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectShownLists(((ViewGroup) view).getChildAt(i), lists);
            }
        }
    }
}
