/*
 * Maps fill settings between a chart element's segment tables and an in-memory fill target.
 * loadFill picks the fill type either from which colour segments exist (when the element's space
 * differs from its parent's) or from the style in segment 384. It delegates to the colour,
 * pattern, picture and gradient formatters, then derives rotate-with-shape by merging segment 447
 * of the element with its parent's. writeFill goes the other way, filling a ModelContext's
 * segments and a TextBoxFlags entry by fill type, and writeRotateWithShape stores the rotate flag
 * in a separate container.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.c.a.s.GradientChartConverter;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.path.AttributeEntry;
import com.belvovio.watermark.internal.c.a.s.internal.path.ModelContext;
import com.belvovio.watermark.internal.c.a.s.internal.path.PathSegmentCollection;
import com.belvovio.watermark.internal.c.a.s.internal.path.PathSegmentHelper;
import com.belvovio.watermark.internal.codecs.office.slides.internal.path.SegmentContainer;
import com.belvovio.watermark.internal.codecs.office.slides.internal.path.SegmentTable;
import com.belvovio.watermark.internal.c.a.s.internal.path.TextBoxFlags;

class FillPropertiesMapper {
	static void loadFill(final DocumentHost target, ChartElementBase element) {
		SegmentTable spc = element.getChartSpace();
		// Read before the branch; replaced later from the container's segments when the container
		// exists.
		AttributeEntry attribute = TypeUtils.castTo(PathSegmentHelper.getSegment(spc, 447), AttributeEntry.class);

		SegmentTable parentRec = null;
		if (element.getParentElement() != null) {
			parentRec = (SegmentTable) element.getParentElement().getSpaceTable();
		}
		// Without a shared space the type comes from which segments exist: 385 without 447 gives a
		// solid colour read from 385/386; the default colour is used for a non-simple space of
		// kind 202 lacking 447, or for a space with no source.
		if (!ColorCodec.isSameSpace(spc, parentRec)) {
			AttributeEntry att = TypeUtils.castTo(PathSegmentHelper.getSegment(spc, 385), AttributeEntry.class);
			if (attribute == null && att != null) {
				target.setFillType((byte) 1);
				ColorCodec.readColorPair((ColorFormat) target.getSolidColor(), spc, parentRec, 385, 386, 16777215L);
			} else if ((attribute == null && (!spc.getSpaceInfo().isSimple()) && spc.getSpaceInfo().getKind() == 202)
					|| spc.getSource() == null) {
				target.setFillType((byte) 1);
				((ColorFormat) target.getSolidColor()).setColorValue(Color2.defaultColor().copy());
			} else {
				target.setFillType((byte) 0);
			}
		} else {
			// A missing 384 reads as 0, so an element with no style entry becomes a solid fill.
			long style = PathSegmentHelper.getLongValue(spc, parentRec, 384, 0L);

			switch ((int) style) {
			case 0:
				target.setFillType((byte) 1);
				ColorCodec.readColorPair((ColorFormat) target.getSolidColor(), spc, parentRec, 385, 386, 16777215L);
				break;

			case 1:
				target.setFillType((byte) 3);
				PatternFillFormatter.readPattern((PatternFormat) target.getPattern(), false, element);
				if (target.getPattern().getPatternStyle() == 0) {
					// Segment 390 is accepted only in 1..seriesCount; e.g. with 3 series a value
					// of 2 passes (0 < 2 < 4) and the pattern becomes a picture fill, while 0 or 4
					// leaves the pattern in place.
					long data = PathSegmentHelper.getLongValue(spc, parentRec, 390, 0L);
					if ((data & 0xFFFFFFFFL) > 0 && (data & 0xFFFFFFFFL) < element.getOwnerChart().getChartData()
							.getSeries().size() + 1) {
						target.setFillType((byte) 4);
						PictureFillFormatter.readPictureFill((PictureFillFormat) target.getPictureFormat(), 2L, element);
						if (target.getPictureFormat().getFillSettings().getFillImage() != null
								&& PathSegmentHelper.getSegment(spc, 385) != null
								&& PathSegmentHelper.getSegment(spc, 387) != null) {
							// Works on a clone of the fill image, which is disposed once the 8x8
							// check and redraw are done.
							Bitmap img = (Bitmap) ((ImageResource) target.getPictureFormat().getFillSettings()
									.getFillImage()).cloneImage();
							/* an 8x8 pattern image is redrawn in the pattern's fore and back colours */
							if (img.getWidth() == 8 && img.getHeight() == 8) {
								Bitmap bmp = null;
								try {
									bmp = new Bitmap(8, 8, 2498570);
									Color2 transparent = ((ColorFormat) target.getPattern().getForeColor())
											.getColorValue().copy();
									Color2 fore = ((ColorFormat) target.getPattern().getBackColor())
											.getColorValue().copy();
									for (int x = 0; x < 8; ++x) {
										for (int y = 0; y < 8; ++y) {
											// Key-colour pixels take the colour held in
											// transparent (the pattern's fore colour); every other
											// pixel takes fore (the back colour).
											if (img.getPixel(x, y).getKey() == Color2.keyColor().getKey()) {
												bmp.setPixel(x, y, transparent.copy());
											} else {
												bmp.setPixel(x, y, fore.copy());
											}
										}
									}
									Shape2 fillImg = ((ImageFactory) element.getOwnerChart().getChartData()
											.getRenderContext().getImageFactory()).createShape(bmp);
									target.getPictureFormat().getFillSettings().setFillImage(fillImg);
									bmp.dispose();
								} catch (RuntimeException e) {
									CoreUtils.ignoreException(e);
									if (bmp != null) {
										bmp.dispose();
									}
								}
							}

							img.dispose();
						}
					}
				}
				break;

			case 2:
			case 3:
				target.setFillType((byte) 4);
				PictureFillFormatter.readPictureFill((PictureFillFormat) target.getPictureFormat(), style, element);
				break;

			case 4:
			case 5:
			case 6:
			case 7:
				target.setFillType((byte) 2);
				GradientChartConverter.readGradient((GradientFormat) target.getGradient(), element);
				break;

			// Style 9 only marks an AutofitShape host as using the background fill; the target's
			// fill type is not changed here.
			case 9:
				if (TypeUtils.isInstanceOf(target.getStyleDefaults(), AutofitShape.class)) {
					((AutofitShape) target.getStyleDefaults()).setUseBackgroundFill(true);
				}
				break;

			default:
				// Any other style value, including 8, leaves the fill type unknown (-1).
				target.setFillType((byte) -1);
				break;
			}
		}

		// The element's own container takes priority for segment 447; the typed lookup on the
		// table is the fallback when the container yields nothing.
		SegmentContainer topContainerB = spc.getContainer();

		if (topContainerB != null && topContainerB.getSegments() != null) {
			attribute = TypeUtils.castTo(topContainerB.getSegments().getSegment(447), TextBoxFlags.class);
		}
		if (attribute == null) {
			attribute = TypeUtils.castTo(PathSegmentHelper.getTypedSegment(spc, 447), TextBoxFlags.class);
		}

		AttributeEntry optionsFlags1 = null;
		SegmentTable parent = parentRec;
		if (parent != null) {
			SegmentContainer topContainerIt = parent.getContainer();
			if (topContainerIt != null && topContainerIt.getSegments() != null) {
				optionsFlags1 = TypeUtils.castTo(topContainerIt.getSegments().getSegment(447), AttributeEntry.class);
			}
			if (optionsFlags1 == null) {
				optionsFlags1 = PathSegmentHelper.getTypedSegment(parent, 447);
			}
		}
		long flags0;
		if (attribute != null) {
			if (optionsFlags1 != null) {
				/* the high word tells which of the low-word flags are set here; the rest come from the parent */
				long mask = (attribute.getValue() & 0xFFFFFFFFL) >> 16;

				// Example: own value 0x00200020 and parent 0x0000000F give mask 0x20, own bits
				// 0x20 and parent bits 0x0F, so flags0 is 0x2F and bit 0x20 sets rotate-with-shape
				// to 1.
				flags0 = (attribute.getValue() & mask | optionsFlags1.getValue() & ~mask & 0xFFFFFFFFL) & 0xFFFFL;
			} else {
				flags0 = attribute.getValue() & 0xFFFFFFFFL & 0xFFFFL;
			}
		} else if (optionsFlags1 != null) {
			flags0 = optionsFlags1.getValue() & 0xFFFFFFFFL & 0xFFFFL;
		} else {
			// Every other branch keeps only 16 bits, so 0xFFFFFFFF can arise only here and means
			// neither element nor parent has the flags, giving -1.
			flags0 = 0xFFFFFFFFL;
		}
		if (flags0 == 0xFFFFFFFFL) {
			target.setRotateWithShape((byte) -1);
		} else {
			target.setRotateWithShape((byte) ((flags0 & (long) 0x20 & 0xFFFFFFFFL) != 0 ? 1 : 0));
		}
	}

	static void writeFill(final ILineFormat target, final ModelContext record, SegmentContainer tree, boolean chartMode,
			ConversionContext context) {
		if (target == null) {
			return;
		}
		// The target must be a DocumentHost; the cast fails otherwise.
		StyleDefaults styleHost = ((DocumentHost) target).getStyleDefaults();
		PathSegmentCollection segments = record.getSegments();
		TextBoxFlags optionsFlags = new TextBoxFlags();
		segments.addOrUpdate(optionsFlags);
		if (chartMode) {
			optionsFlags.setFlagPairD(true);
			segments.add(new AttributeEntry(403, false, 9150350L));
			segments.add(new AttributeEntry(404, false, 6864350L));
		}
		// A background-fill host is written as style 384 = 9, which loadFill turns back into
		// setUseBackgroundFill, and its fill type is ignored.
		if (TypeUtils.isInstanceOf(styleHost, AutofitShape.class)
				&& ((AutofitShape) styleHost).getUseBackgroundFill()) {
			segments.addOrUpdate(new AttributeEntry(384, 9L));
			optionsFlags.setFlagPairB(true);
		} else {
			switch (target.getFillType()) {
			// Unknown (-1) and none are written alike; table cells get FlagPairE instead of
			// FlagPairC.
			case -1:
			case 0:
				if (TypeUtils.isInstanceOf(styleHost, TableCell.class)) {
					optionsFlags.setFlagPairE(true);
					optionsFlags.setFlagPairC(false);
				} else {
					optionsFlags.setFlagPairE(false);
					optionsFlags.setFlagPairC(true);
				}

				optionsFlags.setFlagPairB(false);
				break;

			case 1:
				optionsFlags.setFlagPairB(true);
				if (TypeUtils.isInstanceOf(styleHost, TableCell.class)) {
					optionsFlags.setFlagPairC(false);
				} else {
					optionsFlags.setFlagPairC(true);
				}

				ColorCodec.writeColorPair(target.getSolidColor(), segments, 385, 386, context);
				break;

			case 2:
				optionsFlags.setFlagPairB(true);
				GradientChartConverter.writeGradient((GradientFormat) target.getGradient(), record, context);

				// After the gradient is written, segment 447 is removed and re-added with a fixed
				// value, replacing any earlier 447 entry in the collection.
				segments.removeSegment(447);
				segments.add(new AttributeEntry(447, 1048592L));
				if (!chartMode) {
					// Outside chart mode the rotate flag goes to tree, not to record's segments.
					writeRotateWithShape(target.getRotateWithShape(), tree);
				}
				break;

			case 3:
				optionsFlags.setFlagPairB(true);
				PatternFillFormatter.writePattern((PatternFormat) target.getPattern(), record, false, context);
				break;

			case 4:
				optionsFlags.setFlagPairB(true);
				PictureFillFormatter.writePictureFill((PictureFillFormat) target.getPictureFormat(), record, context);
				if (!chartMode) {
					writeRotateWithShape(target.getRotateWithShape(), tree);
				}
				break;

			case 5:
				context.logShapeMessage("FillType.Group PPT serialization is not implemented yet.", 3);
				break;

			default:
				throw new ArgumentOutOfRangeException();
			}
		}
	}

	static void writeRotateWithShape(byte value, SegmentContainer output) {
		// -1 means unset, so no flags entry is created or changed.
		if (value == -1) {
			return;
		}

		TextBoxFlags flagRec = (TextBoxFlags) output.getSegments().getSegment(447);
		// The flags entry is created in output when missing; FlagPairA is true only for value 1,
		// so 0 or any other value clears it.
		if (flagRec == null) {
			output.getSegments().add(flagRec = new TextBoxFlags());
		}

		flagRec.setFlagPairA(value == 1);
	}
}
