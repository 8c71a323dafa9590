/*
 * Holds one app's name, icon, package name, uri, size and selection flag. The constructor fills
 * them, and getter and setter pairs read or replace them without checks, so any value, including
 * null for the objects, is stored as given.
 */
package com.dorsalia.sharemedia;

import android.graphics.drawable.Drawable;

/**
 * This is reference class to set  Applications details like appnm, icon etc.
 */
public class PackageAppRecord {
    private String appnm;
    private Drawable icon;
    private String pkgnm;
    private String uri;
    /**
     * Package-private, unlike the other fields, so code in this package can read or write it
     * without going through getSize or setSize.
     */
    float size;
    private boolean isSelected;

    /**
     * Stores the arguments in the order given; super() only runs Object's constructor.
     */
    public PackageAppRecord(String appnm, Drawable icon, String pkgnm, String uri, float size, boolean isSelected) {
        super();
        this.appnm = appnm;
        this.icon = icon;
        this.pkgnm = pkgnm;
        this.uri = uri;
        this.size = size;
        this.isSelected = isSelected;
    }

    public String getAppName() {
        return appnm;
    }

    public void setAppName(String appnm) {
        this.appnm = appnm;
    }

    public Drawable getAppIcon() {
        return icon;
    }

    public void setAppIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getPackage() {
        return pkgnm;
    }

    public void setPackage(String pkgnm) {
        this.pkgnm = pkgnm;
    }

    public String getAppUri() {
        return uri;
    }

    public void setAppUri(String uri) {
        this.uri = uri;
    }

    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
