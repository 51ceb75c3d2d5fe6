package com.google.android.gms.common.util;

import android.support.v4.util.ArrayMap;
import android.support.v4.util.SimpleArrayMap;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;

/**
 * A set backed by the map in AJ, each element stored as both key and value; membership, removal
 * and iteration go through the keys only.
 */
public class zza extends AbstractSet {
    private final ArrayMap AJ;

    public zza() {
        this.AJ = new ArrayMap();
    }

    public zza(int i) {
        this.AJ = new ArrayMap(i);
    }

    public zza(Collection collection) {
        this(collection.size());
        addAll(collection);
    }

    /**
     * An element already present leaves the set unchanged and returns false.
     */
    public boolean add(Object obj) {
        if (this.AJ.containsKey(obj)) {
            return false;
        }
        this.AJ.put(obj, obj);
        return true;
    }

    public boolean addAll(Collection collection) {
        // Another zza takes the bulk path below; any other collection is added one element at a
        // time through add.
        return collection instanceof zza ? zza((zza) collection) : super.addAll(collection);
    }

    public void clear() {
        this.AJ.clear();
    }

    public boolean contains(Object obj) {
        return this.AJ.containsKey(obj);
    }

    public Iterator iterator() {
        return this.AJ.keySet().iterator();
    }

    // Adds all entries of the other set; returns true if this set grew.
    public boolean zza(zza other) {
        int size = size();
        this.AJ.putAll((SimpleArrayMap) other.AJ);
        return size() > size;
    }

    public boolean remove(Object obj) {
        if (!this.AJ.containsKey(obj)) {
            return false;
        }
        this.AJ.remove(obj);
        return true;
    }

    public int size() {
        return this.AJ.size();
    }
}
