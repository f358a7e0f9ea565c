/*
 * Reads and writes a document-level styles element that holds up to four child parts and an
 * office:version attribute. Parsing first captures the version from the attributes, then fills
 * fontFaceDecls, styles, automaticStyles or masterStyles by their index in NAMES and skips any
 * other child element. Writing always uses the "office" prefix and namespace. It declares one
 * namespace prefix unconditionally and each of the others only when the writer has not bound it
 * yet, then writes the version and the non-null children in a fixed order. Code that builds a
 * document gets create-once factories from getStylesAdder, getAutomaticStylesAdder and
 * getMasterStylesAdder, and the getters return whatever is stored.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Holds at most one of each part. While parsing, a repeated child replaces the earlier one,
 * because each case simply assigns its field.
 */
public class DocumentStylesHandler extends XmlElementBase {
    /**
     * This stays null unless the attribute was read, and writeElement omits the attribute while it
     * is null.
     */
    private String officeVersion;
    private FontFaceDecls fontFaceDecls;
    private StylesElement styles;
    private AutomaticStylesElement automaticStyles;
    private MasterStyles masterStyles;
    /**
     * Of these delegates, the three add delegates for styles, automatic styles and master styles
     * also implement a create method. That method routes to the matching private create*Element
     * method of this handler.
     */
    private FontFaceDecls.FontFaceAddDelegate addFontFaceDeclsDelegate;
    private FontFaceDecls.FontFaceAppendDelegate setFontFaceDeclsDelegate;
    private StylesElement.StylesAdder addStylesDelegate;
    private StylesElement.StylesSetter setStylesDelegate;
    private AutomaticStylesElement.AutomaticStylesFactory addAutomaticStylesDelegate;
    private AutomaticStylesElement.AutomaticStylesReader setAutomaticStylesDelegate;
    private MasterStyles.MasterStylesFactory addMasterStylesDelegate;
    private MasterStyles.MasterStylesBase setMasterStylesDelegate;
    /**
     * Indexes 0 to 3 are child local names used by parseContent. Index 4 is the attribute name
     * matched by readAttributes: an attribute whose qualified name is office:version yields 4 and
     * is stored in officeVersion. parseContent has no case 4, so an element could never fill a
     * field through it.
     */
    private static final NameTable NAMES = new NameTable("font-face-decls", "styles", "automatic-styles",
            "master-styles", "office:version");

    @Override
    protected void parseContent(XmlReader xmlReader) {
        String elementName = xmlReader.getLocalName();
        // This runs before the empty-element check, so the version is kept even on an element with
        // no children.
        readAttributes(xmlReader);
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // This flag is set only after the default branch has skipped an element, so the loop
        // condition reuses the node that skip() left the reader on.
        boolean skipped = false;
        // after a skip the reader already stands on the next node, so no further read is needed
        while ((skipped && !xmlReader.isEof() || xmlReader.read())
                && (xmlReader.getNodeType() != 15 || !StringHelper.equals(xmlReader.getLocalName(), elementName))) {
            skipped = false;
            // Only nodes of type 1 are matched against NAMES. Every other node is passed over by
            // the next read().
            if (xmlReader.getNodeType() == 1) {
                switch (NAMES.indexOf(xmlReader.getLocalName())) {
                    case 0:
                        this.fontFaceDecls = new FontFaceDecls(xmlReader);
                        break;
                    case 1:
                        this.styles = new StylesElement(xmlReader);
                        break;
                    case 2:
                        this.automaticStyles = new AutomaticStylesElement(xmlReader);
                        break;
                    case 3:
                        this.masterStyles = new MasterStyles(xmlReader);
                        break;
                    default:
                        // An unrecognised child and its whole content are skipped and not stored,
                        // so writeElement does not reproduce them.
                        xmlReader.skip();
                        skipped = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader xmlReader) {
        // This loop visits every attribute of the current element and leaves the reader on an
        // attribute when it ends.
        while (xmlReader.moveToNextAttribute()) {
            // Attributes with the xmlns prefix are namespace declarations. They are ignored so
            // that only ordinary attributes reach the lookup.
            if (!"xmlns".equals(xmlReader.getPrefix())) {
                // The lookup uses getQualifiedName rather than the local name, so the text
                // compared against NAMES includes the prefix.
                switch (NAMES.indexOf(getQualifiedName(xmlReader))) {
                    case 4:
                        this.officeVersion = xmlReader.getValue();
                        break;
                }
            }
        }
        // The reader returns to the element node so that the isEmptyElement check and the read()
        // loop in parseContent start from the element and not from its last attribute.
        xmlReader.moveToElement();
    }

    public DocumentStylesHandler(XmlReader xmlReader) {
        initFromReader(xmlReader);
    }

    public DocumentStylesHandler() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
        // Each add/set pair below implements its interface with a fixed identifier string. The
        // three add delegates also route creation back into this handler.
        this.addFontFaceDeclsDelegate = new FontFaceDecls.FontFaceAddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_DocumentStylesElementData.AddFontFaceDeclsInternal()";
            }
        };
        this.setFontFaceDeclsDelegate = new FontFaceDecls.FontFaceAppendDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_DocumentStylesElementData.SetFontFaceDeclsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_FontFaceDeclsElementData)";
            }
        };
        this.addStylesDelegate = new StylesElement.StylesAdder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_DocumentStylesElementData.AddStylesInternal()";
            }

            @Override
            public StylesElement createStyles() {
                // Creation goes through createStylesElement, so an element made through this
                // delegate is stored on this handler and obeys the one-per-handler rule.
                return DocumentStylesHandler.this.createStylesElement();
            }
        };
        this.setStylesDelegate = new StylesElement.StylesSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_DocumentStylesElementData.SetStylesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_StylesElementData)";
            }
        };
        this.addAutomaticStylesDelegate = new AutomaticStylesElement.AutomaticStylesFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_DocumentStylesElementData.AddAutomaticStylesInternal()";
            }

            @Override
            public AutomaticStylesElement createAutomaticStyles() {
                // As with styles, the new automatic-styles element is stored here, and a second
                // creation throws.
                return DocumentStylesHandler.this.createAutomaticStylesElement();
            }
        };
        this.setAutomaticStylesDelegate = new AutomaticStylesElement.AutomaticStylesReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_DocumentStylesElementData.SetAutomaticStylesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_AutomaticStylesElementData)";
            }
        };
        this.addMasterStylesDelegate = new MasterStyles.MasterStylesFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_DocumentStylesElementData.AddMasterStylesInternal()";
            }

            @Override
            public MasterStyles createMasterStyles() {
                // As with styles, the new master-styles element is stored here, and a second
                // creation throws.
                return DocumentStylesHandler.this.createMasterStylesElement();
            }
        };
        this.setMasterStylesDelegate = new MasterStyles.MasterStylesBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_DocumentStylesElementData.SetMasterStylesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_MasterStylesElementData)";
            }
        };
    }

    /**
     * No part is created by default. Every child starts null and is left out on write until it is
     * parsed or created.
     */
    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String str, XmlWriter xmlWriter, String str2) {
        // The str argument is not used. The element always gets the "office" prefix and the office
        // namespace, with str2 as its local name.
        xmlWriter.writeStartElement("office", str2, "urn:oasis:names:tc:opendocument:xmlns:office:1.0");
        // The ooo prefix is declared every time, unlike every prefix declared below.
        xmlWriter.writeAttributeString("xmlns", "ooo", null, "http://openoffice.org/2004/office");
        // Each lookupPrefix check asks whether the namespace is already bound in the writer's
        // scope. Only unbound namespaces get a declaration, so writing this element inside one
        // that already declared them does not repeat the declarations.
        if (xmlWriter.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:style:1.0") == null) {
            xmlWriter.writeAttributeString("xmlns", "style", null, "urn:oasis:names:tc:opendocument:xmlns:style:1.0");
        }
        if (xmlWriter.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0") == null) {
            xmlWriter.writeAttributeString("xmlns", "svg", null, "urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0");
        }
        if (xmlWriter.lookupPrefix("http://www.w3.org/1999/xlink") == null) {
            xmlWriter.writeAttributeString("xmlns", "xlink", null, "http://www.w3.org/1999/xlink");
        }
        if (xmlWriter.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:chart:1.0") == null) {
            xmlWriter.writeAttributeString("xmlns", "chart", null, "urn:oasis:names:tc:opendocument:xmlns:chart:1.0");
        }
        if (xmlWriter.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
            xmlWriter.writeAttributeString("xmlns", "text", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
        }
        if (xmlWriter.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0") == null) {
            xmlWriter.writeAttributeString("xmlns", "draw", null, "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0");
        }
        if (xmlWriter.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0") == null) {
            xmlWriter.writeAttributeString("xmlns", "fo", null, "urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0");
        }
        if (xmlWriter.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0") == null) {
            xmlWriter.writeAttributeString("xmlns", "dr3d", null, "urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0");
        }
        if (xmlWriter.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:table:1.0") == null) {
            xmlWriter.writeAttributeString("xmlns", "table", null, "urn:oasis:names:tc:opendocument:xmlns:table:1.0");
        }
        if (xmlWriter.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0") == null) {
            xmlWriter.writeAttributeString("xmlns", "presentation", null, "urn:oasis:names:tc:opendocument:xmlns:presentation:1.0");
        }
        if (xmlWriter.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0") == null) {
            xmlWriter.writeAttributeString("xmlns", "smil", null, "urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0");
        }
        if (xmlWriter.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0") == null) {
            xmlWriter.writeAttributeString("xmlns", "number", null, "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0");
        }
        if (xmlWriter.lookupPrefix("http://purl.org/dc/elements/1.1/") == null) {
            xmlWriter.writeAttributeString("xmlns", "dc", null, "http://purl.org/dc/elements/1.1/");
        }
        if (xmlWriter.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:script:1.0") == null) {
            xmlWriter.writeAttributeString("xmlns", "script", null, "urn:oasis:names:tc:opendocument:xmlns:script:1.0");
        }
        if (xmlWriter.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:meta:1.0") == null) {
            xmlWriter.writeAttributeString("xmlns", "meta", null, "urn:oasis:names:tc:opendocument:xmlns:meta:1.0");
        }
        if (xmlWriter.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:form:1.0") == null) {
            xmlWriter.writeAttributeString("xmlns", "form", null, "urn:oasis:names:tc:opendocument:xmlns:form:1.0");
        }
        if (xmlWriter.lookupPrefix("http://www.w3.org/2002/xforms") == null) {
            xmlWriter.writeAttributeString("xmlns", "xforms", null, "http://www.w3.org/2002/xforms");
        }
        if (xmlWriter.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:config:1.0") == null) {
            xmlWriter.writeAttributeString("xmlns", "config", null, "urn:oasis:names:tc:opendocument:xmlns:config:1.0");
        }
        if (xmlWriter.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:animation:1.0") == null) {
            xmlWriter.writeAttributeString("xmlns", "anim", null, "urn:oasis:names:tc:opendocument:xmlns:animation:1.0");
        }
        // The version is written after the namespace declarations and before any child is started,
        // while the writer is still on the start tag.
        if (this.officeVersion != null) {
            xmlWriter.writeAttribute("office:version", this.officeVersion);
        }
        // The four parts follow in this fixed order under the "office" prefix: font faces, styles,
        // automatic styles, then master styles.
        if (this.fontFaceDecls != null) {
            this.fontFaceDecls.writeElement("office", xmlWriter, "font-face-decls");
        }
        if (this.styles != null) {
            this.styles.writeElement("office", xmlWriter, "styles");
        }
        if (this.automaticStyles != null) {
            this.automaticStyles.writeElement("office", xmlWriter, "automatic-styles");
        }
        if (this.masterStyles != null) {
            this.masterStyles.writeElement("office", xmlWriter, "master-styles");
        }
        xmlWriter.writeEndElement();
    }

    /**
     * Returns the delegate whose createStyles() calls createStylesElement. The getter itself
     * creates nothing.
     */
    public final StylesElement.StylesAdder getStylesAdder() {
        return this.addStylesDelegate;
    }

    /**
     * This throws if styles is already set, whether by parsing or by an earlier call. Otherwise
     * the new element is stored and returned, so the caller fills the same object that
     * writeElement later writes.
     */
    private StylesElement createStylesElement() {
        if (this.styles != null) {
            throw new InvalidOperationException("Only one <styles> element can be added.");
        }
        this.styles = new StylesElement();
        return this.styles;
    }

    public final AutomaticStylesElement.AutomaticStylesFactory getAutomaticStylesAdder() {
        return this.addAutomaticStylesDelegate;
    }

    /**
     * The same rule applies as for styles: a second creation, or a creation after an
     * automatic-styles child was parsed, throws.
     */
    private AutomaticStylesElement createAutomaticStylesElement() {
        if (this.automaticStyles != null) {
            throw new InvalidOperationException("Only one <automatic_styles> element can be added.");
        }
        this.automaticStyles = new AutomaticStylesElement();
        return this.automaticStyles;
    }

    public final MasterStyles.MasterStylesFactory getMasterStylesAdder() {
        return this.addMasterStylesDelegate;
    }

    /**
     * The same rule applies as for styles: a second creation, or a creation after a master-styles
     * child was parsed, throws.
     */
    private MasterStyles createMasterStylesElement() {
        if (this.masterStyles != null) {
            throw new InvalidOperationException("Only one <master_styles> element can be added.");
        }
        this.masterStyles = new MasterStyles();
        return this.masterStyles;
    }

    /**
     * Returns null until a styles element is either parsed or created through the adder.
     */
    public final StylesElement getStyles() {
        return this.styles;
    }

    public final AutomaticStylesElement getAutomaticStyles() {
        return this.automaticStyles;
    }

    public final MasterStyles getMasterStyles() {
        return this.masterStyles;
    }
}
