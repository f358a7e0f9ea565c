package com.belvovio.watermark.internal.c.a.pd.internal.readers;

import com.belvovio.watermark.internal.c.a.pd.internal.table.CadModelerBase;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * The nongraphical objects of a DXF file's OBJECTS section, in file order.
 */
public class ObjectTable extends GenericList<CadModelerBase> {
}
