/*
 * Robolectric tests of ImageLoader and FileCache that route all HTTP through a local
 * StaticFileServer set as the proxy. They check three things: a photo is downloaded once and then
 * read from the cache; stale or failed loads leave the view alone but still hide the progress; and
 * the search screen clears the cache only at a low memory class. Results arrive from worker
 * threads, so every check waits through AppStartTest.waitFor.
 */
package com.melsavia.lib.android.cache;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.melsavia.prymat.ApacheHttpRunner;
import com.melsavia.prymat.R;
import com.melsavia.prymat.activity.AppStartTest;
import com.melsavia.prymat.activity.MainActivity;
import com.melsavia.prymat.activity.RecipeDetailsActivity;
import com.melsavia.prymat.activity.SearchInFridgeOrByCriteriaActivity;
import com.melsavia.stubs.StaticFileServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;

import roboguice.RoboGuice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(ApacheHttpRunner.class)
public class ImageLoaderTest {

    private static final String PHOTOS = "http://photos.example/recipe/102/";

    private StaticFileServer server;

    @Before
    public void startPhotoHost() throws Exception {
        // The port this server reports is the one the proxy property points at below.
        server = new StaticFileServer(new File("stubs/www"), 0);
        // HttpClientProvider's client honours these properties, so photo requests go to the stub
        // server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void stopPhotoHost() {
        // The properties are cleared so that later tests do not send requests to a stopped server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    @Test
    public void descriptionPhotoComesFromThePhotoHostOnceThenFromTheFileCache() throws Exception {
        AppStartTest.startApp();
        URI photo = URI.create(PHOTOS + "w400h300mf.png");

        // The first open downloads the description photo, making one request and leaving the file
        // in the cache.
        openRecipeAndWaitForPhoto();
        assertEquals(1, server.requests());
        assertTrue(new FileCache(RuntimeEnvironment.getApplication()).getFile(photo).isFile());

        // A second open of the same recipe must not raise the request count, because fetch finds
        // the cached file.
        openRecipeAndWaitForPhoto();
        assertEquals(1, server.requests());
    }

    @Test
    public void staleOrFailedLoadSetsNoPhotoButHidesTheProgress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ImageLoader loader = RoboGuice.getInjector(app).getInstance(ImageLoader.class);
        URI rowPhoto = URI.create(PHOTOS + "w132h99mf.png");
        ImageView view = new ImageView(app);
        View progress = new View(app);

        // A list row tags itself before the load; its photo is set.
        view.setTag(rowPhoto);
        // tagView is false, as for a recycled list row that has already set its own tag.
        loader.load(view, rowPhoto, null, progress, false);
        AppStartTest.waitFor(() -> progress.getVisibility() == View.GONE && view.getDrawable() != null);
        Drawable rowDrawable = view.getDrawable();
        // Another load is started, but the row is tagged back to its photo before that one arrives.
        loader.load(view, URI.create(PHOTOS + "w400h300mf.png"), null, progress, true);
        // Setting the tag back before the main looper runs means show sees a mismatched tag for
        // the newer load.
        view.setTag(rowPhoto);
        AppStartTest.waitFor(() -> progress.getVisibility() == View.GONE);
        // assertSame, not assertEquals: a second setImageBitmap would have put a new drawable in.
        assertSame(rowDrawable, view.getDrawable());

        URI missing = URI.create(PHOTOS + "w1h1mf.png");
        ImageView failed = new ImageView(app);
        // With no photo at this address, fetch returns null. No drawable is set, and no cache file
        // is left behind.
        loader.load(failed, missing, null, progress, true);
        // The progress is still visible because show has only been posted; it runs when waitFor
        // idles the main looper.
        assertEquals(View.VISIBLE, progress.getVisibility());
        AppStartTest.waitFor(() -> progress.getVisibility() == View.GONE);
        assertNull(failed.getDrawable());
        assertFalse(new FileCache(app).getFile(missing).exists());
    }

    @Test
    public void searchScreenClearsThePhotoCacheOnlyOnLowMemoryDevices() throws Exception {
        MainActivity main = AppStartTest.startApp();
        File cached = new FileCache(main).getFile(URI.create(PHOTOS + "w400h300mf.png"));
        // Creates an empty file at the photo's cache path; only whether it still exists is
        // checked.
        new FileOutputStream(cached).close();
        ActivityManager activityManager = (ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE);

        // At a memory class of 64, opening the search screen leaves the cache alone.
        shadowOf(activityManager).setMemoryClass(64);
        openSearchScreen(main);
        assertTrue(cached.exists());

        // At 16, opening the search screen empties the cache folder.
        shadowOf(activityManager).setMemoryClass(16);
        openSearchScreen(main);
        assertFalse(cached.exists());
    }

    /**
     * Opens recipe 2 without the steps tab and returns once its photo is set and the progress is
     * hidden.
     */
    private static void openRecipeAndWaitForPhoto() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecipeDetailsActivity.class)
                .putExtra("recipeId", 2L).putExtra("isStepByStep", false);
        RecipeDetailsActivity activity = Robolectric.buildActivity(RecipeDetailsActivity.class, intent).setup().get();
        ImageView photo = (ImageView) activity.findViewById(R.id.recipeImage);
        View progress = activity.findViewById(R.id.imageProgress);
        AppStartTest.waitFor(() -> photo.getDrawable() != null && progress.getVisibility() == View.GONE);
    }

    private static void openSearchScreen(MainActivity main) {
        main.findViewById(R.id.findRecipes).performClick();
        // performClick only records the started intent, so the search activity is then built from
        // it by hand to run its startup.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchInFridgeOrByCriteriaActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(SearchInFridgeOrByCriteriaActivity.class, intent).setup();
    }
}
