/*
 * Converts tables between a shape-record form and the in-memory Table model, in both directions.
 * On load, convertTable takes a container shape's grid and creates the Table if it is missing. It
 * then applies track sizes and frame, border line children, merged text-cell children and
 * undefined-border fills in that order, before reading name, alternative text, hidden flag, text
 * and minimal row heights. On save, buildTableFromShape writes a group record with the table's
 * rectangle, transform, properties and bounds, then calls convertCell for each merge root cell and
 * createBorderElement for each diagonal and each run of equal grid lines. Record coordinates are
 * table units times 8, divided by 8 on load and multiplied and rounded to even on save.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.InvalidDirectionException;
import com.belvovio.watermark.internal.c.a.s.internal.records.ArrayProperty;
import com.belvovio.watermark.internal.c.a.s.internal.path.AttributeEntry;
import com.belvovio.watermark.internal.c.a.s.internal.records.BooleanProperty;
import com.belvovio.watermark.internal.c.a.s.internal.path.ByteArrayProperty;
import com.belvovio.watermark.internal.c.a.s.internal.path.ControlFlags;
import com.belvovio.watermark.internal.c.a.s.internal.path.GeometryFlags;
import com.belvovio.watermark.internal.c.a.s.internal.records.LockInfo;
import com.belvovio.watermark.internal.c.a.s.internal.path.ModelContext;
import com.belvovio.watermark.internal.c.a.s.internal.records.PropertySet;
import com.belvovio.watermark.internal.c.a.s.internal.records.ShapeAnchor;
import com.belvovio.watermark.internal.c.a.s.internal.records.ShapeBounds;
import com.belvovio.watermark.internal.c.a.s.internal.records.ShapeNode;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record61444;
import com.belvovio.watermark.internal.c.a.s.internal.records.ShapeRectangle;
import com.belvovio.watermark.internal.c.a.s.internal.records.ShapeTransform;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.chart.layout.NumericHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

/**
 * Stateless holder of static conversion routines; every method takes its state from the handler,
 * loader or context passed in.
 */
class TableConverter extends ShapeConverter {
    /**
     * Loads a table from the loader's container node, which is cast to ContainerHandler. The
     * border and merge passes read the grid from the container's children, so the Table is created
     * and attached first if the handler has none.
     */
    static void convertTable(ShapeLoader shapeLoader) {
        boolean z;
        ContainerHandler containerHandler = (ContainerHandler) shapeLoader.getNode();
        Record61444 shapeRecord = containerHandler.getShapeRecord();
        Table table = containerHandler.getTable();
        if (table == null) {
            Table createTable = containerHandler.getFactory().createTable();
            table = createTable;
            containerHandler.setTable(createTable);
        }
        // Shared shape properties come first; the grid passes below read the handler's row and
        // column counts and the table attached above.
        loadShapeProperties(shapeLoader);
        // Order matters: mergeSpannedCells copies right and bottom borders set by applyBorders
        // onto the merge root, and resetUndefinedFills runs last so that only sides still left
        // without a format get fill type 0.
        applyGridSizes(containerHandler);
        applyBorders(containerHandler);
        mergeSpannedCells(containerHandler);
        resetUndefinedFills(containerHandler);
        // Name, alternative text, hidden flag and text are read only when the shape record carries
        // a property list; row heights and the width fit below run either way.
        if (shapeRecord.getProperties() != null) {
            // Property 897 is decoded with the Unicode encoding into the alternative text; an
            // empty result leaves the alternative text unset.
            ByteArrayProperty byteArrayProperty = TypeUtils.tryCast(shapeRecord.getProperties().getProperty(897), ByteArrayProperty.class);
            if (byteArrayProperty != null) {
                char[] decode = Encoding.getUnicode().getChars(byteArrayProperty.getData());
                if (decode != null && decode.length > 0) {
                    // Drop a trailing null terminator
                    if (decode[decode.length - 1] == 0) {
                        table.setAlternativeText(StringHelper.fromCharRange(decode, 0, decode.length - 1));
                    } else {
                        table.setAlternativeText(StringHelper.fromChars(decode));
                    }
                }
            }
            // Property 896 is decoded the same way into the table name, again dropping one
            // trailing zero character, so "Grid\0" becomes "Grid".
            ByteArrayProperty byteArrayProperty2 = TypeUtils.tryCast(shapeRecord.getProperties().getProperty(896), ByteArrayProperty.class);
            if (byteArrayProperty2 != null) {
                char[] decode2 = Encoding.getUnicode().getChars(byteArrayProperty2.getData());
                if (decode2 != null && decode2.length > 0) {
                    if (decode2[decode2.length - 1] == 0) {
                        table.setName(StringHelper.fromCharRange(decode2, 0, decode2.length - 1));
                    } else {
                        table.setName(StringHelper.fromChars(decode2));
                    }
                }
            }
            // Only bit value 2 of flags entry 959 decides visibility: a value of 6 hides the
            // table, while a value of 5 leaves it shown. The 32-bit masks keep the test on the low
            // 32 bits of the long.
            AttributeEntry attributeEntry = TypeUtils.tryCast(shapeRecord.getProperties().getProperty(959), AttributeEntry.class);
            if (attributeEntry != null) {
                Table table2 = table;
                if ((((attributeEntry.getValue() & 4294967295L) & 2L) & 4294967295L) != 0L) {
                    z = true;
                } else {
                    z = false;
                }
                table2.setHidden(z);
            }
            // Text is loaded only inside this branch, so a record without properties yields a
            // table with no text read from it.
            TextBodyLoader.load(shapeLoader);
        }
        // Stored row sizes become minimal heights in table units, so a stored 240 gives 30.0. Only
        // the first min(rows, sizes) entries are used: extra sizes are ignored and extra rows keep
        // their height.
        PropertySet rowSizes = shapeRecord.getRowSizes();
        if (rowSizes != null) {
            int[] sizes = rowSizes.getSizes();
            int minInt = MathUtils.minInt(table.rows.size(), sizes.length);
            for (int i = 0; i < minInt; i++) {
                table.rows.get(i).setMinimalHeight(((double) sizes[i]) / 8.0d);
            }
        }
        // Frame width in table units; a frame 800 wide gives 100. Each column keeps its share of
        // the total width, so with a table 200 wide a 50-wide column becomes 50 / 200 * 100 = 25.
        // A table no wider than the frame is left as it is.
        float width = ((float) containerHandler.getFrameRect().getWidth()) / 8.0f;
        float width2 = table.getWidth();
        // Shrink the columns proportionally when the table is wider than its frame
        if (width < width2) {
            for (int i2 = 0; i2 < table.columns.size(); i2++) {
                double width3 = table.columns.getColumnAt(i2).getWidth() / ((double) width2);
                table.columns.getColumnAt(i2).setWidth(width3 * ((double) width));
            }
        }
        // Layout is recomputed last so that the minimal heights and scaled widths take effect.
        table.updateLayout();
    }

    /**
     * Copies the container's row heights and column widths into the table divided by 8, so a row
     * 160 high becomes 20.0, and sets the layout bounds from the frame rectangle the same way.
     */
    private static void applyGridSizes(ContainerHandler containerHandler) {
        Table table = containerHandler.getTable();
        double[] dArr = new double[containerHandler.getRowCount()];
        double[] dArr2 = new double[containerHandler.getColumnCount()];
        for (int i = 0; i < containerHandler.getRowCount(); i++) {
            dArr[i] = containerHandler.getRowHeight(i) / 8.0d;
        }
        for (int i2 = 0; i2 < containerHandler.getColumnCount(); i2++) {
            dArr2[i2] = containerHandler.getColumnWidth(i2) / 8.0d;
        }
        table.setTrackSizes(dArr, dArr2);
        IntRectangle frameRect = containerHandler.getFrameRect().copy();
        table.getLayoutBounds().setBounds(((double) frameRect.getX()) / 8.0d, ((double) frameRect.getY()) / 8.0d, ((double) frameRect.getWidth()) / 8.0d, ((double) frameRect.getHeight()) / 8.0d);
    }

    /**
     * Turns each line-shape child (a PictureHandler) into cell borders. The child's bounds are
     * mapped through locate to a grid rectangle whose x, y, width and height are used as column
     * and row positions and counts. Its line format, read once per child, is copied to every cell
     * side the line touches. Children of other types are skipped.
     */
    private static void applyBorders(ContainerHandler containerHandler) {
        Table table = containerHandler.getTable();
        int size = table.getRows().size();
        int size2 = table.getColumns().size();
        IntRectangle intRectangle = new IntRectangle();
        IntRectangle intRectangle2 = new IntRectangle();
        Iterator iterator = containerHandler.getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                PictureHandler handler = TypeUtils.tryCast(((ShapeLoader) iterator.next()).getNode(), PictureHandler.class);
                if (handler == null) {
                    continue;
                }
                ShapeNode shapeNode = handler.getShapeNode();
                handler.getBounds().copyTo(intRectangle);
                containerHandler.locate(intRectangle.copy()).copyTo(intRectangle2);
                int x = intRectangle2.getX();
                int y = intRectangle2.getY();
                int width = intRectangle2.getWidth();
                int height = intRectangle2.getHeight();
                LineFormat2 lineFormat2 = new LineFormat2(table);
                LineFormatPptConverter.readLineFormat(lineFormat2, (byte) 2, false, handler);
                // Direction 1 is a horizontal line, 2 a vertical line and 3 a diagonal; any other
                // value throws InvalidDirectionException and ends the whole load.
                switch (handler.getDirection()) {
                    // A horizontal line at row boundary y sets the bottom border of the cell above
                    // and the top border of the cell below, for each column it spans. With x = 1,
                    // y = 2 and width = 2 it formats the bottoms of cells (1,1) and (2,1) and the
                    // tops of (1,2) and (2,2). At y = 0 or y = row count only one side exists.
                    case 1:
                        for (; width > 0; width--) {
                            if (y > 0) {
                                ((LineFormat2) table.getCell(x, y - 1).getBottomBorder()).copyFormatFrom((ArrowLineFormat) lineFormat2);
                            }
                            if (y < size) {
                                ((LineFormat2) table.getCell(x, y).getTopBorder()).copyFormatFrom((ArrowLineFormat) lineFormat2);
                            }
                            x++;
                        }
                        continue;
                    // A vertical line at column boundary x does the same down its height, setting
                    // the right border of the left neighbour and the left border of the cell at x,
                    // and skipping whichever side falls outside the grid.
                    case 2:
                        for (; height > 0; height--) {
                            if (x > 0) {
                                ((LineFormat2) table.getCell(x - 1, y).getRightBorder()).copyFormatFrom((ArrowLineFormat) lineFormat2);
                            }
                            if (x < size2) {
                                ((LineFormat2) table.getCell(x, y).getLeftBorder()).copyFormatFrom((ArrowLineFormat) lineFormat2);
                            }
                            y++;
                        }
                        continue;
                    case 3: {
                        // A mirrored diagonal runs from the last column back to the first
                        boolean reversed = shapeNode.getTransform().isFlipHorizontal() != shapeNode.getTransform().isFlipVertical();
                        // A normal diagonal walks down and to the right, setting diagonal-down
                        // borders. A reversed one starts at the last spanned column and steps left
                        // while setting diagonal-up borders: with x = 0 and width 3 it visits
                        // (2,y), (1,y+1) and (0,y+2).
                        int step = 1;
                        if (reversed) {
                            step = -1;
                            x += width - 1;
                        }
                        for (; width > 0; width--) {
                            if (reversed) {
                                ((LineFormat2) table.getCell(x, y).getDiagonalUpBorder()).copyFormatFrom((ArrowLineFormat) lineFormat2);
                            } else {
                                ((LineFormat2) table.getCell(x, y).getDiagonalDownBorder()).copyFormatFrom((ArrowLineFormat) lineFormat2);
                            }
                            x += step;
                            y++;
                        }
                        continue;
                    }
                    default:
                        throw new InvalidDirectionException("Unknown direction of table border!");
                }
            }
        } finally {
            // The iterator is disposed whether the loop ends normally or through the exception
            // above.
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * For every cell in the container's grid, each of the four sides whose format was never
     * defined gets fill type 0, so sides that no border line reached are all marked the same way.
     */
    private static void resetUndefinedFills(ContainerHandler containerHandler) {
        Table table = containerHandler.getTable();
        for (int i = 0; i < containerHandler.getRowCount(); i++) {
            for (int i2 = 0; i2 < containerHandler.getColumnCount(); i2++) {
                TableCell cell = (TableCell) table.getCell(i, i2);
                if (cell.getLeftBorder().isFormatNotDefined()) {
                    cell.getLeftBorder().getFill().setFillType((byte) 0);
                }
                if (cell.getTopBorder().isFormatNotDefined()) {
                    cell.getTopBorder().getFill().setFillType((byte) 0);
                }
                if (cell.getRightBorder().isFormatNotDefined()) {
                    cell.getRightBorder().getFill().setFillType((byte) 0);
                }
                if (cell.getBottomBorder().isFormatNotDefined()) {
                    cell.getBottomBorder().getFill().setFillType((byte) 0);
                }
            }
        }
    }

    /**
     * Binds each text-shape child (a TextHandler) to the cell at the top-left of its located grid
     * span and loads that cell's background fill from the child. The span's width and height
     * become the cell's column and row span, and applyMerge(false) then merges the covered cells.
     * Children of other types are skipped.
     */
    private static void mergeSpannedCells(ContainerHandler containerHandler) {
        Table table = containerHandler.getTable();
        Iterator iterator = containerHandler.getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                TextHandler handler = TypeUtils.tryCast(((ShapeLoader) iterator.next()).getNode(), TextHandler.class);
                if (handler == null) {
                    continue;
                }
                ShapeNode shapeNode = handler.getShapeNode();
                ShapeContext3 shapeContext = handler.getShapeContext();
                IntRectangle span = containerHandler.locate(handler.getBounds().copy().copy()).copy();
                TableCell cell = (TableCell) table.getCell(span.getX(), span.getY());
                handler.bindCell(cell);
                FillPropertiesMapper.loadFill((DocumentHost) cell.getBackground(), handler);
                LockInfo lockInfo = shapeNode.getLockInfo();
                // Text properties, the text frame and the margins from its box format are applied
                // only when the child shape has lock info whose flags report it as locked.
                if (lockInfo != null && lockInfo.getFlags().isLocked()) {
                    ParagraphConverter.applyTextProperties(shapeContext);
                    ((TextFrameModel) cell.getCellTextFrame()).applyFrame(shapeContext.getTextFrame());
                    applyStyleMargins(cell);
                }
                // The outer right and bottom edges of a merged cell belong to the far cells of the
                // span, so their borders are copied onto the root. For a span at x = 1 of width 3,
                // the right border comes from column 3 of the top row; for height 2, the bottom
                // border comes from row y + 1 of the left column.
                cell.colSpan = span.getWidth();
                cell.rowSpan = span.getHeight();
                if (span.getWidth() > 1) {
                    ((LineFormat2) cell.getRightBorder()).copyFormatFrom((ArrowLineFormat) (LineFormat2) table.getCell(span.getX() + span.getWidth() - 1, span.getY()).getRightBorder());
                }
                if (span.getHeight() > 1) {
                    ((LineFormat2) cell.getBottomBorder()).copyFormatFrom((ArrowLineFormat) (LineFormat2) table.getCell(span.getX(), span.getY() + span.getHeight() - 1).getBottomBorder());
                }
                cell.applyMerge(false);
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Copies the text frame's box-format margins into the cell, skipping any that are NaN so the
     * cell keeps its own value. An anchoring or vertical type of -1 becomes 0, and centring is on
     * only when the stored value is exactly 1.
     */
    static void applyStyleMargins(TableCell tableCell) {
        BoxFormat boxFormat = tableCell.getCellTextFrame().getBoxFormat();
        if (!NumericHelper.isNaN(boxFormat.getMarginLeft())) {
            tableCell.setMarginLeft(boxFormat.getMarginLeft());
        }
        if (!NumericHelper.isNaN(boxFormat.getMarginTop())) {
            tableCell.setMarginTop(boxFormat.getMarginTop());
        }
        if (!NumericHelper.isNaN(boxFormat.getMarginRight())) {
            tableCell.setMarginRight(boxFormat.getMarginRight());
        }
        if (!NumericHelper.isNaN(boxFormat.getMarginBottom())) {
            tableCell.setMarginBottom(boxFormat.getMarginBottom());
        }
        tableCell.setTextAnchorType(boxFormat.getAnchoringType() == -1 ? (byte) 0 : boxFormat.getAnchoringType());
        tableCell.setAnchorCenter(boxFormat.getCenterText() == 1);
        tableCell.setTextVerticalType(boxFormat.getTextVerticalType() == -1 ? (byte) 0 : boxFormat.getTextVerticalType());
    }

    /**
     * Writes the table given as the context's parent into a new shape tree under the context. The
     * tree is a group rectangle plus one shape per cell and per border run. The parent is expected
     * to be a Table.
     */
    static void buildTableFromShape(ShapeConversionContext paragraphOptions) {
        BuildContext createBuildContext = paragraphOptions.getContext().getBuildContext();
        Record61444 shapeRecord = paragraphOptions.getContext().getShapeRecord();
        Table table2 = TypeUtils.tryCast(paragraphOptions.getParent(), Table.class);
        ShapeTreeTransform shapeTreeTransform = new ShapeTreeTransform(null, shapeRecord, paragraphOptions.getContext());
        Record61444 shapeRecord2 = shapeTreeTransform.getShapeRecord();
        ShapeNode shapeNode = new ShapeNode();
        shapeRecord2.getChildren().addItem(shapeNode);
        // Coordinates are stored scaled by 8
        int x = TypeUtils.toInt(MathUtils.roundToEven(table2.getX() * 8.0), 14);
        int y = TypeUtils.toInt(MathUtils.roundToEven(table2.getY() * 8.0), 14);
        int width = TypeUtils.toInt(MathUtils.roundToEven(table2.getWidth() * 8.0), 14);
        int height = TypeUtils.toInt(MathUtils.roundToEven(table2.getHeight() * 8.0), 14);
        shapeNode.getChildren().addItem(new ShapeRectangle(x, y, width, height));
        ShapeTransform shapeTransform = new ShapeTransform();
        shapeNode.getChildren().addItem(shapeTransform);
        shapeTransform.setTransform(createBuildContext.createFormat(true));
        shapeTransform.setVisible(true);
        shapeTransform.setLocked(false);
        // Flip flags on the bounds are compared with 1, so any other value writes no flip.
        shapeTransform.setFlipH(table2.getBounds().getFlipH() == 1);
        shapeTransform.setFlipV(table2.getBounds().getFlipV() == 1);
        shapeTransform.setEnabled(true);
        createBuildContext.getProps().getItems().set_Item(table2.getPropertyKey(), shapeTransform.getTransformValue());
        // The style's existing model context and property set are reused and extended when
        // present; otherwise fresh ones are attached. Either one is removed again below if it ends
        // up empty.
        ModelContext modelContext = table2.getStyle().getModelContext();
        if (modelContext == null) {
            modelContext = new ModelContext();
        }
        shapeNode.getChildren().addItem(modelContext);
        PropertySet propertySet = table2.getStyle().getPropertySet();
        if (propertySet == null) {
            propertySet = new PropertySet();
        }
        shapeNode.getChildren().addItem(propertySet);
        // Table text is read into the model context before the flags, rotation and name are added.
        ShapeTextReader.read(table2.getTextSource(), modelContext);
        // Flags entry 959 is fetched or created, then overwritten so that only flag A and the
        // hidden state in flag D can be set.
        GeometryFlags geometryFlags = (GeometryFlags) modelContext.getPropertyList().getProperty(959);
        if (geometryFlags == null) {
            geometryFlags = new GeometryFlags();
            modelContext.getPropertyList().add(geometryFlags);
        }
        geometryFlags.setFlagA(true);
        geometryFlags.setFlagD(table2.getHidden());
        geometryFlags.setFlagE(false);
        geometryFlags.setFlagB(false);
        geometryFlags.setFlagC(false);
        // Rotation is written only when it is not NaN. It is reduced modulo 360 and shifted into
        // the upper 16 bits of entry 4, so a rotation of 450 gives 90, stored as 90 << 16 =
        // 5898240.
        if (!FloatExtensions.isNaN(table2.getLayoutBounds().getRotation())) {
            AttributeEntry rotationEntry = new AttributeEntry(4,
                    ((TypeUtils.toUInt32(Float.valueOf(table2.getLayoutBounds().getRotation()), 13) & 4294967295L) % 360L & 4294967295L) << 16 & 4294967295L);
            modelContext.getPropertyList().put(rotationEntry);
        }
        // The name goes to property 896, the same id convertTable decodes the name from.
        ByteArrayProperty nameProperty = new ByteArrayProperty(896, table2.getName());
        modelContext.getPropertyList().put(nameProperty);
        modelContext.getPropertyList().put(new AttributeEntry(127, 16777472L));
        if (modelContext.getPropertyList().size() == 0) {
            shapeNode.getChildren().removeItem(modelContext);
        }
        // Entry 927 is forced to true. Entry 928 then receives one item per row holding its
        // minimal height times 8, rounded to even, so a minimal height of 30 writes 240.
        BooleanProperty booleanProperty = (BooleanProperty) propertySet.getPropertyList().getProperty(927);
        if (booleanProperty == null) {
            booleanProperty = new BooleanProperty();
            propertySet.getPropertyList().add(booleanProperty);
        }
        booleanProperty.setValue(true);
        ArrayProperty arrayProperty = new ArrayProperty(928, table2.getRows().size() & 65535, 4);
        propertySet.getPropertyList().put(arrayProperty);
        for (int i = 0; i < table2.getRows().size(); i++) {
            arrayProperty.setItem(i, TypeUtils.clampBitsUnsigned(MathUtils.roundToEven(table2.getRows().get(i).getMinimalHeight() * 8.0), 14));
        }
        // Entry 937 is always removed, and the set is dropped from the node if nothing else
        // remains.
        propertySet.getPropertyList().remove(937);
        if (propertySet.getPropertyList().size() == 0) {
            shapeNode.getChildren().removeItem(propertySet);
        }
        // The bounds record repeats the same scaled position and size written in the group
        // rectangle above.
        ShapeBounds shapeBounds = new ShapeBounds();
        shapeNode.getChildren().addItem(shapeBounds);
        int boundsX = TypeUtils.toInt(MathUtils.roundToEven(table2.getX() * 8.0), 14);
        int boundsY = TypeUtils.toInt(MathUtils.roundToEven(table2.getY() * 8.0), 14);
        int boundsWidth = TypeUtils.toInt(MathUtils.roundToEven(table2.getWidth() * 8.0), 14);
        int boundsHeight = TypeUtils.toInt(MathUtils.roundToEven(table2.getHeight() * 8.0), 14);
        shapeBounds.setX(boundsX);
        shapeBounds.setY(boundsY);
        shapeBounds.setHeight(boundsHeight);
        shapeBounds.setWidth(boundsWidth);
        // Cells and borders are written only when the table has at least one row and one column.
        // The layout is refreshed first so that row heights and column widths are current.
        if (table2.getRows().size() >= 1 && table2.getColumns().size() >= 1) {
            table2.updateLayout();
            int size = table2.getColumns().size();
            int size2 = table2.getRows().size();
            // Edge arrays hold the scaled position of every grid line, one more than the track
            // count. With x = 10 and column widths 20 and 30, the running sums 10, 30 and 60 give
            // edges 80, 240 and 480. Summing in table units and rounding each edge, rather than
            // rounding each width, keeps neighbouring cells on a shared edge.
            int[] columnEdges = new int[size + 1];
            int[] rowEdges = new int[size2 + 1];
            double x3 = table2.getX();
            columnEdges[0] = TypeUtils.toInt(MathUtils.roundToEven(x3 * 8.0), 14);
            for (int i = 0; i < size; i++) {
                x3 += table2.columns.getColumn(i).getWidth();
                columnEdges[i + 1] = TypeUtils.toInt(MathUtils.roundToEven(x3 * 8.0), 14);
            }
            double y3 = table2.getY();
            rowEdges[0] = TypeUtils.toInt(MathUtils.roundToEven(y3 * 8.0), 14);
            for (int i = 0; i < size2; i++) {
                y3 += table2.rows.getRow(i).getHeight();
                rowEdges[i + 1] = TypeUtils.toInt(MathUtils.roundToEven(y3 * 8.0), 14);
            }
            // One shape per cell, plus its diagonal borders
            for (int rowIndex = 0; rowIndex < table2.getRows().size(); rowIndex++) {
                TableRow row = table2.rows.getRow(rowIndex);
                int columnIndex = 0;
                // Cells covered by a merge are not written themselves; the walk jumps ahead by the
                // merge root's column span. A root cell's rectangle runs across its colSpan
                // columns and rowSpan rows of edges.
                while (columnIndex < size) {
                    TableCell cell = row.getCell(columnIndex);
                    if (cell.hasMergeRoot()) {
                        columnIndex += cell.getMergeRoot().getColSpan();
                        continue;
                    }
                    IntRectangle intRectangle = new IntRectangle(columnEdges[columnIndex], rowEdges[rowIndex],
                            columnEdges[columnIndex + cell.getColSpan()] - columnEdges[columnIndex],
                            rowEdges[rowIndex + cell.getRowSpan()] - rowEdges[rowIndex]);
                    ShapeConversionContext cellOptions = new ShapeConversionContext(cell, shapeTreeTransform);
                    convertCell(intRectangle.copy(), cellOptions);
                    if (!cell.getDiagonalDownBorder().isFormatNotDefined()) {
                        createBorderElement(cell.getDiagonalDownBorder(), intRectangle.copy(), shapeTreeTransform);
                    }
                    // An up diagonal is written as the same line shape over the cell rectangle,
                    // flipped vertically.
                    if (!cell.getDiagonalUpBorder().isFormatNotDefined()) {
                        createBorderElement(cell.getDiagonalUpBorder(), intRectangle.copy(), shapeTreeTransform).getTransform().setFlipV(true);
                    }
                    columnIndex += cell.getColSpan();
                }
            }
            // Vertical border lines: consecutive equal segments are merged into one shape
            int start = 0;
            for (int columnIndex = 0; columnIndex <= size; columnIndex++) {
                ArrowLineFormat current = null;
                // Walking down one grid line, the border between the left and right cell is
                // resolved for each row. When it differs from the current run's format, the
                // finished run is emitted as a zero-width rectangle from start to this row's edge,
                // unless it has no defined format. Rows with formats A, A, B give one line over
                // rows 0 to 1 and another over row 2.
                for (int rowIndex = 0; rowIndex < size2; rowIndex++) {
                    TableRow row = table2.rows.getRow(rowIndex);
                    TableCell leftCell = null;
                    TableCell rightCell = null;
                    if (columnIndex > 0) {
                        leftCell = row.getCell(columnIndex - 1);
                    }
                    if (columnIndex < size) {
                        rightCell = row.getCell(columnIndex);
                    }
                    ArrowLineFormat resolveBorder = Table.resolveBorder(leftCell, rightCell, true);
                    // A null border ends a non-null run, and two nulls in a row count as no
                    // change.
                    if (resolveBorder != null ? !resolveBorder.isEqualTo(current) : current != null) {
                        if (current != null && !current.isFormatNotDefined()) {
                            createBorderElement(current, new IntRectangle(columnEdges[columnIndex], start, 0, rowEdges[rowIndex] - start), shapeTreeTransform);
                        }
                        current = resolveBorder;
                        start = rowEdges[rowIndex];
                    }
                }
                // The last run on this line extends to the bottom edge of the table.
                if (current != null && !current.isFormatNotDefined()) {
                    createBorderElement(current, new IntRectangle(columnEdges[columnIndex], start, 0, rowEdges[size2] - start), shapeTreeTransform);
                }
            }
            // Horizontal border lines
            for (int rowIndex = 0; rowIndex <= size2; rowIndex++) {
                ArrowLineFormat current = null;
                TableRow tableRow = null;
                if (rowIndex > 0) {
                    tableRow = table2.rows.getRow(rowIndex - 1);
                }
                TableRow tableRow2 = null;
                if (rowIndex < size2) {
                    tableRow2 = table2.rows.getRow(rowIndex);
                }
                for (int columnIndex = 0; columnIndex < size; columnIndex++) {
                    TableCell upperCell = null;
                    if (tableRow != null) {
                        upperCell = tableRow.getCell(columnIndex);
                    }
                    TableCell lowerCell = null;
                    if (tableRow2 != null) {
                        lowerCell = tableRow2.getCell(columnIndex);
                    }
                    ArrowLineFormat resolveBorder2 = Table.resolveBorder(upperCell, lowerCell, false);
                    if (resolveBorder2 != null ? !resolveBorder2.isEqualTo(current) : current != null) {
                        if (current != null && !current.isFormatNotDefined()) {
                            createBorderElement(current, new IntRectangle(start, rowEdges[rowIndex], columnEdges[columnIndex] - start, 0), shapeTreeTransform);
                        }
                        current = resolveBorder2;
                        start = columnEdges[columnIndex];
                    }
                }
                if (current != null && !current.isFormatNotDefined()) {
                    createBorderElement(current, new IntRectangle(start, rowEdges[rowIndex], columnEdges[size] - start, 0), shapeTreeTransform);
                }
            }
        }
    }

    /**
     * Writes one cell as a shape under the context's node: a transform, a model context with
     * control and geometry flags, the fill, body properties, an anchor rectangle in scaled units
     * and the text body. It then completes the context.
     */
    private static void convertCell(IntRectangle intRectangle, ShapeConversionContext paragraphOptions) {
        TableCell cell = paragraphOptions.getCell();
        BuildContext createBuildContext = paragraphOptions.getContext().getBuildContext();
        ShapeNode shapeNode = paragraphOptions.getShapeNode();
        ShapeTransform shapeTransform = new ShapeTransform();
        shapeNode.getChildren().addItem(shapeTransform);
        shapeTransform.setTransform(createBuildContext.createFormat(true));
        shapeTransform.setFlag2(true);
        shapeTransform.setEnabled(true);
        shapeTransform.setFlag3(true);
        shapeTransform.setStyle(1);
        ModelContext modelContext = new ModelContext();
        PropertySet propertySet = new PropertySet();
        ControlFlags controlFlags = new ControlFlags();
        modelContext.getPropertyList().add(controlFlags);
        controlFlags.setFlag(true);
        GeometryFlags geometryFlags = (GeometryFlags) modelContext.getPropertyList().getProperty(959);
        if (geometryFlags == null) {
            geometryFlags = new GeometryFlags();
            modelContext.getPropertyList().add(geometryFlags);
        }
        geometryFlags.setFlagA(true);
        geometryFlags.setFlagD(false);
        geometryFlags.setFlagE(false);
        geometryFlags.setFlagB(false);
        geometryFlags.setFlagC(false);
        FillPropertiesMapper.writeFill(cell.getFillSource().getFillValue(), modelContext, propertySet, false, createBuildContext.getProps());
        // Margins and anchoring are copied into the box format before body properties are written
        // from it, so the cell's own values are the ones saved.
        saveCellMargins(cell);
        ParagraphConverter.writeBodyProperties(cell.getCellTextFrame().getBoxFormat(), modelContext, paragraphOptions);
        if (modelContext.getPropertyList().size() > 0) {
            shapeNode.getChildren().addItem(modelContext);
        }
        propertySet.getPropertyList().remove(937);
        ShapeAnchor shapeAnchor = new ShapeAnchor();
        shapeNode.getChildren().addItem(shapeAnchor);
        shapeAnchor.setRect(intRectangle.copy());
        writeTextBody(cell.getCellTextFrame(), null, 7, paragraphOptions);
        paragraphOptions.complete();
    }

    /**
     * Reverse of applyStyleMargins: NaN margins leave the box format unchanged, a type of 0 is
     * written as -1, and centring writes 1 or -1 rather than 0.
     */
    static void saveCellMargins(TableCell tableCell) {
        BoxFormat boxFormat = tableCell.getCellTextFrame().getBoxFormat();
        if (!NumericHelper.isNaN(tableCell.getMarginLeft())) {
            boxFormat.setMarginLeft(tableCell.getMarginLeft());
        }
        if (!NumericHelper.isNaN(tableCell.getMarginTop())) {
            boxFormat.setMarginTop(tableCell.getMarginTop());
        }
        if (!NumericHelper.isNaN(tableCell.getMarginRight())) {
            boxFormat.setMarginRight(tableCell.getMarginRight());
        }
        if (!NumericHelper.isNaN(tableCell.getMarginBottom())) {
            boxFormat.setMarginBottom(tableCell.getMarginBottom());
        }
        boxFormat.setAnchoringType(tableCell.getTextAnchorType() == 0 ? (byte) -1 : tableCell.getTextAnchorType());
        boxFormat.setCenterText(tableCell.getAnchorCenter() ? (byte) 1 : (byte) -1);
        boxFormat.setTextVerticalType(tableCell.getTextVerticalType() == 0 ? (byte) -1 : tableCell.getTextVerticalType());
    }

    /**
     * Appends a line shape to the group record for one border run or diagonal, with its line
     * format written by LineFormatPptConverter and the rectangle as its anchor. A zero width or
     * height makes a vertical or horizontal line. The node is returned so a caller can flip it, as
     * is done for up diagonals.
     */
    private static ShapeNode createBorderElement(ArrowLineFormat lineFormat, IntRectangle intRectangle, ShapeTreeTransform shapeTreeTransform) {
        ShapeNode shapeNode = new ShapeNode();
        shapeTreeTransform.getShapeRecord().getChildren().addItem(shapeNode);
        shapeNode.setFlag(true);
        ShapeTransform transform = shapeNode.getTransform();
        transform.setTransform(shapeTreeTransform.getBuildContext().createFormat(true));
        transform.setFlag2(true);
        transform.setEnabled(true);
        transform.setFlag3(true);
        transform.setStyle(20);
        ModelContext modelContext = new ModelContext();
        shapeNode.getChildren().addItem(modelContext);
        PropertySet propertySet = new PropertySet();
        shapeNode.getChildren().addItem(propertySet);
        ControlFlags controlFlags = new ControlFlags();
        modelContext.getPropertyList().add(controlFlags);
        controlFlags.setFlag(true);
        GeometryFlags geometryFlags = (GeometryFlags) modelContext.getPropertyList().getProperty(959);
        if (geometryFlags == null) {
            geometryFlags = new GeometryFlags();
            modelContext.getPropertyList().add(geometryFlags);
        }
        geometryFlags.setFlagA(true);
        geometryFlags.setFlagD(false);
        geometryFlags.setFlagE(false);
        geometryFlags.setFlagB(false);
        geometryFlags.setFlagC(false);
        LineFormatPptConverter.writeLineFormat(lineFormat, shapeNode, (byte) 2, shapeTreeTransform.getBuildContext().getProps());
        new AttributeEntry(191, 393216L);
        new AttributeEntry(383, 65536L);
        new AttributeEntry(447, 1048576L);
        // An empty model context or property set is detached so the node holds only parts with
        // content; entry 937 is cleared before the property set is checked.
        if (modelContext.getPropertyList().size() == 0) {
            shapeNode.getChildren().removeItem(modelContext);
        }
        propertySet.getPropertyList().remove(937);
        if (propertySet.getPropertyList().size() == 0) {
            shapeNode.getChildren().removeItem(propertySet);
        }
        ShapeAnchor shapeAnchor = new ShapeAnchor();
        shapeNode.getChildren().addItem(shapeAnchor);
        shapeAnchor.setRect(intRectangle.copy());
        return shapeNode;
    }
}
