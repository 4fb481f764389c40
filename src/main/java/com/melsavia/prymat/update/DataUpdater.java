/*
 * Imports a cached update archive into the recipe database, reporting state to a notification
 * before and after. update marks the start, then importArchive opens the zip and feeds every entry
 * to importEntry. importEntry streams a JSON object of recipes into the database in batched
 * transactions and stores the archive timestamp in shared preferences. The first entry that throws
 * stops the loop and turns the result into the failure code.
 */
package com.melsavia.prymat.update;

import org.slf4j.Logger;

import android.content.Context;
import android.content.SharedPreferences;

import com.melsavia.prymat.dao.RecipeDao;
import com.melsavia.prymat.entity.Recipe;
import com.melsavia.prymat.database.PrymatDatabaseHelper;
import com.melsavia.prymat.h.parsing.RecipeParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import roboguice.RoboGuice;

/**
 * Imports one downloaded zip archive into the recipe database and reports state and progress to
 * the notification.
 */
public class DataUpdater {
    private static final Logger logger = org.slf4j.LoggerFactory.getLogger(DataUpdater.class);


    private UpdateInfo updateInfo;

    private ProgressNotification notification;
    private Context context;


    PrymatDatabaseHelper helper;
    RecipeDao recipeDao;


    /**
     * Both the database helper and the DAO come from the application-level injector, so they are
     * whatever instances it binds.
     */
    public DataUpdater(UpdateInfo updateInfo, ProgressNotification notification, Context context) {
        this.updateInfo = updateInfo;
        this.notification = notification;

        this.context = context;

        helper = RoboGuice.getInjector(context.getApplicationContext()).getInstance(PrymatDatabaseHelper.class);
        recipeDao = RoboGuice.getInjector(context.getApplicationContext()).getInstance(RecipeDao.class);
    }

    /**
     * Returns the same code it last sent to the notification: 9 after all entries import and 8
     * after any failure.
     */
    public final int update() {
        notification.updateState(6, updateInfo);
        int state = importArchive();
        notification.updateState(state, updateInfo);
        return state;
    }

    private int importArchive() {
        ZipFile in = null;

        int parseResult;
        try {
            in = new ZipFile(updateInfo.resolveCacheFile(context));

            Enumeration<? extends ZipEntry> entries = in.entries();
            while (entries.hasMoreElements()) {
                importEntry(in, entries.nextElement());
            }
            parseResult = 9;
        } catch (Exception e) {
            logger.debug("Cannot process data!", e);
            parseResult = 8;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // closing only releases the file handle
                }
            }
        }
        return parseResult;
    }

    /**
     * Format JSONa:
     * {
     * mod:[{obiekt1},{obiekt2},{obiekt3}],
     * rem:[...],
     * date:znacznik czasu
     * }
     */
    private void importEntry(ZipFile zfile,
                             final ZipEntry entry) throws IOException {
        com.google.gson.stream.JsonReader reader = null;

        try {
            RecipeParser recipeParser = new RecipeParser();

            reader = new com.google.gson.stream.JsonReader(new InputStreamReader(zfile.getInputStream(entry), "UTF-8"));

            // Used only as the total passed to updateProgress alongside the running count.
            int maxSteps = updateInfo.getMaxAgeSeconds();
            int index = 0;

            long startTime = System.currentTimeMillis();
            helper.database.beginTransaction();
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (name.equals("mod")) {
                    reader.beginArray();

                    while (reader.hasNext()) {
                        final Recipe recipe = recipeParser.parseRecipe(reader);

                        if (recipe == null)
                            continue;

                        // Commits every 200 parsed recipes so one transaction never spans the
                        // whole entry; for example, on the 201st recipe index is 200, so the first
                        // 200 are committed and a new batch opens. Skipped null recipes do not
                        // count.
                        if (index > 0 && index % 200 == 0) {
                            helper.database.setTransactionSuccessful();
                            helper.database.endTransaction();
                            helper.database.beginTransaction();
                        }

                        // A recipe is stored only if it has at least two ingredients and, when
                        // step-by-step, at least two steps; rejected recipes still advance index.
                        if ((!recipe.stepByStep || (recipe.stepByStep && recipe.steps.size() > 1)) && recipe.ingredients != null && recipe.ingredients.size() > 1) {
                            recipeDao.saveRecipe(recipe);
                        }

                        index++;
                        // Progress goes out every 30 recipes, for example at 30, 60 and 90.
                        if (index % 30 == 0)
                            notification.updateProgress(index, maxSteps);

                        // May commit and reopen the current transaction if another thread is
                        // waiting, so a batch can be shorter than 200.
                        helper.database.yieldIfContendedSafely(20);
                    }
                    reader.endArray();
                }
                if (name.equals("rem")) {
                    // removals are not applied
                    reader.beginArray();
                    reader.endArray();
                }
                if (name.equals("date")) {

                    // The timestamp is committed to preferences at once, outside the database
                    // transaction, so it stays even if the open batch later rolls back.
                    long date = reader.nextLong();
                    SharedPreferences.Editor editor = context.getSharedPreferences("doradcasmaku", Context.MODE_PRIVATE).edit();
                    editor.putLong("data_update_ts", date);
                    editor.commit();
                }
            }
            reader.endObject();
            // Marks only the final batch; endTransaction in finally then commits it.
            helper.database.setTransactionSuccessful();
            long duration = System.currentTimeMillis() - startTime;
            logger.debug("update duration: "+duration);
        } catch (Exception e) {
            logger.debug("Cannot process data!", e);
            throw e;
        } finally {
            // Without setTransactionSuccessful this rolls back the open batch. No batch is open
            // when the entry could not be opened.
            if (helper.database.inTransaction()) {
                helper.database.endTransaction();
            }
            if (reader != null) {
                try {
                    // Runs only when the reader was created, closing the helper and calling
                    // checkVersion before the reader closes.
                    helper.close();
                    helper.checkVersion();
                    reader.close();
                } catch (IOException e) {
                    logger.debug("Cannot close reader", e);
                }
            }
        }
    }
}
