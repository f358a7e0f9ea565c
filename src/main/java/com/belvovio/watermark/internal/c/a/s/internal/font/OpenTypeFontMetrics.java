/*
 * Answers metric queries for a drawing context from an already parsed FontData2. Glyph widths come
 * from hmtx or hhea, the ascender from hhea, and the bounding box and units per em from head;
 * kerning comes from the inherited pairs or the kern table. A missing table gives zeros or 1000
 * units per em instead of an error. The bounding box and font matrix are built on first use and
 * then cached.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.util.Operators;
import com.belvovio.watermark.internal.c.a.s.internal.system.Int32Extensions;

public class OpenTypeFontMetrics extends DiagramContext {
    private FontData2 fontProgram;

    private FontBBox boundingBox;
    private GlyphTransform fontMatrix;

    /**
     * Separate locks guard the one-time creation of each cached value.
     */
    private Object boundingBoxLock = new Object();
    private Object fontMatrixLock = new Object();

    @Deprecated
    private CmapTable2 unicodeCmap;

    /**
     * Keeps the first cmap subtable for platform 3, encoding 1 (Windows Unicode) when the font has
     * one.
     */
    OpenTypeFontMetrics(FontData2 fontProgram) {
        this.fontProgram = fontProgram;
        if (fontProgram != null && fontProgram.getCmap() != null) {
            CmapTable2[] cmapTables = fontProgram.getCmap().getCmapTables(3, 1);
            if (cmapTables != null && cmapTables.length > 0) {
                this.unicodeCmap = cmapTables[0];
            }
        }
    }

    /**
     * For GradientFormat glyphs the value is the glyphId field of an hmtx metric: metric 0 when
     * hmtx holds a single metric, or the glyph's own metric when its index is below the count.
     * Otherwise it is hhea's advanceWidthMax, or 0 without hhea. With three metrics, index 2 reads
     * metric 2 and index 3 falls through to hhea. Other glyph types use the inherited width.
     */
    @Override
    public double getGlyphWidth(FontValue glyph) {
        GradientFormat nbtGlyph = Operators.as(glyph, GradientFormat.class);

        if (nbtGlyph != null) {
            double w = 0;
            if (this.fontProgram.getHmtx() != null
                    && this.fontProgram.getHmtx().getHorizontalMetrics()
                            .getCount() == 1) {
                w = Operators.toDouble(this.fontProgram.getHmtx()
                        .getHorizontalMetrics().getMetric(0).glyphId, 8);
            } else if (this.fontProgram.getHmtx() != null
                    && nbtGlyph.getIndex() <= this.fontProgram.getHmtx()
                            .getHorizontalMetrics().getCount() - 1) {
                w = Operators.toDouble(this.fontProgram.getHmtx()
                        .getHorizontalMetrics().getMetric(nbtGlyph.getIndex()).glyphId, 8);
            } else if (this.fontProgram.getHhea() != null) {
                w = Operators.toDouble(this.fontProgram.getHhea().getAdvanceWidthMax(),
                        8);
            }

            return w;
        }

        return super.getGlyphWidth(glyph);
    }

    @Override
    public double getAscender() {
        return this.fontProgram.getHhea() != null ? this.fontProgram.getHhea()
                .getAscender() : 0;
    }

    @Override
    public FontBBox getBoundingBox() {
        // Checked again inside the lock so the box is built only once, even when several threads
        // arrive together.
        if (this.boundingBox == null) {
            synchronized (this.boundingBoxLock) {
                if (this.boundingBox == null) {
                    if (this.fontProgram.getHead() != null) {
                        this.boundingBox = new FontBBox(this.fontProgram
                                .getHead().getXMin(), this.fontProgram
                                .getHead().getYMin(), this.fontProgram
                                .getHead().getXMax(), this.fontProgram
                                .getHead().getYMax());
                    } else {
                        // fallback
                        this.boundingBox = new FontBBox(0.0, 0.0, 0.0, 0.0);
                    }
                }
            }
        }
        return this.boundingBox;
    }

    @Override
    public GlyphTransform getFontMatrix() {
        if (this.fontMatrix == null) {
            synchronized (this.fontMatrixLock) {
                if (this.fontMatrix == null) {
                    // Scales both axes by 1 / unitsPerEm with no shear or offset, so 2048 units
                    // per em gives 0.00048828125 and a font without head gives 0.001.
                    this.fontMatrix = new GlyphTransform(new double[] {
                            1 / Operators.toDouble(getUnitsPerEm(), 10), 0, 0,
                            1 / Operators.toDouble(getUnitsPerEm(), 10), 0, 0 });
                }
            }
        }
        return this.fontMatrix;
    }

    @Override
    public double getKerning(FontValue firstGlyph, FontValue nextGlyph) {
    	// Inherited pairs take precedence; the kern table is consulted only when there are none,
    	// and 0 is returned when neither has pairs.
    	if (kerningPairs.size() > 0) {
    		return super.getKerning(firstGlyph, nextGlyph);
    	} else if (this.fontProgram.getKern() != null && this.fontProgram.getKern().getTable().kerningPairs.size() > 0) {
            // fallback
    		return this.fontProgram.getKern().getTable().getKerning(firstGlyph, nextGlyph);
    	}
    	return 0;
    }

    @Override
    public long getUnitsPerEm() {
        // fallback
        return this.fontProgram.getHead() == null ? 1000 : this.fontProgram
                .getHead().getUnitsPerEm();
    }

    /**
     * GradientFormat glyphs hash by index, so two of them with the same index hash alike; other
     * glyphs use their own hashCode.
     */
    @Override
    int hashGlyph(FontValue glyph) {
        GradientFormat nbtGlyph = Operators.as(glyph, GradientFormat.class);
        return nbtGlyph != null ? Int32Extensions.getHashCode(nbtGlyph.getIndex()) : glyph
                .hashCode();
    }
}
