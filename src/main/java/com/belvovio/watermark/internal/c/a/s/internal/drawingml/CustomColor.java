/*
 * Keeps an optional name attribute and at most one color child chosen from six color kinds, read
 * from and written to XML. Parsing reads name from the attributes, then wraps each recognized
 * color child in a ColorChoice2 created with its element name, skipping anything else. Writing
 * uses the choice's getName() to pick the concrete type to cast to and the element name to write,
 * so that name and the value type must match. The colorFactory delegate creates an empty color of
 * a named kind, but only while no color is set.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class CustomColor extends AnimationElement {
    private String name;
    /**
     * Holds the color's element name together with the color object; null means there is no color,
     * and writeElement then emits no color child.
     */
    private ColorChoice2 color;
    private ColorChoice2.ElementFactory colorFactory;
    private static final NameTable colorNames;

    static {
        // Indices 0 to 5 are color child element names and index 6 is the name attribute;
        // parseContent, parseAttributes, writeElement and addColor all switch on these positions,
        // so the order must stay fixed.
        colorNames = new NameTable(new String[]{"scrgbClr", "srgbClr", "hslClr", "sysClr", "schemeClr", "prstClr", "name"});
    }

    @Override
    protected void parseContent(final XmlReader xmlReader) {
        final String elementName = xmlReader.getLocalName();
        this.parseAttributes(xmlReader);
        if (xmlReader.isEmptyElement()) {
            return;
        }
        boolean skipped = false;
        // After skip() the reader already stands on the next node, so read() is only called otherwise.
        while (skipped && !xmlReader.isEof() || xmlReader.read()) {
            if (xmlReader.getNodeType() == 15 && StringHelper.equals(xmlReader.getLocalName(), elementName)) {
                return;
            }
            skipped = false;
            if (xmlReader.getNodeType() != 1) {
                continue;
            }
            switch (CustomColor.colorNames.indexOf(xmlReader.getLocalName())) {
                case 0: {
                    // Each color child replaces the previous one, so when there are several color
                    // children the last one wins; addColor, by contrast, refuses a second color.
                    // scrgbClr is paired with SrgbColor2 and srgbClr with SrgbColor.
                    this.color = ColorChoice2.create("scrgbClr", new SrgbColor2(xmlReader));
                    continue;
                }
                case 1: {
                    this.color = ColorChoice2.create("srgbClr", new SrgbColor(xmlReader));
                    continue;
                }
                case 2: {
                    this.color = ColorChoice2.create("hslClr", new HslColorElement(xmlReader));
                    continue;
                }
                case 3: {
                    this.color = ColorChoice2.create("sysClr", new SystemColor(xmlReader));
                    continue;
                }
                case 4: {
                    this.color = ColorChoice2.create("schemeClr", new SchemeColor(xmlReader));
                    continue;
                }
                case 5: {
                    this.color = ColorChoice2.create("prstClr", new PresetColor(xmlReader));
                    continue;
                }
                default: {
                    // A child outside the six color names is skipped together with its subtree,
                    // and that includes a child element called name.
                    xmlReader.skip();
                    skipped = true;
                    continue;
                }
            }
        }
    }

    private void parseAttributes(final XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getPrefix())) {
                continue;
            }
            // Only index 6, the name attribute, is stored; a color name used as an attribute is
            // ignored.
            if (CustomColor.colorNames.indexOf(readLocalName(xmlReader)) != 6) {
                continue;
            }
            this.name = xmlReader.getValue();
        }
        xmlReader.moveToElement();
    }

    public CustomColor(final XmlReader xmlReader) {
        this.initFromReader(xmlReader);
    }

    public CustomColor() {
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
        // An empty string marks "no name"; writeElement leaves the attribute out when the name is
        // empty, so name="" in the input is not written back.
        this.name = "";
    }

    @Override
    protected void initDelegates() {
        // Lets outside code create the single color by element name through addColor, subject to
        // its checks.
        this.colorFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_CustomColorElementData.AddColorInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(final String elementName) {
                return CustomColor.this.addColor(elementName);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter xmlWriter, final String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        if (!"".equals(this.name)) {
            xmlWriter.writeAttributeString("name", this.name);
        }
        if (this.color != null) {
            // getName() picks both the cast and the element name written: for index 2 the value is
            // cast to HslColorElement and written under that name with prefix a. A name outside
            // the six entries matches no case, and no color child is written.
            switch (CustomColor.colorNames.indexOf(this.color.getName())) {
                case 0: {
                    ((SrgbColor2) this.color.getValue()).writeElement("a", xmlWriter, this.color.getName());
                    break;
                }
                case 1: {
                    ((SrgbColor) this.color.getValue()).writeElement("a", xmlWriter, this.color.getName());
                    break;
                }
                case 2: {
                    ((HslColorElement) this.color.getValue()).writeElement("a", xmlWriter, this.color.getName());
                    break;
                }
                case 3: {
                    ((SystemColor) this.color.getValue()).writeElement("a", xmlWriter, this.color.getName());
                    break;
                }
                case 4: {
                    ((SchemeColor) this.color.getValue()).writeElement("a", xmlWriter, this.color.getName());
                    break;
                }
                case 5: {
                    ((PresetColor) this.color.getValue()).writeElement("a", xmlWriter, this.color.getName());
                    break;
                }
            }
        }
        xmlWriter.writeEndElement();
    }

    /**
     * Backs colorFactory. It throws if a color is already set; otherwise it builds an empty color
     * of the requested kind, stores it and returns it. Example: addColor("sysClr") stores an empty
     * SystemColor under sysClr, while "name" (index 6) or an unknown name reaches the default
     * branch and throws "Wrong element".
     */
    private ColorChoice2 addColor(final String elementName) {
        if (this.color != null) {
            throw new BaseException("Color already is initialized.");
        }
        switch (CustomColor.colorNames.indexOf(elementName)) {
            case 0: {
                return this.color = ColorChoice2.create("scrgbClr", new SrgbColor2());
            }
            case 1: {
                return this.color = ColorChoice2.create("srgbClr", new SrgbColor());
            }
            case 2: {
                return this.color = ColorChoice2.create("hslClr", new HslColorElement());
            }
            case 3: {
                return this.color = ColorChoice2.create("sysClr", new SystemColor());
            }
            case 4: {
                return this.color = ColorChoice2.create("schemeClr", new SchemeColor());
            }
            case 5: {
                return this.color = ColorChoice2.create("prstClr", new PresetColor());
            }
            default: {
                throw new BaseException(StringHelper.concatAll("Wrong element: ", elementName));
            }
        }
    }

    public abstract static class CustomColorFactory extends Delegate {
    }

    public abstract static class CustomColorDelegate extends Delegate {
    }
}
