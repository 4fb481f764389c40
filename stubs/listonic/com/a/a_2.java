package com.a;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Vector;

/**
 * Stand-in for the shopping-list builder of the Listonic app's library, which no registry serves.
 * a() builds the list payload put in the "com.l.sharedlist" extra: the list's name and its items,
 * as JSON.
 */
public final class a_2 {

    private final String name;

    private final Vector<String> items;

    public a_2(String name, Vector<String> items) {
        this.name = name;
        this.items = items;
    }

    public String a() {
        try {
            JSONObject list = new JSONObject();
            list.put("name", name);
            list.put("items", new JSONArray(items));
            return list.toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
