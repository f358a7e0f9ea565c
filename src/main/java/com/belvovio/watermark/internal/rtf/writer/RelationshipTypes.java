package com.belvovio.watermark.internal.rtf.writer;

/**
 * The relationship types of the parts a WordprocessingML package holds (ECMA-376 Part 1, 15.2 and
 * 15.3; ISO/IEC 29500 Strict names them under its own namespace), and the one of the ActiveX
 * control binary (MS-OI29500).
 */
final class RelationshipTypes
{
    private static final String TRANSITIONAL = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/";
    private static final String STRICT = "http://purl.oclc.org/ooxml/officeDocument/relationships/";

    private final String prefix;

    /** The types of a Strict package, or of a transitional one. */
    RelationshipTypes(boolean strict)
    {
        this.prefix = strict ? STRICT : TRANSITIONAL;
    }

    String getOfficeDocumentType()
    {
        return prefix + "officeDocument";
    }

    String getHeaderType()
    {
        return prefix + "header";
    }

    String getFooterType()
    {
        return prefix + "footer";
    }

    String getHyperlinkType()
    {
        return prefix + "hyperlink";
    }

    String getImageType()
    {
        return prefix + "image";
    }

    String getOleObjectType()
    {
        return prefix + "oleObject";
    }

    /** An embedded package (an Office Open XML document embedded whole). */
    String getPackageType()
    {
        return prefix + "package";
    }

    String getSubDocumentType()
    {
        return prefix + "subDocument";
    }

    /** An ActiveX control's part (15.2.9). */
    String getControlType()
    {
        return prefix + "control";
    }

    /** The binary data of an ActiveX control, which its control part refers to. */
    String getActiveXBinaryType()
    {
        return "http://schemas.microsoft.com/office/2006/relationships/activeXControlBinary";
    }

    /** The main document part (see getOfficeDocumentType), under the name the part writers use. */
    String getOfficeDocumentRelType()
    {
        return getOfficeDocumentType();
    }

    String getGlossaryDocumentRelType()
    {
        return prefix + "glossaryDocument";
    }

    /** The mail merge data source (15.2.13). */
    String getDataSourceRelType()
    {
        return prefix + "mailMergeSource";
    }

    /** The mail merge header source (15.2.14). */
    String getHeaderSourceRelType()
    {
        return prefix + "mailMergeHeaderSource";
    }

    /** The mail merge recipient data (15.2.15). */
    String getRecipientDataRelType()
    {
        return prefix + "recipientData";
    }

    /** The footnotes part (15.2.8). */
    String getFootnotesType()
    {
        return prefix + "footnotes";
    }

    /** The endnotes part (15.2.7). */
    String getEndnotesType()
    {
        return prefix + "endnotes";
    }

    /** The comments part (15.2.6). */
    String getCommentsType()
    {
        return prefix + "comments";
    }

    /** The core properties part (ECMA-376 Part 2, 11; the same relationship type in both classes). */
    String getCorePropertiesType()
    {
        return "http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties";
    }

    /** The extended (application-defined) properties part (Part 1, 15.2.12.3). */
    String getExtendedPropertiesType()
    {
        return prefix + (prefix.equals(STRICT) ? "extendedProperties" : "extended-properties");
    }

    /** The custom properties part (Part 1, 15.2.12.2). */
    String getCustomPropertiesType()
    {
        return prefix + (prefix.equals(STRICT) ? "customProperties" : "custom-properties");
    }

    /** Whether these are the types of a Strict package. */
    boolean isStrict()
    {
        return prefix.equals(STRICT);
    }

    /** The style definitions part (15.2.17). */
    String getStylesType()
    {
        return prefix + "styles";
    }

    /** The document settings part (15.2.16). */
    String getSettingsType()
    {
        return prefix + "settings";
    }

    /** A custom XML data storage part (15.2.4). */
    String getCustomXmlType()
    {
        return prefix + "customXml";
    }

    /** The properties part of a custom XML data storage part (15.2.5). */
    String getCustomXmlPropertiesType()
    {
        return prefix + "customXmlProps";
    }

    /** The font table part (15.2.13). */
    String getFontTableType()
    {
        return prefix + "fontTable";
    }

    /** The numbering definitions part (15.2.14). */
    String getNumberingType()
    {
        return prefix + "numbering";
    }
}
