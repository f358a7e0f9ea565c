/*
 * Plays a metafile's drawing records onto an EmfPlaybackDevice, one record at a time and in stream
 * order. A single switch on the record type does one of four things: it writes a setting into the
 * device state, it creates, selects or deletes an object in the device's object table, it adjusts
 * clipping or the current path, or it issues a draw call. Embedded EMF+ comment blocks are parsed
 * into a PlusStateTracker, and the tracker's render target is handed to the device when it holds
 * items; the end-of-file record flushes that target as well. A running record index labels log
 * messages. Unknown record types are logged and skipped, while a few malformed cases throw.
 */
package com.belvovio.watermark.internal.c.a.i.t.pixelops;

import com.belvovio.watermark.internal.c.a.i.ff.emf.Container;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.PaletteObject;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfAlphaBlend;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfColorMatchToTargetW;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfComment;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfCommentEmfPlus;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfCreateBrushIndirect;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfCreateColorSpace;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfCreateColorSpaceW;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfCreateDibPatternBrushPt;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfCreateMonoBrush;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfCreatePalette;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfCreatePen;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfDeleteColorSpace;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfDeleteObject;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfEllipse;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfEof;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfExcludeClipRect;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfExtCreateFontIndirectW;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfExtCreatePen;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfExtSelectClipRgn;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfExtTextOutA;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfExtTextOutW;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfFillRgn;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfFrameRgn;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfHeaderRecord;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfIntersectClipRect;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfLineTo;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfModifyWorldTransform;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfMoveToEx;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfOffsetClipRgn;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfPaintRgn;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfPie;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfPixelFormat;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfPolyBezier;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfPolyBezier16;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfPolyBezierTo;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfPolyBezierTo16;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfPolyDraw;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfPolyDraw16;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfPolyPolygon;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfPolyPolygon16;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfPolyPolyline;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfPolyPolyline16;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfPolyTextOutA;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfPolyTextOutW;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfPolygon;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfPolygon16;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfPolyline;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfPolyline16;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfPolylineTo;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfPolylineTo16;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfRectangle;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfRestoreDc;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfRoundRect;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfScaleViewportExtEx;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfScaleWindowExtEx;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfSelectClipPath;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfSelectObject;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfSelectPalette;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfSetArcDirection;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfSetBkColor;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfSetBkMode;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfSetBrushOrgEx;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfSetColorAdjustment;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfSetColorSpace;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfSetIcmMode;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfSetIcmProfileA;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfSetIcmProfileW;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfSetLayout;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfSetLinkedUfis;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfSetMapMode;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfSetMapperFlags;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfSetMiterLimit;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfSetPaletteEntries;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfSetPixelV;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfSetPolyFillMode;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfSetRop2;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfSetStretchBltMode;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfSetTextAlign;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfSetTextColor;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfSetTextJustification;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfSetViewportExtEx;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfSetViewportOrgEx;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfSetWindowExtEx;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfSetWindowOrgEx;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfSetWorldTransform;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfStretchBlt;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfStretchDiBits;
import com.belvovio.watermark.internal.c.a.i.t.graphics.RenderTarget;
import com.belvovio.watermark.internal.c.a.i.t.system.PlayerLabel;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PointD;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.i.t.drawing.RectF;
import com.belvovio.watermark.internal.c.a.i.t.drawing.RectInt;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Size;
import com.belvovio.watermark.internal.c.a.s.internal.path.PathRecord;
import com.belvovio.watermark.internal.c.a.i.t.converters.FillModeConverter;
import com.belvovio.watermark.internal.c.a.i.t.converters.TransformConverter;
import com.belvovio.watermark.internal.c.a.i.t.emfgeometry.RectConverter;
import com.belvovio.watermark.internal.c.a.i.t.converters.VectorConverter;

import java.util.Iterator;

/**
 * Player of Emf records.
 */
public class RecordPlayer {
	private final EmfHeaderRecord header;
	private final EmfPlaybackDevice renderer;
	private final com.belvovio.watermark.internal.c.a.i.t.plus.PlusStateTracker plusState;
	/**
	 * Playback mode. The value 5 limits playback to comment records; any other value plays every
	 * record type.
	 */
	private final int mode;
	/**
	 * Zero-based index of the record being played. It starts at -1 so the first call to playRecord
	 * raises it to 0. It is passed to the EMF+ parser and appears in every log label.
	 */
	private int recordIndex = -1;

	/** A player into the device of the scene builder: the records build its scene. */
	public RecordPlayer(EmfHeaderRecord emfHeader, com.belvovio.watermark.internal.drawing.graphics.imaging.rendering.pixels.EmfRecordRenderer renderer, int mode) {
		// Takes the device from the scene builder's renderer and delegates to the device
		// constructor, so both constructors end up with the same setup.
		this(emfHeader, renderer.getDevice(), mode);
	}

	public RecordPlayer(EmfHeaderRecord emfHeader, EmfPlaybackDevice renderer, int mode) {
		this.header = emfHeader;
		this.renderer = renderer;
		// The EMF+ tracker is built on the same device the EMF records drive. Its render target is
		// later drawn through that device by the comment and end-of-file cases.
		this.plusState = new com.belvovio.watermark.internal.c.a.i.t.plus.PlusStateTracker(renderer);
		this.mode = mode;
	}

	/**
	 * Plays the container's records in iteration order. Order matters: transforms, selected
	 * objects, clip and current position set by earlier records decide how later draw records come
	 * out. An element that is not an EmfRecord fails the cast with a ClassCastException.
	 */
	public void playRecords(Container records) {
		Iterator iterator = records.iterator();
		while (iterator.hasNext()) {
			playRecord((EmfRecord) iterator.next());
		}
	}

	public void playRecord(EmfRecord record) {
		// The index advances before the mode filter runs. Skipped records are therefore still
		// counted, and log labels keep the record's position in the full stream.
		recordIndex += 1;
		// In mode 5 only comment records are played
		switch (mode) {
			case 5:
				switch ((int) record.getType()) {
					case 70: // Comment
						break;
					default:
						return;
				}

				break;
		}
		switch ((int) record.getType()) {
			case 9: {
				EmfSetWindowExtEx r = (EmfSetWindowExtEx) record;
				// The window extent is stored as an Extent built from the record's size. The
				// scale-window case later reads it back and multiplies it.
				renderer.getState().setWindowExtent(VectorConverter.toExtent(r.getExtent().toSize()).copy());
				break;
			}
			case 10: {
				EmfSetWindowOrgEx r = (EmfSetWindowOrgEx) record;
				// Window and viewport origins are stored as given, without going through the point
				// mapper. The brush origin case below is different.
				renderer.getState().setWindowOrigin(com.belvovio.watermark.internal.core.drawing.graphics.toolkit.converters.PointConverter.toPointD(r.getOrigin().toPoint()).copy());
				break;
			}
			case 11: {
				EmfSetViewportExtEx r = (EmfSetViewportExtEx) record;
				renderer.getState().setViewportExtent(VectorConverter.toExtent(r.getExtent().toSize()).copy());
				break;
			}
			case 12: {
				EmfSetViewportOrgEx r = (EmfSetViewportOrgEx) record;
				renderer.getState().setViewportOrigin(com.belvovio.watermark.internal.core.drawing.graphics.toolkit.converters.PointConverter.toPointD(r.getOrigin().toPoint()).copy());
				break;
			}
			case 13: {
				EmfSetBrushOrgEx r = (EmfSetBrushOrgEx) record;
				// The brush origin is passed through the state's current point mapper before it is
				// stored. The value saved therefore depends on the mapping in effect when this
				// record is played.
				renderer.getState().setBrushOrigin(renderer.getState().getPointMapper().map(com.belvovio.watermark.internal.core.drawing.graphics.toolkit.converters.PointConverter.toPoint(r.getOrigin().toPoint()).copy()).copy());
				break;
			}
			case 14: {
				EmfEof r = (EmfEof) record;
				// The end-of-file record carries palette entries. They are wrapped in a new
				// PaletteObject that replaces the state's palette.
				PaletteObject palette = new PaletteObject();
				palette.setPaletteArgb32Entries(r.getPaletteArgb32Entries());
				renderer.getState().setPalette(palette);
				RenderTarget plus = plusState.getTarget();
				// Any EMF+ content still held by the tracker is drawn at end of file. A null
				// target or one with a count of 0 is skipped, so nothing empty reaches the device.
				if (plus != null && plus.getCount() > 0) {
					renderer.drawTarget(plus);
				}
				break;
			}
			case 15: {
				EmfSetPixelV r = (EmfSetPixelV) record;
				// The record's position goes through PointD and is turned into the integer Point2
				// that setPixel takes.
				Point2 p = PointD.toPoint(com.belvovio.watermark.internal.core.drawing.graphics.toolkit.converters.PointConverter.toPointD(r.getPosition().toPoint())).copy();
				renderer.setPixel(p.copy());
				break;
			}
			case 16: {
				EmfSetMapperFlags r = (EmfSetMapperFlags) record;
				renderer.getState().setMapperFlags(r.getFlags());
				break;
			}
			case 17: {
				EmfSetMapMode r = (EmfSetMapMode) record;
				renderer.getState().setMapMode(r.getMapMode());
				break;
			}
			case 18: {
				EmfSetBkMode r = (EmfSetBkMode) record;
				renderer.getState().setBackgroundMode(r.getBackgroundMode());
				break;
			}
			case 19: {
				EmfSetPolyFillMode r = (EmfSetPolyFillMode) record;
				renderer.getState().setPolyFillMode(FillModeConverter.toFillMode(r.getPolygonFillMode()));
				break;
			}
			case 20: {
				EmfSetRop2 r = (EmfSetRop2) record;
				renderer.getState().setRop2Mode(r.getRop2Mode());
				break;
			}
			case 21: {
				EmfSetStretchBltMode r = (EmfSetStretchBltMode) record;
				renderer.getState().setStretchMode(r.getStretchMode());
				break;
			}
			case 22: {
				EmfSetTextAlign r = (EmfSetTextAlign) record;
				renderer.getState().setTextAlignmentMode(r.getTextAlignmentMode());
				break;
			}
			case 23: {
				EmfSetColorAdjustment r = (EmfSetColorAdjustment) record;
				renderer.getState().setColorAdjustment(r.getColorAdjustment());
				break;
			}
			case 24: {
				EmfSetTextColor r = (EmfSetTextColor) record;
				renderer.getState().setTextColor(r.getArgb32Color());
				break;
			}
			case 25: {
				EmfSetBkColor r = (EmfSetBkColor) record;
				renderer.getState().setBackgroundColor(r.getArgb32Color());
				break;
			}
			case 26: {
				EmfOffsetClipRgn r = (EmfOffsetClipRgn) record;
				// The clip region is shifted by the record's X and Y offsets taken from its point.
				renderer.offsetClip(r.getPoint().getX(), r.getPoint().getY());
				break;
			}
			case 27: {
				EmfMoveToEx r = (EmfMoveToEx) record;
				// Only the current position changes here; nothing is drawn. LineTo, ArcTo,
				// PolylineTo and PolyBezierTo read or move this position later.
				renderer.getState().setCurrentPosition(PointD.toPoint(com.belvovio.watermark.internal.core.drawing.graphics.toolkit.converters.PointConverter.toPointD(r.getPoint().toPoint())).copy());
				break;
			}
			case 28: {
				renderer.setMetaRegion();
				break;
			}
			case 29: {
				EmfExcludeClipRect r = (EmfExcludeClipRect) record;
				renderer.excludeClipRect(RectConverter.toRectInt(r.getClipRect().toRect()).copy());
				break;
			}
			case 30: {
				EmfIntersectClipRect r = (EmfIntersectClipRect) record;
				renderer.intersectClipRect(RectConverter.toRectInt(r.getClipRect().toRect()).copy());
				break;
			}
			case 54: {
				EmfLineTo r = (EmfLineTo) record;
				// The line starts at the current position. For example, with the position at (0,
				// 0), LineTo (5, 5) and then LineTo (5, 10) draw two joined segments, and the
				// position ends at (5, 10).
				Point2 startPos = renderer.getState().getCurrentPosition().copy();
				Point2 endPos = PointD.toPoint(com.belvovio.watermark.internal.core.drawing.graphics.toolkit.converters.PointConverter.toPointD(r.getPoint().toPoint())).copy();
				renderer.drawLine(startPos.copy(), endPos.copy());
				// Moving the current position to the end point is what lets the next LineTo
				// continue from here.
				renderer.getState().setCurrentPosition(endPos.copy());
				break;
			}
			case 58: {
				EmfSetMiterLimit r = (EmfSetMiterLimit) record;
				renderer.getState().setMiterLimit(r.getMiterLimit());
				break;
			}
			case 59: {
				// The path records from here to abortPath carry no data of their own and map one
				// to one onto the device's path operations.
				renderer.beginPath();
				break;
			}
			case 60: {
				renderer.endPath();
				break;
			}
			case 61: {
				renderer.closeFigure();
				break;
			}
			case 62: {
				renderer.fillPath();
				break;
			}
			case 63: {
				renderer.strokeAndFillPath();
				break;
			}
			case 64: {
				renderer.strokePath();
				break;
			}
			case 68: {
				renderer.abortPath();
				break;
			}
			case 67: {
				EmfSelectClipPath r = (EmfSelectClipPath) record;
				// The region mode tells the device how to combine the current path with the clip.
				renderer.selectClipPath(r.getRegionMode());
				break;
			}
			case 104: {
				EmfPixelFormat r = (EmfPixelFormat) record;
				renderer.getState().setPixelFormat(r.getPixelFormat());
				break;
			}
			case 112:
			{
				EmfSetIcmProfileA r = (EmfSetIcmProfileA) record;
				// For the ANSI ICM profile record, only the state's path record is replaced with a
				// new PathRecord; none of the record's fields are read.
				renderer.getState().setPathRecord(new PathRecord());
				break;
			}
			case 113:
			{
				EmfSetIcmProfileW r = (EmfSetIcmProfileW) record;
				// The wide ICM profile record is handled the same way as the ANSI one: the path
				// record is replaced and the record's data is not read.
				renderer.getState().setPathRecord(new PathRecord());
				break;
			}
			case 50: {
				EmfSetPaletteEntries r = (EmfSetPaletteEntries) record;
				// The handle must name a PaletteObject in the object table. Any other kind of
				// object there fails this cast.
				PaletteObject palette = (PaletteObject) renderer.getObjectTable().getObject(r.getIhPal());
				int[] pal = r.getArgb32PalEntries();
				int[] palEntries = palette.getPaletteArgb32Entries();
				int start = r.getStart();
				int count = r.getNumberofEntries();
				// This guard keeps the copy inside both arrays. It is written as start > length -
				// count so that start + count can never overflow. For example, with 16 destination
				// entries and a count of 4, a start of 12 passes (12 > 12 is false) and fills
				// entries 12 to 15. A start of 13 throws.
				if (start < 0 || count < 0 || count > pal.length || start > palEntries.length - count) {
					throw new com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException("The source palette values is outside of the destination palette.");
				}

				// Source entries are always taken from index 0 of the record's array. They are
				// written into the array returned by the palette's getPaletteArgb32Entries,
				// starting at the given index.
				System.arraycopy(pal, 0, palEntries, start, count);
				break;
			}
			case 55: {
				com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfArcTo r = (com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfArcTo) record;
				PointD end = com.belvovio.watermark.internal.core.drawing.graphics.toolkit.converters.PointConverter.toPointD(r.getEndPoint().toPoint()).copy();
				renderer.drawArc(RectConverter.toRectInt(r.getBox().toRect()).copy(),
						com.belvovio.watermark.internal.core.drawing.graphics.toolkit.converters.PointConverter.toPointD(r.getStartPoint().toPoint()).copy(),
						end.copy());
				// ArcTo leaves the current position at the arc's end point, converted to integer
				// coordinates. The plain Arc case below leaves the position unchanged.
				renderer.getState().setCurrentPosition(PointD.toPoint(end).copy());
				break;
			}
			case 45: {
				com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfArc r = (com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfArc) record;
				renderer.drawArc(RectConverter.toRectInt(r.getBox().toRect()).copy(),
						com.belvovio.watermark.internal.core.drawing.graphics.toolkit.converters.PointConverter.toPointD(r.getStartPoint().toPoint()).copy(),
						com.belvovio.watermark.internal.core.drawing.graphics.toolkit.converters.PointConverter.toPointD(r.getEndPoint().toPoint()).copy()
				);
				break;
			}
			case 41: {
				com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfAngleArc r = (com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfAngleArc) record;
				// The box passed on is the square around the circle: a centre of (10, 20) and a
				// radius of 5 give the origin (5, 15) and the size 10 by 10.
				int radius = r.getRadius();
				RectInt rect = new RectInt(r.getCenter().getX() - radius, r.getCenter().getY() - radius,
						2 * radius,
						2 * radius);

				// The integer square becomes a float rectangle. The start and sweep angles are
				// passed on exactly as read from the record.
				renderer.drawAngleArc(RectF.fromRect(rect).copy(),
						r.getStartAngle(), r.getSweepAngle());
				break;
			}
			case 42: {
				EmfEllipse r = (EmfEllipse) record;
				// The record's bounding box goes through RectConverter and then RectF before
				// drawEllipse is called.
				renderer.drawEllipse(RectF.fromRect(RectConverter.toRectInt(r.getBox().toRect())).copy());
				break;
			}
			case 43: {
				EmfRectangle r = (EmfRectangle) record;
				RectF rect = RectF.fromRect(RectConverter.toRectInt(r.getBox().toRect())).copy();
				com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.PenObject pen = renderer.getObjectTable().getSelectedPen();
				if (pen != null) {
					int style = pen.getPenStyle();
					// If both bits of the mask 5 are set in the selected pen's style, the box is
					// one unit narrower and shorter. For example, 10 by 4 becomes 9 by 3. With no
					// selected pen the box is drawn as given.
					if ((style & 5) == 5) {
						rect.setWidth(rect.getWidth() - 1.0F);
						rect.setHeight(rect.getHeight() - 1.0F);
					}
				}

				renderer.drawRectangle(rect.copy());
				break;
			}
			case 44: {
				EmfRoundRect r = (EmfRoundRect) record;
				renderer.drawRoundRect(RectF.fromRect(RectConverter.toRectInt(r.getBox().toRect())).copy(),
						VectorConverter.toSize(r.getCorner().toSize()).copy());
				break;
			}
			case 46: {
				com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfChord r = (com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfChord) record;
				// Chord and Pie take the same inputs as Arc: an integer box plus start and end
				// points as PointD. They differ only in which device method is called.
				renderer.drawChord(RectConverter.toRectInt(r.getBox().toRect()).copy(),
						com.belvovio.watermark.internal.core.drawing.graphics.toolkit.converters.PointConverter.toPointD(r.getStartPoint().toPoint()).copy(),
						com.belvovio.watermark.internal.core.drawing.graphics.toolkit.converters.PointConverter.toPointD(r.getEndPoint().toPoint()).copy()
				);
				break;
			}
			case 47: {
				EmfPie r = (EmfPie) record;
				renderer.drawPie(RectConverter.toRectInt(r.getBox().toRect()).copy(),
						com.belvovio.watermark.internal.core.drawing.graphics.toolkit.converters.PointConverter.toPointD(r.getStartPoint().toPoint()).copy(),
						com.belvovio.watermark.internal.core.drawing.graphics.toolkit.converters.PointConverter.toPointD(r.getEndPoint().toPoint()).copy()
				);
				break;
			}
			case 84: {
				EmfExtTextOutW r = (EmfExtTextOutW) record;
				com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.TextObject text = r.getText();
				// The graphics mode and the two scale factors come from the record and travel with
				// the text object.
				renderer.drawText(text,
						r.getIGraphicsMode(),
						r.getExScale(),
						r.getEyScale());
				break;
			}
			case 96: {
				EmfPolyTextOutA r = (EmfPolyTextOutA) record;
				// A poly text record draws each of its text objects in order. All of them share
				// the record's single graphics mode and scale factors.
				for (com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.TextObject text : r.getTexts()) {
					renderer.drawText(text,
							r.getIGraphicsMode(),
							r.getExScale(),
							r.getEyScale());
				}
				break;
			}
			case 97: {
				EmfPolyTextOutW r = (EmfPolyTextOutW) record;
				for (com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.TextObject text : r.getTexts()) {
					renderer.drawText(text,
							r.getIGraphicsMode(),
							r.getExScale(),
							r.getEyScale());
				}
				break;
			}
			case 83: {
				EmfExtTextOutA r = (EmfExtTextOutA) record;
				com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.TextObject text = r.getText();
				// The ANSI variant takes the same path as the wide one. Any difference lies inside
				// the TextObject the record produces.
				renderer.drawText(text,
						r.getIGraphicsMode(),
						r.getExScale(),
						r.getEyScale());
				break;
			}
			case 77: {
				EmfStretchBlt r = (EmfStretchBlt) record;
				// StretchBlt passes only the bitmap, the destination origin and size, and the
				// raster operation. The source offset and transform are not forwarded.
				renderer.stretchBlt(r.getSourceBitmap(),
						new Point2(r.getXDest(), r.getYDest()),
						new Size(r.getCxDest(), r.getCyDest()),
						r.getBitBltRasterOperation()
				);
				break;
			}
			case 76: {
				com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfBitBlt r = (com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfBitBlt) record;
				// BitBlt forwards every source detail as well: the offset, the transform, the
				// background colour and the colour usage.
				renderer.bitBlt(r.getSourceBitmap(),
						r.getXDest(),
						r.getYDest(),
						r.getCxDest(),
						r.getCyDest(),
						r.getBitBltRasterOperation(),
						r.getXSrc(),
						r.getYSrc(),
						r.getSourceXform(),
						r.getBkSrcArgb32Color(),
						r.getUsageSrc()
				);
				break;
			}
			case 81: {
				EmfStretchDiBits r = (EmfStretchDiBits) record;
				// StretchDIBits is forwarded with the same four arguments as StretchBlt.
				renderer.stretchDiBits(r.getSourceBitmap(),
						new Point2(r.getXDest(), r.getYDest()),
						new Size(r.getCxDest(), r.getCyDest()),
						r.getBitBltRasterOperation()
				);
				break;
			}
			case 93: {
				EmfCreateMonoBrush r = (EmfCreateMonoBrush) record;
				// The mono brush is stored in the object table directly as its bitmap, under the
				// brush handle.
				renderer.getObjectTable().createObject(r.getIhBrush(), r.getBitmap());
				break;
			}
			case 94: {
				EmfCreateDibPatternBrushPt r = (EmfCreateDibPatternBrushPt) record;
				// The pattern brush is stored as a BrushSpec that pairs the colour usage with the
				// bitmap. Later lookups under this handle get the spec.
				com.belvovio.watermark.internal.c.a.i.t.brushes.BrushSpec spec = new com.belvovio.watermark.internal.c.a.i.t.brushes.BrushSpec();
				spec.setUsage(r.getUsage());
				spec.setBitmap(r.getBitmap());
				renderer.getObjectTable().createObject(r.getIhBrush(), spec);
				break;
			}
			case 39: {
				EmfCreateBrushIndirect r = (EmfCreateBrushIndirect) record;
				renderer.getObjectTable().createObject(r.getIhBrush(), r.getLogBrush());
				break;
			}
			case 40: {
				EmfDeleteObject r = (EmfDeleteObject) record;
				// Deleting frees the handle in the object table; no drawing happens here.
				renderer.getObjectTable().deleteObject(r.getObjectHandle());
				break;
			}
			case 38: {
				EmfCreatePen r = (EmfCreatePen) record;
				renderer.getObjectTable().createObject(r.getIhPen(), r.getLogPen());
				break;
			}
			case 95: {
				EmfExtCreatePen r = (EmfExtCreatePen) record;
				com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.LogPenObject logPen = r.getLogPenEx();
				// The extended pen's bitmap is attached to its LogPenObject before it is stored,
				// so the pen object carries its pattern with it.
				logPen.setBitmap(r.getBitmap());
				renderer.getObjectTable().createObject(r.getIhPen(), logPen);
				break;
			}
			case 82: {
				EmfExtCreateFontIndirectW r = (EmfExtCreateFontIndirectW) record;
				renderer.getObjectTable().createObject(r.getIhFonts(), r.getLogFont());
				break;
			}
			case 34: {
				EmfRestoreDc r = (EmfRestoreDc) record;
				// The saved-DC value from the record selects which state saved by an earlier
				// SaveDC the device goes back to.
				renderer.restoreDc(r.getSavedDc());
				break;
			}
			case 119: {
				EmfSetLinkedUfis r = (EmfSetLinkedUfis) record;
				renderer.getState().setLinkedUfis(r.getUfis());
				break;
			}
			case 122: {
				EmfCreateColorSpaceW r = (EmfCreateColorSpaceW) record;
				renderer.getObjectTable().createObject(r.getIhCS(), r.getLogColorSpaceW());
				break;
			}
			case 100: {
				EmfSetColorSpace r = (EmfSetColorSpace) record;
				// Setting the colour space goes through the same selectObject call used for pens,
				// brushes and palettes.
				renderer.getObjectTable().selectObject(r.getIhCS());
				break;
			}
			case 101: {
				EmfDeleteColorSpace r = (EmfDeleteColorSpace) record;
				renderer.getObjectTable().deleteObject(r.getIhCS());
				break;
			}
			case 99: {
				EmfCreateColorSpace r = (EmfCreateColorSpace) record;
				renderer.getObjectTable().createObject(r.getIhCS(), r.getLogColorSpace());
				break;
			}
			case 98: {
				EmfSetIcmMode r = (EmfSetIcmMode) record;
				renderer.getState().setIcmMode(r.getIcmMode());
				break;
			}
			case 31: {
				// Scaling only happens when the state reports its extents as scalable. Otherwise
				// the record is consumed with no effect.
				if (renderer.getState().isExtentScalable()) {
					EmfScaleViewportExtEx r = (EmfScaleViewportExtEx) record;
					com.belvovio.watermark.internal.c.a.i.t.drawing.Extent extents = renderer.getState().getViewportExtent().copy();
					// Each axis is multiplied before it is divided. For example, a width of 100
					// with a numerator of 3 and a denominator of 2 becomes 150.
					extents.setWidth(extents.getWidth() * r.getXNum() / r.getXDenom());
					extents.setHeight(extents.getHeight() * r.getYNum() / r.getYDenom());
					renderer.getState().setViewportExtent(extents.copy());
				}
				break;
			}
			case 32: {
				if (renderer.getState().isExtentScalable()) {
					EmfScaleWindowExtEx r = (EmfScaleWindowExtEx) record;
					com.belvovio.watermark.internal.c.a.i.t.drawing.Extent extents = renderer.getState().getWindowExtent().copy();
					// The window extent is scaled the same way as the viewport extent, and the
					// result replaces the stored window extent.
					extents.setWidth(extents.getWidth() * r.getXNum() / r.getXDenom());
					extents.setHeight(extents.getHeight() * r.getYNum() / r.getYDenom());
					renderer.getState().setWindowExtent(extents.copy());
				}
				break;
			}
			case 33: {
				// Pushes the device state so that a later RestoreDC record can return to it.
				renderer.saveDc();
				break;
			}
			case 37: {
				EmfSelectObject r = (EmfSelectObject) record;
				renderer.getObjectTable().selectObject(r.getObjectHandle());
				break;
			}
			case 36: {
				EmfModifyWorldTransform r = (EmfModifyWorldTransform) record;
				// Modes 1 to 4 are handled. Any other mode throws NotSupportedException and stops
				// playback of this record.
				switch (r.getModifyWorldTransformMode()) {
					case 1: // Identity
						renderer.getState().resetWorldTransform();
						break;
					case 2: // LeftMultiply
						com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix m2 = TransformConverter.toMatrix(r.getXform());
						// The second argument picks the multiplication order: 0 for left-multiply
						// and 1 for right-multiply, as mode 3 shows below.
						renderer.getState().multiplyWorldTransform(m2, 0);
						break;
					case 3: // RightMultiply
						com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix m = TransformConverter.toMatrix(r.getXform());
						renderer.getState().multiplyWorldTransform(m, 1);
						break;
					case 4: // Set
						m = TransformConverter.toMatrix(r.getXform());
						renderer.getState().setWorldTransform(m);
						break;
					default:
						throw new com.belvovio.watermark.internal.exceptions.NotSupportedException();
				}
				break;
			}
			case 35: {
				EmfSetWorldTransform r = (EmfSetWorldTransform) record;
				com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix m = TransformConverter.toMatrix(r.getXform());
				// SetWorldTransform replaces the whole transform, like mode 4 of
				// ModifyWorldTransform.
				renderer.getState().setWorldTransform(m);
				break;
			}
			case 49: {
				EmfCreatePalette r = (EmfCreatePalette) record;
				// The logical palette is stored under its handle. The SetPaletteEntries case later
				// looks that handle up and casts the object to PaletteObject.
				renderer.getObjectTable().createObject(r.getIhPal(), r.getLogPalette());
				break;
			}
			case 48: {
				EmfSelectPalette r = (EmfSelectPalette) record;
				renderer.getObjectTable().selectObject(r.getIhPal());
				break;
			}
			case 57: {
				EmfSetArcDirection r = (EmfSetArcDirection) record;
				renderer.getState().setArcDirection(r.getArcDirection());
				break;
			}
			case 1: {
				// Records of type 1 are accepted and ignored, so they never reach the default
				// branch's error log.
				break;
			}
			//--- Poly Records
			case 6: {
				EmfPolylineTo r = (EmfPolylineTo) record;
				// The point array is built from the record's points together with the current
				// position. After the polyline is drawn, the last point of that array becomes the
				// new current position.
				Point2[] e = com.belvovio.watermark.internal.core.drawing.graphics.toolkit.converters.PointConverter.toPointsFrom(r.getPoints(),
						renderer.getState().getCurrentPosition().copy());
				renderer.drawPolyline(e);
				renderer.getState().setCurrentPosition(e[e.length - 1].copy());
				break;
			}
			case 5: {
				EmfPolyBezierTo r = (EmfPolyBezierTo) record;
				Point2[] e = com.belvovio.watermark.internal.core.drawing.graphics.toolkit.converters.PointConverter.toPointsFrom(r.getPoints(),
						renderer.getState().getCurrentPosition().copy());
				// PolyBezierTo follows the same steps as PolylineTo but draws Bézier curves, and
				// it also moves the current position to the last point.
				renderer.drawBeziers(e);
				renderer.getState().setCurrentPosition(e[e.length - 1].copy());
				break;
			}
			case 89: {
				EmfPolylineTo16 r = (EmfPolylineTo16) record;
				// The 16-bit variant is played exactly like the 32-bit PolylineTo; only the record
				// type differs.
				Point2[] e = com.belvovio.watermark.internal.core.drawing.graphics.toolkit.converters.PointConverter.toPointsFrom(r.getPoints(),
						renderer.getState().getCurrentPosition().copy());
				renderer.drawPolyline(e);
				renderer.getState().setCurrentPosition(e[e.length - 1].copy());
				break;
			}
			case 88: {
				EmfPolyBezierTo16 r = (EmfPolyBezierTo16) record;
				Point2[] e = com.belvovio.watermark.internal.core.drawing.graphics.toolkit.converters.PointConverter.toPointsFrom(r.getPoints(),
						renderer.getState().getCurrentPosition().copy());
				renderer.drawBeziers(e);
				renderer.getState().setCurrentPosition(e[e.length - 1].copy());
				break;
			}
			case 8: {
				EmfPolyPolygon r = (EmfPolyPolygon) record;
				// The poly-polygon and poly-polyline records, in both point widths, draw from
				// their point groups and do not touch the current position.
				renderer.drawPolyPolygon(com.belvovio.watermark.internal.core.drawing.graphics.toolkit.converters.PointConverter.toPolyPoints(r.getPolyPoints()));
				break;
			}
			case 7: {
				EmfPolyPolyline r = (EmfPolyPolyline) record;
				renderer.drawPolyPolyline(com.belvovio.watermark.internal.core.drawing.graphics.toolkit.converters.PointConverter.toPolyPoints(r.getPolyPoints()));
				break;
			}
			case 91: {
				EmfPolyPolygon16 r = (EmfPolyPolygon16) record;
				renderer.drawPolyPolygon(com.belvovio.watermark.internal.core.drawing.graphics.toolkit.converters.PointConverter.toPolyPoints(r.getPolyPoints()));
				break;
			}
			case 90: {
				EmfPolyPolyline16 r = (EmfPolyPolyline16) record;
				renderer.drawPolyPolyline(com.belvovio.watermark.internal.core.drawing.graphics.toolkit.converters.PointConverter.toPolyPoints(r.getPolyPoints()));
				break;
			}
			case 2: {
				EmfPolyBezier r = (EmfPolyBezier) record;
				// PolyBezier, Polygon and Polyline in both point widths convert their points and
				// draw them. Unlike the "To" variants, they leave the current position alone.
				renderer.drawBeziers(com.belvovio.watermark.internal.core.drawing.graphics.toolkit.converters.PointConverter.toPoints(r.getPoints()));
				break;
			}
			case 85: {
				EmfPolyBezier16 r = (EmfPolyBezier16) record;
				renderer.drawBeziers(com.belvovio.watermark.internal.core.drawing.graphics.toolkit.converters.PointConverter.toPoints(r.getPoints()));
				break;
			}
			case 3: {
				EmfPolygon r = (EmfPolygon) record;
				renderer.drawPolygon(com.belvovio.watermark.internal.core.drawing.graphics.toolkit.converters.PointConverter.toPoints(r.getPoints()));
				break;
			}
			case 86: {
				EmfPolygon16 r = (EmfPolygon16) record;
				renderer.drawPolygon(com.belvovio.watermark.internal.core.drawing.graphics.toolkit.converters.PointConverter.toPoints(r.getPoints()));
				break;
			}
			case 4: {
				EmfPolyline r = (EmfPolyline) record;
				renderer.drawPolyline(com.belvovio.watermark.internal.core.drawing.graphics.toolkit.converters.PointConverter.toPoints(r.getPoints()));
				break;
			}
			case 87: {
				EmfPolyline16 r = (EmfPolyline16) record;
				renderer.drawPolyline(com.belvovio.watermark.internal.core.drawing.graphics.toolkit.converters.PointConverter.toPoints(r.getPoints()));
				break;
			}
			case 56: {
				EmfPolyDraw r = (EmfPolyDraw) record;
				Point2[] e = com.belvovio.watermark.internal.core.drawing.graphics.toolkit.converters.PointConverter.toPoints(r.getPoints());
				// PolyDraw passes the points together with the record's per-point type values,
				// which the device uses to decide how each point is drawn.
				renderer.polyDraw(e, r.getAbTypes());
				break;
			}
			case 92: {
				EmfPolyDraw16 r = (EmfPolyDraw16) record;
				Point2[] e = com.belvovio.watermark.internal.core.drawing.graphics.toolkit.converters.PointConverter.toPoints(r.getPoints());
				renderer.polyDraw(e, r.getAbTypes());
				break;
			}
			case 115: {
				EmfSetLayout r = (EmfSetLayout) record;
				renderer.getState().setLayoutMode(r.getLayoutMode());
				break;
			}
			case 52: {
				// Realizing the palette is a state operation and needs no data from the record.
				renderer.getState().realizePalette();
				break;
			}
			case 120: {
				EmfSetTextJustification r = (EmfSetTextJustification) record;
				// The state gets a new TextJustification; the record's own values are not read.
				renderer.getState().setTextJustification(new com.belvovio.watermark.internal.c.a.i.t.rendering.e.TextJustification());
				break;
			}
			case 121: {
				EmfColorMatchToTargetW r = (EmfColorMatchToTargetW) record;
				com.belvovio.watermark.internal.c.a.i.t.rendering.e.ColorMatchState plus = renderer.getState().getColorMatchState();
				// Action 1 turns colour matching on and stores the name, action 2 turns it off,
				// and action 3 resets it. Any other action value falls through and changes
				// nothing.
				switch (r.getDwAction()) {
					case 1:
						plus.setEnabled(true);
						plus.setName(r.getName());
						switch (r.getDwFlags()) {
							// Only flag value 1 is handled: the record's raw data is stored. Any
							// other flag value throws NotImplementedException.
							case 1:
								plus.setData(r.getRawData());
								break;
							default:
								throw new com.belvovio.watermark.internal.exceptions.NotImplementedException();
						}

						break;
					case 2:
						plus.setEnabled(false);
						break;
					case 3:
						// Action 3 throws when the state's ICM mode is 2. In every other ICM mode
						// it resets the colour-match state.
						switch (renderer.getState().getIcmMode()) {
							case 2:
								throw new com.belvovio.watermark.internal.exceptions.NotImplementedException();
							default:
								plus.reset();
								break;
						}
						break;
				}
				break;
			}
			case 70: {
				EmfComment r = (EmfComment) record;
				switch (r.getCommentIdentifier()) {
					case 726027589: // EmfPlusRecordBlock
						EmfCommentEmfPlus recPlus = (EmfCommentEmfPlus) r;
						// An EMF+ block is only parsed when it has data. A null or zero-length
						// block is logged as an error and playback continues.
						if (recPlus.getEmfPlusData() != null && recPlus.getEmfPlusData().length > 0) {
							// The tracker is reset before each block is parsed. The parser
							// receives the record index and writes into the tracker.
							plusState.reset();
							EmfPlusCommentParser parser = new EmfPlusCommentParser(
									recPlus.getEmfPlusData(),
									recordIndex,
									plusState);
							parser.parse();
							// The tracker's target is drawn only if parsing succeeded and the
							// target holds at least one item.
							if (parser.isParsed()) {
								RenderTarget plus = plusState.getTarget();
								if (plus.getCount() > 0) {
									renderer.drawTarget(plus);
								}
							}
						} else {
							com.belvovio.watermark.internal.drawing.graphics.imaging.impl.logging.Logger.error(
									com.belvovio.watermark.internal.system.ErrorCodes.concat(new String[]{"Emf Player [", PlayerLabel.label(recordIndex), "] Emf+ comment is empty"}));
						}
						break;

					default:
						// Comment identifiers other than the EMF+ one are not thrown on. They are
						// logged with the record's type name, and playback carries on with the
						// next record.
						com.belvovio.watermark.internal.drawing.graphics.imaging.impl.logging.Logger.error(
								com.belvovio.watermark.internal.system.ErrorCodes.concat(new String[]{"Emf Player [", PlayerLabel.label(recordIndex),
										"] NotImplemented Comment record type: ",
										com.belvovio.watermark.internal.drawing.graphics.system.arrays.ObjectUtil.getType(r).getTypeName()}));
						break;
				}
				break;
			}
			case 114: {
				EmfAlphaBlend r = (EmfAlphaBlend) record;
				// Only RGB and palette color usages are drawn
				if (r.getUsageSrc() != 0 && r.getUsageSrc() != 1) {
					com.belvovio.watermark.internal.drawing.graphics.imaging.impl.logging.Logger.warning(
							com.belvovio.watermark.internal.system.ErrorCodes.concat(new String[]{"Emf Player [", PlayerLabel.label(recordIndex), "]"}),
							com.belvovio.watermark.internal.system.ErrorCodes.concat(new String[]{com.belvovio.watermark.internal.c.a.pd.internal.ms.System.EnumNames.getName(com.belvovio.watermark.internal.gdiplus.constants.EmfRecordType.class, record.getType()),
									" NotImplemented UsageSrc: ",
									com.belvovio.watermark.internal.c.a.pd.internal.ms.System.EnumNames.getName(com.belvovio.watermark.internal.c.a.i.ff.emf.emf.consts.ColorUsage.class, r.getUsageSrc())}));
					break;
				}
				// Both rectangles are built as origin plus size. For example, destination values
				// 10, 20, 30, 40 give a 30 by 40 box at (10, 20).
				RectInt destRect = new RectInt(r.getXDest(), r.getYDest(), r.getCxDest(), r.getCyDest());
				RectInt srcRect = new RectInt(r.getXSrc(), r.getYSrc(), r.getCxSrc(), r.getCySrc());
				renderer.alphaBlend(r.getSourceBitmap(), destRect.copy(), srcRect.copy(), r.getBlendFunction(), r.getXformSrc(), r.getBkSrcArgb32Color());
				break;
			}

			case 71: // FillRgn
				EmfFillRgn r33 = (EmfFillRgn) record;
				// FillRgn fills the region using the brush named by the record's handle.
				renderer.fillRegion(r33.getRegion(), r33.getIhBrush());
				break;

			case 72: // FrameRgn
				EmfFrameRgn r34 = (EmfFrameRgn) record;
				// FrameRgn passes the frame's width and height along with the region and the brush
				// handle.
				renderer.frameRegion(r34.getWidth(), r34.getHeight(), r34.getRegion(), r34.getIhBrush());
				break;

			case 74: // PaintRgn
				EmfPaintRgn r37 = (EmfPaintRgn) record;
				// PaintRgn passes only the region; no brush handle is taken from the record.
				renderer.paintRegion(r37.getRegion());
				break;

			case 75: // ExtSelectClipRgn
				EmfExtSelectClipRgn r41 = (EmfExtSelectClipRgn) record;
				// The region mode decides how the given region is combined with the current clip.
				renderer.selectClipRegion(r41.getRegionMode(), r41.getRegion());
				break;

			default:
				// A record type with no case is logged as an error, named through the record-type
				// enum, and playback continues; no exception is raised.
				com.belvovio.watermark.internal.drawing.graphics.imaging.impl.logging.Logger.error(
						com.belvovio.watermark.internal.system.ErrorCodes.concat(new String[]{"Emf Player [", PlayerLabel.label(recordIndex), "] Unknown record: ", com.belvovio.watermark.internal.c.a.pd.internal.ms.System.EnumNames.getName(com.belvovio.watermark.internal.gdiplus.constants.EmfRecordType.class, record.getType())}));
				break;
		}
	}
}
