/*
 * Wraps a PDF form XObject stream held by an AnnotationSource and exposes its BBox, Name, Matrix
 * and Resources entries as getters and setters. The operator collection and resources are built
 * lazily and cached in fields. getBounds walks the content operators, tracks the current
 * transformation matrix with a save/restore stack, and merges the boxes of invoked XObjects with
 * the measured paragraph boxes; the result is cached. Static factories create an empty form, or
 * build one from a page by copying or joining its content streams, copying its resources and
 * setting BBox to the page's MediaBox.
 */
package com.belvovio.watermark.internal.c.a.pd;

import com.belvovio.watermark.internal.pdf.Annotation;
import com.belvovio.watermark.internal.pdf.OperatorCollection;
import com.belvovio.watermark.internal.pdf.Page;
import com.belvovio.watermark.internal.pdf.PageResources;
import com.belvovio.watermark.internal.pdf.PdfObjectCopier;
import com.belvovio.watermark.internal.pdf.ContentOperator;
import com.belvovio.watermark.internal.c.a.pd.internal.access.StreamAccessor;
import com.belvovio.watermark.internal.c.a.pd.internal.collections.MatrixStack;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.pdf.internal.p77.PdfPageFactory;
import com.belvovio.watermark.internal.c.a.pd.internal.filters.ByteEncoder;
import com.belvovio.watermark.internal.c.a.pd.internal.filters.ByteEncoderFactory;
import com.belvovio.watermark.internal.c.a.pd.internal.filters.FilterFactory;
import com.belvovio.watermark.internal.c.a.pd.internal.filters.PdfFilter;
import com.belvovio.watermark.internal.pdf.internal.util.ObjectProperties;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArrayImpl;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfCopyContext;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfFile;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfStream;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfStreamImpl;

import java.util.logging.Level;
import java.util.logging.Logger;
import com.belvovio.watermark.internal.pdf.Rectangle2;
import com.belvovio.watermark.internal.pdf.Matrix;

/**
 * Represents instance of XObject.
 */
public final class Appearance {
    /**
     * The static block turns off parent handlers, so messages logged here reach only handlers
     * attached to this logger itself.
     */
    private static final Logger LOG;
    /**
     * Cached resources view: getResources builds it on first use, and setResources rebuilds it
     * after replacing the Resources entry.
     */
    PageResources resources;
    /**
     * The wrapped form object; every property accessor reads or writes its stream dictionary.
     */
    AnnotationSource source;
    /**
     * Built on first call to getOperators and dropped again by freeMemory.
     */
    private OperatorCollection operators = null;
    /**
     * Set from the root's owner by the constructor; fromPage and fromAnnotation overwrite it with
     * the page's document or the annotation.
     */
    Annotation owner = null;
    /**
     * Cached result of getBounds; nothing in this class resets it once it is set.
     */
    private Rectangle2 bounds = null;

    static {
        LOG = Logger.getLogger(Appearance.class.getName());
        LOG.setUseParentHandlers(false);
    }

    /**
     * Returns internal pdf form source.
     *
     * @return Returns internal pdf form source.
     */
    public AnnotationSource getSource() {
        return this.source;
    }

    /** The same as getOperators. */
    public OperatorCollection getContents() {
        return getOperators();
    }

    /**
     * The document the form belongs to.
     */
    public Annotation getOwner() {
        return this.owner;
    }

    /**
     * Return BBox of XForm object.
     *
     * @return BBox of XForm object.
     */
    public Rectangle2 getBBox() {
        // Needs exactly four PdfNameValue entries, so [0 0 612 792] gives Rectangle2(0, 0, 612,
        // 792); a missing array or any other shape throws rather than returning null.
        GenericList<PdfEntry> array = ObjectProperties.getArray(this.source.getStream(), "BBox");
        if (null != array && array.size() == 4 && array.get_Item(0) instanceof PdfNameValue && array.get_Item(1) instanceof PdfNameValue && array.get_Item(2) instanceof PdfNameValue && array.get_Item(3) instanceof PdfNameValue) {
            return new Rectangle2(PdfNameValue.toDouble(TypeConverter.convert(array.get_Item(0), PdfNameValue.class)), PdfNameValue.toDouble(TypeConverter.convert(array.get_Item(1), PdfNameValue.class)), PdfNameValue.toDouble(TypeConverter.convert(array.get_Item(2), PdfNameValue.class)), PdfNameValue.toDouble(TypeConverter.convert(array.get_Item(3), PdfNameValue.class)));
        }
        throw new ArgumentException("Invalid XForm object");
    }

    /**
     * Sets BBox of XForm object.
     *
     * @param value BBox
     */
    public void setBBox(Rectangle2 value) {
        // A new array is built on each call and replaces any existing BBox; the llx, lly, urx, ury
        // order matches the order getBBox reads.
        PdfArray array = new PdfArrayImpl(this.source.getDictionary());
        array.add(new PdfNameValue(value.getLLX()));
        array.add(new PdfNameValue(value.getLLY()));
        array.add(new PdfNameValue(value.getURX()));
        array.add(new PdfNameValue(value.getURY()));
        this.source.getStream().set("BBox", array);
    }

    /**
     * Gets name of the form.
     *
     * @return The name of the form.
     */
    public String getName() {
        return (String) ObjectProperties.getValue(this.source.getDictionary(), "Name");
    }

    /**
     * Sets name of the form.
     *
     * @param value The name of the form
     */
    public void setName(String value) {
        // Passing null removes the Name key instead of storing an empty value.
        if (null == value) {
            this.source.getStream().remove("Name");
        } else {
            this.source.getStream().set("Name", new PdfBoolean(value));
        }
    }

    /**
     * Returns collecton of operators.
     *
     * @return collecton of operators.
     */
    public OperatorCollection getOperators() {
        // Created once and reused, so listeners attached to the collection persist until
        // freeMemory clears it.
        if (null == operators) {
            operators = new OperatorCollection(this.source);
        }
        return operators;
    }

    /**
     * Returns XForm's matrix transformation
     *
     * @return matrix or null
     */
    public Matrix getMatrix() {
        // A missing Matrix entry yields null, but a present entry must hold six numeric values or
        // an ArgumentException is thrown.
        GenericList<PdfEntry> array = ObjectProperties.getArray(this.source.getStream(), "Matrix");
        if (null != array) {
            if (array.size() != 6) //lets check if array satisfies arg type
            {
                throw new ArgumentException("Invalid Matrix entry");
            }

            // Each element is checked before any is converted, so a bad element fails with a clear
            // message rather than partway through building the matrix.
            for (int index = 0; index < 6; index++) {
                if (null == TypeConverter.convert(array.get_Item(index), PdfNameValue.class)) {
                    throw new ArgumentException("Matrix array has incorrect elements");
                }
            }

            // Values are passed in array order a, b, c, d, e, f as stored in the form dictionary.
            return new Matrix(new double[]{
                    PdfNameValue.toDouble(TypeConverter.convert(array.get_Item(0), PdfNameValue.class)), PdfNameValue.toDouble(TypeConverter.convert(array.get_Item(1), PdfNameValue.class)), PdfNameValue.toDouble(TypeConverter.convert(array.get_Item(2), PdfNameValue.class)), PdfNameValue.toDouble(TypeConverter.convert(array.get_Item(3), PdfNameValue.class)), PdfNameValue.toDouble(TypeConverter.convert(array.get_Item(4), PdfNameValue.class)), PdfNameValue.toDouble(TypeConverter.convert(array.get_Item(5), PdfNameValue.class))
            });
        }
        return null;
    }

    /**
     * Sets XForm's matrix transformation
     *
     * @param value matrix
     */
    public void setMatrix(Matrix value) {
        // value must be non-null; it is converted to a PDF array tied to the source's root and
        // replaces any previous Matrix.
        this.source.getStream().set("Matrix", value.toPdfArray(this.source.getRoot()));
    }

    /**
     * Returns resources for the object
     *
     * @return resources dictionary
     */
    public PageResources getResources() {
        // Resolved lazily from this form; a later setResources call replaces the cached instance.
        if (null == this.resources) {
            this.resources = PageResources.forForm(this);
        }
        return this.resources;
    }

    /**
     * Creates instance of xform
     *
     * @param xform source stream
     */
    public Appearance(AnnotationSource xform) {
        // Both a null source and a source without a stream are rejected, since every accessor
        // depends on the stream dictionary.
        if (null == xform) {
            throw new ArgumentException("XForm object cant be null.");
        }
        this.source = xform;
        this.owner = xform.getRoot().getOwner();
        PdfStream stream = xform.getStream();
        if (null == stream) {
            throw new ArgumentException("XForm object must represent pdf stream.");
        }
        // Only missing keys are added, so a stream that already declares Type, Subtype or FormType
        // keeps its own values.
        if (!stream.containsKey("Type")) {
            stream.add("Type", new PdfBoolean("XObject"));
        }
        if (!stream.containsKey("Subtype")) {
            stream.add("Subtype", new PdfBoolean("Form"));
        }
        if (!stream.containsKey("FormType")) {
            stream.add("FormType", new PdfNameValue(1.0d));
        }
        this.owner = xform.getRoot().getOwner();
    }

    /**
     * Creates new XForm object
     *
     * @param doc document owner
     * @return empty xform
     */
    /** A new form of the file's document: the same as createNew. */
    public static Appearance create(PdfFile file) {
        // The cast means a PdfFile that is not a PdfDocument raises ClassCastException.
        return createNew((PdfDocument) file);
    }

    /**
     * Creates an empty stream marked as a Form, registers it as an indirect object with the
     * document's next object number and generation 0, and lets the constructor add Type and
     * FormType.
     */
    public static Appearance createNew(PdfDocument doc) {
        PdfStream stream = new PdfStreamImpl(doc);
        stream.add("Subtype", new PdfBoolean("Form"));
        AnnotationSource source = PdfPageFactory.create(doc, doc.getRoot().nextObjectNumber(), 0, stream);
        return new Appearance(source);
    }

    /**
     * Checks if xform contains local resources dictionary
     *
     * @return boolean
     */
    public boolean containsOwnResources() {
        // Looks only at this form's own dictionary, not at resources a caller might inherit from
        // elsewhere.
        return this.source.getStream().containsKey("Resources");
    }

    /**
     * An AnnotationSource is first replaced by the dictionary it references; anything that still
     * is not a dictionary is replaced by a new PdfCopyContext for the document before being
     * stored.
     */
    void setResources(PdfEntry entry) {
        if (entry instanceof AnnotationSource) {
            entry = TypeConverter.convert(entry.getReferenced(), PdfDictionary.class);
        }
        if (TypeConverter.convert(entry, PdfDictionary.class) == null) {
            entry = new PdfCopyContext(((PdfDocument) this.source.getRoot()));
        }
        this.source.getStream().set("Resources", entry);
        // Rebuilt here so that getResources reflects the new entry instead of the previously
        // cached view.
        this.resources = PageResources.forForm(this);
    }

    /**
     * Reads the whole input from its start in 1 KB chunks, encodes all the bytes in one call and
     * returns the encoded data as a new in-memory stream.
     */
    private static Stream applyFilter(Stream input, ByteEncoder filter) {
        MemoryStream ms = new MemoryStream();
        // Callers pass a stream they have just written, whose position is at its end; without this
        // seek the loop would read nothing.
        input.seek(0, 0);
        int read;
        byte[] buffer = new byte[1024];
        while ((read = input.read(buffer, 0, buffer.length)) > 0) {
            ms.write(buffer, 0, read);
        }
        return new MemoryStream(filter.encode(ms.toByteArray()));
    }

    /**
     * Merges rect into a [xmin, ymin, xmax, ymax] array: null bounds start a new array, a null
     * rect leaves bounds as is, and an existing array is updated in place. Example: bounds [0, 0,
     * 10, 10] with rect (5, -2, 20, 8) becomes [0, -2, 20, 10].
     */
    private double[] expandBounds(double[] bounds, Rectangle2 rect) {
        double[] result = bounds;
        if (null != rect) {
            bounds = result;

            if (null == bounds) {
                result = new double[]{rect.getLLX(), rect.getLLY(), rect.getURX(), rect.getURY()};
            } else {
                if (rect.getLLX() < result[0]) //xmin
                {
                    result[0] = rect.getLLX();
                }
                if (rect.getLLY() < result[1]) //ymin
                {
                    result[1] = rect.getLLY();
                }
                if (rect.getURX() > result[2]) //xmax
                {
                    result[2] = rect.getURX();
                }
                if (rect.getURY() > result[3]) //ymax
                {
                    result[3] = rect.getURY();
                }
            }
        }

        return result;
    }

    /**
     * Starts from the unit rectangle; when tag names an XObject resource, that form's own
     * getBounds is used, so nested forms are measured recursively. Lookup failures are logged at
     * INFO and the current result is kept.
     */
    private Rectangle2 getResourceBox(String tag, Matrix matrix) {
        Rectangle2 result;

        result = new Rectangle2(0, 0, 1, 1);
        try {
            Appearance res = this.getResources().getXObjects().get(tag);
            if (null != res) {
                result = res.getBounds();
                result = matrix.transformRect(result);
            }
        } catch (RuntimeException e) {
        LOG.log(Level.INFO, "Exception occur", e);
        }

        // A tag also present among form XObjects resets the result to the unit rectangle,
        // overriding the box found above.
        try {
            if (null != this.getResources().getFormXObjects().get(tag)) {
                // falls back to the unit rectangle for such resources
                result = new Rectangle2(0, 0, 1, 1);
            }
        } catch (RuntimeException ignore) {
        LOG.log(Level.INFO, "Exception occur", ignore);
        }

        // Whatever box was chosen is mapped through the given matrix before being returned.
        if (null != result) {
            result = matrix.transformRect(result);
        }

        return result;
    }

    /**
     * Replays the content operators: q pushes a copy of the matrix, Q pops it, cm combines a
     * matrix into it and Do merges the invoked resource's box; paragraph bounds are merged last.
     * Returns null if nothing contributed.
     */
    double[] computeBounds() {
        // Paired with endOperation in the finally block, so the operation is ended even when
        // parsing or lookup throws.
        com.belvovio.watermark.internal.pdf.PdfDocument2.startOperation();
        try {
            MatrixStack stack = new MatrixStack();
            Matrix ctm = new Matrix();
            double[] bounds = null;

            for (ContentOperator op : getOperators()) {
                if (op instanceof ContentOperator.SaveState) {
                    // A copy is pushed so that later cm operators cannot change the saved state.
                    stack.push(new Matrix(ctm));
                }

                if (op instanceof ContentOperator.RestoreState) {
                    ctm = (Matrix) stack.pop();
                }

                if (op instanceof ContentOperator.ConcatMatrix) {
                    // The operator's matrix is multiplied on the left of the current one; for
                    // example, with ctm a translation by (10, 0) and cm a scale by 2, points are
                    // scaled first and then translated.
                    ctm = TypeConverter.convert(op, ContentOperator.ConcatMatrix.class).getMatrix().multiply(ctm);
                }

                if (op instanceof ContentOperator.XObjectInvoke) {
                    bounds = expandBounds(bounds, getResourceBox(TypeConverter.convert(op, ContentOperator.XObjectInvoke.class).getName(), ctm));
                }
            }

            // Text content is merged after all Do boxes, so the result covers both drawn XObjects
            // and paragraphs.
            bounds = expandBounds(bounds, computeContentBounds());

            return bounds;
        } finally {
            com.belvovio.watermark.internal.pdf.PdfDocument2.endOperation();
        }
    }

    /**
     * Collects the paragraphs of this form; each one contributes a box that starts at its indent
     * and has its measured size. For example, indent (50, 100) with a 200 by 20 measurement gives
     * (50, 100, 250, 120). Returns null when there are no paragraphs.
     */
    Rectangle2 computeContentBounds() {
        double[] bounds = null;

        AnnotationCollector annotationCollector = new AnnotationCollector();
        annotationCollector.collect(this);
        if ((null != annotationCollector.getParagraphs()) && (annotationCollector.getParagraphs().size() > 0)) {
            for (Paragraph pg : annotationCollector.getParagraphs()) {
                Rectangle2 mb = pg.getMeasuredBounds();
                bounds = expandBounds(bounds, new Rectangle2(pg.getIndent().getXIndent(), pg.getIndent().getYIndent(), pg.getIndent().getXIndent() + mb.getWidth(), pg.getIndent().getYIndent() + mb.getHeight()));
            }
        }
        if (bounds != null){
        return new Rectangle2(bounds[0], bounds[1], bounds[2], bounds[3]);
        }
        return null;
    }

    /**
     * Gets form bounding box
     *
     * @return bounding box
     */
    public Rectangle2 getBounds() {
        // Computed only on the first call; when nothing contributes a box, the unit rectangle (0,
        // 0, 1, 1) is cached instead.
        if (null == this.bounds) {
            double[] bnds = computeBounds();
            if (null != bnds) {
                this.bounds = new Rectangle2(bnds[0], bnds[1], bnds[2], bnds[3]);
            } else {
                this.bounds = new Rectangle2(0, 0, 1, 1);
            }
        }

        return bounds;
    }

    /**
     * Frees internal caches
     */
    public void freeMemory() {
        //dispose internal objects
        if (null != this.operators) {
            // Listeners are removed before the collection is dropped; the next getOperators call
            // rebuilds it from the source.
            this.operators.unsubscribeAll();
            this.operators = null;
        }
    }

    /**
     * Builds a form in destination from a page. A single content stream is copied as is; an array
     * of streams is joined, encoded and written. The form is then registered, given copied
     * resources and a BBox equal to the page's MediaBox, and owned by the page's document.
     */
    public static Appearance fromPage(Page source, PdfDocument destination, PdfObjectCopier copier) {
        PdfStream stream = new PdfStreamImpl(destination);
        PdfFilter compress = FilterFactory.create(2);
        ByteEncoder filter = ByteEncoderFactory.create(2);
        PdfCopyContext copyContext = new PdfCopyContext(destination);
        // When the page object is not an entry with a dictionary, the stream stays empty, but the
        // form still gets resources and a BBox below.
        if ((source.pageObject instanceof PdfEntry) && TypeConverter.convert(source.pageObject, PdfEntry.class).getDictionary() != null) {
            PdfEntry contents = TypeConverter.convert(source.pageObject, PdfEntry.class).getDictionary().get("Contents");
            PdfEntry resource = null;
            if (contents.getStream() != null) {
                copier.copyStream(contents.getStream(), stream);
            } else if (contents.getArray() != null) {
                byte[] buffer = new byte[1024];

                int read;
                PdfStream dummy = new PdfStreamImpl(destination);
                MemoryStream ms = new MemoryStream();

                // Parts are appended in array order with no separator bytes, and entries that are
                // not streams are skipped.
                for (PdfEntry entry : (Iterable<PdfEntry>) contents.getArray()) {
                    if (entry.getStream() != null) {
                        StreamAccessor accessor = entry.getStream().getAccessor();
                        // The accessor is disposed in the finally block even if reading from it
                        // throws.
                        try {
                            Stream strm = accessor.openStream();
                            while ((read = strm.read(buffer, 0, buffer.length)) > 0) {
                                ms.write(buffer, 0, read);
                            }
                        }finally {
                            if (accessor != null) {
                                accessor.dispose();
                                accessor = null;
                            }
                        }
                    }
                }
                // The joined bytes are encoded by applyFilter and then written through the
                // accessor together with the compression filter and copy context.
                stream.getAccessor().write(compress, copyContext, Appearance.applyFilter(ms, filter));
                //now we have joined page contents stream
            }
        }
        // Registered as an indirect object with the destination's next object number and
        // generation 0.
        AnnotationSource source1 = PdfPageFactory.create(destination, destination.getRoot().nextObjectNumber(), 0, stream);
        Appearance actual = new Appearance(source1);
        // Resources on the page dictionary itself take priority over those on the document's Pages
        // dictionary.
        if (TypeConverter.convert(source.pageObject, AnnotationSource.class).getDictionary().containsKey("Resources")) {
            //copy resources here
            PdfEntry entry = copier.copyObject(TypeConverter.convert(source.pageObject, AnnotationSource.class).getDictionary().get("Resources").getDictionary(), true);
            // An entry that is not an indirect object is wrapped in a new one so the form can
            // reference it.
            if (null == entry.getReference()) {
                // A copied entry without a reference is wrapped in a new indirect object so that
                // the form can point to it.
                entry = PdfPageFactory.create(destination, destination.getRoot().nextObjectNumber(), 0, entry);
            }
            actual.source.getDictionary().set("Resources", entry.getReference());

        } else {//we check in parrents
            // Only the Pages dictionary reached from the document's root dictionary is examined
            // when the page has no Resources of its own.
            PdfDictionary parrent = source.document.getPdfCore().getDocument().getDictionary().get("Pages").getDictionary();
            if (parrent.containsKey("Resources")) {
                PdfEntry resource1 = copier.copyObject(parrent.get("Resources"), true);
                if (resource1.getReference() == null) {
                    resource1 = PdfPageFactory.create(destination, destination.getRoot().nextObjectNumber(), 0, resource1);
                }
                actual.setResources(resource1);
            }
        }

        // Setting BBox to the MediaBox gives the form the same coordinate space as the source
        // page.
        actual.setBBox(source.getMediaBox());
        actual.owner = source.document;
        return actual;
    }

    /** The same as fromPage, into the file's document. */
    public static Appearance fromPage(Page source, PdfFile destination) {
        // Casts the file to PdfDocument, so a file of another type raises ClassCastException.
        return fromPage(source, (PdfDocument) destination);
    }

    static Appearance fromPage(Page source, PdfDocument destination) {
        // Uses a new copier bound to destination, so objects are copied into that document.
        Appearance m = fromPage(source, destination, new PdfObjectCopier(destination));
        m.owner = source.document;
        return m;
    }

    public static Appearance fromAnnotation(Page source, Annotation destination) {
        // The annotation's document is the destination and its AcroForm serves as the copier; the
        // annotation then becomes the owner instead of the page's document.
        Appearance m = fromPage(source, TypeConverter.convert(destination.getPdfCore().getDocument(), PdfDocument.class), destination.getAcroForm());
        m.owner = destination;
        return m;
    }
}
