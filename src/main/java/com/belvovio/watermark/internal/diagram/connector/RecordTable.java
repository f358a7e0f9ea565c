package com.belvovio.watermark.internal.diagram.connector;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The blocks of a binary diagram, in file order.
 */
class RecordTable implements Iterable<DataBlock> {
    private final ArrayList<DataBlock> blocks = new ArrayList<DataBlock>();

    void add(DataBlock block) {
        blocks.add(block);
    }

    void remove(DataBlock block) {
        blocks.remove(block);
    }

    /**
     * The blocks of the given type, in file order.
     */
    ArrayList<DataBlock> getByType(int type) {
        ArrayList<DataBlock> result = new ArrayList<DataBlock>();
        for (DataBlock block : blocks) {
            if (block.getInfo().getType() == type) {
                result.add(block);
            }
        }
        return result;
    }

    @Override
    public Iterator<DataBlock> iterator() {
        return blocks.iterator();
    }
}
