/*
 * Turns a shape's packed geometry records (vertices, segment codes, formula records, connection
 * records and adjustment records) into a GeometryDefinition holding formulas, path data, guides
 * and adjustment handles. A constructor collects the records from a property bag, a ShapeReader or
 * both, then calls convert. convert runs the readers in a fixed order over shared state: the flat
 * vertex array, the working formula list and the flags array. A coordinate is either a plain
 * number or a large negative value that encodes a formula slot, and the stages pass the formula
 * list to encodeFormula to get helper formulas. compactFormulas runs last because it renumbers
 * every reference the earlier stages stored.
 */
package com.belvovio.watermark.internal.c.a.s;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.c.a.s.internal.binary.LittleEndian;
import com.belvovio.watermark.internal.c.a.s.internal.path.SharedComplexProperty;
import com.belvovio.watermark.internal.chart.layout.ArcDescriptor;
import com.belvovio.watermark.internal.chart.layout.ConnectionSite;
import com.belvovio.watermark.internal.chart.layout.CoordinateMapper;
import com.belvovio.watermark.internal.chart.layout.FormulaNode;
import com.belvovio.watermark.internal.chart.layout.GeometryDefinition;
import com.belvovio.watermark.internal.chart.layout.PathData;
import com.belvovio.watermark.internal.chart.layout.PresentationFormatException;
import com.belvovio.watermark.internal.chart.layout.ShapeAdjustment;
import com.belvovio.watermark.internal.c.a.s.internal.path.AttributeEntry;
import com.belvovio.watermark.internal.c.a.s.internal.path.EscapePathInfo;
import com.belvovio.watermark.internal.c.a.s.internal.path.ModelContext;
import com.belvovio.watermark.internal.c.a.s.internal.path.PathInfo;
import com.belvovio.watermark.internal.c.a.s.internal.path.SgStructure;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.util.IntHelper2;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * All conversion happens inside the constructors, so the results are read back from the
 * GeometryDefinition that was passed in rather than from this object.
 */
final class PathConverter {
    /**
     * Vertex coordinates as x,y pairs: entry 2i is the x and entry 2i+1 the y of vertex i.
     * readSegments rewrites entries in place when an offset applies. A null value means the vertex
     * record was absent or had an unsupported element size, and readSegments then stores no paths.
     */
    private long[] pathValues;
    private GeometryDefinition geometry;
    /**
     * Working formula list in which record i sits at index i. The path, flag and guide stages pass
     * this same list to encodeFormula. It is copied into the geometry after evaluateFlags.
     */
    private ResizableList<FormulaNode> formulas;
    /**
     * One byte per reference slot: slots 0 to 10 are fixed special values and slot 11+n belongs to
     * formula n. Bit 0x10 marks a slot whose operands are all resolved, and the low four bits
     * record dependence on special slots 7 to 10.
     */
    private byte[] flags;

    /**
     * Current geometry for convertation.
     *
     */
    final GeometryDefinition getGeometry() {
        return geometry;
    }

    final void setGeometry(GeometryDefinition value) {
        geometry = value;
    }

    /**
     * Current formulas.
     *
     */
    final ResizableList<FormulaNode> getFormulas() {
        return formulas;
    }

    final void setFormulas(ResizableList<FormulaNode> value) {
        formulas = value;
    }

    /**
     * Current formulas flags.
     *
     */
    final byte[] getFlags() {
        return flags;
    }

    final void setFlags(byte[] value) {
        flags = value;
    }

    /**
     * Raw extents as read from properties 322 and 323. The ModelContext-only constructor starts
     * them at 21600, while the reader constructor leaves them at 0 unless the context supplies
     * them.
     */
    int widthRaw;
    int heightRaw;
    /**
     * Chooses how vertices are joined when no segment records exist. It is 4 unless property 324
     * overrides it, and without a context the reader constructor leaves it at 0.
     */
    int pathType;
    /**
     * Packed record arrays, any of which may be null. Each reader returns early on null, and on a
     * wrong element size it either drops the data or throws, as described at that reader.
     */
    SharedComplexProperty vertices;
    SharedComplexProperty segments;
    SharedComplexProperty formulaRecords;
    SharedComplexProperty connectionRecords;
    SharedComplexProperty adjustmentRecords;
    /**
     * Origin of the coordinate space. When it is non-zero, every emitted point is wrapped in an
     * op-1 helper formula with this offset, and zero is tested directly to skip that wrapping.
     */
    long offsetX;
    long offsetY;
    /**
     * Extent measured from the offset origin. It is passed to every PathData and to
     * CoordinateMapper, and evaluateFlags uses it to resolve special references.
     */
    long width;
    long height;

    /**
     * Create converter instance.
     *
     * @param shape
     *            Native geometry.
     * @param context
     *            Model context.
     */
    PathConverter(GeometryDefinition shape, ModelContext context) {
        setGeometry(shape);

        widthRaw = 21600;
        heightRaw = 21600;

        AttributeEntry widthEntry = TypeUtils.as(context.getPropertyBag().getProperty(322), AttributeEntry.class);
        if (widthEntry != null) {
            widthRaw = (int) widthEntry.getValue();
        }

        AttributeEntry heightEntry = TypeUtils.as(context.getPropertyBag().getProperty(323), AttributeEntry.class);
        if (heightEntry != null) {
            heightRaw = (int) heightEntry.getValue();
        }

        int offX = 0;
        int offY = 0;
        AttributeEntry offXEntry = TypeUtils.as(context.getPropertyBag().getProperty(320), AttributeEntry.class);
        if (offXEntry != null) {
            offX = (int) offXEntry.getValue();
        }

        AttributeEntry offYEntry = TypeUtils.as(context.getPropertyBag().getProperty(321), AttributeEntry.class);
        if (offYEntry != null) {
            offY = (int) offYEntry.getValue();
        }
        // A zero offset stays the literal 0, so later code can test offsetX == 0 and skip wrapping
        // points in offset formulas.
        offsetX = offX != 0 ? toCoordinate(offX) : 0;
        offsetY = offY != 0 ? toCoordinate(offY) : 0;
        // Extents are measured from the offset origin. For example, widthRaw 21600 with offX 600
        // gives width 21600 - 600 = 21000, and with no properties at all the width and height are
        // both 21600.
        width = toCoordinate(widthRaw) - offsetX;
        height = toCoordinate(heightRaw) - offsetY;

        pathType = 4;
        AttributeEntry pathTypeEntry = TypeUtils.as(context.getPropertyBag().getProperty(324), AttributeEntry.class);
        if (pathTypeEntry != null) {
            pathType = (int) pathTypeEntry.getValue();
        }

        // The record arrays come from property ids 325, 326, 342, 343 and 337. The readers treat a
        // null field as no data.
        vertices = TypeUtils.as(context.getPropertyBag().getProperty(325), SharedComplexProperty.class);
        segments = TypeUtils.as(context.getPropertyBag().getProperty(326), SharedComplexProperty.class);
        formulaRecords = TypeUtils.as(context.getPropertyBag().getProperty(342), SharedComplexProperty.class);
        connectionRecords = TypeUtils.as(context.getPropertyBag().getProperty(343), SharedComplexProperty.class);
        adjustmentRecords = TypeUtils.as(context.getPropertyBag().getProperty(337), SharedComplexProperty.class);

        // convert must run after every field above is set, because it reads all of them.
        convert();
    }

    /**
     * Create converter instance.
     *
     * @param shape
     *            Native geometry.
     * @param reader
     *            Geometry reader instance.
     * @param context
     *            Model context.
     */
    PathConverter(GeometryDefinition shape, ShapeReader reader, ModelContext context) {
        setGeometry(shape);
        // The extents start from the reader's values, and the context properties below replace
        // them only when those properties are present.
        width = reader.getWidth();
        height = reader.getHeight();
        // context may be null. In that case the offsets stay 0, pathType stays 0, and every record
        // array comes from the reader.
        boolean hasContext = context != null;
        if (hasContext) {
            int offX;
            int offY;
            offX = 0;
            offY = 0;

            AttributeEntry offXEntry = TypeUtils.as(context.getPropertyBag().getProperty(320), AttributeEntry.class);
            if (offXEntry != null) {
                offX = (int) offXEntry.getValue();
                // Offsets are assigned only inside the presence check, so a missing property keeps
                // the field default of 0.
                offsetX = offX != 0 ? toCoordinate(offX) : 0;
            }

            AttributeEntry offYEntry = TypeUtils.as(context.getPropertyBag().getProperty(321), AttributeEntry.class);
            if (offYEntry != null) {
                offY = (int) offYEntry.getValue();
                offsetY = offY != 0 ? toCoordinate(offY) : 0;
            }

            AttributeEntry widthEntry = TypeUtils.as(context.getPropertyBag().getProperty(322), AttributeEntry.class);
            if (widthEntry != null) {
                widthRaw = (int) widthEntry.getValue();
                // The width is rebased on the offset only when property 322 is present. Otherwise
                // the reader's width is kept exactly as given, and the same holds for the height
                // below.
                width = toCoordinate(widthRaw) - offsetX;
            }

            AttributeEntry heightEntry = TypeUtils.as(context.getPropertyBag().getProperty(323), AttributeEntry.class);
            if (heightEntry != null) {
                heightRaw = (int) heightEntry.getValue();
                height = toCoordinate(heightRaw) - offsetY;
            }

            pathType = 4;
            AttributeEntry pathTypeEntry = TypeUtils.as(context.getPropertyBag().getProperty(324), AttributeEntry.class);

            if (pathTypeEntry != null) {
                pathType = (int) pathTypeEntry.getValue();
            }
        }

        // Vertices and adjustments found in the context take priority over the reader's. Segments,
        // formulas and connections always come from the reader.
        if (hasContext && context.getPropertyBag().getProperty(325) != null) {
            vertices = TypeUtils.as(context.getPropertyBag().getProperty(325), SharedComplexProperty.class);
        } else {
            vertices = reader.getVertices();
        }
        segments = reader.getSegments();
        formulaRecords = reader.getFormulas();
        connectionRecords = reader.getConnections();

        if (hasContext && context.getPropertyBag().getProperty(337) != null) {
            adjustmentRecords = TypeUtils.as(context.getPropertyBag().getProperty(337), SharedComplexProperty.class);
        } else {
            adjustmentRecords = reader.getAdjustments();
        }
        convert();
    }

    /**
     * Convert native geometry to generic format.
     *
     */
    private void convert() {
        getGeometry().setKind(0);
        // The order matters. Vertices must exist before readSegments. readFormulas creates the
        // formula list that every later encodeFormula call extends. evaluateFlags needs both the
        // formulas and the path data that readSegments stores on the geometry.
        readVertices();
        readFormulas();
        readSegments();
        evaluateFlags();

        // The geometry receives a snapshot array here, after path building and flag evaluation
        // have added their helper formulas. readConnections later replaces this array with its own
        // extended list.
        getGeometry().setFormulas(getFormulas().toArray(new FormulaNode[0]));

        readConnections();
        readAdjustments();
        // compactFormulas comes last because it remaps references held in paths, guides,
        // adjustments and connections, so all of them must already be built.
        compactFormulas();
    }

    /**
     * Convert points from byte array to the coordinate array.
     *
     */
    private void readVertices() {
        // Without a vertex record, pathValues keeps its current value, which is null on a fresh
        // converter, so readSegments stores nothing.
        if (vertices == null) {
            return;
        }

        /// Process 32-bit and 64-bit arrays.

        if (((vertices.getElementSize()) & 0xffff) != 4 && ((vertices.getElementSize()) & 0xffff) != 8
                && ((vertices.getElementSize()) & 0xffff) != 65520)
        {
            // Any other element size drops all vertices, and readSegments then stores no path
            // data.
            pathValues = null;
            return;
        }

        // The count is read as an unsigned 16-bit number, and each vertex takes two slots.
        pathValues = new long[(((vertices.getCount()) & 0xffff)) * 2];

        // For element sizes 4 and 65520, each vertex is one 32-bit word with x in the low half and
        // y in the high half, both read as unsigned 0..65535. For example, word 0x00640032 gives x
        // = 50 and y = 100. These values never fall below the reference threshold, so toCoordinate
        // returns them unchanged.
        if (((vertices.getElementSize()) & 0xffff) == 4 || ((vertices.getElementSize()) & 0xffff) == 65520) {
            for (int i = 0; i < ((vertices.getCount()) & 0xffff); i++) {
                long point = vertices.getLong(i) & 0xffffffffL;
                pathValues[2 * i] =
                        toCoordinate((int) (point & 0xffffffffL & 0xffffL));
                pathValues[(2 * i) + 1] =
                        toCoordinate((int) ((point & 0xffffffffL) >> 16));
            }
        } else {
            // For 8-byte elements, x is the low signed 32-bit half and y the high one. Values near
            // the int minimum become formula references through toCoordinate.
            for (int i = 0; i < ((vertices.getCount()) & 0xffff); i++) {
                long point = vertices.getLong(i);
                pathValues[2 * i] = toCoordinate((int) (point & 0xffffffffL));
                pathValues[(2 * i) + 1] = toCoordinate((int) (point >> 32));
            }
        }
    }

    /**
     * Read formulas to geometry.
     *
     */
    private void readFormulas() {
        // A fresh list is created even when there are no records, because readSegments and the
        // later stages pass this list to encodeFormula.
        setFormulas(new ResizableList<FormulaNode>());

        if (formulaRecords == null || ((formulaRecords.getCount()) & 0xffff) == 0) {
            return;
        }

        // A one-element array lets mapSpecialValue raise the highest adjustment index across all
        // operands of all records.
        int[] index = { -1 };

        // Each record must be exactly 8 bytes for SgStructure, and any other size throws.
        if (((formulaRecords.getElementSize()) & 0xffff) != 8) {
            throw new PresentationFormatException("Wrong SG structure size in IMsoArray.");
        }

        // Filling the list with nulls reserves indices 0..count-1, so set_Item can put record i at
        // index i. This matches the name G<i> and the reference that value 1024+i produces,
        // whatever the helper calls below do with the list.
        for (int i = 0; i < ((formulaRecords.getCount()) & 0xffff); i++) {
            getFormulas().addItem(null);
        }

        for (int i = 0; i < ((formulaRecords.getCount()) & 0xffff); i++) {
            SgStructure formulaRecord = new SgStructure(formulaRecords.getBytes(i));

            // An operand whose flag is set is a special code that mapSpecialValue translates;
            // otherwise it is a literal unsigned 16-bit number. For example, a flagged 1027
            // becomes a reference to formula 3, while an unflagged 1027 stays the number 1027.
            long a = formulaRecord.isFlagA() ? mapSpecialValue((formulaRecord.getValueA()) & 0xffff, index)
                    : (formulaRecord.getValueA()) & 0xffff;
            long b = formulaRecord.isFlagB() ? mapSpecialValue((formulaRecord.getValueB()) & 0xffff, index)
                    : (formulaRecord.getValueB()) & 0xffff;
            long c = formulaRecord.isFlagC() ? mapSpecialValue((formulaRecord.getValueC()) & 0xffff, index)
                    : (formulaRecord.getValueC()) & 0xffff;

            /// Define a unique formula name.

            String name = StringHelper.concatAll("G", IntHelper2.toString(i));

            // The record type selects the FormulaNode operation byte and, for several types,
            // reshapes the operands. Types 0, 1, 6, 7, 11 and 12 pass a, b and c through. Type 2
            // fixes the third operand to 2. Types 3 and 13 keep only a, and types 4 and 5 drop c.
            // Types 8, 9, 10, 14, 15 and 16 build nested helpers through encodeFormula and use the
            // results as operands. Unlisted types leave the reserved null in place.
            switch (formulaRecord.getShapeType()) {
                case 0:
                    getFormulas().set_Item(i, new FormulaNode(name, (byte) 1, a, b, c));
                    break;

                case 1:
                    /// A zero denominator is evaluated as one.

                    if (c == 0) {
                        c = 1;
                    }

                    getFormulas().set_Item(i, new FormulaNode(name, (byte) 0, a, b, c));
                    break;

                case 2:
                    getFormulas().set_Item(i, new FormulaNode(name, (byte) 2, a, b, 2));
                    break;

                case 3:
                    getFormulas().set_Item(i, new FormulaNode(name, (byte) 4, a, 0, 0));
                    break;

                case 4:
                    getFormulas().set_Item(i, new FormulaNode(name, (byte) 9, a, b, 0));
                    break;

                case 5:
                    getFormulas().set_Item(i, new FormulaNode(name, (byte) 8, a, b, 0));
                    break;

                case 6:
                    getFormulas().set_Item(i, new FormulaNode(name, (byte) 3, a, b, c));
                    break;

                case 7:
                    getFormulas().set_Item(i, new FormulaNode(name, (byte) 10, a, b, c));
                    break;

                case 8:
                    // Type 8 uses an op-5 helper over a and b as the first operand, with 65536 and
                    // 60000 as the other two.
                    getFormulas().set_Item(i, new FormulaNode(name, (byte) 0,
                            encodeFormula(getFormulas(), (byte) 5, a, b, 0), 65536, 60000));
                    break;

                case 9:
                    // Types 9, 10 and 16 share the same op-0 helper on b with 60000 and 65536.
                    // They differ only in the outer operation byte, which is 13, 7 and 15.
                    getFormulas().set_Item(i, new FormulaNode(name, (byte) 13, a,
                            encodeFormula(getFormulas(), (byte) 0, b, 60000, 65536), 0));
                    break;

                case 10:
                    getFormulas().set_Item(i, new FormulaNode(name, (byte) 7, a,
                            encodeFormula(getFormulas(), (byte) 0, b, 60000, 65536), 0));
                    break;

                case 11:
                    getFormulas().set_Item(i, new FormulaNode(name, (byte) 6, a, b, c));
                    break;

                case 12:
                    getFormulas().set_Item(i, new FormulaNode(name, (byte) 12, a, b, c));
                    break;

                case 13:
                    getFormulas().set_Item(i, new FormulaNode(name, (byte) 14, a, 0, 0));
                    break;

                case 14:
                    // Type 14 nests two helpers. First an op-1 helper takes b, 0 and c, then an
                    // op-0 helper takes 65536, that result and 1, and the outcome becomes the
                    // second operand next to a.
                    getFormulas().set_Item(i, new FormulaNode(name, (byte) 1, a,
                            encodeFormula(getFormulas(), (byte) 0, 65536,
                                    encodeFormula(getFormulas(), (byte) 1, b, 0, c), 1),
                            0));
                    break;

                case 15:
                    {
                        // Type 15 builds d from a, 1 and b, then passes d twice to an op-0 helper.
                        // It feeds that result through op 1 and op 14 and uses c as the first
                        // operand of the final op-0 node.
                        long d = encodeFormula(getFormulas(), (byte) 0, a, 1, b);
                        getFormulas().set_Item(i, new FormulaNode(name, (byte) 0, c,
                                encodeFormula(getFormulas(), (byte) 14,
                                        encodeFormula(getFormulas(), (byte) 1, 1, 0,
                                                encodeFormula(getFormulas(), (byte) 0, d, d, 1)),
                                        0, 0), 1));
                    }
                    break;

                case 16:
                    getFormulas().set_Item(i, new FormulaNode(name, (byte) 15, a,
                            encodeFormula(getFormulas(), (byte) 0, b, 60000, 65536), 0));
                    break;

                default:
                    break;
            }
        }

        // index[0] stays -1 unless some operand referenced 327..334. In that case the geometry
        // gets one ShapeAdjustment slot per index up to the highest one seen; for example,
        // references to 327 and 329 give index 2 and three slots.
        if (index[0] >= 0) {
            getGeometry().setPaths(new ShapeAdjustment[index[0] + 1]);
        }
    }

    /**
     * Parse segments to path data.
     *
     */
    private void readSegments() {
        // Nothing is stored when the vertices were missing or unsupported, and the geometry's path
        // data is left as it was.
        if (pathValues == null) {
            return;
        }

        // outaCommands and outaValues collect the current path, and outaPaths collects the
        // finished ones. fillrule, fill and stroke hold per-path state that escapes can change and
        // that resets after each End.
        ResizableList<PathData> outaPaths = new ResizableList<PathData>();
        ResizableList<Long> outaValues = new ResizableList<Long>(pathValues.length + 16);
        ResizableList<Byte> outaCommands = new ResizableList<Byte>();

        int fillrule = 1;
        boolean fill = true;
        boolean stroke = true;
        // pathOffset is assigned only right after the value list is cleared. The final check below
        // therefore fires whenever any values remain.
        int pathOffset = 0;

        int valuesIndex = 0;
        int segmentsIndex = 0;
        // newPath means the next drawing segment must first emit a move-to at the current vertex.
        // It starts true and is set again after each End.
        boolean newPath = true;

        if (segments != null && ((segments.getCount()) & 0xffff) != 0) {
            // Each segment record is one 16-bit code decoded by PathInfo.parse. The index advances
            // before parsing, so a record that throws is skipped rather than retried.
            while (segmentsIndex < ((segments.getCount()) & 0xffff)) /// Iterate through segments.
            {

                // A RuntimeException inside one segment is ignored and the loop moves on to the
                // next record. Values and commands added before the failure stay in place.
                try {
                    /// Parse path info.

                    PathInfo pathInfo =
                            PathInfo.parse((int) (segments.getLong(segmentsIndex++) & 0xffffL));

                    /// Sanity check for incorrect values count.

                    if (valuesIndex >= pathValues.length - 1 && ((pathInfo.getSegments()) & 0xff) > 0
                            && pathInfo.getType() < 3)
                    {
                        // If a drawing segment of type 0..2 needs vertices but fewer than two
                        // values remain, parsing stops. Everything collected so far, including
                        // finished paths, is discarded. For example, with 6 values and valuesIndex
                        // 5, a line segment triggers this.
                        outaValues.clear();
                        outaPaths.clear();
                        break;
                    }

                    /// Process the segment.

                    switch (pathInfo.getType()) {
                        case 0: /// LineTo.

                            // A line-to that follows a command-4 entry is dropped without
                            // consuming vertices, provided the path already holds more than one
                            // command.
                            if (outaCommands.size() > 1 && outaCommands.get_Item(outaCommands.size() - 1) == 4) {
                                continue;
                            }

                            /// Anchored segment.

                            if (newPath) {
                                /// Move to the anchor point.

                                outaCommands.addItem((byte) 1);
                                // The anchor vertex is offset in place and then copied, which
                                // consumes one x,y pair.
                                pathValues[valuesIndex] = (offsetX == 0) ? pathValues[valuesIndex] :
                                        encodeFormula(getFormulas(), (byte) 1, pathValues[valuesIndex], 0, offsetX);
                                pathValues[valuesIndex + 1] = (offsetY == 0) ? pathValues[valuesIndex + 1] :
                                        encodeFormula(getFormulas(), (byte) 1, pathValues[valuesIndex + 1], 0,
                                                offsetY);

                                addLongs(outaValues, pathValues, valuesIndex, 2);
                                valuesIndex += 2;
                                newPath = false;
                            }

                            /// Main points.

                            appendSegments((byte) 2, outaCommands, outaValues, pathValues,
                                    ((pathInfo.getSegments()) & 0xff), valuesIndex, 2, false);
                            // Each line segment consumes one x,y pair, so n segments advance the
                            // index by 2n. appendSegments has already applied the offsets to these
                            // values.
                            valuesIndex += ((pathInfo.getSegments()) & 0xff) * 2;
                            break;

                        case 1: /// Curve.

                            /// Anchored segment.

                            if (newPath) {
                                /// Move to the anchor point.

                                outaCommands.addItem((byte) 1);
                                pathValues[valuesIndex] = (offsetX == 0) ? pathValues[valuesIndex] :
                                        encodeFormula(getFormulas(), (byte) 1, pathValues[valuesIndex], 0, offsetX);
                                pathValues[valuesIndex + 1] =
                                        (offsetY == 0) ? pathValues[valuesIndex + 1]
                                                : encodeFormula(getFormulas(), (byte) 1,
                                                pathValues[valuesIndex + 1], 0, offsetY);
                                addLongs(outaValues, pathValues, valuesIndex, 2);
                                valuesIndex += 2;
                                newPath = false;
                            }

                            /// Main points.

                            appendSegments((byte) 5, outaCommands, outaValues, pathValues,
                                    ((pathInfo.getSegments()) & 0xff), valuesIndex, 6, false);
                            // Each curve consumes three points, or six values. For example, a
                            // curve count of 2 after an anchor at index 0 uses values 2..13 and
                            // leaves valuesIndex at 14.
                            valuesIndex += ((pathInfo.getSegments()) & 0xff) * 6;
                            break;

                        case 2: /// MoveTo.

                            // An explicit move-to always emits command 1 and consumes one point,
                            // even in the middle of a path.
                            outaCommands.addItem((byte) 1);
                            pathValues[valuesIndex] = (offsetX == 0) ? pathValues[valuesIndex] :
                                    encodeFormula(getFormulas(), (byte) 1, pathValues[valuesIndex], 0, offsetX);
                            pathValues[valuesIndex + 1] =
                                    (offsetY == 0) ? pathValues[valuesIndex + 1]
                                            : encodeFormula(getFormulas(), (byte) 1,
                                            pathValues[valuesIndex + 1], 0, offsetY);

                            addLongs(outaValues, pathValues, valuesIndex, 2);
                            valuesIndex += 2;
                            newPath = false;
                            break;

                        case 3:
                            // Type 3 emits command 0 without consuming any vertex values.
                            outaCommands.addItem((byte) 0);
                            break;

                        case 4: /// End: save the collected path.

                            // The command list is copied into a byte array. The PathData receives
                            // the whole value list from 0 to its size, together with the current
                            // width, height and fill state.
                            byte[] values = new byte[outaCommands.size()];
                            for (int i = 0; i < values.length; i++) {
                                values[i] = outaCommands.get_Item(i);
                            }
                            outaPaths.addItem(new PathData(values, outaValues, 0, outaValues.size(), width, height,
                                    (byte) fillrule, fill, stroke));
                            // The fill state returns to its defaults (fillrule 1, filled,
                            // stroked), so an escape affects only the path it appears in.
                            fillrule = 1;
                            fill = true;
                            stroke = true;
                            outaCommands.clear();
                            outaValues.clear();
                            pathOffset = outaValues.size();
                            newPath = true;
                            break;

                        case 5: /// Escape.
                        case 6:
                            {
                                /// Parse escape info.

                                EscapePathInfo escapeInfo = (EscapePathInfo) pathInfo;
                                // Escape codes 0x03..0x06 draw elliptical arcs and 0x09 emits
                                // command-4 entries. 0x0a and 0x0b change the fill state. Any
                                // other code that carries points builds curves relative to the
                                // current point.
                                switch (escapeInfo.getEscape()) {
                                    case 0x03:
                                    case 0x04:
                                    case 0x05:
                                    case 0x06:
                                        // Exactly two points are read as opposite corners of a
                                        // box, and a full ellipse is drawn in that box. Any other
                                        // count must be a multiple of four points per arc.
                                        if (((escapeInfo.getSegments()) & 0xff) == 2) {
                                            long edx0 = (offsetX == 0) ? pathValues[valuesIndex++] : encodeFormula(
                                                    getFormulas(), (byte) 1, pathValues[valuesIndex++], 0, offsetX);
                                            long edy0 = (offsetY == 0) ? pathValues[valuesIndex++] : encodeFormula(
                                                    getFormulas(), (byte) 1, pathValues[valuesIndex++], 0, offsetY);
                                            long edx1 = (offsetX == 0) ? pathValues[valuesIndex++] : encodeFormula(
                                                    getFormulas(), (byte) 1, pathValues[valuesIndex++], 0, offsetX);
                                            long edy1 = (offsetY == 0) ? pathValues[valuesIndex++] : encodeFormula(
                                                    getFormulas(), (byte) 1, pathValues[valuesIndex++], 0, offsetY);

                                            /// Full ellipse inside the bounding box.

                                            outaCommands.addItem((byte) 1);
                                            // The ellipse opens at x = edx1, with y taken from an
                                            // op-2 helper of edy0, edy1 and 2.
                                            outaValues.addItem(edx1);
                                            outaValues.addItem(encodeFormula(getFormulas(), (byte) 2, edy0, edy1, 2));

                                            // Command 3 takes four values: two radii, each an op-0
                                            // helper of the box size with 1 and 2, then a start
                                            // value of 0 and a sweep of 21600000.
                                            outaCommands.addItem((byte) 3);

                                            long createdD0 = encodeFormula(getFormulas(), (byte) 1, edx1, 0, edx0);
                                            long createdD1 = encodeFormula(getFormulas(), (byte) 1, edy1, 0, edy0);

                                            outaValues.addItem(encodeFormula(getFormulas(), (byte) 0, createdD0, 1, 2));
                                            outaValues.addItem(encodeFormula(getFormulas(), (byte) 0, createdD1, 1, 2));
                                            outaValues.addItem(0L);
                                            outaValues.addItem(21600000L);
                                        } else {
                                            if (((escapeInfo.getSegments()) & 0xff) % 4 != 0) {
                                                throw new BaseException("Invalid data autoshape segment" + escapeInfo);
                                            }

                                            /// Each arc takes a bounding box, a start point and an end point.

                                            for (int k = ((escapeInfo.getSegments()) & 0xff); k > 0; k -= 4) {
                                                // Each group of four points reads box corner 0, box
                                                // corner 1, the start point and the end point, eight
                                                // values in all. Each value is offset when an offset
                                                // is set.
                                                long boxX0 = (offsetX == 0) ? pathValues[valuesIndex++]
                                                        : encodeFormula(getFormulas(), (byte) 1,
                                                        pathValues[valuesIndex++], 0, offsetX);
                                                long boxY0 = (offsetY == 0) ? pathValues[valuesIndex++]
                                                        : encodeFormula(getFormulas(), (byte) 1,
                                                        pathValues[valuesIndex++], 0, offsetY);
                                                long boxX1 = (offsetX == 0) ? pathValues[valuesIndex++]
                                                        : encodeFormula(getFormulas(), (byte) 1,
                                                        pathValues[valuesIndex++], 0, offsetX);
                                                long boxY1 = (offsetY == 0) ? pathValues[valuesIndex++]
                                                        : encodeFormula(getFormulas(), (byte) 1,
                                                        pathValues[valuesIndex++], 0, offsetY);
                                                long startX = (offsetX == 0) ? pathValues[valuesIndex++]
                                                        : encodeFormula(getFormulas(), (byte) 1,
                                                        pathValues[valuesIndex++], 0, offsetX);
                                                long startY = (offsetY == 0) ? pathValues[valuesIndex++]
                                                        : encodeFormula(getFormulas(), (byte) 1,
                                                        pathValues[valuesIndex++], 0, offsetY);
                                                long endX = (offsetX == 0) ? pathValues[valuesIndex++]
                                                        : encodeFormula(getFormulas(), (byte) 1,
                                                        pathValues[valuesIndex++], 0, offsetX);
                                                long endY = (offsetY == 0) ? pathValues[valuesIndex++]
                                                        : encodeFormula(getFormulas(), (byte) 1,
                                                        pathValues[valuesIndex++], 0, offsetY);
                                                // The first arc of a path opens the path with a
                                                // move-to, and each later arc joins its start point
                                                // with a line-to.
                                                if (newPath) {
                                                    outaCommands.addItem((byte) 1);
                                                    newPath = false;
                                                } else {
                                                    /// Line to start point.

                                                    outaCommands.addItem((byte) 2);
                                                }

                                                outaValues.addItem(startX);
                                                outaValues.addItem(startY);

                                                // Command 3 gets the half box width and half box
                                                // height, then the start angle and the sweep. Both
                                                // angles come from op-5 helpers of the start and end
                                                // points measured from the box centre, which is an
                                                // op-2 helper of the corners.
                                                outaCommands.addItem((byte) 3);

                                                long boxWidth = encodeFormula(getFormulas(), (byte) 1, boxX1, 0, boxX0);
                                                long boxHeight = encodeFormula(getFormulas(), (byte) 1, boxY1, 0, boxY0);
                                                outaValues.addItem(encodeFormula(getFormulas(), (byte) 0, boxWidth, 1, 2));
                                                outaValues.addItem(encodeFormula(getFormulas(), (byte) 0, boxHeight, 1, 2));

                                                long centerX = encodeFormula(getFormulas(), (byte) 2, boxX0, boxX1, 2);
                                                long centerY = encodeFormula(getFormulas(), (byte) 2, boxY0, boxY1, 2);
                                                long startDx = encodeFormula(getFormulas(), (byte) 1, startX, 0, centerX);
                                                long startDy = encodeFormula(getFormulas(), (byte) 1, startY, 0, centerY);
                                                long endDx = encodeFormula(getFormulas(), (byte) 1, endX, 0, centerX);
                                                long endDy = encodeFormula(getFormulas(), (byte) 1, endY, 0, centerY);
                                                long startAngle = encodeFormula(getFormulas(), (byte) 5, startDx, startDy, 0);
                                                long endAngle = encodeFormula(getFormulas(), (byte) 5, endDx, endDy, 0);
                                                outaValues.addItem(startAngle);
                                                long sweep = encodeFormula(getFormulas(), (byte) 1, endAngle, 0, startAngle);
                                                // A zero sweep is stored as is. Otherwise the sweep
                                                // goes through an op-3 helper that chooses between
                                                // the sweep and the sweep combined with 21600000.
                                                // Escapes 0x05 and 0x06 place the alternatives in
                                                // the other operand order.
                                                if (sweep == 0) {
                                                    outaValues.addItem(sweep);
                                                } else if (escapeInfo.getEscape() != 0x05
                                                        && escapeInfo.getEscape() != 0x06)
                                                {
                                                    outaValues.addItem(encodeFormula(getFormulas(), (byte) 3, sweep,
                                                            encodeFormula(getFormulas(), (byte) 1, sweep, 0, 21600000),
                                                            sweep));
                                                } else {
                                                    outaValues.addItem(encodeFormula(getFormulas(), (byte) 3, sweep, sweep,
                                                            encodeFormula(getFormulas(), (byte) 1, sweep, 21600000, 0)));
                                                }
                                            }
                                        }
                                        break;

                                    case 0x09:
                                        // Escape 0x09 with no points changes nothing.
                                        if (((escapeInfo.getSegments()) & 0xff) == 0) {
                                            break;
                                        }

                                        int cnfk = ((escapeInfo.getSegments()) & 0xff);
                                        // Each point of escape 0x09 consumes four values, two
                                        // offset pairs, and emits one command 4 that carries all
                                        // four.
                                        while (cnfk-- > 0) {
                                            long ecpx = (offsetX == 0) ? pathValues[valuesIndex++] : encodeFormula(
                                                    getFormulas(), (byte) 1, pathValues[valuesIndex++], 0, offsetX);
                                            long ecpy = (offsetY == 0) ? pathValues[valuesIndex++] : encodeFormula(
                                                    getFormulas(), (byte) 1, pathValues[valuesIndex++], 0, offsetY);
                                            long ecpx1 = (offsetX == 0) ? pathValues[valuesIndex++] : encodeFormula(
                                                    getFormulas(), (byte) 1, pathValues[valuesIndex++], 0, offsetX);
                                            long ecpy1 = (offsetY == 0) ? pathValues[valuesIndex++] : encodeFormula(
                                                    getFormulas(), (byte) 1, pathValues[valuesIndex++], 0, offsetY);

                                            outaCommands.addItem((byte) 4);

                                            outaValues.addItem(ecpx);
                                            outaValues.addItem(ecpy);
                                            outaValues.addItem(ecpx1);
                                            outaValues.addItem(ecpy1);
                                        }
                                        break;

                                    case 0x0a:
                                        // Escapes 0x0a and 0x0b only change the state of the
                                        // current path and read no vertices.
                                        fillrule = 0;
                                        break;

                                    case 0x0b:
                                        fill = false;
                                        break;

                                    default:
                                        /// Don't change current state if
                                        /// empty escape came.

                                        if (((escapeInfo.getSegments()) & 0xff) == 0) {
                                            break;
                                        }

                                        /// Anchored segment.

                                        if (newPath) {
                                            /// Move to start point.

                                            outaCommands.addItem((byte) 1);
                                            // With no open path, the first raw pair becomes the
                                            // move-to point and is consumed.
                                            addLongs(outaValues, pathValues, valuesIndex, 2);
                                            valuesIndex += 2;
                                            newPath = false;
                                        }

                                        // The current point is the pair just before valuesIndex,
                                        // and the first target pair sits at valuesIndex. Their
                                        // deltas, built as op-1 helpers, give ev0 and ev1.
                                        long ex = pathValues[valuesIndex - 2];
                                        long ey = pathValues[valuesIndex - 1];

                                        long ecx = pathValues[valuesIndex];
                                        long ecy = pathValues[valuesIndex + 1];

                                        long ev0 = encodeFormula(getFormulas(), (byte) 1, ecx, 0, ex);
                                        long ev1 = encodeFormula(getFormulas(), (byte) 1, ecy, 0, ey);
                                        // et1 is -1 for escape 0x07 and 1 for every other code
                                        // that reaches here. es is an op-3 helper over an op-0
                                        // helper of the deltas that picks et1 or its negation.
                                        long et1 = escapeInfo.getEscape() != 0x07 ? 1 : -1;

                                        long es = encodeFormula(getFormulas(), (byte) 3,
                                                encodeFormula(getFormulas(), (byte) 0, ev0, ev1, 1), et1,
                                                -et1);

                                        // Each target point yields one command 5 with six values.
                                        // The first two points are each chosen by an op-3 helper
                                        // on ed, which picks either a coordinate or a half-delta
                                        // shift of it (d and e). The target point follows. The
                                        // current point ex,ey stays fixed for the whole loop.
                                        for (int i = 0; i < ((escapeInfo.getSegments()) & 0xff); i++) {
                                            long evx = pathValues[valuesIndex++];
                                            long evy = pathValues[valuesIndex++];

                                            long vx0 = encodeFormula(getFormulas(), (byte) 1, evx, 0, ex);
                                            long vy0 = encodeFormula(getFormulas(), (byte) 1, evy, 0, ey);
                                            long ed = encodeFormula(getFormulas(), (byte) 0, vx0, vy0, es);

                                            long d = encodeFormula(getFormulas(), (byte) 0, vx0, 1, 2);
                                            long e = encodeFormula(getFormulas(), (byte) 0, vy0, 1, 2);

                                            outaCommands.addItem((byte) 5);

                                            outaValues.addItem(encodeFormula(getFormulas(), (byte) 3, ed, ex,
                                                    encodeFormula(getFormulas(), (byte) 1, ex, d, 0)));

                                            outaValues.addItem(encodeFormula(getFormulas(), (byte) 3, ed,
                                                    encodeFormula(getFormulas(), (byte) 1, ey, e, 0), ey));

                                            outaValues.addItem(encodeFormula(getFormulas(), (byte) 3, ed,
                                                    encodeFormula(getFormulas(), (byte) 1, evx, 0, d), evx));

                                            outaValues.addItem(encodeFormula(getFormulas(), (byte) 3, ed, evy,
                                                    encodeFormula(getFormulas(), (byte) 1, evy, 0, e)));

                                            outaValues.addItem(evx);
                                            outaValues.addItem(evy);
                                        }
                                        break;
                                }
                            }
                            break;

                        default:
                            /// Just break to skip an invalid segment.

                            break;
                    }
                } catch (RuntimeException e) {
                    CoreUtils.ignoreException(e);
                }
            }
        } else {
            /// Without segments all points are used according to the path type.

            if (pathValues.length < 4) {
                // Fewer than two points cannot form a path without segment records, so nothing is
                // stored.
                return;
            }

            /// Anchored segment.

            outaCommands.addItem((byte) 1);
            // The first vertex is always the move-to anchor, offset when an offset is set.
            // pathType decides how the remaining vertices are used.
            outaValues.addItem((offsetX == 0) ? pathValues[valuesIndex] : encodeFormula(getFormulas(),
                    (byte) 1, pathValues[valuesIndex], 0, offsetX));
            outaValues.addItem((offsetY == 0) ? pathValues[valuesIndex + 1] : encodeFormula(getFormulas(),
                    (byte) 1, pathValues[valuesIndex + 1], 0, offsetY));
            valuesIndex += 2;
            switch (pathType) {
                case 0:
                    {
                        // The remaining values are split into whole segments, and a trailing
                        // partial segment is ignored. For example, 11 values leave 9 after the
                        // anchor, which gives 4 line segments.
                        int kat = (pathValues.length - valuesIndex) / 2; /// 2 values per segment.

                        appendSegments((byte) 2, outaCommands, outaValues, pathValues, kat, valuesIndex, 2, false);
                    }
                    break;

                case 1:
                    {
                        int kat = (pathValues.length - valuesIndex) / 2; /// 2 values per segment.

                        // pathType 1 is the closed form of 0, and 3 is the closed form of 2:
                        // appendSegments adds command 0 after the segments.
                        appendSegments((byte) 2, outaCommands, outaValues, pathValues, kat, valuesIndex, 2, true);
                    }
                    break;

                case 2:
                    {
                        // Curves need six values each, so 14 values give (14 - 2) / 6 = 2 curves.
                        int kat = (pathValues.length - valuesIndex) / 6; /// 6 values per segment.

                        appendSegments((byte) 5, outaCommands, outaValues, pathValues, kat, valuesIndex, 6, false);
                    }
                    break;

                case 3:
                    {
                        int kat = (pathValues.length - valuesIndex) / 6; /// 6 values per segment.

                        appendSegments((byte) 5, outaCommands, outaValues, pathValues, kat, valuesIndex, 6, true);
                    }
                    break;

                default:
                    // Other types, including the default 4, add no segments here. Only the anchor
                    // remains, and the final check below turns it into a single move-to PathData.
                    outaCommands.setCapacity(pathValues.length / 2);
                    break;
            }

            // Types 0 to 3 produce one PathData from all vertices and then clear the collectors,
            // so the final check adds nothing more.
            if (pathType != 4) {
                byte[] values = new byte[outaCommands.size()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = outaCommands.get_Item(i);
                }
                outaPaths.addItem(new PathData(values, outaValues, 0, outaValues.size(), width, height,
                        (byte) fillrule, fill, stroke));

                outaCommands.clear();
                outaValues.clear();
                pathOffset = outaValues.size();
            }
        }

        /// Handle path without end: take remaining
        /// values as another PathData
        /// (but only if any values left).

        if (pathOffset < outaValues.size()) {
            // Segments left open without an End still become a PathData with the current fill
            // state. If nothing remains, no extra path is added.
            byte[] values = new byte[outaCommands.size()];
            for (int i = 0; i < values.length; i++) {
                values[i] = outaCommands.get_Item(i);
            }
            outaPaths.addItem(new PathData(values, outaValues, 0, outaValues.size(), width, height,
                    (byte) fillrule, fill, stroke));
        }
        // The finished paths are stored through setTextRects, and evaluateFlags and
        // compactFormulas read them back through getTextRects.
        getGeometry().setTextRects(outaPaths.toArray(new PathData[0]));
    }

    /**
     * Mark formulas whose operands are resolved and let the paths that depend on them bind the formulas.
     *
     */
    private void evaluateFlags() {
        // The flags array has 11 fixed slots before the formula slots. This matches the reference
        // encoding, in which the flag index is -27273042329600 - r - 1.
        setFlags(new byte[getFormulas().size() + 11]);
        int nextRegion = 0;
        for (int k = 0; k < 11; k++) {
            getFlags()[k] = 16;
        }
        // Slots 7 to 10 carry the distinct dependency bits 1, 4, 2 and 8. Special values 320..323
        // map to these slots, so any formula that uses them inherits the bit.
        getFlags()[7] |= 1;
        getFlags()[8] |= 4;
        getFlags()[9] |= 2;
        getFlags()[10] |= 8;

        /// Repeat while new formulas get resolved.

        int resolvedCount = 10;
        // resolvedCount starts at 10 only so the loop is entered. Each pass starts at the first
        // slot left unresolved by the previous pass, and the loop stops after a pass that resolves
        // nothing.
        while (resolvedCount > 0 && nextRegion < getFlags().length) {
            int startRegion = nextRegion;
            nextRegion = getFlags().length;
            resolvedCount = 0;
            for (int u = MathUtils.max(startRegion, 11); u < getFlags().length; u++) {
                if ((getFlags()[u] & 0x10) != 16) {
                    FormulaNode formula = getFormulas().get_Item(u - 11);
                    byte operand1 = flagOf(getFlags(), formula.getOperand1());
                    byte operand2 = flagOf(getFlags(), formula.getOperand2());
                    byte operand3 = flagOf(getFlags(), formula.getOperand3());
                    // A formula resolves once all three of its operands are resolved. Its flag
                    // becomes the union of their flags, so dependency bits travel along chains.
                    // For example, formula 0 using value 322 (slot 9, bit 2) gets 0x12, and
                    // formula 1 using formula 0 gets 0x12 as well.
                    if ((operand1 & 0x10) == 16 && (operand2 & 0x10) == 16 && (operand3 & 0x10) == 16) {
                        getFlags()[u] = (byte) (operand1 | operand2 | operand3);
                        resolvedCount++;
                        // Once a formula is resolved, resolveRef rewrites its operands, turning
                        // special references into plain values or helper formulas.
                        formula.setOperand1(resolveRef(getFormulas(), formula.getOperand1(), width, height));
                        formula.setOperand2(resolveRef(getFormulas(), formula.getOperand2(), width, height));
                        formula.setOperand3(resolveRef(getFormulas(), formula.getOperand3(), width, height));
                    } else if (u < nextRegion) {
                        nextRegion = u;
                    }
                }
            }
        }

        // Mask 15 selects the four dependency bits.
        int dependencyMask = 15;
        PathData[] paths = getGeometry().getTextRects();
        if (paths != null) {
            for (int k = 0; k < paths.length; k++) {
                long[] points = paths[k].getPoints();
                // A path needs transformPoints if its width or height is itself a reference, or if
                // any point refers to a slot that carries a dependency bit. For example, the point
                // value -27273042329614 maps to flag index 13, which is formula 2.
                boolean dependent = paths[k].getWidth() < -27273042329600L
                        || paths[k].getHeight() < -27273042329600L;
                if (!dependent) {
                    for (int j = 0; j < points.length; j++) {
                        if (points[j] < -27273042329600L) {
                            int flagIndex = (int) (-27273042329600L - points[j] - 1L);
                            if ((getFlags()[flagIndex] & dependencyMask) != 0) {
                                dependent = true;
                                break;
                            }
                        }
                    }
                }
                if (dependent) {
                    paths[k].transformPoints(getFormulas(), getFlags());
                }
            }
        }
    }

    /**
     * Read guides from the connections node.
     *
     */
    private void readConnections() {
        if (connectionRecords == null || ((connectionRecords.getCount()) & 0xffff) == 0) {
            return;
        }

        /// Process only 8-byte and 16-byte elements.

        if (((connectionRecords.getElementSize()) & 0xffff) != 8
                && ((connectionRecords.getElementSize()) & 0xffff) != 16)
        {
            throw new PresentationFormatException("Wront element size in IMsoArray p_Inscape_complex property.");
        }

        // Each record holds two points. The first goes into the vertical guide array and the
        // second into the horizontal guide array at the same index.
        getGeometry().setVerticalGuides(new ConnectionSite[connectionRecords.getCount()]);
        getGeometry().setHorizontalGuides(new ConnectionSite[connectionRecords.getCount()]);
        // CoordinateMapper gets the current extents. outa is a ResizableList built from the
        // geometry's formula array and is passed to every mapping call.
        CoordinateMapper arcMath = new CoordinateMapper(width, height);
        ResizableList<FormulaNode> outa = new ResizableList<FormulaNode>(ArrayUtil.asEnumerable((getGeometry().getFormulas())));
        for (int i = 0; i < ((connectionRecords.getCount()) & 0xffff); i++) {
            byte[] data = connectionRecords.getBytes(i);
            int xax;
            int xay;
            int xbx;
            int xby;

            // 8-byte records hold four 16-bit values and 16-byte records hold four 32-bit values,
            // all little-endian. The order is x and y of the first point, then x and y of the
            // second.
            if (((connectionRecords.getElementSize()) & 0xffff) == 8) /// 16-bit values
            {
                xax = LittleEndian.readInt16(data, 0);
                xay = LittleEndian.readInt16(data, 2);
                xbx = LittleEndian.readInt16(data, 4);
                xby = LittleEndian.readInt16(data, 6);
            } else /// 32-bit values
            {
                xax = LittleEndian.readInt32(data, 0);
                xay = LittleEndian.readInt32(data, 4);
                xbx = LittleEndian.readInt32(data, 8);
                xby = LittleEndian.readInt32(data, 12);
            }

            // Each raw value goes through toCoordinate first, so references in 32-bit records stay
            // references. mapX and mapY also receive the flags computed by evaluateFlags.
            long xlx = arcMath.mapX(outa, toCoordinate(xax), getFlags());
            long xxy = arcMath.mapY(outa, toCoordinate(xay), getFlags());
            if (getGeometry().getVerticalGuides() != null) {
                getGeometry().getVerticalGuides()[i] = new ConnectionSite(xlx, xxy);
            }

            xlx = arcMath.mapX(outa, toCoordinate(xbx), getFlags());

            xxy = arcMath.mapY(outa, toCoordinate(xby), getFlags());
            if (getGeometry().getHorizontalGuides() != null) {
                getGeometry().getHorizontalGuides()[i] = new ConnectionSite(xlx, xxy);
            }

            // The geometry's formula array is refreshed from outa after every record, so it
            // includes whatever the mapping added.
            getGeometry().setFormulas(outa.toArray(new FormulaNode[0]));
        }
    }

    /**
     * Read adjustment handles.
     *
     */
    private void readAdjustments() {
        if (adjustmentRecords == null) {
            return;
        }

        /// Process 32-bit and 64-bit arrays.

        if (((adjustmentRecords.getElementSize()) & 0xffff) != 4
                && ((adjustmentRecords.getElementSize()) & 0xffff) != 8
                && ((adjustmentRecords.getElementSize()) & 0xffff) != 65520)
        {
            // An unsupported element size yields an empty adjustment array instead of leaving the
            // adjustments unset.
            getGeometry().setAdjustments(new ArcDescriptor[0]);
            return;
        }

        ConnectionSite[] outa = new ConnectionSite[adjustmentRecords.getCount()];
        if (((adjustmentRecords.getElementSize()) & 0xffff) == 4
                || ((adjustmentRecords.getElementSize()) & 0xffff) == 65520)
        {
            // Unlike vertices, each 32-bit word is split here into signed 16-bit halves. For
            // example, word 0xFFFF0010 gives x = 16 and y = -1.
            for (int i = 0; i < ((adjustmentRecords.getCount()) & 0xffff); i++) {
                long adjustment = adjustmentRecords.getLong(i) & 0xffffffffL;
                outa[i] =
                        new ConnectionSite(toCoordinate((short) (int) (((adjustment) & 0xffffffffL) & 0xffffL)),
                                toCoordinate((short) (((adjustment) & 0xffffffffL) >> 16)));
            }
        } else {
            // 8-byte elements give a signed 32-bit x from the low half and y from the high half,
            // and toCoordinate can turn either one into a formula reference.
            for (int i = 0; i < ((adjustmentRecords.getCount()) & 0xffff); i++) {
                long adjustment = adjustmentRecords.getLong(i);
                outa[i] = new ConnectionSite(toCoordinate((int) (adjustment & 0xffffffffL)), toCoordinate((int) ((adjustment)
                        >> 32)));
            }
        }

        // Each point becomes an ArcDescriptor centred at that point with angle 0.
        getGeometry().setAdjustments(new ArcDescriptor[(outa).length]);
        for (int i = 0; i < (outa).length; i++) {
            getGeometry().getAdjustments()[i] = new ArcDescriptor(outa[i].getX(), outa[i].getY(), 0);
        }
    }

    /**
     * Convert value to coordinate with no fixed point.
     *
     * @param value
     *            Raw value.
     * @return The converted value.
     */
    private long toCoordinate(int value) {
        // Values from the int minimum up to 4095 above it encode formula references, where the low
        // 31 bits n give slot n + 11. For example, 0x80000002 gives n = 2 and returns
        // -27273042329614, which flagOf maps to flag index 13, formula 2. Every other value is a
        // literal.
        if (value < -2147479552) /// 0x80001000
        {
            /// Reference to a formula result.

            return -27273042329600L - (value & 0x7fffffff) - 11 - 1;
        }

        return value;
    }

    /**
     * Convert predefined values to internal format.
     *
     * @param value
     *            Value of predefined type
     * @param index
     *            Highest adjustment index seen so far.
     * @return Converted value.
     */
    private long mapSpecialValue(int value, int[] index) {
        // There are four ranges. 1024..1151 reference formula value - 1024, just as toCoordinate
        // does. 327..334 become adjustment references above 27273042316900. 320..323 reference the
        // fixed slots 7..10. Anything else passes through unchanged.
        if (value >= 1024 && value <= 1151) {
            return -27273042329600L - (value - 1024) - 11 - 1;
        }
        // For example, 329 gives adjustment index 2, raises index[0] to 2 if it was lower, and
        // returns 27273042316903.
        if (value >= 327 && value <= 334) {
            value = value - 327;

            if (value > index[0]) {
                index[0] = value;
            }

            /// Convert adjustment index to adjustment reference.
            return 27273042316900L + value + 1;
        }

        if (value >= 320 && value <= 323) {
            // For example, 322 returns -27273042329610, which is flag slot 9, and resolveRef later
            // replaces it with the width.
            return -27273042329600L - ((value - 320) + 7) - 1;
        }

        return value;
    }

    /**
     * Reorder formulas so that each one follows the formulas it depends on,
     * and remap all references to them.
     *
     */
    private void compactFormulas() {
        // Formulas are resolved pass by pass as in evaluateFlags, but the order in which they
        // resolve is recorded. mapping sends each old slot index to its new one.
        byte[] flagsNew = new byte[getGeometry().getFormulas().length + 11];
        int[] mapping = new int[getGeometry().getFormulas().length + 11];

        FormulaNode[] formulas = new FormulaNode[getGeometry().getFormulas().length];
        int freeIndex = 0;
        int eregion = 0;

        /// The special values keep their indices.

        for (int k = 0; k < 11; k++) {
            flagsNew[k] = 16;
            mapping[k] = k;
        }

        int specCount = 10;
        int processed = 0;

        /// Repeat while new formulas get resolved.

        while (specCount > 0 && eregion < flagsNew.length) {
            processed++;
            int startRegion = eregion;
            eregion = flagsNew.length;
            specCount = 0;
            for (int u = MathUtils.max(startRegion, 11); u < flagsNew.length; u++) {
                if ((flagsNew[u] & 0x10) != 16) {
                    FormulaNode formula = getGeometry().getFormulas()[u - 11];
                    byte operand1 = flagOf(flagsNew, formula.getOperand1());
                    byte operand2 = flagOf(flagsNew, formula.getOperand2());
                    byte operand3 = flagOf(flagsNew, formula.getOperand3());

                    if ((operand1 & 0x10) == 16 && (operand2 & 0x10) == 16 && (operand3 & 0x10) == 16) {
                        flagsNew[u] = (byte) ((operand1) | (operand2) | (operand3));
                        // Each resolved formula takes the next free position, so it lands after
                        // every formula it uses.
                        mapping[u] = freeIndex + 11;
                        formulas[freeIndex++] = formula;
                        specCount++;
                    } else if (u < eregion) {
                        eregion = u;
                    }
                }
            }
        }

        /// Append the formulas that could not be resolved.

        if (freeIndex < formulas.length) {
            // Formulas that never resolve, such as ones that depend on each other in a cycle, keep
            // their relative order at the end.
            for (int u = 11; u < flagsNew.length; u++) {
                if ((flagsNew[u] & 0x10) != 16) {
                    FormulaNode formula = getGeometry().getFormulas()[u - 11];
                    mapping[u] = freeIndex + 11;
                    formulas[freeIndex++] = formula;
                }
            }
        }

        /// Order was already right.

        if (processed == 1) {
            // A single pass means either everything resolved in ascending order or nothing
            // resolved. In both cases mapping is the identity, so no reference needs rewriting.
            return;
        }

        /// Now apply the remap to the array and all indexes.

        getGeometry().setFormulas(formulas);
        // From here on, every stored reference is remapped: formula operands, path points, both
        // guide arrays, adjustment centres and angles, and all connection fields.
        for (int k = 0; k < getGeometry().getFormulas().length; k++) {
            FormulaNode f = getGeometry().getFormulas()[k];
            f.setOperand1(remapIndex(mapping, f.getOperand1()));
            f.setOperand2(remapIndex(mapping, f.getOperand2()));
            f.setOperand3(remapIndex(mapping, f.getOperand3()));
        }

        /// Path data x, y.

        for (int k = 0; k < getGeometry().getTextRects().length; k++) {
            long[] xa = getGeometry().getTextRects()[k].getPoints();
            for (int j = 0; j < xa.length; j++) {
                xa[j] = remapIndex(mapping, xa[j]);
            }
        }

        /// Coordinates in guides.

        if (getGeometry().getVerticalGuides() != null) {
            for (int k = 0; k < getGeometry().getVerticalGuides().length; k++) {
                getGeometry().getVerticalGuides()[k].setX(remapIndex(mapping, getGeometry().getVerticalGuides()[k].getX()));
                getGeometry().getVerticalGuides()[k].setY(remapIndex(mapping, getGeometry().getVerticalGuides()[k].getY()));
            }
        }

        if (getGeometry().getHorizontalGuides() != null) {
            for (int k = 0; k < getGeometry().getHorizontalGuides().length; k++) {
                getGeometry().getHorizontalGuides()[k].setX(remapIndex(mapping, getGeometry().getHorizontalGuides()[k].getX()));
                getGeometry().getHorizontalGuides()[k].setY(remapIndex(mapping, getGeometry().getHorizontalGuides()[k].getY()));
            }
        }

        if (getGeometry().getAdjustments() != null) {
            for (int k = 0; k < getGeometry().getAdjustments().length; k++) {
                getGeometry().getAdjustments()[k].getCenter().setX(remapIndex(mapping, getGeometry().getAdjustments()[k].getCenter().getX()));
                getGeometry().getAdjustments()[k].getCenter().setY(remapIndex(mapping, getGeometry().getAdjustments()[k].getCenter().getY()));
                getGeometry().getAdjustments()[k].setAngle(remapIndex(mapping, getGeometry().getAdjustments()[k].getAngle()));
            }
        }

        if (getGeometry().getConnections() != null) {
            for (int k = 0; k < getGeometry().getConnections().length; k++) {
                getGeometry().getConnections()[k].position.setX(remapIndex(mapping, getGeometry().getConnections()[k].position.getX()));
                getGeometry().getConnections()[k].position.setY(remapIndex(mapping, getGeometry().getConnections()[k].position.getY()));
                getGeometry().getConnections()[k].refRadius = remapIndex(mapping, getGeometry().getConnections()[k].refRadius);
                getGeometry().getConnections()[k].minRadius = remapIndex(mapping, getGeometry().getConnections()[k].minRadius);
                getGeometry().getConnections()[k].maxRadius = remapIndex(mapping, getGeometry().getConnections()[k].maxRadius);
                getGeometry().getConnections()[k].refAngle = remapIndex(mapping, getGeometry().getConnections()[k].refAngle);
                getGeometry().getConnections()[k].minAngle = remapIndex(mapping, getGeometry().getConnections()[k].minAngle);
                getGeometry().getConnections()[k].maxAngle = remapIndex(mapping, getGeometry().getConnections()[k].maxAngle);
            }
        }
    }

    /// Replaces the special references by their values; adjustment references are scaled.
    private long resolveRef(ResizableList<FormulaNode> s, long r, long w, long x) {
        // The four constants are slots 7 to 10 in reference form. Slots 7 and 8 become 0, slot 9
        // becomes w and slot 10 becomes x, and evaluateFlags passes the width and height for w and
        // x.
        long msdridAdjust1 = -27273042329608L;
        long msdridLeft = -27273042329609L;
        long msdridTop = -27273042329610L;
        long msdridRight = -27273042329611L;
        if (r >= msdridRight && r <= msdridAdjust1) {
            if (r == msdridAdjust1 || r == msdridLeft) {
                r = 0;
            } else if (r == msdridTop) {
                r = w;
            } else if (r == msdridRight) {
                r = x;
            }
        }
        // An adjustment reference is replaced by an op-0 helper with 21600 and 100000. Other
        // values, including formula references, pass through unchanged.
        if (r > 27273042316900L) {
            r = encodeFormula(s, (byte) 0, r, 21600, 100000);
        }
        return r;
    }

    private byte flagOf(byte[] flagsNew, long r) {
        // Adjustment references and literals count as resolved (16), and only formula and
        // special-slot references read their flag. For example, r = -27273042329608 reads flag
        // index 7.
        if (r > 27273042316900L) {
            return 16;
        }
        if (r < -27273042329600L) {
            return flagsNew[(int) (-27273042329600L - r - 1L)];
        }
        return 16;
    }

    private long remapIndex(int[] remap, long r) {
        // Reverses the reference encoding to get a slot index, looks up the new slot, and encodes
        // it again. For example, r = -27273042329614 is slot 13, and if mapping[13] is 11 the
        // result is -27273042329612.
        if (r < -27273042329600L) {
            return -27273042329601L - remap[(int) (-27273042329601L - r)];
        }
        return r;
    }

    /// Encodes a formula operation into the formulas list.
    private long encodeFormula(ResizableList<FormulaNode> s, byte o, long x, long y, long z) {
        // Every helper formula goes through GeometryDefinition.encodeFormula with the list given,
        // and callers use the returned long as an operand or a point.
        return GeometryDefinition.encodeFormula(s, o, x, y, z);
    }

    /// Appends count values of src starting at from.
    private void addLongs(ResizableList<Long> dest, long[] src, int from, int count) {
        // count2 is the exclusive end index. For example, from 4 with count 6 copies src[4]
        // through src[9].
        int count2 = from + count;
        while (from < count2) {
            dest.addItem(src[from++]);
        }
    }

    /// Appends segments of one command, shifting their points by the path offset.
    private void appendSegments(byte operation, ResizableList<Byte> outaCommands, ResizableList<Long> outaValues,
            long[] pathValues, int i, int valuesIndex, int vlen, boolean closed) {
        // i is the segment count and vlen the number of values per segment. When any offset is
        // set, each x,y pair of every segment is rewritten in pathValues to an op-1 helper with
        // offsetX or offsetY. The whole block of i * vlen values is then copied out.
        for (int j = 0; j < i; j++) {
            outaCommands.addItem(operation);
            if (offsetX != 0 || offsetY != 0) {
                for (int k = 0; k < vlen; k += 2) {
                    pathValues[valuesIndex + (vlen * j) + k] = encodeFormula(getFormulas(), (byte) 1,
                            pathValues[valuesIndex + (vlen * j) + k], 0, offsetX);
                    pathValues[valuesIndex + (vlen * j) + 1 + k] = encodeFormula(getFormulas(), (byte) 1,
                            pathValues[valuesIndex + (vlen * j) + 1 + k], 0, offsetY);
                }
            }
        }

        addLongs(outaValues, pathValues, valuesIndex, i * vlen);
        // When closed is true, command 0 is appended once after all the segments.
        if (closed) {
            outaCommands.addItem((byte) 0);
        }
    }
}
