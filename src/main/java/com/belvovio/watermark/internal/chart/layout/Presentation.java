package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.lookup.Collections.KeyValuePair;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.c.a.s.internal.common.AbortException;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.c.a.s.internal.binary.LegacyLockingWarning;
import com.belvovio.watermark.internal.c.a.s.internal.binary.PropertySetStream;
import com.belvovio.watermark.internal.c.a.s.internal.compoundfile.ByteStreamEntry;
import com.belvovio.watermark.internal.c.a.s.internal.compoundfile.CompoundFile;
import com.belvovio.watermark.internal.c.a.s.internal.fontdata.EmbeddedFont;
import com.belvovio.watermark.internal.c.a.s.internal.fontdata.FontBytes;
import com.belvovio.watermark.internal.c.a.s.internal.fontdata.StoredFont;
import com.belvovio.watermark.internal.c.a.s.internal.fontfolders.FontFolders;
import com.belvovio.watermark.internal.c.a.s.internal.bezier.FontRegistry;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.pptbinary.DocumentRecord;
import com.belvovio.watermark.internal.c.a.s.internal.pptbinary.EncryptionHeader;
import com.belvovio.watermark.internal.c.a.s.internal.pptbinary.EncryptionKey;
import com.belvovio.watermark.internal.c.a.s.internal.path.PowerPointEncryptor;
import com.belvovio.watermark.internal.c.a.s.internal.pptbinary.RecordReader;
import com.belvovio.watermark.internal.util.Operators;
import com.belvovio.watermark.internal.c.a.s.internal.storage.BlobStoreBuilder;
import com.belvovio.watermark.internal.c.a.s.internal.storage.LoadedStorage;
import com.belvovio.watermark.internal.c.a.s.internal.storage.OutputTarget;
import com.belvovio.watermark.internal.c.a.s.internal.storage.StorageManager;
import com.belvovio.watermark.internal.c.a.s.internal.storage.TempFolder;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;
import com.belvovio.watermark.internal.util.IntHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.PlatformInfo;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.TimeSpan;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.chart.layout.VbaProject;
import com.belvovio.watermark.internal.c.a.s.internal.zip.ZipWriter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;

public final class Presentation implements CellCollection, Document2, PresentationComponent {

    int sourceFormat = 1;
    String fileName = null;
    private Stream cachedStream = null;
    private LoadedStorage loadedStorage = null;

    private PresentationEncryption encryptionManager;
    private PictureContainer slideRegistry;
    private SlideCloner slideCloner;
    private ShapeFactory2 shapeFactory;
    private ChartFactory chartFactory;
    private FieldSeparator fieldSeparator;
    private StorageManager storageManager;
    private DocumentProperties presentationData;
    private CacheResolver context;
    private WorkbookHolder workbook;
    private FrameRegistry frames;
    private ViewRegistry views;
    private ResourceCache resourceCache;
    private IVideoCollection videoCollection;
    private LayoutHelper layoutHelper;
    private SlideSize slideSize;
    private MasterSlide masterSlide;
    private PropertyHolder properties;
    private SlideLayouts slideLayouts;

    FrameHolder colorScheme;

    private TextEngine textEngine;
    SectionRegistry slideSections;
    private ItemTraversal sharedResources;
    private ExtendedDocumentProperties documentProperties;
    private long sequenceBase;
    private long nextSequence;
    GenericDictionary<Long, ShapeList<FrameShape>> cachedBlobs =
            new GenericDictionary<Long, ShapeList<FrameShape>>();
    static final ParagraphFormat defaultStyle;
    private LoadOptions loadOptions;
    private DateTime createdTime = DateTime.now();
    private long packageId = 0;
    private NotesHolder notesHolder;
    private ViewProperties viewProperties;
    private final PresentationProperties presentationProperties = new PresentationProperties();
    private int firstSlideNumber = 1;
    private EventHandlers eventHandlers = new EventHandlers();
    private AnimationEvents animationEvents = new AnimationEvents();
    private TransitionEvents transitionEvents = new TransitionEvents();
    private Master master;
    private VbaProject nodeFactory;
    private Integer idCounter;
    private final GenericDictionary<Long, Object> usedIds = new GenericDictionary<Long, Object>();
    private Object tag;
    private final TextFontCache textFontCache = new TextFontCache();
    private final ImageCollection images = new ImageCollection(this);
    private final ResourceCache2 audios = new ResourceCache2(this);
    private final CommentAuthorCollection commentAuthors = new CommentAuthorCollection();
    private final CustomXmlPartCollection customXmlParts = new CustomXmlPartCollection();

    VbaProject getFactory() {
        return nodeFactory;
    }

    void setFactory(VbaProject value) {
        nodeFactory = value;
    }

    boolean hasAllocatedIds()
    {
        if (idCounter == null) {
            idCounter = -1;
        }
        return idCounter != -1;
    }

    long allocateId()
    {
        if (idCounter == null) {
            idCounter = -1;
        }
        usedIds.addItem(Long.valueOf(++idCounter), null);
        return idCounter;
    }

    long reserveId(long id)
    {
        if (idCounter == null) {
            idCounter = -1;
        }
        if ((id & 0xffffffffL) > idCounter)
        {
            idCounter = (int) (id & 0xffffffffL);
            return id;
        }
        if (usedIds.containsKey(id))
        {
            return allocateId();
        }
        return id;
    }


    public LoadOptions getLoadOptions() {
        return this.loadOptions;
    }

    @Override
    public CellCollection getOwner() {
        return null;
    }

    long getPackageId() {
        return this.packageId;
    }

    private boolean loadingDefault = false;

    boolean isLoadingDefault() {
        return this.loadingDefault;
    }

    @Override
    public final StampHost getStampHost() {
        if (this.sharedResources == null) {
            this.sharedResources = new ItemTraversal(this);
            this.sharedResources.initialize();
        }

        return this.sharedResources;
    }

    private static void applyDefaultStyles() {
        defaultStyle.setIndent(0);
        defaultStyle.setMarginRight(0);
        defaultStyle.setMarginLeft(0);
        defaultStyle.getBulletFormat().setHeight(100);
        defaultStyle.getBulletFormat().setNumberedBulletStartWith(((short) 1));
        defaultStyle.setAlignment(0);
        defaultStyle.getBulletFormat().setType((byte) 0);
        defaultStyle.setDefaultTabSize(72);
        defaultStyle.setEastAsianLineBreak((byte) 0);
        defaultStyle.setFontAlignment(0);
        defaultStyle.setHangingPunctuation((byte) 1);
        defaultStyle.getBulletFormat().setBulletHardColor((byte) 0);
        defaultStyle.getBulletFormat().setBulletHardFont((byte) 0);
        defaultStyle.setLatinLineBreak((byte) 0);
        defaultStyle.setRightToLeft((byte) 0);
        defaultStyle.setSpaceAfter(0);
        defaultStyle.setSpaceBefore(0);
        defaultStyle.setSpaceWithin(100);

        defaultStyle.getRunFormat().setFontHeight(18);
        defaultStyle.getRunFormat().getFill().setFillType((byte) 1);
        defaultStyle.getRunFormat().getFill().getColor().setSchemeColor(12);
        defaultStyle.getRunFormat().setEscapement(0);
        defaultStyle.getRunFormat().setKerningMinimalSize(12F);


        FontDefaults font = new FontDefaults("Arial");
        defaultStyle.getRunFormat().setLatin(font);
        defaultStyle.getRunFormat().setEastAsian(font);
        defaultStyle.getRunFormat().setComplex(font);
        defaultStyle.getRunFormat().setSymbol(new FontDefaults("Wingdings"));

        defaultStyle.getRunFormat().setFontBold((byte) 0);
        defaultStyle.getRunFormat().setFontItalic((byte) 0);
        defaultStyle.getRunFormat().setFontUnderline((byte) 0);

        defaultStyle.getRunFormat().setHardUnderlineFill((byte) 0);
        defaultStyle.getRunFormat().setHardUnderlineLine((byte) 0);
        defaultStyle.getRunFormat().setKumimoji((byte) 0);
        defaultStyle.getRunFormat().setProofDisabled((byte) 0);
        defaultStyle.getRunFormat().setNormaliseHeight((byte) 0);

        defaultStyle.getRunFormat().setStrikethroughType((byte) 0);
        defaultStyle.getRunFormat().setTextCapType((byte) 0);
        defaultStyle.getRunFormat().setSpacing(0);
    }

    static void loadSharedResources(DocumentProperties document, boolean legacy) {
        if (!FontRegistry.getInstance().isLoaded() && !legacy) {
            String[] fontFiles = FontFolders.getInstance().getFontFiles();
            GenericDictionary embeddedFonts = EmbeddedFontStore.getEmbeddedFonts();
            for (String fontFile : fontFiles) {
                FontRegistry.getInstance().loadFontFile(fontFile);
            }

            Iterator iterator = embeddedFonts.getEntries();
            try {
                while (iterator.hasNext()) {
                    KeyValuePair pair = (KeyValuePair) iterator.next();
                    StoredFont font = new StoredFont(
                            new FontBytes((byte[]) pair.getValue()));
                    FontRegistry.getInstance().addFont(font);
                }
            } finally {
                if (Operators.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        if (!FontRegistry.getInstance().hasFonts() && document.hasSharedStrings()) {
            Iterator item = document.getSharedStrings().getItems().getEntries();
            try {
                while (item.hasNext()) {
                    Iterator sharedResource = ((TagItem) ((KeyValuePair) item.next())
                            .getValue()).getItemCollection().getEnumerator();
                    try {
                        while (sharedResource.hasNext()) {
                            EmbeddedFont font = FieldSeparator.fromBytes(
                                    (byte[]) ((KeyValuePair) sharedResource.next()).getValue());
                            FontRegistry.getInstance().addFont(font);
                        }
                    } finally {
                        if (Operators.isInstance(sharedResource, Disposable.class)) {
                            ((Disposable) sharedResource).dispose();
                        }
                    }
                }
            } finally {
                if (Operators.isInstance(item, Disposable.class)) {
                    ((Disposable) item).dispose();
                }
            }
        }
    }

    private void setVersionProperties() {
        this.getProperties().getEntries().remove("AS_TITLE");
        this.getProperties().getEntries().add("AS_TITLE", "Aspose.Slides for Java");

        this.getProperties().getEntries().remove("AS_VERSION");
        this.getProperties().getEntries().add("AS_VERSION", "17.8");

        this.getProperties().getEntries().remove("AS_RELEASE_DATE");
        this.getProperties().getEntries().add("AS_RELEASE_DATE", "2017.08.31");

        this.getProperties().getEntries().remove("AS_OS");
        this.getProperties().getEntries().add("AS_OS", PlatformInfo.getOperatingSystem().toString());
    }

    public Presentation() {
        initialize(new LoadOptions(), 1);
        CacheResolver.getDefaultCache().setCapacity(200);
        PresentationDefaults.applyDefaults(this);
        this.setVersionProperties();
    }

    private void initialize(LoadOptions loadOptions, int loadFormat) {
        try {
            IntHelper.parse("1");
        } catch (ArgumentException d) {
            throw new IllegalArgumentException(d.getMessage());
        }

        if (loadOptions == null) {
            loadOptions = new LoadOptions();
        } else {
            this.setTag(loadOptions.getFontSettings());
        }

        this.loadOptions = loadOptions;
        CacheResolver.getDefaultCache().clear();
        CacheResolver.getDefaultCache().setEnabled(false);


        this.presentationData = new DocumentProperties(loadOptions);
        this.context = new CacheResolver();

        if (FontRegistry.getInstance() != null) {
            FontRegistry.getInstance().clear();
        }

        this.context.getCache().setDefaultCache(CacheResolver.getDefaultCache());

        this.fieldSeparator = new FieldSeparator(presentationData,
                context.getCache(),
                this);

        BlobManagementOptions fontCache = loadOptions.getFontCache();
        TempFolder tempFolderTempRoot = new TempFolder(fontCache.getTempFilesRootPath());
        boolean cachePolicy = fontCache.getPresentationLockingBehavior() == 255
                || !fontCache.isTemporaryFilesAllowed();

        BlobStoreBuilder storageManagerBuilder = new BlobStoreBuilder(tempFolderTempRoot);
        storageManagerBuilder.setCaching(cachePolicy);
        storageManagerBuilder.setMaxBlobsBytesInMemory(fontCache.getMaxBlobsBytesInMemory());
        this.storageManager = new StorageManager(storageManagerBuilder);

        if (fontCache.getPresentationLockingBehavior() == 255) {
            if (loadOptions.getLockWarning() != null) {
                new LegacyLockingWarning().validate(loadOptions.getLockWarning());
            }
        }

        properties = new PropertyHolder(this);
        slideLayouts = new SlideLayouts(this);
        views = new ViewRegistry(this);
        resourceCache = new ResourceCache(this);
        videoCollection = new VideoCollection(this);
        slideRegistry = new PictureContainer(this);
        chartFactory = new ChartFactory(this);
        slideCloner = new SlideCloner(this);
        shapeFactory = new ShapeFactory2(this);
        slideSections = new SectionRegistry(this);
        layoutHelper = new LayoutHelper(this);
        workbook = new WorkbookHolder(this);
        frames = new FrameRegistry(this);

        synchronized (ArrayUtil.wrapArray(sequenceCounter).getSyncRoot()) {
            this.sequenceBase = sequenceCounter[0]++;
            this.nextSequence = this.sequenceBase << 32;
        }


        colorScheme = new FrameHolder(this);
        documentProperties = new ExtendedDocumentProperties(this);
        this.getSlideEvents().add(new TableStyleCollection(this));
        textEngine = new TextEngine(this);
        encryptionManager = new PresentationEncryption(this);
        this.slideSize = new SlideSize(this);
    }

    /**
     * The next slide id (p:sldId @id) of the presentation.
     */
    final long nextSlideId() {
        return getSlideEvents().nextSlideId();
    }

    public EventHandlers getSlideEvents() {
        return eventHandlers;
    }

    AnimationEvents getAnimationEvents() {
        return animationEvents;
    }

    TransitionEvents getTransitionEvents() {
        return transitionEvents;
    }

    DocumentProperties getPresentationData() {
        return this.presentationData;
    }

    /** The presentation's settings: its font table and caches. */
    /**
     * The presentation is the root of its parts: no part holds it.
     */
    @Override
    public CellCollection getParent() {
        return null;
    }

    /** The presentation is the root of its components: none holds it. */
    @Override
    public PresentationComponent getParentComponent() {
        return null;
    }

    /**
     * The fonts the presentation's drawings measure and draw text in.
     */
    final TextFontCache getFontCache() {
        return textFontCache;
    }

    CacheResolver getSettings() {
        return context;
    }

    CacheResolver getContext() {
        return this.context;
    }

    /**
     * Creates a new instance of the {@see Presentation} class from a {@see Stream}
     * object, using the specified Load Options configuration.
     *
     * @param stream      The {@see Stream} object.
     * @param loadOptions The Load Options configuration.
     */

    public Presentation(InputStream stream, LoadOptions loadOptions) {
        this(Stream.fromInputStream(stream), loadOptions);
    }

    /**
     * Creates a new instance of the {@see Presentation} class from a {@see Stream}
     * object, using the specified Load Options configuration.
     *
     * @param stream      The {@see Stream} object.
     * @param loadOptions The Load Options configuration.
     */
    Presentation(Stream stream, LoadOptions loadOptions) {
        initialize(loadOptions, 1);
        loadStream(stream);
    }

    private void loadStream(Stream stream) {
        try {
            CacheResolver.getDefaultCache().setCapacity(200);
            this.fieldSeparator.getDefaultCache().setReading(true);
            CacheResolver.getDefaultCache().setReading(true);

            this.loadFromStream(stream);
        } catch (AbortException e) {
            throw new PresentationIOException("Presentation reading aborted.", e);
        } finally {
            this.fieldSeparator.getDefaultCache().setReading(false);
            CacheResolver.getDefaultCache().setReading(false);
        }
    }

    private void loadFromStream(Stream stream) {

        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        loadedStorage = storageManager.open(stream);
        Stream seekableStream = loadedStorage.getStream();

        try {
            if (seekableStream.getLength() == 0) {
                throw new ArgumentException("The stream is empty.", "stream");
            }

            if (seekableStream.getPosition() == seekableStream.getLength()) {
                throw new ArgumentException("The presentation stream position is set to the end of stream. For properly loading set the stream.Position to the stream beginning.",
                        "stream");
            }

            Guid executionHandle = Guid.create().getHandle();

            try {
                int status = 0;
                int firstByte = seekableStream.readByte();

                if (firstByte > 0) {
                    seekableStream.seek(-1L, 1);
                    byte f = (byte) firstByte;

                    if (f == 'P') {
                        // 'P' starts a ZIP package signature, so this is not a compound file
                        status = 1;
                    }
                }

                CompoundFile fileSystem = null;

                if (status == 0) {
                    fileSystem = PptBinaryLoader.openCompoundFile(seekableStream);
                }

                if (needsDecryption(fileSystem)) {
                    if (status != 0) {
                        loadFromSeekableStream(seekableStream);
                    } else if (fileSystem.getRoot().contains("PowerPoint Document")) {
                        loadFromFileSystem(extractDocument(fileSystem));
                    } else {
                        loadFromSeekableStream(seekableStream);
                    }
                } else {
                    if (status != 0) {
                        loadBinaryStream(seekableStream);
                    } else {
                        loadFromFileSystem(fileSystem);
                    }
                }

                ExecutionScope.complete(executionHandle.getHandle(), seekableStream);
            } catch (RuntimeException e) {
                ExecutionScope.fail(executionHandle.getHandle());
                throw e;
            }
        } finally {
            if (seekableStream != null) {
                seekableStream.dispose();
            }
        }
    }

    private void loadFromSeekableStream(Stream stream) {
        ByteArrayStream byteStream = null;

        try {
            byteStream = decryptStream(stream);
            loadBinaryStream(byteStream);
        } finally {
            if (byteStream != null) {
                byteStream.dispose();
            }
        }
    }

    private void loadBinaryStream(Stream seekableStream) {
        if (seekableStream == null) {
            throw new ArgumentNullException("seekableStream");
        }

        if (!seekableStream.canSeek()) {
            throw new InvalidOperationException();
        }

        try {
            this.loadingDefault = true;

            if (!OdpLoader.isPresentation(seekableStream)) {
                seekableStream.setPosition(0);

                new com.belvovio.watermark.internal.c.a.s.PresentationLoader().load(this, seekableStream);

                finalizeSlides();
            } else {
                seekableStream.setPosition(0);
                PresentationDefaults.applyDefaults(this);
                new OdpLoader().load(this, seekableStream);
            }

            this.setVersionProperties();
        } finally {
            this.loadingDefault = false;

            ((ImageStamp) this.getStampHost()).release();
        }
    }

    private void loadFromFileSystem(CompoundFile fileSystem) {
        if (fileSystem == null) {
            throw new ArgumentNullException("fileSystem");
        }

        try {
            loadingDefault = true;

            PptBinaryLoader loader = new PptBinaryLoader(this);
            loader.load(fileSystem);

            finalizeSlides();

            this.setVersionProperties();
        } finally {
            loadingDefault = false;
            ((ImageStamp)getStampHost()).release();
        }
    }

    private ByteArrayStream decryptStream(Stream inputStream) {
        encryptionManager.encrypt(loadOptions.getPassword());
        encryptionManager.readEncryptionInfo(inputStream);

        ByteArrayStream byteStream = EncryptedOleFile.readEncrypted(
                inputStream, loadOptions.getPassword());

        byteStream.seek(0L, 0);
        return byteStream;
    }

    private CompoundFile extractDocument(CompoundFile fileSystem) {
        ByteArrayStream documentStream = null;

        try {
            documentStream = new ByteArrayStream(
                    ((ByteStreamEntry) fileSystem.getRoot().getEntry("PowerPoint Document")).getBuffer());

            EncryptionHeader encryptionHeaderRecord = EncryptionHeader.read(fileSystem);

            DocumentRecord documentRecord
                    = (DocumentRecord) RecordReader.readRecord(
                    documentStream, encryptionHeaderRecord.getHeaderOffset() & 0xffffffffL, null);

            EncryptionKey encryptionKeyRecord
                    = (EncryptionKey) RecordReader.readRecord(
                    documentStream, documentRecord.getEntryIndex(), null);

            boolean[] passwordVerified = new boolean[1];

            CompoundFile decryptedDocument = PowerPointEncryptor.decrypt(fileSystem,
                    documentRecord, encryptionKeyRecord, loadOptions.getPassword(),
                    getLoadOptions().getOnlyLoadDocumentProperties(), passwordVerified);

            boolean readFullyEncrypted = passwordVerified[0];
            encryptionManager.encrypt(loadOptions.getPassword());

            return decryptedDocument;
        } finally {
            if (documentStream != null) {
                documentStream.dispose();
            }
        }
    }

    private boolean needsDecryption(CompoundFile fileSystem) {
        boolean needPasswordEntering = !loadOptions.getOnlyLoadDocumentProperties() && loadOptions.hasPassword();

        if (!needPasswordEntering && fileSystem != null) {
            return RecordReader.hasEncryptedStream(fileSystem)
                    || RecordReader.hasEncryptedSummary(fileSystem);
        }
        return needPasswordEntering;
    }

    private void finalizeSlides() {
        Iterator iterator = this.slideSections.getEnumerator();
        while (iterator.hasNext()) {
            SlideSection sectionCollectionItem
                    = (SlideSection) iterator.next();
            ((SectionDocument) sectionCollectionItem.getDocument()).updateSlides();
        }
    }

    void loadDocumentProperties(CompoundFile fileSystem) {
        PropertySetStream summary = null;
        PropertySetStream documentSummary = null;

        try {
            ByteArrayStream stream = new ByteArrayStream(
                    ((ByteStreamEntry) fileSystem.getRoot().getEntry("\u0005SummaryInformation")).getBuffer());

            try {
                summary = new PropertySetStream(stream);
                stream.close();
            } finally {
                if (stream != null) {
                    stream.dispose();
                }
            }
        } catch (RuntimeException e) {
            CoreUtils.ignoreException(e);
        }

        try {
            ByteArrayStream stream = new ByteArrayStream(
                    ((ByteStreamEntry) fileSystem.getRoot().getEntry("\u0005DocumentSummaryInformation")).getBuffer());

            try {
                documentSummary = new PropertySetStream(stream);
            } finally {
                if (stream != null) {
                    stream.dispose();
                }
            }
        } catch (RuntimeException e) {
            CoreUtils.ignoreException(e);
        }

        SummaryProperties lh = new SummaryProperties(documentSummary, summary);

        this.documentProperties = new ExtendedDocumentProperties(this);
        this.documentProperties.setAuthor(lh.getAuthor());
        this.documentProperties.setCategory(lh.getCategory());
        this.documentProperties.setComments(lh.getComments());
        this.documentProperties.setCompany(lh.getCompany());
        this.documentProperties.setCreateTime(lh.getCreateTime().toTicks());
        this.documentProperties.setKeywords(lh.getKeywords());
        this.documentProperties.setLastPrintedTime(lh.getLastPrintedTime().toTicks());
        this.documentProperties.setLastSavedBy(lh.getLastAuthor());
        this.documentProperties.setLastSaveTime(lh.getLastSaveTime().toTicks());
        this.documentProperties.setManager(lh.getManager());
        this.documentProperties.setNameOfApplication(lh.getPresentationTarget());
        this.documentProperties.setRevisionNumber(lh.getRevisionNumber());
        this.documentProperties.setSubject(lh.getSubject());
        this.documentProperties.setApplicationTemplate(lh.getTemplate());
        this.documentProperties.setTitle(lh.getTitle());
        this.documentProperties.setEditTime(lh.getEditTime().getTicks());
        this.documentProperties.setHyperlinkBase(lh.getDocumentPartName());
    }

    final void saveToStream(Stream outputStream, int format, FormatType11 saveOptions) {
        this.enterCriticalSection();

        if (encryptionManager.isOnlyDocumentPropertiesLoaded()) {
            throw new PresentationOperationException(StringHelper.concatAll("If PPTX presentation is loaded with LoadOptions.OnlyLoadDocumentProperties ",
                    "then saving this peresentation with modified document properties make no sense ",
                    "because public document properties of a encrypted PPTX presentation are a secondary copy ",
                    "of a base encrypted document properties. And we cannot modify encrypted document properties ",
                    "without valid password."));
        }

        if (!encryptionManager.isEncrypted()) {
            new PresentationZipWriter().writeToZipFile(this, outputStream, format, saveOptions);
        } else {
            ByteArrayStream stream = new ByteArrayStream();

            try {
                new PresentationZipWriter().writeToZipFile(this, stream, format, saveOptions);
                stream.seek(0L, 0);

                SummaryProperties lh = null;

                if (!encryptionManager.getEncryptDocumentProperties()) {
                    lh = this.createDocumentProperties();
                }

                EncryptedOleFile.writeEncrypted(stream, encryptionManager.getEncryptionPassword(), outputStream, lh);
            } finally {
                if (stream != null) {
                    stream.dispose();
                }
            }
        }
    }

    private SummaryProperties createDocumentProperties() {
        SummaryProperties lh = new SummaryProperties();

        if (!this.documentProperties.getCreateTime().equals(DateTime.MIN_VALUE)) {
            lh.setCreateTime(this.documentProperties.getCreateTime());
        }
        if (!this.documentProperties.getLastPrintedTime().equals(DateTime.MIN_VALUE)) {
            lh.setLastPrintedTime(this.documentProperties.getLastPrintedTime());
        }

        if (!this.documentProperties.getLastSaveTime().equals(DateTime.MIN_VALUE)) {
            lh.setLastSaveTime(this.documentProperties.getLastSaveTime());
        }

        if (!this.documentProperties.getEditTime().isEqualTo(new TimeSpan())) {
            lh.setEditTime(this.documentProperties.getEditTime());
        }

        lh.setAuthor(this.documentProperties.getAuthor());
        lh.setCategory(this.documentProperties.getCategory());
        lh.setComments(this.documentProperties.getComments());
        lh.setCompany(this.documentProperties.getCompany());
        lh.setKeywords(this.documentProperties.getKeywords());
        lh.setLastAuthor(this.documentProperties.getLastSavedBy());
        lh.setManager(this.documentProperties.getManager());
        lh.setPresentationTarget(this.documentProperties.getNameOfApplication());
        lh.setRevisionNumber(this.documentProperties.getRevisionNumber());
        lh.setSubject(this.documentProperties.getSubject());
        lh.setTemplate(this.documentProperties.getApplicationTemplate());
        lh.setTitle(this.documentProperties.getTitle());
        lh.setDocumentPartName(this.documentProperties.getHyperlinkBase());

        PresentationSaver.fillCustomProperties(this.documentProperties, lh);

        return lh;
    }

    final Object getTag() {
        return tag;
    }

    final void setTag(Object tag) {
        this.tag = tag;
    }

    static int verifyKey(SecretKeyHolder key, byte[][] content) {
        int valueIndex = Placement.START;
        content[0] = null;

        if (key != null) {
            long[] salts = {0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L};
            long first = salts[0] + salts[1];
            long second = salts[2] + salts[3];
            long third = salts[4] + salts[5];
            long fourth = salts[6] + salts[7];

            if ((key.hashCode() ^ first ^ second ^ third ^ fourth) == key.checksum) {
                content[0] = Operators.castTo(key.payload, byte[].class);
                valueIndex = Operators.unboxTo(key.valueIndex, int.class).intValue();
            }
        }

        return valueIndex;
    }

    static String decodeString(byte[] input) {
        byte[] xor = new byte[input.length];

        for (int i = 0; i < input.length; i++) {
            byte turned = (byte) Operators.rotateRight(input[input.length - i - 1], 6);
            xor[i] = (byte) (turned ^ (input.length - 1 - i));
        }

        return Encoding.getUTF8().getString(xor);
    }

    /**
     * The presentation's protection: its encryption settings (the same object as getEncryption),
     * as the binary saver reads whether and with which password to encrypt.
     */
    EncryptionSettings getProtection() {
        return encryptionManager;
    }

    @Override
    public EncryptionAccess getEncryption() {
        return encryptionManager;
    }

    @Override
    public RegistryAccess getRegistry() {
        return slideRegistry;
    }

    /**
     * The slides (= {@link #getRegistry()}).
     */
    public final PictureContainer getSlides() {
        return slideRegistry;
    }

    /**
     * The slides (= {@link #getRegistry()}).
     */
    final PictureContainer getPictureContainer() {
        return slideRegistry;
    }

    /**
     * The slide masters (= {@link #getShapes()}).
     */
    final ShapeFactory2 getShapeFactory() {
        return shapeFactory;
    }

    /**
     * The slide size (= {@link #getSlideSize()}).
     */
    final SlideSize getSizeSource() {
        return slideSize;
    }

    @Override
    public final ChartAccess getCharts() {
        return chartFactory;
    }

    @Override
    public ISlideSize getSlideSize() {
        return slideSize;
    }

    @Override
    public final FormatType20 getMasterSlide() {
        if (this.masterSlide == null) {
            this.masterSlide = new MasterSlide();
        }

        return this.masterSlide;
    }

    @Override
    public ISlideCloner getSlideCloner() {
         return slideCloner;
    }

    @Override
    public ShapeAccess getShapes() {
        return shapeFactory;
    }

    @Override
    public WorkbookContext getWorkbook() {
        return workbook;
    }

    @Override
    public FrameAccess getFrames() {
        return frames;
    }

    @Override
    public FieldAccess getFields() {
        return fieldSeparator;
    }

    @Override
    public ParagraphFormatView getFrameHolder() {
        return colorScheme;
    }

    /** The default text style (p:defaultTextStyle), the list style every text of the presentation starts from. */
    FrameHolder getParagraphProperties() {
        return colorScheme;
    }

    /** The default text style (p:defaultTextStyle), as the presentation part's reader and writer name it. */
    @Override
    public ParagraphList getDefaultTextStyle() {
        return colorScheme;
    }

    /** The default text style (p:defaultTextStyle), as the presentation defaults name it. */
    final FrameHolder getTextStyles() {
        return getParagraphProperties();
    }

    /** The sections of the presentation. */
    @Override
    public SectionRegistry getSectionRegistry() {
        return slideSections;
    }

    @Override
    public CommentAuthorCollection getCommentAuthors() {
        return commentAuthors;
    }

    /** The presentation's custom XML parts (ECMA-376 Part 1, 22.5). */
    public final CustomXmlPartCollection getCustomXmlParts() {
        return customXmlParts;
    }

    @Override
    public ExtendedDocumentProperties getDocumentProperties() {
        return documentProperties;
    }

    @Override
    public ViewAccess getViews() {
        return views;
    }

    @Override
    public ResourceIterable getResourceCache() {
        return resourceCache;
    }

    @Override
    public IVideoCollection getVideos() {
        return videoCollection;
    }

    @Override
    public PropertyAccess getProperties() {
        return properties;
    }

    final SlideLayouts getSlideLayouts() {
        return slideLayouts;
    }

    @Override
    public Master getMaster() {
        return master;
    }

    public void setMaster(final Master value)
    {
        master = value;
        if (master != null)
            nodeFactory = ((PresentationMaster) master).getProjectRecord();
        else
            nodeFactory = null;
    }

    @Override
    public NotesAccess getNotes() {
        if (notesHolder == null) {
            notesHolder = new NotesHolder(this);
        }

        return notesHolder;
    }

    /**
     * The presentation-wide settings of p:presentation and the registry of its slide, master and
     * layout ids.
     */
    /**
     * Keeps the view properties part's element (p:viewPr) as read, which the package writer brings
     * up to date with the view settings and writes back.
     */
    public final void setViewPropertiesData(com.belvovio.watermark.internal.c.a.s.internal.drawingml.ViewPropertiesElementData value) {
        ViewPropertiesPart part = new ViewPropertiesPart();
        part.setElementData(value);
        getPresentationProperties().setViewPropertiesPart(part);
    }

    /**
     * Keeps the presentation properties part (p:presentationPr) as read, which the package writer
     * writes back as it is (= {@code getPresentationProperties().setPresentationPropertiesXml}).
     */
    public final void setPresentationPropertiesXml(byte[] value) {
        getPresentationProperties().setPresentationPropertiesXml(value);
    }

    final PresentationProperties getPresentationProperties() {
        return presentationProperties;
    }

    @Override
    public IViewProperties getViewProperties() {
        if (viewProperties == null) {
            viewProperties = new ViewProperties(this);
        }

        return viewProperties;
    }

    @Override
    public final int getFirstSlideNumber() {
        return firstSlideNumber;
    }

    @Override
    public final void setFirstSlideNumber(int value) {
        if (value < 0) {
            throw new ArgumentOutOfRangeException("value", "Must equal or greater than zero");
        }

        firstSlideNumber = value;
    }

    long nextId() {
        synchronized (this) {
            return this.nextSequence++;
        }
    }

    PictureItem createRenderer() {
        PictureItem renderer = PictureItemFactory.create(this);
        renderer.getPalette().setCount(getSlideEvents().getCount());
        return renderer;
    }

    @Override
    public int getSourceFormat() {
        return sourceFormat;
    }

    TableStyleCollection getRootEvents() {
        return getSlideEvents().getRoot();
    }

    @Override
    public SlideData getSlideData() {
        return this.textEngine;
    }

    void setSlideData(SlideData value) {
        this.textEngine = (TextEngine) value;
    }

    private static final char[] pathSeparatorChars = new char[]{'/', '.'};

    private static long[] sequenceCounter = new long[]{0};

    static {
        FontDefaults defaultFont = FontCache.DefaultFont;
        defaultStyle = new ParagraphFormat2(null);
        applyDefaultStyles();
    }

    final DocumentScope createDocumentScope() {
        return new DocumentScope((FieldSeparator) this.getFields());
    }

    /** The sounds of the presentation (its media other than images and videos), each held once. */
    final ResourceCache2 getAudios() {
        return audios;
    }

    /** The images of the presentation, each held once. */
    final ImageCollection getImages() {
        return images;
    }

    final StorageManager getBlobStore() {
        return storageManager;
    }

    /**
     * Save presentation to file with specified format.
     *
     * @param fname  Name of output presentation file.
     * @param format Format of output presentation file.
     */

    public void save(String fname, int format) {
        OutputTarget outputStream = createOutputStream(fname);
        try {
            Stream stream = (Stream) outputStream.getStream();
            writeFormat(stream, format, (FormatType17) null);
        } finally {
            if (outputStream != null) {
                outputStream.dispose();
            }
        }
    }

    /**
     * Saves a presentation in the specified format and writes it to the stream.
     *
     * @param stream Stream to write presentation to.
     * @param format Format of the presentation.
     */

    public void save(OutputStream stream, int format) {
        ByteArrayStream streamToSave = new ByteArrayStream();
        this.saveToFormat(streamToSave, format);
        try {
            stream.write(streamToSave.toArray());
        } catch (IOException e) {
            throw new RuntimeException("Couldn't save PowerPoint presentation file", e);
        }
    }

    void saveToFormat(Stream stream, int format) {
        this.writeFormat(stream, format, (FormatType17) null);
    }

    void writeFormat(Stream outputStream, int format, FormatType17 saveOptions) {
        Guid executionHandle = Guid.create().getHandle();
        try {
            ExecutionScope.begin(executionHandle.getHandle());
            switch (format) {
                case 0:
                    new PresentationSaver(this).save(outputStream, saveOptions);
                    break;
                case 1: {
                    enterCriticalSection();
                    ImageOptions options = Operators.tryCast(saveOptions, ImageOptions.class);

                    if (options == null) {
                        options = new ImageOptions();
                    }

                    Disposable ignored = createDocumentScope();
                    try {
                        if (!options.getIncludeComments() && !options.isForceComments()) {
                            SlideExporter2.exportPdf(this, outputStream, options);
                        } else {
                            SlideExporter2.exportPdfDefault(this, outputStream, options);
                        }
                    } finally {
                        if (ignored != null) {
                            ignored.dispose();
                        }
                    }

                    break;
                }
                case 2: {
                    enterCriticalSection();
                    SlideShowOptions gifOptions
                            = Operators.tryCast(saveOptions, SlideShowOptions.class);
                    if (gifOptions == null) {
                        gifOptions = new SlideShowOptions();
                    }

                    SlideExporter2.exportMetafile(this, outputStream, gifOptions);
                    break;
                }
                case 3: {
                    this.writeFormat(outputStream, 0, saveOptions instanceof ShallowCopyable ? (ShallowCopyable) saveOptions : null);
                    break;
                }
                case 4: {
                    this.writeFormat(outputStream, 2, saveOptions instanceof ShallowCopyable ? (ShallowCopyable) saveOptions : null);
                    break;
                }
                case 5: {
                    enterCriticalSection();

                    TiffOptions options
                            = Operators.tryCast(saveOptions, TiffOptions.class);

                    if (options == null) {
                        options = new TiffOptions();
                    }

                    TiffOptions tiffOptions = options;

                    Disposable ignored = createDocumentScope();
                    try {
                        if (!tiffOptions.getIncludeComments() && !tiffOptions.isForceComments()) {
                            SlideExporter2.exportTiff(this, outputStream, tiffOptions);
                        } else {
                            SlideExporter2.exportTiffDefault(this, outputStream, tiffOptions);
                        }
                    } finally {
                        if (ignored != null) {
                            ignored.dispose();
                        }
                    }

                    break;
                }
                case 6: {
                    this.saveWithFlag(outputStream, false);
                    break;
                }
                case 7: {
                    this.writeFormat(outputStream, 1, saveOptions instanceof ShallowCopyable ? (ShallowCopyable) saveOptions : null);
                    break;
                }
                case 9: {
                    this.writeFormat(outputStream, 3, saveOptions instanceof ShallowCopyable ? (ShallowCopyable) saveOptions : null);
                    break;
                }
                case 10: {
                    this.writeFormat(outputStream, 4, saveOptions instanceof ShallowCopyable ? (ShallowCopyable) saveOptions : null);
                    break;
                }
                case 11: {
                    this.writeFormat(outputStream, 5, saveOptions instanceof ShallowCopyable ? (ShallowCopyable) saveOptions : null);
                    break;
                }
                case 12: {
                    enterCriticalSection();
                    ImageOptions options = Operators.tryCast(saveOptions, ImageOptions.class);

                    if (options == null) {
                        options = new ImageOptions();
                    }

                    options.setForceComments(true);
                    Disposable ignored = this.createDocumentScope();
                    try {
                        SlideExporter2.exportPdfDefault(this, outputStream, options);
                    } finally {
                        if (ignored != null) {
                            ignored.dispose();
                        }
                    }

                    break;
                }
                case 13: {
                    enterCriticalSection();

                    HtmlOptions options
                            = Operators.tryCast(saveOptions, HtmlOptions.class);
                    if (options == null) {
                        options = new HtmlOptions();
                    }

                    if (options.getIncludeComments()) {
                        SlideExporter2.exportHtmlDefault(this, outputStream, options);
                        break;
                    } else {
                        SlideExporter2.exportHtml5(this, outputStream, options);
                        break;
                    }
                }
                case 14: {
                    enterCriticalSection();

                    TiffOptions options
                            = Operators.tryCast(saveOptions, TiffOptions.class);

                    if (options == null) {
                        options = new TiffOptions();
                    }

                    options.setForceComments(true);

                    Disposable ignored = this.createDocumentScope();
                    try {
                        SlideExporter2.exportTiffDefault(this, outputStream, options);
                    } finally {
                        if (ignored != null) {
                            ignored.dispose();
                        }
                    }

                    break;
                }
                case 15: {
                    enterCriticalSection();

                    SvgOptions svgOptions
                            = Operators.tryCast(saveOptions, SvgOptions.class);
                    if (svgOptions == null) {
                        svgOptions = new SvgOptions();
                    }

                    Disposable ignored = this.createDocumentScope();
                    try {
                        if (!svgOptions.getIncludeComments() && !svgOptions.isForceComments()) {
                            SlideExporter2.exportXps(this, outputStream, svgOptions);
                        } else {
                            SlideExporter2.exportXpsDefault(this, outputStream, svgOptions);
                        }
                    } finally {
                        if (ignored != null) {
                            ignored.dispose();
                        }
                    }

                    break;
                }
                case 16: {
                    enterCriticalSection();

                    SvgOptions svgOptions
                            = Operators.tryCast(saveOptions, SvgOptions.class);
                    if (svgOptions == null) {
                        svgOptions = new SvgOptions();
                    }

                    svgOptions.setForceComments(true);
                    Disposable ignored = this.createDocumentScope();
                    try {
                        SlideExporter2.exportXpsDefault(this, outputStream, svgOptions);
                    } finally {
                        if (ignored != null) {
                            ignored.dispose();
                        }
                    }

                    break;
                }
                case 17: {
                    this.saveWithFlag(outputStream, true);
                    break;
                }
                default:
                    throw new PresentationOperationException("This export format is not implemented for PPTX yet.");
            }

            ExecutionScope.complete(executionHandle.getHandle(), outputStream);
        } catch (AbortException e) {
            ExecutionScope.fail(executionHandle.getHandle());
            throw new PresentationOperationException("Saving aborted.", e);
        }
    }

    private void saveWithFlag(Stream stream, boolean flag) {
        enterCriticalSection();

        ZipWriter packageOutputStream = new ZipWriter();

        try {
            new ZipPackageWriter().writeTo(this, packageOutputStream, flag);
            packageOutputStream.save(stream);
        } finally {
            if (packageOutputStream != null) {
                packageOutputStream.dispose();
            }
        }
    }

    private OutputTarget createOutputStream(String fname) {

        OutputTarget.Callback cb = new OutputTarget.Callback() {
            @Override
            public void accept(Stream t) {
                cachedStream = t;
            }
        };

        return new OutputTarget(storageManager, this.cachedStream, fname, cb);
    }

    private void enterCriticalSection() {
        ((ImageStamp) this.getStampHost()).acquire();
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            this.dispose();
        } finally {
            super.finalize();
        }
    }

    @Override
    public final void dispose() {
        if (this.storageManager != null) {
            this.storageManager.dispose();
            this.storageManager = null;
        }

        if (this.cachedStream != null) {
            this.cachedStream.dispose();
            this.cachedStream = null;
        }

        FontRegistry.getInstance().clear();
        this.presentationData.release();
    }

    @Override
    public Document2 getDocument() {
        return this;
    }

    final void applyTransform(float dx, float dy, float ratio) {
        Iterator iterator = this.getShapes().getEnumerator();
        try {
            while (iterator.hasNext()) {
                FrameShape slideItem = (FrameShape) iterator.next();
                slideItem.transform(dx, dy, ratio);
                Iterator iitem = slideItem.getChildren().getEnumerator();
                try {
                    while (iitem.hasNext()) {
                        ((ShapeOptions) iitem.next()).transform(dx, dy, ratio);
                    }
                } finally {
                    if (Operators.isInstance(iitem, Disposable.class)) {
                        ((Disposable) iitem).dispose();
                    }
                }
            }
        } finally {
            if (Operators.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        if (((TableAccessor) this.getWorkbook().getTables()) != null) {
            ((TableAccessor) this.getWorkbook().getTables()).finish();
        }

        Iterator slides = this.getRegistry().getEnumerator();
        try {
            while (slides.hasNext()) {
                ((Slide) slides.next()).transform(dx, dy, ratio);
            }
        } finally {
            if (Operators.isInstance(slides, Disposable.class)) {
                ((Disposable) slides).dispose();
            }
        }
    }

    final void applyOffset(float dx, float dy) {
        Iterator iterator = this.getShapes().getEnumerator();
        try {
            while (iterator.hasNext()) {
                ((FrameShape) iterator.next()).offset(dx, dy);
            }
        } finally {
            if (Operators.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        Iterator slides = this.getRegistry().getEnumerator();
        try {
            while (slides.hasNext()) {
                ((Slide) slides.next()).offset(dx, dy);
            }
        } finally {
            if (Operators.isInstance(slides, Disposable.class)) {
                ((Disposable) slides).dispose();
            }
        }
    }

    /** The separator of the presentation's fields, which holds the default cache. */
    public final FieldSeparator getFieldSeparator() {
        return fieldSeparator;
    }

    /** The options the presentation was loaded with. */
    public final LoadOptions getOptions() {
        return getLoadOptions();
    }
}
