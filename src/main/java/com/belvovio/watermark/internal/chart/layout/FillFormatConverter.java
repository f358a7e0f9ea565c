/*
 * Converts fills in both directions between DrawingML fill-choice elements and an ILineFormat
 * target. readFill looks up the element's choice name in fillTypeNames, sets the target's fill
 * type code and passes the typed child to the matching converter. writeFill switches on the
 * target's fill type code and asks the factory for the child element of the same name. Fill type
 * codes are 0 none, 1 solid, 2 gradient, 3 pattern, 4 picture and 5 group, so the name index and
 * the code differ for blipFill and pattFill.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.GradientShadeConverter;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.BlipFillElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice3;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.GradientFillProperties;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.PatternFill;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

class FillFormatConverter {
	/**
	 * The position of each name is the case number used by readFill, e.g. "pattFill" is index 4
	 * but is stored as fill type code 3.
	 */
	private static final NameTable fillTypeNames = new NameTable("noFill", "solidFill", "gradFill", "blipFill",
			"pattFill", "grpFill");

	/**
	 * Does nothing on a null element; an unrecognised choice name throws BaseException with the
	 * name in quotes.
	 */
	public static void readFill(final ILineFormat target, final ColorChoice2 fillElem, ResourceCache3 store) {
		if (fillElem == null) {
			return;
		}
		switch (FillFormatConverter.fillTypeNames.indexOf(fillElem.getChoiceName())) {
		case 0:
			target.setFillType((byte) 0);
			break;

		case 1:
			ColorChoice3 colorElem = (ColorChoice3) fillElem.getChild();
			target.setFillType((byte) 1);
			ColorTransformWriter.transformColor(target.getSolidColor(), colorElem.getChoice());
			break;

		case 2:
			GradientFillProperties gradElem = (GradientFillProperties) fillElem.getChild();
			target.setFillType((byte) 2);
			target.setRotateWithShape(gradElem.getRotWithShape());
			GradientShadeConverter.readShade(target.getGradient(), gradElem);
			break;

		case 3:
			BlipFillElement blipElem = (BlipFillElement) fillElem.getChild();
			// blipFill is index 3 in the name table but stores picture code 4; writeFill maps 4
			// back to "blipFill".
			target.setFillType((byte) 4);
			target.setRotateWithShape(blipElem.getRotWithShape());
			BlipFillConverter.readBlip(target.getPictureFormat(), blipElem, store);
			break;

		case 4:
			PatternFill patternElem = (PatternFill) fillElem.getChild();
			target.setFillType((byte) 3);
			PatternFillConverter.readPattern(target.getPattern(), patternElem);
			break;

		case 5:
			target.setFillType((byte) 5);
			break;

		// Reached for any index other than the six listed names.
		default:
			throw new BaseException(
					StringHelper.concatAll(
							"Unknown element \""
					, fillElem.getChoiceName()
					, "\""));
		}
	}

	/**
	 * Non-pptx form: an unrecognised fill type code writes no element at all.
	 */
	public static void writeFill(final ILineFormat target, final ColorChoice2.ElementFactory fillFactory,
			PresentationExportContext context) {
		FillFormatConverter.writeFill(target, fillFactory, false, context);
	}

	public static void writeFill(final ILineFormat target, final ColorChoice2.ElementFactory fillFactory, boolean pptx,
			PresentationExportContext context) {
		// A null target writes nothing, so the factory gets no child.
		if (target == null) {
			return;
		}
		switch (target.getFillType()) {
		case 0:
			fillFactory.createChild("noFill");
			break;

		case 1:
			ColorChoice3 colorElem = (ColorChoice3) fillFactory.createChild("solidFill").getChild();
			ColorTransformWriter.transformColor(target.getSolidColor(), colorElem.getChoiceCreator());
			break;

		case 2:
			GradientFillProperties gradElem = (GradientFillProperties) fillFactory.createChild("gradFill").getChild();
			gradElem.setRotWithShape(target.getRotateWithShape());
			GradientShadeConverter.writeShade(target.getGradient(), gradElem);
			break;

		case 3:
			PatternFill patternElem = (PatternFill) fillFactory.createChild("pattFill").getChild();
			PatternFillConverter.writePattern(target.getPattern(), patternElem);
			break;

		case 4:
			BlipFillElement blipElem = (BlipFillElement) fillFactory.createChild("blipFill").getChild();
			blipElem.setRotWithShape(target.getRotateWithShape());
			BlipFillConverter.writeBlip(target.getPictureFormat(), blipElem, context);
			break;

		case 5:
			fillFactory.createChild("grpFill");
			break;

		// Codes outside 0..5, such as the -1 that FillPropertiesMapper.loadFill sets for an
		// unknown style, become an explicit noFill only in pptx mode.
		default:
			if (pptx) {
				fillFactory.createChild("noFill");
			}
			break;
		}
	}
}
