/*
 * Holds one line style that is either a full line definition (ln) or a reference (lnRef), wrapped
 * in a ColorChoice2 that pairs the element with its local name. parseContent builds the matching
 * type from whichever of these children it meets; writeElement uses the stored name to choose the
 * cast and writes the child back under that name. Outside code can instead create the choice
 * through the adder delegate, which accepts only these two names and only while nothing is set.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.StringExtensions;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class ThemeableLineStyle extends AnimationElement {

    /**
     * Null until a child is read or created; the name stored inside it decides how writeElement
     * casts the element.
     */
    private ColorChoice2 themeableLineStyle;

    @Override
    protected void parseContent(XmlReader reader) {
        String rootElement = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean skipNextRead = false;
        while ((skipNextRead && !reader.isEndElement()) || reader.hasNextNode()) {
            skipNextRead = false;
            // node type 15 is an end element, 1 a start element
            if (reader.getNodeType() == 15 && StringExtensions.equals(reader.getLocalName(), rootElement)) {
                break;
            }
            if (reader.getNodeType() == 1) {
                // The same name table serves for child names here and for the stored name in
                // writeElement and createThemeableLineStyle: index 0 is ln and 1 is lnRef.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                case 0:
                    // If both ln and lnRef appear, the later one replaces the earlier, so only one
                    // is kept.
                    themeableLineStyle = ColorChoice2.of("ln", new LineProperties(reader));
                    break;
                case 1:
                    themeableLineStyle = ColorChoice2.of("lnRef", new LnRefElement(reader));
                    break;
                default:
                    reader.skipElement();
                    skipNextRead = true;
                    break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
    }

    public ThemeableLineStyle(XmlReader reader) {
        initFromReader(reader);
    }

    public ThemeableLineStyle() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
        // Bound to this instance; calls reach createThemeableLineStyle with the local name the
        // caller chose.
        themeableLineStyleAdder = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ThemeableLineStyleElementData.AddThemeableLineStyleInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String localName) {
                return ThemeableLineStyle.this.createThemeableLineStyle(localName);
            }

        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String nsAlias, XmlWriter writer, String elementName) {
        writer.writeStartElement(nsAlias, elementName, null);
        if (themeableLineStyle != null) {
            // The stored name came from this same table, so the cast matches the object created
            // for it; a name outside the table writes nothing between the tags.
            switch (attributeNames.indexOf(themeableLineStyle.getName())) {
            case 0:
                ((LineProperties) themeableLineStyle.getElement()).writeElement("a", writer, themeableLineStyle.getName());
                break;
            case 1:
                ((LnRefElement) themeableLineStyle.getElement()).writeElement("a", writer, themeableLineStyle.getName());
                break;
            }
        }
        writer.writeEndElement();
    }

    private ColorChoice2.ElementFactory themeableLineStyleAdder;

    public final ColorChoice2.ElementFactory getThemeableLineStyleAdder() {
        return themeableLineStyleAdder;
    }

    private ColorChoice2 createThemeableLineStyle(String localName) {
        // Allows only one style; for example, calling the adder with "ln" and then "lnRef" throws
        // on the second call.
        if (themeableLineStyle != null) {
            throw new BaseException("ThemeableLineStyle already is initialized.");
        }
        switch (attributeNames.indexOf(localName)) {
        case 0:
            themeableLineStyle = ColorChoice2.of("ln", new LineProperties());
            break;
        case 1:
            themeableLineStyle = ColorChoice2.of("lnRef", new LnRefElement());
            break;
        default:
            // Any name other than ln or lnRef, such as "line", throws BaseException with that name
            // in the message.
            throw new BaseException(StringExtensions.concatAll("Wrong element: ", localName));
        }
        return themeableLineStyle;
    }

    public final ColorChoice2 getThemeableLineStyle() {
        return themeableLineStyle;
    }

    public static abstract class ThemeableLineStyleFactory extends Delegate {
        public abstract ThemeableLineStyle createInstance();
    }

    public static abstract class ThemeableLineStyleReader extends Delegate {
    }


    static {
        // This order fixes the case numbers in all three switches, so reordering it would swap how
        // ln and lnRef are handled.
        attributeNames = new NameTable(new String[]{
                "ln", "lnRef"});
    }


    private static final NameTable attributeNames;
}
