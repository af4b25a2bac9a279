/* Stand-in for the MTK companion SDK's list of apps whose notifications are not forwarded, kept in shared preferences. */
package com.mtk.app.notification;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class IgnoreList {
    private static IgnoreList instance;
    private static Context context;
    private final HashSet<String> list = new HashSet<>();

    /** The application context the list is kept in; set before first use. */
    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    public static synchronized IgnoreList getInstance() {
        if (instance == null) {
            instance = new IgnoreList();
            if (context != null) instance.list.addAll(prefs().getStringSet("ignore", new HashSet<>()));
        }
        return instance;
    }

    private static SharedPreferences prefs() {
        return context.getSharedPreferences("mtk_ignore_list", Context.MODE_PRIVATE);
    }

    public HashSet<String> getIgnoreList() {
        return list;
    }

    public void addIgnoreItem(String pkg) {
        list.add(pkg);
        saveIgnoreList(list);
    }

    public void removeIgnoreItem(String pkg) {
        list.remove(pkg);
        saveIgnoreList(list);
    }

    public void saveIgnoreList(Set<String> items) {
        if (items != list) {
            list.clear();
            list.addAll(items);
        }
        if (context != null) prefs().edit().putStringSet("ignore", new HashSet<>(list)).apply();
    }
}
