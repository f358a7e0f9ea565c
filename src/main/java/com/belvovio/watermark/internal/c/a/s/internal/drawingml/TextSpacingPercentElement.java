/*
 * Holds one float spacing value that is read from and written to the val attribute. Parsing
 * accepts either form of val and then skips every child element. Writing always emits the scaled
 * integer form, so a value parsed from "50%" is written back as val="50000".
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Text spacing given as a percentage.
 */
public class TextSpacingPercentElement extends XmlElementBase {
    /**
     * Kept in whole-percent units, so 50 comes from both "50%" and "50000".
     */
    private float spacingPercent;

    public final float getSpacingPercent() {
        return spacingPercent;
    }

    public final void setSpacingPercent(float value) {
        spacingPercent = value;
    }

    /** The val attribute (a:spcPct), as setSpacingPercent. */
    public final void setValue(float value) {
        setSpacingPercent(value);
    }


    /**
     * Index 0 is val; parseContent also matches child names against this table, but there only the
     * default branch exists.
     */
    private static final NameTable attributeKeys = 
        new NameTable("val");

    @Override
    protected void parseContent(XmlReader xmlReader) {
        String elementName = xmlReader.getLocalName();

        // Runs before the empty-element check, so a self-closing element still gets its val read.
        readSpacingAttributes(xmlReader);

        if (xmlReader.isEmptyElement())
        // There is nothing to read.
        {
            return;
        }

        boolean _isFinished = false;

        // A skipped element already leaves the reader on the next node, so only advance otherwise.
        while (_isFinished && !xmlReader.isEof() || xmlReader.hasMore()) {
            if (xmlReader.getNodeType() == 15 && StringHelper.equals(xmlReader.getLocalName(), elementName)) {
                break;
            }

            _isFinished = false;

            switch (xmlReader.getNodeType()) {
                case 1:
                {
                    switch (attributeKeys.indexOf(xmlReader.getLocalName())) {

                        default:
                            xmlReader.skipElement();
                            _isFinished = true;
                            break;
                    }
                }
                break;
            }
        }

    }

    @Override
    public void writeElement(String parentNameSpace, XmlWriter xmlWriter, String elementName) {
        // Scaled by 1000, rounded, then converted to an int before formatting; for example, 12.5
        // becomes 12500 and is written as "12500", and reading that back divides by 1000 to give
        // 12.5 again.
        xmlWriter.writeStartElement(parentNameSpace, elementName, null);
        // The value is written in thousandths.
        xmlWriter.writeAttributeValue(
            "val",
            LongConverter.format(TypeUtils.toInt32(MathUtils.roundToEven(spacingPercent * 1000), 14)));

        xmlWriter.writeEndElement();
    }

    private void readSpacingAttributes(XmlReader xmlReader) {

        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getAttributePrefix())) {
                continue;
            }

            switch (attributeKeys.indexOf(readLocalName(xmlReader))) {
                // For example, "25%" has its sign stripped and gives 25.0, while "25000" gives
                // 25000 / 1000 = 25.0. An empty value throws, because charAt is called at index
                // -1.
                case 0:
                    // A trailing '%' means a plain percentage, otherwise the value is in thousandths.
                    spacingPercent = xmlReader.getAttributeValue().charAt(xmlReader.getAttributeValue().length() - 1) == '%'
                    ? (float)LongConverter.parseInt(StringHelper.substringLength(xmlReader.getAttributeValue(), 0, xmlReader.getAttributeValue().length() - 1))
                    : LongConverter.parseFloat(xmlReader.getAttributeValue()) / 1000;
                    break;
            }
        }

        xmlReader.finishAttributes();

    }

    public TextSpacingPercentElement(final XmlReader xmlReader) {
        initFromReader(xmlReader);
    }

    public TextSpacingPercentElement() {
        initEmpty();
    }


    @Override
    protected void initEmptyState() {
    }

    @Override
    protected void initDefaults() {
        // Starts the value at NaN rather than 0; a later val attribute or setter overwrites it.
        spacingPercent = Float.NaN;
    }

    @Override
    protected void initDelegates() {
    }

}
