package com.belvovio.watermark.internal.c.a.pd.internal.entities;

import com.belvovio.watermark.internal.c.a.pd.internal.enums.EntityType;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadGraphicalEntity;

/**
 * A line of text (DXF reference, "TEXT", subclass AcDbText; an ATTRIB is one too) or a paragraph
 * of text ("MTEXT", subclass AcDbMText): its insertion point (group codes 10, 20, 30), height (40), text (1; an
 * MTEXT's longer text also in chunks of code 3 before it) and rotation in degrees (50), kept as
 * read (no value is registered before, so the groups stay in the file's order).
 */
public class CadTextEntity extends CadGraphicalEntity {
    /** A TEXT entity ({@code paragraph} false) or an MTEXT one (true). */
    public CadTextEntity(boolean paragraph) {
        setTypeCode(paragraph ? EntityType.MTEXT : EntityType.TEXT);
    }

    /**
     * A text of the kind given: TEXT, MTEXT, or ATTRIB (DXF reference, "ATTRIB": a block
     * reference's attribute, a TEXT with its tag 2, flags 70, 1 invisible, and its vertical
     * justification in 74).
     */
    public static CadTextEntity ofType(int entityType) {
        CadTextEntity text = new CadTextEntity(entityType == EntityType.MTEXT);
        text.setTypeCode(entityType);
        return text;
    }

    /** The insertion point's x (group code 10); 0 where none is given. */
    public double getX() {
        return getDouble(10);
    }

    /** The insertion point's y (group code 20); 0 where none is given. */
    public double getY() {
        return getDouble(20);
    }

    /** The text's height (group code 40); 0 where none is given. */
    public double getHeight() {
        return getDouble(40);
    }

    /** The text (group code 1); null where none is given. */
    public String getValue() {
        return getText(1);
    }
}
