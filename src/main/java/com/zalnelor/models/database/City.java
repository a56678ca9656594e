/*
 * A Realm-stored city with a numeric id, a name, and a display name that Gson maps from
 * representative_name. Event parcels all three values and rebuilds the city through the
 * three-argument constructor.
 */
package com.zalnelor.models.database;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class City extends RealmObject {

    /**
     * Left at 0 by the one- and two-argument constructors.
     */
    private int id;
    private String name;
    /**
     * The name as shown to people, e.g. with its region in brackets.
     */
    @SerializedName("representative_name")
    private String representativeName;

    /**
     * Only the name is known, as typed or picked by the user.
     */
    public City(String name) {
        this.name = name;
    }

    public City(String name, String representativeName) {
        this.name = name;
        this.representativeName = representativeName;
    }

    public City(int id, String name, String representativeName) {
        this.id = id;
        this.name = name;
        this.representativeName = representativeName;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRepresentativeName() {
        return representativeName;
    }
}
