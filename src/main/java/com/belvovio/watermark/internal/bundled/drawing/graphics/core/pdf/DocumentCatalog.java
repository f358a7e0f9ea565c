/*
 * Writes the document's root catalog object, followed by the objects it refers to: viewer
 * preferences, the form, the page tree, the outlines and, for PDF/A, an output intent profile and
 * a metadata stream. The page tree and outline tree are always created. Viewer preferences and the
 * form are created lazily by their getters, so they appear only after something has asked for
 * them. The PDF/A flag, read from the context in the constructor, decides whether the output
 * intent and metadata objects exist and are referenced.
 */
package com.belvovio.watermark.internal.bundled.drawing.graphics.core.pdf;

class DocumentCatalog extends PdfObject {
	private final PageTree pageTree;
    private final OutlineTree outlines;
    private ViewerPreferences viewerPreferences;
    /**
     * A value of zero means no /PageLayout or /PageMode entry is written for these fields.
     */
    private int pageLayout = 0;
    private int pageMode = 0;
    private AcroForm acroForm;
    private OutputIntentObject outputIntent;
    private MetadataStream metadata;
    
    DocumentCatalog(DocumentContext context) {
    	super(context);
    	pageTree = new PageTree(context);
    	outlines = new OutlineTree(context);
    	if (this.context.isPdfA()) {
    		outputIntent = new OutputIntentObject(this.context);
    		metadata = new MetadataStream(this.context);
    	}
    }
	
	@Override
	public void write(PdfWriter writer) {
		writer.writeObjectNumber(getObjectNumber());
        writer.beginObject(this);
        writer.beginDictionary();
        writer.writeEntry("/Type", "/Catalog");
        writer.writeEntry("/Pages", pageTree.getReference());
        writer.writeEntry("/Outlines", outlines.getRootReference());
        // A non-empty outline tree adds /PageMode /UseOutlines. If pageMode is also non-zero, a
        // second /PageMode entry follows in the same dictionary.
        if (!outlines.isEmpty()) {
            writer.writeEntry("/PageMode", "/UseOutlines");
        }
        if (viewerPreferences != null) {
            writer.writeEntry("/ViewerPreferences", viewerPreferences.getReference());
        }
        if (pageLayout != 0) {
        	writer.writeEntry("/PageLayout", CatalogNames.getPageLayoutName(pageLayout));
        }
        if (pageMode != 0) {
            writer.writeEntry("/PageMode", CatalogNames.getPageModeName(pageMode));
            // Page mode 3 turns on full screen. If viewer preferences did not exist yet,
            // getViewerPreferences creates them here. No /ViewerPreferences entry was written
            // above in that case, but the null check after endObject still writes the new object.
            if (getPageMode() == 3) {
            	getViewerPreferences().setFullScreen(true);
            }    
        }
        if (hasAcroForm()) {
            writer.writeEntry("/AcroForm", getAcroForm().getReference());
        }
        if (context.isPdfA()) {
            writer.writeEntry("/Metadata", metadata.getReference());
            // /OutputIntents gets a blank value, and the array is then written raw after it. The
            // array holds one inline output intent dictionary whose /DestOutputProfile refers to
            // the output intent object.
            writer.writeEntry("/OutputIntents", " ");
            writer.writeRaw("[");
            writer.beginDictionary();
            writer.writeEntry("/Type", "/OutputIntent");
            writer.writeTextEntry("/Info", "sRGB IEC61966-2.1", true);
            writer.writeEntry("/S", "/GTS_PDFA1");
            writer.writeTextEntry("/OutputConditionIdentifier", "Custom", true);
            writer.writeEntry("/DestOutputProfile", outputIntent.getReference());
            writer.endDictionary();
            writer.writeRaw("]");
        }
        writer.endDictionary();
        writer.endObject();
        // Objects the catalog refers to are written only after the catalog closes, each as its own
        // object. The order here sets their order in the file.
        if (viewerPreferences != null) {
        	viewerPreferences.write(writer);
        }
        if (hasAcroForm()) {
            getAcroForm().write(writer);
        }
        pageTree.write(writer);
        outlines.write(writer);
        if (context.isPdfA()) {
        	outputIntent.write(writer);
            metadata.write(writer);
        }
	}
	
	PageTree getPages() {
		return pageTree;
	}
	
	/**
	 * The form is created on first access. hasAcroForm reads the field directly so that write
	 * never creates an empty form.
	 */
	AcroForm getAcroForm() {
        if (acroForm == null) {
            acroForm = new AcroForm(context);
        }
        return acroForm;
    }
	
	private boolean hasAcroForm() {
        return acroForm != null;
    }
	
	ViewerPreferences getViewerPreferences() {
		if (viewerPreferences == null) {
			viewerPreferences = new ViewerPreferences(context);
		}
		return viewerPreferences;
	}
	
	int getPageMode() {
        return pageMode;
    }
}
