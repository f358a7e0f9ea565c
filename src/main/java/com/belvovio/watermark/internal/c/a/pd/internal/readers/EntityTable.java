package com.belvovio.watermark.internal.c.a.pd.internal.readers;

import com.belvovio.watermark.internal.c.a.pd.internal.table.CadGraphicalEntity;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * The drawing entities of a DXF file's ENTITIES section, in file order (an entity with a parent
 * is moved under its parent once the section is read).
 */
public class EntityTable extends GenericList<CadGraphicalEntity> {
}
