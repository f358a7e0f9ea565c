package com.belvovio.watermark.internal.c.a.pd.internal.tables;

import com.belvovio.watermark.internal.c.a.pd.internal.records.LineTypeRecord;

/**
 * The line types of a DXF file (the LTYPE table), by their normalized names, by name, in the order the file gives them.
 */
public class LineTypeTable extends java.util.LinkedHashMap<String, LineTypeRecord> {
}
