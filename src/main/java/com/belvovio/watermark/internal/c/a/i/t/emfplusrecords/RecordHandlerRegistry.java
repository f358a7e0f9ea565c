/*
 * Maps EMF+ record type codes to one handler each, built once when the class is initialised, and
 * falls back to a single default handler for codes without an entry. RecordReader calls getHandler
 * with the type from each record header and passes the record body to the handler it gets back.
 */
package com.belvovio.watermark.internal.c.a.i.t.emfplusrecords;

import com.belvovio.watermark.internal.c.a.i.t.emfplus.handlers.ArcRecordHandler;
import com.belvovio.watermark.internal.components.api.imaging.core.emfplushandlers.BeginContainerNoParamsRecordHandler;
import com.belvovio.watermark.internal.components.api.imaging.core.emfplushandlers.BeginContainerRecordHandler;
import com.belvovio.watermark.internal.c.a.i.t.emfplus.handlers.CardinalCurveRecordHandler;
import com.belvovio.watermark.internal.components.api.imaging.core.emfplushandlers.ClearRecordHandler;
import com.belvovio.watermark.internal.c.a.i.t.emfplus.handlers.ClosedCurveRecordHandler;
import com.belvovio.watermark.internal.components.api.imaging.core.emfplushandlers.CommentRecordHandler;
import com.belvovio.watermark.internal.c.a.i.t.emfplus.handlers.CurveRecordHandler;
import com.belvovio.watermark.internal.components.api.imaging.core.emfplushandlers.DefaultRecordHandler;
import com.belvovio.watermark.internal.c.a.i.t.emfplus.handlers.DrawImageRecordHandler;
import com.belvovio.watermark.internal.components.api.imaging.core.emfplushandlers.DrawImageRectRecordHandler;
import com.belvovio.watermark.internal.components.api.imaging.core.emfplushandlers.DrawPathRecordHandler;
import com.belvovio.watermark.internal.components.api.imaging.core.emfplushandlers.DrawPieRecordHandler;
import com.belvovio.watermark.internal.components.api.imaging.core.emfplushandlers.DrawRectsRecordHandler;
import com.belvovio.watermark.internal.c.a.i.t.emfplus.handlers.DrawStringRecordHandler;
import com.belvovio.watermark.internal.c.a.i.t.emfplus.handlers.DriverStringRecordHandler;
import com.belvovio.watermark.internal.c.a.i.t.emfplus.handlers.EmfPlusObjectHandler;
import com.belvovio.watermark.internal.components.api.imaging.core.emfplushandlers.EndContainerRecordHandler;
import com.belvovio.watermark.internal.c.a.i.t.emfplus.handlers.FillCurveRecordHandler;
import com.belvovio.watermark.internal.components.api.imaging.core.emfplushandlers.FillEllipseRecordHandler;
import com.belvovio.watermark.internal.components.api.imaging.core.emfplushandlers.FillPathDataRecordHandler;
import com.belvovio.watermark.internal.c.a.i.t.emfplus.handlers.FillPathRecordHandler;
import com.belvovio.watermark.internal.components.api.imaging.core.emfplushandlers.FillPieRecordHandler;
import com.belvovio.watermark.internal.c.a.i.t.emfplus.handlers.FillRecordWrapperHandler;
import com.belvovio.watermark.internal.components.api.imaging.core.emfplushandlers.FillRectsRecordHandler;
import com.belvovio.watermark.internal.components.api.imaging.core.emfplushandlers.FillRegionRecordHandler;
import com.belvovio.watermark.internal.components.api.imaging.core.emfplushandlers.HeaderRecordHandler;
import com.belvovio.watermark.internal.c.a.i.t.emfplus.handlers.MatrixRecordHandler;
import com.belvovio.watermark.internal.c.a.i.t.emfplus.handlers.ObjectRecordHandler;
import com.belvovio.watermark.internal.components.api.imaging.core.emfplushandlers.OffsetClipRecordHandler;
import com.belvovio.watermark.internal.c.a.i.t.emfplus.handlers.PathRecordHandler;
import com.belvovio.watermark.internal.c.a.i.t.emfplus.handlers.PolygonRecordHandler;
import com.belvovio.watermark.internal.c.a.i.t.emfplus.handlers.RectangleArrayHandler;
import com.belvovio.watermark.internal.c.a.i.t.emfplus.handlers.RenderingOptionsHandler;
import com.belvovio.watermark.internal.c.a.i.t.emfplus.handlers.ResetRecordHandler;
import com.belvovio.watermark.internal.components.api.imaging.core.emfplushandlers.RestoreRecordHandler;
import com.belvovio.watermark.internal.components.api.imaging.core.emfplushandlers.RotateWorldTransformRecordHandler;
import com.belvovio.watermark.internal.components.api.imaging.core.emfplushandlers.SaveRecordHandler;
import com.belvovio.watermark.internal.c.a.i.t.emfplus.handlers.SaveStateRecordHandler;
import com.belvovio.watermark.internal.components.api.imaging.core.emfplushandlers.ScaleWorldTransformRecordHandler;
import com.belvovio.watermark.internal.c.a.i.t.emfplus.handlers.SetBrushRecordHandler;
import com.belvovio.watermark.internal.c.a.i.t.emfplus.handlers.SetClipRecordHandler;
import com.belvovio.watermark.internal.c.a.i.t.emfplus.handlers.SetFontRecordHandler;
import com.belvovio.watermark.internal.components.api.imaging.core.emfplushandlers.SetInterpolationModeRecordHandler;
import com.belvovio.watermark.internal.components.api.imaging.core.emfplushandlers.SetPageTransformRecordHandler;
import com.belvovio.watermark.internal.c.a.i.t.emfplus.handlers.SetPaletteRecordHandler;
import com.belvovio.watermark.internal.c.a.i.t.emfplus.handlers.SetPenRecordHandler;
import com.belvovio.watermark.internal.components.api.imaging.core.emfplushandlers.SetRenderingOriginRecordHandler;
import com.belvovio.watermark.internal.components.api.imaging.core.emfplushandlers.SetTextContrastRecordHandler;
import com.belvovio.watermark.internal.components.api.imaging.core.emfplushandlers.SetTextRenderingHintRecordHandler;
import com.belvovio.watermark.internal.c.a.i.t.emfplus.handlers.SetTransformRecordHandler;
import com.belvovio.watermark.internal.c.a.i.t.emfplus.handlers.SetWorldTransformRecordHandler;
import com.belvovio.watermark.internal.c.a.i.t.emfplus.handlers.StateRecordHandler;
import com.belvovio.watermark.internal.c.a.i.t.emfplus.handlers.TransformRecordHandler;
import com.belvovio.watermark.internal.components.api.imaging.core.emfplushandlers.TranslateWorldTransformRecordHandler;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

public class RecordHandlerRegistry {
    /**
     * Keys are 16-bit record types; each value is one handler instance reused for every record of
     * that type, so anything a handler keeps between calls is shared across all of those records.
     */
    public static final GenericDictionary<Short, RecordHandler> recordHandlers;
    /**
     * Returned for every type without an entry; it is one instance shared by all such records.
     */
    public static final DefaultRecordHandler defaultHandler;

    static {
        // Both fields are final and assigned only in this block, which runs once when the class is
        // initialised.
        defaultHandler = new DefaultRecordHandler();

        // Handlers keyed by EMF+ record type.
        recordHandlers = new GenericDictionary<Short, RecordHandler>();
        // The 54 keys are all distinct and cover every value from 16385 to 16442 except 16389,
        // 16390, 16391 and 16439, which therefore get the default handler. Entries are not in key
        // order, so a new type needs a key not already used anywhere in this list. The (short)
        // casts are needed because int literals do not box to Short; every key is below 32767, so
        // none changes sign.
        recordHandlers.addItem((short) 16437, new OffsetClipRecordHandler());
        recordHandlers.addItem((short) 16433, new StateRecordHandler());
        recordHandlers.addItem((short) 16435, new SetWorldTransformRecordHandler());
        recordHandlers.addItem((short) 16434, new SetTransformRecordHandler());
        recordHandlers.addItem((short) 16436, new SetPaletteRecordHandler());
        recordHandlers.addItem((short) 16387, new CommentRecordHandler());
        recordHandlers.addItem((short) 16386, new ResetRecordHandler());
        recordHandlers.addItem((short) 16388, new FillRecordWrapperHandler());
        // 16385 is the lowest key; 16386 to 16388 are registered just above, and 16389 to 16391
        // have no entry.
        recordHandlers.addItem((short) 16385, new HeaderRecordHandler());
        recordHandlers.addItem((short) 16393, new ClearRecordHandler());
        recordHandlers.addItem((short) 16402, new ArcRecordHandler());
        recordHandlers.addItem((short) 16409, new CurveRecordHandler());
        recordHandlers.addItem((short) 16407, new CardinalCurveRecordHandler());
        recordHandlers.addItem((short) 16408, new ClosedCurveRecordHandler());
        // 16438 is followed by the unregistered 16439; the next key, 16440, appears further down.
        recordHandlers.addItem((short) 16438, new DriverStringRecordHandler());
        recordHandlers.addItem((short) 16399, new PathRecordHandler());
        recordHandlers.addItem((short) 16410, new DrawImageRectRecordHandler());
        recordHandlers.addItem((short) 16411, new DrawImageRecordHandler());
        recordHandlers.addItem((short) 16397, new PolygonRecordHandler());
        recordHandlers.addItem((short) 16405, new DrawPathRecordHandler());
        recordHandlers.addItem((short) 16401, new DrawPieRecordHandler());
        recordHandlers.addItem((short) 16395, new DrawRectsRecordHandler());
        recordHandlers.addItem((short) 16412, new DrawStringRecordHandler());
        recordHandlers.addItem((short) 16406, new FillCurveRecordHandler());
        recordHandlers.addItem((short) 16398, new FillEllipseRecordHandler());
        recordHandlers.addItem((short) 16404, new FillPathDataRecordHandler());
        recordHandlers.addItem((short) 16400, new FillPieRecordHandler());
        recordHandlers.addItem((short) 16396, new FillPathRecordHandler());
        recordHandlers.addItem((short) 16394, new FillRectsRecordHandler());
        recordHandlers.addItem((short) 16403, new FillRegionRecordHandler());
        // 16392 is the first registered key after the gap at 16389 to 16391.
        recordHandlers.addItem((short) 16392, new ObjectRecordHandler());
        recordHandlers.addItem((short) 16440, new EmfPlusObjectHandler());
        recordHandlers.addItem((short) 16414, new SetClipRecordHandler());
        recordHandlers.addItem((short) 16419, new SetPenRecordHandler());
        recordHandlers.addItem((short) 16420, new SetBrushRecordHandler());
        recordHandlers.addItem((short) 16417, new SetInterpolationModeRecordHandler());
        recordHandlers.addItem((short) 16418, new SetFontRecordHandler());
        recordHandlers.addItem((short) 16413, new SetRenderingOriginRecordHandler());
        recordHandlers.addItem((short) 16416, new SetTextContrastRecordHandler());
        recordHandlers.addItem((short) 16415, new SetTextRenderingHintRecordHandler());
        recordHandlers.addItem((short) 16423, new BeginContainerRecordHandler());
        recordHandlers.addItem((short) 16424, new BeginContainerNoParamsRecordHandler());
        recordHandlers.addItem((short) 16425, new EndContainerRecordHandler());
        recordHandlers.addItem((short) 16422, new RestoreRecordHandler());
        recordHandlers.addItem((short) 16421, new SaveRecordHandler());
        // 16440, 16441 and 16442 are the three highest keys.
        recordHandlers.addItem((short) 16442, new RectangleArrayHandler());
        recordHandlers.addItem((short) 16441, new RenderingOptionsHandler());
        recordHandlers.addItem((short) 16428, new TransformRecordHandler());
        recordHandlers.addItem((short) 16427, new SaveStateRecordHandler());
        recordHandlers.addItem((short) 16431, new RotateWorldTransformRecordHandler());
        recordHandlers.addItem((short) 16430, new ScaleWorldTransformRecordHandler());
        recordHandlers.addItem((short) 16432, new SetPageTransformRecordHandler());
        recordHandlers.addItem((short) 16426, new MatrixRecordHandler());
        recordHandlers.addItem((short) 16429, new TranslateWorldTransformRecordHandler());
    }

    /**
     * The short argument is boxed to Short to match the keys. The containsKey check comes first,
     * so an unregistered type never reaches get_Item. For example 16402 returns the
     * ArcRecordHandler instance, and 16439 returns defaultHandler.
     */
    public static RecordHandler getHandler(short type) {
        return recordHandlers.containsKey(type) ? recordHandlers.get_Item(type) : defaultHandler;
    }
}
