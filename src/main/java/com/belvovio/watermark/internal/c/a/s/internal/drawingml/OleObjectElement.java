/*
 * Reads and writes an XML element that carries one OLE object, either as an embed or a link child,
 * along with an optional pic child and the attributes spid, name, showAsIcon, r:id, imgW, imgH and
 * progId. parseContent reads the attributes first through parseAttributes. It then walks the
 * children and builds OleEmbedElement, OleLinkElement or PicElement objects from the same reader.
 * Callers that build the element without XML use the factory delegates, which create at most one
 * OLE child and one picture. writeElement emits the attributes that are set, then the OLE child,
 * then the picture.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.DoubleExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/// <summary>
/// Element holding an OLE object's embed or link data and its picture.
/// </summary>
public class OleObjectElement extends XmlElementBase {
    /**
     * spid, r:id and progId are null when absent, and writeElement leaves out any attribute whose
     * field is null.
     */
    private String shapeId;
    private String name;
    private boolean showAsIcon;
    private String relId;
    /**
     * Image width in points, converted from the imgW attribute in EMUs; NaN, the default, means
     * the attribute is absent and is not written.
     */
    private double imgWidth;
    private double imgHeight;
    private String progId;
    /**
     * The OLE child is kept as a name/value pair: "embed" with an OleEmbedElement or "link" with
     * an OleLinkElement. writeElement picks its cast by that name.
     */
    private ColorChoice2 oleObject;
    private PicElement picture;
    /**
     * These delegates are built in initDelegates, and the factories call createOleObject and
     * createPic on this instance.
     */
    private ColorChoice2.ElementFactory oleObjectFactory;
    private PicElement.Factory picFactory;
    private PicElement.PictureSetter picSetter;

    @Override
    protected void parseContent(XmlReader reader) {
        // The element's own local name, used to recognise the node that ends this element's
        // content.
        String callerName = reader.getLocalName();
        parseAttributes(reader);
        // An empty element has no children, so the loop below must not run.
        if (reader.isEmptyElement()) {
            return;
        }

        // After a skip the reader already stands on the next node, so read only when nothing was skipped.
        boolean endOfElement = false;
        while ((endOfElement && !reader.isEOF()) || reader.read()) {
            endOfElement = false;
            switch (reader.getNodeType()) {
                // Node type 15 with a local name equal to this element's name ends parsing; one
                // with another name is passed over.
                case 15:
                    if (StringHelper.equals(reader.getLocalName(), callerName)) {
                        return;
                    }
                    break;
                // Node type 1 is dispatched by local name through the shared NameTable: indexes 0
                // to 2 are the embed, link and pic children, and any other name is skipped whole.
                case 1:
                    switch (attributeNames.indexOf(reader.getLocalName())) {
                        case 0:
                            // Each child constructor consumes its child from the reader. A later
                            // embed or link replaces an earlier one here, unlike createOleObject,
                            // which refuses a second.
                            oleObject = ColorChoice2.of("embed", new OleEmbedElement(reader));
                            continue;
                        case 1:
                            oleObject = ColorChoice2.of("link", new OleLinkElement(reader));
                            continue;
                        case 2:
                            picture = new PicElement(reader);
                            continue;
                        default:
                            reader.skip();
                            endOfElement = true;
                            continue;
                    }
            }
        }
    }

    /**
     * One table serves both the child elements (indexes 0 to 2) and the attributes (indexes 3 to
     * 9). parseContent, parseAttributes, writeElement and createOleObject all switch on these
     * positions, so reordering the names would break each of them.
     */
    private static final NameTable attributeNames = new NameTable("embed", "link", "pic", "spid", "name", "showAsIcon", "r:id", "imgW", "imgH", "progId");

    private void parseAttributes(XmlReader reader) {
        // Attribute names outside indexes 3 to 9 fall through the switch and are ignored.
        while (reader.moveToNextAttribute()) {
            // Namespace declarations carry the xmlns prefix and are not data of this element.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            // Attributes are matched by full name, so r:id is recognised only with the r prefix.
            switch (attributeNames.indexOf(reader.getName())) {
                case 3:
                    shapeId = reader.getValue();
                    break;
                case 4:
                    name = reader.getValue();
                    break;
                case 5:
                    showAsIcon = LongConverter.toBoolean(reader.getValue());
                    break;
                case 6:
                    relId = reader.getValue();
                    break;
                // Example: imgW="914400" gives 914400 / 12700 = 72.0 points, and writeElement
                // turns it back into 72 * 12700 = 914400.
                case 7:
                    // EMU to points
                    imgWidth = LongConverter.toLong(reader.getValue()) / (double) 12700;
                    break;
                case 8:
                    imgHeight = LongConverter.toLong(reader.getValue()) / (double) 12700;
                    break;
                case 9:
                    progId = reader.getValue();
                    break;
            }
        }
        // Moves the reader from the last attribute back to the element node, so parseContent can
        // test isEmptyElement and read the children.
        reader.moveToElement();
    }

    /**
     * Builds the element from the reader's current node through the base class's initFromReader.
     */
    public OleObjectElement(XmlReader reader) {
        initFromReader(reader);
    }

    /**
     * Builds an element with no XML source through the base class's initEmpty.
     */
    public OleObjectElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // These defaults also serve as the markers writeElement checks: an empty name, a false
        // showAsIcon and NaN sizes are not written.
        name = "";
        showAsIcon = false;
        imgWidth = Double.NaN;
        imgHeight = Double.NaN;
    }

    @Override
    protected void initDelegates() {
        oleObjectFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_OleObjectElementData.AddOleObjectInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String elementName) {
                return OleObjectElement.this.createOleObject(elementName);
            }
        };
        picFactory = new PicElement.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_OleObjectElementData.AddPicInternal()";
            }

            @Override
            public PicElement create() {
                return OleObjectElement.this.createPic();
            }
        };
        picSetter = new PicElement.PictureSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_OleObjectElementData.SetPicInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.AlternateContentOf_p_CT_PictureElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        // The prefix argument is not used: the element is always written with prefix p in the
        // presentationml namespace.
        writer.writeStartElement("p", name, "http://schemas.openxmlformats.org/presentationml/2006/main");
        // The r and a prefixes are declared only when the writer has no prefix bound to those
        // namespaces yet, so nested output does not repeat them.
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            writer.writeAttributeString("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null) {
            writer.writeAttributeString("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        }
        if (shapeId != null) {
            writer.writeAttribute("spid", shapeId);
        }
        if ("".equals(this.name) == false) {
            writer.writeAttribute("name", this.name);
        }
        if (showAsIcon) {
            // This line is reached only when showAsIcon is true, so the value written is always
            // "1".
            writer.writeAttribute("showAsIcon", showAsIcon ? "1" : "0");
        }
        if (relId != null) {
            writer.writeAttribute("r:id", relId);
        }
        if (DoubleExtensions.isNaN(imgWidth) == false) {
            writer.writeAttribute("imgW",
                    LongConverter.longToString(TypeUtils.castToInt64(MathUtils.roundToEven(imgWidth * (double) 12700), 14)));
        }
        if (DoubleExtensions.isNaN(imgHeight) == false) {
            writer.writeAttribute("imgH",
                    LongConverter.longToString(TypeUtils.castToInt64(MathUtils.roundToEven(imgHeight * (double) 12700), 14)));
        }
        if (progId != null) {
            writer.writeAttribute("progId", progId);
        }

        // The OLE child is written before the picture. A pair whose name is neither embed nor link
        // writes nothing.
        if (oleObject != null) {
            switch (attributeNames.indexOf(oleObject.getName())) {
                case 0: {
                    OleEmbedElement oleObjectData = (OleEmbedElement) (oleObject.getValue());
                    oleObjectData.writeElement("p", writer, oleObject.getName());
                    break;
                }
                case 1: {
                    OleLinkElement oleObjectData = (OleLinkElement) (oleObject.getValue());
                    oleObjectData.writeElement("p", writer, oleObject.getName());
                    break;
                }
            }
        }
        if (picture != null) {
            picture.writeElement("p", writer, "pic");
        }

        writer.writeEndElement();
    }

    public abstract static class Setter extends Delegate {
    }

    public abstract static class Factory extends Delegate {
        public abstract OleObjectElement create();
    }

    /**
     * Exposes the delegate through which a caller adds the pic child once, via createPic.
     */
    public final PicElement.Factory getPicFactory() {
        return picFactory;
    }

    /**
     * Reached through picFactory. Only one picture may exist, so a call made after parsing or an
     * earlier call has set it throws BaseException.
     */
    private PicElement createPic() {
        if (picture != null) {
            throw new BaseException("Only one <pic> element can be added.");
        }

        picture = new PicElement();
        return picture;
    }

    public final ColorChoice2.ElementFactory getOleObjectFactory() {
        return oleObjectFactory;
    }

    /**
     * Reached through oleObjectFactory with the child's tag name. It throws if an OLE child
     * already exists, maps "embed" or "link" through the NameTable, and throws for any other name,
     * including "pic".
     */
    private ColorChoice2 createOleObject(String tagName) {
        if (oleObject != null) {
            throw new BaseException("OleObject already is initialized.");
        }
        switch (attributeNames.indexOf(tagName)) {
            case 0:
                oleObject = ColorChoice2.of("embed", new OleEmbedElement());
                break;
            case 1:
                oleObject = ColorChoice2.of("link", new OleLinkElement());
                break;
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", tagName));
        }

        return oleObject;
    }

    public final String getShapeId() {
        return shapeId;
    }

    public final void setShapeId(String value) {
        shapeId = value;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    public final boolean isShowAsIcon() {
        return showAsIcon;
    }

    public final void setShowAsIcon(boolean value) {
        showAsIcon = value;
    }

    public final String getRelId() {
        return relId;
    }

    public final void setRelId(String value) {
        relId = value;
    }

    public final String getProgId() {
        return progId;
    }

    public final void setProgId(String value) {
        progId = value;
    }

    /**
     * Callers read getName on the returned pair to learn whether getValue holds an OleEmbedElement
     * or an OleLinkElement.
     */
    public final ColorChoice2 getOleObject() {
        return oleObject;
    }

    public final PicElement getPicture() {
        return picture;
    }
}
