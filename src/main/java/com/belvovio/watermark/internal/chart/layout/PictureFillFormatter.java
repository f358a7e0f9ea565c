/*
 * Converts a picture fill format to and from numbered attribute entries in a path segment
 * collection. readPictureFill chooses an id triple by owner shape kind for
 * FillProperties.transfer, reads four crops for picture, OLE and media frames, and sets the fill
 * mode from value. writePictureFill does the reverse: it writes the mode only for other owners,
 * adds OLE- or media-specific entries, and rewrites crops only when the effect list is enabled.
 * Both methods use the same mode codes and the same crop conversion, so a value written can be
 * read back.
 */
package com.belvovio.watermark.internal.chart.layout;

import static com.belvovio.watermark.internal.components.api.imaging.core.diagnostics.Debug.assertTrue;
import static com.belvovio.watermark.internal.util.TypeUtils.castTo;
import static com.belvovio.watermark.internal.util.TypeUtils.isInstanceOf;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.c.a.s.internal.binary.LittleEndian;
import com.belvovio.watermark.internal.c.a.s.internal.path.ExtendedFlags;
import com.belvovio.watermark.internal.c.a.s.internal.path.AttributeEntry;
import com.belvovio.watermark.internal.c.a.s.internal.path.PathSegmentCollection;
import com.belvovio.watermark.internal.c.a.s.internal.path.ModelContext;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.util.TypeUtils;

class PictureFillFormatter {
    static void readPictureFill(PictureFillFormat fillFormat, long value, ChartElementBase chartElement) {
        ChartSpace chartSpace = chartElement.getChartSpace();
        // Without path data an empty collection is used, so every crop lookup misses and each crop
        // becomes 0.
        PathSegmentCollection pathSegments = (chartSpace.getPathData() != null) ? chartSpace.getPathData().getPathSegments() : new PathSegmentCollection();

        int firstId, secondId, thirdId;

        // Picture, OLE and media frames share ids 260 to 262; any other owner uses 390 to 392.
        if (isInstanceOf(fillFormat.getOwnerShape(), OleObjectFrame.class) || isInstanceOf(fillFormat.getOwnerShape(), MediaFrame.class)) {
            firstId = 260;
            secondId = 261;
            thirdId = 262;
        } else if (isInstanceOf(fillFormat.getOwnerShape(), PictureFrame.class)) {
            firstId = 260;
            secondId = 261;
            thirdId = 262;
        } else {
            firstId = 390;
            secondId = 391;
            thirdId = 392;
        }

        FillProperties.transfer(fillFormat.getFillSettings(), firstId, secondId, thirdId, chartElement);

        if (isInstanceOf(fillFormat.getOwnerShape(), PictureFrame.class) || isInstanceOf(fillFormat.getOwnerShape(), OleObjectFrame.class) || isInstanceOf(fillFormat.getOwnerShape(), MediaFrame.class)) {
            AttributeEntry cropTopAttr = castTo(pathSegments.getSegment(256), AttributeEntry.class);
            // Stored values pass through LittleEndian.fixedToDouble and are multiplied by 100, so
            // 0.25 becomes 25.
            fillFormat.setCropTop((cropTopAttr != null) ? (float) LittleEndian.fixedToDouble(cropTopAttr.getValue()) * 100.0F : 0.0F);

            AttributeEntry cropBottomAttr = castTo(pathSegments.getSegment(257), AttributeEntry.class);
            fillFormat.setCropBottom((cropBottomAttr != null) ? (float) LittleEndian.fixedToDouble(cropBottomAttr.getValue()) * 100.0F : 0.0F);

            AttributeEntry cropLeftAttr = castTo(pathSegments.getSegment(258), AttributeEntry.class);
            fillFormat.setCropLeft((cropLeftAttr != null) ? (float) LittleEndian.fixedToDouble(cropLeftAttr.getValue()) * 100.0F : 0.0F);

            AttributeEntry cropRightAttr = castTo(pathSegments.getSegment(259), AttributeEntry.class);
            fillFormat.setCropRight((cropRightAttr != null) ? (float) LittleEndian.fixedToDouble(cropRightAttr.getValue()) * 100.0F : 0.0F);
        }

        // Only the low 32 bits are compared: 2 selects mode 0 and 3 selects mode 1. The full value
        // 4294967295 leaves the mode unchanged, and any other value throws.
        if ((value & 0xFFFFFFFFL) == 2L) {
            fillFormat.setPictureFillMode(0);
        } else if ((value & 0xFFFFFFFFL) == 3L) {
            fillFormat.setPictureFillMode(1);
        } else if (value != 4294967295L) {
            throw new BaseException();
        }
    }


    static void writePictureFill(PictureFillFormat fillFormat, ModelContext modelContext, ConversionContext context) {
        // A null fill format is rejected with ArgumentNullException after the debug assertion.
        assertTrue((fillFormat != null));
        if (fillFormat == null) {
            throw new ArgumentNullException("pictureFillFormat");
        }

        // Segment 384 is removed first, so picture, OLE and media frames end up without it. Other
        // owners get it rewritten from the mode: 0 writes 2, 1 writes 3, and anything else throws.
        modelContext.getPathSegments().removeSegment(384);

        if (!isInstanceOf(fillFormat.getOwnerShape(), OleObjectFrame.class) && !isInstanceOf(fillFormat.getOwnerShape(), MediaFrame.class) && !isInstanceOf(fillFormat.getOwnerShape(), PictureFrame.class)) {
            switch (fillFormat.getPictureFillMode()) {
                case 0:
                    modelContext.getPathSegments().addOrUpdate(new AttributeEntry(384, 2L));
                    break;
                case 1:
                    modelContext.getPathSegments().addOrUpdate(new AttributeEntry(384, 3L));
                    break;
                default:
                    throw new BaseException();
            }
        }

        int firstId, secondId, thirdId;

        // Same id triples as the read side, only grouped differently.
        if (isInstanceOf(fillFormat.getOwnerShape(), PictureFrame.class) || isInstanceOf(fillFormat.getOwnerShape(), MediaFrame.class)) {
            firstId = 260;
            secondId = 261;
            thirdId = 262;
        } else if (isInstanceOf(fillFormat.getOwnerShape(), OleObjectFrame.class)) {
            firstId = 260;
            secondId = 261;
            thirdId = 262;
        } else {
            firstId = 390;
            secondId = 391;
            thirdId = 392;
        }

        FillProperties.transfer(fillFormat.getFillSettings(), modelContext, firstId, secondId, thirdId, context);

        // OLE frames replace segment 319 with an ExtendedFlags entry that has flags 16 and 18 set.
        // Media frames add 267 with the descriptor's value only when a value is present and 267 is
        // absent.
        if (isInstanceOf(fillFormat.getOwnerShape(), OleObjectFrame.class)) {
            modelContext.getPathSegments().removeSegment(319);

            ExtendedFlags extendedFlags = new ExtendedFlags();
            extendedFlags.setFlag18(true);
            extendedFlags.setFlag16(true);

            (modelContext.getPathSegments()).add(extendedFlags);
        } else if (isInstanceOf(fillFormat.getOwnerShape(), MediaFrame.class)) {
            MediaFrame mediaFrame = (MediaFrame) fillFormat.getOwnerShape();

            if (mediaFrame.getDescriptor().getValueHolder().hasValue() && modelContext.getPathSegments().getSegment(267) == null) {
                AttributeEntry attr = new AttributeEntry(267, false, ((Long) mediaFrame.getDescriptor().getValueHolder().getValue()).longValue());
                (modelContext.getPathSegments()).add(attr);
            }
        }

        // The four crop entries are cleared here unconditionally, so crops are lost unless the
        // effect list is enabled below.
        modelContext.getPathSegments().removeSegment(258);
        modelContext.getPathSegments().removeSegment(256);
        modelContext.getPathSegments().removeSegment(259);
        modelContext.getPathSegments().removeSegment(257);

        if (fillFormat.getEffectSettings().getEffectList().isEnabled()) {
            // Owners other than picture, OLE and media frames throw NotImplementedException when
            // the effect list is enabled.
            if (!isInstanceOf(fillFormat.getOwnerShape(), PictureFrame.class) && !isInstanceOf(fillFormat.getOwnerShape(), OleObjectFrame.class) && !isInstanceOf(fillFormat.getOwnerShape(), MediaFrame.class)) {
                throw new NotImplementedException();
            }

            // Crops within 0.001 of zero are skipped. Others are divided by 100 and converted with
            // doubleToFixed, so 25 becomes 0.25, matching the read side.
            if (MathUtils.absFloat(fillFormat.getCropLeft()) > 0.001D) {
                AttributeEntry attr = new AttributeEntry(258, LittleEndian.doubleToFixed(fillFormat.getCropLeft() / 100.0F));
                (modelContext.getPathSegments()).add(attr);
            }

            if (MathUtils.absFloat(fillFormat.getCropTop()) > 0.001D) {
                AttributeEntry attr = new AttributeEntry(256, LittleEndian.doubleToFixed(fillFormat.getCropTop() / 100.0F));
                (modelContext.getPathSegments()).add(attr);
            }

            if (MathUtils.absFloat(fillFormat.getCropRight()) > 0.001D) {
                AttributeEntry attr = new AttributeEntry(259, LittleEndian.doubleToFixed(fillFormat.getCropRight() / 100.0F));
                (modelContext.getPathSegments()).add(attr);
            }

            if (MathUtils.absFloat(fillFormat.getCropBottom()) > 0.001D) {
                AttributeEntry attr = new AttributeEntry(257, LittleEndian.doubleToFixed(fillFormat.getCropBottom() / 100.0F));
                (modelContext.getPathSegments()).add(attr);
            }
        }
    }
}
