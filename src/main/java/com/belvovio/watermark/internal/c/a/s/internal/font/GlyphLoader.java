/*
 * Reads glyph outlines from TrueType-style glyph data and writes glyph models back out as glyph
 * records in that layout. Reading either follows loca offsets into the inherited source or, in
 * direct mode, reads byte arrays this object encoded itself. A simple glyph becomes contour end
 * points, flags and absolute coordinates, and a composite becomes component entries with
 * transforms, parsed recursively. Encoding appends each new record to glyphDataList and records
 * its position in glyphIndexByKey. Those positions are the glyph numbers that composite records
 * refer to and that writeTable emits in order, so components must be encoded before the composites
 * that use them.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ArrayList2;
import com.belvovio.watermark.internal.lookup.Collections.CollectionBase;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.lookup.Collections.Hashtable2;
import com.belvovio.watermark.internal.exceptions.EndOfStreamException;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

/**
 * The isDirect flag picks the mode throughout: when it is false, glyph bytes come from the
 * inherited source at loca offsets; when it is true, they come from glyphDataList, indexed by
 * glyph number.
 */
public class GlyphLoader extends FontTableBase {
    /**
     * Encoded glyph records in the order they were added. A record's position is its glyph number,
     * both for loadGlyph in direct mode and for the table writeTable produces.
     */
    private ArrayList2 glyphDataList;
    /**
     * Maps the "fontHash-index" key from buildGlyphKey to a position in glyphDataList, so each
     * source glyph is encoded once and composites can look up their components' new numbers.
     */
    private Hashtable2 glyphIndexByKey = new Hashtable2();

    /**
     * Both constructors start with an empty record list; the key map comes from its field
     * initializer.
     */
    GlyphLoader(FontData2 data, TtfFont owner) {
        super(data, owner);
        glyphDataList = new ArrayList2();
    }

    GlyphLoader(FontProgram data, long newOffset, long newLength, long newCheckSum) {
        super(data, newOffset, newLength, newCheckSum);
        glyphDataList = new ArrayList2();
    }

    /**
     * On a truncated glyph, loadGlyph returns an empty model with status 1 instead of throwing an
     * EndOfStreamException.
     */
    public FontModel getGlyph(int index) {
        FontModel glif;
        glif = this.loadGlyph(index);
        return glif;
    }

    /**
     * Adds to compositeIndexTable the glyph numbers that glyph glyphNo names directly as
     * components, each only once. It skips over each component's arguments and transform without
     * decoding them. It does not recurse into nested composites, so a caller that needs the full
     * closure has to call it again for each added index.
     */
    final void collectCompositeRefs(int glyphNo, FontValueList compositeIndexTable) {
        BinaryReader reader = new BinaryReader(this.getSource().getDataSource(glyphNo));
        try {
            // Equal loca offsets for glyphNo and glyphNo + 1 mean the glyph has no outline, so
            // there is nothing to collect.
            long startOffset = this.getOwner().getTables().getLocaTable().getOffset(glyphNo);
            if (MathUtils.absLong(TypeUtils.toLong(TypeUtils.toLong(this.getOwner().getTables().getLocaTable().getOffset(glyphNo + 1), 10) - TypeUtils.toLong(startOffset, 10), 10)) <= 0L) {
                return;
            }

            // The reader is positioned at getLength() plus the loca start offset, the same
            // position parseGlyph uses for the glyph header.
            reader.seek(TypeUtils.toLong(TypeUtils.toLong(this.getLength(), 10) + TypeUtils.toLong(startOffset, 10), 10));
            short contourCount = reader.readShort();
            // Only composite glyphs (negative contour count) reference other glyphs
            if (contourCount >= 0) {
                return;
            }

            // Skips the four 16-bit bounding-box values that follow the contour count.
            reader.seek(reader.getPosition() + 8L);

            int flags;
            do {
                flags = reader.readUnsignedShort();
                int glyphIndex = reader.readUnsignedShort();
                // Each component's glyph number is wrapped in a GradientFormat key and added only
                // if absent, so a component reused several times appears once.
                GradientFormat key = new GradientFormat(TypeUtils.toNumber(glyphIndex, 8));
                if (!compositeIndexTable.contains(key)) {
                    compositeIndexTable.add(key);
                }

                // Bit 32 is "more components follow"; when it is clear this was the last entry, so
                // the method returns here and the loop condition below is never what ends it.
                if ((TypeUtils.toNumber(Integer.valueOf(flags), 8) & TypeUtils.toNumber(Integer.valueOf(32), 8)) == 0) {
                    return;
                }

                // Counts the bytes to skip past this component. Bit 1 means word arguments (4
                // bytes) rather than byte arguments (2). Bit 8 means one scale (2 bytes);
                // otherwise bit 64 means separate x and y scales (4 bytes). Bit 128 means a 2x2
                // matrix (8 bytes). For example, flags 1|8 skip 4 + 2 = 6 bytes.
                long offsetOffset = 0;
                if ((TypeUtils.toNumber(Integer.valueOf(flags), 8) & TypeUtils.toNumber(Integer.valueOf(1), 8)) != 0) {
                    offsetOffset += 4L;
                } else {
                    offsetOffset += 2L;
                }

                if ((TypeUtils.toNumber(Integer.valueOf(flags), 8) & TypeUtils.toNumber(Integer.valueOf(8), 8)) != 0) {
                    offsetOffset += 2L;
                } else {
                    if ((TypeUtils.toNumber(Integer.valueOf(flags), 8) & TypeUtils.toNumber(Integer.valueOf(64), 8)) != 0) {
                        offsetOffset += 4L;
                    }
                }

                if ((TypeUtils.toNumber(Integer.valueOf(flags), 8) & TypeUtils.toNumber(Integer.valueOf(128), 8)) != 0) {
                    offsetOffset += 8L;
                }

                reader.seek(reader.getPosition() + offsetOffset);
            } while ((TypeUtils.toNumber(Integer.valueOf(flags), 8) & TypeUtils.toNumber(Integer.valueOf(32), 8)) != 0);
        } finally {
            if (reader != null) {
                reader.dispose();
            }

        }

    }

    /**
     * Builds the model for one glyph number, setting units-per-em from the head table on every
     * path.
     */
    private FontModel loadGlyph(int index) {
        FontModel ret = null;
        DataSource loaderDataSource;
        // In direct mode, glyph number index must be a valid position in glyphDataList, and that
        // record is read on its own from offset 0.
        if (!this.isDirect()) {
            loaderDataSource = this.getSource().getDataSource(index);
        } else {
            loaderDataSource = new ByteArrayFontData((byte[]) this.glyphDataList.get_Item(index));
        }

        BinaryReader reader = new BinaryReader(loaderDataSource);

        try {
            // One-element arrays carry parseGlyph's outputs back out, because Java has no out
            // parameters.
            int[] subglyphCount = new int[]{0};
            FontModel[] _ret = new FontModel[]{ret};
            int[] _subglyphCount = new int[]{subglyphCount[0]};
            this.parseGlyph(reader, index, _ret, _subglyphCount);
            ret = _ret[0];
            subglyphCount[0] = _subglyphCount[0];
            // Units per em is applied after parsing so that both simple and composite models carry
            // the font's scale.
            ret.setUnitsPerEm(TypeUtils.toNumber(this.getOwner().getHeadTable().getUnitsPerEm(), 10));
        } catch (EndOfStreamException e) {
            // A read past the end of the data is not rethrown. It is logged with the glyph number,
            // and a blank model flagged with status 1 is returned in its place.
            ServiceHolder.getInstance().getLoggerFactory().getSink().logMessage(StringHelper.format("parsing of glyph#{0} failed. exception: {1}", index, e.toString()));
            ret = new FontModel();
            ret.setUnitsPerEm(TypeUtils.toNumber(this.getOwner().getHeadTable().getUnitsPerEm(), 10));
            ret.setStatus(1);
        } finally {
            if (reader != null) {
                reader.dispose();
            }

        }

        return ret;
    }

    /**
     * Fills glif[0] with the outline and metrics for glyph index, always creating a model on
     * return. subglyphCount is shared with parseCompositeGlyph so that recursion through
     * composites is counted across the whole tree.
     */
    private void parseGlyph(BinaryReader reader, int index, FontModel[] glif, int[] subglyphCount) {
        long startOffset;
        long nextOffset;
        // A BulletInfo source or direct mode holds one glyph per data source, so the glyph spans
        // the whole reader. Otherwise its extent comes from the loca entries for index and index +
        // 1.
        if (TypeUtils.isInstance(this.getSource(), BulletInfo.class)) {
            startOffset = 0L;
            nextOffset = TypeUtils.toLong(reader.getLength(), 11);
        } else if (!this.isDirect()) {
            startOffset = this.getOwner().getTables().getLocaTable().getOffset(index);
            nextOffset = this.getOwner().getTables().getLocaTable().getOffset(index + 1);
        } else {
            startOffset = 0L;
            nextOffset = TypeUtils.toLong(reader.getLength(), 11);
        }

        double y_min = 0.0;
        double y_max = 0.0;
        double aw = 0.0D;
        double my = 0.0D;
        FontBBox bbox = new FontBBox();
        double lsb = 0.0D;
        double tsb = 0.0D;
        // Without horizontal metrics, the advance and left side bearing stay 0.
        if (this.getOwner().getHmtx() != null) {
            // With only one long metric entry, its advance is used for every glyph, and the
            // bearing comes from the first entry of the separate bearing array, if that array has
            // one.
            if (this.getOwner().getHmtx().getLongHorMetrics().getCount() == 1) {
                aw = TypeUtils.scale(this.getOwner().getHmtx().getLongHorMetrics().getMetric(0).glyphId, 8);
                if (this.getOwner().getHmtx().getLeftSideBearings().length > 0) {
                    lsb = (double) this.getOwner().getHmtx().getLeftSideBearings()[0];
                }
            } else {
                // Glyphs inside the long-metric range take both advance and bearing from their own
                // entry.
                if (index <= this.getOwner().getHmtx().getLongHorMetrics().getCount() - 1) {
                    aw = TypeUtils.scale(this.getOwner().getHmtx().getLongHorMetrics().getMetric(index).glyphId, 8);
                    lsb = (double) this.getOwner().getHmtx().getLongHorMetrics().getMetric(index).sequenceIndex;
                } else if (this.getOwner().getVerticalMetrics() != null) {
                    aw = TypeUtils.scale(this.getOwner().getVerticalMetrics().getAdvanceHeight(), 8);
                    // The bearing array is indexed from the first glyph after the long metrics.
                    // For example, with 10 long metrics, glyph 12 uses bearing entry 2, and an
                    // index outside the array leaves the bearing at 0.
                    int leftSideBearingIndex = index - this.getOwner().getHmtx().getLongHorMetrics().getCount();
                    if (leftSideBearingIndex >= 0 && leftSideBearingIndex < this.getOwner().getHmtx().getLeftSideBearings().length) {
                        lsb = (double) this.getOwner().getHmtx().getLeftSideBearings()[leftSideBearingIndex];
                    }
                }
            }
        }

        // A glyph with a nonzero byte span has a header: a signed contour count followed by the
        // bounding box.
        if (MathUtils.absLong(TypeUtils.toLong(TypeUtils.toLong(nextOffset, 10) - TypeUtils.toLong(startOffset, 10), 10)) > 0L) {
            reader.seek(TypeUtils.toLong(TypeUtils.toLong(this.getLength(), 10) + TypeUtils.toLong(startOffset, 10), 10));
            short contourCount = reader.readShort();
            short xMin = reader.readInt16();
            short yMin = reader.readInt16();
            short xMax = reader.readInt16();
            short yMax = reader.readInt16();
            bbox = new FontBBox();
            bbox.llx = (double) xMin;
            bbox.urx = (double) xMax;
            bbox.lly = (double) yMin;
            bbox.ury = (double) yMax;
            // The minimum y reported for the glyph is the bounding box's lower edge, as stored in
            // the data.
            my = (double) yMin;
            // A count of zero or more means a simple glyph. A negative count means a composite,
            // which is parsed into a FontTable that holds component entries.
            if (contourCount > -1) {
                glif[0] = new FontModel();
                this.parseContours(reader, index, glif[0], startOffset, contourCount);
            } else {
                FontTable libGlif = new FontTable();
                glif[0] = libGlif;
                this.parseCompositeGlyph(reader, index, subglyphCount, libGlif);
                // Once the shared component counter reaches 50, the composite is flagged with
                // status 1, the same status used for a failed parse.
                if (subglyphCount[0] >= 50) {
                    glif[0].setStatus(1);
                }
            }
        } else {
            // A zero-length glyph, such as a space, gets an empty outline and a descriptor with an
            // empty byte array, so that it still has a font and index for keying.
            glif[0] = new FontModel();
            glif[0].setDescriptor(new FontModel.Descriptor(this.getSource(), new GradientFormat(index), new byte[0]));
            GlyphOutline emptyOutline = GlyphOutline.empty();
            glif[0].setOutline(emptyOutline);
        }

        // The metrics are applied after the branches, so simple, composite and empty glyphs all
        // carry them; the top side bearing is always 0 here.
        glif[0].setLeftSideBearing(lsb);
        glif[0].setTopSideBearing(tsb);
        glif[0].setAdvanceWidth(aw);
        glif[0].setMinY(my);
        glif[0].setBoundingBox(bbox);
    }

    /**
     * Parses a simple glyph body after the header. It reads end points, instructions, flags, then
     * x deltas and y deltas, in that order, converting the deltas to absolute coordinates. At the
     * end, the raw bytes from the header through the last coordinate are kept in the descriptor so
     * they can be copied unchanged later.
     */
    private void parseContours(BinaryReader reader, int index, FontModel glif, long startOffset, short contourCount) {
        // A simple glyph with zero contours gets the shared empty outline and no descriptor from
        // this method.
        if (contourCount == 0) {
            glif.setOutline(GlyphOutline.empty());
        } else {
            GlyphOutline outline = GlyphOutline.create();
            glif.setOutline(outline);
            outline.size = contourCount;
            outline.contourEnds = new int[contourCount];
            for (int i = 0; i < contourCount; ++i) {
                outline.contourEnds[i] = reader.readUnsignedShort();
            }

            // The instruction bytes are read only to move the reader past them; the array is not
            // stored on the outline.
            int instructionLength = reader.readUnsignedShort();
            byte[] instructions = new byte[TypeUtils.toInt(instructionLength, 8)];

            for (int i = 0; i < TypeUtils.toInt(instructionLength, 8); ++i) {
                instructions[i] = reader.readByte();
            }

            // The point count is the largest contour end index plus one. For example, end points
            // [3, 7] give 8 points.
            outline.pointCount = 0;
            for (int contourEnd : outline.contourEnds) {
                if (outline.pointCount < TypeUtils.toInt(contourEnd, 8)) {
                    outline.pointCount = TypeUtils.toNumber(contourEnd, 8);
                }
            }

            ++outline.pointCount;
            outline.visited = new boolean[outline.pointCount];
            outline.flagged = new boolean[outline.pointCount];
            outline.onCurve = new byte[outline.pointCount];

            for (int i = 0; i < outline.pointCount; ++i) {
                byte flag = reader.readByte();
                outline.onCurve[i] = flag;
                // Repeat flag: the next byte tells how many times this flag repeats
                if ((TypeUtils.toNumber(Byte.valueOf(flag), 6) & TypeUtils.toNumber(Byte.valueOf((byte) 8), 6)) != 0) {
                    int repeatCount = TypeUtils.toNumber(reader.readByte(), 6);

                    // A repeat count runs on from the current flag, but it is clamped so that i
                    // never passes the last point, even if the count byte is larger than the
                    // points that remain.
                    for (int j = 0; j < repeatCount && i < outline.pointCount - 1; ++j) {
                        ++i;
                        outline.onCurve[i] = flag;
                    }
                }
            }

            short[] xRelative = new short[outline.pointCount];
            outline.xs = new double[outline.pointCount];

            // Each point's x is read according to its own flag byte, so the order of points here
            // must match the order of the flags read above.
            for (int i = 0; i < outline.pointCount; ++i) {
                // Bit 2 marks a one-byte delta, and bit 16 then gives its sign: positive when set,
                // negated when clear.
                if ((TypeUtils.toNumber(Byte.valueOf(outline.onCurve[i]), 6) & TypeUtils.toNumber(Byte.valueOf((byte) 2), 6)) != 0) {
                    if ((TypeUtils.toNumber(Byte.valueOf(outline.onCurve[i]), 6) & TypeUtils.toNumber(Byte.valueOf((byte) 16), 6)) != 0) {
                        xRelative[i] = TypeUtils.toShort(reader.readByte(), 6);
                    } else {
                        xRelative[i] = (short) (-TypeUtils.toNumber(reader.readByte(), 6));
                    }
                } else if ((TypeUtils.toNumber(Byte.valueOf(outline.onCurve[i]), 6) & TypeUtils.toNumber(Byte.valueOf((byte) 16), 6)) != 0) {
                    // With bit 2 clear, bit 16 means x is unchanged from the previous point, and
                    // no bytes are read.
                    xRelative[i] = 0;
                } else {
                    // Both bits clear means a signed 16-bit delta follows.
                    xRelative[i] = reader.readShort();
                }

                // Coordinates are running sums of deltas. For example, deltas 10, -3 and 5 give xs
                // 10, 7 and 12.
                if (i == 0) {
                    outline.xs[i] = (double) xRelative[i];
                } else {
                    outline.xs[i] = (double) xRelative[i] + outline.xs[i - 1];
                }
            }

            short[] yRelative = new short[outline.pointCount];
            outline.ys = new double[outline.pointCount];

            // The y pass repeats the x logic, using bit 4 for a one-byte delta and bit 32 for its
            // sign or for "same as previous".
            for (int i = 0; i < outline.pointCount; ++i) {
                if ((TypeUtils.toNumber(Byte.valueOf(outline.onCurve[i]), 6) & TypeUtils.toNumber(Byte.valueOf((byte) 4), 6)) != 0) {
                    if ((TypeUtils.toNumber(Byte.valueOf(outline.onCurve[i]), 6) & TypeUtils.toNumber(Byte.valueOf((byte) 32), 6)) != 0) {
                        yRelative[i] = TypeUtils.toShort(reader.readByte(), 6);
                    } else {
                        yRelative[i] = (short) (-TypeUtils.toNumber(reader.readByte(), 6));
                    }
                } else if ((TypeUtils.toNumber(Byte.valueOf(outline.onCurve[i]), 6) & TypeUtils.toNumber(Byte.valueOf((byte) 32), 6)) != 0) {
                    yRelative[i] = 0;
                } else {
                    yRelative[i] = reader.readShort();
                }

                if (i == 0) {
                    outline.ys[i] = (double) yRelative[i];
                } else {
                    outline.ys[i] = (double) yRelative[i] + outline.ys[i - 1];
                }
            }

            // The current position marks the end of the coordinates. The reader goes back to the
            // glyph start and re-reads that whole span as the raw record saved in the descriptor.
            long nextOffset = TypeUtils.toLong(reader.getPosition(), 11);
            reader.seek(TypeUtils.toLong(TypeUtils.toLong(this.getLength(), 10) + TypeUtils.toLong(startOffset, 10), 10));
            byte[] data = reader.readBytes(TypeUtils.toNumber(TypeUtils.toLong(nextOffset, 10) - TypeUtils.toLong(TypeUtils.toLong(TypeUtils.toLong(this.getLength(), 10) + TypeUtils.toLong(startOffset, 10), 10), 10), 10));
            glif.setDescriptor(new FontModel.Descriptor(this.getSource(), new GradientFormat(index), data));
        }
    }

    /**
     * Parses a composite's component list into glif.getGlyphs(), parsing each referenced glyph
     * recursively through parseGlyph. It stops adding components once the shared counter reaches
     * 50, so deep or cyclic component chains end instead of recursing without limit.
     */
    private void parseCompositeGlyph(BinaryReader reader, int index, int[] subglyphCount, FontTable glif) {
        // Counts this composite on the counter shared by the whole recursion, not per level.
        ++subglyphCount[0];

        int flags;
        do {
            flags = reader.readUnsignedShort();
            int glyphIndex = reader.readUnsignedShort();
            GlyphTransform transform = new GlyphTransform();
            short argument1;
            short argument2;
            // Bit 1 means the two arguments are signed 16-bit words; otherwise they are read as
            // unsigned bytes.
            if ((TypeUtils.toNumber(Integer.valueOf(flags), 8) & TypeUtils.toNumber(Integer.valueOf(1), 8)) != 0) {
                argument1 = reader.readShort();
                argument2 = reader.readShort();
            } else {
                argument1 = reader.readUnsignedByte();
                argument2 = reader.readUnsignedByte();
            }

            // Bit 8 gives one F2Dot14 scale used for both A and D. Bit 64 gives separate A and D.
            // Bit 128 gives the full A, B, C, D matrix. With none of them set, the transform keeps
            // its defaults.
            if ((TypeUtils.toNumber(Integer.valueOf(flags), 8) & TypeUtils.toNumber(Integer.valueOf(8), 8)) != 0) {
                transform.setA(reader.readF2Dot14());
                transform.setD(transform.getA());
            } else {
                if ((TypeUtils.toNumber(Integer.valueOf(flags), 8) & TypeUtils.toNumber(Integer.valueOf(64), 8)) != 0) {
                    transform.setA(reader.readF2Dot14());
                    transform.setD(reader.readF2Dot14());
                } else if ((TypeUtils.toNumber(Integer.valueOf(flags), 8) & TypeUtils.toNumber(Integer.valueOf(128), 8)) != 0) {
                    transform.setA(reader.readF2Dot14());
                    transform.setB(reader.readF2Dot14());
                    transform.setC(reader.readF2Dot14());
                    transform.setD(reader.readF2Dot14());
                }
            }

            // XScale is the larger of |A| and |B|, and YScale is the larger of |C| and |D|. Each
            // is doubled when the matching magnitude pair is equal. For example, A = D = 1 and B =
            // C = 0 give 1 and 1, because neither |A| - |C| nor |C| - |D| is zero.
            transform.setXScale(MathUtils.maxDouble(MathUtils.abs(transform.getA()), MathUtils.abs(transform.getB())));
            transform.setYScale(MathUtils.maxDouble(MathUtils.abs(transform.getC()), MathUtils.abs(transform.getD())));
            if (MathUtils.abs(MathUtils.abs(transform.getA()) - MathUtils.abs(transform.getC())) <= 0.0) {
                transform.setXScale(2.0 * transform.getXScale());
            }

            if (MathUtils.abs(MathUtils.abs(transform.getC()) - MathUtils.abs(transform.getD())) <= 0.0) {
                transform.setYScale(2.0 * transform.getYScale());
            }

            // With bit 2 set, the arguments multiply the scales. For A = D = 1 and arguments 100
            // and 50, XScale becomes 100 and YScale 50. encodeGlyph later writes exactly these two
            // values back as the component's arguments. With bit 2 clear, the arguments are
            // discarded.
            if ((TypeUtils.toNumber(Integer.valueOf(flags), 8) & TypeUtils.toNumber(Integer.valueOf(2), 8)) != 0) {
                transform.setXScale(transform.getXScale() * (double) argument1);
                transform.setYScale(transform.getYScale() * (double) argument2);
            }

            // The position after this entry is saved because the recursive parse below may move
            // this same reader to another glyph's data.
            long pos = reader.getPosition();
            // Stop descending once too many nested components have been parsed
            if (subglyphCount[0] >= 50) {
                break;
            }

            // A component naming its own glyph is skipped, which prevents direct self-recursion.
            if (index != TypeUtils.toInt(Integer.valueOf(glyphIndex), 8)) {
                FontModel subGlif = null;
                // A BulletInfo source supplies each component in its own data source, so the
                // component gets a fresh reader. A null source simply leaves the component out.
                if (TypeUtils.isInstance(this.getSource(), BulletInfo.class)) {
                    DataSource ds = ((BulletInfo) this.getSource()).getDataSource(TypeUtils.toNumber(glyphIndex, 8));
                    if (ds != null) {
                        BinaryReader dsReader = new BinaryReader(ds);
                        FontModel[] _subGlif = new FontModel[]{subGlif};
                        this.parseGlyph(dsReader, TypeUtils.toNumber(Integer.valueOf(glyphIndex), 8), _subGlif, subglyphCount);
                        subGlif = _subGlif[0];
                    }
                } else {
                    // Otherwise the component is parsed from the same reader at its loca offsets;
                    // the seek back to pos below is what lets the loop continue with the next
                    // entry.
                    FontModel[] _subGlif = new FontModel[]{subGlif};
                    this.parseGlyph(reader, TypeUtils.toNumber(Integer.valueOf(glyphIndex), 8), _subGlif, subglyphCount);
                    subGlif = _subGlif[0];
                }

                // A component appears in the result only if parsing produced a model.
                if (subGlif != null) {
                    glif.getGlyphs().add(new GlyphEntry(subGlif, transform));
                }
            }

            reader.seek(pos);
        } while ((TypeUtils.toNumber(Integer.valueOf(flags), 8) & TypeUtils.toNumber(Integer.valueOf(32), 8)) != 0);

        // Bit 256 on the last entry read means instructions follow the component list. Their
        // length is read as a signed 16-bit value.
        if ((TypeUtils.toNumber(Integer.valueOf(flags), 8) & TypeUtils.toNumber(Integer.valueOf(256), 8)) != 0) {
            byte[] instructions = new byte[reader.readShort()];

            for (int i = 0; i < instructions.length; ++i) {
                instructions[i] = reader.readByte();
            }

            ((GlyphOutline) glif.getOutline()).tags = instructions;

            try {
                // When the source's options are enabled, a CompositeResolver runs over the whole
                // font file. This composite is added to its tables, and a second resolver then
                // processes the composite against those tables.
                if (this.getSource().getOptions().isEnabled()) {
                    CompositeResolver compositeResolver = new CompositeResolver(this.getOwner().getFontFile().getData(), this.getOwner().getFontFile().getSource());
                    compositeResolver.process();
                    compositeResolver.tables.add(glif);
                    new CompositeResolver(glif, this.getSource(), compositeResolver.tables).process();
                }
            } catch (RuntimeException e) {
                // A runtime failure in resolving is rethrown unless the error mode is 1, in which
                // case it is only logged and the composite is kept as parsed.
                if (FontSettings.getInstance().getErrorMode() != 1) {
                    throw e;
                }

                ServiceHolder.getInstance().getLoggerFactory().getSink().logException(e);
            }
        }

        // Composite descriptors carry no raw bytes, which is why encodeGlyph re-encodes composites
        // instead of copying them.
        glif.setDescriptor(new FontModel.Descriptor(this.getSource(), new GradientFormat(index), null));
    }

    /**
     * Produces the glyph record for glif in glyphData[0], and sets directPause[0] to true only
     * when a new record was appended. A glyph whose key is already mapped reuses its stored record
     * and sets the flag to false. Every new record, empty or not, is appended to glyphDataList and
     * mapped by key, unless the key is null.
     */
    final void encodeGlyph(FontModel glif, byte[][] glyphData, boolean[] directPause) {
        String glyphKey = buildGlyphKey(glif);
        if (glyphKey != null && this.glyphIndexByKey.containsKey(glyphKey)) {
            int cachedIndex = TypeUtils.unbox(this.glyphIndexByKey.get_Item(glyphKey), int.class).intValue();
            glyphData[0] = (byte[]) this.glyphDataList.get_Item(TypeUtils.toNumber(cachedIndex, 8));
            directPause[0] = false;
        } else {
            // A glyph with status 1, from a failed or over-deep parse, is stored as an empty
            // record, so it still takes a glyph number.
            if (glif.getStatus() == 1) {
                glyphData[0] = new byte[0];
                this.glyphDataList.addItem(glyphData[0]);
                directPause[0] = true;
                if (glyphKey != null) {
                    this.glyphIndexByKey.set_Item(glyphKey, TypeUtils.box(this.glyphDataList.size() - 1));
                }

            } else {
                ArrayList2 contours = new ArrayList2();
                GlyphPointList contour = null;
                int rightSideX = 0;
                int bottomSideY = 0;
                FontTable compositeGlyph = TypeUtils.as(glif, FontTable.class);
                // A simple glyph read from the same base font as this table's source is reused
                // byte for byte from the raw record parseGlyph saved, with no re-encoding.
                if (compositeGlyph == null && this.getSource().getBaseFont() != null && glif.getDescriptor() != FontModel.Descriptor.NONE && this.getSource().getBaseFont() == glif.getDescriptor().getFont()) {
                    ByteArrayStream ms5 = new ByteArrayStream();

                    try {
                        BinaryWriter wf5 = new BinaryWriter(ms5);

                        try {
                            glyphData[0] = glif.getDescriptor().getData();
                            wf5.writeBytes(glyphData[0]);
                        } finally {
                            if (wf5 != null) {
                                wf5.dispose();
                            }

                        }
                    } finally {
                        if (ms5 != null) {
                            ms5.dispose();
                        }

                    }

                } else if (compositeGlyph != null && compositeGlyph.getGlyphs().size() > 0) {
                    ByteArrayStream ms5 = new ByteArrayStream();

                    try {
                        BinaryWriter wf5 = new BinaryWriter(ms5);

                        try {
                            // A contour count of -1 marks the record as composite, followed by the
                            // bounding box rounded to 16-bit values.
                            wf5.writeShort((short) -1);
                            wf5.writeShort(TypeUtils.toShort(glif.getBoundingBox().llx, 14));
                            wf5.writeShort(TypeUtils.toShort(glif.getBoundingBox().lly, 14));
                            wf5.writeShort(TypeUtils.toShort(glif.getBoundingBox().urx, 14));
                            wf5.writeShort(TypeUtils.toShort(glif.getBoundingBox().ury, 14));

                            for (int i = 0; i < compositeGlyph.getGlyphs().size(); ++i) {
                                GlyphEntry gl = compositeGlyph.getGlyphs().getEntry(i);
                                // Every component is written with flags 1 | 128 | 2 = 131: word
                                // arguments, a full 2x2 matrix, and arguments as x/y values. With
                                // more components following, the flags become 131 | 32 = 163.
                                int flags = TypeUtils.toInt(TypeUtils.toNumber(TypeUtils.toInt(TypeUtils.toNumber(TypeUtils.toInt(TypeUtils.toNumber(0, 8) | TypeUtils.toNumber(1, 8), 9), 8) | TypeUtils.toNumber(128, 8), 9), 8) | TypeUtils.toNumber(2, 8), 9);
                                // Every component but the last announces that more follow
                                if (i < compositeGlyph.getGlyphs().size() - 1) {
                                    flags = TypeUtils.toInt(TypeUtils.toNumber(flags, 8) | TypeUtils.toNumber(32, 8), 9);
                                }

                                wf5.writeUnsignedShort(flags);
                                String componentKey = buildGlyphKey(compositeGlyph.getGlyphs().getEntry(i).getModel());
                                // The component's new glyph number is looked up from
                                // glyphIndexByKey, so every component must already have been
                                // encoded into this table before its composite.
                                wf5.writeUnsignedShort(TypeUtils.unbox(this.glyphIndexByKey.get_Item(componentKey), int.class).intValue());
                                // XScale and YScale, which parseCompositeGlyph formed as scale
                                // times argument, are written as the two word arguments, and A to
                                // D follow as F2Dot14 values.
                                int xScale = TypeUtils.toNumber(gl.getTransform().getXScale(), 14);
                                int yScale = TypeUtils.toNumber(gl.getTransform().getYScale(), 14);
                                wf5.writeShort((short) xScale);
                                wf5.writeShort((short) yScale);
                                wf5.writeF2Dot14(gl.getTransform().getA());
                                wf5.writeF2Dot14(gl.getTransform().getB());
                                wf5.writeF2Dot14(gl.getTransform().getC());
                                wf5.writeF2Dot14(gl.getTransform().getD());
                            }
                        } finally {
                            if (wf5 != null) {
                                wf5.dispose();
                            }

                        }

                        ms5.close();
                        glyphData[0] = ms5.toArray();
                    } finally {
                        if (ms5 != null) {
                            ms5.dispose();
                        }

                    }

                } else {
                    // Walks the glyph's path, starting a new contour at the first point after each
                    // PointD element. Each point is stored as a delta from the previous point, and
                    // that previous point carries over from one contour to the next.
                    for (Movable element : (Iterable<Movable>) glif.getPath().getElements()) {
                        // A PointD element only closes the current contour; the next drawing
                        // element opens a new one.
                        if (TypeUtils.isInstance(element, PointD.class)) {
                            contour = null;
                            continue;
                        }

                        if (contour == null) {
                            contour = new GlyphPointList();
                            contours.addItem(contour);
                        }

                        Point2D2 point;
                        if ((point = TypeUtils.as(element, Point2D2.class)) != null) {
                            int[] lastX = new int[]{rightSideX};
                            int[] lastY = new int[]{bottomSideY};
                            addPoint(contour, TypeUtils.toNumber(Double.valueOf(point.getX()), 14), TypeUtils.toNumber(Double.valueOf(point.getY()), 14), (byte) 1, lastX, lastY);
                            rightSideX = lastX[0];
                            bottomSideY = lastY[0];
                            continue;
                        }

                        QuadPointsAnnotation pathPoint;
                        if ((pathPoint = TypeUtils.as(element, QuadPointsAnnotation.class)) != null) {
                            int[] lastX = new int[]{rightSideX};
                            int[] lastY = new int[]{bottomSideY};
                            addPoint(contour, TypeUtils.toNumber(Double.valueOf(pathPoint.getX()), 14), TypeUtils.toNumber(Double.valueOf(pathPoint.getY()), 14), (byte) 1, lastX, lastY);
                            rightSideX = lastX[0];
                            bottomSideY = lastY[0];
                            continue;
                        }

                        CubicCurve curve;
                        if ((curve = TypeUtils.as(element, CubicCurve.class)) != null) {
                            // The curve's start point is the previous point's coordinates, kept in
                            // rightSideX and bottomSideY.
                            int c = rightSideX;
                            int r = bottomSideY;
                            int[] lastX = new int[]{rightSideX};
                            int[] lastY = new int[]{bottomSideY};
                            // Cubic curve approximated by two off-curve points and an on-curve end point
                            addPoint(contour, TypeUtils.toNumber(Double.valueOf((curve.getControl1X() * 3.0 + (double) c) / 4.0), 14), TypeUtils.toNumber(Double.valueOf((curve.getControl1Y() * 3.0 + (double) r) / 4.0), 14), (byte) 0, lastX, lastY);
                            // Each off-curve point is three quarters of the way from an end point
                            // to its control point. For example, start 0, controls 40 and 80, and
                            // end 100 give off-curve points 30 and 85, then 100 on the curve.
                            addPoint(contour, TypeUtils.toNumber(Double.valueOf((curve.getControl2X() * 3.0 + curve.getEndX()) / 4.0), 14), TypeUtils.toNumber(Double.valueOf((curve.getControl2Y() * 3.0 + curve.getEndY()) / 4.0), 14), (byte) 0, lastX, lastY);
                            addPoint(contour, TypeUtils.toNumber(Double.valueOf(curve.getEndX()), 14), TypeUtils.toNumber(Double.valueOf(curve.getEndY()), 14), (byte) 1, lastX, lastY);
                            rightSideX = lastX[0];
                            bottomSideY = lastY[0];
                        }
                    }

                    ByteArrayStream ms5 = new ByteArrayStream();

                    try {
                        BinaryWriter wf5 = new BinaryWriter(ms5);

                        try {
                            // A path with no contours writes nothing to the stream.
                            if (contours.size() > 0) {
                                wf5.writeShort((short) contours.size());
                                wf5.writeShort(TypeUtils.toShort(glif.getBoundingBox().llx, 14));
                                wf5.writeShort(TypeUtils.toShort(glif.getBoundingBox().lly, 14));
                                wf5.writeShort(TypeUtils.toShort(glif.getBoundingBox().urx, 14));
                                wf5.writeShort(TypeUtils.toShort(glif.getBoundingBox().ury, 14));
                                // End indices are cumulative point counts minus one. For example,
                                // contours of 4 and 3 points give 3 and 6.
                                int count = 0;
                                Iterator iterator = contours.getIterator();

                                try {
                                    while (iterator.hasNext()) {
                                        count += ((GlyphPointList) iterator.next()).size();
                                        wf5.writeUnsignedShort(TypeUtils.toInt(count - 1, 9));
                                    }
                                } finally {
                                    if (TypeUtils.implementsType(iterator, Disposable.class)) {
                                        ((Disposable) iterator).dispose();
                                    }

                                }

                                // Instruction length
                                wf5.writeUnsignedShort(0);
                                // One flag byte is written per point, with no repeat compression.
                                // Only bit 1 (on curve) is ever set, so every coordinate must be
                                // written as a 16-bit delta.
                                Iterator flagIterator = contours.getIterator();

                                try {
                                    while (flagIterator.hasNext()) {
                                        GlyphPointList contour2 = (GlyphPointList) flagIterator.next();

                                        for (int k = 0; k < contour2.size(); ++k) {
                                            wf5.writeByteValue(contour2.getPoint(k).copy().flags);
                                        }
                                    }
                                } finally {
                                    if (TypeUtils.implementsType(flagIterator, Disposable.class)) {
                                        ((Disposable) flagIterator).dispose();
                                    }

                                }

                                // The x deltas for all contours come first, then all y deltas,
                                // each as a 16-bit value, matching the order parseContours reads
                                // them in.
                                Iterator xIterator = contours.getIterator();

                                try {
                                    while (xIterator.hasNext()) {
                                        GlyphPointList x = (GlyphPointList) xIterator.next();

                                        for (int k = 0; k < x.size(); ++k) {
                                            wf5.writeShort((short) x.getPoint(k).copy().x);
                                        }
                                    }
                                } finally {
                                    if (TypeUtils.implementsType(xIterator, Disposable.class)) {
                                        ((Disposable) xIterator).dispose();
                                    }

                                }

                                Iterator yIterator = contours.getIterator();

                                try {
                                    while (yIterator.hasNext()) {
                                        GlyphPointList y = (GlyphPointList) yIterator.next();

                                        for (int k = 0; k < y.size(); ++k) {
                                            wf5.writeShort((short) y.getPoint(k).copy().y);
                                        }
                                    }
                                } finally {
                                    if (TypeUtils.implementsType(yIterator, Disposable.class)) {
                                        ((Disposable) yIterator).dispose();
                                    }

                                }
                            }
                        } finally {
                            if (wf5 != null) {
                                wf5.dispose();
                            }

                        }

                        ms5.close();
                        glyphData[0] = ms5.toArray();
                    } finally {
                        if (ms5 != null) {
                            ms5.dispose();
                        }

                    }

                }
                // The record's position in glyphDataList becomes its glyph number and is mapped
                // under its key.
                this.glyphDataList.addItem(glyphData[0]);
                directPause[0] = true;
                if (glyphKey != null) {
                    this.glyphIndexByKey.set_Item(glyphKey, TypeUtils.toInt(this.glyphDataList.size() - 1, 9));
                }
            }
        }
    }

    /**
     * A glyph with no descriptor has no key, so it never counts as cached.
     */
    final boolean isCached(FontModel glif) {
        if (glif.getDescriptor() != FontModel.Descriptor.NONE) {
            String glyphKey = buildGlyphKey(glif);
            return this.glyphIndexByKey.containsKey(glyphKey);
        } else {
            return false;
        }
    }

    /**
     * The glyph must already be cached: a missing key has no stored position to unbox.
     */
    final int getCachedIndex(FontModel glif) {
        String glyphKey = buildGlyphKey(glif);
        return TypeUtils.unbox(this.glyphIndexByKey.get_Item(glyphKey), int.class).intValue();
    }

    /**
     * The key joins the font's hash code and the glyph index. For example, a font hashing to 12345
     * and glyph 7 give "12345-7". Glyphs without a descriptor get null.
     */
    private static String buildGlyphKey(FontModel glif) {
        if (glif.getDescriptor() != FontModel.Descriptor.NONE) {
            int fontRef = glif.getDescriptor().getFont().hashCode();
            int index = ((GradientFormat) glif.getDescriptor().getFormat()).getIndex();
            return StringHelper.format("{0}-{1}", fontRef, index);
        } else {
            return null;
        }
    }

    // Adds a point stored relative to the previous one and updates the previous coordinates
    private static void addPoint(GlyphPointList xx, int x, int y, byte flag, int[] rightSideX, int[] bottomSideY) {
        // Stores the point relative to the previous one and updates the previous coordinates for
        // the next call. For example, a previous point of (100, 50) and a new point of (130, 40)
        // store (30, -10), and the previous point becomes (130, 40).
        GlyphPoint p = new GlyphPoint();
        p.flags = (byte) (TypeUtils.toNumber(p.flags, 6) | TypeUtils.toNumber(flag, 6));
        p.x = x - rightSideX[0];
        p.y = y - bottomSideY[0];
        xx.add(p.copy());
        rightSideX[0] = x;
        bottomSideY[0] = y;
    }

    @Override
    void writeTable(byte[][] buffer, long[] offset, long[] padSize) {
        // Outside direct mode the base class writes the table. In direct mode the table is rebuilt
        // from the encoded records.
        if (!this.isDirect()) {
            super.writeTable(buffer, offset, padSize);
        } else {
            ByteArrayStream ms5 = new ByteArrayStream();

            try {
                BinaryWriter wf5 = new BinaryWriter(ms5, true);

                try {
                    // Records are concatenated in insertion order, so each record's position
                    // matches the glyph number stored for it in glyphIndexByKey.
                    Iterator iterator = this.glyphDataList.getIterator();

                    try {
                        while (iterator.hasNext()) {
                            byte[] buf = (byte[]) iterator.next();
                            wf5.writeBytes(buf);
                        }
                    } finally {
                        if (TypeUtils.implementsType(iterator, Disposable.class)) {
                            ((Disposable) iterator).dispose();
                        }

                    }

                    // finishTable turns the written stream into the caller's buffer, offset and
                    // padding outputs.
                    this.finishTable(wf5, ms5, buffer, offset, padSize);
                } finally {
                    if (wf5 != null) {
                        wf5.dispose();
                    }

                }
            } finally {
                if (ms5 != null) {
                    ms5.dispose();
                }

            }

        }
    }

    /**
     * Holds one contour's points for encodeGlyph, in drawing order.
     */
    private static class GlyphPointList extends CollectionBase {
        private ResizableList<GlyphPoint> points = new ResizableList<>();

        public final void add(GlyphPoint p) {
            // A copy is stored, so later changes to the caller's point do not affect the list.
            this.points.addItem(p.copy());
        }

        @Override
        public final int size() {
            return this.points.size();
        }

        public final GlyphPoint getPoint(int index) {
            return this.points.get_Item(index);
        }

        @Override
        public Object get_Item(int index) {
            return this.getPoint(index);
        }
    }

    /**
     * One encoded point: its flag byte and its x and y deltas from the previous point.
     */
    private static class GlyphPoint extends ChartComponent {
        public byte flags;
        public int x;
        public int y;

        public GlyphPoint() {
        }

        public void copyTo(GlyphPoint dest) {
            dest.flags = this.flags;
            dest.x = this.x;
            dest.y = this.y;
        }

        public GlyphPoint copy() {
            GlyphPoint dest = new GlyphPoint();
            this.copyTo(dest);
            return dest;
        }

        @Override
        public Object clone() {
            return this.copy();
        }

        /**
         * Two points are equal when their flags and both deltas match.
         */
        private boolean sameAs(GlyphPoint other) {
            return other.flags == this.flags && other.x == this.x && other.y == this.y;
        }

        @Override
        public boolean equals(Object obj) {
            if (ObjectHelper.referenceC(null, obj)) return false;
            if (ObjectHelper.referenceC(this, obj)) return true;
            if (!(obj instanceof GlyphPoint)) return false;
            return this.sameAs((GlyphPoint) obj);
        }

        @Override
        public Object Clone() {
            return this.copy();
        }
    }

    /**
     * Whether the glyph was already added to this table.
     */
    final boolean contains(FontModel glif) {
        // True only for glyphs with a descriptor whose key was stored by encodeGlyph.
        return isCached(glif);
    }

    /**
     * The glyph must already have been encoded; the result is its glyph number in the rebuilt
     * table.
     */
    final int indexOf(FontModel glif) {
        return getCachedIndex(glif);
    }

    /**
     * Collects the glyphs that a composite glyph refers to.
     */
    final void renderGlyph(int glyphNo, FontValueList components) {
        // Only direct component references are added, each only once.
        collectCompositeRefs(glyphNo, components);
    }
}
