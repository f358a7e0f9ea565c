/*
 * Declares, as abstract methods, the makers a concrete factory must supply: a content-stream
 * object read from a bit array within a parent object, byte sources and buffers over byte arrays,
 * an adapter for each kind of object chosen by an integer object type, bit-stream readers and
 * writers placed at an offset in a bit array, and a state handler built from another handler. Its
 * one piece of state is the resource context given at construction, which subclasses read through
 * the protected field. The base sets no call order of its own, and each subclass decides what an
 * object type value selects.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.objectfactory;

import com.belvovio.watermark.internal.c.a.pd.internal.parser2.StreamReader;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.ObjectAdapter;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.ObjectBase;
import com.belvovio.watermark.internal.engine.core.pd.internal.adapters.StateHandler;
import com.belvovio.watermark.internal.engine.core.pd.internal.buffers.ByteBuffer;
import com.belvovio.watermark.internal.engine.core.pd.internal.context.ResourceContext;
import com.belvovio.watermark.internal.engine.core.pd.internal.records.TableWriteOptions;
import com.belvovio.watermark.internal.engine.core.pd.internal.sources.ByteSource;
import com.belvovio.watermark.internal.engine.core.pd.internal.sources.ReadOptions;
import com.belvovio.watermark.internal.engine.core.pd.internal.streams.StreamWriter;
import com.belvovio.watermark.internal.lookup.Collections.BitArray;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

/**
 * The base of the makers of a drawing file's objects: an adapter for each object type over its
 * record, with the readers and writers of its data; the resources shared by all factories.
 */
public abstract class AttributeIndex {
    /**
     * Set once by the constructor and never reassigned; no getter is declared, so subclasses read
     * the field directly.
     */
    protected final ResourceContext context;

    protected AttributeIndex(ResourceContext context) {
        this.context = context;
    }

    /**
     * Protected, so only subclasses and classes of this package can ask for the dictionary a
     * factory shares.
     */
    protected abstract GenericDictionary getSharedResources();

    /**
     * Builds the object read from the bits of data, with parent as the object it is read within
     * and parseOptions governing how it is read.
     */
    public abstract ObjectBase createContentStream(BitArray data, ObjectSource parent, ReadOptions parseOptions);

    /**
     * Wraps a plain byte array as a source, read as readerOptions say.
     */
    public abstract ByteSource createByteSource(byte[] data, ReadOptions readerOptions);

    /**
     * The buffer counterpart of createByteSource, taking stream options in place of read options.
     */
    public abstract ByteBuffer createByteBuffer(byte[] bytes, StreamOptions options);

    /**
     * Every create...Adapter method below takes the same integer object type, so a subclass can
     * pick the adapter variant for that type; the base puts no range on the value and says nothing
     * of unknown types.
     */
    public abstract ObjectAdapter createListItemAdapter(int objectType);

    public abstract ObjectAdapter createDrawingNodeAdapter(int objectType);

    public abstract ObjectAdapter createBlockElementAdapter(int objectType);

    public abstract ObjectAdapter createOffsetValueAdapter(int objectType);

    public abstract ObjectAdapter createMailMessageAdapter(int objectType);

    public abstract ObjectAdapter createBreakTypeAdapter(int objectType);

    public abstract ObjectAdapter createBrushAdapter(int objectType);

    public abstract ObjectAdapter createNumericAttributeAdapter(int objectType);

    public abstract ObjectAdapter createColumnLayoutAdapter(int objectType);

    public abstract ObjectAdapter createRowLayoutAdapter(int objectType);

    public abstract ObjectAdapter createControlReaderBaseAdapter(int objectType);

    public abstract ObjectAdapter createLayerRefAdapter(int objectType);

    public abstract ObjectAdapter createSpanElementAdapter(int objectType);

    public abstract ObjectAdapter createBulletFormatAdapter(int objectType);

    public abstract ObjectAdapter createGlyphRefAdapter(int objectType);

    public abstract ObjectAdapter createZoomSettingAdapter(int objectType);

    public abstract ObjectAdapter createShadowEffectAdapter(int objectType);

    public abstract ObjectAdapter createMailAddressAdapter(int objectType);

    public abstract ObjectAdapter createPathSegmentAdapter(int objectType);

    public abstract ObjectAdapter createShapeFillAdapter(int objectType);

    public abstract ObjectAdapter createPageMarkerAdapter(int objectType);

    public abstract ObjectAdapter createHyperlinkRefAdapter(int objectType);

    public abstract ObjectAdapter createContentOperationVisitorAdapter(int objectType);

    public abstract ObjectAdapter createPdfPageAdapter(int objectType);

    public abstract ObjectAdapter createStyleSheetAdapter(int objectType);

    public abstract ObjectAdapter createFieldCodeAdapter(int objectType);

    public abstract ObjectAdapter createOutlineItemAdapter(int objectType);

    public abstract ObjectAdapter createRotationEntryAdapter(int objectType);

    public abstract ObjectAdapter createTextMarkupAdapter(int objectType);

    public abstract ObjectAdapter createNoteRefAdapter(int objectType);

    public abstract ObjectAdapter createCellBorderAdapter(int objectType);

    public abstract ObjectAdapter createTextRunAdapter(int objectType);

    public abstract ObjectAdapter createLinkTargetAdapter(int objectType);

    public abstract ObjectAdapter createColor2Adapter(int objectType);

    public abstract ObjectAdapter createEffectNodeAdapter(int objectType);

    public abstract ObjectAdapter createFlagsAdapter(int objectType);

    public abstract ObjectAdapter createFieldSeparatorAdapter(int objectType);

    public abstract ObjectAdapter createSizeLimitAdapter(int objectType);

    public abstract ObjectAdapter createThemeContextAdapter(int objectType);

    public abstract ObjectAdapter createViewSettingAdapter(int objectType);

    public abstract ObjectAdapter createImageRefAdapter(int objectType);

    public abstract ObjectAdapter createTransparentShapeAnnotationAdapter(int objectType);

    public abstract ObjectAdapter createWidgetReferenceAdapter(int objectType);

    public abstract ObjectAdapter createPrintSettingAdapter(int objectType);

    public abstract ObjectAdapter createTextMatrixAdapter(int objectType);

    public abstract ObjectAdapter createHeaderCellAdapter(int objectType);

    public abstract ObjectAdapter createScaleSettingAdapter(int objectType);

    public abstract ObjectAdapter createClipPathAdapter(int objectType);

    /**
     * Writing begins at offset within data, following the table write options given.
     */
    public abstract StreamWriter createStreamWriter(BitArray data, int offset, TableWriteOptions options);

    /**
     * Takes a length besides the offset, so a reader can be limited to part of data; the writer
     * above has no such parameter.
     */
    public abstract StreamReader createStreamReader(BitArray data, int offset, ReaderOptions options, int length);

    /**
     * Returns a handler of the nested Base type, made around the handler passed in.
     */
    public abstract StateHandler.Base createStateHandler(StateHandler handler);
}
