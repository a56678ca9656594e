/*
 * Wraps one image address; Event parcels only this string.
 */
package com.zalnelor.models.database;

public class Image {

    /**
     * The address of the picture.
     */
    private String image;

    public Image(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}
