/*
 * Maps 16-bit record-type values to the RecordHandler that parses records of that type, falling
 * back to a single SeekRewriter for any type without an entry. The table is filled once in the
 * static initializer, so each registered type shares one handler instance for every record of that
 * type in every read. RecordStreamReader calls getHandler with the type taken from each record
 * header and then calls parseRecords on the returned handler. Handlers come from two packages, but
 * all are stored as RecordHandler, which the map's declared value type enforces.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.parsing.rewriters.PageObjectStep;
import com.belvovio.watermark.internal.parsing.rewriters.ResourceRefStep;
import com.belvovio.watermark.internal.parsing.rewriters.ContentLengthStep;
import com.belvovio.watermark.internal.parsing.rewriters.ArrayIndexStep;
import com.belvovio.watermark.internal.parsing.rewriters.StreamWrapStep;
import com.belvovio.watermark.internal.parsing.rewriters.BitmaskStep;
import com.belvovio.watermark.internal.parsing.rewriters.ChecksumStep;
import com.belvovio.watermark.internal.parsing.rewriters.AnnotationStep;
import com.belvovio.watermark.internal.parsing.rewriters.ColorSpaceStep;
import com.belvovio.watermark.internal.parsing.rewriters.FontStep;
import com.belvovio.watermark.internal.parsing.rewriters.ImageDataStep;
import com.belvovio.watermark.internal.parsing.rewriters.ObjectGuidStep;
import com.belvovio.watermark.internal.parsing.rewriters.GraphicsStateStep;
import com.belvovio.watermark.internal.parsing.rewriters.DocumentTrailerStep;
import com.belvovio.watermark.internal.parsing.rewriters.ColorStep;
import com.belvovio.watermark.internal.parsing.rewriters.FormFieldStep;
import com.belvovio.watermark.internal.parsing.rewriters.ObjectReaderStep;
import com.belvovio.watermark.internal.parsing.rewriters.ClipRectStep;
import com.belvovio.watermark.internal.codec.graphics.metafile.internal.rewriters.ValueRecordRewriter;
import com.belvovio.watermark.internal.codec.graphics.metafile.internal.rewriters.TranslateRecordRewriter;
import com.belvovio.watermark.internal.codec.graphics.metafile.internal.rewriters.PointRecordRewriter;
import com.belvovio.watermark.internal.codec.graphics.metafile.internal.rewriters.PointListRecordRewriter;
import com.belvovio.watermark.internal.codec.graphics.metafile.internal.rewriters.ArcRecordRewriter;
import com.belvovio.watermark.internal.codec.graphics.metafile.internal.rewriters.HeaderOnlyRecordRewriter;
import com.belvovio.watermark.internal.codec.graphics.metafile.internal.rewriters.SetInterpolationModeRecordRewriter;
import com.belvovio.watermark.internal.codec.graphics.metafile.internal.rewriters.PolyPointsRecordRewriter;
import com.belvovio.watermark.internal.codec.graphics.metafile.internal.rewriters.TextContrastRecordRewriter;
import com.belvovio.watermark.internal.codec.graphics.metafile.internal.rewriters.SetPenIdRecordRewriter;
import com.belvovio.watermark.internal.codec.graphics.metafile.internal.rewriters.EmptyRecordRewriter;
import com.belvovio.watermark.internal.codec.graphics.metafile.internal.rewriters.PathPointsRecordRewriter;
import com.belvovio.watermark.internal.codec.graphics.metafile.internal.rewriters.SmoothingModeRecordRewriter;
import com.belvovio.watermark.internal.codec.graphics.metafile.internal.rewriters.TextRenderingHintRecordRewriter;
import com.belvovio.watermark.internal.codec.graphics.metafile.internal.rewriters.NoDataRecordRewriter;
import com.belvovio.watermark.internal.codec.graphics.metafile.internal.rewriters.ArcRectRecordRewriter;
import com.belvovio.watermark.internal.codec.graphics.metafile.internal.rewriters.CurveRecordRewriter;
import com.belvovio.watermark.internal.codec.graphics.metafile.internal.rewriters.PolygonRecordRewriter;
import com.belvovio.watermark.internal.codec.graphics.metafile.internal.rewriters.CurveSegmentRecordRewriter;
import com.belvovio.watermark.internal.codec.graphics.metafile.internal.rewriters.RectsRecordRewriter;
import com.belvovio.watermark.internal.codec.graphics.metafile.internal.rewriters.ObjectArrayRecordRewriter;
import com.belvovio.watermark.internal.codec.graphics.metafile.internal.rewriters.DrawStringRecordRewriter;
import com.belvovio.watermark.internal.codec.graphics.metafile.internal.rewriters.RestoreStackRecordRewriter;
import com.belvovio.watermark.internal.codec.graphics.metafile.internal.rewriters.ClipRecordRewriter;
import com.belvovio.watermark.internal.parsing.rewriters.StatementRewriter;
import com.belvovio.watermark.internal.parsing.rewriters.ReturnRewriter;
import com.belvovio.watermark.internal.parsing.rewriters.DeclarationRewriter;
import com.belvovio.watermark.internal.parsing.rewriters.BranchRewriter;
import com.belvovio.watermark.internal.parsing.rewriters.LoopRewriter;
import com.belvovio.watermark.internal.parsing.rewriters.SwitchRewriter;
import com.belvovio.watermark.internal.parsing.rewriters.NativeMethodRewriter;
import com.belvovio.watermark.internal.parsing.rewriters.FieldRewriter;
import com.belvovio.watermark.internal.parsing.rewriters.WrapRewriter;
import com.belvovio.watermark.internal.parsing.rewriters.IndexRewriter;
import com.belvovio.watermark.internal.parsing.rewriters.ConditionRewriter;
import com.belvovio.watermark.internal.parsing.rewriters.AssignmentRewriter;
import com.belvovio.watermark.internal.parsing.rewriters.SeekRewriter;

public class RecordHandlerRegistry {
    /**
     * Keyed by boxed Short and written only in the static block below, while getHandler only reads
     * it. Every key lies from 0x4001 to 0x403A, below 0x8000, so the short casts keep them
     * positive and they equal the value readRecord stores after narrowing the unsigned 16-bit
     * type.
     */
    private static GenericDictionary<Short, RecordHandler> handlers = new GenericDictionary();
    /**
     * Returned for every type not in the table, so getHandler never returns null; this one
     * instance serves all such lookups.
     */
    private static SeekRewriter defaultHandler = new SeekRewriter();

    static {
        // Each line binds one type value to one new handler, and no key appears twice, so the
        // order of these lines does not change any lookup; a type listed here no longer reaches
        // defaultHandler.
        handlers.addItem(Short.valueOf((short) 0x4035), new TranslateRecordRewriter());
        handlers.addItem(Short.valueOf((short) 0x4031), new HeaderOnlyRecordRewriter());
        handlers.addItem(Short.valueOf((short) 0x4033), new ClipRecordRewriter());
        // Handlers from the parsing.rewriters package, such as ClipRectStep, sit beside the
        // metafile rewriters; both are accepted because each is stored as a RecordHandler.
        handlers.addItem(Short.valueOf((short) 0x4032), new ClipRectStep());
        handlers.addItem(Short.valueOf((short) 0x4034), new EmptyRecordRewriter());
        handlers.addItem(Short.valueOf((short) 0x4003), new BitmaskStep());
        handlers.addItem(Short.valueOf((short) 0x4002), new WrapRewriter());
        handlers.addItem(Short.valueOf((short) 0x4004), new ColorSpaceStep());
        handlers.addItem(Short.valueOf((short) 0x4001), new DocumentTrailerStep());
        handlers.addItem(Short.valueOf((short) 0x4009), new AssignmentRewriter());
        handlers.addItem(Short.valueOf((short) 0x4012), new FontStep());
        handlers.addItem(Short.valueOf((short) 0x4019), new PolyPointsRecordRewriter());
        handlers.addItem(Short.valueOf((short) 0x4017), new CurveRecordRewriter());
        handlers.addItem(Short.valueOf((short) 0x4018), new CurveSegmentRecordRewriter());
        handlers.addItem(Short.valueOf((short) 0x4036), new ObjectArrayRecordRewriter());
        handlers.addItem(Short.valueOf((short) 0x400F), new SwitchRewriter());
        handlers.addItem(Short.valueOf((short) 0x401A), new AnnotationStep());
        handlers.addItem(Short.valueOf((short) 0x401B), new PageObjectStep());
        handlers.addItem(Short.valueOf((short) 0x400D), new PointListRecordRewriter());
        handlers.addItem(Short.valueOf((short) 0x4015), new SetPenIdRecordRewriter());
        handlers.addItem(Short.valueOf((short) 0x4011), new ArcRectRecordRewriter());
        handlers.addItem(Short.valueOf((short) 0x400B), new RectsRecordRewriter());
        handlers.addItem(Short.valueOf((short) 0x401C), new DrawStringRecordRewriter());
        handlers.addItem(Short.valueOf((short) 0x4016), new ConditionRewriter());
        handlers.addItem(Short.valueOf((short) 0x400E), new FormFieldStep());
        handlers.addItem(Short.valueOf((short) 0x4014), new ValueRecordRewriter());
        handlers.addItem(Short.valueOf((short) 0x4010), new ArcRecordRewriter());
        handlers.addItem(Short.valueOf((short) 0x400C), new PathPointsRecordRewriter());
        handlers.addItem(Short.valueOf((short) 0x400A), new BranchRewriter());
        handlers.addItem(Short.valueOf((short) 0x4013), new ArrayIndexStep());
        // 0x4008 follows 0x4004 with no entry in between, so types 0x4005 to 0x4007, like 0x4037
        // between 0x4036 and 0x4038, go to defaultHandler.
        handlers.addItem(Short.valueOf((short) 0x4008), new ObjectReaderStep());
        handlers.addItem(Short.valueOf((short) 0x4038), new ObjectGuidStep());
        handlers.addItem(Short.valueOf((short) 0x401E), new SmoothingModeRecordRewriter());
        handlers.addItem(Short.valueOf((short) 0x4023), new ChecksumStep());
        handlers.addItem(Short.valueOf((short) 0x4024), new GraphicsStateStep());
        handlers.addItem(Short.valueOf((short) 0x4021), new SetInterpolationModeRecordRewriter());
        handlers.addItem(Short.valueOf((short) 0x4022), new StreamWrapStep());
        handlers.addItem(Short.valueOf((short) 0x401D), new PointRecordRewriter());
        handlers.addItem(Short.valueOf((short) 0x4020), new TextContrastRecordRewriter());
        handlers.addItem(Short.valueOf((short) 0x401F), new TextRenderingHintRecordRewriter());
        handlers.addItem(Short.valueOf((short) 0x4027), new ResourceRefStep());
        handlers.addItem(Short.valueOf((short) 0x4028), new DeclarationRewriter());
        handlers.addItem(Short.valueOf((short) 0x4029), new RestoreStackRecordRewriter());
        handlers.addItem(Short.valueOf((short) 0x4026), new ReturnRewriter());
        handlers.addItem(Short.valueOf((short) 0x4025), new IndexRewriter());
        // 0x403A is the largest key in the table, so any greater type value falls through to
        // defaultHandler.
        handlers.addItem(Short.valueOf((short) 0x403A), new PolygonRecordRewriter());
        handlers.addItem(Short.valueOf((short) 0x4039), new StatementRewriter());
        handlers.addItem(Short.valueOf((short) 0x402C), new ColorStep());
        handlers.addItem(Short.valueOf((short) 0x402B), new NoDataRecordRewriter());
        handlers.addItem(Short.valueOf((short) 0x402F), new NativeMethodRewriter());
        handlers.addItem(Short.valueOf((short) 0x402E), new ImageDataStep());
        handlers.addItem(Short.valueOf((short) 0x4030), new ContentLengthStep());
        handlers.addItem(Short.valueOf((short) 0x402A), new LoopRewriter());
        // The table is complete once this block ends, before any caller can reach getHandler,
        // because static initialization runs before the first static method call.
        handlers.addItem(Short.valueOf((short) 0x402D), new FieldRewriter());
    }

    // Returns the handler registered for the record type, or the default handler.
    public static RecordHandler getHandler(short type) {
        // Starts from defaultHandler and replaces it only when the key is present, so an
        // unregistered type such as 0x4005 yields the SeekRewriter while 0x4019 yields the
        // PolyPointsRecordRewriter registered above.
        RecordHandler handler = defaultHandler;
        // Checking containsKey first means get_Item is only called with a key that is present.
        if (handlers.containsKey(Short.valueOf(type))) {
            handler = handlers.get_Item(Short.valueOf(type));
        }

        return handler;
    }
}
