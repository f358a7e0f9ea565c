/*
 * Reads a slide part into a Slide model and writes a Slide back out as an "sld" element. On read,
 * writeSlide finds each "sld" element, loads its common data, color map override, transition and
 * flags, reads the first dependent part, then loads the timeline and keeps timing and extension
 * data in the slide's round-trip data. On write, writeTextBox maps the slide to its output part,
 * collects shape ids, saves the timeline, copies the kept data back, and may add a centred text
 * box before serialising.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.binary.License;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice3;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.EffectList;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.GroupBase;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.LineWidthData;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.PresetColor;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.PresetGeometryElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.RegularRun;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ShapeElement2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.SlideData;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TextSpacingPercentElement;
import com.belvovio.watermark.internal.c.a.s.internal.packaging.Relationship;
import com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart;
import com.belvovio.watermark.internal.c.a.s.internal.packaging.RelationTypes;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

class SlideWriter extends SerializerBase {
    final void writeSlide(Slide picture) {
        // beginRead and endRead bracket the loop, and every node of type 1 named "sld" is
        // processed, not only the first.
        beginRead();
        while (this.getReader().read()) {
            if (this.getReader().getNodeType() == 1 && "sld".equals(this.getReader().getLocalName())) {
                SlideData slideData = new SlideData(this.getReader());
                CommonSlideSerializer.read(picture, slideData.getCommonSlide(), this.getReadContext());
                ColorMapOverrideSerializer.read(picture.getColorMapOverride(), slideData.getColorMapOverride());
                TransitionSerializer.read(picture.getTransition(), slideData.getTransition(), this.getPart());
                // The XML carries a show flag, so hidden is its negation here and writeTextBox
                // negates it back.
                picture.setHidden(!slideData.isShow());
                picture.setShowMasterShapes(slideData.isShowMasterSp());
                // applyShapeProperties runs last, after the calls above have used the same read
                // context whose named-shape map it hands to ShapeWriter.
                this.writeGroupShapes(picture);
                ShapeStyleHelper.clearAndApplyLayout(picture.getColorMapOverride(), this.getPart());
                this.applyShapeProperties(picture, slideData);
            }
        }
        this.endRead();
    }

    private void writeGroupShapes(Slide picture) {
        // Only the first DEPENDENT_PART relationship is read; with none, nothing is read from a
        // related part.
        Relationship[] borders = this.getPart().getRelationships().getByType(RelationTypes.DEPENDENT_PART);
        if (borders.length > 0) {
            RelatedPartReader reader = new RelatedPartReader(borders[0].getTargetPart(), this.getPart());
            reader.read(picture);
        }
    }

    private void applyShapeProperties(Slide slide, SlideData slideData) {
        SlideRoundTripData roundTripData = ((Slide) slide).getRoundTripData();
        ShapeWriter shapeWriter = new ShapeWriter(this.getReadContext().getPresentation(), this.getReadContext().getNamedShapes());
        // A missing timing element is added first, because loadTimeLine and the build-list and
        // extension-list reads below all dereference getTiming().
        if (slideData.getTiming() == null) {
            slideData.getTimingAdder().add();
        }
        // The timing, build list, both extension lists and the ShowMasterPhAnim flag are kept in
        // round-trip data so writeTextBox can copy them back.
        roundTripData.setTiming(slideData.getTiming());
        TimeLineSerializer.loadTimeLine(slide.getTimeline(), slideData.getTiming(), shapeWriter);
        roundTripData.setBuildList(slideData.getTiming().getBuildList());
        roundTripData.setTimingExtLst(slideData.getTiming().getExtLst());
        roundTripData.setExtLst(slideData.getExtLst());
        roundTripData.setShowMasterPhAnim(slideData.isShowMasterPhAnim());
    }

    final void writeTextBox(Slide slide) {
        beginWrite();
        SlideData slideData = new SlideData();
        SlideRoundTripData roundTripData = ((Slide) slide).getRoundTripData();
        this.getWriteState().getSlidePartMap().addItem(slide, this.getOutputPart());
        // Ids are collected before the ShapeSaveContext is built from the registry's shape-id map,
        // which the timeline save then uses.
        this.collectShapeIds(slide.getShapes(), this.getWriteContext());
        if (slideData.getTiming() == null) {
            slideData.getTimingAdder().add();
        }
        ShapeSaveContext shapeMap = new ShapeSaveContext(this.getWriteContext().getPresentation(), this.getWriteContext().getShapeIdMap());
        TimeLineSerializer.saveTimeLine(slide.getTimeline(), slide.getShapes(), slideData.getTiming(), shapeMap);
        slideData.getTiming().getBuildListSetter().assign(slideData.getTiming().getBuildList());
        // These values come from round-trip data captured on read.
        slideData.getTiming().getExtLstSetter().copyFrom(roundTripData.getTimingExtLst());
        CommonSlideSerializer.write(slide, slideData.getCommonSlide(), this.getWriteContext());
        ColorMapOverrideSerializer.write(((ColorMapOverrideOwner) slide.getColorMapOverride()).getColorMap(), slideData.getColorMapOverrideAdder().add());
        TransitionSerializer.write(slide.getTransition(), slideData.getTransitionAdder(), this.getWriteState());
        slideData.setShow(!slide.getHidden());
        slideData.setShowMasterSp(slide.getShowMasterShapes());
        slideData.getExtLstSetter().copyFrom(roundTripData.getExtLst());
        slideData.setShowMasterPhAnim(roundTripData.isShowMasterPhAnim());
        FloatSize size = ((Presentation) slide.getPresentation().getDocument()).getSizeSource().getSizeF();
        // The optional text box goes into the shape tree before the "sld" element is serialised;
        // "TextBox" becomes its shape name.
        SlideWriter.fillTextBoxTemplate(slideData.getCommonSlide().getShapeTree(), size.getWidth(), size.getHeight(), "TextBox", this.getWriteContext());
        slideData.writeElement(null, this.getWriter(), "sld");
        this.endWrite();
    }

    /**
     * Takes a ResourceCache3, the type ShapeContext holds as its presentation.
     */
    public SlideWriter(PackagePart slideInfo, ResourceCache3 presentationInfo) {
        super(slideInfo, presentationInfo);
    }

    /**
     * Takes a PresentationExportContext and a ColorContext, the same pair ShapeIdRegistry's
     * constructor receives.
     */
    public SlideWriter(PackagePart slideInfo, PresentationExportContext presentationWriteInfo, ColorContext colorContext) {
        super(slideInfo, presentationWriteInfo, colorContext);
    }

    // Adds a centered text box with the notice lines; returns early unless the license checks require it.
    private static void fillTextBoxTemplate(GroupBase gs, float slideWidth, float slideHeight, String str, ShapeIdRegistry shapeIdRegistry) {
        String[] lines = null;
        Presentation presentation = (Presentation) shapeIdRegistry.getPresentation().getOptions();
        // Single-element arrays act as out parameters: readLicenseData returns a placement result
        // and stores any customer data in customerDataRef[0].
        String[][] linesRef = {lines};
        int[] resultRef = {0};
        byte[][] customerDataRef = {null};
        resultRef[0] = Presentation.readLicenseData((TagData) presentation.getTag(), customerDataRef);
        byte[] customerData = customerDataRef[0];
        linesRef[0] = License.getDefaultLines();
        // The default lines stay unless the result equals Placement.CENTER and the customer data
        // is non-empty; then the decoded text is split at its line breaks.
        if (resultRef[0] == Placement.CENTER && customerData != null && customerData.length > 0) {
            linesRef[0] = StringHelper.splitByLimit(Presentation.decodeString(customerData),
                    new String[]{"\r\n", "\n", "\r", "\n\r"}, 0);
        }
        // skip is 0 only when License.isLicenseMissing() is true, the result is not Placement.END
        // and checkLicenseLevel() does not return 1; any other combination returns before the
        // shape tree is touched.
        int skip = License.isLicenseMissing() && resultRef[0] != Placement.END && LicenseManager.checkLicenseLevel() != 1 ? 0
                : 1;
        int result = resultRef[0];
        String[] textLines = linesRef[0];
        if (skip != 0) {
            return;
        }
        // Centres a box of about 504.8 by 123.6: on a 720 by 540 slide, offsetX = (720 - 504.8) /
        // 2 = 107.6 and offsetY = (540 - 123.6) / 2 = 208.2. The extents set below carry more
        // digits than these constants.
        double offsetX = (slideWidth - 504.8f) / 2.0;
        double offsetY = (slideHeight - 123.6f) / 2.0;
        ShapeElement2 shapeElement2 = (ShapeElement2) gs.getShapeList().select("sp").getValue();
        // takeNextId gives the registry's next free id, which registerShapeId keeps above every
        // registered id.
        shapeElement2.getNvSpPr().getCNvPr().setId(shapeIdRegistry.takeNextId());
        shapeElement2.getNvSpPr().getCNvPr().setName(str);
        shapeElement2.getNvSpPr().getCNvSpPr().setTxBox(true);
        // The lock element is added before getSpLocks is read; each Adder call here follows the
        // same add-then-get order.
        shapeElement2.getNvSpPr().getCNvSpPr().getSpLocksAdder().add();
        shapeElement2.getNvSpPr().getCNvSpPr().getSpLocks().setNoGrp(true);
        shapeElement2.getNvSpPr().getCNvSpPr().getSpLocks().setNoRot(true);
        shapeElement2.getNvSpPr().getCNvSpPr().getSpLocks().setNoChangeAspect(true);
        shapeElement2.getNvSpPr().getCNvSpPr().getSpLocks().setNoMove(true);
        shapeElement2.getSpPr().getXfrmAdder().add();
        shapeElement2.getSpPr().getXfrm().getOffAdder().add();
        shapeElement2.getSpPr().getXfrm().getOff().setX(offsetX);
        shapeElement2.getSpPr().getXfrm().getOff().setY(offsetY);
        shapeElement2.getSpPr().getXfrm().getExtAdder().add();
        shapeElement2.getSpPr().getXfrm().getExt().setX(504.8324409448819);
        shapeElement2.getSpPr().getXfrm().getExt().setY(123.59527559055118);
        // A preset geometry with an empty adjustment list and no fill.
        PresetGeometryElement geometry = (PresetGeometryElement) shapeElement2.getSpPr()
                .getGeometryChoice().select("prstGeom").getValue();
        geometry.setPreset(5);
        geometry.getAvLstAdder().add();
        shapeElement2.getSpPr().getFillChoice().select("noFill");
        shapeElement2.getTxBodyAdder().add();
        shapeElement2.getTxBody().getBodyPr().setWrap(1);
        shapeElement2.getTxBody().getBodyPr().setVerticalType((byte) 0);
        shapeElement2.getTxBody().getBodyPr().setAnchor((byte) 1);
        shapeElement2.getTxBody().getBodyPr().setUpright((byte) 1);
        // spAutoFit lets the shape resize to fit its text.
        shapeElement2.getTxBody().getBodyPr().getAutoFitChoice().select("spAutoFit");
        shapeElement2.getTxBody().getLstStyleAdder().add();
        shapeElement2.getTxBody().getLstStyle().getLevel1Adder().add();
        shapeElement2.getTxBody().getLstStyle().getLevel1().setAlignment(1);
        shapeElement2.getTxBody().getLstStyle().getLevel1().getLineSpacingAdder().add();
        ((TextSpacingPercentElement) shapeElement2.getTxBody()
                .getLstStyle().getLevel1().getLineSpacing().getChoice().select("spcPct").getValue())
                .setValue(150.0f);
        shapeElement2.getTxBody().getLstStyle().getLevel1().getSpaceBeforeAdder().add();
        ((TextSpacingPercentElement) shapeElement2.getTxBody()
                .getLstStyle().getLevel1().getSpaceBefore().getChoice().select("spcPct").getValue())
                .setValue(0.0f);
        shapeElement2.getTxBody().getLstStyle().getLevel1().getSpaceAfterAdder().add();
        ((TextSpacingPercentElement) shapeElement2.getTxBody()
                .getLstStyle().getLevel1().getSpaceAfter().getChoice().select("spcPct").getValue())
                .setValue(0.0f);
        shapeElement2.getTxBody().getLstStyle().getLevel1().getBulletAdder().add();
        shapeElement2.getTxBody().getLstStyle().getLevel1().getDefRPr().setLang("en-US");
        shapeElement2.getTxBody().getLstStyle().getLevel1().getDefRPr().setSize(32.0f);
        shapeElement2.getTxBody().getLstStyle().getLevel1().getDefRPr().setCapType((byte) 1);
        shapeElement2.getTxBody().getLstStyle().getLevel1().getDefRPr().setBold(false);
        shapeElement2.getTxBody().getLstStyle().getLevel1().getDefRPr().setItalic(false);
        shapeElement2.getTxBody().getLstStyle().getLevel1().getDefRPr().setUnderlineType((byte) 1);
        // The text fill is a preset color with lumOff 30 and alpha 40; the outer shadow below uses
        // blur 4, distance 3 and a preset color at alpha 80, and does not rotate with the shape.
        PresetColor textColor = (PresetColor) ((ColorChoice3) shapeElement2.getTxBody()
                .getLstStyle().getLevel1().getDefRPr().getFillChoice().select("solidFill").getValue()).getChoice().select("prstClr").getValue();
        textColor.setValue(113);
        ((LineWidthData) textColor.getChoice().select("lumOff").getValue()).setValue(30.0f);
        ((LineWidthData) textColor.getChoice().select("alpha").getValue()).setValue(40.0f);
        EffectList effectList = (EffectList) shapeElement2.getTxBody()
                .getLstStyle().getLevel1().getDefRPr().getEffectChoice().select("effectLst").getValue();
        effectList.getOuterShadowAdder().add();
        effectList.getOuterShadow().setBlurRadius(4.0);
        effectList.getOuterShadow().setDistance(3.0);
        effectList.getOuterShadow().setAlignment((byte) 2);
        effectList.getOuterShadow().setRotateWithShape(false);
        PresetColor shadowColor = (PresetColor) effectList.getOuterShadow()
                .getChoice().select("prstClr").getValue();
        shadowColor.setValue(7);
        ((LineWidthData) shadowColor.getChoice().select("alpha").getValue()).setValue(80.0f);
        shapeElement2.getTxBody().getLstStyle().getLevel1().getDefRPr().getLatinAdder().add();
        shapeElement2.getTxBody().getLstStyle().getLevel1().getDefRPr().getLatin().setTypeface("Calibri");
        shapeElement2.getTxBody().getLstStyle().getLevel1().getDefRPr().getLatin().setPitchFamily((byte) 34);
        shapeElement2.getTxBody().getLstStyle().getLevel1().getDefRPr().getLatin().setCharset((byte) 0);
        // One paragraph per line, each with its own alignment and one run holding the line; index
        // i assumes paragraphs are appended in order from 0. An empty line array leaves the body
        // with no paragraphs.
        for (int i = 0; i < textLines.length; i++) {
            String line = textLines[i];
            shapeElement2.getTxBody().getParagraphAdder().add();
            shapeElement2.getTxBody().getParagraphs()[i].getPPrAdder().add().setAlignment(2);
            ((RegularRun) shapeElement2.getTxBody().getParagraphs()[i].getRunChoice().select("r").getValue()).setText(line);
        }
    }
}
