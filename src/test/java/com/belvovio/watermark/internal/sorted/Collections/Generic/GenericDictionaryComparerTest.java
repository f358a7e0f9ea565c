/*
 * Checks that GenericDictionary matches keys through the comparer it is given. Keys that compare
 * equal count as one key for adding, setting, reading and removing, and a copy built with a new
 * comparer looks up its entries by that comparer.
 */
package com.belvovio.watermark.internal.sorted.Collections.Generic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

import com.belvovio.watermark.internal.exceptions.ArgumentException;

class GenericDictionaryComparerTest {
    @Test
    void keysEqualUnderTheComparerAreOneKey() {
        GenericDictionary<String, Integer> dictionary = new GenericDictionary<String, Integer>(String.CASE_INSENSITIVE_ORDER);
        dictionary.addItem("Fill", 1);
        // Under the case-insensitive comparer "FILL" equals "Fill", so adding it again throws
        // instead of making a second entry.
        assertThrows(ArgumentException.class, () -> dictionary.addItem("FILL", 2));
        // set_Item, unlike addItem, replaces the value of the matching key, so the size stays 1.
        dictionary.set_Item("fill", 3);
        assertEquals(1, dictionary.size());
        assertEquals(Integer.valueOf(3), dictionary.get_Item("fIlL"));
        // The key first added stays.
        Map.Entry<String, Integer> entry = dictionary.iterator().next();
        assertEquals("Fill", entry.getKey());
        assertTrue(dictionary.removeItemByKey("FILL"));
        assertFalse(dictionary.containsKey("Fill"));
    }

    @Test
    void copyKeepsEntriesAndMatchesByTheNewComparer() {
        GenericDictionary<String, Integer> source = new GenericDictionary<String, Integer>();
        source.addItem("a", 1);
        source.addItem("B", 2);
        GenericDictionary<String, Integer> copy = new GenericDictionary<String, Integer>(source, String.CASE_INSENSITIVE_ORDER);
        // The source holds "B", so "b" is found only because the copy compares without case.
        assertEquals(Integer.valueOf(2), copy.get("b"));
        assertEquals(2, copy.size());
    }
}
