package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.path.CharacterFormat;
import com.belvovio.watermark.internal.c.a.s.internal.path.MetafileRecord;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record61444;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record61451;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record61457;

/**
 * A shape (or a table cell) as the binary writer converts it into a level of the slide's shape
 * tree: the shape container it is written into (MS-ODRAW 2.2.14, OfficeArtSpContainer) with the
 * property tables and client data of its records, which joins the level's group container once the
 * shape is written.
 */
class ShapeConversionContext {
    private final DrawingObject shape;
    private final TableCell cell;
    private final ShapeTreeTransform transform;
    private final Record61444 container = new Record61444();

    /**
     * A shape of the level.
     */
    ShapeConversionContext(DrawingObject shape, ShapeTreeTransform transform) {
        this.shape = shape;
        this.cell = null;
        this.transform = transform;
    }

    /**
     * A cell of a table of the level.
     */
    ShapeConversionContext(TableCell cell, ShapeTreeTransform transform) {
        this.shape = null;
        this.cell = cell;
        this.transform = transform;
    }

    /** The level of the shape tree the shape is written into. */
    final ShapeTreeTransform getTransform() {
        return transform;
    }

    /** The level of the shape tree the cell is written into (= {@link #getTransform()}). */
    final ShapeTreeTransform getContext() {
        return transform;
    }

    /** The shape converted; null for a table cell. */
    final DrawingObject getShape() {
        return shape;
    }

    /** The shape converted (= {@link #getShape()}), as the table writer reads its table. */
    final DrawingObject getParent() {
        return shape;
    }

    /** The table cell converted; null for a shape. */
    final TableCell getCell() {
        return cell;
    }

    /** The shape's container. */
    final Record61444 getContainer() {
        return container;
    }

    /**
     * The shape's property table (OfficeArtFOPT), made after the shape records when the container
     * has none yet.
     */
    final Record61451 getOptions() {
        container.getProperties();
        return (Record61451) container.findChild(61451);
    }

    /**
     * The shape's secondary property table (OfficeArtSecondaryFOPT), made right after the property
     * table when the container has none yet, as MS-ODRAW orders them.
     */
    final CharacterFormat getSecondaryOptions() {
        MetafileRecord child = container.findChild(61729);
        if (child instanceof CharacterFormat) {
            return (CharacterFormat) child;
        }
        CharacterFormat options = new CharacterFormat();
        int position = container.getChildRecords().indexOf(getOptions()) + 1;
        container.getChildRecords().insertItem(position, options);
        return options;
    }

    /**
     * The shape's client data (OfficeArtClientData), appended when the container has none yet.
     */
    final Record61457 getClientData() {
        Record61457 clientData = container.getClientData();
        if (clientData == null) {
            clientData = new Record61457();
            container.addChild(clientData);
        }
        return clientData;
    }

    /**
     * Adds the written shape to the group container of its level.
     */
    final void complete() {
        transform.getContainer().getChildren().addItem(container);
    }
}
