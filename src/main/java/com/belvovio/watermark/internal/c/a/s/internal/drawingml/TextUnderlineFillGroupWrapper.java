/*
 * Keeps the fill choice of an underline fill element as a name and element pair in ColorChoice2.
 * The pair is set while parsing, when a child with one of the six known names is read through that
 * type's reader constructor. It can also be set on request through the factory from
 * getDelegateFactory, whose createElement calls selectFill to build an empty element. writeElement
 * reverses this, writing the wrapper and then the stored child with prefix a. One name table
 * drives all three switches, so its order ties each name to its type.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Holds the single fill choice (noFill, solidFill, gradFill, blipFill,
 * pattFill or grpFill) of an underline fill element.
 */
public class TextUnderlineFillGroupWrapper extends XmlElementBase {

    /**
     * Returns null until initDelegates has built the factory.
     */
    public final ColorChoice2.ElementFactory getDelegateFactory() {
        return delegateFactory;
    }

    private ColorChoice2.ElementFactory delegateFactory;

    @Override
    protected void initDelegates() {
        // The anonymous factory refers back to this wrapper, so each wrapper hands out a factory
        // bound to its own fillProperties.
        delegateFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextUnderlineFillGroupWrapperElementData.AddFillPropertiesInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name) {
                return TextUnderlineFillGroupWrapper.this.selectFill(name);
            }
        };
    }

    private ColorChoice2 selectFill(String name) {
        // A second request fails even when the name repeats, so through this path the fill is set
        // at most once per wrapper.
        if (fillProperties != null) {
            throw new BaseException("FillProperties already is initialized.");
        }

        // For example, "gradFill" maps to index 2 and a new GradientFillProperties; a name outside
        // the table reaches default and throws Wrong element followed by that name.
        switch (fillTypeNames.indexOf(name)) {
            case 0:
                fillProperties = ColorChoice2.create(
                        "noFill",
                        new NoFill());
                break;
            case 1:
                fillProperties = ColorChoice2.create(
                        "solidFill",
                        new ColorChoice3());
                break;
            case 2:
                fillProperties = ColorChoice2.create(
                        "gradFill",
                        new GradientFillProperties());
                break;
            case 3:
                fillProperties = ColorChoice2.create(
                        "blipFill",
                        new BlipFillElement());
                break;
            case 4:
                fillProperties = ColorChoice2.create(
                        "pattFill",
                        new PatternFill());
                break;
            case 5:
                fillProperties = ColorChoice2.create(
                        "grpFill",
                        new GroupFill());
                break;

            default:
                throw new BaseException(StringHelper.concat("Wrong element: ", name));

        }
        return fillProperties;
    }

    /**
     * Positions 0 to 5 must match the case labels in selectFill, parseContent and writeElement;
     * inserting or reordering a name would pair it with the wrong class.
     */
    private static final NameTable fillTypeNames =
            new NameTable("noFill", "solidFill", "gradFill", "blipFill", "pattFill", "grpFill");

    /**
     * Null until a fill child is parsed or selectFill runs; while null, writeElement emits an
     * empty wrapper.
     */
    private ColorChoice2 fillProperties;

    public final ColorChoice2 getFillProperties() {
        return fillProperties;
    }

    @Override
    protected void parseContent(final XmlReader xmlReader) {
        // Taken before readAttributes so the loop compares closing nodes against this element's
        // own name.
        String _elementName = xmlReader.getLocalName();

        // Does nothing here, because the wrapper reads no attributes of its own.
        readAttributes(xmlReader);

        if (xmlReader.isEmptyElement())
        // There is nothing to read.
        {
            return;
        }

        boolean _isFinished = false;

        // A skipped element already leaves the reader on the next node, so only advance otherwise.
        while (_isFinished && !xmlReader.isEof() || xmlReader.hasMore()) {
            if (xmlReader.getNodeType() == 15 && StringHelper.equals(xmlReader.getLocalName(), _elementName)) {
                break;
            }

            _isFinished = false;

            switch (xmlReader.getNodeType()) {
                case 1:
                {
                    // Parsing has no once-only guard, so if two fill children appear, the later
                    // one replaces the earlier. A fill chosen through selectFill beforehand is
                    // replaced as well.
                    switch (fillTypeNames.indexOf(xmlReader.getLocalName())) {
                        case 0:
                            fillProperties = ColorChoice2.create(
                                    "noFill",
                                    new NoFill(xmlReader));
                            break;
                        case 1:
                            fillProperties = ColorChoice2.create(
                                    "solidFill",
                                    new ColorChoice3(xmlReader));
                            break;
                        case 2:
                            fillProperties = ColorChoice2.create(
                                    "gradFill",
                                    new GradientFillProperties(xmlReader));
                            break;
                        case 3:
                            fillProperties = ColorChoice2.create(
                                    "blipFill",
                                    new BlipFillElement(xmlReader));
                            break;
                        case 4:
                            fillProperties = ColorChoice2.create(
                                    "pattFill",
                                    new PatternFill(xmlReader));
                            break;
                        case 5:
                            fillProperties = ColorChoice2.create(
                                    "grpFill",
                                    new GroupFill(xmlReader));
                            break;

                        default:
                            // Children not in the table are dropped together with all their
                            // content.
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
        // The wrapper takes the caller's prefix, while the child below is always written with
        // prefix a.
        xmlWriter.writeStartElement(parentNameSpace, elementName, null);
        if (fillProperties != null) {
            // serialize the choice element
            switch (fillTypeNames.indexOf(fillProperties.getName())) {
                case 0:
                    ((NoFill)fillProperties.getElement()).writeElement("a", xmlWriter, fillProperties.getName());
                    break;
                case 1:
                    ((ColorChoice3)fillProperties.getElement()).writeElement("a", xmlWriter, fillProperties.getName());
                    break;
                case 2:
                    ((GradientFillProperties)fillProperties.getElement()).writeElement("a", xmlWriter, fillProperties.getName());
                    break;
                case 3:
                    ((BlipFillElement)fillProperties.getElement()).writeElement("a", xmlWriter, fillProperties.getName());
                    break;
                case 4:
                    ((PatternFill)fillProperties.getElement()).writeElement("a", xmlWriter, fillProperties.getName());
                    break;
                case 5:
                    ((GroupFill)fillProperties.getElement()).writeElement("a", xmlWriter, fillProperties.getName());
                    break;

                default: break;

            }
        }

        xmlWriter.writeEndElement();

    }

    private void readAttributes(XmlReader xmlReader) {
    }

    public TextUnderlineFillGroupWrapper(final XmlReader xmlReader) {
        initFromReader(xmlReader);
    }

    public TextUnderlineFillGroupWrapper() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initEmptyState() {
    }

}
