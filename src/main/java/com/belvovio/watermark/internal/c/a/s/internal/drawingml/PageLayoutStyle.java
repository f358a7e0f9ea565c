/*
 * Holds a page layout style from an ODF-style document: the style:name and style:page-usage
 * attributes plus optional page-layout-properties, header-style and footer-style children.
 * parseContent reads the attributes first, then turns each recognised child into its typed object
 * and skips the rest. writeElement writes the attributes back, leaving out page-usage when it
 * equals the default, and then the children in a fixed order. initDefaults supplies the page-usage
 * default. The add method behind the properties factory allows only one properties child.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class PageLayoutStyle extends XmlElementBase {
	
    private String styleName;
    /**
     * Integer code produced by PageUsageMapper. PAGE_USAGE_ALL is the default set in initDefaults.
     */
    private int pageUsage;
    private PageLayoutProperties pageLayoutProperties;
    private HeaderStyle headerStyle;
    private FooterStyle footerStyle;

    /**
     * Delegate objects built in initDelegates, each returning a constant identifier from
     * getDelegateId. The properties factory also forwards create to addPageLayoutProperties.
     */
    private PageLayoutProperties.PageLayoutPropertiesFactory addPropertiesFactory;
    private PageLayoutProperties.PageLayoutPropertiesSetter setPropertiesSetter;
    private HeaderStyle.HeaderStyleFactory addHeaderStyleFactory;
    private HeaderStyle.HeaderStyleSetter setHeaderStyleSetter;
    private FooterStyle.FooterStyleFactory addFooterStyleFactory;
    private FooterStyle.FooterStyleSetter setFooterStyleSetter;

    /**
     * Computed once at class load by parsing the literal "all", so it equals whatever parseValue
     * returns for that attribute value.
     */
    public static final int PAGE_USAGE_ALL = PageUsageMapper.parseValue("all");


    /**
     * Indices 0 to 2 are child element local names used by parseContent, and indices 3 and 4 are
     * qualified attribute names used by readAttributes. The case numbers in both switches depend
     * on this order.
     */
    private static final NameTable ELEMENT_NAMES = new NameTable("page-layout-properties",
            "header-style",
            "footer-style",
            "style:name",
            "style:page-usage"
    );

    @Override
    protected void parseContent(XmlReader reader) {

        String startName = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean processed = false;
        // After a skip the reader already stands on the next node, so it is only read on when not at the end.
        // Node type 15 is an end element, 1 is an element.
        while ((processed && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), startName))) {
            processed = false;
            if (reader.getNodeType() == 1) {
                // Only indices 0 to 2 have cases here. Every other name, including the attribute
                // entries, goes to the default and is skipped.
                switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        this.pageLayoutProperties = new PageLayoutProperties(reader);
                        break;
                    case 1:
                        this.headerStyle = new HeaderStyle(reader);
                        break;
                    case 2:
                        this.footerStyle = new FooterStyle(reader);
                        break;
                    default:
                        reader.skip();
                        processed = true;
                        break;
                }
            }
        }
    }

    /**
     * Attributes are matched by their full prefixed name. A document that binds this namespace to
     * a prefix other than style therefore sets neither field.
     */
    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations are not data attributes and are passed over.
            if ("xmlns".equals(reader.getPrefix()))
                continue;
            switch (ELEMENT_NAMES.indexOf(reader.getName())) {
                case 3:
                    this.styleName = reader.getValue();
                    break;
                case 4:
                    this.pageUsage = PageUsageMapper.parseValue(reader.getValue());
                    break;
            }
        }
        // Returns the reader from the last attribute to the element node, which parseContent needs
        // before it asks isEmptyElement and reads the children.
        reader.moveToElement();
    }

    public PageLayoutStyle(XmlReader reader) {
        super();
        initFromReader(reader);
    }

    public PageLayoutStyle() {
        super();
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Default used when the attribute is absent. writeElement omits the attribute for this
        // value, so page-usage="all" and a missing attribute both write back as no attribute.
        this.pageUsage = PAGE_USAGE_ALL;
    }

    @Override
    protected void initEmptyState() {

    }

    @Override
    protected void initDelegates() {
        this.addPropertiesFactory = new PageLayoutProperties.PageLayoutPropertiesFactory() {
            @Override
            public String getDelegateId() {
                return
                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_PageLayoutElementData." +
                                "AddPageLayoutPropertiesInternal()";
            }

            @Override
            public PageLayoutProperties create() {
                return addPageLayoutProperties();

            }
        };
        this.setPropertiesSetter = new PageLayoutProperties.PageLayoutPropertiesSetter() {
            @Override
            public String getDelegateId() {
                return
                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_PageLayoutElementData." +
                                "SetPageLayoutPropertiesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser." +
                                "odftext_CT_StylePageLayoutPropertiesContentElementData)";

            }
        };
        this.addHeaderStyleFactory = new HeaderStyle.HeaderStyleFactory() {
            @Override
            public String getDelegateId() {
                return
                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_PageLayoutElementData." +
                                "AddHeaderStyleInternal()";

            }
        };
        this.setHeaderStyleSetter = new HeaderStyle.HeaderStyleSetter() {
            @Override
            public String getDelegateId() {
                return
                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_PageLayoutElementData." +
                                "SetHeaderStyleInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_HeaderStyleElementData)";

            }
        };
        this.addFooterStyleFactory = new FooterStyle.FooterStyleFactory() {
            @Override
            public String getDelegateId() {
                return
                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_PageLayoutElementData." +
                                "AddFooterStyleInternal()";

            }
        };
        this.setFooterStyleSetter = new FooterStyle.FooterStyleSetter() {
            @Override
            public String getDelegateId() {
                return
                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_PageLayoutElementData." +
                                "SetFooterStyleInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_FooterStyleElementData)";

            }
        };
    }


    @Override
    public void writeElement(String name, XmlWriter writer, String localName) {
        // The caller's prefix is used for this element with no namespace, while the children
        // always get the style prefix.
        writer.writeStartElement(name, localName, null);
        writer.writeAttribute("style:name", this.styleName);
        if (this.pageUsage != PAGE_USAGE_ALL) {
            writer.writeAttribute("style:page-usage", PageUsageMapper.formatValue(this.pageUsage));
        }
        if (this.pageLayoutProperties != null) {
            // Children follow in the fixed order page-layout-properties, header-style,
            // footer-style, and absent ones are left out.
            this.pageLayoutProperties.writeElement("style", writer, "page-layout-properties");

        }
        if (this.headerStyle != null) {
            this.headerStyle.writeElement("style", writer, "header-style");

        }
        if (this.footerStyle != null) {
            this.footerStyle.writeElement("style", writer, "footer-style");

        }

        writer.writeEndElement();
    }

    public final PageLayoutProperties.PageLayoutPropertiesFactory getAddPropertiesFactory() {
        return this.addPropertiesFactory;

    }

    private PageLayoutProperties addPageLayoutProperties() {
        // Only one properties child can be created through the factory, and a second call throws
        // BaseException. Parsing a second page-layout-properties element, by contrast, simply
        // replaces the first.
        if (this.pageLayoutProperties != null) {
            throw new BaseException("Only one <page_layout_properties> element can be added.");
        }
        this.pageLayoutProperties = new PageLayoutProperties();
        return this.pageLayoutProperties;

    }

    public final String getStyleName() {
        return this.styleName;

    }

    public final void setStyleName(String value) {
        this.styleName = value;
    }

    public final PageLayoutProperties getPageLayoutProperties() {
        return this.pageLayoutProperties;
    }
}
