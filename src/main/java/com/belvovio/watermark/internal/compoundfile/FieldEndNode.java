package com.belvovio.watermark.internal.compoundfile;

/**
 * The FAT fields of a compound file header (MS-CFB 2.2): the number of FAT sectors, the first
 * DIFAT sector and the number of DIFAT sectors.
 */
public class FieldEndNode {
    public int fatSectorCount;
    public long firstDifatSector;
    public int difatSectorCount;
}
