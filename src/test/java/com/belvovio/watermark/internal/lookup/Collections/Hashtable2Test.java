/*
 * Checks Hashtable2 lookups and size over many insertions and a removal. It also checks the
 * difference between addItem, which throws on a duplicate key, and set_Item, which overwrites.
 */
package com.belvovio.watermark.internal.lookup.Collections;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import org.junit.jupiter.api.Test;

class Hashtable2Test {
    @Test
    void keepsEveryEntryAcrossGrowthAndRemoval() {
        Hashtable2 table = new Hashtable2();
        // 500 distinct keys; any resizing the table does must keep them all reachable.
        for (int i = 0; i < 500; i++) {
            table.addItem(Integer.valueOf(i), "v" + i);
        }
        table.removeItem(Integer.valueOf(250));

        assertEquals(499, table.size());
        assertEquals("v0", table.get_Item(Integer.valueOf(0)));
        assertEquals("v499", table.get_Item(Integer.valueOf(499)));
        // Only the removed key goes; the rest, such as keys 0 and 499 and the value of key 251,
        // are still found.
        assertFalse(table.containsKey(Integer.valueOf(250)));
        assertTrue(table.containsValue("v251"));
    }

    @Test
    void addingAnExistingKeyThrowsWhileSetItemReplaces() {
        Hashtable2 table = new Hashtable2();
        table.addItem("key", "first");

        assertThrows(ArgumentException.class, () -> table.addItem("key", "second"));

        table.set_Item("key", "third");
        assertEquals("third", table.get_Item("key"));
        // Replacing a value keeps a single entry.
        assertEquals(1, table.size());
    }
}
