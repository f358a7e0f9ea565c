/*
 * Holds at most one text spacing choice, stored in ColorChoice2 as a name and element pair. The
 * choice is either spcPct, backed by TextSpacingPercentElement, or spcPts, backed by
 * PercentElement2. It is filled either by parsing child elements or by calling createElement on
 * the factory from getDelegateFactory, which routes to selectSpacing. writeElement writes the
 * wrapper and, when a choice is set, writes that child under prefix a, picking the concrete type
 * by the stored name. Attributes are neither read nor written.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class TextSpacingGroupWrapper extends XmlElementBase {
    /**
     * Abstract creator for this wrapper; subclasses supply create().
     */
    public abstract static class TextSpacingGroupWrapperFactory extends Delegate {
        public abstract TextSpacingGroupWrapper create();
    }

    public abstract static class TextSpacingChoice extends Delegate {}

    public final ColorChoice2.ElementFactory getDelegateFactory() {
        return delegateFactory;
    }

    /**
     * Built in initDelegates and null until that hook has run.
     */
    private ColorChoice2.ElementFactory delegateFactory;

    @Override
    protected void initDelegates() {
        delegateFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextSpacingElementData.AddTextSpacingInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name)
            {
                return TextSpacingGroupWrapper.this.selectSpacing(name);
            }
        };
    }

    private ColorChoice2 selectSpacing(String name) {
        // Only one choice may exist, so a second request throws even for the same name. A name
        // outside the table passes this check and then throws Wrong element below.
        if (spacingProperties != null) {
            throw new BaseException("TextSpacing already is initialized.");
        }

        switch (spacingTypeNames.indexOf(name)) {
            case 0:
                spacingProperties = ColorChoice2.create(
                        "spcPct",
                        new TextSpacingPercentElement());
                break;
            case 1:
                spacingProperties = ColorChoice2.create(
                        "spcPts",
                        new PercentElement2());
                break;
            default:
                throw new BaseException(StringHelper.concat("Wrong element: ", name));
        }
        return spacingProperties;
    }

    /**
     * Index order is shared by selectSpacing, parseContent and writeElement: 0 means spcPct and 1
     * means spcPts, so reordering the names would pair each with the wrong element type.
     */
    private static final NameTable spacingTypeNames =
            new NameTable("spcPct", "spcPts");

    private ColorChoice2 spacingProperties;

    public final ColorChoice2 getSpacingProperties() {
        return spacingProperties;
    }

    @Override
    protected void parseContent(XmlReader xmlReader) {
        String elementName = xmlReader.getLocalName();

        readAttributes(xmlReader);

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
                case 1: {
                    // Unlike selectSpacing, parsing has no once-only guard, so a later spcPct or
                    // spcPts child replaces an earlier one.
                    switch (spacingTypeNames.indexOf(xmlReader.getLocalName())) {
                        case 0:
                            spacingProperties = ColorChoice2.create(
                                    "spcPct",
                                    new TextSpacingPercentElement(xmlReader));
                            break;
                        case 1:
                            spacingProperties = ColorChoice2.create(
                                    "spcPts",
                                    new PercentElement2(xmlReader));
                            break;
                        default:
                            // Children with other names are skipped along with all their content.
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
        xmlWriter.writeStartElement(parentNameSpace, elementName, null);
        // With no choice set, the wrapper is written as an empty element.
        if (spacingProperties != null) {
            // serialize the choice element
            switch (spacingTypeNames.indexOf(spacingProperties.getName())) {
                case 0:
                    ((TextSpacingPercentElement)spacingProperties.getElement()).writeElement("a", xmlWriter, spacingProperties.getName());
                    break;
                case 1:
                    ((PercentElement2)spacingProperties.getElement()).writeElement("a", xmlWriter, spacingProperties.getName());
                    break;
                default:
                    break;
            }
        }

        xmlWriter.writeEndElement();

    }

    private void readAttributes(XmlReader xmlReader) {
    }

    public TextSpacingGroupWrapper(final XmlReader xmlReader) {
        initFromReader(xmlReader);
    }

    public TextSpacingGroupWrapper() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initEmptyState() {
    }

}
