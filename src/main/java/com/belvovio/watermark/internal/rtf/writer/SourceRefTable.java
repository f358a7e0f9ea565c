package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;

/**
 * The file names a binary Word document refers to (its mail merge data and header sources, the
 * files its linked items name), each under the kind of reference it is, in the order they were
 * added: a reference to a name is its index in this table.
 */
final class SourceRefTable {
    private final ArrayList<Integer> kinds = new ArrayList<Integer>();
    private final ArrayList<String> names = new ArrayList<String>();

    /** Adds the name under the kind and gives its index; a name added twice takes two entries. */
    int addEntry(int kind, String name) {
        kinds.add(kind);
        names.add(name);
        return names.size() - 1;
    }

    /** The index of the name under the kind, added where the table holds it under no such kind. */
    int resolveSourceRef(int kind, String name) {
        for (int i = 0; i < names.size(); i++) {
            if (kinds.get(i) == kind && (name == null ? names.get(i) == null : name.equals(names.get(i)))) {
                return i;
            }
        }
        return addEntry(kind, name);
    }

    /** The name at the index; null past the end. */
    String getName(int index) {
        if (index < 0 || index >= names.size()) {
            return null;
        }
        return names.get(index);
    }

    /** The kind of the entry at the index; -1 past the end. */
    int getKind(int index) {
        return index < 0 || index >= kinds.size() ? -1 : kinds.get(index);
    }

    int getCount() {
        return names.size();
    }
}
