package com.belvovio.watermark.internal.c.a.s.internal.opc;

import java.util.ArrayList;
import java.util.List;

/**
 * The relationships read from a relationships part (_rels/.rels for the package, _rels/name.rels
 * for a part), in their order.
 */
public class RelationList {
    private final List<Relation> relations = new ArrayList<Relation>();

    RelationList() {
    }

    void add(Relation relation) {
        relations.add(relation);
    }

    /**
     * Every relationship.
     */
    public Relation[] getAll() {
        return relations.toArray(new Relation[0]);
    }

    /**
     * The relationships of the type, in their order; empty when there is none.
     */
    public Relation[] getByKind(String relationshipType) {
        List<Relation> result = new ArrayList<Relation>();
        for (Relation relation : relations) {
            if (relation.getRole().equals(relationshipType)) {
                result.add(relation);
            }
        }
        return result.toArray(new Relation[0]);
    }

    /**
     * Drops the relationships of the type.
     */
    public void removeKind(String relationshipType) {
        for (int i = relations.size() - 1; i >= 0; i--) {
            if (relations.get(i).getRole().equals(relationshipType)) {
                relations.remove(i);
            }
        }
    }
}
