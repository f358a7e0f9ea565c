/*
 * Holds the codestream index as a list with one index for each tile; the list starts empty and the
 * setter replaces it whole.
 */
package com.belvovio.watermark.internal.c.a.i.t.jpeg2000;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/** The codestream index: the index of each tile. */
public class FieldResult {
    private GenericList<TileIndex> tileIndexes = new GenericList<TileIndex>();

    public GenericList<TileIndex> getTileIndexes() {
        return tileIndexes;
    }

    public void setTileIndexes(GenericList<TileIndex> value) {
        this.tileIndexes = value;
    }
}
