/*
 * Maps 16-bit command codes to the Processor for each record and hands back a do-nothing processor
 * for any code it does not know. The table is filled once in the static initializer and afterwards
 * only read, through getHandler, so callers can dispatch any code without a null check. Each code
 * from 16392 through 16438 has exactly one entry, 47 in all, and each entry has its own handler
 * instance.
 */
package com.belvovio.watermark.internal.c.a.s.internal.handlers;

import com.belvovio.watermark.internal.c.a.s.internal.operators.ArrayFillHandler;
import com.belvovio.watermark.internal.c.a.s.internal.operators.ArrayStoreHandler;
import com.belvovio.watermark.internal.c.a.s.internal.operators.BoolFlagHandler;
import com.belvovio.watermark.internal.c.a.s.internal.operators.ByteStoreHandler;
import com.belvovio.watermark.internal.c.a.s.internal.operators.ByteValueHandler;
import com.belvovio.watermark.internal.c.a.s.internal.operators.CaseValueHandler;
import com.belvovio.watermark.internal.c.a.s.internal.operators.ChainDrawHandler;
import com.belvovio.watermark.internal.c.a.s.internal.operators.ConstantPushHandler;
import com.belvovio.watermark.internal.c.a.s.internal.operators.DrawGlyphsOperator;
import com.belvovio.watermark.internal.c.a.s.internal.operators.FlaggedDrawHandler;
import com.belvovio.watermark.internal.c.a.s.internal.operators.FlagHandler;
import com.belvovio.watermark.internal.c.a.s.internal.operators.FlushHandler;
import com.belvovio.watermark.internal.c.a.s.internal.operators.IndexSelectHandler;
import com.belvovio.watermark.internal.c.a.s.internal.operators.IndexedDecrementHandler;
import com.belvovio.watermark.internal.c.a.s.internal.operators.IntOperandHandler;
import com.belvovio.watermark.internal.c.a.s.internal.operators.ObjectIntHandler;
import com.belvovio.watermark.internal.c.a.s.internal.operators.ObjectLoadHandler;
import com.belvovio.watermark.internal.c.a.s.internal.operators.ObjectPairDrawHandler;
import com.belvovio.watermark.internal.c.a.s.internal.operators.ObjectShapeHandler;
import com.belvovio.watermark.internal.c.a.s.internal.operators.PairOperandHandler;
import com.belvovio.watermark.internal.c.a.s.internal.operators.PairValueHandler;
import com.belvovio.watermark.internal.c.a.s.internal.operators.PolyDrawHandler;
import com.belvovio.watermark.internal.c.a.s.internal.operators.PolylineHandler;
import com.belvovio.watermark.internal.c.a.s.internal.operators.GradientDrawHandler;
import com.belvovio.watermark.internal.c.a.s.internal.operators.RangeHandler;
import com.belvovio.watermark.internal.c.a.s.internal.operators.RectangleHandler;
import com.belvovio.watermark.internal.c.a.s.internal.operators.ReferenceLoadHandler;
import com.belvovio.watermark.internal.c.a.s.internal.operators.ResetHandler;
import com.belvovio.watermark.internal.c.a.s.internal.operators.SetCharSpacingOperator;
import com.belvovio.watermark.internal.c.a.s.internal.operators.SetClipPathOperator;
import com.belvovio.watermark.internal.c.a.s.internal.operators.SetDashOperator;
import com.belvovio.watermark.internal.c.a.s.internal.operators.SetFontOperator;
import com.belvovio.watermark.internal.c.a.s.internal.operators.SetLineCapOperator;
import com.belvovio.watermark.internal.c.a.s.internal.operators.SetLineWidthOperator;
import com.belvovio.watermark.internal.c.a.s.internal.operators.SetRenderingModeOperator;
import com.belvovio.watermark.internal.c.a.s.internal.operators.SetTextMatrixOperator;
import com.belvovio.watermark.internal.c.a.s.internal.operators.ShapeFillHandler;
import com.belvovio.watermark.internal.c.a.s.internal.operators.ShortValueHandler;
import com.belvovio.watermark.internal.c.a.s.internal.operators.ShowGlyphsOperator;
import com.belvovio.watermark.internal.c.a.s.internal.operators.ShowTextAdjustedOperator;
import com.belvovio.watermark.internal.c.a.s.internal.operators.ShowTextOffsetsOperator;
import com.belvovio.watermark.internal.c.a.s.internal.operators.ShowTextOperator;
import com.belvovio.watermark.internal.c.a.s.internal.operators.SimpleStackHandler;
import com.belvovio.watermark.internal.c.a.s.internal.operators.TagValueHandler;
import com.belvovio.watermark.internal.c.a.s.internal.operators.TextOutHandler;
import com.belvovio.watermark.internal.c.a.s.internal.operators.TripleOperandHandler;
import com.belvovio.watermark.internal.c.a.s.internal.operators.ValuePushHandler;

import java.util.HashMap;
import java.util.Map;

public class HandlerRegistry {

    /**
     * Keys are boxed Short values, so a lookup must also box a short; a boxed Integer holding the
     * same number would not match.
     */
    private static Map<Short, Processor> handlers = new HashMap<>();
    /**
     * This single shared instance is returned for every unmapped code.
     */
    private static NoOpProcessor defaultHandler = new NoOpProcessor();

    static {
        // The (short) casts make each literal box to Short, matching the map's key type; insertion
        // order has no effect on lookups, since HashMap does not use it.
        handlers.put((short) 16437, new TextOutHandler());
        handlers.put((short) 16433, new ResetHandler());
        handlers.put((short) 16435, new SetClipPathOperator());
        handlers.put((short) 16434, new IntOperandHandler());
        handlers.put((short) 16436, new ObjectIntHandler());
        handlers.put((short) 16393, new ConstantPushHandler());
        handlers.put((short) 16402, new TripleOperandHandler());
        handlers.put((short) 16409, new PolylineHandler());
        handlers.put((short) 16407, new GradientDrawHandler());
        handlers.put((short) 16408, new ShowTextOffsetsOperator());
        handlers.put((short) 16438, new ShowTextOperator());
        handlers.put((short) 16399, new SetTextMatrixOperator());
        handlers.put((short) 16410, new ArrayStoreHandler());
        handlers.put((short) 16411, new ShowGlyphsOperator());
        handlers.put((short) 16397, new PolyDrawHandler());
        handlers.put((short) 16405, new ObjectPairDrawHandler());
        handlers.put((short) 16401, new ShapeFillHandler());
        handlers.put((short) 16395, new SetFontOperator());
        handlers.put((short) 16412, new ShowTextAdjustedOperator());
        handlers.put((short) 16406, new DrawGlyphsOperator());
        handlers.put((short) 16398, new ObjectLoadHandler());
        handlers.put((short) 16404, new ReferenceLoadHandler());
        handlers.put((short) 16400, new RectangleHandler());
        handlers.put((short) 16396, new ChainDrawHandler());
        handlers.put((short) 16394, new ArrayFillHandler());
        handlers.put((short) 16403, new ObjectShapeHandler());
        handlers.put((short) 16392, new ValuePushHandler());
        handlers.put((short) 16414, new SetLineCapOperator());
        handlers.put((short) 16419, new ByteValueHandler());
        handlers.put((short) 16420, new IndexedDecrementHandler());
        handlers.put((short) 16417, new SetRenderingModeOperator());
        handlers.put((short) 16418, new TagValueHandler());
        handlers.put((short) 16413, new RangeHandler());
        handlers.put((short) 16416, new CaseValueHandler());
        handlers.put((short) 16415, new ByteStoreHandler());
        handlers.put((short) 16423, new PairOperandHandler());
        handlers.put((short) 16424, new SetLineWidthOperator());
        handlers.put((short) 16425, new SetCharSpacingOperator());
        handlers.put((short) 16422, new ShortValueHandler());
        handlers.put((short) 16421, new IndexSelectHandler());
        handlers.put((short) 16428, new SetDashOperator());
        handlers.put((short) 16427, new FlushHandler());
        handlers.put((short) 16431, new BoolFlagHandler());
        handlers.put((short) 16430, new FlaggedDrawHandler());
        handlers.put((short) 16432, new PairValueHandler());
        handlers.put((short) 16426, new SimpleStackHandler());
        handlers.put((short) 16429, new FlagHandler());
    }

    /**
     * Looks up the code and falls back to the no-op processor: 16437 yields the TextOutHandler
     * instance, while 0 or 16439 yields defaultHandler, which does nothing.
     */
    public static Processor getHandler(short command) {
        Processor p = handlers.get(command);
        // Every call with the same code returns the same instance, so handlers are shared across
        // all records and callers, and the result is never null.
        Processor dh = p != null ? p : defaultHandler;
        return dh;
    }
}
