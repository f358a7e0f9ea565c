package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.path.CharacterFormat;
import com.belvovio.watermark.internal.c.a.s.internal.path.MetafileRecord;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record61444;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record61451;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record61457;
import com.belvovio.watermark.internal.c.a.s.internal.path.FormatType23;
import com.belvovio.watermark.internal.c.a.s.internal.path.Paragraph;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record4001;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record61453;
import com.belvovio.watermark.internal.c.a.s.internal.path.StateRecord;
import com.belvovio.watermark.internal.c.a.s.internal.path.TextMasterStyleAtom;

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
     * Writes the shape's text into its client textbox (OfficeArtClientTextbox, MS-ODRAW) as the
     * MS-PPT text records: the TextHeaderAtom with the text type given, the text as a
     * TextCharsAtom (UTF-16LE, the paragraphs separated by carriage returns) and a
     * StyleTextPropAtom with a paragraph run for each paragraph and one character run, each
     * covering its text and the paragraph mark, with no properties of their own: the text takes
     * its formatting from the master text style (the style given, which needs no record here).
     */
    final void writeText(TextFrame text, TextMasterStyleAtom style, int textType) {
        if (text == null) {
            return;
        }
        String value = text.getText() == null ? "" : text.getText();
        MetafileRecord found = container.findChild(61453);
        Record61453 textbox;
        if (found instanceof Record61453) {
            textbox = (Record61453) found;
            if (textbox.findChild(3999) != null) {
                // The shape's text is written once; a textbox that holds a header has it.
                return;
            }
        } else {
            textbox = new Record61453();
            container.addChild(textbox);
        }
        Paragraph owner = new Paragraph();
        StateRecord header = new StateRecord(owner);
        header.setValue(textType);
        FormatType23 chars = new FormatType23(owner);
        chars.setData(value.getBytes(java.nio.charset.StandardCharsets.UTF_16LE));
        Record4001 runs = new Record4001(owner);
        runs.setData(styleRuns(value));
        owner.attach(header);
        owner.attach(chars);
        owner.attach(runs);
        textbox.getChildren().addItem(header);
        textbox.getChildren().addItem(chars);
        textbox.getChildren().addItem(runs);
    }

    /**
     * The StyleTextPropAtom body: for each paragraph its count (4 bytes: its characters and the
     * paragraph mark), indent level (2) and empty mask (4); then one character run over the text
     * and the last mark, with its count (4) and empty mask (4).
     */
    private static byte[] styleRuns(String text) {
        String[] paragraphs = text.split("\r", -1);
        java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
        for (String paragraph : paragraphs) {
            writeInt(body, paragraph.length() + 1);
            body.write(0);
            body.write(0);
            writeInt(body, 0);
        }
        writeInt(body, text.length() + 1);
        writeInt(body, 0);
        return body.toByteArray();
    }

    private static void writeInt(java.io.ByteArrayOutputStream out, int value) {
        out.write(value);
        out.write(value >> 8);
        out.write(value >> 16);
        out.write(value >> 24);
    }

    /**
     * Adds the written shape to the group container of its level.
     */
    final void complete() {
        transform.getContainer().getChildren().addItem(container);
    }
}
