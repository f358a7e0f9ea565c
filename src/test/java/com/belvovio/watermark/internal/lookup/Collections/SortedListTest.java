/*
 * Checks a SortedList keyed by ints and by strings: keys come back ascending whatever the
 * insertion order, a duplicate key is refused, and a change made after getEnumerator makes that
 * enumerator throw.
 */
package com.belvovio.watermark.internal.lookup.Collections;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Iterator;

import org.junit.jupiter.api.Test;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;

class SortedListTest {
    @Test
    void keysAreWalkedInAscendingOrder() {
        SortedList list = new SortedList();
        list.addItem(0x41, 36);
        list.addItem(0x20, 3);
        list.addItem(0xFFFF, 0);
        StringBuilder keys = new StringBuilder();
        Iterator walk = list.getKeys().getIterator();
        while (walk.hasNext()) {
            keys.append(walk.next()).append(' ');
        }
        // The keys went in as 65, 32, 65535; each one printed is followed by a space, so the
        // expected text ends in one.
        assertEquals("32 65 65535 ", keys.toString());
        assertEquals(36, list.get_Item(0x41));
        // 0x20 is already a key, so addItem throws instead of replacing its value 3.
        assertThrows(ArgumentException.class, () -> list.addItem(0x20, 4));
    }

    @Test
    void changingTheListEndsAnEnumeration() {
        SortedList list = new SortedList();
        list.addItem("b", 1);
        DictionaryEntry entries = list.getEnumerator();
        // "a" is a new key, so set_Item grows the list after the enumerator was taken.
        list.set_Item("a", 2);
        assertThrows(InvalidOperationException.class, entries::hasNext);
    }
}
