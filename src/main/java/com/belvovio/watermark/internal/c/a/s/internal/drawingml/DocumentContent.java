/*
 * Reads and writes the office-namespace element that groups optional scripts, font-face
 * declarations and automatic styles with a body. parseContent takes the version attribute. It then
 * builds a child object for each recognised child element, matched by local name, and skips
 * everything else. writeElement emits an office-prefixed element, declares the OpenDocument
 * namespaces it needs, and writes the children back in a fixed order. Callers create the automatic
 * styles section through the delegate from getAutomaticStylesAdder, and createAutomaticStyles
 * allows that only once per instance.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class DocumentContent extends XmlElementBase {
    /**
     * Indexes 0 to 3 are child local names used by parseContent; index 4 is the prefixed attribute
     * name used by readAttributes, so both lookups depend on this order.
     */
    private static final NameTable ATTRIBUTE_NAMES = new NameTable("scripts", "font-face-decls", "automatic-styles", "body", "office:version");
    /**
     * Filled either by parsing an automatic-styles child or through createAutomaticStyles; while
     * it is null, writeElement leaves the section out.
     */
    private AutomaticStylesElement automaticStyles;
    private AutomaticStylesElement.AutomaticStylesFactory automaticStylesAdder;
    private AutomaticStylesElement.AutomaticStylesReader automaticStylesSetter;
    /**
     * Written unconditionally by writeElement, so it must be non-null by then; initEmptyState
     * supplies an empty one.
     */
    private OfficeBodyElement body;
    private FontFaceDecls fontFaceDecls;
    private FontFaceDecls.FontFaceAddDelegate fontFaceDeclsAdder;
    private FontFaceDecls.FontFaceAppendDelegate fontFaceDeclsSetter;
    private ScriptsElement scripts;
    private ScriptsElement.ScriptsDelegate scriptsAdder;
    private ScriptsElement.EventListenersDelegate scriptsSetter;
    private String version;

    @Override
    protected void parseContent(XmlReader reader) {
        boolean allowNextRead = false;
        String startTag = reader.getName();
        readAttributes(reader);
        // An element with no content has no children to read, so parsing ends with only the
        // attributes taken.
        if (reader.isEmpty()) {
            return;
        }
        // After a skipped node the reader already stands on the next node, so no further read is needed
        while ((allowNextRead && !reader.isClosed() || reader.hasNext())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), startTag))) {
            allowNextRead = false;
            if (reader.getNodeType() == 1) {
                // Children are matched by local name, unlike attributes, so the prefix on the
                // child does not matter. Each constructor receives the reader positioned on that
                // child, and a second child with the same name replaces the first.
                switch (ATTRIBUTE_NAMES.getIndex(reader.getLocalName())) {
                    case 0:
                        this.scripts = new ScriptsElement(reader);
                        break;
                    case 1:
                        this.fontFaceDecls = new FontFaceDecls(reader);
                        break;
                    case 2:
                        this.automaticStyles = new AutomaticStylesElement(reader);
                        break;
                    case 3:
                        this.body = new OfficeBodyElement(reader);
                        break;
                    default:
                        reader.skipNode();
                        allowNextRead = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if (!"xmlns".equals(reader.getAttributeName())) {
                // Only index 4 is handled, so any of the child names in this table that appears as
                // an attribute is ignored.
                switch (ATTRIBUTE_NAMES.getIndex(reader.getName())) {
                    case 4:
                        this.version = reader.getAttributeValue();
                        break;
                }
            }
        }
        reader.finishAttributes();
    }

    public DocumentContent(XmlReader reader) {
        initFromReader(reader);
    }

    public DocumentContent() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
        // Six delegate objects are built here. Each reports a fixed identifier string, and only
        // the automatic-styles adder carries behaviour beyond that.
        this.scriptsAdder = new ScriptsElement.ScriptsDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_DocumentContentElementData.AddScriptsInternal()";
            }
        };
        this.scriptsSetter = new ScriptsElement.EventListenersDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_DocumentContentElementData.SetScriptsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_ScriptsElementData)";
            }
        };
        this.fontFaceDeclsAdder = new FontFaceDecls.FontFaceAddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_DocumentContentElementData.AddFontFaceDeclsInternal()";
            }
        };
        this.fontFaceDeclsSetter = new FontFaceDecls.FontFaceAppendDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_DocumentContentElementData.SetFontFaceDeclsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_FontFaceDeclsElementData)";
            }
        };
        this.automaticStylesAdder = new AutomaticStylesElement.AutomaticStylesFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_DocumentContentElementData.AddAutomaticStylesInternal()";
            }

            // Routes to the outer instance, so creation always passes through the single-section
            // check in createAutomaticStyles.
            @Override
            public AutomaticStylesElement createAutomaticStyles() {
                return DocumentContent.this.createAutomaticStyles();
            }
        };
        this.automaticStylesSetter = new AutomaticStylesElement.AutomaticStylesReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_DocumentContentElementData.SetAutomaticStylesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_AutomaticStylesElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
        // Gives an empty instance a body, so writeElement, which does not test body for null, has
        // something to write.
        this.body = new OfficeBodyElement();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        // The prefix argument is ignored; this element is always written with the office prefix
        // and its namespace URI.
        writer.startElement("office", localName, "urn:oasis:names:tc:opendocument:xmlns:office:1.0");
        // The ooo prefix is declared on every call. Each namespace below is declared only when the
        // writer reports no existing binding for its URI, which avoids repeating declarations an
        // enclosing element already made.
        writer.addNamespace("xmlns", "ooo", null, "http://openoffice.org/2004/office");
        if (writer.getNamespace("urn:oasis:names:tc:opendocument:xmlns:script:1.0") == null) {
            writer.addNamespace("xmlns", "script", null, "urn:oasis:names:tc:opendocument:xmlns:script:1.0");
        }
        if (writer.getNamespace("http://www.w3.org/1999/xlink") == null) {
            writer.addNamespace("xmlns", "xlink", null, "http://www.w3.org/1999/xlink");
        }
        if (writer.getNamespace("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0") == null) {
            writer.addNamespace("xmlns", "presentation", null, "urn:oasis:names:tc:opendocument:xmlns:presentation:1.0");
        }
        if (writer.getNamespace("urn:oasis:names:tc:opendocument:xmlns:style:1.0") == null) {
            writer.addNamespace("xmlns", "style", null, "urn:oasis:names:tc:opendocument:xmlns:style:1.0");
        }
        if (writer.getNamespace("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0") == null) {
            writer.addNamespace("xmlns", "svg", null, "urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0");
        }
        if (writer.getNamespace("urn:oasis:names:tc:opendocument:xmlns:chart:1.0") == null) {
            writer.addNamespace("xmlns", "chart", null, "urn:oasis:names:tc:opendocument:xmlns:chart:1.0");
        }
        if (writer.getNamespace("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
            writer.addNamespace("xmlns", "text", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
        }
        if (writer.getNamespace("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0") == null) {
            writer.addNamespace("xmlns", "draw", null, "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0");
        }
        if (writer.getNamespace("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0") == null) {
            writer.addNamespace("xmlns", "fo", null, "urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0");
        }
        if (writer.getNamespace("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0") == null) {
            writer.addNamespace("xmlns", "dr3d", null, "urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0");
        }
        if (writer.getNamespace("urn:oasis:names:tc:opendocument:xmlns:table:1.0") == null) {
            writer.addNamespace("xmlns", "table", null, "urn:oasis:names:tc:opendocument:xmlns:table:1.0");
        }
        if (writer.getNamespace("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0") == null) {
            writer.addNamespace("xmlns", "smil", null, "urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0");
        }
        if (writer.getNamespace("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0") == null) {
            writer.addNamespace("xmlns", "number", null, "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0");
        }
        if (writer.getNamespace("urn:oasis:names:tc:opendocument:xmlns:form:1.0") == null) {
            writer.addNamespace("xmlns", "form", null, "urn:oasis:names:tc:opendocument:xmlns:form:1.0");
        }
        if (writer.getNamespace("http://www.w3.org/2002/xforms") == null) {
            writer.addNamespace("xmlns", "xforms", null, "http://www.w3.org/2002/xforms");
        }
        if (writer.getNamespace("http://purl.org/dc/elements/1.1/") == null) {
            writer.addNamespace("xmlns", "dc", null, "http://purl.org/dc/elements/1.1/");
        }
        if (writer.getNamespace("urn:oasis:names:tc:opendocument:xmlns:meta:1.0") == null) {
            writer.addNamespace("xmlns", "meta", null, "urn:oasis:names:tc:opendocument:xmlns:meta:1.0");
        }
        if (writer.getNamespace("urn:oasis:names:tc:opendocument:xmlns:config:1.0") == null) {
            writer.addNamespace("xmlns", "config", null, "urn:oasis:names:tc:opendocument:xmlns:config:1.0");
        }
        if (writer.getNamespace("urn:oasis:names:tc:opendocument:xmlns:animation:1.0") == null) {
            writer.addNamespace("xmlns", "anim", null, "urn:oasis:names:tc:opendocument:xmlns:animation:1.0");
        }
        // The attribute goes out before any child element, because attributes must come first on
        // the open element.
        if (this.version != null) {
            writer.writeAttribute("office:version", this.version);
        }
        // Children are written in the order scripts, font-face declarations, automatic styles,
        // body, each under the office prefix; absent optional parts are left out.
        if (this.scripts != null) {
            this.scripts.writeElement("office", writer, "scripts");
        }
        if (this.fontFaceDecls != null) {
            this.fontFaceDecls.writeElement("office", writer, "font-face-decls");
        }
        if (this.automaticStyles != null) {
            this.automaticStyles.writeElement("office", writer, "automatic-styles");
        }
        this.body.writeElement("office", writer, "body");
        writer.endElement();
    }

    /**
     * Callers create the automatic styles through this delegate rather than directly, so the
     * one-section-per-instance check applies.
     */
    public final AutomaticStylesElement.AutomaticStylesFactory getAutomaticStylesAdder() {
        return this.automaticStylesAdder;
    }

    /**
     * Throws BaseException when a section already exists, whether it came from parsing or from an
     * earlier call. For example, after reading an element that has an automatic-styles child, the
     * first call throws. Otherwise it stores and returns a new empty section.
     */
    private AutomaticStylesElement createAutomaticStyles() {
        if (this.automaticStyles != null) {
            throw new BaseException("Only one <automatic_styles> element can be added.");
        }
        this.automaticStyles = new AutomaticStylesElement();
        return this.automaticStyles;
    }

    /**
     * Returns null when no automatic styles were parsed or created.
     */
    public final AutomaticStylesElement getAutomaticStyles() {
        return this.automaticStyles;
    }

    public final OfficeBodyElement getBody() {
        return this.body;
    }
}
