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
import com.belvovio.watermark.internal.core.ported.system.internal.rewriters.ClipStep;
import com.belvovio.watermark.internal.core.ported.system.internal.rewriters.TransformStep;
import com.belvovio.watermark.internal.core.ported.system.internal.rewriters.BrushStep;
import com.belvovio.watermark.internal.core.ported.system.internal.rewriters.PenStep;
import com.belvovio.watermark.internal.core.ported.system.internal.rewriters.StringStep;
import com.belvovio.watermark.internal.core.ported.system.internal.rewriters.TextStep;
import com.belvovio.watermark.internal.core.ported.system.internal.rewriters.PathStep;
import com.belvovio.watermark.internal.core.ported.system.internal.rewriters.ImageStep;
import com.belvovio.watermark.internal.core.ported.system.internal.rewriters.RegionStep;
import com.belvovio.watermark.internal.core.ported.system.internal.rewriters.MatrixStep;
import com.belvovio.watermark.internal.core.ported.system.internal.rewriters.PaletteStep;
import com.belvovio.watermark.internal.core.ported.system.internal.rewriters.MetafileStep;
import com.belvovio.watermark.internal.core.ported.system.internal.rewriters.ShapeStep;
import com.belvovio.watermark.internal.core.ported.system.internal.rewriters.ScaleStep;
import com.belvovio.watermark.internal.core.ported.system.internal.rewriters.ShadowStep;
import com.belvovio.watermark.internal.core.ported.system.internal.rewriters.LinkStep;
import com.belvovio.watermark.internal.core.ported.system.internal.rewriters.LineStep;
import com.belvovio.watermark.internal.core.ported.system.internal.rewriters.AlphaStep;
import com.belvovio.watermark.internal.core.ported.system.internal.rewriters.GradientStep;
import com.belvovio.watermark.internal.core.ported.system.internal.rewriters.FillStep;
import com.belvovio.watermark.internal.core.ported.system.internal.rewriters.ArcStep;
import com.belvovio.watermark.internal.core.ported.system.internal.rewriters.CanvasStep;
import com.belvovio.watermark.internal.core.ported.system.internal.rewriters.BorderStep;
import com.belvovio.watermark.internal.core.ported.system.internal.rewriters.CursorStep;
import com.belvovio.watermark.internal.core.ported.system.internal.rewriters.DashStep;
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

/**
 * Maps a record type to the handler that parses its body, with a fallback for unlisted types.
 */
public class RecordHandlerRegistry {
    /**
     * Each handler instance is created once here and shared by every record of its type across all
     * reads.
     */
    private static GenericDictionary<Short, RecordHandler> handlers = new GenericDictionary();
    /**
     * Used for every type with no entry in the map, so its record body is not parsed by a
     * type-specific handler.
     */
    private static SeekRewriter defaultHandler = new SeekRewriter();

    static {
        // Keys run from 0x4001 to 0x403A. The values 0x4005, 0x4006, 0x4007 and 0x4037 have no
        // entry and reach the default handler. Each key appears once. Lookup is by key, so the
        // order of these lines has no effect. A new type needs one more line here, and its value
        // must fit in a short.
        handlers.addItem(Short.valueOf((short) 0x4035), new BrushStep());
        handlers.addItem(Short.valueOf((short) 0x4031), new PathStep());
        handlers.addItem(Short.valueOf((short) 0x4033), new DashStep());
        handlers.addItem(Short.valueOf((short) 0x4032), new ClipStep());
        handlers.addItem(Short.valueOf((short) 0x4034), new MetafileStep());
        handlers.addItem(Short.valueOf((short) 0x4003), new BitmaskStep());
        handlers.addItem(Short.valueOf((short) 0x4002), new WrapRewriter());
        handlers.addItem(Short.valueOf((short) 0x4004), new ColorSpaceStep());
        handlers.addItem(Short.valueOf((short) 0x4001), new DocumentTrailerStep());
        handlers.addItem(Short.valueOf((short) 0x4009), new AssignmentRewriter());
        handlers.addItem(Short.valueOf((short) 0x4012), new FontStep());
        handlers.addItem(Short.valueOf((short) 0x4019), new RegionStep());
        handlers.addItem(Short.valueOf((short) 0x4017), new AlphaStep());
        handlers.addItem(Short.valueOf((short) 0x4018), new FillStep());
        handlers.addItem(Short.valueOf((short) 0x4036), new CanvasStep());
        handlers.addItem(Short.valueOf((short) 0x400F), new SwitchRewriter());
        handlers.addItem(Short.valueOf((short) 0x401A), new AnnotationStep());
        handlers.addItem(Short.valueOf((short) 0x401B), new PageObjectStep());
        handlers.addItem(Short.valueOf((short) 0x400D), new StringStep());
        handlers.addItem(Short.valueOf((short) 0x4015), new PaletteStep());
        handlers.addItem(Short.valueOf((short) 0x4011), new LineStep());
        handlers.addItem(Short.valueOf((short) 0x400B), new ArcStep());
        handlers.addItem(Short.valueOf((short) 0x401C), new BorderStep());
        handlers.addItem(Short.valueOf((short) 0x4016), new ConditionRewriter());
        handlers.addItem(Short.valueOf((short) 0x400E), new FormFieldStep());
        handlers.addItem(Short.valueOf((short) 0x4014), new TransformStep());
        handlers.addItem(Short.valueOf((short) 0x4010), new TextStep());
        handlers.addItem(Short.valueOf((short) 0x400C), new ShapeStep());
        handlers.addItem(Short.valueOf((short) 0x400A), new BranchRewriter());
        handlers.addItem(Short.valueOf((short) 0x4013), new ArrayIndexStep());
        handlers.addItem(Short.valueOf((short) 0x4008), new ObjectReaderStep());
        handlers.addItem(Short.valueOf((short) 0x4038), new ObjectGuidStep());
        handlers.addItem(Short.valueOf((short) 0x401E), new ScaleStep());
        handlers.addItem(Short.valueOf((short) 0x4023), new ChecksumStep());
        handlers.addItem(Short.valueOf((short) 0x4024), new GraphicsStateStep());
        handlers.addItem(Short.valueOf((short) 0x4021), new ImageStep());
        handlers.addItem(Short.valueOf((short) 0x4022), new StreamWrapStep());
        handlers.addItem(Short.valueOf((short) 0x401D), new PenStep());
        handlers.addItem(Short.valueOf((short) 0x4020), new MatrixStep());
        handlers.addItem(Short.valueOf((short) 0x401F), new ShadowStep());
        handlers.addItem(Short.valueOf((short) 0x4027), new ResourceRefStep());
        handlers.addItem(Short.valueOf((short) 0x4028), new DeclarationRewriter());
        handlers.addItem(Short.valueOf((short) 0x4029), new CursorStep());
        handlers.addItem(Short.valueOf((short) 0x4026), new ReturnRewriter());
        handlers.addItem(Short.valueOf((short) 0x4025), new IndexRewriter());
        handlers.addItem(Short.valueOf((short) 0x403A), new GradientStep());
        handlers.addItem(Short.valueOf((short) 0x4039), new StatementRewriter());
        handlers.addItem(Short.valueOf((short) 0x402C), new ColorStep());
        handlers.addItem(Short.valueOf((short) 0x402B), new LinkStep());
        handlers.addItem(Short.valueOf((short) 0x402F), new NativeMethodRewriter());
        handlers.addItem(Short.valueOf((short) 0x402E), new ImageDataStep());
        handlers.addItem(Short.valueOf((short) 0x4030), new ContentLengthStep());
        handlers.addItem(Short.valueOf((short) 0x402A), new LoopRewriter());
        handlers.addItem(Short.valueOf((short) 0x402D), new FieldRewriter());
    }

    // Returns the handler registered for the record type, or the default handler.
    public static RecordHandler getHandler(short type) {
        RecordHandler handler = defaultHandler;
        // The containsKey check keeps a missing type on the default handler instead of fetching an
        // absent entry.
        if (handlers.containsKey(Short.valueOf(type))) {
            handler = handlers.get_Item(Short.valueOf(type));
        }

        return handler;
    }
}
