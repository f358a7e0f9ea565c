/*
 * Holds a single choice among three position kinds, extremeValue, number and percent, and reads,
 * writes or creates it. The chosen element is stored in a ColorChoice2 together with its name, and
 * writeElement looks that name up in positionNames to pick the concrete type to cast to. Parsing
 * fills the choice from child elements. createPosition, reached through the delegate built in
 * initDelegates, builds an empty element of the named kind and refuses to run once a position
 * exists.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class ValueColorPosition extends XmlElementBase {
    /**
     * Null until a matching child is parsed or createPosition runs; writeElement then writes an
     * empty wrapper.
     */
    private ColorChoice2 position;

    @Override
    protected void parseContent(XmlReader reader) {
        String currElName = reader.getName();
        skipAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        boolean skipRead = false;

        // skipElement() already moved the reader on, so no extra read is needed then
        while (skipRead && !reader.isClosed() || reader.read()) {
            skipRead = false;
            if (!(reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), currElName))) {
                break;
            }

            if (reader.getNodeType() == 1) {
                switch (positionNames.indexOf(reader.getLocalName())) {

                    case 0:
                        // Each recognised child overwrites position, so when there are several
                        // such children the last one wins, and parsing never raises the
                        // already-initialized error that createPosition does.
                        position = ColorChoice2.create("extremeValue", new IgnoredElement(reader));
                        break;
                    case 1:
                        position = ColorChoice2.create("number", new DoubleValueElementData(reader));
                        break;
                    case 2:
                        position = ColorChoice2.create("percent", new DoubleValue(reader));
                        break;
                    default:
                        reader.skipElement();
                        skipRead = true;
                        break;
                }
            }
        }
    }

    private void skipAttributes(XmlReader reader) {

    }

    public ValueColorPosition(XmlReader reader) {
        initFromReader(reader);
    }

    public ValueColorPosition() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
    }


    @Override
    protected void initDelegates() {
        // The delegate forwards createPosition to this object's private method, so the new
        // position is built and stored on this instance.
        positionDelegate = new ColorChoice2.AddPositionDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ValueColorEndPositionElementData.AddPositionInternal(System.String)";
            }

            @Override
            public ColorChoice2 createPosition(String name) {
                return ValueColorPosition.this.createPosition(name);
            }
        };
    }


    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter writer, String elName) {
        writer.writeStartElement(nsPrefix, elName, null);

        if (position != null) {
            // The stored name is the same literal that positionNames holds, so the index picks the
            // case whose cast matches the element created under it; for example the name percent
            // gives index 2 and a DoubleValue.
            switch (positionNames.indexOf(position.getName())) {
                case 0:
                    ((IgnoredElement) (position.getElement())).writeElement("cx", writer, position.getName());
                    break;

                case 1:
                    ((DoubleValueElementData) (position.getElement())).writeElement("cx", writer, position.getName());
                    break;

                case 2:
                    ((DoubleValue) (position.getElement())).writeElement("cx", writer, position.getName());
                    break;
            }
        }

        writer.writeEndElement();
    }

    private ColorChoice2 createPosition(String name) {
        // Only one position may be created: a second call, or a call after parsing has filled
        // position, throws.
        if (position != null) {
            throw new BaseException("Position already is initialized.");
        }

        // Example: createPosition("number") on a fresh object gives index 1, wraps a new
        // DoubleValueElementData under the name number, stores it and returns it; a name outside
        // the three, such as percentage, throws with "Wrong element: " followed by that name.
        switch (positionNames.indexOf(name)) {
            case 0:
                position = ColorChoice2.create("extremeValue", new IgnoredElement());
                break;

            case 1:
                position = ColorChoice2.create("number", new DoubleValueElementData());
                break;

            case 2:
                position = ColorChoice2.create("percent", new DoubleValue());
                break;

            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
        }

        return position;
    }

    public static abstract class PositionValueBase extends Delegate {

    }

    public static abstract class PositionFactoryBase extends Delegate {

    }

    private ColorChoice2.AddPositionDelegate positionDelegate;

    /**
     * This order fixes the case numbers in parseContent, writeElement and createPosition alike.
     */
    private static final NameTable positionNames = new NameTable(
            "extremeValue",
            "number",
            "percent"
    );
}
