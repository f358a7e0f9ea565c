package com.belvovio.watermark.internal.diagram.connector;

import java.util.List;

/**
 * The masters of a document, looked up by name or by unique id.
 */
class MasterCollection {
    private final List<Master> masters;

    MasterCollection(List<Master> masters) {
        this.masters = masters;
    }

    /** The master of the universal name (NameU), else of the name; null where none has it. */
    Master hv(String name) {
        if (name == null) {
            return null;
        }
        for (Master master : masters) {
            if (name.equals(master.getNameU())) {
                return master;
            }
        }
        for (Master master : masters) {
            if (name.equals(master.getName())) {
                return master;
            }
        }
        return null;
    }

    /**
     * The master of the unique id (UniqueID, a GUID, with or without its braces, compared
     * without regard to case); null where none has it.
     */
    Master hw(String uniqueId) {
        if (uniqueId == null) {
            return null;
        }
        String id = strip(uniqueId);
        for (Master master : masters) {
            if (master.getUniqueID() != null && strip(master.getUniqueID()).equalsIgnoreCase(id)) {
                return master;
            }
        }
        return null;
    }

    private static String strip(String id) {
        String text = id.trim();
        if (text.startsWith("{") && text.endsWith("}")) {
            text = text.substring(1, text.length() - 1);
        }
        return text;
    }
}
