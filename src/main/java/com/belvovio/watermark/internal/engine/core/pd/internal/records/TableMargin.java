package com.belvovio.watermark.internal.engine.core.pd.internal.records;

import com.belvovio.watermark.internal.c.a.pd.internal.table.CadModelerBase;

/**
 * A non-graphical object read from a drawing file.
 */
public class TableMargin extends CadModelerBase {
}
