/*
 * Turns a shape's ShapeSheet into children of a VSDX Shape through an XMLStreamWriter, in a fixed
 * order: mapped cells, extra cells and Trigger elements, Geometry sections, row sections, the
 * other extra elements, Text, Data1 to Data3 and ForeignData. write drives the pass, writeRows and
 * the Geometry loop build Section and Row elements, and every cell goes through writeCell. The
 * pictures list is shared state: each part a Rel points to is appended, and that Rel's id is rId
 * plus the list's size after the append, so ids keep counting across every call that shares the
 * list.
 */
package com.belvovio.watermark.internal.diagram.connector;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.stream.XMLStreamWriter;

import org.w3c.dom.Element;

/**
 * Writes the ShapeSheet of a shape into its VSDX Shape element (MS-VSDX Cell, Section, Row,
 * Text), as `ShapeSheetMapperVsdx` reads it: the set cells of its single-row sections (those of
 * the Shape Transform the page writer writes itself), the rows of its Geometry, Character,
 * Paragraph, Tabs, Connection, Scratch, User, Property, Hyperlink, Actions, Control,
 * FillGradient and LineGradient sections, its Triggers and sections of other kinds as read, its
 * text, its Data1 to Data3, and its foreign object's picture (a Rel to the part the page writer
 * makes of it: the picture is added to the part's pictures, its id rId and its place in them). A
 * cell is written with its value (V), unit (U), formula (F) and error (E); one that is not set is
 * left out, so the shape's master or style gives it.
 */
final class ShapeSheetWriterVsdx {
    /**
     * The nine names whose entries from shapeCells are not written here; the match is exact and
     * case-sensitive, so any other spelling is written as a normal cell.
     */
    private static final java.util.Set<String> TRANSFORM_CELLS = new java.util.HashSet<String>(java.util.Arrays.asList(
            "PinX", "PinY", "Width", "Height", "LocPinX", "LocPinY", "Angle", "FlipX", "FlipY"));

    private ShapeSheetWriterVsdx() {
    }

    /**
     * Writes only children and opens no element around them, so the writer must already be inside
     * an open Shape element; moving a loop moves where its elements appear.
     */
    static void write(XMLStreamWriter writer, Shape shape, java.util.List<RetainedPart> pictures) throws Exception {
        for (Map.Entry<String, Object> cell : ShapeSheetMapperVsdx.shapeCells(shape).entrySet()) {
            if (!TRANSFORM_CELLS.contains(cell.getKey())) {
                writeCell(writer, cell.getKey(), cell.getValue());
            }
        }
        // Extra cells kept for the shape itself are copied unchanged, after its mapped cells.
        for (Element other : shape.getOtherCells(shape)) {
            VsdxWriter.copy(writer, other);
        }
        // Only Trigger elements go out here, ahead of every Section; the second pass further down
        // copies just the non-Trigger ones, so each extra element is copied exactly once.
        for (Element other : shape.getOtherElements()) {
            if ("Trigger".equals(other.getLocalName())) {
                VsdxWriter.copy(writer, other);
            }
        }
        // Each Geom from aEu becomes one Geometry section, even one with no segments; its NoFill,
        // NoLine, NoShow and NoSnap cells come before its rows.
        for (Geom geom : shape.aEu()) {
            writer.writeStartElement("Section");
            writer.writeAttribute("N", "Geometry");
            writer.writeAttribute("IX", Integer.toString(geom.getIX()));
            // Only a Del value of 2 writes Del="1"; any other value writes no Del attribute.
            if (geom.getDel() == 2) {
                writer.writeAttribute("Del", "1");
            }
            writeCell(writer, "NoFill", geom.getNoFill());
            writeCell(writer, "NoLine", geom.getNoLine());
            writeCell(writer, "NoShow", geom.getNoShow());
            writeCell(writer, "NoSnap", geom.getNoSnap());
            for (GeomSegment segment : geom.getSegments()) {
                writer.writeStartElement("Row");
                // the row kinds are named as their MS-VSDX Row T values
                writer.writeAttribute("T", segment.getClass().getSimpleName());
                writer.writeAttribute("IX", Integer.toString(segment.getIX()));
                if (segment.getDel() == 2) {
                    writer.writeAttribute("Del", "1");
                }
                // Mapped segment cells come first, then any extra cells kept for that segment.
                writeCells(writer, ShapeSheetMapperVsdx.segmentCells(segment));
                for (Element other : shape.getOtherCells(segment)) {
                    VsdxWriter.copy(writer, other);
                }
                writer.writeEndElement();
            }
            writer.writeEndElement();
        }
        writeRows(writer, shape, "Character", shape.aEq());
        writeRows(writer, shape, "Paragraph", shape.aEr());
        // Tabs has its own loop because its cell names carry the stop's number: a Tab whose
        // getNumber is 3 writes Position3 and Alignment3. No section is written when aEv has no
        // rows.
        if (shape.aEv().getCount() > 0) {
            writer.writeStartElement("Section");
            writer.writeAttribute("N", "Tabs");
            for (TabCollection tabs : shape.aEv()) {
                writer.writeStartElement("Row");
                writer.writeAttribute("IX", Integer.toString(tabs.getIX()));
                for (Tab tab : tabs) {
                    writeCell(writer, "Position" + tab.getNumber(), tab.getPosition());
                    writeCell(writer, "Alignment" + tab.getNumber(), tab.getAlignment());
                }
                writer.writeEndElement();
            }
            writer.writeEndElement();
        }
        writeRows(writer, shape, "Connection", shape.getConnections());
        writeRows(writer, shape, "Scratch", shape.ayl());
        writeRows(writer, shape, "User", shape.ayo());
        writeRows(writer, shape, "Property", shape.ayp());
        writeRows(writer, shape, "Hyperlink", shape.ayq());
        writeRows(writer, shape, "Actions", shape.aCA());
        writeRows(writer, shape, "Control", shape.getControls());
        // The gradient rows come from aEd and aEc; as with every writeRows call, an empty one
        // writes no section.
        writeRows(writer, shape, "FillGradient", shape.aEd().ayX());
        writeRows(writer, shape, "LineGradient", shape.aEc().aAR());
        for (Element other : shape.getOtherElements()) {
            if (!"Trigger".equals(other.getLocalName())) {
                VsdxWriter.copy(writer, other);
            }
        }
        // Nothing at all is written for the text while aEb().c() is true.
        if (!shape.aEb().c()) {
            Element read = shape.aEb().getElement();
            // The element as read is reused only while its plain text still equals the current
            // text; once the text has changed its markers would no longer match it, so a bare Text
            // element is written and the markers are lost.
            if (read != null && ShapeSheetMapperVsdx.textOf(read).equals(shape.aEb().getText())) {
                // the text as read, with its cp, pp, tp and fld markers
                VsdxWriter.copy(writer, read);
            } else {
                writer.writeStartElement("Text");
                writer.writeCharacters(shape.aEb().getText());
                writer.writeEndElement();
            }
        }
        writeData(writer, "Data1", shape.getData1());
        writeData(writer, "Data2", shape.getData2());
        writeData(writer, "Data3", shape.getData3());
        ForeignData foreign = shape.ayt();
        byte[] picture = foreign.getImageData();
        Element read = foreign.getElement();
        // The read ForeignData is rebuilt only if it had a Rel child and either picture bytes or
        // related parts to point it at; otherwise picture bytes alone get a fresh ForeignData, and
        // with neither nothing is written.
        if (read != null && XmlPart.child(read, "Rel") != null && (picture != null || !foreign.getRelatedParts().isEmpty())) {
            writeForeignData(writer, foreign, read, pictures);
        } else if (picture != null) {
            // The part is appended before the Rel is written, so with two parts already in the
            // list this Rel gets rId3.
            pictures.add(pictureOf(picture));
            writer.writeStartElement("ForeignData");
            // When kindOf returns null both attributes are left out; CompressionType is also left
            // out when its entry is null.
            String[] kind = TextFormatWriter.kindOf(picture);
            if (kind != null) {
                writer.writeAttribute("ForeignType", kind[0]);
                if (kind[1] != null) {
                    writer.writeAttribute("CompressionType", kind[1]);
                }
            }
            writer.writeEmptyElement("Rel");
            writer.writeAttribute("r", VsdxWriter.REL_NS, "id", "rId" + pictures.size());
            // Closes ForeignData, since the empty Rel element needs no end call of its own.
            writer.writeEndElement();
        }
    }

    /**
     * Wraps raw bytes as a new image part, passing kindOf's fourth entry, or null when kindOf
     * returns null.
     */
    private static RetainedPart pictureOf(byte[] picture) {
        String[] kind = TextFormatWriter.kindOf(picture);
        return new RetainedPart(null, PackageReader.IMAGE, null, kind == null ? null : kind[3], picture);
    }

    /**
     * A ForeignData element as read, its attributes and children, each Rel leading anew to the part
     * it led to: the picture (where it is the one the value names), or the part read with it.
     */
    private static void writeForeignData(XMLStreamWriter writer, ForeignData foreign, Element read,
            java.util.List<RetainedPart> pictures) throws Exception {
        writer.writeStartElement("ForeignData");
        org.w3c.dom.NamedNodeMap attributes = read.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            // Only attributes with no namespace are copied; namespaced ones are dropped.
            if (attributes.item(i).getNamespaceURI() == null) {
                writer.writeAttribute(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
            }
        }
        // Children other than Rel are copied unchanged, in their order as read.
        for (Element child : XmlPart.children(read, null)) {
            if (!"Rel".equals(child.getLocalName())) {
                VsdxWriter.copy(writer, child);
                continue;
            }
            String id = child.getAttributeNS(XmlPart.RELATIONSHIPS_NS, "id");
            // The Rel whose id equals the foreign value gets a fresh picture part from the current
            // bytes; any other id is looked up among the parts read with the object.
            RetainedPart target = id.equals(foreign.getValue()) && foreign.getImageData() != null
                    ? pictureOf(foreign.getImageData()) : foreign.getRelatedParts().get(id);
            // A Rel whose target is not found is dropped, not written with an id that leads
            // nowhere; a kept one again takes its number from the list's size after the append.
            if (target != null) {
                pictures.add(target);
                writer.writeEmptyElement("Rel");
                writer.writeAttribute("r", VsdxWriter.REL_NS, "id", "rId" + pictures.size());
            }
        }
        writer.writeEndElement();
    }

    /**
     * Null and empty values both write nothing, so a Data element appears only when it holds at
     * least one character.
     */
    private static void writeData(XMLStreamWriter writer, String name, String value) throws Exception {
        if (value != null && !value.isEmpty()) {
            writer.writeStartElement(name);
            writer.writeCharacters(value);
            writer.writeEndElement();
        }
    }

    /**
     * The iterable is walked twice, once to test for a first row and once to write, so it must
     * yield the same rows again.
     */
    private static void writeRows(XMLStreamWriter writer, Shape shape, String section, Iterable<?> rows) throws Exception {
        if (!rows.iterator().hasNext()) {
            return;
        }
        writer.writeStartElement("Section");
        writer.writeAttribute("N", section);
        for (Object row : rows) {
            writer.writeStartElement("Row");
            // A row is keyed by its NameU when its type has one and it is non-empty, else by its
            // index; a Prop with an empty NameU writes IX from getIX.
            String name = row instanceof User ? ((User) row).getNameU()
                    : row instanceof Connection ? ((Connection) row).getNameU()
                    : row instanceof Prop ? ((Prop) row).getNameU()
                    : row instanceof Hyperlink ? ((Hyperlink) row).getNameU()
                    : row instanceof Act ? ((Act) row).getNameU()
                    : row instanceof Control ? ((Control) row).getNameU() : null;
            if (name != null && !name.isEmpty()) {
                writer.writeAttribute("N", name);
            } else {
                writer.writeAttribute("IX", Integer.toString(indexOf(row)));
            }
            writeCells(writer, ShapeSheetMapperVsdx.rowCells(row));
            for (Element other : shape.getOtherCells(row)) {
                VsdxWriter.copy(writer, other);
            }
            writer.writeEndElement();
        }
        writer.writeEndElement();
    }

    /**
     * Any type not listed here, User among them, yields 0.
     */
    private static int indexOf(Object row) {
        if (row instanceof Char) {
            return ((Char) row).getIX();
        }
        if (row instanceof Para) {
            return ((Para) row).getIX();
        }
        if (row instanceof Connection) {
            return ((Connection) row).getIX();
        }
        if (row instanceof Scratch) {
            return ((Scratch) row).getIX();
        }
        if (row instanceof GradientStopRow) {
            return ((GradientStopRow) row).getIX();
        }
        if (row instanceof Prop) {
            return ((Prop) row).getIX();
        }
        if (row instanceof Hyperlink) {
            return ((Hyperlink) row).getIX();
        }
        if (row instanceof Act) {
            return ((Act) row).getIX();
        }
        if (row instanceof Control) {
            return ((Control) row).getIX();
        }
        return 0;
    }

    private static void writeCells(XMLStreamWriter writer, LinkedHashMap<String, Object> cells) throws Exception {
        for (Map.Entry<String, Object> cell : cells.entrySet()) {
            writeCell(writer, cell.getKey(), cell.getValue());
        }
    }

    /** A cell with its value, formula and error; nothing where it is not set. */
    private static void writeCell(XMLStreamWriter writer, String name, Object cell) throws Exception {
        String value;
        CellFormula formula;
        if (cell instanceof StringEncoder) {
            StringEncoder c = (StringEncoder) cell;
            formula = c.getFormula();
            // A default cell that still keeps a formula is written; it is skipped only when it is
            // default and its formula is empty.
            if (c.isDefault() && formula.isEmpty()) {
                return;
            }
            // -Double.MAX_VALUE means no value: the cell keeps its N and formula parts but gets no
            // V.
            value = c.getValue() == -Double.MAX_VALUE ? null : MathUtils.formatNumber(c.getValue());
        } else if (cell instanceof FormulaValue) {
            FormulaValue c = (FormulaValue) cell;
            if (c.isUnset()) {
                return;
            }
            formula = c.getFormula();
            // Integer.MIN_VALUE writes no V; for names in BOOLEAN_CELLS a stored 2 writes "1" and
            // any other value "0", so a stored 1 writes "0"; other cells write the integer as is.
            value = c.getValue() == Integer.MIN_VALUE ? null
                    : ShapeSheetMapperVsdx.BOOLEAN_CELLS.contains(name) ? (c.getValue() == 2 ? "1" : "0")
                    : Integer.toString(c.getValue());
        } else if (cell instanceof StringFormulaValue) {
            StringFormulaValue c = (StringFormulaValue) cell;
            if (c.isUnset()) {
                return;
            }
            formula = c.getFormula();
            value = c.getValue();
        } else if (cell instanceof Value) {
            Value c = (Value) cell;
            if (c.isUnset()) {
                return;
            }
            formula = c.getFormula();
            value = c.getVal();
        } else {
            return;
        }
        // The attributes must follow writeEmptyElement directly, before anything else is written,
        // for the stream writer to attach them to this Cell.
        writer.writeEmptyElement("Cell");
        writer.writeAttribute("N", name);
        if (value != null) {
            writer.writeAttribute("V", value);
        }
        if (!formula.getU().isEmpty()) {
            writer.writeAttribute("U", formula.getU());
        }
        if (!formula.getF().isEmpty()) {
            writer.writeAttribute("F", formula.getF());
        }
        if (!formula.getErr().isEmpty()) {
            writer.writeAttribute("E", formula.getErr());
        }
    }
}
