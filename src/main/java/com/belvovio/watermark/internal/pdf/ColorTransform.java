package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.lib.core.pd.internal.css.Size;

/**
 * Rendering options for HTML layout, holding target page, layout sizes and paragraph settings.
 * Nesting depth starts at 1.
 */
public final class ColorTransform extends TransformBase {
    
	private String inputEncoding;
        
    public String getInputEncoding() {
		return inputEncoding;
	}

    private String basePath = null;

    public String getBasePath() { 
    	return basePath;
    }

    public ColorTransform() {
        nestingDepth = 1;
    }

    private boolean enabled = true;

    public Mode mode;

    
    private ParagraphSettings paragraphSettings = new ParagraphSettings();

    public ParagraphSettings getParagraphSettings() {
        return paragraphSettings;
    }

    
    public void setParagraphSettings(ParagraphSettings value) {
        paragraphSettings = value;
    }

    /**
     * HtmlTextAnnotation sets this to the available area. The second and third sizes receive the
     * minimum layout size.
     */
    private Size firstSize;

    Size getFirstSize() {
        return firstSize;
    }

    void setFirstSize(Size value) {
        firstSize = value;
    }

    private Size secondSize;

    Size getSecondSize() {
        return secondSize;
    }

    void setSecondSize(Size value) {
        secondSize = value;
    }

    private Size thirdSize;

    void setThirdSize(Size value) {
        thirdSize = value;
    }

    Page page;

    private PageInfo pageInfo = new PageInfo();

    /** The size and margins of the pages the HTML is laid out on (A4 with margins of one inch). */
    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo value) {
        pageInfo = value;
    }

    /** The credentials of the requests made for the HTML's resources; none by default. */
    public com.belvovio.watermark.internal.pdf.internal.ms.System.Net.NetworkCredentials credentials;

    private com.belvovio.watermark.internal.pdf.internal.pages.PdfRectangle cropBox;

    /** The crop box of the pages the HTML is laid out on, or null where they have none of their own. */
    public com.belvovio.watermark.internal.pdf.internal.pages.PdfRectangle getCropBox() {
        return cropBox;
    }

    public void setCropBox(com.belvovio.watermark.internal.pdf.internal.pages.PdfRectangle value) {
        cropBox = value;
    }

    private NoteArea footer;

    /** The footer of each page the HTML is laid out on, or null for none. */
    public NoteArea getFooter() {
        return footer;
    }

    public void setFooter(NoteArea value) {
        footer = value;
    }
}
