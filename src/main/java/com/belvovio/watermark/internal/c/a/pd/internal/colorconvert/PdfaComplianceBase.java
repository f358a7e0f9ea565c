/*
 * Checks a loaded PDF against a compliance profile and writes each finding as a Problem element
 * through a ReportWriter. When the checker is writable, it also repairs what it finds: ExtGState
 * keys, output intents, CMYK colour space arrays, compressed images and page or form content.
 * check must run first, because it stores the report, source, document, level and read-only flag
 * that every other method reads. validate then opens and closes the Compliance, file and Catalog
 * elements in a fixed order, and logProblem is the only code here that clears the shared compliant
 * flag. Subclasses supply content conversion through convertContent and may override the protected
 * hooks for the output condition, the target and the steps after validation.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.colorconvert;

import com.belvovio.watermark.internal.pdf.Annotation;
import com.belvovio.watermark.internal.pdf.ContentOperator;
import com.belvovio.watermark.internal.pdf.ContentRenderer;
import com.belvovio.watermark.internal.pdf.ContentUtils;
import com.belvovio.watermark.internal.pdf.ElementSelector;
import com.belvovio.watermark.internal.pdf.FormCollection;
import com.belvovio.watermark.internal.c.a.pd.Appearance;
import com.belvovio.watermark.internal.pdf.ImageCollection;
import com.belvovio.watermark.internal.pdf.ImageRenderContext;
import com.belvovio.watermark.internal.pdf.ImageXObject;
import com.belvovio.watermark.internal.pdf.Matrix;
import com.belvovio.watermark.internal.pdf.OperatorCollection;
import com.belvovio.watermark.internal.pdf.Page;
import com.belvovio.watermark.internal.pdf.PageResources;
import com.belvovio.watermark.internal.pdf.PdfDocument;
import com.belvovio.watermark.internal.pdf.ScanContext;
import com.belvovio.watermark.internal.pdf.facades.PdfPermissions;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontResource;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontResourceImpl;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.c.a.s.internal.support.BooleanHelper;
import com.belvovio.watermark.internal.system.Convert;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.util.IntConverter;
import com.belvovio.watermark.internal.util.IntHelper;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.lookup.Collections.DictionaryEntry;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.io.FileStream;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.pd.internal.docmodel.ByteStringCodec;
import com.belvovio.watermark.internal.c.a.pd.internal.docmodel.DocumentBase;
import com.belvovio.watermark.internal.c.a.pd.internal.docmodel.DocumentImpl;
import com.belvovio.watermark.internal.c.a.pd.internal.checks.ResourceChecker;
import com.belvovio.watermark.internal.c.a.pd.internal.xref.PdfObjectId;
import com.belvovio.watermark.internal.c.a.pd.internal.xref.PdfObjectKey;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.c.a.pd.internal.ranges.RangeSource;
import com.belvovio.watermark.internal.c.a.pd.internal.ranges.RangeSourceImpl;
import com.belvovio.watermark.internal.c.a.pd.internal.actions.ActionItem;
import com.belvovio.watermark.internal.c.a.pd.internal.rendering.RenderRequest;
import com.belvovio.watermark.internal.c.a.pd.internal.text.FontEncoding;
import com.belvovio.watermark.internal.c.a.pd.internal.text.FontRef;
import com.belvovio.watermark.internal.pdf.internal.fontconfig.FontSettings;
import com.belvovio.watermark.internal.c.a.s.internal.imagedata.ImageDataException;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;
import com.belvovio.watermark.internal.c.a.pd.internal.imageoptions.ImageSaveOptions;
import com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArrayImpl;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfCopyContext;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfStream;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfStreamImpl;
import com.belvovio.watermark.internal.pdf.internal.streamdata.StreamDataContainer;
import com.belvovio.watermark.internal.c.a.pd.internal.filters.FilteredStream;
import com.belvovio.watermark.internal.pdf.internal.p77.PdfPageFactory;
import com.belvovio.watermark.internal.c.a.pd.internal.filters.ByteEncoder;
import com.belvovio.watermark.internal.c.a.pd.internal.filters.ByteEncoderFactory;
import com.belvovio.watermark.internal.c.a.pd.internal.filters.FilterFactory;
import com.belvovio.watermark.internal.c.a.pd.internal.codecs.FilterSpec;
import com.belvovio.watermark.internal.c.a.pd.internal.filters.PdfFilter;
import com.belvovio.watermark.internal.c.a.pd.internal.reporting.ReportWriter;
import com.belvovio.watermark.internal.c.a.pd.internal.decoding.DecodeSink;
import com.belvovio.watermark.internal.c.a.pd.internal.encoding.EncodeSink;
import com.belvovio.watermark.internal.c.a.pd.internal.p119.RasterImageHolder;
import com.belvovio.watermark.internal.util.StringSwitchMap;
import com.belvovio.watermark.internal.util.TypeConverter;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Subclasses must implement convertContent; the other protected hooks (getOutputCondition,
 * getTarget, needsCatalogCheck, onValidated, initState) have empty or neutral defaults here.
 */
public abstract class PdfaComplianceBase implements ComplianceChecker
{
    /**
     * The static block turns off parent handlers, so records logged here are not passed up to the
     * root logger's handlers.
     */
    private static final Logger LOG = Logger.getLogger(PdfaComplianceBase.class.getName());

    /**
     * Maps a colour mode name to a position: DeviceRGB is 0 and DeviceCMYK is 1.
     * convertIccColorSpaces switches on that position, and any other name falls to its default
     * branch.
     */
    private static final StringSwitchMap colorSpaceNames;

    static
    {
        LOG.setUseParentHandlers(false);
        colorSpaceNames = new StringSwitchMap("DeviceRGB", "DeviceCMYK");
    }

    /**
     * One recorded finding; ProblemLog keeps these keyed by their message.
     */
    static class ProblemEntry {
        public String severity;
        public String clause;
        public int objectId;
        public int page;
        public String message;
        public boolean convertible;

        public ProblemEntry(String severity, String clause, int objectId, int page, String message, boolean convertible)
        {
            this.severity = severity;
            this.clause = clause;
            this.objectId = objectId;
            this.page = page;
            this.message = message;
            this.convertible = convertible;
        }
    }

    /**
     * Collects findings without duplicates, keyed by message text.
     */
    public static class ProblemLog {

        public GenericDictionary<String, ProblemEntry> entries = new GenericDictionary<String, ProblemEntry>();


        public void addProblem(String severity, String clause, int objectId, int page, String message, boolean convertible)
        {
            // The first problem with a given message wins. If a later call has the same message
            // but page 5 instead of page 2, it is dropped and the stored entry keeps page 2.
            if (!entries.containsKey(message))
            {
                ProblemEntry pe = new ProblemEntry(severity, clause, objectId, page, message, convertible);
                entries.addItem(message, pe);
            }
        }
    }
    /**
     * Destination of every Problem and Compliance element; assigned in check.
     */
    protected ReportWriter report;
    /**
     * Document view that supplies pages, encryption state and permissions; assigned in check.
     */
    protected Annotation source;
    protected int pass;
    /**
     * Profile level from check. Levels 0 and 1 turn on the transparency checks in fixExtGState,
     * and only 0 makes isUnrestricted true.
     */
    protected int level;
    protected boolean fixable;
    /**
     * Taken from the fixable argument of check. When true, canModify returns false and every
     * logged problem marks the document non-compliant.
     */
    protected boolean readOnly;
    /**
     * Starts true and, within this class, is cleared only by logProblem; validate returns it.
     */
    protected boolean compliant = true;
    protected int version = 1;
    /**
     * Built by check from level and pass, filled by ContentUtils.scan and then handed to
     * initState.
     */
    protected ScanContext state;
    /**
     * Object model behind source, taken from its core context in check; getDocument casts it to
     * DocumentImpl.
     */
    protected DocumentBase document;

    /**
     * Returns true only when the first entry of the catalog's OutputIntents array has an S value
     * whose text equals getOutputCondition. A missing, non-array or empty OutputIntents yields
     * false.
     */
    protected boolean hasOutputIntent()
    {
        PdfArray outputIntents = TypeConverter.cast(((PdfDictionary)document.getCatalogRef().getValue()).getEntry("OutputIntents"), PdfArray.class);
        if (outputIntents != null && outputIntents.size() > 0)
        {
            PdfDictionary outputIntent;
            // The first item may be an indirect wrapper. When it casts to AnnotationSource, its
            // dictionary is resolved through asDictionary; otherwise the item itself is cast, and
            // a non-dictionary item gives null and so false.
            if (TypeConverter.cast(outputIntents.get(0), AnnotationSource.class) == null)
                outputIntent = TypeConverter.cast(outputIntents.get(0), PdfDictionary.class);
            else
                outputIntent = TypeConverter.cast(outputIntents.get(0), AnnotationSource.class).asDictionary();

            if (outputIntent == null)
                return false;

            // Only the first intent is compared; any later intents are never examined.
            if( Strings.equals(outputIntent.getEntry("S").toString(),getOutputCondition()))
                return true;
        }
        return false;
    }

    /**
     * fixExtGState, convertPages and convertFilters check this before editing, so with readOnly
     * set they only report.
     */
    boolean canModify()
    {
        return !readOnly;
    }

    /** Whether transparent content is replaced on the page, not only reported: as canModify. */
    boolean shouldWrapGroups()
    {
        return canModify();
    }

    /**
     * The cast assumes the document set by check is a DocumentImpl; any other DocumentBase type
     * throws ClassCastException here.
     */
    protected DocumentImpl getDocument()
    {
        return (DocumentImpl)document;
    }

    protected PdfObjectKey getResourceCache()
    {
        return document.getObjectKey();
    }

    /**
     * True only for a writable checker at level 0.
     */
    protected boolean isUnrestricted()
    {
        return !readOnly && level == 0;
    }


    /**
     * Linear scan that returns the index of the first bound whose number is at least offset, or
     * the bound count when offset exceeds them all. With bound numbers 10, 20, 30, offset 5 gives
     * 0, offset 20 gives 1, offset 25 gives 2 and offset 35 gives 3. The result is an insertion
     * point only when the bounds are in ascending order.
     */
    protected int findIndex(int offset, RangeSource list)
    {
        int i = 0;
        RangeSourceImpl listImpl = (RangeSourceImpl)list;
        while (SystemArray.wrap(listImpl.getBounds()).length() > i)
        {
            // The test is strictly greater, so a bound equal to offset stops the scan at that
            // bound.
            if (offset > listImpl.getBounds()[i].getNumber())
            {
                i++;
            }
            else
            {
                break;
            }
        }
        return i;
    }



    /**
     * Writes one Problem element. Clause, ObjectID and Page attributes whose value is null are
     * left out, and the convertible flag is recorded as text.
     */
    void logProblem( String severity, String clause, String objectId, String page, String message, boolean convertible)
    {
        // A problem that cannot be converted, or any problem at all in read-only mode, makes the
        // result non-compliant. A convertible problem in writable mode is taken as repaired and
        // leaves compliant as it was.
        if (!convertible || this.readOnly)
            this.compliant = false;

        report.startElement("Problem");
        report.writeAttribute("Severity", severity);
        if (clause != null)
            report.writeAttribute("Clause", clause);
        if (objectId != null)
            report.writeAttribute("ObjectID", objectId);
        if (page != null)
            report.writeAttribute("Page", page);
        report.writeAttribute("Convertable", BooleanHelper.toText(convertible));
        report.writeText(message);
        report.endElement();
    }

    /**
     * Override hook naming the output condition that hasOutputIntent compares against the first
     * intent's S entry.
     */
    protected String getOutputCondition()
    {
        return "";
    }

    /**
     * Replaces the catalog's OutputIntents with a new one-element array. Its OutputIntent
     * dictionary has S set to outputIntent and a DestOutputProfile that is a three-component ICC
     * stream loaded from the classpath resource named oi plus ".icc". Intents already in the
     * catalog are dropped, because the array is replaced rather than appended to.
     */
    protected void addOutputIntent( String outputIntent, String oi)
    {

        // The empty array is put into the catalog first and filled at the end through the same
        // reference.
        PdfArrayImpl intents = new PdfArrayImpl(getDocument().getObjectRegistry());
        ((PdfDictionary)document.getCatalogRef().getValue()).put("OutputIntents", intents);
        PdfStream iccProfile = new PdfStreamImpl( document.getCatalogRef());
        // N of 3 declares a three-component profile.
        iccProfile.put("N", new PdfNameValue(3.0));
        FilterSpec spec = new FilterSpec(2);
        ByteEncoder codec = ByteEncoderFactory.create(2);
        String path = "/com/belvovio/watermark/internal/c/a/pd/engine/io/convertstrategies/";
        String resname = oi + ".icc";

        // A missing resource throws IllegalStateException, and by then the catalog already holds
        // the empty array put above.
        InputStream imageStream = PdfaComplianceBase.class.getResourceAsStream( path + resname );
        if (imageStream == null)
            throw new IllegalStateException(String.format("Resource file %s not found in assembly",  resname));

        // The input stream is closed right after wrapping; all later reads go through pstream, and
        // a failure to close is only logged.
        Stream pstream = Stream.fromInputStream(imageStream);
        try {
            imageStream.close();
        } catch (IOException e) {
            LOG.log(Level.INFO, "Exception occur", e);
        }

        // The buffer is sized from the stream length cast to int, so the whole profile is read in
        // one call.
        byte[] bts = new byte[(int)pstream.getLength()];
        pstream.read(bts, 0, SystemArray.wrap(bts).length());
        pstream.close();

        // Encoded with codec id 2, the same one createCmykColorSpace uses, and then written
        // through a FilterSpec with that id.
        bts = codec.encode(bts);

        iccProfile.getBody().writeData(spec, iccProfile.getBody().getHeader(), new MemoryStream( bts));
        PdfDictionary proivileges = new PdfCopyContext( document.getCatalogRef());
        proivileges.put("DestOutputProfile", iccProfile);
        // Type, S and the identifier are stored as PdfBoolean or PdfReference values built from
        // strings, the same types this class uses for other name values such as DeviceRGB.
        proivileges.put("Type", new PdfBoolean("OutputIntent"));
        proivileges.put("S", new PdfBoolean( outputIntent));
        proivileges.put("OutputConditionIdentifier", new PdfReference(proivileges, "CGATS TR001"));

        // Wrapped as an indirect object with generation 0, numbered from the document's object
        // key.
        intents.add(new PdfIndirectObject(document.getCatalogRef(), document.getObjectKey().getNumber(),0, proivileges));
    }

    /**
     * Checks one ExtGState dictionary and, when writable, rewrites each offending key in place;
     * every finding is logged as convertible. A null dictionary is ignored. For example, at level
     * 1 an ExtGState with ca 0.5 and BM Multiply gets ca set to 1.0 and BM set to Normal, with two
     * Error entries logged.
     */
    protected void fixExtGState(PdfDictionary ext, String oid, int page)
    {
        if (ext == null)
            return;

        // Page 0 maps to null, so logProblem omits the Page attribute.
        String pageNumber = (page == 0) ? null :  IntHelper.toText(page) ;

        // 6.2.8 - TR is not allowed
        if (ext.getEntry("TR") != null)
        {
            // TR is removed outright, while TR2 below is kept but forced to Default.
            logProblem("Error", "6.2.8", oid, pageNumber, "The TR attribute is prohibited for ExtGState dictionary", true);
            if (canModify())
                ext.remove("TR");
        }

        // 6.2.8 - TR2 must be Default
        if (ext.getEntry("TR2") != null && !"Default".equals(ext.getEntry("TR2").toString()))
        {
            // A TR2 already equal to Default passes without a log entry.
            logProblem("Error", "6.2.8", oid, pageNumber, "The TR2 attribute have value other than 'Default'", true);
            if (canModify())
                ext.set("TR2", new PdfBoolean("Default"));
        }

        // Transparency related keys
        if (level == 0 || level == 1)
        {
            // ca and CA are read as numbers, so a value that is not one throws.
            if (ext.getEntry("ca") != null && ext.getEntry("ca").asNumber().getValue() != 1.0)
            {
                // Transparency keys are enforced only at levels 0 and 1. Here a fill alpha other
                // than 1.0 is reset before the problem is logged.
                if (canModify())
                    ext.set("ca", new PdfNameValue(1.0));
                logProblem("Error", "6.4", oid, pageNumber, Strings.format("ExtGState '{0}' value shall be 1.0", new Object[]{"ca"}), true);

            }

            // The same rule applies to the stroking alpha CA.
            if (ext.getEntry("CA") != null && ext.getEntry("CA").asNumber().getValue() != 1.0)
            {
                if (canModify())
                    ext.set("CA", new PdfNameValue(1.0));

                logProblem("Error", "6.4", oid, pageNumber, Strings.format("ExtGState '{0}' value shall be 1.0", new Object[]{"CA"}), true);
            }

            // Normal and Compatible are the two accepted blend mode names; any other value becomes
            // Normal.
            if (ext.getEntry("BM") != null && !"Normal".equals(ext.getEntry("BM").toString()) && !"Compatible".equals(ext.getEntry("BM").toString()))
            {
                if (canModify())
                    ext.set("BM", new PdfBoolean("Normal"));
                logProblem("Error", "6.4", oid, pageNumber, "ExtGState 'BM' value shall be 'Normal' or 'Compatible'", true);
            }

            if (ext.getEntry("SMask") != null)
            {
                // Decided before the comparison. A null or dictionary SMask is replaced with a
                // value built by PdfPageFactory and tied to ext; any other SMask gets a plain None
                // value.
                boolean isDict = ext.getEntry("SMask").isNull() || ext.getEntry("SMask").asDictionary() != null;
                // Any SMask whose text differs from None is reported, whether or not it can be
                // rewritten.
                if (Strings.compare(ext.getEntry("SMask").toString(), "None", false) != 0)
                {
                    if (canModify())
                        if (isDict)
                            ext.set("SMask",PdfPageFactory.create("None", ext));
                        else
                            ext.set("SMask", new PdfBoolean("None"));

                    logProblem("Error", "6.4", oid, pageNumber, "ExtGState 'SMask' value shall be 'None'", true);
                }
            }
        }

        if (ext.getEntry("Group") != null)
        {
            // Group is read as a dictionary, and only an S of Transparency is reported.
            PdfDictionary group = ext.getEntry("Group").asDictionary();
            if (group.getEntry("S") != null)
            {
                if ("Transparency".equals(group.getEntry("S").toString()))
                    logProblem("Error", "6.4", oid, pageNumber, Strings.format("The transparency is prohibited ('{0}' key)", new Object[]{"Group"}), true);
            }

            // When writable, S is overwritten for every Group entry, including one whose S was not
            // Transparency and was therefore not reported.
            if (canModify())
                group.set("S", new PdfBoolean(""));
        }
    }


    /**
     * An unencrypted document always passes. An encrypted one passes only if its permissions allow
     * modifying contents; otherwise a non-convertible error is logged, which clears compliant, and
     * false is returned.
     */
    protected boolean checkPermissions()
    {
        if (!this.source.isEncrypted())
            return true;

        if (new PdfPermissions(this.source.getPermissions()).isAllowModifyContents())
            return true;

        else
        {
            // The ObjectID attribute takes the document info's original value, and no page is
            // given.
            logProblem("Error", "6.7.3", this.source.getDocumentInfo().getOriginal(), null, Strings.format("{0} is not allowed by permission restrictions", new Object[]{"Conversion"}), false);
            return false;
        }
    }

    /**
     * Override hook whose result becomes the Target attribute of the Compliance element.
     */
    protected String getTarget(int level)
    {
        return Strings.EMPTY;
    }

    /**
     * While this stays false, validate closes the log without calling onValidated.
     */
    protected boolean needsCatalogCheck()
    {
        return false;
    }

    /**
     * Runs after the log has been closed, and only when needsCatalogCheck is true.
     */
    protected void onValidated()
    {
    }

    /**
     * Opens the Compliance element and the nested file element and leaves both open; validate and
     * closeLog close them. The file element carries the document version, a fixed file name and
     * the page tree count.
     */
    protected void logCompliance()
    {
        this.report.startElement("Compliance");
        this.report.writeAttribute("Name", "Log");
        this.report.writeAttribute("Operation", "Validation");
        this.report.writeAttribute("Target", this.getTarget(this.level));
        this.report.writeValue("Version", "1.0");
        this.report.writeValue("copyright", "Copyright (c) 2001-2017 Sample Software Pty Ltd. All Rights Reserved.");
        // Date is the time of this call.
        this.report.writeValue("Date", DateTime.now().toString());
        this.report.startElement("file");
        this.report.writeAttribute("Version", Convert.toText(this.document.getVersionInfo().getValue()));
        this.report.writeAttribute("Name", "test.pdf");
        this.report.writeAttribute("Pages", this.document.getPageTree().getCount().toString());
    }

    /**
     * Closes three elements innermost first (Catalog, then file, then Compliance), so it must run
     * only after validate has opened Catalog.
     */
    protected void closeLog()
    {
        this.report.endElement();
        this.report.endElement();
        this.report.endElement();
        this.closeLogBlock();
    }

    /**
     * Flushes only when the writer's output is a FileStream; for any other output the report's
     * discard is called instead.
     */
    private void closeLogBlock()
    {
        if (TypeConverter.isInstance(report.getOutput(), FileStream.class)) {
            this.report.flush(); }
        else {
            this.report.discard(); }
    }

    /**
     * Writes the report header and stops early on a permission failure; otherwise it opens Catalog
     * and closes the log. Every branch returns compliant.
     */
    protected boolean validate()
    {
        logCompliance();
        if (!checkPermissions())
        {
            // Catalog is not open on this path, so only file and Compliance are closed here before
            // the output is flushed or discarded.
            this.report.endElement();
            this.report.endElement();
            closeLogBlock();
            return this.compliant;
        }

        this.report.startElement("Catalog");
        // Both branches close the log the same way; only the needsCatalogCheck branch then calls
        // onValidated.
        if (!needsCatalogCheck())
        {
            closeLog();
            return this.compliant;
        }

        closeLog();
        onValidated();
        return this.compliant;
    }

    /**
     * Converts one operator list for the given page and returns true when it changed anything;
     * convertPages rewrites stream data only on true.
     */
    protected abstract boolean convertContent(OperatorCollection contents, Page page);

    /**
     * Runs convertContent over every form XObject of each page and then over the page's own
     * contents, all inside one startOperation/endOperation bracket. Does nothing when read-only.
     * Pages are 1-based, so a three-page document visits indexes 1, 2 and 3.
     */
    protected void convertPages()
    {
        if (!this.canModify()) {
            return;
        }
        try
        {
            PdfDocument.startOperation();
            for (int i = 1; i <= this.source.getPages().size(); i++)
            {
                Page page = this.source.getPages().get(i);
                for( Appearance form : (Iterable<Appearance>) page.getResources().getXObjects())
                {
                    // Updates are suspended while converting so edits to the operator list are not
                    // written back one by one; updateData then writes them once when something
                    // changed.
                    form.getContents().suppressUpdate();
                    boolean modified = this.convertContent(form.getContents(), page);
                    form.getContents().resumeUpdate();

                    if (modified) {
                        form.getContents().updateData();
                    }

                    form.freeMemory();
                }
                page.getContents().suppressUpdate();
                boolean shouldUpdate = this.convertContent(page.getContents(), page);
                page.getContents().resumeUpdate();

                // Page contents are rewritten only when they changed and are not empty; forms have
                // no emptiness check.
                if (shouldUpdate && !ContentUtils.isEmptyContent(page.getContents())) {
                    page.getContents().updateData();
                }

                // Each page's cached data is released once that page has been processed.
                page.freeMemory();
            }
        }
        finally
        {
            // endOperation is in finally, so the bracket closes even when a conversion throws.
            PdfDocument.endOperation();
        }
    }

    protected boolean checkResource(FontResource resource)
    {
        // Validity is decided entirely by ResourceChecker.
        return ResourceChecker.forResource(resource).isValid();
    }

    protected boolean checkAction(ActionItem action)
    {
        return ResourceChecker.forAction(action).isValid();
    }

    /**
     * Sets the dirty flag between suspendUpdates and resumeUpdates on the FontResourceImpl cast,
     * so any other FontResource type throws ClassCastException.
     */
    protected void markDirty(FontResource resource)
    {
        ((FontResourceImpl)resource).suspendUpdates();
        resource.setDirty(true);
        ((FontResourceImpl)resource).resumeUpdates();
    }

    /**
     * Matches by comparing each element's text with name; used when Filter is an array of filters.
     */
    private boolean containsFilter(PdfArrayImpl arr, String name)
    {
        for (int i = 0; i < arr.size(); i++)
        {
            if (Strings.equals(arr.get(i).toString(), name))
                return true;
        }
        return false;
    }

    /**
     * Re-encodes one image stream. The raw bytes are kept, the image is decoded and written out,
     * and the dictionary is set to 8 bits per component, DCTDecode and an RGB colour space. When
     * the data cannot be read as a raster image, the original bytes are passed through EncodeSink
     * instead.
     */
    protected void convertImage(FilteredStream imageStream, PdfDictionary dictionary)
    {
        // Read up front because the fallback path below needs the original undecoded bytes.
        byte[] bytes = new byte[(int) imageStream.getStream().getLength()];
        // Removed before any decoding, so neither path keeps the old parameters.
        dictionary.remove("DecodeParms");


        imageStream.getStream().read(bytes, 0, IntConverter.toInt(Long.valueOf(imageStream.getStream().getLength())));
        boolean isjpeg = false;

        try
        {
            RasterImageHolder image = new RasterImageHolder( (PdfDocument) source, imageStream.getImageData(), 0);
            try {

                MemoryStream imgstream = new MemoryStream();

                DecodeSink sink = new DecodeSink();
                image.getVectorImageData().writeTo(imgstream.toOutputStream(), new ImageSaveOptions());

                // These dictionary edits run before decodeTo; if decodeTo throws one of the caught
                // exceptions, they stay in place when the fallback runs.
                dictionary.put("BitsPerComponent", new PdfNameValue(8.0));
                dictionary.set("Filter", new PdfBoolean("DCTDecode"));

                // A masked image gets a calibrated RGB colour space
                if (dictionary.containsKey("Mask")) {
                    // With a Mask present, the colour space is a two-element array: CalRGB
                    // followed by a dictionary with BlackPoint, Gamma, Matrix and WhitePoint. An
                    // unmasked image gets plain DeviceRGB.
                    PdfArray complexColorSpace = new PdfArrayImpl(document.getCatalogRef());
                    complexColorSpace.add(new PdfBoolean("CalRGB"));
                    PdfDictionary complexColorSpaceDict = new PdfCopyContext(document.getCatalogRef());

                    // Black point of zero in all three components.
                    PdfArray blackPoint = new PdfArrayImpl(document.getCatalogRef());
                    blackPoint.add(new PdfNameValue(0.0));
                    blackPoint.add(new PdfNameValue(0.0));
                    blackPoint.add(new PdfNameValue(0.0));

                    complexColorSpaceDict.put("BlackPoint", blackPoint);

                    // One gamma value per component, each 2.2.
                    PdfArray gamma = new PdfArrayImpl(document.getCatalogRef());
                    gamma.add(new PdfNameValue(2.2));
                    gamma.add(new PdfNameValue(2.2));
                    gamma.add(new PdfNameValue(2.2));

                    complexColorSpaceDict.put("Gamma", gamma);

                    // Nine values, stored in the order listed.
                    PdfArray matrix = new PdfArrayImpl(document.getCatalogRef());
                    matrix.add(new PdfNameValue(0.4361));
                    matrix.add(new PdfNameValue(0.2225));
                    matrix.add(new PdfNameValue(0.0139));
                    matrix.add(new PdfNameValue(0.3851));
                    matrix.add(new PdfNameValue(0.7169));
                    matrix.add(new PdfNameValue(0.0971));
                    matrix.add(new PdfNameValue(0.1431));
                    matrix.add(new PdfNameValue(0.0606));
                    matrix.add(new PdfNameValue(0.7141));

                    complexColorSpaceDict.put("Matrix", matrix);

                    // Three-component white point.
                    PdfArray whitePoint = new PdfArrayImpl(document.getCatalogRef());
                    whitePoint.add(new PdfNameValue(0.9505));
                    whitePoint.add(new PdfNameValue(1.0));
                    whitePoint.add(new PdfNameValue(1.0891));

                    complexColorSpaceDict.put("WhitePoint", whitePoint);

                    complexColorSpace.add(complexColorSpaceDict);

                    dictionary.put("ColorSpace", complexColorSpace);
                } else {

                    dictionary.put("ColorSpace", new PdfBoolean("DeviceRGB"));
                }
                // decodeTo receives the sink, the edited dictionary and the image written above.
                imageStream.decodeTo(sink, dictionary, imgstream);
            } finally {
                // image is disposed in finally whether or not writing succeeds.
                if (image != null)
                    image.dispose();
            }
        }
        catch (ImageFormatException e)
        {
            // Both image exceptions route to the fallback; any other exception propagates to the
            // caller.
            isjpeg = true;
        }
        catch (ImageDataException e)
        {
            isjpeg = true;
        }

        // The fallback encodes the original bytes through EncodeSink and writes them back with the
        // same, already edited, dictionary.
        if (isjpeg)
        {
            EncodeSink s3 = new EncodeSink();

            imageStream.decodeTo(s3, dictionary, new MemoryStream(s3.encode(bytes, null)));

        }
    }

    /**
     * Walks every object registered under objectKey and handles each compressed stream whose
     * Filter equals filter or is an array containing it: it logs a convertible Error and, when
     * writable, re-encodes the stream through convertImage. The key stays locked for the whole
     * walk and is unlocked in finally. For example, a stream with Filter [FlateDecode X] matches
     * filter X through containsFilter.
     */
    protected void convertFilters(PdfObjectKey objectKey, String filter)
    {
        objectKey.setLocked(true);
        try {
            for (Iterator iterator = objectKey.getEntries().iterator(); iterator.hasNext();) {
                PdfObjectId id = (PdfObjectId) iterator.next();
                AnnotationSource entry;
                try {
                    // An object that fails to load is logged at INFO and skipped rather than
                    // stopping the walk.
                    entry = objectKey.getObject(id.getNumber(), id.getGeneration());
                } catch (RuntimeException ex) {
                    LOG.log(Level.INFO, "Exception occur", ex);
                    entry = null;
                }
                if (entry == null) {
                    continue;
                }

                // Objects that are not dictionaries, or that lack Filter, are passed over.
                PdfDictionary dict = entry.asDictionary();

                if (dict != null)
                    if (dict.getEntry("Filter") != null) {
                        if (Strings.equals(dict.getEntry("Filter").toString(), filter) || (TypeConverter.isInstance(dict.getEntry("Filter"), PdfArrayImpl.class) && containsFilter(TypeConverter.cast(dict.getEntry("Filter"), PdfArrayImpl.class), filter))) {
                            PdfEntry imb = TypeConverter.cast(entry.toEntry(), PdfEntry.class);
                            // Only entries that report themselves as compressed are logged or
                            // converted.
                            if (imb.isCompressed()) {
                                logProblem("Error", null, IntHelper.toText(entry.getObjectNumber()), Strings.EMPTY, Strings.format("Filter {0} converted to FlateDecode", new Object[]{filter}), true);
                                // In read-only mode the problem is still logged, which marks the
                                // document non-compliant, but the stream is left as it is.
                                if (!canModify()) {
                                    continue;
                                }
                                convertImage(TypeConverter.cast(entry.toEntry(), PdfStream.class).getBody(), dict);
                            }
                        }
                    }
            }
        } finally {
            objectKey.setLocked(false);
        }
    }

    /**
     * Stores the report, source, document, pass and level for the other methods, builds a fresh
     * ScanContext, scans the document with it and then calls initState. Always returns true; the
     * compliance outcome comes later from validate.
     */
    @Override
    public boolean check(ReportWriter log, int level, Annotation source, boolean fixable, int pass)
    {
        this.report = log;
        this.source = source;
        this.document = source.getPdfCore().getContext().getDocument();
        this.pass = pass;
        this.level = level;
        // readOnly takes the fixable argument exactly as passed.
        this.readOnly = fixable;

        // A new ScanContext is built on each call, so state from an earlier check is not reused.
        state = new ScanContext( level, pass);
        ContentUtils.scan(state, log, source, fixable);

        initState(state);

        return true;
    }

    /**
     * Override hook run at the end of check with the scanned state.
     */
    protected void initState(ScanContext state)
    {
    }

    /**
     * For each page whose resources have a ColorSpace dictionary, searches every array-valued
     * entry for the name DeviceCMYK. It replaces that name with the array built by
     * createCmykColorSpace from the bundled cmyk.icc profile.
     */
    protected void convertCmykSpaces()
    {
        for (Page page : this.source.getPages())
        {
            if (!page.getResources().getDictionary().containsKey("ColorSpace")) {
                continue;
            }

            final PdfDictionary colorspaces = page.getResources().getDictionary().getEntry("ColorSpace").asDictionary();

            Iterator keys = colorspaces.iterator();
            while (keys.hasNext())
            {
                final DictionaryEntry key = (DictionaryEntry) keys.next();

                // scan colour space arrays
                final PdfArray space = ((PdfEntry)key.getValue()).asArray();

                // Colour space entries that are not arrays, such as a plain name, are left alone.
                if (space == null)
                    continue;

                Iterator items = space.getItems().getEnumerator();
                try
                {
                    while (items.hasNext())
                    {
                        final PdfBoolean name = ((PdfEntry) items.next()).asName();
                        if (name != null && "DeviceCMYK".equals(name.getValue()))
                        {
                            // The index is taken before the name is removed, and the new array
                            // goes into that same slot.
                            final int index = space.indexOf(name);
                            space.removeItem(name);
                            // The profile is read from the classpath anew for each replacement; a
                            // missing file throws IllegalStateException.
                            String cmdir = "/com/belvovio/watermark/internal/c/a/pd/engine/io/convertstrategies/";
                            String cmfile = "cmyk.icc";
                            InputStream colorImageStream = PdfaComplianceBase.class.getResourceAsStream(cmdir + cmfile);
                            if (colorImageStream == null)
                                throw new IllegalStateException(String.format("Resource file %s not found in assembly",  cmfile));

                            Stream cmykProfileStream = Stream.fromInputStream( colorImageStream);
                            try {
                                colorImageStream.close();
                            } catch (IOException e) {
                                LOG.log(Level.INFO, "Exception occur", e);
                            }

                            // Rewound before being handed to createCmykColorSpace, which seeks to
                            // the start again.
                            cmykProfileStream.setPosition(0L);

                            try
                            {
                                space.setAt(createCmykColorSpace(document, cmykProfileStream), index);
                            }
                            finally
                            {
                                if (cmykProfileStream != null)
                                    cmykProfileStream.dispose();
                            }
                            // Only the first DeviceCMYK in an array is replaced; the loop stops
                            // because the array has just been changed under its enumerator.
                            break;
                        }
                    }
                }
                finally
                {
                    // The enumerator is disposed only if it implements Disposable.
                    if (TypeConverter.isInstance(items, Disposable.class))
                        ((Disposable) items).dispose();
                }
            }
        }
    }

    /**
     * Builds a two-element colour space array: a name decoded from a stored code, then an indirect
     * four-component ICC stream whose Alternate is DeviceCMYK. The profile bytes are encoded with
     * codec 2 and stored with filter 2.
     */
    protected static PdfArray createCmykColorSpace(com.belvovio.watermark.internal.c.a.pd.internal.docmodel.DocumentBase document, Stream cmykProfileStream)
    {
        // Seeks to the start so the whole profile is read regardless of the stream's current
        // position.
        cmykProfileStream.seek(0L, 0);

        // save icc profile as stream
        final PdfNameValue nval = new PdfNameValue(4.0);
        // The whole profile is read into one buffer sized by the stream length cast to int.
        final byte[] iccp = new byte[(int) cmykProfileStream.getLength()];
        cmykProfileStream.read(iccp, 0, iccp.length);

        // compress icc profile
        final PdfFilter filter = FilterFactory.create(2);
        final ByteEncoder codec = ByteEncoderFactory.create(2);
        final PdfCopyContext iicc = new PdfCopyContext( document);
        final StreamDataContainer pp = new StreamDataContainer(filter, iicc, new MemoryStream(codec.encode(iccp)));

        final PdfStream icc = new PdfStreamImpl(document, pp);
        icc.put("N", nval);
        icc.put("Alternate", new PdfBoolean("DeviceCMYK"));

        // Indirect object numbered from the document's object key with generation 0, like the
        // output intent stream.
        final PdfIndirectObject ii = new PdfIndirectObject(document, document.getObjectKey().getNumber(), 0, icc);
        final PdfArray cmyk = new PdfArrayImpl(document);
        cmyk.add(new PdfBoolean(ByteStringCodec.decode(128)));
        cmyk.add(ii);

        return cmyk;
    }

    /**
     * Renders each page to collect image contexts and converts every image whose ColorSpace entry,
     * or any element of a ColorSpace array, has text equal to spaceName. Contexts accepted by
     * ContentUtils.isDirectImage go through convertXObjects. The others are re-rendered in the
     * colour mode named by mode and swapped into the page resources by convertResource. For
     * example, mode DeviceCMYK selects colour mode 2, while DeviceRGB or any unlisted name selects
     * 1.
     */
    protected void convertIccColorSpaces(String spaceName, String mode)
    {
        for (int i = 1; i <= this.source.getPages().size(); i++)
        {
            final Page page = this.source.getPages().get(i);

            final ContentRenderer renderer = new ContentRenderer();
            // Applies this.fixable to the page contents before rendering.
            ContentUtils.applyFlag(page.getContents(), this.fixable);

            page.accept(renderer);

            try
            {
                for (final ImageRenderContext context : (Iterable<ImageRenderContext>) renderer.getItems())
                {
                    // Render contexts without image info are skipped.
                    if (ContentUtils.getImageInfo(context.getPageContext()) == null)
                    {
                        continue;
                    }

                    final PdfDictionary colorspace = context.getPageContext().getDictionary().getBody().getHeader().asDictionary();
                    if (colorspace.containsKey("ColorSpace"))
                    {
                        final PdfEntry colorspaceEntry = colorspace.getEntry("ColorSpace");

                        boolean match = false;
                        // A direct name match is tried first; otherwise the array elements are
                        // searched, and the first hit ends the search.
                        if (Strings.equals(colorspaceEntry.toString(), spaceName))
                            match = true;
                        else
                        {
                            final PdfArray colorspaceArr = colorspaceEntry.asArray();
                            if (colorspaceArr != null)
                            {
                                for (final Object Entry : colorspaceArr)
                                {
                                    if( Strings.equals(Entry.toString(), spaceName))
                                    {
                                        match = true;
                                        break;
                                    }
                                }
                            }
                        }

                        if (match)
                        {
                            // The context's settings serve as the placement matrix for the text
                            // images convertXObjects draws.
                            if (ContentUtils.isDirectImage(context))
                                convertXObjects(page, page.getContents(), page.getResources(), context.getSettings());

                            else
                            {
                                final MemoryStream imgstream = new MemoryStream();
                                try
                                {
                                    // The image is saved to memory and reread from position 0 so
                                    // RasterImageHolder loads it from the start.
                                    context.getPageContext().save(imgstream.toOutputStream());

                                    imgstream.setPosition(0L);

                                    final RasterImageHolder image  = new RasterImageHolder((PdfDocument) (source), imgstream, 1);
                                    try
                                    {
                                        switch (colorSpaceNames.indexOf(mode))
                                        {
                                            case 0: //DeviceRGB
                                                image.getRasterImageData().getDecodeParams().setColorMode(1);
                                                break;

                                            case 1: //DeviceCMYK
                                                image.getRasterImageData().getDecodeParams().setColorMode(2);
                                                break;
                                            default:
                                                image.getRasterImageData().getDecodeParams().setColorMode(1);
                                                break;
                                        }

                                        final MemoryStream convstream = new MemoryStream();
                                        try
                                        {
                                            image.save(convstream);
                                            convstream.setPosition(0L);

                                            // Always passes mode 1 and no dictionary cloning,
                                            // whichever colour mode was chosen above.
                                            convertResource(page, context.getPageContext(), convstream, 1, false);
                                        }
                                        finally
                                        {

                                            // The streams and the image are disposed in nested
                                            // finally blocks, in reverse order of creation.
                                            if (convstream != null)
                                                convstream.dispose();
                                        }
                                    }
                                    finally
                                    {
                                        if (image != null)
                                            image.dispose();
                                    }
                                }
                                finally
                                {
                                    if (imgstream != null)
                                        imgstream.dispose();
                                }
                            }
                        }
                    }
                }
            }
            finally
            {
                // Page memory is freed in finally, even when converting one of its images throws.
                this.source.getPages().get(i).freeMemory();
            }
        }
    }

    /**
     * Replaces the image whose object number matches obj with the contents of ms. Three places are
     * tried in order, stopping at the first hit: forms reached through the page's resource set
     * when the resources have a Pattern key, then the page's own image collection by position,
     * then images nested in form XObjects, searched recursively.
     */
    protected static void convertResource(Page page, ImageXObject obj, MemoryStream ms, int mode, boolean cloneDict)
    {
        boolean found = false;

        if (page.getResources().getDictionary().containsKey("Pattern"))
        {
            // Tried only when the page resources contain a Pattern key.
            found = replaceInXObjects(page, ms, ContentUtils.getImageInfo(obj).getNumber(), mode, cloneDict);
        }

        if (!found)
            for (int i = 1; i <= page.getResources().getFormXObjects().size(); i++)
            {
                // Positions are 1-based, and i is passed to exportImage as the index of the match.
                ImageXObject image2 = page.getResources().getFormXObjects().getImageAt(i);

                // Matching is by object number, not by resource name, so an image referenced under
                // two names matches at the first position found.
                if (ContentUtils.getImageInfo(obj).getNumber() == ContentUtils.getImageInfo(image2).getNumber())
                {
                    found = true;
                    ContentUtils.exportImage(page.getResources().getFormXObjects(), i, ms, 100,  false,1, mode, cloneDict);

                    break;
                }
            }

        if (!found && page.getResources().getXObjects().size() > 0)
        {
            // A fresh history is passed, so the recursive search starts with no forms marked as
            // visited.
            replaceMatchingImage(ms, ContentUtils.getImageInfo(obj).getNumber(), page.getResources().getXObjects(), mode, cloneDict, new GenericDictionary<Integer, Integer>());
        }
    }

    /**
     * Walks an operator list, descending into every form XObject it invokes, and replaces each
     * text-showing operator that follows a font selection with an image of the rendered text. The
     * image is converted to colour mode 1, added to resources and drawn by an added q, cm, Do, Q
     * sequence using matrix. The font and text operators are then deleted from the list.
     */
    private static void convertXObjects(Page page, OperatorCollection contents, PageResources resources, Matrix matrix)
    {
        ContentOperator.SetFont lastFont = null;
        for(final ContentOperator op : contents)
        {
            // Each operator is tried as three types; a cast that does not match gives null, so at
            // most one branch below runs.
            final ContentOperator.XObjectInvoke oi = TypeConverter.cast(op, ContentOperator.XObjectInvoke.class);
            final ContentOperator.ShowText st = TypeConverter.cast(op, ContentOperator.ShowText.class);
            final ContentOperator.SetFont sf = TypeConverter.cast(op, ContentOperator.SetFont.class);

            if (oi != null)
            {

                if (resources.getXObjects().getForm(oi.getName()) != null)
                {
                    final Appearance form = resources.getXObjects().getForm(oi.getName());

                    // A form with its own Resources key is processed with those resources;
                    // otherwise the caller's resources apply.
                    final PageResources r = form.getSource().getDictionary().containsKey("Resources") ? form.getResources() : resources;
                    // matrix passes unchanged into the recursion.
                    PdfaComplianceBase.convertXObjects(page, form.getContents(), r, matrix);
                }
            }
            else
            if (sf != null)
                lastFont = sf;
            else
            if (st != null && lastFont != null)
            {
                // A text operator seen before any font selection is skipped, since there is no
                // font to render it with.
                final FontRef fontRef = (FontRef)lastFont.getOperand();
                final FontEncoding encoding = (FontEncoding)st.getOperand();

                // The render request carries the page's core, its page object and the shared font
                // settings, and is then given the last selected font.
                final RenderRequest renderRequest = new RenderRequest(page.getDocument().getPdfCore(), page.pageObject, FontSettings.getInstance());
                renderRequest.getFontData().setFont(fontRef);

                final ImageXObject io = (ContentUtils.toImage(encoding.render(renderRequest, ContentUtils.getResourceSet(resources))));

                final MemoryStream imgstream = new MemoryStream();
                try
                {
                    io.save(imgstream.toOutputStream());
                    imgstream.setPosition(0L);

                    final RasterImageHolder image = new RasterImageHolder((PdfDocument) (page.getDocument()), imgstream, 1);
                    try
                    {
                        image.getRasterImageData().getDecodeParams().setColorMode(1);

                        final MemoryStream new_imgstream = new MemoryStream();
                        try
                        {
                            image.save(new_imgstream);
                            new_imgstream.setPosition(0L);

                            // The returned resource name is what the added Do operator invokes.
                            final String name = resources.getFormXObjects().add(new_imgstream.toInputStream());

                            // State is saved and restored around the matrix so the transformation
                            // does not carry into later operators.
                            contents.addItem(new ContentOperator.SaveState());
                            contents.addItem(new ContentOperator.ConcatMatrix(matrix));
                            contents.addItem(new ContentOperator.XObjectInvoke(name));
                            contents.addItem(new ContentOperator.RestoreState());

                            // The font operator is deleted through a selector, but lastFont still
                            // refers to it, so later text operators in the list reuse that font.
                            final ElementSelector sel = new ElementSelector(lastFont);

                            contents.select(sel);
                            contents.delete(sel.getSelected());

                            final ElementSelector sel2 = new ElementSelector(st);

                            contents.select(sel2);
                            contents.delete(sel2.getSelected());
                        }
                        finally
                        {
                            if (new_imgstream != null)
                                new_imgstream.dispose();
                        }
                    }
                    finally
                    {
                        if (image != null)
                            image.dispose();
                    }
                }
                finally
                {
                    if (imgstream != null)
                        imgstream.dispose();
                }
            }
        }
    }

    /**
     * Depth-first search through the forms in resultset and their nested forms for an image with
     * object number number; it exports ms in its place and returns true on the first hit. history
     * records visited forms by object number, so a form reached twice is searched once. For
     * example, if form A uses form B and B uses A, A is not searched a second time.
     */
    private static boolean replaceMatchingImage(MemoryStream ms, int number, FormCollection resultset, int mode, boolean cloneDict, GenericDictionary<Integer, Integer> history)
    {

        for (final Appearance fresult : (Iterable<Appearance>) resultset)
        {
            // A form is descended into only when it has nested XObjects and has not been visited,
            // and only such forms are recorded.
            boolean found = fresult.getResources().getXObjects().size() > 0 && !history.containsKey(Integer.valueOf(fresult.getSource().getObjectNumber()));

            if (found)
            {
                history.set_Item(fresult.getSource().getObjectNumber(), 1);

                // Nested forms are searched before this form's own images.
                if (replaceMatchingImage(ms, number, fresult.getResources().getXObjects(), mode, cloneDict, history))
                {
                    return true;
                }
            }

            // i counts positions in name order from 1 and is passed to exportImage as the index of
            // the match.
            int i = 1;
            for (final String key : fresult.getResources().getFormXObjects().getNames())
            {
                final ImageXObject image2 = fresult.getResources().getFormXObjects().getImageNamed(key);
                if (ContentUtils.getImageInfo(image2).getNumber() == number)
                {
                    ContentUtils.exportImage(fresult.getResources().getFormXObjects(), i, ms, 100, false, 1, mode, cloneDict);
                    return true;
                }
                i++;
            }
        }
        return false;
    }

    /**
     * Looks through each indirect entry of the page's resource set for a dictionary whose
     * Resources hold an XObject dictionary. It collects those images and exports ms over the one
     * whose object number matches. The export always passes true for dictionary cloning, whatever
     * cloneDict holds.
     */
    private static boolean replaceInXObjects(Page page, MemoryStream ms, int number, int mode, boolean cloneDict)
    {
        Iterator keys = ContentUtils.getResourceSet(page.getResources()).getDictionary().getKeys().iterator();
        try
        {
            while (keys.hasNext())
            {
                String key = (String) keys.next();
                // Entries that do not resolve to an AnnotationSource are skipped.
                final AnnotationSource shading = TypeConverter.cast(ContentUtils.getResourceSet(page.getResources()).getDictionary().resolveEntry(key), AnnotationSource.class);

                if (shading != null)
                {
                    // Check if we has form resources
                    final PdfDictionary form = TypeConverter.cast(shading.toEntry(), PdfDictionary.class);
                    if (form != null && form.containsKey("Resources"))
                    {
                        final PdfDictionary resources = TypeConverter.cast(form.resolveEntry("Resources"), PdfDictionary.class);
                        if (resources != null && resources.containsKey("XObject"))
                        {
                            final PdfDictionary imgset = TypeConverter.cast(resources.resolveEntry("XObject"), PdfDictionary.class);
                            if (imgset != null)
                            {
                                final ImageCollection resultset = ContentUtils.collectImages(page.getResources(), imgset);

                                // Positions in the collected set are 1-based.
                                int i = 1;
                                Iterator images = resultset.iterator();
                                while (images.hasNext())
                                {
                                    ImageXObject image2 = (ImageXObject) images.next();
                                    if (ContentUtils.getImageInfo(image2).getNumber() == number)
                                    {
                                        ContentUtils.exportImage(resultset, i, ms, 100, false, 1, mode, true);

                                        return true;
                                    }
                                    i++;
                                }
                            }
                        }
                    }
                }
            }
            return false;
        }
        finally
        {
            // The key iterator is disposed only if it implements Disposable, and this also runs on
            // the early true return.
            if (TypeConverter.isInstance(keys, Disposable.class))
                ((Disposable) keys).dispose();
        }
    }


}
