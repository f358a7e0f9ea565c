package com.belvovio.watermark.internal.diagram.connector;

import java.util.ArrayList;

/**
 * List of names
 **/
class NameTable extends RecordList {
    private RecordTable source;

    /// <summary>
    /// List of names
    /// </summary>
    /// <param name="source">Source data with names</param>

    public NameTable(RecordTable source) {
        this.source = source;

        // Names are loaded as soon as the table is built, so source must be non-null here.
        this.loadNames();
    }

    /// <summary>
    /// Gets name by code
    /// </summary>
    /// <param name="code">Item code</param>
    /// <returns>Item name</returns>

    public String getNameByCode(int code) {
        // Returns an empty string, not null, when no entry has the code. When codes repeat, the
        // first entry wins.
        String name = "";

        for (PaletteEntry entry : (ArrayList<PaletteEntry>) this.getItems()) {
            if (entry.getCode() == code) {
                name = entry.getName();
                break;
            }
        }

        return name;
    }

    /// <summary>
    /// Loads names from table
    /// </summary>

    public void loadNames() {
        // Only blocks of type 0x2d are read. Entries are appended without clearing, so a second
        // call adds duplicates.
        for (DataBlock nameItem : (Iterable<DataBlock>) this.source.getByType(0x2d)) {
            int code = nameItem.getInfo().getId();
            String name = ByteReader.readString(nameItem.getData());

            com.belvovio.watermark.internal.util.ListHelpers.addAndGetIndex(this.getItems(), new PaletteEntry(code, name));
        }
    }
}
