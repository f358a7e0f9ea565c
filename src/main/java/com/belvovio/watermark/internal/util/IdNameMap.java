package com.belvovio.watermark.internal.util;

import java.util.HashMap;

/**
 * Property identifiers and their names, looked up both ways.
 */
public class IdNameMap {
    private final HashMap<Integer, String> namesById = new HashMap<Integer, String>();
    private final HashMap<String, Integer> idsByName = new HashMap<String, Integer>();

    public void add(int id, String name) {
        namesById.put(id, name);
        idsByName.put(name, id);
    }

    /**
     * The name of an identifier, or null for one not in the map.
     */
    public String getValue(int id) {
        return namesById.get(id);
    }

    /**
     * The identifier of a name; a name not in the map throws.
     */
    public int getKey(String name) {
        Integer id = idsByName.get(name);
        if (id == null) {
            throw new IllegalArgumentException("The name is not in the map: " + name);
        }
        return id;
    }
}
