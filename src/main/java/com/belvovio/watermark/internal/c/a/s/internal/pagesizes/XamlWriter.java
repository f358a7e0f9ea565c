/*
 * Turns drawing values into attribute strings and writes them through a StAX XMLStreamWriter over
 * the given Writer. Calls must follow markup order: start an element, write its properties, then
 * any children, then end it, since the stream writer accepts attributes only straight after a
 * start tag. Each StAX failure is rethrown as an unchecked InvalidOperationException. Rectangles,
 * matrices and points are comma-joined numbers, each formatted by number(). Colours become eight
 * upper-case hex digits, alpha first.
 */
package com.belvovio.watermark.internal.c.a.s.internal.pagesizes;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorSpace2;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;

import java.io.Writer;
import java.math.BigDecimal;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * Writes XAML markup (the fixed page markup of ECMA-388): elements with their simple properties as
 * attributes, in the abbreviated syntax of its types: a rectangle as "x,y,width,height", a matrix
 * as "m11,m12,m21,m22,offsetX,offsetY", a point as "x,y", a colour as "#AARRGGBB", numbers in the
 * invariant form.
 */
public class XamlWriter {
    private final XMLStreamWriter xml;

    public XamlWriter(Writer output) {
        try {
            // newInstance uses the platform's default StAX implementation, and a failure to create
            // the writer is rethrown unchecked.
            this.xml = XMLOutputFactory.newInstance().createXMLStreamWriter(output);
        } catch (XMLStreamException e) {
            throw new InvalidOperationException("The XAML writer cannot be made.", e);
        }
    }

    /** Starts an element; the properties written next are its attributes until a child starts. */
    public void writeStartElement(String name) {
        try {
            xml.writeStartElement(name);
        } catch (XMLStreamException e) {
            throw failed(e);
        }
    }

    public void writeEndElement() {
        try {
            xml.writeEndElement();
            // Flushing after each end element pushes the finished markup on to the underlying
            // Writer instead of leaving it cached.
            xml.flush();
        } catch (XMLStreamException e) {
            throw failed(e);
        }
    }

    public void writeStringProperty(String name, String value) {
        try {
            // An attribute written after a child element or after text is rejected by StAX and
            // surfaces here as InvalidOperationException.
            xml.writeAttribute(name, value);
        } catch (XMLStreamException e) {
            throw failed(e);
        }
    }

    public void writeProperty(String name, FloatRectangle value) {
        writeStringProperty(name, number(value.getX()) + "," + number(value.getY()) + ","
                + number(value.getWidth()) + "," + number(value.getHeight()));
    }

    public void writeProperty(String name, Matrix value) {
        float[] m = value.getMatrixElements();
        // The six elements are joined in the same order the matrix constructor takes them: m11,
        // m12, m21, m22, then the two offsets.
        writeStringProperty(name, number(m[0]) + "," + number(m[1]) + "," + number(m[2]) + "," + number(m[3])
                + "," + number(m[4]) + "," + number(m[5]));
    }

    public void writeProperty(String name, ColorSpace2 value) {
        writeStringProperty(name, color(value.getAlpha(), value.getRed(), value.getGreen(), value.getBlue()));
    }

    public void writeProperty(String name, Color2 value) {
        // Masking keeps each channel in 0..255, so a channel read as -1 is written as FF rather
        // than as a negative number.
        writeStringProperty(name, color(value.getA() & 0xFF, value.getR() & 0xFF, value.getG() & 0xFF, value.getB() & 0xFF));
    }

    public void writePointProperty(String name, float x, float y) {
        writeStringProperty(name, number(x) + "," + number(y));
    }

    public void writeFloatProperty(String name, float value) {
        writeStringProperty(name, number(value));
    }

    private static String color(int a, int r, int g, int b) {
        // For example, alpha 255, red 0, green 128 and blue 16 give "#FF008010".
        return String.format("#%02X%02X%02X%02X", a, r, g, b);
    }

    private static String number(float value) {
        // NaN and infinities are refused, so every number written is a finite decimal.
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            throw new InvalidOperationException("A XAML number must be finite.");
        }
        // Negative zero also compares equal to 0 here, so it is written as "0" rather than "-0".
        if (value == 0) {
            return "0";
        }
        // Float.toString gives the shortest digits for the float, and toPlainString avoids
        // exponents. For example, 2.0f becomes "2", 1.5E-5f becomes "0.000015" and 1.0E10f becomes
        // "10000000000".
        return new BigDecimal(Float.toString(value)).stripTrailingZeros().toPlainString();
    }

    private static InvalidOperationException failed(XMLStreamException e) {
        return new InvalidOperationException("The XAML markup cannot be written.", e);
    }
}
