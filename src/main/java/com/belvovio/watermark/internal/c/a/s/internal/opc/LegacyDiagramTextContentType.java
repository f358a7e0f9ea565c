package com.belvovio.watermark.internal.c.a.s.internal.opc;

/**
 * The content type of a legacy diagram text part (/ppt/drawings/legacyDiagramText#.bin): the text
 * of a PowerPoint 97-2003 diagram kept in binary form beside the VML drawing that shows the diagram,
 * related from the drawing's part (MS-PPTX, the legacy diagram text part).
 */
public class LegacyDiagramTextContentType extends ContentType {
    public LegacyDiagramTextContentType() {
        super("application/vnd.ms-office.legacyDiagramText",
                "http://schemas.microsoft.com/office/2006/relationships/legacyDiagramText");
    }
}
