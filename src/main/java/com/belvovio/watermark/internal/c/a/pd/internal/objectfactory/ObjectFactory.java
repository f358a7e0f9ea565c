/*
 * Builds the parts of a document object model on demand: each override constructs and returns a
 * new object on every call, so no two callers share an instance through this factory. Most methods
 * create an adapter by constructing a fresh record, entity, table or font object and passing it to
 * the adapter's constructor. They also pass the caller's object type and the resource context that
 * the constructor handed up to AttributeIndex. The remaining methods create byte sources, byte
 * buffers, content streams, stream readers and writers, and state handlers from caller-supplied
 * data. The only state is that inherited context, fixed at construction, plus one static
 * dictionary shared by every instance; the only ordering need is that the factory is constructed
 * before its methods are called.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.objectfactory;

import com.belvovio.watermark.internal.c.a.pd.internal.table.CadAlignedDimension;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadAngularDimension;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadDiametricDimension;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadOrdinateDimension;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadRadialDimension;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadRotatedDimension;
import com.belvovio.watermark.internal.engine.core.pd.internal.records.ContentType;
import com.belvovio.watermark.internal.engine.core.pd.internal.records.Document2;
import com.belvovio.watermark.internal.engine.core.pd.internal.records.Pen;
import com.belvovio.watermark.internal.engine.core.pd.internal.records.TableBorder;
import com.belvovio.watermark.internal.engine.core.pd.internal.records.TableBreak;
import com.belvovio.watermark.internal.engine.core.pd.internal.records.TableBrush;
import com.belvovio.watermark.internal.engine.core.pd.internal.records.TableCellData;
import com.belvovio.watermark.internal.engine.core.pd.internal.records.TableCaption;
import com.belvovio.watermark.internal.engine.core.pd.internal.records.TableColumn;
import com.belvovio.watermark.internal.c.a.pd.internal.table.TableEntity;
import com.belvovio.watermark.internal.engine.core.pd.internal.records.TableFlow;
import com.belvovio.watermark.internal.engine.core.pd.internal.records.TableFormat;
import com.belvovio.watermark.internal.engine.core.pd.internal.records.TableFrame;
import com.belvovio.watermark.internal.engine.core.pd.internal.records.TableGrid;
import com.belvovio.watermark.internal.engine.core.pd.internal.records.TableHeader;
import com.belvovio.watermark.internal.engine.core.pd.internal.records.TableKey;
import com.belvovio.watermark.internal.engine.core.pd.internal.records.TableLayout;
import com.belvovio.watermark.internal.engine.core.pd.internal.records.TableMargin;
import com.belvovio.watermark.internal.engine.core.pd.internal.records.TableMerge;
import com.belvovio.watermark.internal.engine.core.pd.internal.records.TableOutline;
import com.belvovio.watermark.internal.engine.core.pd.internal.records.TableParagraph;
import com.belvovio.watermark.internal.engine.core.pd.internal.records.TableRow;
import com.belvovio.watermark.internal.engine.core.pd.internal.records.TableRowGroup;
import com.belvovio.watermark.internal.engine.core.pd.internal.records.TableRule;
import com.belvovio.watermark.internal.engine.core.pd.internal.records.TableSection;
import com.belvovio.watermark.internal.engine.core.pd.internal.records.TableSize;
import com.belvovio.watermark.internal.engine.core.pd.internal.records.TableWriteOptions;
import com.belvovio.watermark.internal.shaded.vendor.pd.internal.dxftables.FontFace;
import com.belvovio.watermark.internal.shaded.vendor.pd.internal.dxftables.FontInfo;
import com.belvovio.watermark.internal.shaded.vendor.pd.internal.dxftables.FontSpec;
import com.belvovio.watermark.internal.engine.core.pd.internal.display.ViewClip;
import com.belvovio.watermark.internal.engine.core.pd.internal.display.ViewRender;
import com.belvovio.watermark.internal.shaded.vendor.pd.internal.dxftables.ViewportTableRecord;
import com.belvovio.watermark.internal.engine.core.pd.internal.entities.BodyEntity;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.entities.FaceEntity;
import com.belvovio.watermark.internal.engine.core.pd.internal.entities.PolyEntity;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.entities.SolidEntity;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.entities.SurfaceEntity;
import com.belvovio.watermark.internal.engine.core.pd.internal.entities.ThreeDEntity;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.entities.TraceEntity;
import com.belvovio.watermark.internal.c.a.pd.internal.parser2.StreamReader;
import com.belvovio.watermark.internal.engine.core.pd.internal.streams.StreamReaderImpl;
import com.belvovio.watermark.internal.engine.core.pd.internal.streams.StreamWriter;
import com.belvovio.watermark.internal.engine.core.pd.internal.streams.StreamWriterImpl;
import com.belvovio.watermark.internal.engine.core.pd.internal.sources.ByteArraySource;
import com.belvovio.watermark.internal.engine.core.pd.internal.sources.ByteSource;
import com.belvovio.watermark.internal.engine.core.pd.internal.sources.ReadOptions;
import com.belvovio.watermark.internal.engine.core.pd.internal.buffers.ByteBuffer;
import com.belvovio.watermark.internal.engine.core.pd.internal.buffers.ByteBufferImpl;
import com.belvovio.watermark.internal.engine.core.pd.internal.context.ResourceContext;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.BlockElement;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.BreakType;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.Brush;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.BulletFormat;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.CellBorder;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.ClipPath;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.Color2;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.ColumnLayout;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.CommentBlock;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.ContentOperationVisitor;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.ContentStreamImpl;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.ControlReaderBase;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.DrawingNode;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.EffectNode;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.FieldCode;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.FieldSeparator;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.Flags;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.GlyphRef;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.HeaderCell;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.HyperlinkRef;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.ImageRef;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.LayerRef;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.LinkTarget;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.ListItem;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.MailAddress;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.MailMessage;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.NoteRef;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.NumericAttribute;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.ObjectAdapter;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.ObjectBase;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.OffsetValue;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.OutlineItem;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.PageMarker;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.PathSegment;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.PdfPage;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.PrintSetting;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.RotationEntry;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.RowLayout;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.ScaleSetting;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.ShadowEffect;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.ShapeFill;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.SignatureField;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.SizeLimit;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.SpanElement;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.StateHandler;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.StyleSheet;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.TextMarkup;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.TextMatrix;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.TextRun;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.ThemeContext;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.TransparentShapeAnnotation;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.ViewSetting;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.WidgetReference;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.ZoomSetting;
import com.belvovio.watermark.internal.lookup.Collections.BitArray;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

/**
 * Overrides the creation hooks of AttributeIndex, which owns the context field that the adapter,
 * buffer and content-stream methods read; AttributeIndex or a class above it declares that field,
 * not this class.
 */
public class ObjectFactory extends AttributeIndex {
    /**
     * Static, so a single dictionary is created when the class initializes and is shared by every
     * ObjectFactory regardless of the ResourceContext each was built with; anything stored through
     * one factory is seen through all the others.
     */
    static GenericDictionary sharedResources = new GenericDictionary();

    /**
     * Returns the class-wide dictionary rather than a per-instance one, which is what lets the
     * superclass treat resources as shared across factories.
     */
    @Override
    protected GenericDictionary getSharedResources() {
        return sharedResources;
    }

    /**
     * Creates a factory with the provided resource context.
     *
     * @param context
     */
    public ObjectFactory(ResourceContext context) {
        // Stores the context in the superclass before any create method can run; every method
        // below that threads a context through reads this one value, so two factories built with
        // different contexts give their objects different contexts but still share the static
        // dictionary.
        super(context);
    }

    /**
     * Besides the data, this object gets its parent source and parse options; the bare name
     * context resolves to the same inherited field that later methods write as super.context,
     * because this class declares no field of that name.
     */
    @Override
    public ObjectBase createContentStream(BitArray data, ObjectSource parent, ReadOptions parseOptions) {
        return new ContentStreamImpl(data, parent, parseOptions, context);
    }

    /**
     * The one byte-level product built without the context: the source depends only on the array
     * and the reader options it is given.
     */
    @Override
    public ByteSource createByteSource(byte[] data, ReadOptions readerOptions) {
        return new ByteArraySource(data, readerOptions);
    }

    /**
     * Unlike the byte source above, the buffer also receives the shared context along with the
     * bytes and stream options.
     */
    @Override
    public ByteBuffer createByteBuffer(byte[] bytes, StreamOptions options) {
        return new ByteBufferImpl(bytes, options, super.context);
    }

    /**
     * Sets the pattern for the adapter methods: a new wrapped object is constructed inside each
     * call, so two adapters never hold the same record instance, and objectType is forwarded
     * unchanged as the second constructor argument.
     */
    @Override
    public ObjectAdapter createListItemAdapter(int objectType) {
        return new ListItem(new ViewportTableRecord(), objectType, super.context);
    }

    /**
     * Pairs the adapter with an entity from the shaded pdf entities package rather than a table
     * record; the pairing is fixed in code and does not depend on objectType.
     */
    @Override
    public ObjectAdapter createDrawingNodeAdapter(int objectType) {
        return new DrawingNode(new SurfaceEntity(), objectType, super.context);
    }

    /**
     * The header record wrapped here is created empty by its no-argument constructor; whatever
     * fills it happens after the adapter is returned.
     */
    @Override
    public ObjectAdapter createBlockElementAdapter(int objectType) {
        return new BlockElement(new TableHeader(), objectType, super.context);
    }

    @Override
    public ObjectAdapter createOffsetValueAdapter(int objectType) {
        return new OffsetValue(new TableGrid(), objectType, super.context);
    }

    @Override
    public ObjectAdapter createMailMessageAdapter(int objectType) {
        return new MailMessage(new FaceEntity(), objectType, super.context);
    }

    /**
     * The break, brush, cell-data, layout and rule adapters in the next few methods all wrap
     * records from the engine records package.
     */
    @Override
    public ObjectAdapter createBreakTypeAdapter(int objectType) {
        return new BreakType(new TableBreak(), objectType, super.context);
    }

    @Override
    public ObjectAdapter createBrushAdapter(int objectType) {
        return new Brush(new TableBrush(), objectType, super.context);
    }

    @Override
    public ObjectAdapter createNumericAttributeAdapter(int objectType) {
        return new NumericAttribute(new TableCellData(), objectType, super.context);
    }

    @Override
    public ObjectAdapter createColumnLayoutAdapter(int objectType) {
        return new ColumnLayout(new TableLayout(), objectType, super.context);
    }

    @Override
    public ObjectAdapter createRowLayoutAdapter(int objectType) {
        return new RowLayout(new TableRule(), objectType, super.context);
    }

    /**
     * Wraps PolyEntity from the engine entities package, one of several methods that mix entity
     * objects in with the table records used by their neighbours.
     */
    @Override
    public ObjectAdapter createControlReaderBaseAdapter(int objectType) {
        return new ControlReaderBase(new PolyEntity(), objectType, super.context);
    }

    @Override
    public ObjectAdapter createLayerRefAdapter(int objectType) {
        return new LayerRef(new TableColumn(), objectType, super.context);
    }

    @Override
    public ObjectAdapter createSpanElementAdapter(int objectType) {
        return new SpanElement(new TableMargin(), objectType, super.context);
    }

    @Override
    public ObjectAdapter createBulletFormatAdapter(int objectType) {
        return new BulletFormat(new TableMerge(), objectType, super.context);
    }

    /**
     * The wrapped Pen record comes from the same records package as the table records, so adapters
     * with unrelated names can sit on records from one package.
     */
    @Override
    public ObjectAdapter createGlyphRefAdapter(int objectType) {
        return new GlyphRef(new Pen(), objectType, super.context);
    }

    @Override
    public ObjectAdapter createZoomSettingAdapter(int objectType) {
        // ContentType is wrapped the same way as the table records, a fresh instance per adapter.
        return new ZoomSetting(new ContentType(), objectType, super.context);
    }

    @Override
    public ObjectAdapter createShadowEffectAdapter(int objectType) {
        return new ShadowEffect(new TableBorder(), objectType, super.context);
    }

    @Override
    public ObjectAdapter createMailAddressAdapter(int objectType) {
        return new MailAddress(new TableFormat(), objectType, super.context);
    }

    @Override
    public ObjectAdapter createPathSegmentAdapter(int objectType) {
        // SolidEntity, like FaceEntity and SurfaceEntity above, comes from the shaded pdf entities
        // package.
        return new PathSegment(new SolidEntity(), objectType, super.context);
    }

    /**
     * From here through createFieldCodeAdapter, six of the seven methods wrap a CadXxxDimension
     * object from the table package (ordinate, rotated, aligned, angular, radial, diametric);
     * createContentOperationVisitorAdapter is the one exception and wraps a TableSection record.
     */
    @Override
    public ObjectAdapter createShapeFillAdapter(int objectType) {
        return new ShapeFill(new CadOrdinateDimension(), objectType, super.context);
    }

    @Override
    public ObjectAdapter createPageMarkerAdapter(int objectType) {
        // The arguments are split over lines here and in several later methods, but the call
        // follows the same three-argument order as the one-line calls.
        return new PageMarker(
                new CadRotatedDimension(),
                objectType,
                super.context);
    }

    @Override
    public ObjectAdapter createHyperlinkRefAdapter(int objectType) {
        return new HyperlinkRef(
                new CadAlignedDimension(),
                objectType,
                super.context);
    }

    @Override
    public ObjectAdapter createContentOperationVisitorAdapter(int objectType) {
        // The only method in the dimension run that wraps a table record instead of a dimension
        // object.
        return new ContentOperationVisitor(
                new TableSection(),
                objectType,
                super.context);
    }

    @Override
    public ObjectAdapter createPdfPageAdapter(int objectType) {
        return new PdfPage(
                new CadAngularDimension(),
                objectType,
                super.context);
    }

    @Override
    public ObjectAdapter createStyleSheetAdapter(int objectType) {
        return new StyleSheet(
                new CadRadialDimension(),
                objectType,
                super.context);
    }

    @Override
    public ObjectAdapter createFieldCodeAdapter(int objectType) {
        return new FieldCode(
                new CadDiametricDimension(),
                objectType,
                super.context);
    }

    @Override
    public ObjectAdapter createOutlineItemAdapter(int objectType) {
        // always built with object type 49, whatever the argument
        return new OutlineItem(new TableOutline(), 49, super.context);
    }

    @Override
    public ObjectAdapter createRotationEntryAdapter(int objectType) {
        // The wrapped object comes from the adapters package itself, not from the records,
        // entities, table or dxftables packages used elsewhere; createPrintSettingAdapter does the
        // same with SignatureField.
        return new RotationEntry(
                new CommentBlock(),
                objectType,
                super.context);
    }

    @Override
    public ObjectAdapter createTextMarkupAdapter(int objectType) {
        return new TextMarkup(new TableParagraph(), objectType, super.context);
    }

    @Override
    public ObjectAdapter createNoteRefAdapter(int objectType) {
        // ThreeDEntity and BodyEntity further down come from the engine entities package, like
        // PolyEntity.
        return new NoteRef(new ThreeDEntity(), objectType, super.context);
    }

    @Override
    public ObjectAdapter createCellBorderAdapter(int objectType) {
        // Document2 is taken from the records package and wrapped per call like the table records.
        return new CellBorder(new Document2(), objectType, super.context);
    }

    @Override
    public ObjectAdapter createTextRunAdapter(int objectType) {
        return new TextRun(new TableRowGroup(), objectType, super.context);
    }

    @Override
    public ObjectAdapter createLinkTargetAdapter(int objectType) {
        return new LinkTarget(new BodyEntity(), objectType, super.context);
    }

    @Override
    public ObjectAdapter createColor2Adapter(int objectType) {
        // Color2 sits on TraceEntity from the shaded entities package.
        return new Color2(new TraceEntity(), objectType, super.context);
    }

    @Override
    public ObjectAdapter createEffectNodeAdapter(int objectType) {
        // EffectNode and Flags below both wrap a TableCaption, but each call constructs its own,
        // so the two adapters never share caption state.
        return new EffectNode(new TableCaption(), objectType, super.context);
    }

    @Override
    public ObjectAdapter createFlagsAdapter(int objectType) {
        return new Flags(new TableCaption(), objectType, super.context);
    }

    @Override
    public ObjectAdapter createFieldSeparatorAdapter(int objectType) {
        // Rows, sizes and frames in this and the next two methods come from the records package.
        return new FieldSeparator(new TableRow(), objectType, super.context);
    }

    @Override
    public ObjectAdapter createSizeLimitAdapter(int objectType) {
        return new SizeLimit(new TableSize(), objectType, super.context);
    }

    @Override
    public ObjectAdapter createThemeContextAdapter(int objectType) {
        return new ThemeContext(new TableFrame(), objectType, super.context);
    }

    @Override
    public ObjectAdapter createViewSettingAdapter(int objectType) {
        // ViewClip here and ViewRender in createWidgetReferenceAdapter come from the engine
        // display package.
        return new ViewSetting(new ViewClip(), objectType, super.context);
    }

    @Override
    public ObjectAdapter createImageRefAdapter(int objectType) {
        // FontFace, FontInfo and FontSpec, used by this method and two later ones, come from the
        // shaded dxftables package, the same package as the ViewportTableRecord used for list
        // items.
        return new ImageRef(new FontFace(), objectType, super.context);
    }

    @Override
    public ObjectAdapter createTransparentShapeAnnotationAdapter(int objectType) {
        return new TransparentShapeAnnotation(
                new FontInfo(),
                objectType,
                super.context);
    }

    @Override
    public ObjectAdapter createWidgetReferenceAdapter(int objectType) {
        return new WidgetReference(
                new ViewRender(),
                objectType,
                super.context);
    }

    @Override
    public ObjectAdapter createPrintSettingAdapter(int objectType) {
        // Wraps SignatureField from the adapters package, as createRotationEntryAdapter does with
        // CommentBlock.
        return new PrintSetting(
                new SignatureField(),
                objectType,
                super.context);
    }

    @Override
    public ObjectAdapter createTextMatrixAdapter(int objectType) {
        return new TextMatrix(new FontSpec(), objectType, super.context);
    }

    @Override
    public ObjectAdapter createHeaderCellAdapter(int objectType) {
        // TableFlow and TableKey in the next method come from the records package.
        return new HeaderCell(new TableFlow(), objectType, super.context);
    }

    @Override
    public ObjectAdapter createScaleSettingAdapter(int objectType) {
        return new ScaleSetting(new TableKey(), objectType, super.context);
    }

    @Override
    public ObjectAdapter createClipPathAdapter(int objectType) {
        // TableEntity is the one object in the c.a table package that is not a dimension type.
        return new ClipPath(new TableEntity(), objectType, super.context);
    }

    @Override
    public StreamWriter createStreamWriter(BitArray data, int offset, TableWriteOptions options) {
        // The writer starts at the given offset into the bit array and, like the reader, is built
        // without the resource context.
        return new StreamWriterImpl(data, offset, options);
    }

    @Override
    public StreamReader createStreamReader(BitArray data, int offset, ReaderOptions options, int length) {
        // The reader takes the same data, offset and options as the writer plus a length, passed
        // last after the options, so the argument order differs from the writer's.
        return new StreamReaderImpl(data, offset, options, length);
    }

    @Override
    public StateHandler.Base createStateHandler(StateHandler handler) {
        // Wraps the given handler in the nested Impl type and returns it as StateHandler.Base, so
        // callers see only the base type.
        return new StateHandler.Impl(handler);
    }
}
