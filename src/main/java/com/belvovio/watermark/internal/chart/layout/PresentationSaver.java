/*
 * Builds the binary slide document for a Presentation and writes it as a compound file to a
 * stream. save may run once per instance. It picks the picture store and then calls writeAllParts,
 * which fills the document inside the shared ConversionContext in a fixed order: master text
 * styles and containers, slide wrappers and layouts, VBA, tags, header and footer data, slide
 * numbers and the slide list, view settings, summary property streams, the font list, style
 * cleanup and encryption info. The document is then serialized into a CompoundFile, encrypted when
 * the presentation's protection says so, and copied to the stream. Every step reads and writes the
 * same context, so moving a step can change what later steps see.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.lookup.Collections.IDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.IGenericEnumerable;
import com.belvovio.watermark.internal.lookup.Collections.KeyValuePair;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.c.a.s.internal.binary.Boxed;
import com.belvovio.watermark.internal.c.a.s.internal.binary.PropertySet;
import com.belvovio.watermark.internal.c.a.s.internal.binary.PropertySetStream;
import com.belvovio.watermark.internal.c.a.s.internal.binary.Variant;
import com.belvovio.watermark.internal.c.a.s.internal.compoundfile.CompoundFile;
import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.common.api.slides.internal.records.ApplicationName;
import com.belvovio.watermark.internal.common.api.slides.internal.records.ColorAtom;
import com.belvovio.watermark.internal.common.api.slides.internal.records.ColorSchemeRecord;
import com.belvovio.watermark.internal.common.api.slides.internal.records.ConnectorRecord;
import com.belvovio.watermark.internal.common.api.slides.internal.records.DocumentAtom;
import com.belvovio.watermark.internal.c.a.s.internal.path.DocumentContainer;
import com.belvovio.watermark.internal.chart.layout.internal.path.DocumentStorage;
import com.belvovio.watermark.internal.common.api.slides.internal.records.DrawingBase;
import com.belvovio.watermark.internal.c.a.s.internal.path.ContentOperationVisitor;
import com.belvovio.watermark.internal.c.a.s.internal.path.ExcelDate;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record2005;
import com.belvovio.watermark.internal.common.api.slides.internal.records.FontSchemeRecord;
import com.belvovio.watermark.internal.common.api.slides.internal.records.FormatRecord;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record4058;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record4057;
import com.belvovio.watermark.internal.common.api.slides.internal.records.LanguageFlags;
import com.belvovio.watermark.internal.c.a.s.internal.path.ContentOperator;
import com.belvovio.watermark.internal.c.a.s.internal.path.MasterContainer;
import com.belvovio.watermark.internal.common.api.slides.internal.records.MasterList;
import com.belvovio.watermark.internal.common.api.slides.internal.records.MasterPersistAtom;
import com.belvovio.watermark.internal.common.api.slides.internal.records.MasterSlideAtom;
import com.belvovio.watermark.internal.common.api.slides.internal.records.OutlineEntry;
import com.belvovio.watermark.internal.c.a.s.internal.path.PowerPointEncryptor;
import com.belvovio.watermark.internal.c.a.s.internal.path.PresentationDocument;
import com.belvovio.watermark.internal.common.api.slides.internal.records.ScaleSurface;
import com.belvovio.watermark.internal.common.api.slides.internal.records.SlideAtomEntry;
import com.belvovio.watermark.internal.c.a.s.internal.path.SlideContainer;
import com.belvovio.watermark.internal.common.api.slides.internal.records.SlideIdAtom;
import com.belvovio.watermark.internal.common.api.slides.internal.records.SlideIdList;

import com.belvovio.watermark.internal.common.api.slides.internal.records.StyleLevel;
import com.belvovio.watermark.internal.common.api.slides.internal.records.StyleRecord;
import com.belvovio.watermark.internal.c.a.s.internal.path.Surface;
import com.belvovio.watermark.internal.common.api.slides.internal.records.TextBlock;
import com.belvovio.watermark.internal.common.api.slides.internal.records.TextHolder;
import com.belvovio.watermark.internal.c.a.s.internal.path.TextMasterStyleAtom;
import com.belvovio.watermark.internal.c.a.s.internal.path.TextObject;
import com.belvovio.watermark.internal.c.a.s.internal.path.FormatType20;
import com.belvovio.watermark.internal.common.api.slides.internal.records.ThemeRecord;
import com.belvovio.watermark.internal.common.api.slides.internal.records.VbaInfoContainer;
import com.belvovio.watermark.internal.c.a.s.internal.binary2.VbaStorage;
import com.belvovio.watermark.internal.common.api.slides.internal.records.ViewRecord;
import com.belvovio.watermark.internal.system.BitConverter;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;
import com.belvovio.watermark.internal.util.IntHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ValueHolder;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

/**
 * Saves presentation to stream.
 */
class PresentationSaver {
    /**
     * The single shared state for one save: the document storage being built plus the source
     * presentation. Every write step goes through it.
     */
    private final ConversionContext context;
    /**
     * Set on the first call to save. It lets the assertion in save catch a second call on the same
     * saver.
     */
    private boolean started = false;

    /**
     * Only creates the context around a fresh DocumentStorage. Nothing is written until save is
     * called.
     */
    public PresentationSaver(Presentation presentation) {

        this.context = new ConversionContext(new DocumentStorage(), presentation);
    }

    /**
     * Writes all parts into the document holder first and only then builds the compound file.
     * Encryption works on the finished compound file, so it must come after writeTo and before the
     * final copy to the stream.
     */
    public final void save(Stream stream, SaveFormat format) {
        // Asserts that save has not run before on this saver.
        Trace.assertTrue(!started);
        started = true;
        // The picture store is chosen from the format before any part is written, so every later
        // step sees the store for this format.
        context.setPictureStore(format);
        writeAllParts();
        CompoundFile compoundFile = new CompoundFile();
        // Serializes the fully built document, including the summary bytes and the font list set
        // by earlier steps, into the new compound file.
        context.getDocumentHolder().writeTo(compoundFile);
        if (context.getPresentation().getProtection().isEncrypted()) {
            // writeEncryptionInfo, the last step of writeAllParts, sets layout data whenever the
            // presentation is encrypted. This assertion checks that it did.
            Trace.assertTrue(context.getLayoutData() != null);
            // Encrypts the compound file in place, using the layout data, the document's persist
            // directory and the same password that writeEncryptionInfo checked for null.
            PowerPointEncryptor.encrypt(compoundFile, context.getLayoutData(), context.getDocumentHolder().getDocument().getPersistDirectory(),
                    context.getPresentation().getProtection().getEncryptionPassword());
        }

        // Only now are the bytes copied to the caller's stream, so an exception in any earlier
        // step leaves the stream unwritten.
        compoundFile.writeTo(stream);
    }

    /**
     * Stamps the extended properties with the current file time. It then builds both property set
     * streams, copies the presentation's properties into them through fillPropertySets, and stores
     * whichever byte arrays come back non-null on the document holder.
     */
    private void writeSummaryStreams() {
        ExtendedDocumentProperties presectionInfo = context.getPresentation().getDocumentProperties();
        ((ExtendedDocumentProperties) presectionInfo).setTimeStamp(DateTime.now().toFileTime());
        // Both streams are created here. createSummaryInformationStream throws
        // InvalidOperationException under extended protection when the slide events data block and
        // the animation events data are both present.
        SummaryProperties properties = new SummaryProperties(createSummaryInformationStream(), createDocumentSummaryStream());
        byte[] summaryInfo = null;
        byte[] docSummaryInfo = null;

        ((ExtendedDocumentProperties) presectionInfo).setTimeStamp(DateTime.now().toFileTime());

        // One-element arrays act as out parameters: fillPropertySets writes its results into slot
        // 0 and they are read back right after the call.
        byte[][] summaryHolder = new byte[1][];
        summaryHolder[0] = summaryInfo;
        byte[][] docSummaryHolder = new byte[1][];
        docSummaryHolder[0] = docSummaryInfo;
        fillPropertySets(presectionInfo, properties, summaryHolder, docSummaryHolder);
        summaryInfo = summaryHolder[0];
        docSummaryInfo = docSummaryHolder[0];

        // A null slot means the matching stream getter returned null. In that case the holder's
        // existing summary bytes are left as they are.
        if (summaryInfo != null) {
            context.getDocumentHolder().setSummaryBytes(summaryInfo);
        }

        if (docSummaryInfo != null) {
            context.getDocumentHolder().setDocSummaryBytes(docSummaryInfo);
        }
    }

    /**
     * Fills the two out slots with the serialized summary and document summary streams after
     * copying the standard fields and then the custom properties into properties. A slot stays
     * null when its stream is null.
     */
    static void fillPropertySets(ExtendedDocumentProperties section, SummaryProperties properties, byte[][] summaryInfo,
                                 byte[][] docSummaryInfo) {
        // Both slots are cleared first, so a caller never gets back a value it passed in.
        summaryInfo[0] = null;
        docSummaryInfo[0] = null;
        properties.setAuthor(section.getAuthor());
        properties.setCategory(section.getCategory());
        properties.setComments(section.getComments());
        properties.setCompany(section.getCompany());
        properties.setCreateTime(((ExtendedDocumentProperties) section).getCreated());
        properties.setKeywords(section.getKeywords());
        properties.setLastPrintedTime(((ExtendedDocumentProperties) section).getLastPrinted());
        properties.setLastAuthor(section.getLastSavedBy());
        properties.setLastSaveTime(((ExtendedDocumentProperties) section).getLastSaved());
        properties.setManager(section.getManager());
        properties.setPresentationTarget(section.getNameOfApplication());
        properties.setRevisionNumber(section.getRevisionNumber());
        properties.setSubject(section.getSubject());
        properties.setTemplate(section.getApplicationTemplate());
        properties.setTitle(section.getTitle());
        properties.setEditTime(((ExtendedDocumentProperties) section).getEditTime());
        // The hyperlink base is stored through setDocumentPartName.
        properties.setDocumentPartName(section.getHyperlinkBase());

        // Custom properties are applied after the standard fields, so both are included when the
        // streams are serialized below.
        fillCustomProperties(section, properties);

        // The stream is turned into bytes only after every setter above has run, so the bytes
        // contain all of the values.
        if (properties.getSummaryInfoStream() != null) {
            summaryInfo[0] = properties.getSummaryInfoStream().toBytes();
        }

        if (properties.getDocumentInfoStream() != null) {
            docSummaryInfo[0] = properties.getDocumentInfoStream().toBytes();
        }
    }

    /**
     * Copies each custom property by index. Its name is read first and then used to fetch the
     * boxed value. The type tests run in the order Boolean, Integer, DateTime, String, Float,
     * Double and the first match wins. A value that matches none of them is skipped without an
     * error.
     */
    static void fillCustomProperties(ExtendedDocumentProperties section, SummaryProperties properties) {
        // Iterate through every properties in custom properties collection of this
        // DocumentProperties object and applies them
        for (int i = 0; i < section.getCountOfCustomProperties(); i++) {
            String name = section.getCustomPropertyName(i);
            Boxed obj = ((ExtendedDocumentProperties) section).getCustomProperty(name);
            // Because of the else-if chain, a value compatible with several of these types is
            // written only once, under the earliest matching type.
            if (obj.isCompatible(Boolean.class)) {
                properties.setBoolean(name, (Boolean) obj.unwrap());
            } else if (obj.isCompatible(Integer.class)) {
                properties.setInt(name, (Integer) obj.unwrap());
            } else if (obj.isCompatible(DateTime.class)) {
                properties.setTime(name, (DateTime) obj.unwrap());
            } else if (obj.isCompatible(String.class)) {
                properties.setString(name, (String) obj.unwrap());
            } else if (obj.isCompatible(Float.class)) {
                properties.setFloat(name, (Float) obj.unwrap());
            } else if (obj.isCompatible(Double.class)) {
                properties.setDouble(name, (Double) obj.unwrap());
            }
        }
    }

    /**
     * Writes a property set header into a memory stream, appends one serialized PropertySet,
     * rewinds the stream and wraps it in a PropertySetStream.
     */
    private PropertySetStream createSummaryInformationStream() {
        ByteArrayStream memStream = new ByteArrayStream();
        BinaryWriter writer = new BinaryWriter(memStream);
        // The header fields are written in a fixed order: two 16-bit values, a 32-bit value, the
        // primary format id, a section count of 1, the section's format id and the section offset.
        writer.writeShortFromInt(0xfffe);
        writer.writeShortFromInt(0);
        writer.writeIntLow(131334L);
        writer.writeBytes(Guid.FORMAT_ID_PRIMARY.toBytes());
        writer.writeIntLow(1L);
        writer.writeBytes(new Guid("{d5cdd502-2e9c-101b-9397-08002b2cf9ae}").toBytes());
        // The offset is the position right after this 4-byte field. The header before it is
        // 2+2+4+16+4+16 = 44 bytes, so 48 is written and the property section begins straight
        // after. The mask keeps the value within an unsigned 32-bit range.
        writer.writeIntLow(memStream.getPosition() + 4L & 0xffffffffL);
        PropertySet property = new PropertySet();
        // Entries 0 and 2 are removed so the PropertySet does not serialize them.
        property.getProperties().removeItemByKey(0L);
        property.getProperties().removeItemByKey(2L);
        property.getProperties().set_Item(1L, new Variant((short) 1251));
        property.getProperties().set_Item(3L, new Variant("Экран", false));
        // Property 4 takes the document's next id at the time this stream is built, which is
        // during writeSummaryStreams.
        property.getProperties().set_Item(4L, new Variant(context.getDocumentHolder().getDocument().getNextId()));
        property.getProperties().set_Item(6L, new Variant(0));
        property.getProperties().set_Item(7L, new Variant(1));
        property.getProperties().set_Item(8L, new Variant(0));
        property.getProperties().set_Item(9L, new Variant(0));
        property.getProperties().set_Item(10L, new Variant(0));
        property.getProperties().set_Item(11L, new Variant(false));
        property.getProperties().set_Item(15L, new Variant("Aspose", false));
        property.getProperties().set_Item(16L, new Variant(false));
        property.getProperties().set_Item(19L, new Variant(false));
        property.getProperties().set_Item(22L, new Variant(false));
        property.getProperties().set_Item(23L, new Variant(727464));

        // Property 24 is written only under extended protection and only when exactly one source
        // exists. The slide events data block is wrapped by createPictureStream, and the animation
        // events data is used as is. With both present the method throws, and with neither present
        // no entry 24 is added.
        if (hasExtendedProtection()) {
            if (context.getPresentation().getSlideEvents().getDataBlock() != null
                    || context.getPresentation().getAnimationEvents().getData() != null) {
                if (context.getPresentation().getSlideEvents().getDataBlock() != null
                        && context.getPresentation().getAnimationEvents().getData() != null) {
                    throw new InvalidOperationException();
                } else if (context.getPresentation().getSlideEvents().getDataBlock() != null) {
                    property.getProperties().set_Item(24L, new Variant(65, createPictureStream()));
                } else if (context.getPresentation().getAnimationEvents().getData() != null) {
                    property.getProperties().set_Item(24L,
                            new Variant(context.getPresentation().getAnimationEvents().getData()));
                }
            }
        }

        // The property bytes follow the header directly, which matches the offset written at the
        // end of the header.
        writer.writeBytes(property.toBytes());

        // The stream is rewound so that PropertySetStream reads from the start of the header.
        memStream.setPosition(0L);
        PropertySetStream stream = new PropertySetStream(memStream);
        writer.close();
        return stream;
    }

    /**
     * Builds a byte array of three integers followed by the slide events data block: total length
     * (block length plus 8), block length, and the constant 8. For a 100-byte block the integers
     * are 108, 100 and 8.
     */
    private byte[] createPictureStream() {
        ByteArrayStream memStream = new ByteArrayStream();
        // Nested try/finally blocks dispose the writer first and the memory stream last, even when
        // a write throws.
        try {
            BinaryWriter writer = new BinaryWriter(memStream);
            try {
                int totalLength = context.getPresentation().getSlideEvents().getDataBlock().length + 8;
                int contentLength = context.getPresentation().getSlideEvents().getDataBlock().length;
                int description = 8;
                writer.writeBytes(BitConverter.getBytes(totalLength));
                writer.writeBytes(BitConverter.getBytes(contentLength));
                writer.writeBytes(BitConverter.getBytes(description));
                writer.writeBytes(context.getPresentation().getSlideEvents().getDataBlock());
            } finally {
                if (writer != null) {
                    writer.dispose();
                }
            }

            // The array is taken after the writer is disposed but before the outer finally
            // disposes the memory stream.
            return memStream.toArray();
        } finally {
            if (memStream != null) {
                memStream.dispose();
            }
        }
    }

    /**
     * Uses the same header layout as createSummaryInformationStream, with a different section
     * format id, so the offset written here is also 48.
     */
    private PropertySetStream createDocumentSummaryStream() {
        ByteArrayStream memStream = new ByteArrayStream();
        BinaryWriter writer = new BinaryWriter(memStream);
        writer.writeShortFromInt(0xfffe);
        writer.writeShortFromInt(0);
        writer.writeIntLow(131334L);
        writer.writeBytes(Guid.FORMAT_ID_PRIMARY.toBytes());
        writer.writeIntLow(1L);
        writer.writeBytes(new Guid("{f29f85e0-4ff9-1068-ab91-08002b27b3d9}").toBytes());
        writer.writeIntLow(memStream.getPosition() + 4L & 0xffffffffL);
        PropertySet property = new PropertySet();
        // Only entry 0 is removed here. The summary information stream also removes entry 2.
        property.getProperties().removeItemByKey(0L);
        property.getProperties().set_Item(1L, new Variant((short) 1251));
        property.getProperties().set_Item(2L, new Variant("Slide 1", false));
        property.getProperties().set_Item(4L, new Variant("Aspose.Slides", false));
        property.getProperties().set_Item(8L, new Variant("Aspose.Slides", false));
        property.getProperties().set_Item(9L, new Variant("1", false));
        // Properties 10, 12 and 13 each call utcNow separately, so their times can differ
        // slightly.
        property.getProperties().set_Item(10L, new Variant(DateTime.utcNow().toFileTime()));
        property.getProperties().set_Item(12L, new Variant(DateTime.utcNow().toFileTime()));
        property.getProperties().set_Item(13L, new Variant(DateTime.utcNow().toFileTime()));
        property.getProperties().set_Item(15L, new Variant(0));
        property.getProperties().set_Item(18L, new Variant("Aspose.Slides Library", false));

        writer.writeBytes(property.toBytes());

        memStream.setPosition(0L);
        PropertySetStream stream = new PropertySetStream(memStream);
        writer.close();
        return stream;
    }

    private void writeAllParts() {
        // Clears the font cache indices before any step registers fonts, so indices assigned
        // during this save come from a cleared cache.
        initContext();
        // Runs first because it puts the master style array into the context and adds the main
        // container records that later steps extend.
        writeTitleAndBody2();
        // Wrappers are created before writeSlideLayouts, which walks the context's shape lists.
        createSlideWrappers();
        writeSlideLayouts();
        writeVbaProject();
        writeTags();
        writeHeaderFooter();
        writeNotesSize();
        writeSlideNumbers();
        writeSlideList();
        // Runs after writeSlideList and before writeFontList. The default font it may register in
        // the cache is therefore included when the font list is built.
        writeDefaultTextStyle();
        writeSummaryStreams();
        // Fonts are written after every step that can add entries to the font cache. writeFontList
        // asserts that no font list exists yet.
        writeFontList();
        finalizeParts();
        // Runs last. It inserts the encryption record among the root's children and sets the user
        // edit atom's persist offset, both of which save relies on when encrypting.
        writeEncryptionInfo();
    }

    /**
     * Only clears the cached font indices. Fonts are registered again by later steps through
     * getIndex.
     */
    private void initContext() {
        FontCache cache = CacheResolver.cacheOfParent(context);
        cache.clearIndices();
    }

    /**
     * For an encrypted presentation it requires a non-null password, otherwise it throws
     * InvalidPasswordException. It then creates the layout data from the password and stores it in
     * the context, clears the encrypted flag in its info, and sets its offset to the object id sum
     * plus one. For an unencrypted presentation the persist offset is set to 0.
     */
    private void writeEncryptionInfo() {
        PresentationDocument root = context.getDocumentHolder().getDocument();
        if (context.getPresentation().getProtection().isEncrypted()) {
            if (context.getPresentation().getProtection().getEncryptionPassword() == null) {
                throw new InvalidPasswordException(
                        StringHelper.concatAll("Presentation is encrypted but LoadOptions.Password is null. ",
                                "Load presentation with right password or remove presentation encryption."));
            }
            context.setLayoutData(new FormatType20(context.getPresentation().getProtection().getEncryptionPassword()));
            context.getLayoutData().getEncryptionContext().info.flags.setEncrypted(false);
            // The arithmetic is unsigned 32-bit: a sum of 0x1234 gives 0x1235, and a sum of
            // 0xFFFFFFFF wraps to 0.
            context.getLayoutData().setOffset((root.getObjectIdSum() & 0xffffffffL) + 1L & 0xffffffffL);
            // The user edit atom's persist offset is set to the same value as the layout data
            // offset.
            root.getUserEditAtom().setPersistOffset(context.getLayoutData().getOffset());
            // The record is placed ahead of the last two children. With 5 children it is inserted
            // at index 3.
            int position = root.getChildren().size() - 2;
            root.getChildren().insertItem(position, context.getLayoutData());
        } else {
            context.getDocumentHolder().getDocument().getUserEditAtom().setPersistOffset(0L);
        }
    }

    /**
     * Does final cleanups.
     */
    private void finalizeParts() {
        // Text style cleanup is currently the only finishing step.
        cleanUpTextStyles();
    }

    /**
     * Applies TextStyleHelper.applyStyle to every text style of every slide persist atom. Each
     * entry is cast to SlideContainer, so an entry of another type throws ClassCastException.
     */
    private void cleanUpTextStyles() {
        // clean up text styles
        Iterator iterator = context.getDocumentHolder().getDocument()
                .getSlidePersistAtoms().getEnumerator();
        try {
            while (iterator.hasNext()) {
                SlideContainer slide = (SlideContainer) iterator.next();
                TextMasterStyleAtom[] styles = slide.getTextStyles();
                for (TextMasterStyleAtom style : styles) {
                    TextStyleHelper.applyStyle(style);
                }
            }
        } finally {
            // The enumerator is disposed only if it implements Disposable. The same pattern
            // follows every enumeration in this class.
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Writes the default text style.
     */
    private void writeDefaultTextStyle() {
        // An absent or empty font list means no font has been written yet. In that case the
        // default font is registered in the cache at index 0 through getIndex.
        Record2005 lister = context.getDocumentHolder().getDocument().getDocumentContainer().getMainContainer().getFontList();
        String defFontName = "Arial";
        if (lister == null || lister.getChildren().size() < 1) {
            FontCache cache = CacheResolver.cacheOfParent(context);
            cache.getIndex(0, new FontDefaults(defFontName));
        }

        // The style record and the view record are appended to the root's children in this order,
        // after the children added by earlier steps.
        StyleRecord styleRecord = new StyleRecord();
        context.getDocumentHolder().getDocument().getChildren().addItem(styleRecord);

        ViewRecord viewRecord = new ViewRecord();
        context.getDocumentHolder().getDocument().getChildren().addItem(viewRecord);
        // The view record starts with slide index 1, zoom 0 and flag 0. Only the flag can change
        // below.
        viewRecord.setSlideIndex(1L);
        viewRecord.setZoom(0L);
        viewRecord.setFlag(0L);
        viewRecord.setLastView(DocumentSettingsConverter.toViewType(context.getPresentation().getViewProperties().getLastView()));

        // When the presentation has sections, the flag is replaced by the value of the first
        // outline root item. A null item list leaves the flag at 0.
        if (context.getPresentation().getSections().size() > 0) {
            ResizableList list = context.getDocumentHolder().getDocument().getDocumentContainer().getDocumentAtoms()
                    .getOutlineRoot().getItems();
            if (list != null) {
                viewRecord.setFlag(((OutlineEntry) list.get_Item(0)).getValue());
            }

        }

        PresentationDocument root = context.getDocumentHolder().getDocument();

        // update runs on the finished root before the user edit atom's value is set to 0, so the
        // value stays 0 after update.
        root.update();
        root.getUserEditAtom().setValue(0L);

        // Appends an application name record to the holder's application list each time this
        // method runs.
        ApplicationName an = new ApplicationName();
        an.setName("Aspose.Slides");
        context.getDocumentHolder().getApplicationList().add(an);
    }

    /**
     * Sets up the document container's main records in order: color scheme, theme, font scheme,
     * the master text style array, the custom style at instance 4, a master slide atom with color
     * mapping, and a new SlideContainer. It then copies the view bounds.
     */
    private void writeTitleAndBody2() {
        DocumentContainer body = context.getDocumentHolder().getDocument().getDocumentContainer();
        applyFontMetricsAndView(body.getDocumentAtom(), context.getPresentation());
        ContentOperator mainContainer = body.getMainContainer();

        {
            ColorSchemeRecord record = new ColorSchemeRecord();
            mainContainer.getChildren().addItem(record);
            // applyLanguage fills the color data first. The flags and value are then overwritten,
            // so they end as 0 and an empty holder whatever applyLanguage set.
            TextStyleHelper.applyLanguage(context.getPresentation().getSlideHolder().getDefaultTextStyle().getDocumentInfo(),
                    record.getColorData(), context);
            record.getColorData().setFlags((byte) 0);
            record.getColorData().setValue(new ValueHolder<>());
        }

        {
            ThemeRecord record = new ThemeRecord();
            mainContainer.getChildren().addItem(record);
            // The theme record is initialized after it has been added to the main container.
            record.initialize();
        }

        FontSchemeRecord fontScheme = new FontSchemeRecord();
        mainContainer.getChildren().addItem(fontScheme);
        // The language settings go into the font scheme's data and are taken from the
        // presentation's default text style document info.
        writeLanguageSettings(context.getPresentation().getSlideHolder().getDefaultTextStyle(), fontScheme.getFontData());

        // The nine slots are filled for every index except 3, which stays null. The context keeps
        // the same array object, so the replacement of slot 4 below is visible through the context
        // as well.
        TextMasterStyleAtom[] masterStyles = new TextMasterStyleAtom[9];

        context.setMasterStyles(masterStyles);
        int i;
        for (i = 0; i < 9; i++) {
            if (i != 3) {
                masterStyles[i] = new TextMasterStyleAtom();
                masterStyles[i].initializeStyles(i, true);
            }
        }

        // resolveStyle may return null. The default style in slot 4 is then used. Otherwise the
        // resolved style replaces slot 4, so slot 4 always holds the style added to the main
        // container.
        TextMasterStyleAtom customStyle = TextStyleHelper.resolveStyle(context.getPresentation().getSlideHolder(),
                context);
        if (customStyle == null) {
            customStyle = masterStyles[4];
        } else {
            masterStyles[4] = customStyle;
        }
        mainContainer.getChildren().addItem(customStyle);
        // The header instance is forced to 4 whichever style was chosen.
        customStyle.getHeader().setInstance((short) 4);

        // May register the master's Latin and East Asian fonts in the font cache, so they appear
        // later in writeFontList.
        applyFontMetrics(customStyle, context.getPresentation().getFontScheme(), context);

        {
            MasterContainer box = body.getMasterContainer().getMasterHolder();
            MasterSlideAtom masterAtom = new MasterSlideAtom();
            // The master slide atom and the color mapping are added to the master holder in this
            // order.
            masterAtom.setValues(0, 0);
            box.getChildren().addItem(masterAtom);

            ColorAtom colorMapping = new ColorAtom(134217732L, 134217729L, 134217730L, 268435703L);
            colorMapping.getHeader().setInstance((short) 4);
            box.getChildren().addItem(colorMapping);
        }

        // A new SlideContainer is initialized and given header version 0xF and instance 0 before
        // being added to the body.
        SlideContainer atom = new SlideContainer();
        atom.initialize();
        atom.getHeader().setVersion((byte) 0xF);
        atom.getHeader().setInstance((short) 0);
        body.add(atom);

        // Runs last in this method, after the body's containers have been added.
        writeViewBounds();
    }

    /**
     * Copies the slide view info into the slide container's surface transition target and syncs
     * the horizontal and vertical scales. The casts to ViewProperties and ViewPropertiesImpl throw
     * ClassCastException for any other implementation.
     */
    private void writeViewBounds() {
        ViewProperties viewProperties = (ViewProperties) context.getPresentation().getViewProperties();
        SlideContainer data = context.getDocumentHolder().getDocument().getDocumentContainer().getSlideContainer();
        Surface info = data.getSurface();
        SchemeColors.write(((ViewPropertiesImpl) viewProperties).getSlideViewInfo(), info.getTransitionTarget());
        ScaleSurface scaleX = data.getScaleX();
        ScaleSync.sync(viewProperties.getHorizontalScale(), scaleX.getScale());
        ScaleSurface scaleY = data.getScaleY();
        ScaleSync.sync(viewProperties.getVerticalScale(), scaleY.getScale());
    }

    private void applyFontMetricsAndView(DocumentAtom surface, Presentation presentation) {
        // Slide size and notes size are applied through casts to SlideSize and NotesSize, so other
        // implementations throw ClassCastException.
        DocumentSettingsConverter.applySlideSize((SlideSize) presentation.getSlideSize(), surface);
        DocumentSettingsConverter.applyNotesSize((NotesSize) presentation.getNotesSize(), surface);

        // view type and slide ranges
        surface.setViewType(presentation.getAnimationEvents().getViewType());

        SlideList slideHolder = presentation.getSlideEvents();

        surface.setFirstSlide(slideHolder.getFirstSlideNumber());

        // Only the low 16 bits are kept: 70000 becomes 4464, and -1 becomes 65535.
        surface.setFirstSlideNumber(presentation.getFirstSlideNumber() & 0xFFFF);

        // The document atom is marked hidden exactly when the slide list is not printable.
        surface.setHidden(slideHolder.isPrintable() == false);
    }

    /**
     * Copies the footer, date and header flags onto the document's header/footer atom. Texts are
     * written only when their flags are set. It then removes that same header/footer record from
     * any master persist atom whose info kind is not 2.
     */
    private void writeHeaderFooter() {
        Record4057 container = context.getDocumentHolder().getDocument().getDocumentContainer()
                .getHeaderFooterContainer();
        Record4058 atom = container.getHeaderFooter();
        atom.setFooterVisible(context.isFooterVisible());
        if (atom.isFooterVisible()) {
            // Footer text is written only when the footer is visible. Otherwise the container's
            // footer text is left untouched.
            container.setFooterText(context.getFooterText());
        }

        // The user date flag and text are considered only when date-time is visible. A visible
        // user date also requires the context's user date flag.
        atom.setDateTimeVisible(context.isDateTimeVisible());
        if (atom.isDateTimeVisible()) {
            atom.setUserDateVisible(context.isUserDateVisible());
            if (atom.isUserDateVisible()) {
                container.setUserDateText(context.getUserDateText());
            }
        }

        // Only the header flag is copied here. No header text is written into this container.
        atom.setHeaderVisible(context.isHeaderVisible());
        Iterator iterator = context.getDocumentHolder().getDocument().getMasterPersistAtoms().getEnumerator();
        try {
            while (iterator.hasNext()) {
                MasterPersistAtom persist = (MasterPersistAtom) iterator.next();
                if (persist.getInfo().getKind() != 2) {
                    Record4057 data = persist.getHeaderFooterRecord();
                    // Only a record equal to the document container's is removed. A master with
                    // its own distinct record keeps it.
                    if (data.equals(container)) {
                        persist.getChildren().removeItem(data);
                    }
                }
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

    }

    /**
     * Runs only when the table holder has a table, cast to TimingContext. Visibility flags come
     * from the table style's first row, and texts come from the table's shapes 4 (date), 7
     * (header) and 6 (footer). Shapes that are not AutofitShape are ignored. With a null first row
     * the notes atom is left unchanged.
     */
    private void writeNotesSize() {
        TimingContext table = (TimingContext) context.getPresentation().getTableHolder().getTable();
        if (table != null) {
            Record4057 notesContainer = context.getDocumentHolder().getDocument().getDocumentContainer()
                    .getNotesContainer();

            Record4058 atom = notesContainer.getHeaderFooter();

            if (table.getTableStyle().getFirstRow() != null) {
                atom.setDateTimeVisible(table.getTableStyle().getFirstRow().isDateTimeVisible());
                atom.setSlideNumberVisible(table.getTableStyle().getFirstRow().isSlideNumberVisible());
                atom.setFooterVisible(table.getTableStyle().getFirstRow().isFooterVisible());
                atom.setHeaderVisible(table.getTableStyle().getFirstRow().isHeaderVisible());

                // The user date is switched on only when date-time is visible, shape 4 exists, and
                // the first portion of its first paragraph has no link. The shape's whole text
                // then becomes the user date text.
                AutofitShape textShape = TypeUtils.tryCast(table.getShape((byte) 4), AutofitShape.class);
                if (atom.isDateTimeVisible() && textShape != null
                        && textShape.getTextContent().getParagraphs().getParagraphAt(0).getRuns().getPortionAt(0).getLink() == null) {
                    atom.setUserDateVisible(true);
                    notesContainer.setUserDateText(textShape.getTextContent().getText());
                }

                textShape = TypeUtils.tryCast(table.getShape((byte) 7), AutofitShape.class);
                // Header and footer texts are copied only when their flags, just set from the
                // first row, are on and the matching shape exists.
                if (atom.isHeaderVisible() && textShape != null) {
                    notesContainer.setHeaderText(textShape.getTextContent().getText());
                }

                textShape = TypeUtils.tryCast(table.getShape((byte) 6), AutofitShape.class);
                if (atom.isFooterVisible() && textShape != null) {
                    notesContainer.setFooterText(textShape.getTextContent().getText());
                }
            }
        }
    }

    /**
     * Creates the font list and writes one face per cached font, in cache order. When an embedded
     * font has the same name, the document is marked as having embedded fonts, the embedded font's
     * face and data are written, and its name is recorded. Otherwise the entry is cast to
     * FontDefaults, which throws ClassCastException for any other type. Unused embedded fonts are
     * appended at the end.
     */
    final void writeFontList() {
        // The font list must still be unset. This method creates it exactly once per save.
        Trace.assertTrue(context.getDocumentHolder().getDocument().getDocumentContainer().getMainContainer().getFontList() == null);
        Record2005 fontList = new Record2005();
        context.getDocumentHolder().getDocument().getDocumentContainer().getMainContainer().setFontList(fontList);
        EmbeddedFontCollection embeddedFonts = context.getPresentation().getEmbeddedFonts();
        IGenericEnumerable fonts = CacheResolver.cacheOfParent(context).getFonts();
        ResizableList writtenFonts = new ResizableList<>();
        Iterator iterator = fonts.getGenericEnumerator();
        try {
            while (iterator.hasNext()) {
                IFontData fontData = (IFontData) iterator.next();
                EmbeddedFont embeddedFont = embeddedFonts.findByName(fontData.getFontName());
                if (embeddedFont != null) {
                    context.getDocumentHolder().getDocument().getDocumentContainer().getDocumentAtom().setHasEmbeddedFonts(true);
                    // getPitchAndFamily is narrowed to a byte, so only its low 8 bits are stored.
                    writeFontFace(embeddedFont.getFontName(), embeddedFont.getCharset(), (byte) embeddedFont.getPitchAndFamily(),
                            embeddedFont.isSubsetted(), fontList);
                    writeEmbeddedFont(embeddedFont, fontList);
                    writtenFonts.addItem(embeddedFont.getFontName());
                    // continue skips the FontDefaults branch, so a cached font with a matching
                    // embedded font is never written twice.
                    continue;
                }
                FontDefaults defaults = (FontDefaults) fontData;
                writeFontFace(defaults.getFontName(), defaults.getCharset(), defaults.getPitchAndFamily(), false, fontList);
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // Embedded fonts whose names never appeared in the cache are handled after the loop, so
        // their faces follow the cached fonts.
        writeRemainingEmbeddedFonts(writtenFonts, fontList);
    }

    // Writes the embedded fonts that were not written along with the used fonts.
    private void writeRemainingEmbeddedFonts(ResizableList<String> writtenFonts, Record2005 record) {
        // Returns at once when there are no embedded fonts. Otherwise it walks the store's fonts
        // by name and skips any name already in writtenFonts. For each remaining font it writes
        // the face and then its data records, as writeFontList does.
        EmbeddedFontCollection embeddedFonts = context.getPresentation().getEmbeddedFonts();
        if (!embeddedFonts.hasFonts()) {
            return;
        }
        Iterator iterator = embeddedFonts.getStore().getFontsByName().getPairEnumerator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair pair = (KeyValuePair) iterator.next();
                EmbeddedFont value = (EmbeddedFont) pair.getValue();
                if (writtenFonts.containsItem(value.getFontName())) {
                    continue;
                }
                writeFontFace(value.getFontName(), value.getCharset(), (byte) value.getPitchAndFamily(), value.isSubsetted(), record);
                writeEmbeddedFont((EmbeddedFont) pair.getValue(), record);
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Appends an ExcelDate face record whose header instance is the record's count plus one, so a
     * count of 2 gives instance 3. The flag is 1 for subsetted fonts and 0 otherwise. setPitch
     * always gets 4, and the pitch argument is passed to setFamily.
     */
    final void writeFontFace(String name, byte charset, byte pitch, boolean subsetted, Record2005 record) {
        ExcelDate font = new ExcelDate();
        font.getHeader().setInstance((short) (record.getCount() + 1));
        record.getChildren().addItem(font);

        font.setName(name);
        font.setCharset(charset);
        font.setFlag(subsetted ? (byte) 1 : (byte) 0);
        font.setPitch((byte) 4);
        font.setFamily(pitch);

    }

    /**
     * Throws InvalidOperationException when the font has no styles. For a subsetted font, the
     * dictionary returned by the presentation's font substitution (cast to FieldSeparator) is used
     * instead of the font's own styles. Each dictionary value must be a byte array and becomes one
     * instance-0 data atom after the face. The keys are not used.
     */
    final void writeEmbeddedFont(EmbeddedFont font, Record2005 record) {
        if (font.getStyles().size() == 0) {
            throw new InvalidOperationException("EmbeddedFont.Styles length must be greater than zero");
        }

        IDictionary fontData = font.getStylesDictionary();
        if (font.isSubsetted()) {
            fontData = ((FieldSeparator) context.getPresentation().getFontSubstitution())
                    .resolve(font);
        }

        Iterator iterator = fontData.getEnumerator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair pair = (KeyValuePair) iterator.next();
                ContentOperationVisitor atom = new ContentOperationVisitor();
                atom.setData((byte[]) pair.getValue());
                atom.getHeader().setInstance((short) 0);
                record.getChildren().addItem(atom);
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

    }

    /**
     * Wraps every picture, cast to Slide, and then every section, cast to ColorScheme. The
     * wrappers are discarded here, so their only effect comes from what the constructor does with
     * the context passed to it.
     */
    private void createSlideWrappers() {
        int i;
        for (i = 0; i < context.getPresentation().getPictures().size(); i++) {
            Slide image = (Slide) context.getPresentation().getPictures().getAt(i);
            new SlideWrapper(image, context);
        }
        for (i = 0; i < context.getPresentation().getSections().size(); i++) {
            ColorScheme scheme = (ColorScheme) context.getPresentation().getSections().getItemAt(i);
            new SlideWrapper(scheme, context);
        }
    }

    /**
     * Runs in phases over the context's shape lists. First each top-level wrapper is written. Then
     * optional wrappers are made for the table and the connector. Layouts of top-level wrappers
     * are synced, the complex fields template is applied to second-level wrappers, the table and
     * connector writers run, and finally third-level wrappers are written.
     */
    private void writeSlideLayouts() {
        SlideWrapper graphicFrame = null;
        SlideWrapper connector = null;

        Iterator iterator = context.getTopLevelShapes().getEnumerator();
        try {
            while (iterator.hasNext()) {
                SlideWrapper wrapper = (SlideWrapper) iterator.next();
                SlideEntryWriter.write(wrapper);
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // graphicFrame and connector stay null when the presentation has no table or connector,
        // and TableWriter and ConnectorWriter then receive null.
        if (context.getPresentation().getTableHolder().getTable() != null) {
            graphicFrame = new SlideWrapper((TimingContext) context.getPresentation().getTableHolder().getTable(), context);
            DrawingBase record = (DrawingBase) graphicFrame.getRecord();
        }

        Connector connectorItem =
                context.getPresentation().getConnectorHolder().getConnector();

        if (connectorItem != null) {
            connector = new SlideWrapper((ConnectorAccessor) connectorItem, context);
            ConnectorRecord record = (ConnectorRecord) connector.getRecord();
        }

        // A fresh enumerator is needed because the first one was consumed and disposed above.
        iterator = context.getTopLevelShapes().getEnumerator();
        try {
            while (iterator.hasNext()) {
                SlideWrapper wrapper = (SlideWrapper) iterator.next();
                SlideLayoutSync.sync(wrapper);
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Second-level wrappers are processed only after every top-level wrapper has been written
        // and synced.
        iterator = context.getSecondLevelShapes().getEnumerator();
        try {
            while (iterator.hasNext()) {
                SlideWrapper wrapper = (SlideWrapper) iterator.next();
                ComplexFieldsTemplate.apply(wrapper);
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        TableWriter.write(graphicFrame);
        ConnectorWriter.write(connector);

        // Third-level wrappers come last, after the table and connector writers.
        iterator = context.getThirdLevelShapes().getEnumerator();
        try {
            while (iterator.hasNext()) {
                SlideWrapper wrapper = (SlideWrapper) iterator.next();
                ThirdLevelShapeWriter.write(wrapper);
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Runs only when the presentation has slides. It builds one slide id atom per slide record at
     * a running offset, fills the master list from the master records, and adds the ids to the
     * slide id list only when tail records exist. Without tail records the ids are built but not
     * added anywhere.
     */
    private void writeSlideList() {
        if (context.getPresentation().getSlides().size() > 0) {
            long offset = 0L;
            ResizableList extLst = new ResizableList<>();
            Iterator iterator = context.getSlideRecords().getEnumerator();
            try {
                while (iterator.hasNext()) {
                    RawRecord shape = (RawRecord) iterator.next();
                    SlideIdAtom slideId = shape.createSlideIdAtom(offset);
                    // The offset grows by each atom's size as unsigned 32-bit: sizes 28 and 28
                    // give the offsets 0 and 28, ending at 56.
                    offset = (offset & 0xffffffffL)
                            + (slideId.getSize() & 0xffffffffL) & 0xffffffffL;
                    extLst.addItem(slideId);
                }
            } finally {
                if (TypeUtils.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }

            // Each master record writes itself into a new SlideAtomEntry, which is appended to the
            // master list.
            if (context.getMasterRecords().size() > 0) {
                MasterList masterList = context.getDocumentHolder().getDocument().getDocumentContainer()
                        .getSlideContainer().getRootGroup().getListGroup().getMasterList();
                iterator = context.getMasterRecords().getEnumerator();
                try {
                    while (iterator.hasNext()) {
                        RawRecord shape = (RawRecord) iterator.next();
                        SlideAtomEntry entry = new SlideAtomEntry();
                        shape.writeTo(entry);
                        masterList.getChildren().addItem(entry);
                    }
                } finally {
                    if (TypeUtils.isInstance(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }
                }

            }

            if (context.getDocumentHolder().getTailRecords().getChildren().size() > 0) {
                // The tail records' total size must equal the summed atom sizes, so the ids line
                // up with the tail records.
                Trace.assertTrue(context.getDocumentHolder().getTailRecords().getSize() == (offset & 0xffffffffL));
                SlideIdList idlist = context.getDocumentHolder().getDocument().getDocumentContainer()
                        .getMasterContainer().getMasterHolder().getSlideIdList();
                for (int i = 0; i < extLst.size(); i++) {
                    ((ResizableList) idlist.getChildren()).addItem(extLst.get_Item(i));
                }

                // The list's header instance is its child count after the additions. An empty list
                // given three ids gets instance 3.
                idlist.getHeader().setInstance((short) idlist.getChildren().size());
            }
        }
    }

    /**
     * Runs only when a VBA project exists and expects the slide container's VBA info to be
     * present. Under extended protection the storage gets the slide events' VBA data. Otherwise it
     * gets the presentation's VBA storage bytes, or null when there is no storage. The storage is
     * added as a persist object, its id is recorded, and the VBA atom is enabled.
     */
    private void writeVbaProject() {
        if (context.getPresentation().getVbaProject() != null) {
            VbaInfoContainer vbaInfo = context.getDocumentHolder().getDocument().getDocumentContainer()
                    .getSlideContainer().getVbaInfo();
            Trace.assertTrue(vbaInfo != null);
            VbaStorage storage = new VbaStorage();
            if (hasExtendedProtection()) {
                storage.setData(context.getPresentation().getSlideEvents().getVbaData());
            } else {
                storage.setData(context.getPresentation().getVbaStorage() == null ? null
                        : context.getPresentation().getVbaStorage().getBytes());
            }
            vbaInfo.getVbaAtom().setPersistId(context.getDocumentHolder().getDocument().addPersistObject(storage));
            vbaInfo.getVbaAtom().setEnabled(true);
        }
    }

    /**
     * True only when a project snapshot exists and matches the current VBA project, which is cast
     * to VbaProjectImpl. In every other case it is false.
     */
    private boolean hasExtendedProtection() {
        if (context.getPresentation().getSlideEvents().getProjectSnapshot() == null) {
            return false;
        }
        if (!context.getPresentation().getSlideEvents().getProjectSnapshot()
                .matches((VbaProjectImpl) context.getPresentation().getVbaProject())) {
            return false;
        }
        return true;
    }

    /**
     * Writes the presentation's shapes into the slide container's root group when there are any.
     * When animation events are enabled, it also registers a listener that appends each TextObject
     * passed to onShape to the root group's text root.
     */
    private void writeTags() {
        if (context.getPresentation().getShapes() != null) {
            SlideContainer container = context.getDocumentHolder().getDocument().getDocumentContainer()
                    .getSlideContainer();
            ShapeFeatures.writeTo(context.getPresentation().getShapes(), container.getRootGroup());
        }

        if (context.getPresentation().getAnimationEvents().getEvents().isEnabled()) {
            SlideContainer container = context.getDocumentHolder().getDocument().getDocumentContainer()
                    .getSlideContainer();
            // The text root is held in a one-element array so that the anonymous listener can
            // capture it.
            TextBlock[] textShapes =
                    new TextBlock[]
                            {
                                    container.getRootGroup().getTextRoot()
                            };

            context.getPresentation().getAnimationEvents().getEvents().addHandler(
                    new ShapeEvents.Listener() {

                        @Override
                        public void onShape(TextObject shape) {
                            // Each callback asserts that the text root still has no text atom
                            // before another object is appended.
                            Trace.assertTrue(textShapes[0].getTextAtom() == null);
                            textShapes[0].getChildren().addItem(shape);
                        }
                    });
        }
    }

    /**
     * For each slide-name pair, the key is a TextHolder and the value a SlideBase. The slide's
     * wrapper supplies the slide id, and the number is id minus 256 plus one. For id 258 the
     * holder receives an instance-0 text "Slide 3" and an instance-3 text "258,3,Slide 3".
     */
    private void writeSlideNumbers() {
        Iterator iterator = context.getSlideNames().getPairEnumerator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair record = (KeyValuePair) iterator.next();
                long slideIndex = ((SlideWrapper) context.getShapesById()
                        .get_Item((SlideBase) record.getValue())).getSlideIndexRecord().getSlideId();
                ((TextHolder) record.getKey()).getChildren().addItem(new TextObject(
                        StringHelper.concatAll("Slide ",
                                IntHelper.toText(((slideIndex & 0xffffffffL) - 256L & 0xffffffffL) + 1L)),
                        (short) 0));
                ((TextHolder) record.getKey()).getChildren().addItem(new TextObject(
                        StringHelper.concatAll(IntHelper.toText(slideIndex), ",",
                                IntHelper.toText(((slideIndex & 0xffffffffL) - 256L & 0xffffffffL) + 1L),
                                ",Slide ",
                                IntHelper.toText(((slideIndex & 0xffffffffL) - 256L & 0xffffffffL) + 1L)),
                        (short) 3));
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * The language flags are always set to (false, true, false). The document info is taken from
     * the document that owns property, cast to DocumentPart and Presentation, not from property
     * itself. An empty or null language id falls back to 0x419, and an empty alternative language
     * id falls back to 0.
     */
    private void writeLanguageSettings(ParagraphFormat property, FormatRecord formatRecord) {
        formatRecord.setFlags(new LanguageFlags(false, true, false));
        FontInfo info = ((Presentation) ((DocumentPart) property).getDocument()).getSlideHolder().getDefaultTextStyle().getDocumentInfo();
        if (!StringHelper.isNullOrEmpty(info.getLanguageId())) {
            formatRecord.setLanguage(TextStyleHelper.toLanguage(info.getLanguageId()).getCode());
        } else {
            formatRecord.setLanguage(new ValueHolder<Integer>(Integer.valueOf(0x419)));
        }

        if (!StringHelper.isNullOrEmpty(info.getAlternativeLanguageId())) {
            formatRecord
                    .setAlternativeLanguage(TextStyleHelper.toLanguage(info.getAlternativeLanguageId()).getCode());
        } else {
            formatRecord.setAlternativeLanguage(new ValueHolder<Integer>(Integer.valueOf(0)));
        }

    }

    /**
     * Touches only level 0 of the style. When font flag A is not set and the master's Latin font
     * has a non-empty name, that font's cache index in slot 0 becomes the Latin index. Flag B, the
     * East Asian font and slot 1 work the same way. Fonts registered here reach the font list in
     * writeFontList.
     */
    private static void applyFontMetrics(TextMasterStyleAtom style, SlideData masterSlide,
                                         ConversionContext context) {

        FontCache cache = CacheResolver.cacheOfParent(context);

        if (!((StyleLevel) style.getLevels().get_Item(0)).getStyle().getFontFlagA().isSet()
                && masterSlide.getSlideProps().getTextProps().getLatinFont() != null
                && StringHelper.isNullOrEmpty(masterSlide.getSlideProps().getTextProps().getLatinFont().getFontName()) == false) {
            ((StyleLevel) style.getLevels().get_Item(0)).getStyle().setLatinIndex(
                    new ValueHolder<Integer>(Integer.valueOf(cache.getIndex(0, masterSlide.getSlideProps().getTextProps().getLatinFont()))));
        }

        if (!((StyleLevel) style.getLevels().get_Item(0)).getStyle().getFontFlagB().isSet()
                && masterSlide.getSlideProps().getTextProps().getEastAsianFont() != null
                && StringHelper.isNullOrEmpty(masterSlide.getSlideProps().getTextProps().getEastAsianFont().getFontName()) == false) {
            ((StyleLevel) style.getLevels().get_Item(0)).getStyle().setEastAsianIndex(
                    new ValueHolder<>(Integer.valueOf(cache.getIndex(1, masterSlide.getSlideProps().getTextProps().getEastAsianFont()))));
        }
    }
}
