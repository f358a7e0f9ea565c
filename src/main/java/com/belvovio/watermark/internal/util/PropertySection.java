package com.belvovio.watermark.internal.util;

import org.apache.poi.hpsf.ClassID;
import org.apache.poi.hpsf.DocumentSummaryInformation;
import org.apache.poi.hpsf.SummaryInformation;

/**
 * A section of a property set (MS-OLEPS PropertySet): its format identifier (FMTID), the code
 * page its strings are written in and its properties.
 */
public class PropertySection {
    /** FMTID_SummaryInformation (MS-OLEPS 3.1.2). */
    public static final ClassID SUMMARY_INFORMATION_ID = SummaryInformation.FORMAT_ID;
    /** FMTID_DocSummaryInformation (MS-OLEPS 3.1.2). */
    public static final ClassID DOCUMENT_SUMMARY_INFORMATION_ID = DocumentSummaryInformation.FORMAT_ID[0];
    /** FMTID_UserDefinedProperties (MS-OLEPS 3.1.2), the second section of DocumentSummaryInformation. */
    public static final ClassID USER_DEFINED_PROPERTIES_ID = DocumentSummaryInformation.FORMAT_ID[1];
    /** The title a document has until one is given: none. */
    public static final String DEFAULT_TITLE = "";

    private final ClassID formatId;
    private final int codepage;
    private final PropertyList properties = new PropertyList();

    public PropertySection(ClassID formatId, int codepage) {
        this.formatId = formatId;
        this.codepage = codepage;
    }

    public ClassID getFormatId() {
        return formatId;
    }

    public int getCodepage() {
        return codepage;
    }

    public PropertyList getProperties() {
        return properties;
    }
}
