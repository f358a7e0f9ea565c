package com.belvovio.watermark.internal.rtf.writer;

import java.util.HashSet;

/**
 * The identifiers of a document's content controls (ECMA-376 part 1, 17.5.2.18 id), which are
 * unique in the document: a control keeps the identifier it asks for while no other has it, and
 * gets a new one otherwise.
 */
final class IdRegistry {
    private final HashSet<Integer> used = new HashSet<Integer>();
    private int next = 1;

    /**
     * A new identifier that no control has.
     */
    int nextId() {
        while (used.contains(next)) {
            next++;
        }
        used.add(next);
        return next++;
    }

    /**
     * The identifier asked for where it is free, else a new one.
     */
    int reserveId(int id) {
        if (used.add(id)) {
            return id;
        }
        return nextId();
    }
}
