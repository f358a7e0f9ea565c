package com.belvovio.watermark.internal.c.a.pd.internal.tables;

import com.belvovio.watermark.internal.c.a.pd.internal.cadobjects.CadBlock;

/**
 * The block definitions of a DXF file (the BLOCKS section), by name, in the order the file gives them.
 */
public class BlockTable extends java.util.LinkedHashMap<String, CadBlock> {
}
