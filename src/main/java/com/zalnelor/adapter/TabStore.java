/*
 * Reads and writes the stored user and the tabs in the local Realm database. Tabs are looked up by
 * their position field and are created from fetched or created responses or from a city name. They
 * are renumbered after a delete and can be trimmed to one. The user record holds the push setting,
 * the username and the city, and writers edit the first User that findFirst returns.
 */
package com.zalnelor.adapter;

import android.content.Context;

import com.zalnelor.models.database.City;
import com.zalnelor.models.database.Tab;
import com.zalnelor.models.database.User;
import com.zalnelor.rest.models.requests.UpdateTabRequest;
import com.zalnelor.rest.models.responses.CreateTabResponse;
import com.zalnelor.rest.models.responses.GetTabsResponse;
import com.zalnelor.util.TagUtils;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

/**
 * Static helpers over stored User and Tab rows. Each write runs between realm.beginTransaction()
 * and realm.commitTransaction() on the instance from Realm.getInstance(context).
 */
public class TabStore {

    /**
     * Returns the first stored User, or null when none exists.
     */
    public static User getCurrentUser(Context context) {
        return Realm.getInstance(context).where(User.class).findFirst();
    }

    public static Tab getTab(int position, Context context) {
        RealmQuery realmQuery = Realm.getInstance(context).where(Tab.class);
        realmQuery.equalTo("position", position);
        return (Tab) realmQuery.findFirst();
    }

    /**
     * Returns an empty string when no tab has that position.
     */
    public static String getTabName(int position, Context context) {
        RealmQuery realmQuery = Realm.getInstance(context).where(Tab.class);
        realmQuery.equalTo("position", position);
        Tab result = (Tab) realmQuery.findFirst();

        if (result != null) {
            return result.getName();
        }

        return "";
    }

    /**
     * A stored User must exist; otherwise findFirst gives null and the setter call throws while
     * the transaction is still open.
     */
    public static void setPushNotifications(boolean isEnabled, Context context) {
        Realm realm = Realm.getInstance(context);
        realm.beginTransaction();
        User user = realm.where(User.class).findFirst();
        user.setPushNotifications(isEnabled);
        realm.commitTransaction();
    }

    /**
     * Same precondition as setPushNotifications: a stored User must exist.
     */
    public static void setUsername(String username, Context context) {
        Realm realm = Realm.getInstance(context);
        realm.beginTransaction();
        User user = realm.where(User.class).findFirst();
        user.setUsername(username);
        realm.commitTransaction();
    }

    /**
     * Deletes every stored User row in one transaction.
     */
    public static void clearUsers(final Context context) {
        Realm realm = Realm.getInstance(context);
        realm.beginTransaction();
        RealmResults users = realm.where(User.class).findAll();
        users.clear();
        realm.commitTransaction();
    }

    /**
     * copyToRealm stores a managed copy, and the passed object stays unmanaged.
     */
    public static void saveUser(User user, Context context) {
        Realm realm = Realm.getInstance(context);
        realm.beginTransaction();
        realm.copyToRealm(user);
        realm.commitTransaction();
    }

    /**
     * Creates a new Tab from a fetched response. The city is the response city's representative
     * name, and TagUtils combines the included and excluded tags into one string.
     */
    public static void saveFetchedTab(GetTabsResponse item, int position, Context context) {
        Realm realm = Realm.getInstance(context);
        realm.beginTransaction();
        Tab t = realm.createObject(Tab.class);
        t.setId(item.getId());
        t.setNotifications(item.getNotifications());
        t.setPosition(position);
        t.setName(item.getName());
        t.setCity(item.getCity().getRepresentativeName());
        t.setTags(TagUtils.tagsToString(item.getTags(), item.getExcludeTags()));
        realm.commitTransaction();
    }

    /**
     * Same mapping as saveFetchedTab, but taken from a create response.
     */
    public static void saveCreatedTab(CreateTabResponse item, int position, Context context) {
        Realm realm = Realm.getInstance(context);
        realm.beginTransaction();
        Tab t = realm.createObject(Tab.class);
        t.setId(item.getId());
        t.setNotifications(item.getNotifications());
        t.setPosition(position);
        t.setName(item.getName());
        t.setCity(item.getCity().getRepresentativeName());
        t.setTags(TagUtils.tagsToString(item.getTags(), item.getExcludeTags()));
        realm.commitTransaction();
    }

    /**
     * Edits the tab already stored at this position. Unlike the save methods, the city comes from
     * getName() and the tags come from string lists. A tab must exist at that position.
     */
    public static void updateTab(UpdateTabRequest item, int position, Context context) {
        Realm realm = Realm.getInstance(context);
        realm.beginTransaction();
        Tab t = realm.where(Tab.class).equalTo("position", position).findFirst();
        t.setPosition(position);
        t.setName(item.getName());
        t.setCity(item.getCity().getName());
        t.setTags(TagUtils.stringsToTagString(item.getTags(), item.getExcludeTags()));
        t.setNotifications(item.isNotifications());
        realm.commitTransaction();
    }

    /**
     * Returns how many Tab rows are stored.
     */
    public static int countTabs(Context context) {
        RealmQuery realmQuery = Realm.getInstance(context).where(Tab.class);

        RealmResults tabs = realmQuery.findAll();
        for (int i = 1; i < tabs.size(); i++) {
            if (tabs.get(i) == null) {
                ((Tab) tabs.get(i)).removeFromRealm();
            }
        }

        return tabs.size();
    }

    // Trims the stored tabs down to a single entry
    public static void removeExtraTabs(Context context) {
        Realm realm = Realm.getInstance(context);
        realm.beginTransaction();

        RealmResults tabs = realm.where(Tab.class).findAll();
        int tabCount = tabs.size();

        // Removes the last result while more than one remains. With 4 tabs, the first three passes
        // remove one each and the fourth sees size 1, so one tab is left.
        for (int i = 0; i < tabCount; i++) {
            if (tabs.size() > 1) {
                tabs.removeLast();
            }
        }

        realm.commitTransaction();
    }

    /**
     * Adds a tab at position 0 without looking for an existing one; upsertFirstTab reuses an
     * existing position-0 tab instead.
     */
    public static void createTab(String city, Context context) {
        Realm realm = Realm.getInstance(context);
        realm.beginTransaction();
        Tab t = realm.createObject(Tab.class);
        t.setPosition(0);
        t.setName(city);
        t.setCity(city);
        realm.commitTransaction();
    }

    public static void setUserCity(String city, Context context) {
        Realm realm = Realm.getInstance(context);
        realm.beginTransaction();
        User entity = realm.where(User.class).findFirst();
        // The new City gets id 0 and uses the given name for both of its names before being copied
        // into Realm and linked to the user.
        int cityId = 0;
        City c = new City(cityId, city, city);
        entity.setCity(realm.copyToRealm(c));
        realm.commitTransaction();
    }

    /**
     * position here is an index into the findAll results, not the stored position field.
     */
    public static void deleteTab(int position, Context context) {
        Realm realm = Realm.getInstance(context);
        realm.beginTransaction();
        RealmResults tabs = realm.where(Tab.class).findAll();
        ((Tab) tabs.get(position)).removeFromRealm();

        // Index 0 is skipped, so the first result keeps its stored position, and each later result
        // takes its index as its position.
        for (int i = 1; i < tabs.size(); i++) {
            ((Tab) tabs.get(i)).setPosition(i);
        }

        realm.commitTransaction();
    }

    /**
     * Sets the city as both name and city on the tab at position 0, creating that tab when none
     * exists.
     */
    public static void upsertFirstTab(String city, Context context) {
        Realm realm = Realm.getInstance(context);
        realm.beginTransaction();
        Tab t = realm.where(Tab.class).equalTo("position", 0).findFirst();

        if (t == null) {
            t = realm.createObject(Tab.class);
            t.setPosition(0);
            t.setName(city);
            t.setCity(city);
        } else {
            t.setName(city);
            t.setCity(city);
        }

        realm.commitTransaction();
    }

}
