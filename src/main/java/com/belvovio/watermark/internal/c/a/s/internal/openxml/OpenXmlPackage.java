/*
 * Opens a zipped SpreadsheetML package, indexes its parts by path and parses the workbook,
 * worksheets, shared strings, tables and styles into document objects. The static initializer runs
 * first and reads bundled schemas and an empty-sheet template. The constructor buffers the input
 * when asked, opens the archive and calls load(). load() gives each part a content type and loads
 * the relationship parts, then parses the typed parts through parsePart and finishes with the
 * workbook. parsePart is also public, so callers can parse further parts against the same part
 * index and relationships.
 */
package com.belvovio.watermark.internal.c.a.s.internal.openxml;

import com.belvovio.watermark.internal.chart.layout.PresentationIOException;
import com.belvovio.watermark.internal.chart.layout.PresentationOperationException;
import com.belvovio.watermark.internal.chart.layout.PresentationReadException;
import com.belvovio.watermark.internal.chart.layout.ResourceLoader;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.sorted.Collections.Generic.SortedList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.c.a.s.internal.binary.SegmentMap;
import com.belvovio.watermark.internal.c.a.s.internal.binary.SegmentedReader;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringComparers;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.ms.d.io.StreamReader;
import com.belvovio.watermark.internal.io.TextReader;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.xml.ListCollection;
import com.belvovio.watermark.internal.c.a.s.internal.xml.TextRegion;
import com.belvovio.watermark.internal.c.a.s.internal.xml.ValidationEventArgs;
import com.belvovio.watermark.internal.c.a.s.internal.xml.ValidationEventHandler;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlDocument;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlReaderOptions;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlSchema;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlSchemaSet;
import com.belvovio.watermark.internal.system.xml.XmlTextReader;
import com.belvovio.watermark.internal.c.a.s.internal.zip.ZipArchive;
import com.belvovio.watermark.internal.c.a.s.internal.zip.ZipArchiveEntry;
import com.belvovio.watermark.internal.c.a.s.internal.zip.ZipEntryStream;

import com.belvovio.watermark.internal.openxml.markup.OpenXmlPart;
import com.belvovio.watermark.internal.openxml.markup.PackagePart;
import com.belvovio.watermark.internal.openxml.markup.RelationshipCollection;
import com.belvovio.watermark.internal.openxml.markup.SharedStringsRoot;
import com.belvovio.watermark.internal.openxml.markup.StyleSheet;
import com.belvovio.watermark.internal.openxml.markup.WorkbookRoot;
import com.belvovio.watermark.internal.openxml.markup.Worksheet;
import com.belvovio.watermark.internal.openxml.markup.ZipResourceResolver;

import java.util.Iterator;

public class OpenXmlPackage {
    private static final String worksheetContentType = "application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml";
    private static final String sharedStringsContentType = "application/vnd.openxmlformats-officedocument.spreadsheetml.sharedStrings+xml";
    private static final String tableContentType = "application/vnd.openxmlformats-officedocument.spreadsheetml.table+xml";
    private static final String stylesContentType = "application/vnd.openxmlformats-officedocument.spreadsheetml.styles+xml";

    /**
     * Next value returned by nextId, starting at zero and guarded by the instance lock.
     */
    private int idCounter = 0;

    public ZipArchive archive = null;

    /**
     * Keyed by part path with a case-insensitive comparer, so "/XL/Workbook.xml" and
     * "/xl/workbook.xml" reach the same part.
     */
    public SortedList<String, PackagePart> partsByName;

    /**
     * Paths dropped from partsByName at the end of load(); it exists only while load() runs and is
     * set to null afterwards.
     */
    private ResizableList<String> removedNames;
    public EmbeddedList contentTypes;

    public ResizableList<Worksheet> worksheets;
    public WorkbookRoot workbookRoot;
    public SharedStringsRoot sharedStrings;
    public StyleSheet styleSheet;
    public RelationshipCollection presentation;

    /**
     * Bytes of emptySheet.xml from the bundled templates archive, read once in the static
     * initializer and used by loadEmptySheet(OpenXmlPart).
     */
    public static byte[] emptySheetBytes;

    /**
     * Holds the schema name loadSchema is reading at the moment, updated for each name in turn.
     */
    private static String currentName = "";

    private static XmlSchemaSet contentTypesSchema;
    private static XmlSchemaSet relationshipsSchema;
    /**
     * Only contentTypesSchema and relationshipsSchema are assigned in the static initializer;
     * these stay null, and a null schema set makes readReader build a reader without schema
     * validation.
     */
    private static XmlSchemaSet worksheetSchema = null;
    private static XmlSchemaSet workbookSchema = null;
    private static XmlSchemaSet sharedStringsSchema = null;
    private static XmlSchemaSet tableSchema = null;
    private static XmlSchemaSet stylesSchema = null;

    /**
     * Parallel arrays filled by load(): extensions[i] is a Default extension with its leading dot
     * and extensionContentTypes[i] is the content type declared for it.
     */
    public String[] extensions;
    public String[] extensionContentTypes;

    // Maps the handled content types to the switch cases in load().
    private static final NameTable contentTypeIndex = new NameTable(worksheetContentType, sharedStringsContentType, tableContentType, stylesContentType);

    private static XmlSchemaSet loadSchema(String name, SortedList<String, byte[]> from, ListCollection resolver, ValidationEventHandler eventHandler)
    {
        return loadSchema(new String[] { name }, from, resolver, eventHandler);
    }

    /**
     * Builds one compiled schema set from bundled bytes; any RuntimeException from reading, adding
     * or compiling is swallowed and null is returned, so callers then parse without validation.
     */
    private static XmlSchemaSet loadSchema(String[] names, SortedList<String, byte[]> from,
                                 ListCollection resolver, ValidationEventHandler eventHandler) {
        XmlSchemaSet result = new XmlSchemaSet();
        // The resolver is built over the same map of bundled bytes that the schemas are read from.
        result.setResolver(resolver);
        try {
            for (String name : names) {
                currentName = name;
                String resourceName = name;
                if (StringHelper.indexOfChar(resourceName, ':') < 0) {
                    resourceName = StringHelper.concatAll("http://zip/", resourceName);
                }
                byte[] base = TypeUtils.castTo(from.get_Item(resourceName), byte[].class);
                result.add(XmlSchema.read(new XmlTextReader(resourceName, new ByteArrayStream(base, false)), eventHandler));
            }

            result.compile();
        } catch (RuntimeException inner) {
            CoreUtils.ignoreException(inner);
            result = null;
        }

        return result;
    }

    static {
        // Maps resource keys to schema bytes from schemas.zip; it feeds both loadSchema and the
        // resolver.
        SortedList<String, byte[]> from = new SortedList<String, byte[]>();
        ZipEntryStream zipStream = null;
        Stream schemasStream = ResourceLoader.loadResource("resources", "schemas.zip");
        try {
            ZipArchive zip = ZipArchive.open(schemasStream);
            try
            {
                for (ZipArchiveEntry entry : zip) {
                    if (entry.isDirectory())
                        continue;

                    zipStream = entry.openStream();
                    try {
                        // Buffer sized from the entry's declared size; the loop fills it in chunks
                        // and stops early if a read returns 0, leaving the rest zero.
                        byte[] array = new byte[(int) entry.getSize()];

                        for (int i = 0; i < array.length; ) {
                            int count = zipStream.read(array, i, array.length - i);
                            if (count == 0)
                                break;

                            i += count;
                        }

                        if (StringHelper.startsWith(entry.getName(), "http")) {
                            from.addItem(StringHelper.concatAll("http://", StringHelper.substring(entry.getName(), 5)), array);
                        } else {
                            from.addItem(StringHelper.concatAll("http://zip/", entry.getName()), array);
                        }
                    } finally {
                        // The entry stream is disposed after each entry, before the next one is
                        // opened.
                        if (zipStream != null)
                            zipStream.dispose();
                    }
                }
            } finally {
                if (zip != null)
                    zip.dispose();
            }
        } finally {
            if (schemasStream != null)
                schemasStream.dispose();
        }
        // Validation messages raised while reading schemas go to handleItem, which does nothing,
        // so they never stop class initialization.
        final ValidationEventHandler eventHandler = new ValidationEventHandler() {
            @Override
            public void invoke(Object sender, ValidationEventArgs e) {
                handleItem(sender, e);
            }
        };
        ListCollection resolver = new ZipResourceResolver(from);
        contentTypesSchema = loadSchema("opc-contentTypes.xsd", from, resolver, eventHandler);
        relationshipsSchema = loadSchema("opc-relationships.xsd", from, resolver, eventHandler);

        // The template archive is opened separately from the schema archive and disposed once the
        // one entry is read.
        ZipArchive zip = ZipArchive.open(ResourceLoader.loadResource("resources", "templates.zip"));
        try {
            emptySheetBytes = PackagePart.readAllBytes(zip, zip.getEntry("emptySheet.xml"));
        } finally {
            if (zip != null)
                zip.dispose();
        }
    }

    private static void handleItem(Object sender, ValidationEventArgs e) {
        // Schema validation errors are ignored.
    }

    /**
     * Order matters: parts are indexed first, then content types are assigned, then relationship
     * parts are loaded before any other part is parsed, because parsePart reads each part's
     * relationships through getRelationships.
     */
    private void load() {
        partsByName = new SortedList(StringComparers.ignoreCase());

        removedNames = new ResizableList();
        for (ZipArchiveEntry entry : archive) {
            if (entry.isDirectory())
                continue;

            // Directory entries are skipped, so only file entries become parts.
            PackagePart part = new PackagePart(entry);
            partsByName.addItem(part.path, part);
        }

        contentTypes = new EmbeddedList();
        parsePart(contentTypes, "/[Content_Types].xml", contentTypesSchema);
        Iterable ctList = contentTypes.getItems();

        ResizableList<String> dotExtensions = new ResizableList();
        ResizableList<String> extensionContentTypes = new ResizableList();
        // Iterate over content types to find extensions.
        for (TextRegion item : (Iterable<TextRegion>) ctList) {
            DefaultContentType defaultItem = TypeUtils.asType(item, DefaultContentType.class);
            if (defaultItem != null) {
                // Extensions are matched with a leading dot: a Default with extension "xml" sets
                // the content type of every part whose path ends in ".xml".
                String ext = StringHelper.concatAll(".", defaultItem.getExtension());
                dotExtensions.addItem(ext);
                String ct = defaultItem.getContentType();
                extensionContentTypes.addItem(ct);
                // Replace content types
                for (PackagePart pp : partsByName.getValueCollectionView()) {
                    if (StringHelper.endsWith(pp.path, ext))
                        pp.contentType = ct;
                }
            }
        }

        this.extensions = (String[]) dotExtensions.toArray(new String[0]);
        this.extensionContentTypes = (String[]) extensionContentTypes.toArray(new String[0]);

        // Explicitly assigned content types.
        for (TextRegion item : (Iterable<TextRegion>) ctList) {
            OverrideContentType ovr = TypeUtils.asType(item, OverrideContentType.class);
            if (ovr != null)
                partsByName.get_Item(ovr.getPartName()).contentType = ovr.getContentType();
        }

        // The content-types part has been parsed by now and is only queued here; it leaves
        // partsByName at the end of load().
        removedNames.addItem("/[Content_Types].xml");

        // Relationship parts are recognised only by the content type assigned above.
        for (PackagePart item : partsByName.getValueCollectionView()) {
            if ("application/vnd.openxmlformats-package.relationships+xml".equals(item.contentType)) {
                item.relationships = loadRelationships(item.path);
            }
        }

        worksheets = new ResizableList();
        for (PackagePart item : partsByName.getValueCollectionView()) {
            // contentTypeIndex yields 0 to 3 for the four handled types; parts with any other type
            // stay in the index but are not parsed here.
            switch (contentTypeIndex.indexOf(item.contentType)) {
                case 0:
                    Worksheet slide = new Worksheet(this);
                    parsePart(slide, item.path, worksheetSchema);
                    worksheets.addItem(slide);
                    item.owner = slide;
                    break;
                case 1:
                    sharedStrings = new SharedStringsRoot(this);
                    parsePart(sharedStrings, item.path, sharedStringsSchema);
                    item.owner = sharedStrings;
                    break;
                case 2:
                    TablePart table = new TablePart(this);
                    parsePart(table, item.path, tableSchema);
                    item.owner = table;
                    break;
                case 3:
                    styleSheet = new StyleSheet();
                    parsePart(styleSheet, item.path, stylesSchema);
                    item.owner = styleSheet;
                    break;
                default:
                    // A part that no Default or Override matched gets "unknown", so later code
                    // sees a non-null content type.
                    if (item.contentType == null)
                        item.contentType = "unknown";
                    break;
            }
        }

        // relsPathFor("/") is "/_rels/.rels"; getRelationships returns an empty collection when
        // that part is missing, so null arises only when the part exists but no relationships were
        // loaded into it.
        presentation = getRelationships("/");
        if (presentation == null)
            throw new PresentationIOException(
                    StringHelper.format("Error reading pptx presentation: can't find \"{0}\" entry.", relsPathFor("/")));

        // Only the first officeDocument relationship is used, and indexing [0] needs at least one
        // to exist.
        String officeDocumentPath = presentation.getByType("officeDocument")[0].getTarget();

        workbookRoot = new WorkbookRoot(this);
        // The workbook is parsed last, after the worksheets, shared strings, tables and styles
        // already exist.
        parsePart(workbookRoot, officeDocumentPath, workbookSchema);

        Iterator rn = removedNames.getEnumerator();
        try {
            while (rn.hasNext()) {
                String name = (String) rn.next();
                partsByName.removeItemByKey(name);
            }
        } finally {
            // The enumerator is disposed only when it implements Disposable.
            if (TypeUtils.isInstanceOf(rn, Disposable.class))
                ((Disposable) rn).dispose();
        }

        removedNames = null;
    }

    /**
     * With sourceIsBuffered false, the remaining input is copied into memory first, so the archive
     * reads from a seekable buffer that starts at 0.
     */
    public OpenXmlPackage(Stream stream, boolean sourceIsBuffered) {
        if (!sourceIsBuffered) {
            byte[] buffer = new byte[4096];
            long expectedSize = 0;
            if (stream.canSeek())
                expectedSize = stream.getLength() - stream.getPosition();

            // The remaining length only sets the starting capacity: 10,000 bytes left gives a
            // 10,000-byte buffer, while more than 32,767 or a negative length falls back to 0 and
            // the buffer grows as it is written.
            if (expectedSize > 32767 || expectedSize < 0)
                expectedSize = 0;

            ByteArrayStream ms = new ByteArrayStream((int) expectedSize);
            int count;
            // Copying stops when a read returns 0.
            while ((count = stream.read(buffer, 0, buffer.length)) != 0) {
                ms.write(buffer, 0, count);
            }

            ms.seek(0, 0);
            stream = ms;
        }

        try {
            archive = ZipArchive.open(stream);
            load();
        } catch (RuntimeException e) {
            throw new PresentationReadException("Not a Microsoft Excel 2007 workbook.", new BaseException(e.getCause()));
        }
    }

    /**
     * Reads without preserve mode and without comment normalization.
     */
    public void parsePart(XmlDocument part, String path, XmlSchemaSet schema) {
        parsePart(part, path, schema, false, false);
    }

    /**
     * The part's bytes come from in-memory data when present, otherwise from the archive entry;
     * the markup is scanned once into a SegmentMap, then read again through a SegmentedReader and
     * validated when a schema set is given.
     */
    public void parsePart(XmlDocument part, String path, XmlSchemaSet schema, boolean preserve, boolean normalize) {
        // Preserved scanning applies only without a schema; when a schema set is given, preserve
        // is still recorded on the part but not used for the scan.
        boolean readAsPreserved = schema == null && preserve;

        // For an OpenXmlPart, the part and its package entry are linked both ways and the part's
        // relationships are set before any markup is read.
        if (TypeUtils.isType(part, OpenXmlPart.class))
        {
            OpenXmlPart opc = (OpenXmlPart) part;
            opc.setPart(getRelationships(path));
            opc.sourceRelationship = partsByName.get_Item(path);
            opc.sourceRelationship.owner = opc;
            opc.nameTable = schema;
            opc.isPreserved = preserve;
        }

        try {
            Stream ms = null;
            PackagePart pp = partsByName.get_Item(path);
            boolean dispose = false;
            // Stored bytes take priority over the archive; only a stream opened from the archive
            // is counted as one that can be opened again.
            if (pp.data != null) {
                ms = new ByteArrayStream(pp.data, false);
            } else {
                dispose = true;
                ms = openPartStream(pp.path);
            }

            if (ms == null)
                throw new PresentationIOException(
                        StringHelper.format("Error reading pptx presentation: can't find \"{0}\" entry.", path));

            // Normalizing replaces the stream and marks the part as new.
            if (normalize) {
                ms = OpenXmlPart.normalizeComments(ms);
                if (TypeUtils.isType(part, OpenXmlPart.class))
                    ((OpenXmlPart) part).isNew = true;
            }

            SegmentMap map = null;
            // The markup is read twice, so a seekable stream is moved back to its position before
            // the scan and the second read starts at the same byte.
            if (ms.canSeek()) {
                long position = ms.getPosition();
                map = OpenXmlPart.parseMarkup(ms, readAsPreserved);
                ms.seek(position, 0);
            } else if (dispose) {
                // The stream from the archive was consumed, so it is opened again.
                map = OpenXmlPart.parseMarkup(ms, readAsPreserved);
                ms = openPartStream(pp.path);
            } else {
                // A stream that cannot seek and did not come from the archive cannot be read a
                // second time.
                throw new PresentationOperationException("Internal exception: unknown stream.");
            }

            TextReader reader = new SegmentedReader(ms, map);
            part.load(readReader(reader, schema));

            // Skipped when the loaded document has no root element.
            if (readAsPreserved && part.getDocumentElement() != null) {
                part.getDocumentElement().removeAttribute("xml:space");
                part.getDocumentElement().removeAttribute("xmlns:xml");
            }

            if (TypeUtils.isType(part, OpenXmlPart.class))
                ((OpenXmlPart) part).prepareChildren();
        } catch (RuntimeException inner) {
            throw new PresentationIOException(StringHelper.concatAll("Error reading \"", path, "\" xml part"), new BaseException(inner.getCause()));
        }
    }

    /**
     * Zip entry names carry no leading slash, so "/xl/workbook.xml" is looked up as
     * "xl/workbook.xml"; the entry is copied into a memory stream rewound to 0, and null means no
     * such entry. An empty path makes charAt throw.
     */
    private Stream openPartStream(String path) {
        if (path.charAt(0) == '/')
            path = StringHelper.substring(path, 1);

        ZipArchiveEntry entry = archive.getEntry(path);
        if (entry != null) {
            Stream ms = new ByteArrayStream();
            entry.extractTo(ms);
            ms.seek(0, 0);
            return ms;
        }

        return null;
    }

    /**
     * With a schema set, the options get validation type 4 and all its schemas; with null, the
     * options are left unchanged.
     */
    private static XmlReader readReader(TextReader input, XmlSchemaSet schema) {
        XmlReaderOptions options = new XmlReaderOptions();
        if (schema != null) {
            options.setValidationType(4);
            options.getSchemas().addAll(schema);
        }

        return XmlReader.create(input, options);
    }

    /**
     * A part without a relationships part gets an empty collection rather than null.
     */
    private RelationshipCollection getRelationships(String path) {
        PackagePart part = getPart(relsPathFor(path));
        if (part == null)
            return new RelationshipCollection();

        return part.relationships;
    }

    /**
     * tryGetValue writes its result into the one-element array, which stays null when the path is
     * not in the index.
     */
    public PackagePart getPart(String path) {
        PackagePart[] pp = { null };
        partsByName.tryGetValue(path, pp);
        return pp[0];
    }

    /**
     * "/xl/workbook.xml" gives "/xl/_rels/workbook.xml.rels", "/" gives "/_rels/.rels", and a path
     * without a slash, such as "a.xml", gives "_rels/a.xml.rels".
     */
    public static String relsPathFor(String path) {
        int slash = StringHelper.lastIndexOfChar(path, '/');
        String dir = "";
        String name = path;
        if (slash >= 0) {
            dir = StringHelper.substringLength(path, 0, slash + 1);
            name = StringHelper.substring(path, slash + 1);
        }

        return StringHelper.concatAll(dir, "_rels/", name, ".rels");
    }

    /**
     * relDir is the folder of the owning part without a trailing slash, found by cutting the six
     * characters of "_rels/" before the last slash: "/xl/_rels/workbook.xml.rels" gives "/xl" and
     * "/_rels/.rels" gives "".
     */
    private RelationshipCollection loadRelationships(String path) {
        Stream ms = openPartStream(path);
        int slash = StringHelper.lastIndexOfChar(path, '/');
        String relDir = "";
        // Strips the trailing "_rels" folder from the directory.
        if (slash >= 0)
            relDir = StringHelper.substringLength(path, 0, slash - 6);

        // A missing entry yields null, which load() stores on the part as its relationships.
        if (ms == null)
            return null;

        try {
            TextReader reader = new StreamReader(ms, true);
            XmlReader markup = readReader(reader, relationshipsSchema);
            RelationshipCollection rc = new RelationshipCollection();
            rc.load(markup, relDir);
            return rc;
        } catch (RuntimeException e) {
            // A RuntimeException while reading is rethrown as PresentationIOException naming the
            // relationships path.
            throw new PresentationIOException(StringHelper.concatAll("Error reading \"", path, "\" relationships part"), new BaseException(e.getCause()));
        }
    }

    /**
     * The name of the relationships part of the part at the path, as {@link #relsPathFor}.
     */
    public static String toPartName(String path) {
        return relsPathFor(path);
    }

    /**
     * The name of the relationships part of the part at the path, as {@link #relsPathFor}.
     */
    public static String normalizePartName(String path) {
        return relsPathFor(path);
    }

    /**
     * The name of the relationships part of the part at the path, as {@link #relsPathFor}.
     */
    public static String getRelationshipPath(String path) {
        return relsPathFor(path);
    }

    /**
     * Loads the empty worksheet into a new worksheet part, as {@link #loadEmptySheet(OpenXmlPart)}.
     */
    public static void registerSheet(OpenXmlPart part) {
        loadEmptySheet(part);
    }

    /**
     * The number of parts of the package.
     */
    public int getPartCount() {
        return partsByName.size();
    }

    /**
     * The part at the path, or null where the package has none, as {@link #getPart}.
     */
    public PackagePart findPart(String path) {
        return getPart(path);
    }

    /**
     * The part is stored under its path with the same case-insensitive key as the parts read from
     * the archive.
     */
    public void addPart(PackagePart part) {
        partsByName.addItem(part.path, part);
    }

    /**
     * Returns 0, 1, 2 and so on in call order; the lock keeps two threads from getting the same
     * value.
     */
    public int nextId() {
        synchronized (this) {
            return idCounter++;
        }
    }

    public static void loadEmptySheet(OpenXmlPart part) {
        loadEmptySheet(part, emptySheetBytes);
    }

    /**
     * The bytes are read with the same reader setup as load(), using worksheetSchema, and then
     * prepareChildren runs. This method does not link the part to any package entry or set its
     * relationships.
     */
    public static void loadEmptySheet(OpenXmlPart part, byte[] emptyBytes) {
        ByteArrayStream ms = new ByteArrayStream(emptyBytes, false);
        TextReader reader = new StreamReader(ms, true);
        XmlReader r = readReader(reader, worksheetSchema);
        part.load(r);
        part.prepareChildren();
    }
}
