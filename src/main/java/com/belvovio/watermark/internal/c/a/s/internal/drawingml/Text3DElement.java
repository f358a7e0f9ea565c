/*
 * Holds at most one text setting, either an sp3d or a flatTx element, wrapped in a ColorChoice2
 * that pairs the child's name with its object. parseContent fills it from XML, and the delegate's
 * createElement fills it in code through addText3D. writeElement uses the stored name to pick the
 * cast and writes the child under the a prefix.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class Text3DElement extends XmlElementBase {
    /**
     * This stays null until a child is read or added; the name stored in the ColorChoice2 must be
     * one of the childNames entries for writeElement to output the child.
     */
    private ColorChoice2 text3d;

    private ColorChoice2.ElementFactory delegate;

    private static final NameTable childNames = new NameTable(
            "sp3d",  // 0
            "flatTx" // 1
    );

    @Override
    protected void parseContent(XmlReader reader) {
        String endElement = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean was = false;
        while ((was && !reader.isEndOfContent()) || reader.hasMoreChildren()) {
            // node type 15: the closing tag of this element
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), endElement)) {
                break;
            }

            was = false;
            // node type 1: a child element
            if (reader.getNodeType() == 1) {
                // If both sp3d and flatTx appear, the later one replaces the earlier without
                // error.
                switch (childNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        text3d = ColorChoice2.of("sp3d", new Shape3D2(reader));
                        break;
                    }
                    case 1: {
                        text3d = ColorChoice2.of("flatTx", new FlatText(reader));
                        break;
                    }
                    default:
                        reader.skipElement();
                        was = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
    }

    public Text3DElement(XmlReader reader) {
        initFromReader(reader);
    }

    public Text3DElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
        // The id string identifies this factory; createElement forwards the requested child name
        // to addText3D.
        delegate = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_TextPropsElementData.AddText3DInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String nodeName) {
                return Text3DElement.this.addText3D(nodeName);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        // The element's own start tag uses the caller's prefix and no namespace, while the child
        // always uses the a prefix.
        writer.writeStartElement(prefix, localName, null);
        if (text3d != null) {
            // A name outside the table matches no case, so the child is left out while the
            // enclosing element is still written.
            switch (childNames.indexOf(text3d.getName())) {
                case 0:
                    ((Shape3D2) text3d.getElement()).writeElement("a", writer, text3d.getName());

                    break;
                case 1:
                    ((FlatText) text3d.getElement()).writeElement("a", writer, text3d.getName());

                    break;
            }
        }
        writer.writeEndElement();
    }

    /**
     * Only one child is allowed: a second call throws BaseException, and a name other than sp3d or
     * flatTx, for example "foo", throws Wrong element.
     */
    private ColorChoice2 addText3D(String localName) {
        if (text3d != null) {
            throw new BaseException("Text3D already is initialized.");
        }
        switch (childNames.indexOf(localName)) {
            case 0:
                text3d = ColorChoice2.of("sp3d", new Shape3D2());
                break;
            case 1:
                text3d = ColorChoice2.of("flatTx", new FlatText());
                break;
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", localName));
        }
        return text3d;
    }

    public abstract static class Text3DChildSpec extends Delegate {
    }

    public abstract static class Text3DChildBase extends Delegate {
    }
}
