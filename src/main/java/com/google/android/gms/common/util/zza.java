package com.google.android.gms.common.util;

import android.support.v4.util.ArrayMap;
import android.support.v4.util.SimpleArrayMap;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;

/**
 * A set backed by an ArrayMap, each element stored as both key and value; membership, removal
 * and iteration go through the keys only.
 */
public class zza extends AbstractSet {
    private final ArrayMap map;

    public zza() {
        this.map = new ArrayMap();
    }

    public zza(int capacity) {
        this.map = new ArrayMap(capacity);
    }

    public zza(Collection collection) {
        this(collection.size());
        addAll(collection);
    }

    /**
     * An element already present leaves the set unchanged and returns false.
     */
    public boolean add(Object obj) {
        if (this.map.containsKey(obj)) {
            return false;
        }
        this.map.put(obj, obj);
        return true;
    }

    public boolean addAll(Collection collection) {
        // Another zza takes the bulk path below; any other collection is added one element at a
        // time through add.
        return collection instanceof zza ? zza((zza) collection) : super.addAll(collection);
    }

    public void clear() {
        this.map.clear();
    }

    public boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    public Iterator iterator() {
        return this.map.keySet().iterator();
    }

    // Adds all entries of the other set; returns true if this set grew.
    public boolean zza(zza other) {
        int size = size();
        this.map.putAll((SimpleArrayMap) other.map);
        return size() > size;
    }

    public boolean remove(Object obj) {
        if (!this.map.containsKey(obj)) {
            return false;
        }
        this.map.remove(obj);
        return true;
    }

    public int size() {
        return this.map.size();
    }
}
