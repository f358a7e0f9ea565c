package com.belvovio.watermark.internal.diagram.connector;

/**
 * Code and name pair
 **/
class PaletteEntry {
    /// <summary>
    /// Entry name
    /// </summary>

    private String name;

    /// <summary>
    /// Entry code
    /// </summary>

    private int code;

    /// <summary>
    /// Code and name pair
    /// </summary>
    /// <param name="entry">Entry code</param>
    /// <param name="name">Entry name</param>

    public PaletteEntry(int entry, String name) {
        this.name = "";

        // The name is stored as passed, so a null name stays null and getNameByCode can return it.
        this.code = entry;
        this.name = name;
    }

    /// <summary>
    /// Gets entry name
    /// </summary>

    public String getName() {
        return this.name;
    }

    /// <summary>
    /// Gets entry code
    /// </summary>

    public int getCode() {
        return this.code;
    }
}
