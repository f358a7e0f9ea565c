package com.belvovio.watermark.internal.diagram.connector;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.system.xml.XmlTextWriter;

/**
 * Writes the XML parts of a VSDX package.
 */
class FormatType18 extends XmlTextWriter {
    FormatType18(Stream stream, Encoding encoding) {
        super(stream, encoding);
    }

    /**
     * Turns indenting of the elements on or off.
     */
    void setIndentation(boolean indent) {
        setFormatting(indent ? 1 : 0);
    }

    /**
     * Writes an attribute of a whole number, such as the IX of a row.
     */
    void writeAttribute(String name, long value) {
        writeAttribute(name, Long.toString(value));
    }

    /**
     * Writes a Del flag of a row: 2 (deleted) as the attribute value 1; nothing otherwise, since
     * an absent Del means not deleted.
     */
    void writeValue(String name, int del) {
        if (del == 2) {
            writeAttribute(name, "1");
        }
    }

    /**
     * Writes a number cell as a Cell element (N, V, F, E); a default cell is not written, and the
     * lowest double stands for no value.
     */
    void writeValue(String name, StringEncoder cell) {
        if (cell.isDefault()) {
            return;
        }
        double value = cell.getValue();
        writeCell(name, value == -Double.MAX_VALUE ? null : MathUtils.formatNumber(value), cell.getFormula());
    }

    /**
     * Writes a text cell as a Cell element (N, V, F, E); an unset cell is not written.
     */
    void writeValue(String name, StringFormulaValue cell) {
        if (cell.isUnset()) {
            return;
        }
        writeCell(name, cell.getValue(), cell.getFormula());
    }

    /**
     * Writes a whole-number cell as a Cell element (N, V, F, E); an unset cell is not written.
     */
    void writeValue(String name, FormulaValue cell) {
        writeValue(name, cell.getFormula(), cell.getValue());
    }

    /**
     * Writes a whole-number cell from its formula and value; Integer.MIN_VALUE with an empty
     * formula is unset and not written.
     */
    void writeValue(String name, CellFormula formula, int value) {
        if (value == Integer.MIN_VALUE && formula.isEmpty()) {
            return;
        }
        writeCell(name, value == Integer.MIN_VALUE ? null : Integer.toString(value), formula);
    }

    /**
     * Writes a text cell (such as a User row's Value or a Control row's Prompt) as a Cell element
     * (N, V, F, E); a cell with neither a value nor a formula is not written.
     */
    void writeValue(String name, Value cell) {
        String value = cell.getVal();
        boolean hasValue = value != null && !value.isEmpty();
        if (!hasValue && cell.getFormula().isEmpty()) {
            return;
        }
        writeCell(name, hasValue ? value : null, cell.getFormula());
    }

    /**
     * Writes the name attributes of a named row (N, and LocalName where the local name differs),
     * or its index (IX) where it has no name.
     */
    void writeRowName(String nameU, String name, int ix) {
        if (nameU != null && !nameU.isEmpty()) {
            writeAttribute("N", nameU);
            if (name != null && !name.isEmpty() && !name.equals(nameU)) {
                writeAttribute("LocalName", name);
            }
        } else {
            writeAttribute("IX", (long) ix);
        }
    }

    private void writeCell(String name, String value, CellFormula formula) {
        writeStartElement("Cell");
        writeAttribute("N", name);
        if (value != null) {
            writeAttribute("V", value);
        }
        if (!formula.getF().isEmpty()) {
            writeAttribute("F", formula.getF());
        }
        if (!formula.getErr().isEmpty()) {
            writeAttribute("E", formula.getErr());
        }
        writeEndElement();
    }

    /**
     * Writes an attribute of a whole number that identifies something, such as a shape's ID or
     * MasterShape (see writeAttribute).
     */
    void writeValue(String name, long value) {
        writeAttribute(name, value);
    }

    /**
     * Writes an element holding the text, such as a shape's Data1.
     */
    void writeElement(String name, String text) {
        writeElementString(name, text);
    }

    /**
     * Writes an attribute of text, such as a shape's UniqueID; nothing where it has none.
     */
    void writeValue(String name, String value) {
        if (value != null && !value.isEmpty()) {
            writeAttribute(name, value);
        }
    }
}
