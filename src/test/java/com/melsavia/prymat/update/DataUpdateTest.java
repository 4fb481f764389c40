/*
 * Exercises the data update path against a local static file server. collectUpdateDates lists the
 * due zip files, UpdateDownloader fetches one into a cache file and returns a status code, and
 * DataUpdater imports its JSON into the database. HTTP goes to the local server through the
 * JVM-wide http.proxyHost and http.proxyPort properties, so the zip URIs keep their own host;
 * @After clears them. Results are read back through RecipeDao, RecipeSearchLoader, the
 * notification shadow and the preferences that hold the last update time.
 */
package com.melsavia.prymat.update;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.melsavia.prymat.ApacheHttpRunner;
import com.melsavia.prymat.R;
import com.melsavia.prymat.activity.AppStartTest;
import com.melsavia.prymat.dao.RecipeDao;
import com.melsavia.prymat.dto.SearchCriteria;
import com.melsavia.prymat.entity.Recipe;
import com.melsavia.prymat.loader.RecipeSearchLoader;
import com.melsavia.prymat.service.DataUpdatingService;
import com.melsavia.stubs.StaticFileServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import roboguice.RoboGuice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(ApacheHttpRunner.class)
public class DataUpdateTest {

    @Rule
    public TemporaryFolder root = new TemporaryFolder();

    private StaticFileServer server;

    private Application app;

    @Before
    public void startServer() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the system choose a free port, which port() then reports for the proxy
        // setting.
        server = new StaticFileServer(root.getRoot(), 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void stopServer() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    @Test
    public void okButtonDownloadsDueMonthsAndImportsTheirRecipes() throws Exception {
        // Starting state gives two due months; dueAfter shows that index 0 is the newer one.
        List<UpdateInfo> due = DataUpdatingService.collectUpdateDates(app);
        assertEquals(2, due.size());
        long now = System.currentTimeMillis() / 1000;
        // The regex removes the first ingredient object and its comma, leaving Tost with one
        // ingredient, and 903 is expected not to be imported.
        String oneIngredient = recipe(903, "Tost").replaceFirst("\\[\\{'nam.*?\\},", "[");
        // applied oldest first: the older month adds a recipe, the newer renames bundled 103
        serve(due.get(1), zip("{'mod':[" + recipe(901, "Zapiekanka brokułowa") + "," + oneIngredient
                + "],'rem':[],'date':" + (now - 86400) + "}"));
        serve(due.get(0), zip("{'mod':[" + recipe(103, "Pierś z grilla po nowemu") + "],'rem':[],'date':" + now + "}"));
        // show_start_info false keeps the start overlay away, and the old question time lets the
        // update dialog appear on startup.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("show_start_info", false).putLong("data_update_question_ts", 1L).commit();

        AppStartTest.startApp();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the work posted by the button click run before the queued service intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedService();
        // Robolectric does not run started services, so the intent service is built and
        // handleIntent runs its work synchronously.
        Robolectric.buildIntentService(DataUpdatingService.class, intent).create().handleIntent();

        // One download per due month.
        assertEquals(2, server.requests());
        // The stored time is the "date" of the newest file applied, so no month is due afterwards.
        assertEquals(now, prefs().getLong("data_update_ts", 0));
        assertTrue(DataUpdatingService.collectUpdateDates(app).isEmpty());
        RecipeDao dao = RoboGuice.getInjector(app).getInstance(RecipeDao.class);
        Recipe added = dao.loadRecipe(dao.findIdWhere("EXT_ID", "901", "ID"));
        assertEquals(2, added.ingredients.size());
        assertEquals(2, added.steps.size());
        assertEquals(-1L, dao.findIdWhere("EXT_ID", "903", "ID"));
        // Recipe 103 keeps row id 3, so a modified recipe is updated in place rather than inserted
        // anew.
        assertEquals(3L, dao.findIdWhere("EXT_ID", "103", "ID"));
        assertEquals("Pierś z grilla po nowemu", dao.loadRecipe(3L).name);
        // The search text is rebuilt for both the added and the renamed recipe.
        assertEquals(901L, (long) search(dao, "zapiekanka").get(0).extId);
        List<Recipe> renamed = search(dao, "nowemu");
        assertEquals(1, renamed.size());
        assertEquals(103L, (long) renamed.get(0).extId);

        Notification last = shadowOf(app.getSystemService(NotificationManager.class))
                .getNotification(ProgressNotification.notificationId);
        assertEquals(app.getString(R.string.progress_label_update_finished),
                String.valueOf(last.extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    @Test
    public void updatesAreDueForTheMonthsSinceTheLastOneButNotWithin48HoursOrTheSameMonth() {
        long now = System.currentTimeMillis();
        Calendar month = Calendar.getInstance();
        month.add(Calendar.DATE, -1);
        month.set(Calendar.DATE, 1);
        month.set(Calendar.HOUR_OF_DAY, 0);
        // three days back, or the first of yesterday's month when that is later
        long sameMonth = Math.max(now - 3 * 86400000L, month.getTimeInMillis());
        // %ty gives a two-digit year and %<tm the month of the same argument, followed by a fixed
        // "00.zip".
        String thisMonth = String.format("%ty%<tm00.zip", month);
        month.add(Calendar.MONTH, -1);
        String monthBefore = String.format("%ty%<tm00.zip", month);
        // The 15th of the month before: a last update then leaves only yesterday's month due.
        month.set(Calendar.DATE, 15);

        // the real clock: only on the 2nd of a month is 47 h back held by the 48 h rule alone
        assertEquals(Arrays.asList(), dueAfter((now - 47 * 3600000L) / 1000));
        assertEquals(Arrays.asList(), dueAfter(sameMonth / 1000));
        assertEquals(Arrays.asList(thisMonth), dueAfter(month.getTimeInMillis() / 1000));
        // A last update many months back still yields just two names, the newer month first.
        assertEquals(Arrays.asList(thisMonth, monthBefore), dueAfter(1367935472L));
        // A last update time of zero gives a first entry whose name ends in BS.zip.
        assertTrue(dueAfter(0).get(0).endsWith("BS.zip"));
    }

    @Test
    public void failedDownloadsAreNotImportedAndABrokenZipLeavesTheDatabaseUsable() throws Exception {
        UpdateInfo info = DataUpdatingService.collectUpdateDates(app).get(0);
        ProgressNotification notification = new ProgressNotification(app);

        // With nothing served the download returns 12, and a 59-byte body gets the same code.
        assertEquals(12, new UpdateDownloader(info, notification, app).download());
        serve(info, new byte[59]);
        assertEquals(12, new UpdateDownloader(info, notification, app).download());
        // A failed download leaves no cache file behind, so nothing can be imported from it.
        assertFalse(info.resolveCacheFile(app).exists());

        byte[] garbage = new byte[200];
        Arrays.fill(garbage, (byte) 'x');
        serve(info, garbage);
        // 200 bytes of 'x' download with code 5, but the import rejects them with 8.
        assertEquals(5, new UpdateDownloader(info, notification, app).download());
        assertEquals(8, new DataUpdater(info, notification, app).update());
        // JSON that breaks after one good recipe: the open batch is rolled back
        serve(info, zip("{'mod':[" + recipe(902, "Placki") + ",{'id':"));
        assertEquals(5, new UpdateDownloader(info, notification, app).download());
        // The truncated JSON downloads fine and fails on import, and recipe 902 from the
        // rolled-back batch is absent.
        assertEquals(8, new DataUpdater(info, notification, app).update());

        RecipeDao dao = RoboGuice.getInjector(app).getInstance(RecipeDao.class);
        assertEquals(-1L, dao.findIdWhere("EXT_ID", "902", "ID"));
    }

    @Test
    public void anUpdateOfUnknownLengthIsDownloadedIntoTheAppsOwnCacheAndImported() throws Exception {
        // External storage is reported mounted, yet the cache file is still expected under
        // getCacheDir.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UpdateInfo info = DataUpdatingService.collectUpdateDates(app).get(0);
        byte[] body = zip("{'mod':[" + recipe(904, "Gulasz") + "],'rem':[],'date':1}");
        // a length of 0 makes the server send the body chunked, with no Content-Length
        HttpServer chunked = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        chunked.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        chunked.start();
        System.setProperty("http.proxyPort", String.valueOf(chunked.getAddress().getPort()));
        try {
            ProgressNotification notification = new ProgressNotification(app);
            assertEquals(5, new UpdateDownloader(info, notification, app).download());
            assertEquals(app.getCacheDir(), info.resolveCacheFile(app).getParentFile());
            // 9 is the import code for a successful import here, unlike 8 for the failures above.
            assertEquals(9, new DataUpdater(info, notification, app).update());
        } finally {
            chunked.stop(0);
        }
        RecipeDao dao = RoboGuice.getInjector(app).getInstance(RecipeDao.class);
        assertEquals("Gulasz", dao.loadRecipe(dao.findIdWhere("EXT_ID", "904", "ID")).name);
    }

    private SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE. This file holds data_update_ts, separate from the default
        // preferences used for the startup flags.
        return app.getSharedPreferences("doradcasmaku", 0);
    }

    /** The zip names collectUpdateDates gives after a last update at these seconds. */
    private List<String> dueAfter(long seconds) {
        prefs().edit().putLong("data_update_ts", seconds).commit();
        List<String> names = new ArrayList<String>();
        for (UpdateInfo info : DataUpdatingService.collectUpdateDates(app)) {
            // Only the last segment of the zip URI path is kept, so the assertions compare plain
            // file names.
            names.add(new File(info.zipUri().getPath()).getName());
        }
        return names;
    }

    private List<Recipe> search(RecipeDao dao, String name) {
        SearchCriteria criteria = new SearchCriteria();
        criteria.recipeName = name;
        // The photo-only flag is set; the recipes built by recipe() all carry an 'mph' photo URL,
        // so they pass it.
        return new RecipeSearchLoader(app, dao, criteria, false, true).loadInBackground();
    }

    private void serve(UpdateInfo info, byte[] body) throws IOException {
        // The body is stored under the root at a fixed host directory followed by the zip URI
        // path.
        File file = new File(root.getRoot(), "updates.example" + info.zipUri().getPath());
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body);
    }

    private static byte[] zip(String json) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("recipes.json"));
        // Single quotes become double quotes so the JSON can be written inside Java strings, and
        // UTF-8 keeps the Polish letters intact.
        zip.write(json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        zip.close();
        return bytes.toByteArray();
    }

    /** A recipe as the update server sends it (' for "), with two steps and two ingredients (the last key). */
    private static String recipe(long id, String name) {
        return "{'id':" + id + ",'nam':'" + name + "','cat':'obiad','cst':'tanie','cui':'polska',"
                + "'ppl':'3-4','tim':'szybko','dif':'łatwe','cal':'niska','des':'Zapiec.','aut':'Anna Nowak',"
                + "'mph':'http://photos.example/recipe/" + id + "/w#width#h#height#m#mode#.png','grill':'N','veg':'Y',"
                + "'stp':[{'no':'1','des':'Pokroić.'},{'no':'2','des':'Zapiec.'}],"
                + "'cmp':[{'nam':'ser żółty','amt':'100','unt':'g'},{'nam':'brokuł','amt':'1','unt':'szt.'}]}";
    }
}
