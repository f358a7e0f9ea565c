package com.belvovio.watermark.internal.diagram.connector;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The Connect elements of a page, in their order.
 */
class ConnectCollection implements Iterable<Connect> {
    private final ArrayList<Connect> connects = new ArrayList<Connect>();

    int add(Connect connect) {
        connects.add(connect);
        return connects.size() - 1;
    }

    Connect get(int index) {
        return connects.get(index);
    }

    int getCount() {
        return connects.size();
    }

    int indexOf(Connect connect) {
        return connects.indexOf(connect);
    }

    void remove(Connect connect) {
        connects.remove(connect);
    }

    /**
     * The first connect whose FromSheet is the given shape; null when there is none.
     */
    Connect getByFromSheet(int fromSheet) {
        for (Connect connect : connects) {
            if (connect.getFromSheet() == fromSheet) {
                return connect;
            }
        }
        return null;
    }

    @Override
    public Iterator<Connect> iterator() {
        return connects.iterator();
    }
}
