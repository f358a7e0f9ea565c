package com.belvovio.watermark.internal.chart.layout;

/**
 * The shape properties of a chart element (ECMA-376 Part 1, 21.2.2.197 c:spPr, CT_ShapeProperties):
 * the fill (EG_FillProperties) and the outline (a:ln) of the element, both owned by it.
 */
class FillPair implements CellCollection, PartDefault {
    private final Composer owner;
    private final DocumentHost fill;
    private final LineFormat2 line;

    FillPair(Composer owner) {
        this.owner = owner;
        this.fill = new DocumentHost(this);
        this.line = new LineFormat2(this);
    }

    /** The fill of the element. */
    final DocumentHost getDocumentHost() {
        return fill;
    }

    /** The fill of the element, as the format container reads it. */
    final DocumentHost getFormatData() {
        return fill;
    }

    /** The outline of the element. */
    public final LineFormat2 getLineFormat() {
        return line;
    }

    /** The fill of the element (EG_FillProperties of c:spPr), as PartDefault gives it. */
    @Override
    public final ILineFormat getFill() {
        return fill;
    }

    /** The outline of the element (a:ln of c:spPr), as PartDefault gives it. */
    @Override
    public final ArrowLineFormat getLine() {
        return line;
    }

    /** The properties themselves, which hold the fill data. */
    final FillPair getFormatContainer() {
        return this;
    }

    @Override
    public final Composer getOwner() {
        return owner;
    }

    @Override
    public CellCollection getParent() {
        return owner instanceof CellCollection ? (CellCollection) owner : null;
    }

    /** Counts the changes of the fill and the outline. */
    final long getVersion() {
        return (fill.getVersion() + line.getVersion()) & 0xFFFFFFFFL;
    }
}
