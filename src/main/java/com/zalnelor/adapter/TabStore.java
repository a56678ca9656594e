package com.zalnelor.adapter;

import android.content.Context;

import com.zalnelor.models.database.City;
import com.zalnelor.models.database.Tab;
import com.zalnelor.models.database.User;
import com.zalnelor.rest.models.requests.UpdateTabRequest;
import com.zalnelor.rest.models.responses.CreateTabResponse;
import com.zalnelor.rest.models.responses.GetTabsResponse;
import com.zalnelor.util.TagUtils;

import io.realm.b_2;
import io.realm.l;
import io.realm.m;

/**
 * Static helpers over stored User and Tab rows. Each write runs between realm.b() and realm.c() on
 * the instance from b_2.a(context).
 */
public class TabStore {

    public static User getCurrentUser(Context context) {
        return (User) b_2.a(context).c(User.class).b();
    }

    public static Tab getTab(int position, Context context) {
        l realmQuery = b_2.a(context).c(Tab.class);
        realmQuery.a("position", position);
        return (Tab) realmQuery.b();
    }

    /**
     * Returns "" rather than null when no tab has that position.
     */
    public static String getTabName(int position, Context context) {
        l realmQuery = b_2.a(context).c(Tab.class);
        realmQuery.a("position", position);
        Tab result = (Tab) realmQuery.b();

        if (result != null) {
            return result.getName();
        }

        return "";
    }

    /**
     * Assumes a User row exists. The query result is dereferenced without a check.
     */
    public static void setPushNotifications2(boolean isEnabled, Context context) {
        b_2 realm = b_2.a(context);
        realm.b();
        User user = (User) realm.c(User.class).b();
        user.setPushNotifications(isEnabled);
        realm.c();
    }

    /**
     * Same precondition as setPushNotifications2: a stored User must exist.
     */
    public static void setUsername2(String username, Context context) {
        b_2 realm = b_2.a(context);
        realm.b();
        User user = (User) realm.c(User.class).b();
        user.setUsername(username);
        realm.c();
    }

    public static void clearUsers(final Context context) {
        b_2 realm = b_2.a(context);
        realm.b();
        m users = realm.c(User.class).a();
        users.clear();
        realm.c();
    }

    public static void saveUser(User user, Context context) {
        b_2 realm = b_2.a(context);
        realm.b();
        realm.a(user);
        realm.c();
    }

    /**
     * Always adds a new Tab and never looks for an existing one at this position. item.getCity()
     * must not be null.
     */
    public static void saveFetchedTab(GetTabsResponse item, int position, Context context) {
        b_2 realm = b_2.a(context);
        realm.b();
        Tab t = realm.b(Tab.class);
        t.setId(item.getId());
        t.setNotifications(item.getNotifications());
        t.setPosition(position);
        t.setName(item.getName());
        t.setCity(item.getCity().getRepresentativeName());
        t.setTags(TagUtils.tagsToString(item.getTags(), item.getExcludeTags()));
        realm.c();
    }

    /**
     * Same mapping as saveFetchedTab, from a create response.
     */
    public static void saveCreatedTab(CreateTabResponse item, int position, Context context) {
        b_2 realm = b_2.a(context);
        realm.b();
        Tab t = realm.b(Tab.class);
        t.setId(item.getId());
        t.setNotifications(item.getNotifications());
        t.setPosition(position);
        t.setName(item.getName());
        t.setCity(item.getCity().getRepresentativeName());
        t.setTags(TagUtils.tagsToString(item.getTags(), item.getExcludeTags()));
        realm.c();
    }

    /**
     * A tab must already exist at this position. City is stored from getName here, while the save
     * methods use getRepresentativeName.
     */
    public static void updateTab(UpdateTabRequest item, int position, Context context) {
        b_2 realm = b_2.a(context);
        realm.b();
        Tab t = (Tab) realm.c(Tab.class).a("position", position).b();
        t.setPosition(position);
        t.setName(item.getName());
        t.setCity(item.getCity().getName());
        t.setTags(TagUtils.stringsToTagString(item.getTags(), item.getExcludeTags()));
        t.setNotifications(item.isNotifications());
        realm.c();
    }

    public static int countTabs(Context context) {
        l realmQuery = b_2.a(context).c(Tab.class);

        m tabs = realmQuery.a();
        for (int i = 1; i < tabs.size(); i++) {
            if (tabs.a(i) == null) {
                ((Tab) tabs.a(i)).removeFromRealm();
            }
        }

        return tabs.size();
    }

    // Trims the stored tabs down to a single entry
    public static void removeExtraTabs(Context context) {
        b_2 realm = b_2.a(context);
        realm.b();

        m tabs = realm.c(Tab.class).a();
        int childCount = tabs.size();

        for (int i = 0; i < childCount; i++) {
            if (tabs.size() > 1) {
                tabs.b();
            }
        }

        realm.c();
    }

    /**
     * Always adds a tab at position 0, even if one exists. upsertFirstTab reuses an existing one.
     */
    public static void createTab(String city, Context context) {
        b_2 realm = b_2.a(context);
        realm.b();
        Tab t = realm.b(Tab.class);
        t.setPosition(0);
        t.setName(city);
        t.setCity(city);
        realm.c();
    }

    public static void setUserCity(String city, Context context) {
        b_2 realm = b_2.a(context);
        realm.b();
        User entity = (User) realm.c(User.class).b();
        // City id is always 0, and both name fields get the same string.
        int cityId = 0;
        City c = new City(cityId, city, city);
        entity.setCity(realm.a(c));
        realm.c();
    }

    public static void deleteTab(int position, Context context) {
        b_2 realm = b_2.a(context);
        realm.b();
        m tabs = realm.c(Tab.class).a();
        ((Tab) tabs.a(position)).removeFromRealm();

        for (int i = 1; i < tabs.size(); i++) {
            ((Tab) tabs.a(i)).setPosition(i);
        }

        realm.c();
    }

    /**
     * Reuses the tab at position 0 if present, otherwise creates it. Either way, name and city
     * both become the given city.
     */
    public static void upsertFirstTab(String city, Context context) {
        b_2 realm = b_2.a(context);
        realm.b();
        Tab t = (Tab) realm.c(Tab.class).a("position", 0).b();

        if (t == null) {
            t = realm.b(Tab.class);
            t.setPosition(0);
            t.setName(city);
            t.setCity(city);
        } else {
            t.setName(city);
            t.setCity(city);
        }

        realm.c();
    }

}
