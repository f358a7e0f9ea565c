/*
 * Wraps a loaded PDF core in page, attachment, form-field and info collections, lays out pending
 * paragraphs, and writes the result to a stream or file. Every constructor resets the calling
 * thread's operation depth, loads or creates the core, and calls initialize, which registers this
 * object as the core's owner so that helpers holding only a PdfDocument can cast back to it.
 * Saving runs a fixed pipeline: field renaming, paragraph layout, optional content groups, a PDF/A
 * check, then prepareForSave, which drops unused fonts, embeds fonts, applies metadata and,
 * without a license, stamps text on each page. A per-thread depth counter marks internal work;
 * while it is above zero, the four-item list and entry limits are not applied, so internal steps
 * pair startOperation with endOperation in a finally block. Public accessors call throwIfDisposed,
 * and dispose breaks the links between this object, its collections and the core.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.pd.exceptions.EvaluationException;
import com.belvovio.watermark.internal.c.a.pd.internal.collections.ElementStack;
import com.belvovio.watermark.internal.c.a.pd.internal.collections.IntKeyMap;
import com.belvovio.watermark.internal.c.a.pd.internal.collections.ObjectList;
import com.belvovio.watermark.internal.c.a.pd.internal.collections.TypedCollection;
import com.belvovio.watermark.internal.c.a.pd.internal.consts.PdfConsts;
import com.belvovio.watermark.internal.c.a.pd.internal.conversion.PdfWriterState;
import com.belvovio.watermark.internal.pdf.internal.util.ObjectProperties;
import com.belvovio.watermark.internal.c.a.pd.internal.core.PdfCore;
import com.belvovio.watermark.internal.c.a.pd.internal.core.PdfCoreLoader;
import com.belvovio.watermark.internal.pdf.internal.p77.PdfPageFactory;
import com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram;
import com.belvovio.watermark.internal.c.a.pd.internal.fontprograms.FontProgramWrapper;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.CidFont;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontBuilder;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontDescriptorHolder;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontBase;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontRegistry;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.Type0Font;
import com.belvovio.watermark.internal.c.a.pd.internal.p67.TextElement;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.TextLayout;
import com.belvovio.watermark.internal.c.a.pd.internal.licensing.ErrorLogger;
import com.belvovio.watermark.internal.c.a.pd.internal.licensing.EvaluationState;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.c.a.pd.internal.marking.ContentMarker;
import com.belvovio.watermark.internal.c.a.pd.internal.marking.MarkedContentInfo;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.pdf.internal.ms.System.Base64;
import com.belvovio.watermark.internal.system.Environment;
import com.belvovio.watermark.internal.util.IntHelper;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.ListenerBase;
import com.belvovio.watermark.internal.exceptions.ObjectDisposedException;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.PdfException;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.io.FileStream;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.IO.PathHelper;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource;
import com.belvovio.watermark.internal.c.a.pd.internal.objects.PdfEncodedString;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArrayImpl;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;
import com.belvovio.watermark.internal.c.a.pd.internal.objects.PdfStubReference;
import com.belvovio.watermark.internal.c.a.pd.internal.random.RandomGenerator;
import com.belvovio.watermark.internal.c.a.pd.internal.registry.ChangeSink;
import com.belvovio.watermark.internal.fonts.resolution.FontResolver;
import com.belvovio.watermark.internal.c.a.pd.internal.streaming.StreamSink;
import com.belvovio.watermark.internal.c.a.pd.internal.streaming.StreamWriter;
import com.belvovio.watermark.internal.c.a.pd.internal.structure.PdfStructure;
import com.belvovio.watermark.internal.c.a.pd.internal.structure.RandomSource;
import com.belvovio.watermark.internal.c.a.pd.internal.structure.SeedSource;
import com.belvovio.watermark.internal.system.ChangeEvent;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.text.TextUtils;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class PdfDocument2 implements Annotation
{
        private static final Logger LOGGER = Logger.getLogger(PdfDocument2.class.getName());

    /**
     * Turning off parent handlers means records sent to this logger reach only handlers attached
     * to it directly, not the root console handler.
     */
    static
    {
        LOGGER.setUseParentHandlers(false);
    }

    /**
     * Static because it reads only global state: the license state, or a metering check that
     * returns 1. Nothing about a particular document affects the result.
     */
    static boolean isLicensed()
    {
        return License2.getState() == LicenseState.Licensed || Metering.canMeter() == 1;
    }
    
    /**
     * Extends isLicensed with a per-document case: an evaluation context whose operation type is 2
     * also allows editing. With no context set, the result is the same as isLicensed.
     */
    boolean isEditingAllowed()
    {
        if (evaluationContext != null)
        {
            int evaluationOperationType = (Integer)getEvaluationContext().operationType;
            return License2.getState() == LicenseState.Licensed || Metering.canMeter() == 1 || evaluationOperationType == 2;
        }
        else
        {
            return License2.getState() == LicenseState.Licensed || Metering.canMeter() == 1;
        }
    }

    EvaluationState getEvaluationContext()
    {
        return evaluationContext;
    }
    
    /**
     * A thread that never called startOperation holds null here, so the first comparison throws
     * NullPointerException on unboxing. The catch logs it at INFO, stores 0 and returns false. A
     * negative depth is also treated as 0, so only a positive count means an internal operation is
     * running.
     */
    static boolean isOperationActive()
    {
        try
        {
            if (operationDepth.get() < 0)
            {
                operationDepth.set(0);
            }
            return operationDepth.get() > 0;
        }
        catch (Exception ex)
        {
           LOGGER.log(Level.INFO,"Exception occur",ex);
           operationDepth.set(0);
           return operationDepth.get() > 0;
        }
    }

    void onWarning(Object e)
    {
    }

    /**
     * Builds the context text from the document's description, ". ", then "." and the platform
     * newline. It passes that to ErrorLogger together with the current editing permission.
     */
    void logError(Object e)
    {
        String ctx = Strings.concat(ObjectProperties.describe(this),". ",Strings.concat(new String[] {".",Environment.getNewLine()}));
        ErrorLogger.log(e, isEditingAllowed(), ctx);
    }

    /**
     * Gates processParagraphs, which returns at once while this is false. initialize sets it to
     * false.
     */
    boolean isProcessingEnabled()
    {
        return processingEnabled;
    }

    void setProcessingEnabled(boolean value)
    {
        processingEnabled = value;
    }

    /**
     * Marks the document as holding paragraphs to lay out (or not): the same as
     * setProcessingEnabled.
     */
    void markDirty(boolean value)
    {
        setProcessingEnabled(value);
    }

    boolean isCompressed()
    {
        return compressed;
    }

    /**
     * getPdfaFormat switches on the index of the conformance letter in this table, so the order is
     * part of the mapping: "A" is 0, "B" is 1 and "U" is 2. Reordering these entries changes which
     * format number a document reports.
     */
    private static final NameTable pdfaFormatNames = new NameTable("A", "B", "U", "HtmlWebkitRenderer", "PageInfo",
                                                                      "Page"
    ); 

    /**
     * The collection wrappers below are each created in initialize with this document as owner.
     * dispose sets them back to null.
     */
    private PageCollection pages;

    private EmbeddedFileCollection embeddedFiles;

    private LinkedItemCollection navigation;

    /**
     * dispose clears this object's acroForm link before dropping the reference.
     */
    private DocumentActions caches;

    private AcroFormFieldCollection annotations;

    /**
     * This is what getOutlines returns. prepareForSave writes its info value.
     */
    private DocumentInfoMap catalog;

    private String defaultText = Strings.EMPTY;

    /**
     * Built on first use by getMetadata over the core's root catalog. prepareForSave copies its
     * table into the core's info when pageInfoChanged is false.
     */
    private DictionaryWrapper metadata = null;

    private PdfObjectCopier acroForm = null;

    /**
     * Per-page resources keyed by the page object's object number. removePageCache stores null
     * under the key instead of removing it, so a later getCachedResources for that page also
     * returns null.
     */
    private GenericDictionary<Integer, PageResources> pageCache = new GenericDictionary<Integer, PageResources>();

    /**
     * When true, save and dispose close the loader's source stream. The stream constructors set it
     * to false; the no-argument constructor keeps the default of true.
     */
    private boolean ownsStream = true;

    /**
     * prepareForSave runs the unused-font cleanup only when this equals exactly 1.
     */
    private int nestingDepth;

    private FieldStart fontContext = null;

    /**
     * Created on first request. processParagraphs reads the field directly, so document-level
     * settings reach the pages only after this getter has been called once.
     */
    @Override
    public ParagraphSettings getParagraphSettings() {
        if (paragraphSettings == null) {
            paragraphSettings = new ParagraphSettings();
        }
        return paragraphSettings;
    }

    private ParagraphSettings paragraphSettings;

    int getNestingDepth()
    {
        return nestingDepth;
    }

    void setNestingDepth(int value)
    {
        nestingDepth = value;
    }

    /**
     * Finds the owning PdfDocument2 through the core document's owner, which initialize sets. The
     * cast fails for a PdfDocument whose owner is some other type.
     */
    static boolean checkTrialLimit(PdfDocument doc, int entryAmount)
    {
        return checkTrialLimit((PdfDocument2)doc.getDocument().getOwner() ,entryAmount);
    }

    /**
     * All four conditions must hold. No internal operation may be active on this thread, there
     * must be no license or metering, editing must not be allowed, and the amount must be above 4.
     * For example, 5 entries in an unlicensed document outside any operation gives true, while 4
     * entries gives false.
     */
    static boolean checkTrialLimit(PdfDocument2 doc, int entryAmount)
    {
        return !isOperationActive() && !isLicensed() && !doc.isEditingAllowed() && entryAmount > 4;
    }

    /**
     * Turns a true check into an EvaluationException carrying the shared message. The two
     * overloads differ only in how the document is resolved.
     */
    static void enforceTrialLimit(PdfDocument doc, int entryAmount)
    {
        if (checkTrialLimit(doc, entryAmount))
        {
            throw new EvaluationException(ObjectProperties.getExceptionMessage());
        }
    }

    static void enforceTrialLimit(PdfDocument2 doc, int entryAmount)
    {
        if (checkTrialLimit(doc, entryAmount))
        {
            throw new EvaluationException(ObjectProperties.getExceptionMessage());
        }
    }

    /**
     * Counts the values that do not convert to a PdfEntry, including null values, then checks that
     * count plus one. For example, three non-entry values check 4 and pass, while four check 5 and
     * throw when the other trial conditions hold.
     */
    static void checkEntryLimit(PdfDocument2 document, GenericDictionary<String, Object> values)
    {
        int counter = 0;
        Iterator iterator = values.getKeys().iterator();
        while (iterator.hasNext())
        {
            PdfEntry entry = TypeConverter.as(values.get((String)iterator.next()), PdfEntry.class);
            if (entry == null)
            {
                counter++;
            }
        }
        enforceTrialLimit(document, counter + 1);
    }
    
    static void checkEntryLimit(PdfDocument document, GenericDictionary<String, Object> values)
    {
        PdfDocument2 document2 = (PdfDocument2)document.getDocument().getOwner();
        checkEntryLimit(document2 , values);
    }

    /**
     * Cuts the list in place from the end until at most 4 items remain. For example, a list of 7
     * loses the items at indices 6, 5 and 4. Unlike the overloads below, this one does not test
     * for a fixed-size list.
     */
    static void enforceListLimit(PdfDocument document, java.util.List list)
    {
        PdfDocument2 document2 = (PdfDocument2)document.getDocument().getOwner();
        if (!isLicensed() && !document2.isEditingAllowed() && !isOperationActive())
        {
            while (list.size() > 4)
            {
                list.remove(list.size() - 1);
            }
        }
    }

    /**
     * A fixed-size list is left as it is; any other list is cut from the end down to 4 items,
     * under the same license, permission and operation conditions.
     */
    static void enforceListLimit(PdfDocument document, ObjectList list)
    {
        PdfDocument2 document2 = (PdfDocument2)document.getDocument().getOwner();
        
        if (!isLicensed() && !document2.isEditingAllowed() && !isOperationActive() && !list.isFixedSize())
        {
            while (list.size() > 4)
            {
                list.removeAt(list.size() - 1);
            }
        }
    }

    static void enforceListLimit(PdfDocument document, SystemArray list)
    {
        PdfDocument2 document2 = (PdfDocument2)document.getDocument().getOwner();
        if (!isLicensed() && !document2.isEditingAllowed() && !isOperationActive() && !list.isFixedSize())
        {
            while (list.size() > 4)
            {
                list.removeAt(list.size() - 1);
            }
        }
    }

    
    /**
     * Same truncation as the overloads above that take a PdfDocument, for callers that already
     * hold the PdfDocument2.
     */
    static void enforceListLimit(PdfDocument2 document, ObjectList list)
    {
        if (!isLicensed() && !document.isEditingAllowed() && !isOperationActive() && !list.isFixedSize())
        {
            while (list.size() > 4)
            {
                list.removeAt(list.size() - 1);
            }
        }
    }
    
    static void enforceListLimit(PdfDocument2 document, SystemArray list)
    {
        if (!isLicensed() && !document.isEditingAllowed() && !isOperationActive() && !list.isFixedSize())
        {
            while (list.size() > 4)
            {
                list.removeAt(list.size() - 1);
            }
        }
    }
    
    /**
     * The depth is per thread, so nested operations on one thread never lift the limits for
     * another. The value starts as null on each thread until a constructor or startOperation
     * stores a number.
     */
    private static final ThreadLocal<Integer> operationDepth = new ThreadLocal<java.lang.Integer>();

    /**
     * Treats null or negative as 0 before adding one, so the first call on a fresh thread yields
     * 1. Every call needs a matching endOperation in a finally block, or the limits stay lifted on
     * this thread.
     */
    public static void startOperation()
    {
        if (operationDepth.get() == null || operationDepth.get() < 0)
        {
            operationDepth.set(0);
        }
        operationDepth.set(operationDepth.get() + 1);
    }

    /**
     * Decrements but never below zero, so an extra, unmatched call leaves the depth at 0 instead
     * of making it negative.
     */
    public static void endOperation()
    {
        if (operationDepth.get() < 0)
        {
            operationDepth.set(0);
        }
        if (operationDepth.get() > 0)
        {
            operationDepth.set(operationDepth.get() - 1);
        }
    }

    /**
     * Checks for the key first so that removing an absent key is never attempted.
     */
    private void removeMetadataKey(String key)
    {
        if (getMetadata().contains(key))
        {
            getMetadata().removeItem(key);
        }
    }
    
    /**
     * The presence of the PDF/A part key alone marks the document as PDF/A; the conformance key is
     * not checked.
     */
    public boolean isPdfaCompliant()
    {
        return getMetadata().get_Item(PdfConsts.PDFA_PART) != null;
    }

    /**
     * Callers must check isPdfaCompliant first, because the part value is read with toString and
     * is not null-checked. The result is 0 or 1 for part 1 with "A" or "B"; 2, 4 or 5 for part 2
     * with "A", "B" or "U"; and 3, 6 or 7 for part 3 with the same letters. Any other part, a
     * missing conformance value, or a conformance index with no case falls through to 1. For
     * example, part 2 with conformance "U" gives index 2 and returns 5.
     */
    public int getPdfaFormat()
    {
        int pdfaFormat = 1;
        int part = Base64.parseInt(getMetadata().get_Item(PdfConsts.PDFA_PART).toString());
        Object valconf = getMetadata().get_Item("pdfaid:conformance");
        String conformance = Strings.EMPTY;
        if (valconf != null)
        {
            conformance = valconf.toString();
        }

        if (part == 1)
        {
            switch (pdfaFormatNames.indexOf(conformance))
            {
                case 0:
                    return 0;
                case 1:
                    return 1;
            }
        }
        else if (part == 2)
        {
            switch (pdfaFormatNames.indexOf(conformance))
            {
                case 0:
                    return 2;
                case 1:
                    return 4;
                case 2:
                    return 5;
            }
        }
        else if (part == 3)
        {
            switch (pdfaFormatNames.indexOf(conformance))
            {
                case 0:
                    return 3;
                case 1:
                    return 6;
                case 2:
                    return 7;
            }
        }

        return pdfaFormat;
    }

    /**
     * When true, prepareForSave embeds any font that is still referenced but not embedded.
     * initialize sets it to false.
     */
    private boolean embedStandardFonts;

    public boolean getEmbedStandardFonts()
    {
        return embedStandardFonts;
    }

    public void setEmbedStandardFonts(boolean value)
    {
        embedStandardFonts = value;
    }

    FontChangeNotifier fontNotifier;

    public FontChangeListener fontListener;

    /**
     * Receives the previous font definition as a string when a font change is raised.
     */
    public static abstract class FontChangeListener extends ListenerBase
    {
        public abstract void invoke(String oldFontDef);
    }

    /**
     * The event's instance initializer stores in this notifier a fan-out listener that calls each
     * handler registered on the event. The constructor adds the caller's listener as the first
     * handler, and raise goes through the fan-out, so every handler receives the same value.
     */
    static class FontChangeNotifier
    {
        final ChangeEvent<FontChangeListener> changeEvent = new ChangeEvent<FontChangeListener>()
        {
            {
                FontChangeNotifier.this.listener = new FontChangeListener()
                {
                    @Override
                    public void invoke(String oldFontDef)
                    {
                        for (FontChangeListener item : handlers)
                        {
                            item.invoke(oldFontDef);
                        }
                    }
                };
            }
        };

        FontChangeNotifier(FontChangeListener listener)
        {
            changeEvent.add(listener);
        }

        /**
         * This field has no initializer, so the value the event's initializer has already stored
         * survives construction. Adding an initializer here would overwrite it with the later
         * assignment.
         */
        private FontChangeListener listener;

        void raise(String defunctValue)
        {
            listener.invoke(defunctValue);
        }
    }

    public static abstract class ElementListener extends ListenerBase
    {
        public abstract void elementChanged(PdfFont obj, PdfFont changes);
    }

    /**
     * Every constructor shown assigns elementListener a fan-out over elementListeners, so after
     * construction this returns true even when no listener has been registered.
     */
    boolean hasElementListener()
    {
        return elementListener != null;
    }

    private ElementListener elementListener;

    /**
     * Register listeners here. notifyElement calls the fan-out stored in elementListener, which
     * calls each listener in the list's iteration order.
     */
    public final ListenerList<ElementListener> elementListeners;

    /**
     * Created in initialize around a ListenerAdapter, so element-change callbacks from the
     * callback context end up in notifyElement.
     */
    private CallbackContext callbackContext;

    CallbackContext getCallbackContext()
    {
        return callbackContext;
    }

    void notifyElement(PdfFont obj, PdfFont changes)
    {
        if (elementListener != null)
        {
            elementListener.elementChanged(obj, changes);
        }
    }

    private CallbackContext createCallbackContext()
    {
        return new CallbackContextImpl(new ListenerAdapter(this));
    }

    /**
     * Bridges ElementCallback to this document. The held Annotation is cast back to PdfDocument2
     * on each call, so it must be the document passed in by createCallbackContext.
     */
    private static class ListenerAdapter implements ElementCallback
    {
        public ListenerAdapter(Annotation context)
        {
            this.document = context;
        }

        private final Annotation document;

        @Override
        public void onElementChanged(PdfFont stateValue, PdfFont element)
        {
            ((PdfDocument2)document).notifyElement(stateValue, element);
        }

        @Override
        public boolean hasListeners()
        {
            return ((PdfDocument2)document).hasElementListener();
        }
    }

    /**
     * Read by isEditingAllowed, where an operation type of 2 allows editing. It starts as null.
     */
    private EvaluationState evaluationContext = null;

    /**
     * Seeds one RandomGenerator once, at construction, from the seed source built by
     * PdfPageFactory; each nextByte call continues that generator's sequence. initialize gives
     * each document its own instance, exposed through getRandomSource.
     */
    private static class EntropySource implements RandomSource
    {
        private final SeedSource seedSource = PdfPageFactory.createSeedSource();

        private final RandomGenerator generator = new RandomGenerator();

        public EntropySource()
        {
            generator.setSeed(seedSource.getSeed());
        }

        @Override
        public byte nextByte()
        {
            return generator.nextByte();
        }
    }

    /**
     * While false, prepareForSave copies the metadata table into the core's info entry on each
     * save.
     */
    private boolean pageInfoChanged = false;

    /**
     * addOptionalContentGroups does nothing unless this is true.
     */
    private boolean compressed;

    private FieldCollection pageTree;

    RandomSource getRandomSource()
    {
        return randomSource;
    }

    private EntropySource randomSource;

    private boolean processingEnabled;
    
    /**
     * Removes the two PDF/A identification keys, part and conformance, so isPdfaCompliant reports
     * false afterwards. save calls this when the PDF/A conversion fails or has not been done.
     */
    public void removePdfaCompliance()
    {
        if (getMetadata() == null)
        {
            return;
        }
        removeMetadataKey(Strings.concat(new String[] { "pdfaid", ":", "part" }));
        removeMetadataKey(Strings.concat(new String[] { "pdfaid", ":", "conformance" }));
    }

    private static void embedFonts(PageCollection pages)
    {
        for (Page page : pages)
        {
            embedFontsOfPage(page);
        }
    }

    /**
     * Returns early when the page, its resources or its font cache is missing, or when no cached
     * font has a descriptor that is both unembedded and present. Only then is the content parsed
     * into text segments, which avoids parsing pages that need no change. Each text element whose
     * font needs embedding gets the font's existing embedded version or, failing that, a new font
     * created from the resolved system font.
     */
    private static void embedFontsOfPage(Page page)
    {
        if (page == null || page.getResources() == null || page.getResources().getFontCache() == null)
        {
            return;
        }

        // check if unembedded fonts exist
        boolean fontNotEmbedded = false;
        for (PdfFont stateValue : page.getResources().getFontCache())
        {
            if (stateValue.getDescriptor() != null && stateValue.getDescriptor().isUnembedded() && stateValue.getDescriptor().hasFontDescriptor())
            {
                fontNotEmbedded = true;
                break;
            }
        }
        if (!fontNotEmbedded)
        {
            return;
        }

        OperatorCollection operators = page.getContents();
        TextLayout contentStream = new TextLayout(page, page.getResources(), operators);
        if (operators != null && operators.isEmpty() == false)
        {
            TextLayout.TextSegment[] segments = contentStream.findSegments(Strings.EMPTY, false);
            try
            {
                // Suspending the text state stops updates while elements are rewritten one by one.
                // The finally block resumes it even if applying a font throws, so the layout is
                // never left suspended.
                contentStream.getState().suspend();
                TextLayout.TextSegment[] segmentArray = segments;
                int count = segmentArray.length;

                for (int index = 0; index < count; ++index)
                {
                    TextLayout.TextSegment segment = segmentArray[index];
                    for (TextElement element : segment.elements)
                    {
                        FontBase fontInfo = element.getTextState().getFont();
                        if (fontInfo.isUnembedded() && fontInfo.hasFontDescriptor())
                        {
                            element.applyFont(fontInfo.getEmbeddedFont() != null ? fontInfo.getEmbeddedFont() : PdfPageFactory.createFont(fontInfo.getOwnerDocument(), TextUtils.convert(FontResolver.resolve(fontInfo))), true, true, element.getTextRun().getText(), 1, fontInfo, null);

                            element.getTextState().getFont();
                        }
                    }
                }
            }
            finally
            {
                contentStream.getState().resume();
            }
        }
    }

    /**
     * Must run after pdfCore is assigned, as load and the no-argument constructor both ensure.
     * Setting the owner on the core document is what lets checkTrialLimit, checkEntryLimit and
     * enforceListLimit cast getOwner back to this class.
     */
    private void initialize()
    {
        TypeConverter.as(pdfCore.getRoot().getDocument(), ChangeSink.class).setOwner(this);
        pages = new PageCollection(this);
        embeddedFiles = new EmbeddedFileCollection(this);
        navigation = new LinkedItemCollection(this);
        caches = new DocumentActions(this);
        annotations = new AcroFormFieldCollection(this);
        catalog = new DocumentInfoMap(this);
        pageTree = new FieldCollection(this);
        processingEnabled = false;
        StructureElement.setSharedFlag(false);
        setEmbedStandardFonts(false);
        callbackContext = createCallbackContext();
        randomSource = new EntropySource();
    }

    PdfCore pdfCore;

    /**
     * Saves the caller's position, rewinds to 0 for the loader, and then restores the position.
     * For example, a stream handed in at position 100 is read from 0 and left at 100 again. A
     * stream that cannot seek is read from wherever it stands.
     */
    private void load(Stream source, String password)
    {
        long position = 0;
        if (source.canSeek())
        {
            position = source.getPosition();
            source.seek(0, 0);
        }

        if (password != null)
        {
            pdfCore = new PdfCoreLoader(source, password);
        }
        else
        {
            pdfCore = new PdfCoreLoader(source);
        }

        if (source.canSeek())
        {
            source.seek(position, 0);
        }

        initialize();
    }

    /**
     * Copies the metadata table into the root's info only when the table has at least one entry.
     * The second argument is true only for an unencrypted core.
     */
    static void applyPageSettings(PdfCoreLoader pdfDocument, DictionaryWrapper catalog)
    {
        if (catalog != null && catalog.getTable().size() > 0)
        {
            pdfDocument.getRoot().applyInfo(catalog.getTable(), !pdfDocument.isEncrypted());
        }
    }

    /**
     * The order matters. Unused fonts are removed first, only at nesting depth 1, so that the
     * stamp font added below is not considered for removal in the same save. Embedding comes next,
     * then the evaluation stamp when there is no license, editing permission or active operation,
     * then the metadata. Last, a fixed text built from three literals is set as the info value of
     * the map getOutlines returns.
     */
    public static void prepareForSave(PageCollection pages)
    {
        if (pages.document.getNestingDepth() == 1)
        {
            collectFontRefs(pages);
        }

        if (pages.document.getEmbedStandardFonts())
        {
            embedFonts(pages);
        }

        // Reads the depth directly rather than through isOperationActive, so any depth of 0 or
        // less counts as no internal operation.
        if (!isLicensed() && !pages.document.isEditingAllowed() && operationDepth.get() <= 0)
        {
            addWatermarkText(pages);
        }

        if (!pages.document.pageInfoChanged)
        {
            applyPageSettings(TypeConverter.as(pages.document.getPdfCore(), PdfCoreLoader.class), pages.document.metadata);
        }

        pages.document.getOutlines().setInfoValue(Strings.concat(new String[] { "Aspose.Pdf", " for Java ", "17.6" }));
    }

    /**
     * Runs as an internal operation so that its own resource and content edits are not cut back by
     * the list or entry limits. The operator template is shared by all pages: slot 3 takes a
     * per-rotation text matrix, slot 4 the size-8 font selection, and slot 7 an operator built
     * from the font object. The fixed save, identity-matrix, begin-text, color, end-text and
     * restore operators fill the other slots.
     */
    private static void addWatermarkText(PageCollection pages)
    {
        startOperation();
        try
        {
            ContentOperator[] additionalStyle = new ContentOperator[] { new ContentOperator.SaveState(), new ContentOperator.ConcatMatrix(1.0, 0.0, 0.0, 1.0, 0.0, 0.0), new ContentOperator.BeginText(), null, null, new ContentOperator.StrokeColorOperator(1.0, 0.0, 0.4), new ContentOperator.SetColor(1.0, 0.0, 0.4), null, new ContentOperator.EndText(), new ContentOperator.RestoreState() };

            String name = null;
            // Tries three font families in a fixed order and stops at the first one the registry
            // returns. If none is found, the stamp cannot be drawn and an ArgumentException is
            // thrown.
            FontProgram program = PdfPageFactory.toFontProgram(FontRegistry.getInstance().getFont("Arial"));
            if (program == null)
            {
                program = PdfPageFactory.toFontProgram(FontRegistry.getInstance().getFont("BPGArial"));
            }
            if (program == null)
            {
                program = PdfPageFactory.toFontProgram(FontRegistry.getInstance().getFont("LiberationSans"));
            }
            if (program == null)
            {
                throw new ArgumentException("Arial or LiberationSans font was not found." + " Please check if your font path is present in Document.getLocalFontPath() if not - add it with Document.addLocalFontPath(string)");
            }

            FontProgramWrapper programWrapper = FontProgramWrapper.wrap(program);
            PdfEncodedString fontObject = null;
            for (Page page : pages)
            {
                if (page == null)
                {
                    continue;
                }
                TypeConverter.as(page.pageObject.getContentStream(), ContentMarker.class).mark(new MarkedContentInfo(page.getResources().getDictionary()));
                // Places the text origin near a page corner with a matrix turned to match the page
                // rotation. For example, an unrotated 612 by 792 media box puts the origin at (10,
                // 777). Rotation 2 on the same box uses a 180-degree matrix at (602, 15).
                switch (page.getRotate())
                {
                    case 1:
                        additionalStyle[3] = new ContentOperator.SetMatrix(0.0, 1.0, -1.0, 0.0, 15.0, 10.0);
                        break;
                    case 2:
                        additionalStyle[3] = new ContentOperator.SetMatrix(-1.0, 0.0, 0.0, -1.0, page.getMediaBox().getWidth() - 10.0, 15.0);
                        break;
                    case 3:
                        additionalStyle[3] = new ContentOperator.SetMatrix(0.0, -1.0, 1.0, 0.0, page.getMediaBox().getWidth() - 15.0, page.getMediaBox().getHeight() - 10.0);
                        break;
                    default:
                        additionalStyle[3] = new ContentOperator.SetMatrix(1.0, 0.0, 0.0, 1.0, 10.0, page.getMediaBox().getHeight() - 15.0);
                        break;
                }

                // The resource name travels through a one-element array so that addFont can read
                // the previous page's name and store the one it used. The first page starts with
                // null.
                String res[] = new String[] { name };
                Type0Font font = FontBuilder.create(page.pageObject).addFont(page.pageObject.getContentStream().getFontSource(), programWrapper, true, res);
                name = res[0];

                // The font object is created once, from the first page's font, and the same object
                // is reused in slot 7 on every later page.
                if (fontObject == null)
                {
                    PdfEncodedString[] objects = new PdfEncodedString[] { fontObject };
                    font.createFontObject(ObjectProperties.describe(page.document), objects);
                    fontObject = objects[0];
                }
                ContentOperator.FontSetOperator fontSetOperator = new ContentOperator.FontSetOperator();
                fontSetOperator.setFont(fontObject);
                additionalStyle[7] = fontSetOperator;

                // A page with no font dictionary gets a new stub dictionary under "Font" first,
                // because the next line adds the stamp font to that dictionary.
                if (page.pageObject.getContentStream().getFontSource().getFontCache() == null)
                {
                    // create the font dictionary
                    PdfStubReference cacheRef = new PdfStubReference(page.pageObject);
                    page.pageObject.getContentStream().getFontSource().set("Font", cacheRef);
                }
                page.pageObject.getContentStream().getFontSource().getFontCache().add(name, font);

                additionalStyle[4] = new ContentOperator.SetFontOperator(name, 8.0);

                    final PageWriter writer = new PageWriter(page);

                    // The save/restore pair put around the existing content isolates the stamp
                    // from any graphics state the page content leaves set. updateData then writes
                    // the edited operators back to the page.
                    writer.insertFirst(new ContentOperator.SaveState());

                    writer.insertLast(new ContentOperator.RestoreState());
                    writer.insertOperators(additionalStyle);
                    writer.updateData();

            }

        }
        finally
        {
            endOperation();
        }

	}

    @Override
    public PdfCore getPdfCore()
    {
        return pdfCore;
    }

    /**
     * True only while save runs the PDF/A conversion check.
     */
    boolean isRendering()
    {
        return pdfaInProgress;
    }

    /**
     * This and the accessors below throw ObjectDisposedException after dispose instead of
     * returning null collections.
     */
    @Override
    public PageCollection getPages()
    {
        throwIfDisposed();
        return pages;
    }

    @Override
    public AcroFormFieldCollection getAnnotations()
    {
        throwIfDisposed();
        return annotations;
    }

    @Override
    public EmbeddedFileCollection getEmbeddedFiles()
    {
        throwIfDisposed();
        return embeddedFiles;
    }

    @Override
    public DocumentInfoMap getOutlines()
    {
        throwIfDisposed();
        return catalog;
    }

    /**
     * Builds the wrapper over the root catalog on first use and keeps it, so later calls share one
     * instance and any edits made to it.
     */
    public DictionaryWrapper getMetadata()
    {
        throwIfDisposed();
        if (metadata == null)
        {
            metadata = new DictionaryWrapper(pdfCore.getRoot().getCatalog());
        }
        return metadata;
    }

    private boolean disposed;

    private String fileName;

    /**
     * Set by checkPdfaFormat to the converter's result. save drops PDF/A compliance while this is
     * false.
     */
    private boolean pdfaConverted;

    private java.util.List<Annotation2> fontRefs;

    /** The images drawn into the document while it is open, disposed with it. */
    private final java.util.List<Image2> drawnImages = new ArrayList<Image2>();

    /** Keeps an image drawn into the document until the document is disposed. */
    void addImage(Image2 image)
    {
        if (image != null)
        {
            drawnImages.add(image);
        }
    }

    /**
     * Applies an element at a level of the document's structure (the last of its level or not,
     * for the kind of text absorbing given); whether it was applied. The document itself applies
     * no kind of element.
     */
    boolean applyElement(com.belvovio.watermark.internal.pdf.internal.elements.PdfElement pdfElement, int level, boolean isLastElement, int textFragmentAbsorbingType)
    {
        return false;
    }

    /** The image being converted for the document: kept, as addImage keeps one, until the document is disposed. */
    void setCurrentImage(Image2 image)
    {
        addImage(image);
    }

    /**
     * Resetting the calling thread's depth to 0 discards any nesting already counted on this
     * thread. The document does not own the given stream, so neither save nor dispose closes it.
     */
    public PdfDocument2(Stream stream)
    {
        operationDepth.set(0);
        fontListener = null;
        fontNotifier = null;
        // The list's instance initializer stores in elementListener a fan-out that forwards each
        // change to every listener in the list. That is how notifyElement reaches registered
        // listeners.
        elementListeners = new ListenerList<ElementListener>()
        {
            {
                PdfDocument2.this.elementListener = new ElementListener()
                {
                    @Override
                    public void elementChanged(PdfFont obj, PdfFont changes)
                    {
                        for (Iterator<ElementListener> iterator = listeners.iterator(); iterator.hasNext();)
                        {
                            ElementListener item = iterator.next();
                            item.elementChanged(obj, changes);
                        }
                    }
                };
            }
        };
        disposed = false;
        pdfaConverted = false;
        fontRefs = new ArrayList<Annotation2>();
        absentFontSubstitute = false;
        this.ownsStream = false;
        load(stream, null);
    }

    /**
     * Adapts a java.io stream to the internal Stream type and loads it with no password.
     */
    public PdfDocument2(InputStream stream)
    {
        this(Stream.fromInputStream(stream));
    }

    /**
     * For each page that has layers, builds one OCG dictionary per layer, registers it as an
     * indirect object, and lists it in both the OCGs and Order arrays. It also maps it in the
     * page's Properties under the layer id. Each layer's contents are appended to the page between
     * a marked-content begin tagged OC with that id and a matching end, so viewers can toggle it.
     * Pages are numbered from 1, and the arrays and dictionaries are rebuilt for each page.
     */
    void addOptionalContentGroups()
    {
        if (!isCompressed())
        {
            return;
        }
        PdfStructure root = pdfCore.getRoot();
        for (int i = 1; i <= getPages().size(); i++)
        {
            Page pg = getPages().getPage(i);
            PdfArray ocgarrayRef = new PdfArrayImpl(root);
            PdfDictionary OCPropertiesRef = new PdfStubReference(root);
            PdfDictionary defaultRef = new PdfStubReference(root);
            PdfArray orderArrayRef = new PdfArrayImpl(root);
            PdfDictionary PropertiesRef = new PdfStubReference(root);
            
            if (pg.getLayers() != null)
            {
                for (int j = 0; j <= pg.getLayers().size() - 1; j++)
                {
                    OptionalContentLayer layer = TypeConverter.as(pg.getLayers().get(j), OptionalContentLayer.class);
                    PdfDictionary ocgref = new PdfStubReference(root);
                    PdfEntry layerOCGRef = PdfPageFactory.createObject(root, root.getDocument().getTrailer(), 0, ocgref);
                    root.getDocument().register(layerOCGRef);
                    ocgref.add("Type", new PdfBoolean("OCG"));
                    ocgref.add("Name", new PdfReference(root, layer.getName()));
                    ocgarrayRef.add(layerOCGRef);
                    orderArrayRef.add(layerOCGRef);
                    PropertiesRef.add(layer.getId(), layerOCGRef);
                    pg.getContents().append(new ContentOperator.BeginMarkedContent("OC", new PdfBoolean(layer.getId())));
                    pg.getContents().add(layer.getContents());
                    pg.getContents().append(new ContentOperator.EndMarkedContent());
                }
                pg.getResources().getDictionary().add("Properties", PropertiesRef);
                OCPropertiesRef.add("OCGs", ocgarrayRef);
                defaultRef.add("Order", orderArrayRef);
                OCPropertiesRef.add("D", defaultRef);
                root.getDictionary().add("OCProperties", OCPropertiesRef);
            }
        }
    }

    /**
     * Lays out pages that carry their own layout. The title, if any, is inserted as element 0, and
     * the elements are copied before layout so they can be restored afterwards. When layout adds
     * pages, the starting page takes the last new page's paragraph settings, a page count covering
     * the span, and the copied elements. Pages are then deleted from lastPos + 1 down to pos + 1,
     * highest first so lower numbers stay valid, and the starting page is laid out again.
     */
    private void mergeDuplicatePages(List<Page> pagesToProcess)
    {
        for (Page pg : pagesToProcess)
        {
            pg.setPageTree(getPages());
            if (pg.getLayout().getTitle() != null)
            {
                pg.getLayout().getTitle().setHorizontalAlignment(2);
                pg.getElements().insert(0, pg.getLayout().getTitle());
            }
            int oldCount = getPages().size();
            Paragraphs elementClones = new Paragraphs();
            for (int k = 0; k < pg.getElements().getCount(); k++)
            {
                elementClones.add(pg.getElements().getElement(k));
            }
            pg.layoutAll();
            // Worked example: a page numbered 3 in a 4-page document whose layout grows the
            // document to 6 pages. Then lastPos is 3 + 6 - 4 = 5, the page count is set to 3, and
            // the deletion loop visits 6, 5 and 4.
            if (getPages().size() - oldCount > 0)
            {
                int pos = pg.getNumber();
                BulletInfo listInfo = pg.getLayout();
                int lastPos = pos + getPages().size() - oldCount;
                ParagraphSettings pageInfoLast = pages.getPage(lastPos).getParagraphSettings();
                listInfo.setPageCount(lastPos - pos + 1);
                Page startPage = getPages().getPageByNumber(pos);
                startPage.setParagraphSettings(pageInfoLast);
                startPage.resetMediaBox();
                startPage.setLayout(listInfo);
                startPage.getLayout().setStartNumber(pos);
                startPage.setElements(elementClones);
                // Starts at the second element and re-points form fields whose page has the
                // starting page's number to the starting page object.
                for (int i = 1; i < startPage.getElements().getCount(); i++)
                {
                    if (TypeConverter.isInstance(startPage.getElements().getElement(i), FormField.class))
                    {
                        FormField fieldElement = TypeConverter.as(startPage.getElements().getElement(i), FormField.class);
                        if (fieldElement.getPage().getNumber() == startPage.getNumber())
                        {
                            fieldElement.setPage(startPage);
                        }
                    }
                }
                for (int i = lastPos + 1; i >= pos + 1; i--)
                {
                    pages.delete(i);
                }
                startPage.layoutAll();
            }
            pg.setPageTree(getPages());
            pg.processLayout();
        }
    }

    /**
     * Returns early when no link annotations are pending. Otherwise it clears the shared
     * annotation cache and gives each pending link on page i a go-to action. That action targets
     * page i at left 0, the page's height as top, and zoom 0.
     */
    private void clearPendingFonts()
    {
        if (ParagraphFlow.pageAnnotations.size() == 0)
        {
            return;
        }
        AnnotationBase.getShared().getCache().clear();
        for (int i = 1; i <= getPages().size(); i++)
        {

            if (ParagraphFlow.pageAnnotations.get_Item(TypeConverter.box(Integer.valueOf(i))) != null)
            {
                for (LinkAnnotation annot : (Iterable<LinkAnnotation>)ParagraphFlow.pageAnnotations.get_Item(TypeConverter.box(Integer.valueOf(i))))
                {
                    annot.setAction(new GoToAction(XyzDestination.create(getPages().getPage(i), 0d, getPages().getPage(i).getPageInfo().getHeight(), 0d, true)));
                }
            }
        }
    }

    /**
     * Does nothing until processing is enabled. The work runs as an internal operation, and the
     * finally block clears the shared annotation cache, pending link annotations and pending flows
     * even if layout throws, so no stale state carries over to the next call.
     */
    public void processParagraphs()
    {
        if (!processingEnabled)
        {
            return;
        }
        {
            startOperation();
            try
            {
                java.util.List<Page> pagesToProcess = new ArrayList<Page>();
                java.util.List<Page> pagesToProcessLayout = new ArrayList<Page>();
                for (int pageNumber = 1; pageNumber <= getPages().size(); pageNumber++)
                {
                    Page page = getPages().getPage(pageNumber);

                    // Document-level settings apply only to pages whose own settings are empty, so
                    // a page's explicit settings win.
                    if (paragraphSettings != null && page.getParagraphSettings().isEmpty())
                    {
                        page.setParagraphSettings(paragraphSettings);
                    }
                    page.resetMediaBox();
                    // A page with its own layout goes to mergeDuplicatePages. Any other page with
                    // elements, a header or a footer is laid out here; a page with none of these
                    // is skipped.
                    if (page.getLayout() != null)
                    {
                        pagesToProcessLayout.add(page);
                    }
                    else if (page.getElements().getCount() > 0 || page.getHeader() != null || page.getFooter() != null)
                    {
                        pagesToProcess.add(page);
                        page.setPageTree(getPages());
                    }
                }

                // Lays out from the last collected page to the first. Each page's elements are
                // then replaced by an empty list, so later calls, such as the one preparePages
                // makes, find no elements to lay out again.
                for (int l = pagesToProcess.size() - 1; l >= 0; l--)
                {
                    Page pg = (Page)pagesToProcess.get(l);
                    if (StructureElement.isSharedFlag())
                    {
                        pg.getElements().clearLayout();
                    }
                    pg.layoutAll();
                    pg.setElements(new Paragraphs());
                }

                for (int i = 1; i <= getPages().size(); i++)
                {
                    Page page = getPages().getPage(i);

                    if (page.getLayout() == null)
                    {
                        // Only the last page gets the footer check. When the footer's flow has a
                        // queue separate from its paragraphs, each paragraph is added to that
                        // queue before the page layout is processed.
                        if (i == pages.size())
                        {
                            // A footer laid out already has its flow; where that flow reads the
                            // footer's own paragraphs, they are queued in it as they are.
                            if (page.getFooter() != null && page.getFooter().getFlow() != null
                                    && page.getFooter().getFlow().getQueue() != page.getFooter().getParagraphs())
                            {
                                for (StructureElement paragraph : page.getFooter().getParagraphs())
                                {
                                    page.getFooter().getFlow().getQueue().add(paragraph);
                                }
                                if (page.getFooter().getHeight() > page.getFooter().getMaxHeight())
                                {
                                    page.getFooter().setHeight(page.getFooter().getHeight());
                                }
                            }
                        }

                        page.processLayout();
                    }

                    // Pages after the first get each font from page 1's cache whose program has a
                    // reference count of 0. A font that throws NullPointerException is logged and
                    // skipped, so one bad font does not stop the rest.
                    if (i > 1)
                    {
                        if (getPages() != null && getPages().size() > 1 && getPages().getPage(1).getResources().getFontCache() != null)
                        {
                            for (PdfFont font : getPages().getPage(1).getResources().getFontCache())
                            {
                                String name[] = new String[] { null };
                                try
                                {
                                    if (font.getFontProgram().getReferenceCount() == 0)
                                    {
                                        FontBuilder.create(page.pageObject).addFont(page.pageObject.getContentStream().getFontSource(), font.getFontProgram(), font.isSubset(), name);
                                    }
                                }
                                catch (NullPointerException ex)
                                {
                                    LOGGER.log(Level.INFO,"Exception occur",ex);
                                }
                            }
                        }
                    }
                }
                mergeDuplicatePages(pagesToProcessLayout);
                clearPendingFonts();
                for (int index = 0; index < ParagraphFlow.pendingFlows.size(); index++)
                {
                    ParagraphFlow paragraphFlow = ParagraphFlow.pendingFlows.get_Item(index);
                    paragraphFlow.flush();
                }
            }
            finally
            {
                endOperation();
                AnnotationBase.getShared().getCache().clear();
                ParagraphFlow.pageAnnotations.clear();
                ParagraphFlow.pendingFlows.clear();
            }
        }
    }

    public void save(OutputStream output)
    {
        // Both sinks call save(Stream). When swapping is enabled, the sink is also given a
        // temporary file path made from the temp directory, a fixed prefix and a random file name.
        StreamWriter.write(MemorySettings.isSwapEnabled()
                ? new StreamSink(output, PathHelper.getTempPath() + "aspose_temp_" + PathHelper.getRandomFileName())
                {
                    @Override
                    public void writeContent(Stream stream)
                    {

                        PdfDocument2.this.save(stream);

                    }
                }
                : new StreamSink(output)
                {
                    @Override
                    public void writeContent(Stream stream)
                    {

                        PdfDocument2.this.save(stream);

                    }
                });
    }

    /**
     * The steps run in a required order. Field names are made unique when layout is needed, then
     * paragraphs are laid out and layers added. The PDF/A check runs next, then prepareForSave,
     * and only then is the core written, linearized or not.
     */
    public void save(Stream stream)
    {
        throwIfDisposed();

        if (getPages().isLayoutRequired())
        {
            addOptionalContentGroupsIfNeeded();
        }

        processParagraphs();
        addOptionalContentGroups();

        // With no pages, linearization is turned off before writing.
        if (getPages().isEmpty())
        {
            this.setLinearized(false);
        }
        MemoryStream pdfaStream = new MemoryStream();
        try
        {
            // The PDF/A conversion writes into a scratch memory stream that is disposed in the
            // finally block and never copied to the output. A PdfException from the check is
            // logged and the save goes on.
            PdfWriterState state = new PdfWriterState(pdfaStream, null);
            if (isPdfaCompliant())
            {
                pdfaInProgress = true;
                // Read as (not converting and the check fails) or not converted. For example, with
                // no conversion running, a failed check removes the PDF/A keys, while a passing
                // check sets pdfaConverted and keeps them.
                if (!pdfaConverting && !checkPdfaFormat(state, this.getPdfaFormat(), true, 1) || !pdfaConverted)
                {
                    removePdfaCompliance();
                }
                pdfaInProgress = false;
            }
        }
        catch (PdfException ex)
        {
            LOGGER.log(Level.INFO,"Exception occur",ex);
        }
        finally
        {
            if (pdfaStream != null)
            {
                pdfaStream.dispose();
            }
        }

        prepareForSave(getPages());

        // Always 0, so a seekable output is rewound to its start after writing and the caller can
        // read the saved bytes from the beginning.
        long oldPosition = 0;

        if (pdfCore.isLinearized())
        {
            pdfCore.writeLinearized(stream);
        }
        else
        {
            pdfCore.write(stream);
        }

        // close the source stream when this document owns it
        if (ownsStream)
        {
            try
            {
                pdfCore.getStreamHolder().getSource().getStream().close();
            }
            catch (Exception ex)
            {
                LOGGER.log(Level.INFO,"Exception occur",ex);
            }
        }

        if (stream.canSeek())
        {
            stream.seek(oldPosition, 0);
        }

        DocumentSaver.afterSave(stream);
    }

    /**
     * Despite its name, this makes form field names unique. For each annotation it climbs the
     * Parent chain while the parent has a T entry and is a different object, which also stops a
     * parent that points to itself. Names of other objects that collide get _1, _2 and so on. For
     * example, two distinct fields named "Total" become "Total" and "Total_1", and a name ending
     * in "=" is always suffixed. Widgets of the same field object keep the shared name.
     */
    void addOptionalContentGroupsIfNeeded()
    {
        GenericDictionary<String, AnnotationSource> fields = new GenericDictionary<String, AnnotationSource>();
        for (Page page : getPages())
        {
            for (Object item : page.getAnnotations())
            {
                Annotation2 annotation = (Annotation2) item;
                AnnotationSource newRef = annotation.getEngineObject();

                while (true)
                {
                    if (newRef.getDictionary().containsKey("Parent"))
                    {
                        AnnotationSource parent = newRef.getDictionary().get("Parent").getReference();
                        if (parent == null || parent.getDictionary() == null || !parent.getDictionary().containsKey("T") || parent.getObjectNumber() == newRef.getObjectNumber())
                        {
                            break;
                        }
                        else
                        {
                            newRef = parent;
                        }
                    }
                    else
                    {
                        break;
                    }
                }

                if (newRef.getDictionary().containsKey("T"))
                {
                    String fieldName = newRef.getDictionary().get("T").getString().getValue();
                    String newFieldName = fieldName;
                    int i = 0;
                    while (Strings.endsWith(newFieldName, "=") || fields.containsKey(newFieldName) && TypeConverter.as(fields.get(newFieldName), AnnotationSource.class).getObjectNumber() != newRef.getObjectNumber())
                    {
                        i++;
                        newFieldName = Strings.concat(new String[] { fieldName, "_", IntHelper.toString(i) });
                    }
                    if (i > 0)
                    {
                        newRef.getDictionary().set("T", new PdfReference(((PdfDocument) newRef.getRoot()), newFieldName));
                    }
                    fields.put(newFieldName, newRef);
                }
            }
        }
    }

    /**
     * Same setup as the public stream constructor, but the password is passed to the loader.
     */
    PdfDocument2(Stream stream, String password)
    {
        operationDepth.set(0);
        fontListener = null;
        fontNotifier = null;
        elementListeners = new ListenerList<ElementListener>()
        {
            {
                PdfDocument2.this.elementListener = new ElementListener()
                {
                    @Override
                    public void elementChanged(PdfFont obj, PdfFont changes)
                    {
                        for (Iterator<ElementListener> iterator = listeners.iterator(); iterator.hasNext();)
                        {
                            ElementListener item = iterator.next();
                            item.elementChanged(obj, changes);
                        }
                    }
                };
            }
        };
        disposed = false;
        pdfaConverted = false;
        fontRefs = new ArrayList<Annotation2>();
        absentFontSubstitute = false;
        this.ownsStream = false;
        load(stream, password);
    }

    public PdfDocument2(InputStream stream, String password)
    {
        this(Stream.fromInputStream(stream), password);
    }

    /**
     * Missing parent directories of the target path are created first. When the target is the file
     * the document was loaded from, the whole output is built in memory before the file is opened.
     * The source is therefore fully read before that same path is opened for writing.
     */
    public void save(String outputFileName)
    {
        throwIfDisposed();
        File file = new File(outputFileName);
        File directory = file.getAbsoluteFile().getParentFile();
        if (directory != null && !directory.exists())
        {
            directory.mkdirs();
        }
        // saving over fileName goes through a memory buffer first
        if (fileName != null && !"".equals(fileName) && PathHelper.getFullPath(fileName).equals(PathHelper.getFullPath(outputFileName)))
        {
            MemoryStream buffer = new MemoryStream();
            save(buffer);
            FileStream output = new FileStream(outputFileName, 2);
            try
            {
                byte[] data = buffer.toArray();
                output.write(data, 0, data.length);
            }
            finally
            {
                if (output != null)
                {
                    output.dispose();
                }
                if (buffer != null)
                {
                    buffer.dispose();
                }
            }
        }
        else
        {
            FileStream output = new FileStream(outputFileName, 2);
            try
            {
                save(output);
            }
            finally
            {
                if (output != null)
                {
                    output.dispose();
                }
            }
        }
    }

    /**
     * Runs only when the root Pages dictionary has a Resources entry. A page without its own
     * Resources takes the inherited dictionary wrapped in a new indirect object, which is set on
     * the root and on the page. Because it runs only while cact is null, at most one such object
     * is made per call, and none at all when the inherited entry is already a reference.
     */
    void addFontFileReferences()
    {
        PdfEntry myres = null;
        AnnotationSource cact = null;
        if (pdfCore.getRoot().getDictionary().get("Pages").getDictionary().containsKey("Resources"))
        {
            myres = pdfCore.getRoot().getDictionary().get("Pages").getDictionary().get("Resources");
            cact = myres.getReference();
        }
        if (myres != null)
        {
            for (Page page : getPages())
            {
                PdfDictionary pRef = TypeConverter.as(page.pageObject, PdfEntry.class).getDictionary();
                if (!pRef.containsKey("Resources") && cact == null)
                {
                    PageResources.removeResources(page);
                    cact = new PdfIndirectObject(((PdfDocument) pRef.getRoot()), ((PdfDocument) pRef.getRoot()).getDocument().getTrailer(), 0, myres);
                    pdfCore.getRoot().getDictionary().set("Resources", cact);
                    pRef.set("Resources", cact);
                }
            }
        }
    }

    /**
     * Despite its name, this shares resources with form XObjects. For each page that has
     * Resources, every XObject without its own Resources is given the page's entry. A direct entry
     * is first wrapped in one indirect object per page, so all XObjects on that page point to the
     * same object.
     */
    void assignUniqueFieldNames()
    {
        for (Page page : getPages())
        {
            AnnotationSource cact = null;
            PdfEntry myres = null;
            if (TypeConverter.as(page.pageObject, PdfEntry.class).getDictionary().containsKey("Resources"))
            {
                myres = TypeConverter.as(page.pageObject, PdfEntry.class).getDictionary().get("Resources");
                cact = myres.getReference();
            }
            PageResources.removeResources(page);
            if (myres == null)
            {
                continue;
            }
            for (com.belvovio.watermark.internal.c.a.pd.Appearance xf : (Iterable<com.belvovio.watermark.internal.c.a.pd.Appearance>)page.getResources().getXObjects())
            {
                if (!xf.getSource().getDictionary().containsKey("Resources"))
                {
                    if (cact == null)
                    {
                        PageResources.removeResources(page);
                        cact = new PdfIndirectObject(((PdfDocument) myres.getRoot()), ((PdfDocument) myres.getRoot()).getDocument().getTrailer(), 0, myres);
                        TypeConverter.as(page.pageObject, PdfEntry.class).getDictionary().set("Resources", cact);
                    }
                    xf.getSource().getDictionary().set("Resources", cact);
                }
            }
        }
    }

    /**
     * Prepares the pages, then runs the converter chosen by format number. The result is stored in
     * pdfaConverted, which save reads afterwards.
     */
    boolean checkPdfaFormat(PdfWriterState state, int pdfaFormat, boolean isStrict, int additionalArgument)
    {
        preparePages();
        pdfaConverted = PdfPageFactory.getPdfaConverter(pdfaFormat).convert(state, pdfaFormat, this, isStrict, additionalArgument);
        return pdfaConverted;
    }

    /**
     * Resources are linked and names made unique before layout, so the converter sees the final
     * page content.
     */
    private void preparePages()
    {
        addFontFileReferences();
        assignUniqueFieldNames();
        processParagraphs();
    }

    protected void throwIfDisposed()
    {
        if (disposed)
        {
            throw new ObjectDisposedException("Document");
        }
    }

    private boolean pdfaConverting;

    private boolean pdfaInProgress;

    /**
     * Creates a new empty core and removes every page it starts with. Deleting page 1 repeatedly
     * works because the remaining pages renumber after each delete. ownsStream keeps its default
     * of true here.
     */
    public PdfDocument2()
    {
        operationDepth.set(0);
        fontListener = null;
        fontNotifier = null;
        elementListeners = new ListenerList<ElementListener>()
        {
            {
                PdfDocument2.this.elementListener = new ElementListener()
                {
                    @Override
                    public void elementChanged(PdfFont obj, PdfFont changes)
                    {
                        for (Iterator<ElementListener> iterator = listeners.iterator(); iterator.hasNext();)
                        {
                            ElementListener item = iterator.next();
                            item.elementChanged(obj, changes);
                        }
                    }
                };
            }
        };
        disposed = false;
        pdfaConverted = false;
        fontRefs = new ArrayList<Annotation2>();
        absentFontSubstitute = false;
        pdfCore = new PdfCoreLoader(7, Strings.EMPTY, Strings.EMPTY, Strings.EMPTY);
        initialize();
        while (pages.size() > 0)
        {
            pages.delete(1);
        }
    }

    /**
     * Despite its name, this replaces each direct annotation dictionary in the page's Annots array
     * with an indirect object wrapping it; entries that are already references are left alone.
     * Flattening calls it on each page first.
     */
    private void addFontFileOrPage(Page page)
    {
        if (TypeConverter.as(page.pageObject, PdfEntry.class).getDictionary().containsKey("Annots"))
        {
            PdfArray annList = TypeConverter.as(page.pageObject, PdfEntry.class).getDictionary().get("Annots").getArray();
            for (int k = 0; k < annList.size(); k++)
            {
                PdfEntry annRef = annList.get(k);
                if (annRef.getReference() != null)
                {
                    continue;
                }
                annList.set(k, new PdfIndirectObject(((PdfDocument) annRef.getRoot()), ((PdfDocument) annRef.getRoot()).getDocument().getTrailer(), 0, annRef));
            }
        }
    }

    /**
     * Looks the field up by its full dotted name and runs its JavaScript format action, then its
     * keystroke action. Either action runs only when it is a JavaScriptAction.
     */
    private void addFormField(String name)
    {
        FormField field = TypeConverter.as(getAnnotations().getField(name), FormField.class);
        if (TypeConverter.isInstance(field.getActions().getFormatAction(), JavaScriptAction.class))
        {
            TypeConverter.as(field.getActions().getFormatAction(), JavaScriptAction.class).execute(this, field);
        }

        if (field.getActions().getKeystrokeAction() instanceof JavaScriptAction)
        {
            ((JavaScriptAction) field.getActions().getKeystrokeAction()).execute(this, field);
        }
    }

    /**
     * Walks the field tree depth first, building full names as parent.child. For example, a field
     * "address" with kid "city" gives "address.city". A node with no T entry passes null on, so
     * its kids get unprefixed names. Actions run only for named fields whose AA dictionary has an
     * F entry.
     */
    private void processFieldActions(String parentName, PdfDictionary fieldDecl)
    {
        if (fieldDecl == null)
        {
            return;
        }
        String fieldName = null;
        if (fieldDecl.containsKey("T") && fieldDecl.get("T").getString() != null)
        {
            fieldName = fieldDecl.get("T").getString().getValue();
        }

        if (fieldName != null && parentName != null)
        {
            fieldName = Strings.concat(new String[] { parentName, ".", fieldName });
        }

        if (fieldName != null && fieldDecl.containsKey("AA") && fieldDecl.get("AA").getDictionary() != null && fieldDecl.get("AA").getDictionary().containsKey("F"))
        {
            addFormField(fieldName);
        }

        if (fieldDecl.containsKey("Kids") && fieldDecl.get("Kids").getArray() != null)
        {
            Iterator iterator = fieldDecl.get("Kids").getArray().iterator();
            while (iterator.hasNext())
            {
                processFieldActions(fieldName, ((PdfEntry)iterator.next()).getDictionary());
            }
        }
    }

    /**
     * Assumes a present AcroForm dictionary has a Fields array; top-level fields start with no
     * parent name.
     */
    private void processAcroForm()
    {
        if (pdfCore.getRoot().getDictionary().containsKey("AcroForm"))
        {
            Iterator iterator = pdfCore.getRoot().getDictionary().get("AcroForm").getDictionary().get("Fields").getArray().iterator();
            while (iterator.hasNext())
            {
                processFieldActions(null, ((PdfEntry)iterator.next()).getDictionary());
            }
        }
    }

    @Override
    public void flatten()
    {
        flattenWith(new AcroFormFieldCollection.FieldOptions());
    }

    /**
     * Recurses into any field that has kids and updates appearances only on leaf fields.
     */
    private void flattenAll(TypedCollection collection)
    {
        for (FormField obj : (TypedCollection<FormField>)collection)
        {
            if (obj.size() > 0)
            {
                flattenAll(obj);
                continue;
            }
            obj.updateAppearances();
        }
    }
    
    /**
     * Runs as an internal operation so the list limits do not cut the field collections while they
     * are being flattened. The strategy depends on size. For example, 120 pages with 3 fields
     * flattens field by field, while 120 pages with 30 fields, or 10 pages with any number of
     * fields, flattens page by page.
     */
    public void flattenWith(AcroFormFieldCollection.FieldOptions options)
    {
        PdfDocument2.startOperation();
        try
        {
            throwIfDisposed();
            if (options.getCallEvents())
            {
                processAcroForm();
            }

            if (options.getUpdateAppearances())
            {
                flattenAll(getAnnotations());
            }

            if (getPages().size() > 50 && getAnnotations().size() < 10)
            {
                flattenAnnotations();
            }
            else
            {
                flattenPagesDirectly();
            }
        }
        finally
        {
            PdfDocument2.endOperation();
        }
    }

    /**
     * After each page is flattened and appearances are reset, the AcroForm Fields entry is
     * replaced with an empty array, so no form fields remain listed.
     */
    void flattenPagesDirectly()
    {
        throwIfDisposed();
        for (Page page : getPages())
        {
            addFontFileOrPage(page);
            page.setHasFields(false);
            page.flattenAnnotations(false);
        }

        this.getAnnotations().resetAppearances();
        if (pdfCore.getRoot().getDictionary().containsKey("AcroForm"))
        {
            pdfCore.getRoot().getDictionary().get("AcroForm").getDictionary().set("Fields", new PdfArrayImpl(((PdfDocument) pdfCore.getRoot().getRoot())));
        }
    }

    /**
     * Copies the fields into a separate list first, so that flattening, which may change the
     * collection, does not disturb the iteration.
     */
    void flattenAnnotations()
    {
        throwIfDisposed();
        java.util.List<FormField> fields = new ArrayList<FormField>();
        Iterator iterator = this.getAnnotations().iterator();
        while (iterator.hasNext())
        {
            fields.add((FormField)iterator.next());
        }
        for (FormField formField : fields)
        {
            formField.flatten();
        }
    }

    public void encrypt(String userPassword, String ownerPassword, int permissions, int cryptoAlgorithm)
    {
        encrypt(userPassword, ownerPassword, permissions, cryptoAlgorithm, false);
        
    }
    
    /**
     * Embedded files whose extension equals ".pdf" exactly are each loaded, encrypted with the
     * same settings, and written back through a memory stream; a ".PDF" file is skipped. Then the
     * core is encrypted and every object is updated so it is written with the new encryption.
     */
    public void encrypt(String userPassword, String ownerPassword, int permissions, int cryptoAlgorithm, boolean usePdf20)
    {
        try
        {
            throwIfDisposed();
            startOperation();
            for (ThemeContext file : this.getEmbeddedFiles())
            {
                if (!((".pdf").equals(PathHelper.getExtension(file.getName()))))
                {
                    continue;
                }
                MemoryStream state = new MemoryStream();
                PdfCoreLoader doc = new PdfCoreLoader(file.getStream());
                doc.encrypt(userPassword, ownerPassword, permissions, cryptoAlgorithm, usePdf20);
                doc.write(state);
                ObjectProperties.updateEmbeddedFile(this.pdfCore.getRoot().getNames() == null ? null : this.pdfCore.getRoot().getNames().getEmbeddedFiles(), file.getName(), state, this.pdfCore.getRoot());
            }
            pdfCore.encrypt(userPassword, ownerPassword, permissions, cryptoAlgorithm, usePdf20);
            for (Iterator iterator = pdfCore.getRoot().getDocument().getObjectIds().iterator(); iterator.hasNext();)
            {
                Integer id = (Integer) iterator.next();
                try
                {
                    PdfEntry ent = pdfCore.getRoot().getDocument().getObject(id);
                    // Skips ids with no entry, or with neither an object nor a string form, since
                    // there is nothing to re-encode.
                    if (ent == null || ent.getObject() == null && ent.toString() == null)
                    {
                        continue;
                    }
                    pdfCore.getRoot().getDocument().update(ent, true);
                }
                catch (PdfException e)
                {
                    // Only a PdfException whose inner exception is an IllegalStateException with
                    // exactly this message is ignored. Any other failure is rethrown and ends the
                    // encryption.
                    if (e.getInnerException() == null)
                    {
                        throw e;
                    }
                    IllegalStateException ise = TypeConverter.as(e.getInnerException(), IllegalStateException.class);
                    if (ise == null)
                    {
                        throw e;
                    }
                    if (!("Reference table is not repaired").equals(ise.getMessage()))
                    {
                        throw e;
                    }
                }
            }
        }
        finally
        {
            endOperation();
        }
    }

    public void setLinearized(boolean value)
    {
        throwIfDisposed();
        pdfCore.setLinearized(value);
    }

    @Override
    public void decrypt()
    {
        throwIfDisposed();
        pdfCore.decrypt();
    }

    @Override
    public int getPermissions()
    {
        throwIfDisposed();
        // An unencrypted document reports the fixed default value rather than reading security
        // flags.
        if (isEncrypted())
        {
            return pdfCore.getRoot().getSecurity().getPermissionFlags().getValue();
        }
        return 3068;
    }

    @Override
    public boolean isEncrypted()
    {
        throwIfDisposed();
        return pdfCore.getRoot().getSecurity().isEncrypted();
    }

    @Override
    public StringPair getDocumentInfo()
    {
        throwIfDisposed();
        return pdfCore.getInfoRef() == null ? null : new StringPair(pdfCore.getInfoRef());
    }

    PageResources getCachedResources(AnnotationSource pageRef)
    {
        throwIfDisposed();
        return pageCache.get(Integer.valueOf(pageRef.getObjectNumber()));
    }

    void removePageCache(AnnotationSource pageRef)
    {
        throwIfDisposed();
        pageCache.put(Integer.valueOf(pageRef.getObjectNumber()), null);
    }

    /**
     * Also records the page reference on the resources. It marks them visible when the root Pages
     * node has Resources and either that Resources reference or the Pages reference itself has
     * this page's object number.
     */
    void cachePage(AnnotationSource pageRef, PageResources resources)
    {
        throwIfDisposed();
        pageCache.put(Integer.valueOf(pageRef.getObjectNumber()), resources);
        resources.setFieldDictionary(pageRef);
        PdfDictionary pages = pdfCore.getRoot().getDictionary().get("Pages").getDictionary();
        AnnotationSource actualRef = pdfCore.getRoot().getDictionary().get("Pages").getReference();
        if (pages != null && pages.containsKey("Resources"))
        {
            AnnotationSource obj = pages.get("Resources").getReference();
            if (obj != null && obj.getObjectNumber() == pageRef.getObjectNumber())
            {
                resources.setVisibilityState(true);
            }
            else if (actualRef != null && actualRef.getObjectNumber() == pageRef.getObjectNumber())
            {
                resources.setVisibilityState(true);
            }
        }
    }

    /**
     * Safe to call more than once. The disposed flag is set last, so the getPages calls made
     * during teardown still pass throwIfDisposed, and getPages().clearCache() must run before
     * pages is set to null.
     */
    @Override
    public void dispose()
    {
        if (disposed)
        {
            return;
        }
        if (pdfCore != null)
        {
            startOperation();

            if (getPages() != null)
            {
                // dispose the cached page objects that are still current
                Iterator iterator = getPages().pageCache.getKeys().iterator();
                while (iterator.hasNext())
                {
                    int key = (Integer)iterator.next();
                    if (key <= getPages().size() && getPages().pageCache.get_Item(Integer.valueOf(key)).hashCode() == getPages().getPage(key).hashCode())
                    {
                        getPages().getPage(key).dispose();
                    }
                }
            }
            endOperation();

            // close the source stream when this document owns it
            if (ownsStream)
            {
                try
                {
                    pdfCore.getStreamHolder().getSource().getStream().close();
                }
                catch (Exception ex)
                {
                    LOGGER.log(Level.INFO,"Exception occur",ex);
                }
            }
            
            pdfCore.dispose();
            pdfCore = null;
            
            getPages().clearCache();
            caches.acroForm = null;
            caches = null;
            annotations.document = null;
            if (annotations.renderer != null)
            {
                annotations.renderer.reset();
            }
            annotations = null;
            navigation.items = null;
            navigation = null;
            pageCache.clear();
            pageCache = null;
            pages.document = null;
            pages = null;
            catalog = null;
            acroForm = null;

            embeddedFiles.document.dispose();
            embeddedFiles.document = null;
            embeddedFiles = null;

        }
        // Runs even when the core was already gone, so the shared annotation cache and drawn
        // images are always released.
        AnnotationBase.getShared().getCache().clear();

        for (Image2 image : drawnImages)
        {
            if (!image.isDisposed())
            {
                image.dispose();
            }
        }
        drawnImages.clear();

        disposed = true;
    }

    /**
     * Created on first use with stub mode on, then reused for the life of the document.
     */
    @Override
    public PdfObjectCopier getAcroForm()
    {
        throwIfDisposed();
        if (acroForm == null)
        {
            acroForm = new PdfObjectCopier(((PdfDocument) pdfCore.getRoot().getRoot()));
            acroForm.setUseStubs(true);
        }
        return acroForm;
    }

    /**
     * First records, for each font dictionary reached through page and XObject content, the font
     * names that are actually shown, deleting font selections that never show text. Then each
     * recorded dictionary loses every name not in its record. For fonts that load, the font object
     * and its FontFile, FontFile2 or FontFile3 streams are removed from the document. A font
     * dictionary whose content shows no text is never recorded, so its entries are left untouched.
     */
    protected static void collectFontRefs(PageCollection pages)
    {
        GenericDictionary<PdfDictionary, GenericDictionary<String, String>> fontRefs = new GenericDictionary<PdfDictionary, GenericDictionary<String, String>>();
        for (Page page : pages)
        {
            OperatorCollection contents = page.getContents();
            removeUnusedFontResources(page.getResources(), fontRefs, contents);
            for (com.belvovio.watermark.internal.c.a.pd.Appearance xObject : (Iterable<com.belvovio.watermark.internal.c.a.pd.Appearance>)page.getResources().getXObjects())
            {
                removeUnusedFontResources(xObject.getResources(), fontRefs, xObject.getContents());
            }
        }

        ArrayList<AnnotationSource> refsToRemove = new ArrayList<AnnotationSource>();
        for (PdfDictionary fontDicKey : (GenericDictionary.KeyCollection<PdfDictionary, ?>)fontRefs.getKeys())
        {
            ArrayList<String> keysToRemove = new ArrayList<String>();
            GenericDictionary<String, String> fontNameDic = (GenericDictionary<String, String>)fontRefs.get(fontDicKey);
            for (String fontNameKey : fontDicKey.getKeys())
            {
                if (!fontNameDic.containsKey(fontNameKey))
                {
                    keysToRemove.add(fontNameKey);
                }
            }
            for (String keyTR : keysToRemove)
            {
                PdfEntry fontRefVal = fontDicKey.get(keyTR);
                AnnotationSource refObject;
                FontBase current;
                if (fontRefVal.isIndirect())
                {
                    refObject = fontRefVal.getReference();
                    current = PdfPageFactory.loadFont(refObject);
                }
                else
                {
                    refObject = fontRefVal;
                    current = PdfPageFactory.loadFont(refObject);
                }

                if (current != null)
                {
                    refsToRemove.add(refObject);
                    // A font with its own descriptor gives up its font files directly. For a Type0
                    // font, the font files come from the descendant CID font's descriptor.
                    if (current.hasFontDescriptor() && current.getFontDescriptor() != null)
                    {
                        addFontFiles(refsToRemove, current.getFontDescriptor());
                    }
                    else if (current instanceof Type0Font && ((Type0Font)current).getDescendantFont() != null)
                    {
                        CidFont descendantFont = (CidFont)((Type0Font)current).getDescendantFont();
                        if (descendantFont.getFontDescriptor() != null)
                        {
                            addFontFiles(refsToRemove, descendantFont.getFontDescriptor());
                        }
                    }
                }

                fontDicKey.remove(keyTR);
            }
            for (AnnotationSource element : refsToRemove)
            {
                fontDicKey.getRoot().removeObject(element.getObjectNumber());
            }
        }
    }

    private static void addFontFiles(java.util.List<AnnotationSource> refsToRemove, FontDescriptorHolder descriptor)
    {
        addFontFile(descriptor, "FontFile", refsToRemove);
        addFontFile(descriptor, "FontFile2", refsToRemove);
        addFontFile(descriptor, "FontFile3", refsToRemove);
    }

    /**
     * Records the font file for removal only when the entry is a reference, but removes the key
     * from the descriptor in either case.
     */
    private static void addFontFile(FontDescriptorHolder descriptor, String fontFileID, java.util.List<AnnotationSource> refsToRemove)
    {
        PdfDictionary fontFileEntry = descriptor.getDictionary();
        if (fontFileEntry.containsKey(fontFileID))
        {
            AnnotationSource fontFileRef = fontFileEntry.getRef(fontFileID).getReference();
            if (fontFileRef != null)
            {
                refsToRemove.add(fontFileRef);
            }
            fontFileEntry.remove(fontFileID);
        }
    }

    /**
     * Tracks the current font through save and restore pairs with a stack whose base entry is
     * null; a font selection replaces the top entry. Each text show counts toward the current
     * selection and records its font name under the resources' font dictionary. Scanning starts at
     * index 1 of the contents.
     */
    private static void removeUnusedFontResources(PageResources resources, GenericDictionary<PdfDictionary, GenericDictionary<String, String>> fontRefs, OperatorCollection contents)
    {
        IntKeyMap fontUsage = new IntKeyMap();
        ElementStack stack = new ElementStack();
        stack.push(null);
        PageFontUsage current = null;
        for (int i = 1; i < contents.size(); i++)
        {
            ContentOperator op = contents.getItem(i);
            if (op instanceof ContentOperator.SaveState)
            {
                stack.push(current);
            }
            else if (op instanceof ContentOperator.RestoreState)
            {
                if (stack.size() > 0)
                {
                    current = (PageFontUsage)stack.pop();
                }
            }
            else if (op instanceof ContentOperator.SetFontOperator)
            {
                current = new PageFontUsage((ContentOperator.SetFontOperator)op, i);

                if (!fontUsage.containsKey(Integer.valueOf(current.index)))
                {
                    fontUsage.addItem(current.index, current);
                }

                if (stack.size() > 0)
                {
                    stack.pop();
                }
                stack.push(current);
            }
            if (op instanceof ContentOperator.TextShowOperator && current != null)
            {
                current.usage++;
                if (!fontRefs.containsKey(resources.getFontCache().getFontKey()))
                {
                    fontRefs.addItem(resources.getFontCache().getFontKey(), new GenericDictionary<String, String>());
                }
                GenericDictionary<String, String> fontNames = fontRefs.get(resources.getFontCache().getFontKey());
                if (!fontNames.containsKey(current.fontOperator.getName()))
                {
                    fontNames.addItem(current.fontOperator.getName(), current.fontOperator.getName());
                }
            }
        }

        // Inserting each key at the front reverses the order. With the keys listed in ascending
        // order, the higher operator indices are deleted first and the lower ones stay valid. For
        // example, unused selections at 3 and 7 are deleted as 7, then 3.
        List<Integer> keys = new ArrayList<Integer>();
        for (Iterator iterator = fontUsage.getKeys().iterator(); iterator.hasNext();)
        {
            keys.add(0, Integer.valueOf(((Integer)iterator.next()).intValue()));
        }
        for (Iterator<Integer> iterator = keys.iterator(); iterator.hasNext();)
        {
            int fontKey = iterator.next().intValue();
            PageFontUsage ref = (PageFontUsage)fontUsage.get_Item(fontKey);
            if (ref.usage == 0)
            {
                contents.delete(ref.index);
            }
        }
    }

    /**
     * One font selection operator with its index in the contents and the number of text-show
     * operators that ran while it was current. A usage of 0 marks it for deletion.
     */
    private static class PageFontUsage
    {
        public PageFontUsage(ContentOperator.SetFontOperator operator, int index)
        {
            fontOperator = operator;
            this.index = index;
            usage = 0;
        }

        public ContentOperator.SetFontOperator fontOperator;

        public int index;

        public int usage;
    }

    private boolean absentFontSubstitute = false;

    @Override
    public boolean isAbsentFontTryToSubstitute() {
        return absentFontSubstitute;
    }

    /**
     * Releases cached page resources and asks the page collection to free its own memory. The
     * document stays usable afterwards.
     */
    @Override
    public void freeMemory()
    {
        pageCache.clear();
        pages.freeMemory();
    }
}
