/*
 * Holds a word-processing document as a tree of section nodes plus document-wide tables
 * (properties, fonts, styles, lists, settings), and moves it in and out of files, URLs and
 * streams. Loading runs through load, which falls back to format detection when a stated format
 * fails, and then through loadInternal, which picks a reader by numeric load format and lets it
 * fill this object. A blank document is built by loading a bundled resource the same way. Saving
 * runs through saveInternal, which settles the options and the target stream, and then
 * saveDocument, which refreshes list labels and fields and hands off to a writer chosen by save
 * format. Page layout, revisions, headers, bookmarks and similar views are built lazily on first
 * use and cached in fields; cloneNode clears them, and notifyChanged drops the layout.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.Charset2;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color;
import com.belvovio.watermark.internal.util.ColorUtils;
import com.belvovio.watermark.internal.util.Culture;
import com.belvovio.watermark.internal.util.CultureProvider;
import com.belvovio.watermark.internal.io.DataStream;
import com.belvovio.watermark.internal.util.FileUtils;
import com.belvovio.watermark.internal.util.MacroCollection;
import com.belvovio.watermark.internal.util.ManagedStream;
import com.belvovio.watermark.internal.util.MemoryStream;
import com.belvovio.watermark.internal.util.PathUtils;
import com.belvovio.watermark.internal.util.PdfAImageWriter;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.util.ResourceUtils;
import com.belvovio.watermark.internal.util.StringUtil;
import com.belvovio.watermark.internal.util.StructuredStream;
import com.belvovio.watermark.internal.util.UriUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Represents a Word document that can be created empty, loaded from a file, URL or stream,
 * and saved in various formats.
 */
public class WordDocument extends DocumentContext<RtfNode> implements Visitable {
    private DocumentProperties documentProperties;
    private CustomProperties customProperties;
    /**
     * Insertion-ordered, so getCustomXmlParts yields the parts in the order they were added; the
     * map itself is handed out, so callers edit it in place.
     */
    private final java.util.LinkedHashMap<String, org.w3c.dom.Document> customXmlParts = new java.util.LinkedHashMap<String, org.w3c.dom.Document>();
    private ImageStream template;
    private FontTable layoutSettings;
    private FontCollection fontTable;
    private StyleSheet styleSheet;
    private ListTable listTable;
    private FrameInfo sectionSettings;
    private byte[] binaryData;
    private MemoryStream contentStream;
    private byte[] macroBytes;
    private ArrayList embeddedObjects;
    private ArrayList attachments;
    private MacroCollection macros;
    private byte[] thumbnailBytes;
    private ArrayList dataSources;
    private int revisionCounter;
    private String originalFileName;
    private String savedFileName;
    /**
     * Numeric load format code, taken from the options or from detection in loadInternal, and
     * restored after the blank-document reload for code 62.
     */
    private int originalLoadFormat;
    /**
     * Directory against which mapFileName resolves relative names; set from the input path and
     * replaced by a non-empty base URI from the load options.
     */
    private String baseUri;
    private ResourceLoader resourceLoader;
    /**
     * Created eagerly, so layout, rendering and saving can use it before any load; cloneNode gives
     * the copy its own clone.
     */
    private RenderContext layoutContext = new RenderContext();
    /**
     * This field and the next few (bookmarks, page layout, page cache, headers, footers,
     * revisions) are built on first request and set to null in cloneNode, so a copy never shares
     * them with the original.
     */
    private SectionList sections;
    private BookmarkCollection bookmarks;
    private DocumentLayout pageLayout;
    private HashMap pageCache;
    private HeaderFooterCollection headers;
    private HeaderFooterCollection footers;
    private RevisionCollection revisions;
    private HashMap attributeMap;
    /**
     * Source for nextId: each call hands out the current value and adds one, so the first id is
     * 256000000, and values wrap to negative past Integer.MAX_VALUE.
     */
    private int idCounter = 256000000;
    private DocumentSettings settings;
    private CompatibilityOptions compatibilityOptions;
    private ElementScope filterSettings;
    private SheetRange revisionOptions = new SheetRange();
    /**
     * Tracking is reported as on only while this flag is set and revisionDepth, the count of open
     * revision scopes, is zero.
     */
    private boolean revisionTracking;
    private int revisionDepth;
    private AuthorInfo authorInfo;
    /**
     * Culture.DEFAULT serves as an unset marker; getDefaultLocale swaps it for the current culture
     * on the first read.
     */
    private Culture defaultLocale = Culture.DEFAULT;
    private DefaultStyle defaultStyle;
    private FieldUpdater fieldUpdater;

    static {
        char[] pathSeparators = {'/', '\\'};
    }

    /**
     * Base constructor: it creates the property, font, style and list tables that loaders and
     * cloneNode expect to be non-null. With createEmpty it loads the bundled blank document and
     * then brings every section to its minimum content; without it the tree stays empty until a
     * load fills it.
     */
    WordDocument(boolean createEmpty) throws Exception {
        this.documentProperties = new DocumentProperties();
        this.customProperties = new CustomProperties();
        this.fontTable = new FontCollection();
        this.styleSheet = new StyleSheet();
        this.listTable = new ListTable();
        if (createEmpty) {
            loadBlankDocument();
            WordDocument doc = this;
            Iterator<Section> sectionIterator = getSections().iterator();
            while (sectionIterator.hasNext()) {
                Section section = sectionIterator.next();
                section.ensureMinimum();
            }
        }
    }

    /**
     * Constructor for WordDocument.
     * Creates a new empty document.
     */
    public WordDocument() throws Exception {
        // Same as loading the bundled blank document through the package-private constructor.
        this(true);
    }

    /**
     * Constructor for WordDocument.
     * Loads a document from a file at the specified path.
     *
     * @param inputPath Path to input document
     */
    public WordDocument(String inputPath) throws Exception {
        // Null load options are replaced with defaults inside load.
        this(inputPath, null);
    }

    /**
     * Constructor for WordDocument.
     * Loads a document from a file at the specified path with loading options.
     *
     * @param inputPath   Path to input document
     * @param loadOptions Load options for the document
     */
    public WordDocument(String inputPath, LoadOptions loadOptions) throws Exception {
        // Starts from an empty tree and records the path, and its directory as the base for
        // relative resources. URLs go through the options' stream loader when one is set and are
        // opened directly otherwise; local paths are opened as files.
        this(false);
        ColorUtils.checkNotNull(inputPath, "fileName");
        this.originalFileName = inputPath;
        this.baseUri = PathUtils.getDirectoryName(inputPath);
        DataStream stream;
        if (UriUtils.isUrl(inputPath)) {
            if (loadOptions != null && loadOptions.getStreamLoader() != null) {
                // The loader gets a request for the path; if it reports the request handled, the
                // constructor returns with nothing loaded, so the document has no sections.
                ResourceRequest request = new ResourceRequest("", inputPath, 2);
                loadOptions.getStreamLoader().load(request);
                if (request.isHandled()) {
                    return;
                }
                // Otherwise the bytes the loader supplied are read from memory.
                stream = new MemoryStream(request.getData());
            } else {
                stream = ResourceUtils.openFile(inputPath);
            }
        } else {
            stream = ColorUtils.openStream(inputPath);
        }
        // The stream is closed in the catch and again after the try, so it ends closed on both the
        // failing and the normal path; the caught Throwable is rethrown unchanged.
        try {
            this.load(stream, loadOptions);
        } catch (Throwable e) {
            if (stream != null) {
                stream.close();
            }
            throw e;
        }
        if (stream != null) {
            stream.close();
        }
    }

    /**
     * Constructor for WordDocument.
     * Loads a document from the specified DataStream.
     *
     * @param inputStream DataStream with the document
     */
    WordDocument(DataStream inputStream) throws Exception {
        this(inputStream, null);
    }

    /**
     * Constructor for WordDocument.
     * Loads a document from the specified DataStream.
     *
     * @param inputStream DataStream with the document
     * @param loadOptions LoadOptions for the document
     */
    WordDocument(DataStream inputStream, LoadOptions loadOptions) throws Exception {
        this(false);
        // Fails fast on a null stream, before any reader touches it.
        if (inputStream == null) {
            throw new NullPointerException("stream");
        }
        load(inputStream, loadOptions);
    }

    /**
     * Constructor for WordDocument.
     * Loads a document from the specified input stream using specified load options.
     *
     * @param inputStream Stream containing the document
     * @param loadOptions Load options to determine how to open the document or null for default options
     */
    public WordDocument(InputStream inputStream, LoadOptions loadOptions) throws Exception {
        // Reads the whole input into a DataStream first, so loading can seek and rewind, as the
        // retry in load needs.
        this(PdfAImageWriter.readAll(inputStream), loadOptions);
    }

    public String getAttachedTemplate() {
        return getDocumentData().attachedTemplatePath;
    }

    @Override
    public int getNodeType() {
        // Node type 1 marks the document root; its sections are of node type 2, see isDocumentNode
        // and getFirstSection.
        return 1;
    }

    /**
     * Gets document built-in properties.
     *
     * @see DocumentProperties
     */
    public DocumentProperties getDocumentProperties() {
        return this.documentProperties;
    }

    /**
     * Gets document custom properties.
     *
     * @see CustomProperties
     */
    public CustomProperties getCustomProperties() {
        return this.customProperties;
    }

    /**
     * The document's range: the document itself, its bookmarks the document's.
     */
    WordDocument getRange() {
        return this;
    }

    /**
     * Returns the collection of bookmarks in the document.
     */
    public BookmarkCollection getBookmarks() {
        // Created once and then reused for the life of this document; cloneNode resets it for the
        // copy.
        if (this.bookmarks == null) {
            this.bookmarks = new BookmarkCollection(this);
        }
        return this.bookmarks;
    }

    public int getProtectionType() {
        return getDocumentData().protection.getProtectionType();
    }

    /**
     * @see SectionList
     */
    public SectionList getSections() {
        if (sections == null) {
            sections = new SectionList(this);
        }
        return sections;
    }

    /**
     * @see Section
     */
    public Section getFirstSection() {
        // Looks up the first child of node type 2 (index 0) and casts it to Section; ensureMinimum
        // treats a null result as no section present.
        return (Section) getChild(2, 0, false);
    }

    /**
     * @see Section
     */
    public Section getLastSection() {
        // Index -1 selects the last child of node type 2, in the same way getFirstSection selects
        // the first.
        return (Section) getChild(2, -1, false);
    }

    public ViewSettings getPageSettings() {
        return getDocumentData().viewSettings;
    }

    public CompatibilitySettings getFootnoteSettings() {
        return getDocumentData().compatibilitySettings;
    }

    public MailMergeSettings getMailMergeSettings() {
        return getDocumentData().mailMergeSettings;
    }

    public ProtectionSettings getProtection() {
        return getDocumentData().protection;
    }

    public boolean hasRevisions() {
        // True when the revision collection, created on demand, holds at least one revision.
        if (getRevisions().getCount() != 0) {
            return true;
        } else {
            return false;
        }
    }

    public boolean hasMacros() {
        // Checks only the parsed macro collection; raw macro bytes are reported separately by
        // hasMacroBytes.
        if (macros != null) {
            return true;
        } else {
            return false;
        }
    }

    final boolean hasEmbeddedContent() {
        // True when any of macro bytes, embedded objects or attachments is present and non-empty;
        // a null field counts as absent.
        if (!hasMacroBytes() && !hasEmbeddedObjects() && !hasAttachments()) {
            return false;
        } else {
            return true;
        }
    }

    final boolean hasMacroBytes() {
        if (macroBytes != null && macroBytes.length > 0) {
            return true;
        } else {
            return false;
        }
    }

    final boolean hasEmbeddedObjects() {
        if (embeddedObjects != null && embeddedObjects.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    final boolean hasAttachments() {
        if (attachments != null && attachments.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Gets default size of the tab stops in points.
     */
    public double getDefaultTabStop() {
        // The stored value is in twentieths of a point: for example, 720 stored gives 720 / 20 =
        // 36.0 points.
        int defaultTabStop = getDocumentData().defaultTabStop;
        return (double) defaultTabStop / 20.0d;
    }

    /**
     * Sets default size of the tab stops in points.
     */
    public void setDefaultTabStop(double defaultTabStop) {
        // Zero and negative sizes are rejected before the stored value is touched.
        if (defaultTabStop <= 0.0d) {
            throw new IllegalArgumentException("Parameter name: value");
        }
        getDocumentData().defaultTabStop = ColorUtils.toInt(defaultTabStop);
    }

    @Override
    final FontTable getLayoutSettings() {
        return this.layoutSettings;
    }

    final void setLayoutSettings(FontTable layoutSettings) {
        this.layoutSettings = layoutSettings;
    }

    public FontCollection getFontTable() {
        return this.fontTable;
    }

    public StyleSheet getStyleSheet() {
        return styleSheet;
    }

    final byte[] getBinaryData() {
        return this.binaryData;
    }

    final void setBinaryData(byte[] value) {
        this.binaryData = value;
    }

    final MemoryStream getContentStream() {
        return this.contentStream;
    }

    final void setContentStream(MemoryStream value) {
        this.contentStream = value;
    }

    final byte[] getMacroBytes() {
        return this.macroBytes;
    }

    final void setMacroBytes(byte[] value) {
        this.macroBytes = value;
    }

    final ArrayList getEmbeddedObjects() {
        return this.embeddedObjects;
    }

    final void setEmbeddedObjects(ArrayList value) {
        this.embeddedObjects = value;
    }

    final ArrayList getAttachments() {
        return this.attachments;
    }

    final void setAttachments(ArrayList value) {
        this.attachments = value;
    }

    final MacroCollection getMacros() {
        return this.macros;
    }

    final void setMacros(MacroCollection value) {
        this.macros = value;
    }

    final byte[] getThumbnailBytes() {
        return this.thumbnailBytes;
    }

    final void setThumbnailBytes(byte[] value) {
        this.thumbnailBytes = value;
    }

    final ArrayList getDataSources() {
        return this.dataSources;
    }

    final void setDataSources(ArrayList value) {
        this.dataSources = value;
    }

    final int getRevisionCounter() {
        return this.revisionCounter;
    }

    final void setRevisionCounter(int value) {
        this.revisionCounter = value;
    }

    @Override
    public DocumentVariables getDocumentVariables() {
        return super.getDocumentVariables();
    }

    public ImageStream getTemplate() {
        return this.template;
    }

    public void setTemplate(ImageStream value) {
        this.template = value;
        // The template is told that this document is its parent, so the value must not be null.
        value.setParentDocument(this);
    }

    final String getBaseUri() {
        return this.baseUri;
    }

    final void setBaseUri(String value) {
        this.baseUri = value;
    }

    /**
     * Name of file that was used to load the document or 'null' if no file name was used.
     */
    public String getOriginalFileName() {
        return originalFileName;
    }

    final String getSavedFileName() {
        return savedFileName;
    }

    /**
     * Gets the format in which document is loaded.
     */
    public int getOriginalLoadFormat() {
        return originalLoadFormat;
    }

    public ListTable getTextOptions() {
        return listTable;
    }

    public void setDefaultStyle(DefaultStyle defaultStyle) {
        this.defaultStyle = defaultStyle;
    }

    private StreamLoader streamLoader;

    /**
     * What loads the resources the document links to (given with its load options), or null.
     */
    final StreamLoader getStreamLoader() {
        return streamLoader;
    }

    final void setStreamLoader(StreamLoader value) {
        streamLoader = value;
    }

    /**
     * The document's statistics (pages, words...), kept with its built-in properties.
     */
    final BuiltInDocumentProperties getStatistics() {
        return getBuiltInDocumentProperties();
    }

    /**
     * The default formatting set in place of the document's own, or null where none is set.
     */
    final DefaultStyle getDefaultStyleOverride() {
        return defaultStyle;
    }

    /**
     * Returns the custom default style, or a newly created default one if none was set.
     */
    final DefaultStyle getDefaultStyle() {
        // Not cached: when no override is set, each call builds a fresh default style, so changes
        // made to it are not kept.
        if (defaultStyle != null) {
            return defaultStyle;
        }
        return DefaultStyle.createDefault();
    }

    @Override
    final FieldUpdater getFieldUpdater() {
        // Built once, bound to this document, and dropped in cloneNode so the copy builds its own.
        if (fieldUpdater == null) {
            fieldUpdater = new FieldUpdater(this);
        }
        return fieldUpdater;
    }

    final FrameInfo getSectionSettings() {
        return sectionSettings;
    }

    final void setSectionSettings(FrameInfo value) {
        sectionSettings = value;
    }

    final CompatibilityOptions getCompatibilityOptions() {
        return compatibilityOptions;
    }

    final void setCompatibilityOptions(CompatibilityOptions value) {
        compatibilityOptions = value;
    }

    final int nextId() {
        return idCounter++;
    }

    @Override
    final RtfNode cloneNode(boolean z, NodeImporter cloneContext) {
        // The base clone copies the tree; each document-wide table is then deep-cloned, so the
        // copy can be edited apart from the original.
        WordDocument copied = (WordDocument) super.cloneNode(z, cloneContext);
        copied.documentProperties = (DocumentProperties) documentProperties.deepClone();
        copied.customProperties = (CustomProperties) customProperties.deepClone();
        if (template != null) {
            // Uses setTemplate rather than a plain assignment, so the cloned template's parent
            // document is the copy.
            copied.setTemplate((ImageStream) template.cloneNode(true, cloneContext));
        }
        if (layoutSettings != null) {
            copied.layoutSettings = layoutSettings.cloneTable();
        }
        if (filterSettings != null) {
            copied.filterSettings = filterSettings.cloneScope();
        }
        copied.fontTable = fontTable.cloneCollection();
        copied.styleSheet = styleSheet.cloneStyles();
        copied.revisionOptions = revisionOptions.cloneOptions();
        copied.layoutContext = layoutContext.cloneContext();
        // The lazily built views hold a reference to this document; setting them to null makes the
        // copy build its own on first use.
        copied.sections = null;
        copied.bookmarks = null;
        copied.pageLayout = null;
        copied.pageCache = null;
        copied.headers = null;
        copied.footers = null;
        copied.revisions = null;
        copied.fieldUpdater = null;
        copied.attributeMap = null;
        if (authorInfo != null) {
            // A new AuthorInfo with the same author and timestamp keeps the two documents from
            // sharing one object.
            copied.authorInfo = new AuthorInfo(authorInfo.getAuthor(), authorInfo.getTimestamp());
        }
        return copied;
    }

    /**
     * Accepts a visitor.
     */
    @Override
    public boolean accept(DocumentVisitor visitor) throws Exception {
        // Visits the document start, then the children, then the document end, through acceptStart
        // and acceptEnd.
        return acceptWithChildren(visitor);
    }

    @Override
    final int acceptStart(DocumentVisitor visitor) throws Exception {
        return visitor.visitDocumentStart(this);
    }

    @Override
    final int acceptEnd(DocumentVisitor visitor) throws Exception {
        return visitor.visitDocumentEnd(this);
    }

    /**
     * Saves the document to the specified path.
     *
     * @param outputPath Path to output document
     * @param fileFormat Format of output document
     */
    public SaveResult saveAsFormat(String outputPath, int fileFormat) throws Exception {
        // Turns the numeric format into the default save options for it.
        return saveAs(outputPath, SaveOptions.byFormat(fileFormat));
    }

    /**
     * Saves the document to the specified path.
     *
     * @param outputPath  Path to output document
     * @param saveOptions Save options
     */
    public SaveResult saveAs(String outputPath, SaveOptions saveOptions) throws Exception {
        // A path is required unless the options write to memory; with null options, the path is
        // checked later in saveInternal.
        if (saveOptions != null && !saveOptions.isMemoryOutput()) {
            ColorUtils.checkNotNull(outputPath, "fileName");
        }
        return saveInternal(null, outputPath, saveOptions);
    }

    /**
     * Shared save path for files and streams. With no options, they are derived from the file
     * name, or defaults are used when there is no name. Outside memory output, a stream or a
     * non-empty path must be given; if both are missing, it throws before anything is written.
     */
    private SaveResult saveInternal(DataStream outputStream, String outputPath, SaveOptions saveOptions) throws Exception {
        if (saveOptions == null) {
            saveOptions = (outputPath != null) ? SaveOptions.byFileName(outputPath) : new DefaultSaveOptions();
        }
        // ImageSource carries the document, target stream, file name and options to the writer;
        // for file output its stream is filled in below.
        ImageSource imageSource = new ImageSource(this, outputStream, outputPath, saveOptions);
        PersistenceSession persistenceSession = null;
        // When the options need a persistence session, one is attached before writing and flushed
        // once the save returns normally, including for memory output.
        if (saveOptions.requiresSession()) {
            persistenceSession = new PersistenceSession();
            persistenceSession.attach(imageSource);
        }
        SaveResult saveResult;
        if (!saveOptions.isMemoryOutput()) {
            if (outputStream == null && !StringUtil.isNotNullOrEmpty(outputPath)) {
                throw new IllegalArgumentException("The arguments Stream and fileName cannot be null or empty string.");
            }
            if (outputStream != null) {
                saveResult = this.saveDocument(imageSource, saveOptions);
            } else {
                String directory = PathUtils.getDirectoryName(outputPath);
                // Missing parent directories are created, so opening the file does not fail; a
                // bare file name gives an empty directory and skips this step.
                if (StringUtil.isNotNullOrEmpty(directory) && !FileUtils.exists(directory)) {
                    FileUtils.createDirectory(directory);
                }
                // With a page context, the layout path produces the output itself, so no file
                // stream is opened here.
                if (TableLayout.findPageContext(saveOptions) != null) {
                    saveResult = saveDocument(imageSource, saveOptions);
                } else {
                    // The file stream is closed in finally, even when the writer throws.
                    ManagedStream fileStream = ColorUtils.openFileStream(outputPath);
                    try {
                        imageSource.stream = fileStream;
                        saveResult = this.saveDocument(imageSource, saveOptions);
                    } finally {
                        fileStream.close();
                    }
                }
            }
        } else {
            // Memory output skips the stream and path checks altogether.
            saveResult = this.saveDocument(imageSource, saveOptions);
        }
        if (persistenceSession != null) {
            persistenceSession.flush();
        }
        return saveResult;
    }

    /**
     * Saves the document to the specified stream with
     * the specified save format.
     *
     * @param outputStream Stream to output document
     */
    public SaveResult saveToStream(OutputStream outputStream, int fileFormat) throws Exception {
        SaveResult saveResult;
        // Writes into an in-memory buffer first, then rewinds it to position 0 and copies it to
        // the caller's stream; without the rewind, the copy would start at the end of what was
        // written.
        MemoryStream temporaryStream = new MemoryStream();
        saveResult = this.saveInternal(temporaryStream, SaveOptions.byFormat(fileFormat));
        temporaryStream.setPosition(0);
        PdfAImageWriter.pipeOut(temporaryStream, outputStream);
        return saveResult;
    }

    /**
     * Saves the document to the specified stream.
     *
     * @param outputStream Stream to output document
     * @param saveOptions  Save options
     */
    public SaveResult saveToStream(OutputStream outputStream, SaveOptions saveOptions) throws Exception {
        SaveResult saveResult;
        MemoryStream temporaryStream = new MemoryStream();
        // Buffers and copies the same way as the format overload, but with the caller's options.
        saveResult = this.saveInternal(temporaryStream, saveOptions);
        temporaryStream.setPosition(0);
        PdfAImageWriter.pipeOut(temporaryStream, outputStream);
        return saveResult;
    }

    private SaveResult saveInternal(DataStream outputStream, SaveOptions saveOptions) throws Exception {
        // Guards the stream overloads: a null stream is rejected unless the options write to
        // memory; the null path then routes the three-argument overload to its stream branch.
        if (!saveOptions.isMemoryOutput() && outputStream == null) {
            throw new NullPointerException("stream");
        }
        return this.saveInternal(outputStream, null, saveOptions);
    }

    /**
     * Ensures that the document contains at least one section with minimal content.
     */
    public void ensureMinimum() {
        // Settings are brought to their minimum first. Then a section is appended if there is
        // none, and that first section is brought to its minimum; later sections are left as they
        // are.
        this.getDocumentSettings().ensureMinimum();
        Section section = getFirstSection();
        if (section == null) {
            section = (Section) appendChild(new Section(this));
        }
        section.ensureMinimum();
    }

    /**
     * Updates list labels in the document.
     */
    public void updateListLabels() throws Exception {
        ListLabelUpdater.update(this);
    }

    final AuthorInfo getAuthorInfo() {
        return authorInfo;
    }

    final String mapFileName(String fileName) throws Exception {
        // Without a base URI, the name is combined with an empty prefix, so a relative name stays
        // relative apart from normalization.
        String localPath = (baseUri != null) ? baseUri : "";
        return PathUtils.normalizePath(PathUtils.combinePath(localPath, fileName));
    }

    @Override
    final boolean isDocumentNode(RtfNode node) {
        // Node type 2 is the type that getFirstSection casts to Section.
        if (node.getNodeType() == 2) {
            return true;
        } else {
            return false;
        }
    }

    private void load(DataStream inputStream, LoadOptions loadOptions) throws Exception {
        // An empty stream (length 0 or less) yields the blank document rather than an error.
        if (inputStream.getLength() <= 0) {
            this.loadBlankDocument();
        } else {
            // Otherwise, null options become defaults, and a default style found in them is
            // applied before any reading.
            if (loadOptions == null) {
                loadOptions = new LoadOptions();
            }
            if (loadOptions.getDefaultStyleOverride() != null) {
                this.setDefaultStyle(loadOptions.getDefaultStyleOverride());
            }
            // A stated (non-zero) format is tried first. On an Exception, the options are cloned
            // so the caller's copy stays untouched, the format is reset to 0 for detection, and
            // the stream is moved back to where it was. Example: a stream stated as 31 that fails
            // as 31 is read again with detection from the same position.
            if (loadOptions.getLoadFormat() != 0) {
                long inputStreamPos = inputStream.getPosition();
                try {
                    this.loadInternal(inputStream, loadOptions);
                    return;
                } catch (Exception e) {
                    // Retry with format detection from the original position
                    loadOptions = loadOptions.cloneOptions();
                    loadOptions.setLoadFormat(0);
                    inputStream.setPosition(inputStreamPos);
                }
            }
            // Reached after a failed attempt with a stated format, or when the format was 0 from
            // the start; an error here is not retried.
            this.loadInternal(inputStream, loadOptions);
        }
    }

    private void loadInternal(DataStream inputStream, LoadOptions loadOptions) throws Exception {
        try {
            // Rewind the stream if it is positioned at its end
            if (inputStream.getPosition() == inputStream.getLength()) {
                inputStream.setPosition(0);
            }
            // Keeps the default style in step both ways: an override in the options wins;
            // otherwise one already set on the document is copied into the options, so readers see
            // it.
            LoadOptions loadOptions2 = loadOptions;
            WordDocument wordDocument = this;
            if (loadOptions2 != null) {
                if (loadOptions2.getDefaultStyleOverride() != null) {
                    wordDocument.setDefaultStyle(loadOptions2.getDefaultStyleOverride());
                } else if (wordDocument.getDefaultStyleOverride() != null) {
                    loadOptions2.setDefaultStyle(wordDocument.getDefaultStyleOverride());
                }
            }
            // The resource loader, stream loader, compatibility override and base URI are taken
            // from the options before any reader runs, so they are in place while it reads. The
            // options must be non-null here, which load ensures.
            ResourceLoader resourceLoader = loadOptions.getResourceLoader();
            this.resourceLoader = resourceLoader;
            this.setStreamLoader(loadOptions.getStreamLoader());
            this.setCompatibilityOptions(loadOptions.getCompatibilityOverride());
            if (StringUtil.isNotNullOrEmpty(loadOptions.getBaseUri())) {
                this.baseUri = loadOptions.getBaseUri();
            }
            DocumentReader reader = null;
            Document2 doc = null;
            // Format 0 means detect: DocumentReader examines the stream, with the options' charset
            // if given, and its result supplies the format. Reader and doc are non-null only in
            // this case, which the branches below test.
            this.originalLoadFormat = loadOptions.getLoadFormat();
            if (this.originalLoadFormat == 0) {
                doc = (reader = new DocumentReader()).detect(inputStream, loadOptions.getCharset());
                this.originalLoadFormat = doc.getLoadFormat();
            }
            // Records the stream position before reading; after the reader finishes, the position
            // reached is recorded too.
            PositionTracker posTracker = new PositionTracker(inputStream.getPosition());
            switch (this.originalLoadFormat) {
                case 10:
                case 11:
                case 12:
                    // For codes 10 to 12 in load mode 2, BinaryProbe gets the first try, and the
                    // full reader runs only if it returns false; in any other mode the full reader
                    // always runs. The structured stream from detection is reused when there was
                    // one.
                    if (loadOptions.getLoadMode() != 2 || !BinaryProbe.tryRead(inputStream, this)) {
                        StructuredStream structuredStream = reader != null ? reader.getStream() : new StructuredStream(inputStream);
                        BinaryDocReader docReader = new BinaryDocReader(structuredStream, loadOptions.getPassword(), this, loadOptions);
                        docReader.read();
                    }
                    break;
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:
                case 27:
                    // For codes 20 to 27, the package reader runs unless detection found the
                    // stream encrypted. In that case the decrypted stream is loaded by a recursive
                    // call, and this call returns at once, leaving the position record and
                    // post-processing to the inner call.
                    boolean notDecrypted = reader == null || !doc.isEncrypted();
                    if (notDecrypted) {
                        // A fresh element scope is set up before the package is read.
                        filterSettings = new ElementScope();
                        EncryptedDocReader packageReader = new EncryptedDocReader(inputStream, this, loadOptions);
                        packageReader.read();
                    } else {
                        StructuredStream structuredStream = reader.getStream();
                        this.loadInternal(Decryptor.decrypt(structuredStream, loadOptions.getPassword()), loadOptions);
                        return;
                    }
                    break;
                case 30:
                    FlatOpcReader flatOpcReader = new FlatOpcReader(inputStream, this, loadOptions);
                    flatOpcReader.read();
                    break;
                case 31:
                    RtfImporter importContext = new RtfImporter(inputStream, this, loadOptions);
                    importContext.read();
                    break;
                case 50:
                    // The charset comes from the options if set, else from detection; with a
                    // stated format and no charset, it stays null.
                    Charset2 charset = null;
                    if (loadOptions.getCharset() != null) {
                        charset = loadOptions.getCharset();
                    } else if (reader != null) {
                        charset = doc.getCharset();
                    }
                    // Options that already are an HtmlStyleSheet are used as they are; any others
                    // are wrapped in a new one.
                    HtmlStyleSheet styleSheet = (loadOptions instanceof HtmlStyleSheet) ? (HtmlStyleSheet) loadOptions : new HtmlStyleSheet(loadOptions);
                    HtmlImporterContext importerContext = new HtmlImporterContext(styleSheet.getStreamLoader());
                    importerContext.setWebRequestTimeout(styleSheet.getWebRequestTimeout());
                    HtmlDocumentConverter importer = new HtmlDocumentConverter(styleSheet, 50, importerContext);
                    importer.convert(inputStream, charset, this);
                    break;
                case 51:
                    HtmlStyleSheet styleSheet4 = (loadOptions instanceof HtmlStyleSheet) ? (HtmlStyleSheet) loadOptions : new HtmlStyleSheet(loadOptions);
                    XmlWordReader xmlImporter = new XmlWordReader(styleSheet4);
                    xmlImporter.read(inputStream, this);
                    break;
                case 52:
                    MhtmlReader mhtmlReader = new MhtmlReader();
                    mhtmlReader.read(inputStream, this);
                    break;
                case 60:
                case 61:
                    // The five readers share one context and run in this order: styles, body,
                    // meta, settings, manifest.
                    OdfContext ctx = new OdfContext(inputStream, this, loadOptions.getDefaultStyleOverride());
                    OdfContext ctxx = ctx;
                    ctxx = ctx;
                    OdfStylesReader.read(ctx);
                    OdfBodyReader.read(ctxx);
                    OdfMetaReader.read(ctxx);
                    OdfSettingsReader.read(ctxx);
                    OdfManifestReader.read(ctxx);
                    break;
                case 62:
                    Charset2 charset2 = null;
                    if (loadOptions.getCharset() != null) {
                        charset2 = loadOptions.getCharset();
                    } else if (reader != null) {
                        charset2 = doc.getCharset();
                    }
                    // Loading the blank document resets several fields through its own load; the
                    // helper puts them back before the list reader fills the document.
                    this.startFromBlankDocument(loadOptions, resourceLoader);
                    ListWriter listImporter = new ListWriter(loadOptions.getAllowTrailingWhitespaceForListItems());
                    listImporter.read(inputStream, this, charset2);
                    break;
                default:
                    // Any code not listed fails with the format's name from LoadFormat.toString;
                    // the catch below wraps this exception too.
                    throw new UnknownFormatException("Unknown file format: " + LoadFormat.toString(this.originalLoadFormat));
            }
            posTracker.record(inputStream.getPosition());
            FormatType51 formatType = new FormatType51();
            // Post-processing runs once, after a reader has finished without error.
            formatType.apply(this, loadOptions);
        } catch (Exception e) {
            // Every Exception from reading, including UnknownFormatException, leaves through
            // FormatMapper.wrapException; Errors pass through unwrapped.
            Exception ex = e;
            throw FormatMapper.wrapException(ex);
        }
    }

    final ResourceLoader getResourceLoader() {
        return resourceLoader;
    }

    /**
     * Plain text brings no styles, while its reader writes through a document builder, which
     * takes the Normal and Default Paragraph Font styles of the document: the text is read into
     * the blank document. The blank is read by a load of its own; the format and options of the
     * load under way stand again after it.
     */
    private void startFromBlankDocument(LoadOptions loadOptions, ResourceLoader resourceLoader) throws Exception {
        // The format is saved before loadBlankDocument overwrites it with the format detected for
        // the blank resource.
        int format = this.originalLoadFormat;
        this.loadBlankDocument();
        this.originalLoadFormat = format;
        this.resourceLoader = resourceLoader;
        this.setStreamLoader(loadOptions.getStreamLoader());
        this.setCompatibilityOptions(loadOptions.getCompatibilityOverride());
    }

    private void loadBlankDocument() throws Exception {
        this.hasChildNodes();
        String blankDoc = "Aspose.Words.Resources.Blank.doc";
        // Reads the bundled blank document through the regular load path with default options; the
        // resource stream is closed even if loading throws.
        DataStream stream = ResourceUtils.getResource(blankDoc);
        try {
            this.load(stream, (LoadOptions) null);
        } finally {
            stream.close();
        }
        // Clears the identity fields the resource carries, so a new document starts with no
        // author, company or times, revision number 1 and default settings.
        this.getDocumentProperties().setAuthor("");
        this.getDocumentProperties().setCompany("");
        this.getDocumentProperties().setCreatedTime(com.belvovio.watermark.internal.system.DateTime.DEFAULT);
        this.getDocumentProperties().setLastSavedBy("");
        this.getDocumentProperties().setLastSavedTime(com.belvovio.watermark.internal.system.DateTime.DEFAULT);
        this.getDocumentProperties().setNameOfApplication("Aspose.Words");
        this.getDocumentProperties().setRevisionNumber(1);
        this.getDocumentSettings().resetDefaults();
        this.getDocumentData().compatibilitySettings.setUICompat97To2003(false);
    }

    private SaveResult saveDocument(ImageSource imagesource, SaveOptions saveoptions) throws Exception {
        // The page context for the options is looked up once; when one exists, the writer runs
        // inside page rendering instead of writing straight to the target.
        PageContext layoutWriter = TableLayout.findPageContext(saveoptions);
        if (imagesource.stream == null) {
            saveoptions.isMemoryOutput();
        }
        // A default style in the save options replaces the document's override, for this save and
        // for later work on the document.
        if (saveoptions != null && saveoptions.getDefaultStyleOverride() != null) {
            this.setDefaultStyle(saveoptions.getDefaultStyleOverride());
        }
        DocumentWriter writer;
        // Records the file name being saved to, which getSavedFileName returns; for stream saves
        // it is whatever the ImageSource holds, possibly null.
        this.savedFileName = imagesource.fileName;
        // The layout context is prepared with the options before labels and fields are refreshed.
        this.layoutContext.prepare(this, saveoptions);
        // The writers that show list numbers (text, HTML, the page layout) read the labels as last
        // worked out: they are worked out for the document as it is saved.
        this.updateListLabels();
        // Fields are refreshed only when the options ask for it and no persistence session is
        // used; the update scope is disposed in finally, so a failing refresh still ends it.
        if (!saveoptions.requiresSession() && saveoptions.getUpdateFields()) {
            WordDocument document = this;
            ScopedUpdate updateScope = new ScopedUpdate(document);

            try {
                FieldRefresher.refreshAll(document);
            } finally {
                updateScope.dispose();

            }
        }

        // Each save format code maps to one writer, and several codes share one, as 41 and 46 do;
        // an unlisted code throws IllegalArgumentException before anything is written.
        switch (saveoptions.getSaveFormat()) {
            case 10:
            case 11:
                writer = new DocWriter();
                break;
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
                writer = new DocxWriter();
                break;
            case 30:
                writer = new LabelBase();
                break;
            case 31:
                writer = new ListInfo();
                break;
            case 40:
                writer = new OdtWriter();
                break;
            case 41:
            case 46:
                writer = new PdfWriter();
                break;
            case 42:
                writer = new RtfSaveWriter();
                break;
            case 43:
                writer = new HtmlWriter();
                break;
            case 44:
                writer = new MarkdownWriter();
                break;
            case 45:
                writer = new EpubWriter();
                break;
            case 47:
                writer = new XpsWriter();
                break;
            case 50:
                writer = new HtmlExporter();
                break;
            case 51:
                writer = new MhtWriter();
                break;
            case 52:
                writer = new ImageWriter();
                break;
            case 60:
            case 61:
                writer = new StyleWriterContext();
                break;
            case 70:
                writer = new PlainTextExporter();
                break;
            case 71:
            case 72:
                writer = new ImageExporter();
                break;
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
                writer = new ImageFormatWriter();
                break;
            default:
                throw new IllegalArgumentException("Invalid file format requested.");
        }
        // Every writer is wrapped in FormatWriterTask, so both branches below run through the
        // wrapper.
        writer = new FormatWriterTask(writer);
        if (layoutWriter != null) {

            return TableLayout.renderPages(layoutWriter, imagesource, writer);
        } else {
            return writer.write(imagesource);
        }
    }

    @Override
    final void enterRevisionScope() {
        // Scopes nest: each enter must be paired with an exit, or isRevisionTracking stays false.
        revisionDepth++;
    }

    @Override
    final void exitRevisionScope() {
        revisionDepth--;
    }

    @Override
    final boolean isRevisionTracking() {
        // Example: with tracking on and one scope open, the depth is 1 and the result is false;
        // after the matching exit, the depth is 0 and the result is true again.
        if (revisionDepth == 0 && revisionTracking) {
            return true;
        } else {
            return false;
        }
    }

    final ElementScope getFilterSettings() {
        return filterSettings;
    }

    final void setFilterSettings(ElementScope value) {
        filterSettings = value;
    }

    public final DocumentLayout ensurePageLayout(boolean b) throws Exception {
        // Builds the layout only when none exists and b is true; with b false, the result is null
        // until something else builds a layout.
        if (!hasPageLayout() && b) {
            updatePageLayout();
        }
        return pageLayout;
    }

    final void clearPageLayout() {
        pageLayout = null;
    }

    /**
     * The document has changed: the page layout built so far is dropped, to be built again when
     * next asked for.
     */
    public final void notifyChanged() {
        // Only the layout is dropped; the page cache is kept until the next updatePageLayout
        // clears it.
        clearPageLayout();
    }

    final boolean hasPageLayout() {
        if (pageLayout != null) {
            return true;
        } else {
            return false;
        }
    }

    final DocumentLayout getPageLayout() throws Exception {
        // Always yields a layout, building one first if needed.
        return ensurePageLayout(true);
    }

    public final RenderContext getLayoutContext() {
        return layoutContext;
    }

    /**
     * The document's warning callback under the name the shape renderer reports to; null where
     * none is set.
     */
    public final IssueCollector getIssues() {
        final WarningCallback callback = getWarningCallback();
        // Adapts the callback by method reference, so each call returns a new adapter object; with
        // no callback set, the result is null.
        return callback == null ? null : callback::warning;
    }

    public final HashMap getPageCache() {
        if (pageCache == null) {
            pageCache = new HashMap();
        }
        return pageCache;
    }

    public int getPageCount() throws Exception {
        WordDocument wordDocument = this;
        // Counting pages forces the whole layout to be built if it does not exist yet.
        return ensurePageLayout(true).getCount();
    }

    public RevisionCollection getRevisions() {
        if (revisions == null) {
            revisions = new RevisionCollection(this);
        }
        return revisions;
    }

    public SheetRange getRevisionOptions() {
        return revisionOptions;
    }

    public void updatePageLayout() throws Exception {
        // The page cache is cleared first, so nothing drawn from the old layout survives the
        // rebuild.
        pageCache = null;
        RenderContext layoutContext = this.layoutContext;
        WordDocument wordDocument = this;
        RenderContext context = layoutContext;
        // View options are copied into the layout context only when they have changed; otherwise
        // the context keeps its current values.
        if (wordDocument.getRevisionOptions().isChanged(true)) {
            context.isShowHiddenText(wordDocument.getRevisionOptions().isShowHiddenText());
            context.isShowParagraphMarks(wordDocument.getRevisionOptions().isShowParagraphMarks());
        }
        if (wordDocument.getRevisionOptions().getRevisionSettings().isChanged(true)) {
            context.getRevisionDisplay().setShowRevisionMarks(!wordDocument.getRevisionOptions().getRevisionSettings().getShowRevisionMarks());
            context.getRevisionDisplay().setShowOriginalRevision(wordDocument.getRevisionOptions().getRevisionSettings().getShowOriginalRevision());
            context.getRevisionDisplay().setShowRevisionBars(!wordDocument.getRevisionOptions().getRevisionSettings().getShowRevisionBars());
            context.getRevisionDisplay().setShowRevisionBalloons(wordDocument.getRevisionOptions().getRevisionSettings().getShowRevisionBalloons());
            RevisionSettings revisionSettings = wordDocument.getRevisionOptions().getRevisionSettings();
            context.getRevisionDisplay().setRevisionMarkers(new RevisionMarker[]{revisionSettings.getInsertedMarker(), revisionSettings.getDeletedMarker(), revisionSettings.getMovedFromMarker(), revisionSettings.getMovedToMarker(), revisionSettings.getChangedPropertiesMarker()});
            // An empty or black bar color falls back to color index 11; the comment color falls
            // back the same way when it is null or empty.
            Color barsColor = ColorPalette.fromColorIndex(revisionSettings.getRevisionBarsColor());
            if (barsColor.isEmpty() || barsColor.equals(Color.BLACK)) {
                barsColor = ColorPalette.fromColorIndex(11);
            }
            context.getRevisionDisplay().setRevisionBarsColor(barsColor);
            Color commentColor = ColorPalette.fromColorIndex(revisionSettings.getCommentColor());
            if (commentColor == null || commentColor.isEmpty()) {
                commentColor = ColorPalette.fromColorIndex(11);
            }
            context.getRevisionDisplay().setCommentColor(commentColor);
            context.getRevisionDisplay().setRevisionBarsWidth(revisionSettings.getRevisionBarsWidth());
        }
        // The new layout replaces any previous one.
        this.pageLayout = DocumentLayout.build(this, this.layoutContext);
    }

    final Rectangle2 renderPage(int pageIndex, PageRenderer renderer) throws Exception {
        WordDocument wordDocument = this;
        // Draws the page of this index from the layout, building the layout if needed, and returns
        // that page's bounds.
        return pageBounds(renderer.createPage(ensurePageLayout(true).getPage(pageIndex), layoutContext));
    }

    /**
     * The page of this index (from 0) drawn into a raster image at the resolution, in dots per
     * inch, for the page formats.
     */
    final com.belvovio.watermark.internal.util.RasterImage renderPageImage(int pageIndex, float resolution) throws Exception {
        PageRenderer renderer = new PageRenderer();
        com.belvovio.watermark.internal.util.PageInfo page = renderer.createPage(ensurePageLayout(true).getPage(pageIndex), layoutContext);
        // TextPortion created with 101 carries the render options; only the resolution is set on
        // it here.
        TextPortion options = new TextPortion(101);
        options.setResolution(resolution);
        return PageRenderer.renderPage(renderer.getCanvas().getCurrentNode(), page.getSize(), options, layoutContext, getFieldUpdater());
    }

    final Rectangle2 renderRange(PageRange pageRange, long l, int i, PageRenderer renderer) throws Exception {
        // A start or end index at or past the page count gives a null page, leaving that end open
        // for the renderer.
        PageElement startPage = pageRange.getStartIndex() < getPageCount() ? ensurePageLayout(true).getPage(pageRange.getStartIndex()) : null;
        PageElement endPage = pageRange.getEndIndex() < getPageCount() ? ensurePageLayout(true).getPage(pageRange.getEndIndex()) : null;
        return pageBounds(renderer.createSplitPage(startPage, endPage, l, i, layoutContext));
    }

    /** The bounds of a rendered page: its size in points (rounded), from the origin. */
    private static Rectangle2 pageBounds(com.belvovio.watermark.internal.util.PageInfo page) {
        // The size packs two floats as raw bits: the low 32 bits give the first dimension, the
        // high 32 bits the second. Example: bits of 612.4f low and 791.6f high round to a 612 by
        // 792 rectangle.
        long size = page.getSize();
        return new Rectangle2(0, 0, Math.round(Float.intBitsToFloat((int) size)), Math.round(Float.intBitsToFloat((int) (size >>> 32))));
    }

    final void validatePageRange(int pageIndex, int pageCount) throws Exception {
        // pageIndex must lie in 0 to count minus 1, pageCount must be at least 1, and the range
        // must not pass the last page. Example with 5 pages: index 3 with count 2 ends at page 5
        // and passes, while count 3 would need 6 pages and throws. Each check builds the layout if
        // needed.
        if (pageIndex >= 0 && pageIndex <= getPageCount() - 1) {
            if (pageCount <= 0 || pageIndex + pageCount > getPageCount()) {
                throw new IllegalArgumentException("Parameter name: pageCount");
            }
        } else {
            throw new IllegalArgumentException("Parameter name: pageIndex");
        }
    }

    public HeaderFooterCollection getHeaders() {
        if (headers == null) {
            // Headers use kind 0 and footers kind 1 over the same document; each collection is
            // created once and then reused.
            headers = new HeaderFooterCollection(this, 0);
        }
        return headers;
    }

    public HeaderFooterCollection getFooters() {
        if (footers == null) {
            footers = new HeaderFooterCollection(this, 1);
        }
        return footers;
    }

    @Deprecated
    @Override
    public Object getDirectSectionAttr(int index) {
        // Reads from the document-level store of section attributes.
        return getDocumentData().sectionProperties.getDirectSectionAttr(index);
    }

    @Deprecated
    @Override
    public Object fetchInheritedSectionAttr(int index) {
        // Nothing lies above the document, so the inherited value is the attribute's default.
        return SectionProperties.defaultValue(index);
    }

    @Deprecated
    @Override
    public void setSectionAttr(int index, Object value) {
        // Writes the attribute at document level and then copies it to each section present now;
        // sections added afterwards are not touched by this call.
        getDocumentData().sectionProperties.setSectionAttr(index, value);
        Iterator<Section> sectionIterator = getSections().iterator();
        while (sectionIterator.hasNext()) {
            Section section = sectionIterator.next();
            section.setSectionAttr(index, value);
        }
    }

    /** The document's settings (those of {@link #getSettings()}). */
    final DocumentSettings getDocumentSettings() {
        return getSettings();
    }

    /**
     * The document-wide footnote numbering (w:footnotePr of the settings), a view over the
     * settings: what is set on it is written with them.
     */
    public NoteOptions getFootnoteOptions() {
        // A new object is made on each call; false selects footnotes, as true selects endnotes in
        // getEndnoteOptions.
        return new NoteOptions(getSettings(), false);
    }

    /**
     * The document-wide endnote numbering (w:endnotePr of the settings), a view over the settings.
     */
    public NoteOptions getEndnoteOptions() {
        return new NoteOptions(getSettings(), true);
    }

    public DocumentSettings getSettings() {
        // Created on first request, so it is never null for callers such as ensureMinimum and
        // loadBlankDocument.
        if (settings == null) {
            settings = new DocumentSettings();
        }
        return settings;
    }

    final AttributeValue getAttribute(FieldStart key) {
        if (attributeMap != null) {
            // Keyed by field start; the result is null when no map exists yet or the key is
            // absent. cloneNode and clearAttributeMap both reset the map to null.
            return ((AttributeValue) attributeMap.get(key));
        } else {
            return null;
        }
    }

    final void setAttribute(FieldStart key, AttributeValue value) {
        if (attributeMap == null) {
            attributeMap = new HashMap();
        }
        attributeMap.put(key, value);
    }

    final void clearAttributeMap() {
        attributeMap = null;
    }

    final Culture getDefaultLocale() {
        // Resolved once: after the first call the field holds the current culture, so later
        // changes to the current culture are not seen here.
        if (Culture.isSame(defaultLocale, Culture.DEFAULT)) {
            defaultLocale = CultureProvider.current();
        }
        return defaultLocale;
    }

    private TextSettings textSettings;

    /** The background shape of the document's pages (see DocumentContext), where it is a shape. */
    @Override
    public AutoShape getBackgroundShape() {
        ShapeElement shape = super.getBackgroundShape();
        // A background that is not an AutoShape, or no background at all, yields null.
        return shape instanceof AutoShape ? (AutoShape) shape : null;
    }

    /** The settings the document's text is drawn with on rendered pages. */
    final TextSettings getTextSettings() {
        if (textSettings == null) {
            textSettings = new TextSettings();
        }
        return textSettings;
    }

    /** Puts the section after the one given, or at the end where none is given. */
    final void insertSection(Section section, Section after) {
        // A null after appends the section at the end.
        if (after == null) {
            appendChild(section);
        } else {
            insertAfter(section, after);
        }
    }

    /** The fonts the document's text is measured with (the shared font source). */
    final com.belvovio.watermark.internal.util.FontCache getFontInfos() {
        // Returns the single shared font cache, not one per document.
        return com.belvovio.watermark.internal.util.FontCache.getInstance();
    }

    /**
     * The document saved in a text save format (plain text 70, HTML, Markdown...) as a string: its
     * bytes as UTF-8, the encoding those writers write by default, without a byte order mark.
     */
    public String toString(int saveFormat) throws Exception {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        saveToStream(bytes, saveFormat);
        // The bytes are decoded as UTF-8, and a leading byte order mark, if any, is removed.
        String text = new String(bytes.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
        return text.startsWith("\uFEFF") ? text.substring(1) : text;
    }

    /**
     * The custom XML data parts of the document (ECMA-376 Part 1, 22.5: the customXml items, each
     * by the datastoreItem itemID of its properties part), in the order they were added: what the
     * data bindings of its content controls read.
     */
    public java.util.Map<String, org.w3c.dom.Document> getCustomXmlParts() {
        // The live map is returned, so edits change the document's parts directly.
        return customXmlParts;
    }

    /**
     * The page (counted from 1) the node's paragraph of the main text begins on in the document's
     * page layout; 0 for a node laid out on no page.
     */
    final int getPageNumberOf(RtfNode node) throws Exception {
        // Uses the node itself when it is a ParaHost, else its nearest ancestor of node type 8.
        // With no such paragraph the result is 0 and no layout is built; otherwise the layout is
        // built if needed.
        ParaHost paragraph = node instanceof ParaHost ? (ParaHost) node : (ParaHost) node.getAncestor(8);
        return paragraph == null ? 0 : getPageLayout().getModel().getPageNumberOf(paragraph);
    }
}
