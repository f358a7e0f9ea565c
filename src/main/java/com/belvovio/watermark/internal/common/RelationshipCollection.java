package com.belvovio.watermark.internal.common;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The relationships of a package part in the order they were added (ECMA-376 Part 2, 9.3: the
 * part's relationships part), each id unique within the part.
 */
public class RelationshipCollection implements Iterable<Relationship> {
    private final ArrayList<Relationship> relationships = new ArrayList<Relationship>();

    /**
     * Adds a relationship under a new id ("rId" and the first number from 1 that no relationship
     * of the part has) and returns the id.
     */
    public String addRelationship(String type, String target, boolean external) {
        int number = relationships.size() + 1;
        while (findById("rId" + number) != null) {
            number++;
        }
        String id = "rId" + number;
        relationships.add(new Relationship(id, type, target, external));
        return id;
    }

    /** Adds a relationship under the given id, which the part's markup already names. */
    public void addRelationshipWithId(String id, String type, String target, boolean external) {
        if (findById(id) != null) {
            throw new IllegalArgumentException("The part already has a relationship of the id " + id + ".");
        }
        relationships.add(new Relationship(id, type, target, external));
    }

    /** The relationship of the id, or null. */
    public Relationship findById(String id) {
        for (Relationship relationship : relationships) {
            if (relationship.getId().equals(id)) {
                return relationship;
            }
        }
        return null;
    }

    public int getCount() {
        return relationships.size();
    }

    @Override
    public Iterator<Relationship> iterator() {
        return relationships.iterator();
    }
}
