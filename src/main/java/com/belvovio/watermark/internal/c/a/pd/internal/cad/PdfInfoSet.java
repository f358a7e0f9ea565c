package com.belvovio.watermark.internal.c.a.pd.internal.cad;

import com.belvovio.watermark.internal.c.a.pd.internal.cadobjects.HeaderVariables;
import com.belvovio.watermark.internal.c.a.pd.internal.dxf.DxfReader;
import com.belvovio.watermark.internal.c.a.pd.internal.enums.HeaderCode;
import com.belvovio.watermark.internal.c.a.pd.internal.readers.EntityTable;
import com.belvovio.watermark.internal.c.a.pd.internal.tables.VportTable;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.DoubleProperty;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * A CAD drawing as an image: what a DXF file's reader read (the HEADER variables, the ENTITIES, the
 * VPORT table). Its size is the drawing's extents ($EXTMIN to $EXTMAX), else its limits ($LIMMIN to
 * $LIMMAX), in drawing units rounded up; 0 where the header gives neither.
 */
public class PdfInfoSet extends Image2 {
    private final DxfReader reader;

    public PdfInfoSet(DxfReader reader) {
        this.reader = reader;
    }

    public HeaderVariables getHeader() {
        return reader.getHeaderVars();
    }

    public EntityTable getEntities() {
        return reader.getEntities();
    }

    public VportTable getVports() {
        return reader.getVports();
    }

    /** The drawing's line types by their normalized names (the LTYPE table). */
    public com.belvovio.watermark.internal.c.a.pd.internal.tables.LineTypeTable getLineTypes() {
        return reader.getLineTypes();
    }

    /** The drawing's layers by name (the LAYER table), as the page painter finds an entity's colour. */
    public com.belvovio.watermark.internal.c.a.pd.internal.tables.LayerTable getLayers() {
        return reader.getLayers();
    }

    @Override
    public int getWidth() {
        return extent(0);
    }

    @Override
    public int getHeight() {
        return extent(1);
    }

    // The extent along one axis (0 x, 1 y): the header's point values are its groups 10, 20, 30.
    private int extent(int axis) {
        double size = span(HeaderCode.EXTMIN, HeaderCode.EXTMAX, axis);
        if (Double.isNaN(size)) {
            size = span(HeaderCode.LIMMIN, HeaderCode.LIMMAX, axis);
        }
        return Double.isNaN(size) || size <= 0 ? 0 : (int) Math.ceil(size);
    }

    private double span(int minCode, int maxCode, int axis) {
        double min = coordinate(minCode, axis);
        double max = coordinate(maxCode, axis);
        return max - min;
    }

    private double coordinate(int code, int axis) {
        HeaderVariables header = getHeader();
        if (header == null || !header.getVariables().containsKey(code)) {
            return Double.NaN;
        }
        GenericList values = header.getVariables().get_Item(code);
        if (values.size() <= axis || !(values.get_Item(axis) instanceof DoubleProperty)) {
            return Double.NaN;
        }
        return ((DoubleProperty) values.get_Item(axis)).getValue();
    }

    /** The drawing's block records, as its layouts find their blocks. */
    public com.belvovio.watermark.internal.core.lib.pdf.internal.resources.ResourceEntry[] getEntries() {
        GenericList<com.belvovio.watermark.internal.c.a.pd.internal.records.BlockRecord> records = reader.getBlockRecords();
        int count = records == null ? 0 : records.size();
        com.belvovio.watermark.internal.core.lib.pdf.internal.resources.ResourceEntry[] entries =
                new com.belvovio.watermark.internal.core.lib.pdf.internal.resources.ResourceEntry[count];
        for (int i = 0; i < count; i++) {
            entries[i] = new com.belvovio.watermark.internal.core.lib.pdf.internal.resources.ResourceEntry(records.get_Item(i));
        }
        return entries;
    }

    /** The objects of the OBJECTS section that were read (layouts, multileader styles). */
    public com.belvovio.watermark.internal.c.a.pd.internal.readers.ObjectTable getObjects() {
        return reader.getObjects();
    }

    /** The blocks by name. */
    public com.belvovio.watermark.internal.c.a.pd.internal.tables.BlockTable getBlocks() {
        return reader.getBlocks();
    }

    /** The drawing's text styles (the STYLE table). */
    public com.belvovio.watermark.internal.c.a.pd.internal.tables.StyleTable getTextStyles() {
        return reader.getTextStyles();
    }
}
