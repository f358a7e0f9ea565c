/*
 * Builds a fixed table that pairs WMF record classes with renderer classes, and uses it to pick a
 * renderer for any record. The static initializer fills the shared typeMap once, when the class is
 * first initialized. resolve then reads a record's runtime class and, if that class is a key,
 * instantiates the paired renderer type through Activator with no arguments. A record whose class
 * has no entry gets a new FallbackRecordRenderer, so resolve yields a renderer for every record.
 * Java runs the static block before any static method here, so resolve always sees the filled
 * table.
 */
package com.belvovio.watermark.internal.metafile.mapping;

import com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects.ArcRecord;
import com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.BackgroundColorRecord;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.BitBltRecord;
import com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.DibBitBltRecord;
import com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.EscapeRecord;
import com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.ExtTextOutRecord;
import com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects.ChordRecord;
import com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.FillRegionRecord;
import com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects.CreateFontIndirectRecord;
import com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects.CreateRegionRecord;
import com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects.DeleteObjectRecord;
import com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.FloodFillRecord;
import com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.InvertRegionRecord;
import com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects.EllipseRecord;
import com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.ModifyXformRecord;
import com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects.ExcludeClipRectRecord;
import com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.MoveToRecord;
import com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PaintRectRecord;
import com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PaintRegionRecord;
import com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects.FrameRegionRecord;
import com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects.IntersectClipRectRecord;
import com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PaletteRecord;
import com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects.LineToRecord;
import com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PatBltRecord;
import com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PolyRecord;
import com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects.OffsetClipRgnRecord;
import com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects.OffsetViewportOrgRecord;
import com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects.OffsetWindowOrgRecord;
import com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.SetPaletteEntryRecord;
import com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.SetPenColorRecord;
import com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.TextColorRecord;
import com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfBitBltRecord;
import com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfBitmapRecord;
import com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfBrushRecord;
import com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfDibBitmapRecord;
import com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfDibPatternRecord;
import com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfPaletteColorRecord;
import com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects.PieRecord;
import com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfPaletteEntryRecord;
import com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfPaletteIndexRecord;
import com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfPatternBrushRecord;
import com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects.PolygonRecord;
import com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects.RealizePaletteRecord;
import com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfPenRecord;
import com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects.RectangleRecord;
import com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects.RestoreDcRecord;
import com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects.RoundRectRecord;
import com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects.SaveDcRecord;
import com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects.ScaleViewportExtRecord;
import com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects.ScaleWindowExtRecord;
import com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects.SelectClipRegionRecord;
import com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfPixelRecord;
import com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects.SelectPaletteRecord;
import com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects.SetBkModeRecord;
import com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects.SetMapModeRecord;
import com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfPolyPolygonRecord;
import com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfPolylineRecord;
import com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfSetPixelRecord;
import com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects.SetPolyFillModeRecord;
import com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects.SetRop2Record;
import com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects.SetStretchBltModeRecord;
import com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects.SetTextAlignRecord;
import com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects.SetTextCharExtraRecord;
import com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects.SetTextJustificationRecord;
import com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects.SetViewportExtRecord;
import com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects.SetViewportOrgRecord;
import com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects.SetWindowExtRecord;
import com.belvovio.watermark.internal.common.drawing.graphics.ff.wmf.objects.SetWindowOrgRecord;
import com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfStretchDibRecord;
import com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfTextOutRecord;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.common.drawing.graphics.tools.system.Activator;
import com.belvovio.watermark.internal.system.ObjectExtensions;
import com.belvovio.watermark.internal.c.a.i.t.wmfrender.RecordRenderer;
import com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender.ArcRenderer;
import com.belvovio.watermark.internal.c.a.i.t.wmfrender.BackgroundColorRenderer;
import com.belvovio.watermark.internal.c.a.i.t.wmfrender.BitBltRenderer;
import com.belvovio.watermark.internal.c.a.i.t.wmfrender.BitBltRenderer2;
import com.belvovio.watermark.internal.c.a.i.t.wmfrender.BitmapRecordRenderer;
import com.belvovio.watermark.internal.c.a.i.t.wmfrender.BrushRenderer;
import com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender.ChordRenderer;
import com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender.CreateFontIndirectRenderer;
import com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender.CreateRegionRenderer;
import com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender.DeleteObjectRenderer;
import com.belvovio.watermark.internal.c.a.i.t.wmfrender.DibBitmapRenderer;
import com.belvovio.watermark.internal.c.a.i.t.wmfrender.DibPatternRenderer;
import com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender.EllipseRenderer;
import com.belvovio.watermark.internal.c.a.i.t.wmfrender.EscapeRenderer;
import com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender.ExcludeClipRectRenderer;
import com.belvovio.watermark.internal.c.a.i.t.wmfrender.ExtTextOutRenderer;
import com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender.FallbackRecordRenderer;
import com.belvovio.watermark.internal.c.a.i.t.wmfrender.FillRegionRenderer;
import com.belvovio.watermark.internal.c.a.i.t.wmfrender.FloodFillRenderer;
import com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender.FrameRegionRenderer;
import com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender.IntersectClipRectRenderer;
import com.belvovio.watermark.internal.c.a.i.t.wmfrender.InvertRegionRenderer;
import com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender.LineToRenderer;
import com.belvovio.watermark.internal.c.a.i.t.wmfrender.MoveToRenderer;
import com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender.OffsetClipRgnRenderer;
import com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender.OffsetViewportOrgRenderer;
import com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender.OffsetWindowOrgRenderer;
import com.belvovio.watermark.internal.c.a.i.t.wmfrender.PaintRectRenderer;
import com.belvovio.watermark.internal.c.a.i.t.wmfrender.PaintRegionRenderer;
import com.belvovio.watermark.internal.c.a.i.t.wmfrender.PaletteColorRenderer;
import com.belvovio.watermark.internal.c.a.i.t.wmfrender.PaletteEntryRenderer;
import com.belvovio.watermark.internal.c.a.i.t.wmfrender.PaletteIndexRenderer;
import com.belvovio.watermark.internal.c.a.i.t.wmfrender.PaletteRenderer;
import com.belvovio.watermark.internal.c.a.i.t.wmfrender.PatBltRenderer;
import com.belvovio.watermark.internal.c.a.i.t.wmfrender.PatternBrushRenderer;
import com.belvovio.watermark.internal.c.a.i.t.wmfrender.PenRenderer;
import com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender.PieRenderer;
import com.belvovio.watermark.internal.c.a.i.t.wmfrender.PixelRenderer;
import com.belvovio.watermark.internal.c.a.i.t.wmfrender.PolyPolygonRenderer;
import com.belvovio.watermark.internal.c.a.i.t.wmfrender.PolyRenderer;
import com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender.PolygonRenderer;
import com.belvovio.watermark.internal.c.a.i.t.wmfrender.PolylineRenderer;
import com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender.RealizePaletteRenderer;
import com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfRecord;
import com.belvovio.watermark.internal.c.a.i.t.wmfrender.RectBltRenderer;
import com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender.RectangleRenderer;
import com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender.RestoreDcRenderer;
import com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender.RoundRectRenderer;
import com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender.SaveDcRenderer;
import com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender.ScaleViewportExtRenderer;
import com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender.ScaleWindowExtRenderer;
import com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender.SelectClipRegionRenderer;
import com.belvovio.watermark.internal.c.a.i.t.wmfrender.SelectObjectRenderer;
import com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender.SelectPaletteRenderer;
import com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender.SetBkModeRenderer;
import com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender.SetMapModeRenderer;
import com.belvovio.watermark.internal.c.a.i.t.wmfrender.SetPaletteEntryRenderer;
import com.belvovio.watermark.internal.c.a.i.t.wmfrender.SetPenColorRenderer;
import com.belvovio.watermark.internal.c.a.i.t.wmfrender.SetPixelRenderer;
import com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender.SetPolyFillModeRenderer;
import com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender.SetRop2Renderer;
import com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender.SetStretchBltModeRenderer;
import com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender.SetTextAlignRenderer;
import com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender.SetTextCharExtraRenderer;
import com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender.SetTextJustificationRenderer;
import com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender.SetViewportExtRenderer;
import com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender.SetViewportOrgRenderer;
import com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender.SetWindowExtRenderer;
import com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender.SetWindowOrgRenderer;
import com.belvovio.watermark.internal.c.a.i.t.wmfrender.StretchDibRenderer;
import com.belvovio.watermark.internal.c.a.i.t.wmfrender.TextColorRenderer;
import com.belvovio.watermark.internal.c.a.i.t.wmfrender.TextOutRenderer;

/**
 * Both members are static and there is no instance state, so callers use TypeMapping.typeMap and
 * TypeMapping.resolve directly. The typeMap reference is final but the dictionary stays mutable
 * and public, so entries added by other code would also be seen by resolve.
 */
public class TypeMapping {
    // Maps each WMF record type to the renderer type that handles it.
    public static final GenericDictionary<Class<?>, Class<?>> typeMap = new GenericDictionary<>();

    static {
        // Each addItem call pairs a record class (the key) with the renderer class that resolve
        // instantiates for it. resolve looks entries up by key, not by position, so the order of
        // these lines does not decide which renderer a record gets. Example: an ExtTextOutRecord
        // instance has runtime class ExtTextOutRecord, which is found here, so resolve returns a
        // new ExtTextOutRenderer.
        typeMap.addItem(TypeHelper.typeOf(ExtTextOutRecord.class), TypeHelper.typeOf(ExtTextOutRenderer.class));
        // Record classes imported from the thirdparty wmf package carry a Wmf prefix while their
        // renderers do not. WmfPixelRecord pairs with PixelRenderer, while WmfSetPixelRecord
        // further down pairs with the separate SetPixelRenderer, so these two record classes are
        // rendered by different classes.
        typeMap.addItem(TypeHelper.typeOf(WmfPixelRecord.class), TypeHelper.typeOf(PixelRenderer.class));
        typeMap.addItem(TypeHelper.typeOf(WmfDibBitmapRecord.class), TypeHelper.typeOf(DibBitmapRenderer.class));
        // Renderers come from two packages, tools.wmfrender and c.a.i.t.wmfrender, and the imports
        // above decide which one a simple name such as ArcRenderer refers to. Moving a renderer
        // between packages means editing the import, not this line.
        typeMap.addItem(TypeHelper.typeOf(ArcRecord.class), TypeHelper.typeOf(ArcRenderer.class));
        typeMap.addItem(TypeHelper.typeOf(ChordRecord.class), TypeHelper.typeOf(ChordRenderer.class));
        typeMap.addItem(TypeHelper.typeOf(EllipseRecord.class), TypeHelper.typeOf(EllipseRenderer.class));
        typeMap.addItem(TypeHelper.typeOf(PieRecord.class), TypeHelper.typeOf(PieRenderer.class));
        typeMap.addItem(TypeHelper.typeOf(RectangleRecord.class), TypeHelper.typeOf(RectangleRenderer.class));
        typeMap.addItem(TypeHelper.typeOf(RoundRectRecord.class), TypeHelper.typeOf(RoundRectRenderer.class));
        typeMap.addItem(TypeHelper.typeOf(EscapeRecord.class), TypeHelper.typeOf(EscapeRenderer.class));
        // Pen, palette-entry and palette-index records are all keyed by their thirdparty Wmf
        // classes. A record produced under a different class name, even one with a similar name,
        // would not match these keys and would get the fallback renderer.
        typeMap.addItem(TypeHelper.typeOf(WmfPenRecord.class), TypeHelper.typeOf(PenRenderer.class));
        typeMap.addItem(TypeHelper.typeOf(WmfPaletteEntryRecord.class), TypeHelper.typeOf(PaletteEntryRenderer.class));
        typeMap.addItem(TypeHelper.typeOf(WmfPaletteIndexRecord.class), TypeHelper.typeOf(PaletteIndexRenderer.class));
        typeMap.addItem(TypeHelper.typeOf(LineToRecord.class), TypeHelper.typeOf(LineToRenderer.class));
        // PolygonRecord is one of four polygon- or poly-named keys, along with PolyRecord,
        // WmfPolyPolygonRecord and WmfPolylineRecord further down. Each is a distinct class with
        // its own renderer, so the renderer chosen depends on which of these classes the record
        // actually is.
        typeMap.addItem(TypeHelper.typeOf(PolygonRecord.class), TypeHelper.typeOf(PolygonRenderer.class));
        // SaveDcRecord and RestoreDcRecord, three lines below, get separate renderer classes. This
        // table maps each record class on its own, so any pairing between a save and a later
        // restore has to be handled by those renderers, not here.
        typeMap.addItem(TypeHelper.typeOf(SaveDcRecord.class), TypeHelper.typeOf(SaveDcRenderer.class));
        typeMap.addItem(TypeHelper.typeOf(WmfTextOutRecord.class), TypeHelper.typeOf(TextOutRenderer.class));
        typeMap.addItem(TypeHelper.typeOf(PaletteRecord.class), TypeHelper.typeOf(PaletteRenderer.class));
        typeMap.addItem(TypeHelper.typeOf(RestoreDcRecord.class), TypeHelper.typeOf(RestoreDcRenderer.class));
        // The run of Set...Record entries from here down each maps to the Set...Renderer of the
        // same name. Adding a new setter record means adding one line of this form; without it,
        // resolve falls back for that record.
        typeMap.addItem(TypeHelper.typeOf(SetBkModeRecord.class), TypeHelper.typeOf(SetBkModeRenderer.class));
        typeMap.addItem(TypeHelper.typeOf(SetPenColorRecord.class), TypeHelper.typeOf(SetPenColorRenderer.class));
        typeMap.addItem(TypeHelper.typeOf(SetMapModeRecord.class), TypeHelper.typeOf(SetMapModeRenderer.class));
        typeMap.addItem(TypeHelper.typeOf(WmfSetPixelRecord.class), TypeHelper.typeOf(SetPixelRenderer.class));
        // WmfPaletteColorRecord uses its own renderer, distinct from PaletteRenderer,
        // PaletteEntryRenderer, PaletteIndexRenderer and SetPaletteEntryRenderer. Each
        // palette-named record class needs its own entry because keys are matched by exact class.
        typeMap.addItem(TypeHelper.typeOf(WmfPaletteColorRecord.class), TypeHelper.typeOf(PaletteColorRenderer.class));
        typeMap.addItem(TypeHelper.typeOf(SetRop2Record.class), TypeHelper.typeOf(SetRop2Renderer.class));
        typeMap.addItem(TypeHelper.typeOf(SetPolyFillModeRecord.class), TypeHelper.typeOf(SetPolyFillModeRenderer.class));
        typeMap.addItem(TypeHelper.typeOf(SetStretchBltModeRecord.class), TypeHelper.typeOf(SetStretchBltModeRenderer.class));
        typeMap.addItem(TypeHelper.typeOf(SetTextAlignRecord.class), TypeHelper.typeOf(SetTextAlignRenderer.class));
        typeMap.addItem(TypeHelper.typeOf(SetTextCharExtraRecord.class), TypeHelper.typeOf(SetTextCharExtraRenderer.class));
        typeMap.addItem(TypeHelper.typeOf(SetTextJustificationRecord.class), TypeHelper.typeOf(SetTextJustificationRenderer.class));
        typeMap.addItem(TypeHelper.typeOf(SetViewportExtRecord.class), TypeHelper.typeOf(SetViewportExtRenderer.class));
        typeMap.addItem(TypeHelper.typeOf(TextColorRecord.class), TypeHelper.typeOf(TextColorRenderer.class));
        // Three different record classes carry BitBlt in their names, each with its own renderer:
        // BitBltRecord from the core package maps to RectBltRenderer here, WmfBitBltRecord maps to
        // BitBltRenderer, and DibBitBltRecord maps to BitBltRenderer2. Because each is a separate
        // key, changing one of these lines affects only records of that exact class.
        typeMap.addItem(TypeHelper.typeOf(BitBltRecord.class), TypeHelper.typeOf(RectBltRenderer.class));
        typeMap.addItem(TypeHelper.typeOf(SetViewportOrgRecord.class), TypeHelper.typeOf(SetViewportOrgRenderer.class));
        typeMap.addItem(TypeHelper.typeOf(SetWindowExtRecord.class), TypeHelper.typeOf(SetWindowExtRenderer.class));
        typeMap.addItem(TypeHelper.typeOf(SetWindowOrgRecord.class), TypeHelper.typeOf(SetWindowOrgRenderer.class));

        // This is the only entry whose value is SelectObjectRenderer, so every ModifyXformRecord
        // is rendered by it. Changing the value here changes how those records render and leaves
        // no other record class using SelectObjectRenderer.
        typeMap.addItem(TypeHelper.typeOf(ModifyXformRecord.class), TypeHelper.typeOf(SelectObjectRenderer.class));
        // The offset records for the viewport origin, window origin and clip region (below) each
        // have their own renderer. The scale records a few lines further down are likewise kept
        // apart from the matching set records, so every variant needs its own line.
        typeMap.addItem(TypeHelper.typeOf(OffsetViewportOrgRecord.class), TypeHelper.typeOf(OffsetViewportOrgRenderer.class));
        typeMap.addItem(TypeHelper.typeOf(SetPaletteEntryRecord.class), TypeHelper.typeOf(SetPaletteEntryRenderer.class));
        typeMap.addItem(TypeHelper.typeOf(MoveToRecord.class), TypeHelper.typeOf(MoveToRenderer.class));
        typeMap.addItem(TypeHelper.typeOf(PaintRegionRecord.class), TypeHelper.typeOf(PaintRegionRenderer.class));
        typeMap.addItem(TypeHelper.typeOf(OffsetWindowOrgRecord.class), TypeHelper.typeOf(OffsetWindowOrgRenderer.class));
        // The pattern brush, bitmap, DIB pattern and plain brush records are all keyed by
        // thirdparty Wmf classes. WmfDibBitmapRecord is registered near the top of the block, so a
        // search for bitmap entries has to cover both halves of the initializer.
        typeMap.addItem(TypeHelper.typeOf(WmfPatternBrushRecord.class), TypeHelper.typeOf(PatternBrushRenderer.class));
        typeMap.addItem(TypeHelper.typeOf(WmfBitmapRecord.class), TypeHelper.typeOf(BitmapRecordRenderer.class));
        typeMap.addItem(TypeHelper.typeOf(PolyRecord.class), TypeHelper.typeOf(PolyRenderer.class));
        typeMap.addItem(TypeHelper.typeOf(ScaleViewportExtRecord.class), TypeHelper.typeOf(ScaleViewportExtRenderer.class));
        typeMap.addItem(TypeHelper.typeOf(ScaleWindowExtRecord.class), TypeHelper.typeOf(ScaleWindowExtRenderer.class));
        // BackgroundColorRecord comes from the imaging.formats package, not the drawing package
        // most shape records use. The key is the class imported above, so another class with the
        // same simple name in a different package would not match.
        typeMap.addItem(TypeHelper.typeOf(BackgroundColorRecord.class), TypeHelper.typeOf(BackgroundColorRenderer.class));
        typeMap.addItem(TypeHelper.typeOf(FloodFillRecord.class), TypeHelper.typeOf(FloodFillRenderer.class));
        typeMap.addItem(TypeHelper.typeOf(PaintRectRecord.class), TypeHelper.typeOf(PaintRectRenderer.class));
        // The clip-rectangle records (exclude, intersect) and the clip-region records (offset,
        // select) each get their own renderer. A record class missing from these lines would be
        // drawn by the fallback renderer instead.
        typeMap.addItem(TypeHelper.typeOf(ExcludeClipRectRecord.class), TypeHelper.typeOf(ExcludeClipRectRenderer.class));
        typeMap.addItem(TypeHelper.typeOf(IntersectClipRectRecord.class), TypeHelper.typeOf(IntersectClipRectRenderer.class));
        typeMap.addItem(TypeHelper.typeOf(OffsetClipRgnRecord.class), TypeHelper.typeOf(OffsetClipRgnRenderer.class));
        typeMap.addItem(TypeHelper.typeOf(SelectClipRegionRecord.class), TypeHelper.typeOf(SelectClipRegionRenderer.class));
        // DeleteObjectRecord and the object-creating records (CreateFontIndirectRecord and
        // CreateRegionRecord below, plus the pen and brush records) each map on their own. Any
        // link between creating, selecting and deleting an object is left to the renderers.
        typeMap.addItem(TypeHelper.typeOf(DeleteObjectRecord.class), TypeHelper.typeOf(DeleteObjectRenderer.class));
        typeMap.addItem(TypeHelper.typeOf(PatBltRecord.class), TypeHelper.typeOf(PatBltRenderer.class));
        typeMap.addItem(TypeHelper.typeOf(CreateFontIndirectRecord.class), TypeHelper.typeOf(CreateFontIndirectRenderer.class));
        typeMap.addItem(TypeHelper.typeOf(CreateRegionRecord.class), TypeHelper.typeOf(CreateRegionRenderer.class));
        // The region records for invert, fill, paint and frame each have separate renderers.
        // FrameRegionRecord is registered further down, after the polyline and BitBlt entries, so
        // all region entries are not in one place.
        typeMap.addItem(TypeHelper.typeOf(InvertRegionRecord.class), TypeHelper.typeOf(InvertRegionRenderer.class));
        typeMap.addItem(TypeHelper.typeOf(FillRegionRecord.class), TypeHelper.typeOf(FillRegionRenderer.class));
        typeMap.addItem(TypeHelper.typeOf(WmfPolyPolygonRecord.class), TypeHelper.typeOf(PolyPolygonRenderer.class));
        typeMap.addItem(TypeHelper.typeOf(WmfPolylineRecord.class), TypeHelper.typeOf(PolylineRenderer.class));
        typeMap.addItem(TypeHelper.typeOf(WmfBitBltRecord.class), TypeHelper.typeOf(BitBltRenderer.class));
        typeMap.addItem(TypeHelper.typeOf(FrameRegionRecord.class), TypeHelper.typeOf(FrameRegionRenderer.class));
        // DibBitBltRecord is paired with BitBltRenderer2, not BitBltRenderer, which is already the
        // value for WmfBitBltRecord. Two record classes therefore reach two different renderer
        // classes despite their similar names.
        typeMap.addItem(TypeHelper.typeOf(DibBitBltRecord.class), TypeHelper.typeOf(BitBltRenderer2.class));
        // WmfStretchDibRecord is keyed by the thirdparty class, while the DIB BitBlt record above
        // comes from the imaging.formats package. Both keys must be the exact classes the parser
        // creates for the lookup in resolve to succeed.
        typeMap.addItem(TypeHelper.typeOf(WmfStretchDibRecord.class), TypeHelper.typeOf(StretchDibRenderer.class));
        typeMap.addItem(TypeHelper.typeOf(WmfDibPatternRecord.class), TypeHelper.typeOf(DibPatternRenderer.class));
        typeMap.addItem(TypeHelper.typeOf(WmfBrushRecord.class), TypeHelper.typeOf(BrushRenderer.class));
        typeMap.addItem(TypeHelper.typeOf(RealizePaletteRecord.class), TypeHelper.typeOf(RealizePaletteRenderer.class));
        // Last registration. A record class not listed anywhere in this block, for example
        // WmfRecord itself, is not a key, so resolve returns a FallbackRecordRenderer for it.
        typeMap.addItem(TypeHelper.typeOf(SelectPaletteRecord.class), TypeHelper.typeOf(SelectPaletteRenderer.class));
    }

    // Creates the renderer registered for the record's type, or a fallback renderer if none is registered.
    public static RecordRenderer resolve(WmfRecord record) {
        // The key is the record's runtime class from ObjectExtensions.getType(...).getJavaClass(),
        // and no walk up the class hierarchy happens here. containsKey picks the branch, so
        // get_Item is reached only for a key just found present. The empty Object[] means each
        // renderer is created with no constructor arguments, and the cast fails with
        // ClassCastException if a registered value is not a RecordRenderer. Example: a PieRecord
        // instance yields key PieRecord, which is present, so a new PieRenderer is returned. No
        // instance is cached, so each call creates a new renderer.
        if (typeMap.containsKey(ObjectExtensions.getType(record).getJavaClass()))
            return (RecordRenderer) Activator.createInstance(typeMap.get_Item(ObjectExtensions.getType(record).getJavaClass()), new Object[0]);
        // Reached when the record's runtime class has no entry, so unregistered records still get
        // a renderer instead of an error. A new FallbackRecordRenderer is made on each such call.
        return new FallbackRecordRenderer();
    }
}
