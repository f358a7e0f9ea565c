package com.belvovio.watermark.internal.c.a.s.internal.mapview;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.lookup.Collections.Hashtable2;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class MapAdapterTest {

    /** A table made from an adapted map holds the map's entries (the copy drives the enumerator as MoveNext). */
    @Test
    void copiesIntoNewTable() {
        Map<String, Integer> map = new LinkedHashMap<String, Integer>();
        map.put("a", 1);
        map.put("b", 2);
        Hashtable2 copy = new Hashtable2(Hashtable2.fromMap(map));
        assertEquals(2, copy.size());
        assertEquals(1, copy.get_Item("a"));
        assertEquals(2, copy.get_Item("b"));
    }
}
