/*
 * Checks zza against the java.util.Set contract. Building it from a list drops the duplicate, add
 * and remove report whether the contents changed, and addAll reports true only when at least one
 * new element arrives.
 */
package com.garlerix.howoldcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.common.util.zza;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZzaTest {
    @Test
    public void zzaIsASetKeptInAnArrayMap() {
        zza set = new zza(Arrays.asList("a", "b", "a"));
        assertEquals(2, set.size());
        assertFalse(set.add("a"));
        assertTrue(set.add("c"));
        assertTrue(set.contains("c"));
        assertTrue(set.remove("c"));
        assertFalse(set.remove("c"));

        zza other = new zza();
        other.add("b");
        assertFalse(set.addAll(other));
        other.add("d");
        assertTrue(set.addAll(other));
        // Order is not checked, because both sides go into HashSets.
        assertEquals(new HashSet<>(Arrays.asList("a", "b", "d")), new HashSet<>(set));
    }
}
