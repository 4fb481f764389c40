/*
 * Resolves typefaces, strings and drawables by resource or asset name, memoizing typefaces and
 * found strings in static maps shared by all callers. String and drawable lookups go through
 * getResourceId, which asks the app's own package for an identifier of the given type.
 */
package com.melsavia.prymat.database;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

public final class ResourceHelper {

    // Caches have static lifetime.
    public static Map<String, Typeface> typefaceCache = new HashMap<String, Typeface>();
    public static Map<String, String> stringCache = new HashMap<String, String>();


    /**
     * Loads the asset at resourceName once; later calls with the same name return the cached
     * Typeface without touching the context.
     */
    public static Typeface loadTypeface( final String resourceName, final Context context) {

        Typeface typeface;

        if (typefaceCache.containsKey(resourceName))
        {
            typeface = typefaceCache.get(resourceName);
        } else {
            typeface = Typeface.createFromAsset(context.getAssets(), resourceName);
            typefaceCache.put(resourceName, typeface);
        }

        return typeface;
    }


    public static String getLocalizedString(String resourceName, Context context) {
        String value;

        if (stringCache.containsKey(resourceName))
        {
            value = stringCache.get(resourceName);
        } else {
            int resId = getResourceId(resourceName, context, "string");
            // getIdentifier yields 0 for an unknown name; the name itself is returned and not
            // cached, so each call repeats the lookup.
            if (resId == 0) {
                value = resourceName;
            } else {
                value = context.getString(resId);
                stringCache.put(resourceName, value);
            }
        }
        return value;
    }

    public static Drawable loadDrawable( final String resourceName, final Context context) {

        int resId = getResourceId(resourceName, context, "drawable");

        if(resId == 0)
        {
            return null;
        }

        return context.getResources().getDrawable(resId);
    }

    private static int getResourceId(String resourceName, Context context, String resourceType)
    {
        return context.getResources().getIdentifier(resourceName, resourceType, context.getPackageName());
    }
}
