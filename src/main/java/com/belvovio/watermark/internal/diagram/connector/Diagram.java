package com.belvovio.watermark.internal.diagram.connector;

/**
 * A diagram document.
 */
class Diagram {
    private final SolutionXmlCollection solutionXmls = new SolutionXmlCollection();
    private final PageCollection pages = new PageCollection();
    private final DocumentContext context = new DocumentContext(this);
    private byte[] vbProjectData;
    VbProject vbProject;

    /**
     * The diagram's pages, in document order.
     */
    PageCollection getPages() {
        return pages;
    }

    /**
     * The diagram's pages, as the package writers number their parts by them.
     */
    PageCollection axC() {
        return pages;
    }

    /**
     * The solutions' XML stored in the document.
     */
    SolutionXmlCollection axO() {
        return solutionXmls;
    }

    /**
     * What the readers of the diagram's streams share.
     */
    DocumentContext getContext() {
        return context;
    }

    /**
     * The bytes of the diagram's VBA project (a compound file), or null.
     */
    byte[] getVbProjectData() {
        return vbProjectData;
    }

    void setVbProjectData(byte[] value) {
        vbProjectData = value;
    }

    private final DocumentSettings documentSettings = new DocumentSettings();
    private final DocumentProps documentProps = new DocumentProps();
    private final VbaSignature vbaSignature = new VbaSignature();
    private final java.util.ArrayList<Master> masters = new java.util.ArrayList<Master>();
    private final ThemeCollection themes = new ThemeCollection(this);
    private final java.util.ArrayList<DiagramComment> comments = new java.util.ArrayList<DiagramComment>();
    private final java.util.ArrayList<java.util.LinkedHashMap<String, String>> windows = new java.util.ArrayList<java.util.LinkedHashMap<String, String>>();
    private String version;
    VbaProjectPart vbaProjectPart;
    final DocumentInfo documentInfo = new DocumentInfo();

    DocumentSettings getDocumentSettings() {
        return documentSettings;
    }

    DocumentProps getDocumentProps() {
        return documentProps;
    }

    VbaSignature getVbaSignature() {
        return vbaSignature;
    }

    java.util.ArrayList<Master> getMasters() {
        return masters;
    }

    ThemeCollection getThemes() {
        return themes;
    }

    java.util.ArrayList<DiagramComment> getComments() {
        return comments;
    }

    /**
     * The windows of the document (MS-VSDX Window), each by its attributes.
     */
    java.util.ArrayList<java.util.LinkedHashMap<String, String>> getWindows() {
        return windows;
    }

    /**
     * The solutions' XML stored in the document (as axO).
     */
    SolutionXmlCollection getSolutionXmls() {
        return solutionXmls;
    }

    /**
     * The version of Visio the document is saved for ("15": Visio 2013).
     */
    String getVersion() {
        return version;
    }

    void setVersion(String value) {
        version = value;
    }

    private final ColorEntryCollection colors = new ColorEntryCollection();

    /** The document's colour table (Colors). */
    ColorEntryCollection axF() {
        return colors;
    }

    private final FontCollection fonts = new FontCollection();

    /** The document's fonts (FaceNames). */
    FontCollection axG() {
        return fonts;
    }

    /** The document's masters, by name or unique id. */
    MasterCollection axB() {
        return new MasterCollection(masters);
    }

    /** The document's fonts (see axG), as the renderer reads them. */
    FontCollection getFontCollection() {
        return fonts;
    }

    /** The themes of the diagram (as getThemes). */
    ThemeCollection axS() {
        return themes;
    }

    private final java.util.ArrayList<StyleSheet> styleSheets = new java.util.ArrayList<StyleSheet>();
    private final java.util.ArrayList<org.w3c.dom.Element> documentElements = new java.util.ArrayList<org.w3c.dom.Element>();

    /** The styles of the diagram (MS-VSDX StyleSheets). */
    java.util.ArrayList<StyleSheet> getStyleSheets() {
        return styleSheets;
    }

    /** The style of that id; null where the diagram has none. */
    StyleSheet getStyleSheet(long id) {
        for (StyleSheet style : styleSheets) {
            if (style.getID() == id) {
                return style;
            }
        }
        return null;
    }

    /**
     * The elements of the document part besides its settings (colours, face names, style sheets,
     * document sheet and the like), as the package gave them, to be written back as they are.
     */
    java.util.ArrayList<org.w3c.dom.Element> getDocumentElements() {
        return documentElements;
    }

    private final java.util.ArrayList<RetainedPart> retainedParts = new java.util.ArrayList<RetainedPart>();

    /** The package's parts the diagram does not model, kept to be written back. */
    java.util.ArrayList<RetainedPart> getRetainedParts() {
        return retainedParts;
    }

    /**
     * Whether the pages are drawn with the evaluation mark: while the engine is not licensed
     * (see DiagramRenderSupport.isSupported).
     */
    boolean hasWatermark() {
        return !DiagramRenderSupport.isSupported();
    }

    /** The text of the evaluation mark: none is given. */
    String getWatermarkText() {
        return "";
    }
}
