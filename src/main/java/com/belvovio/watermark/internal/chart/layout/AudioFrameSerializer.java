/*
 * Moves an AudioFrame's sound link between binary shape records and the frame object, in both
 * directions. loadAudioFrame checks the reader, applies common frame settings, and sets the
 * outline flag, border and volume. It then dispatches on the linked container's record type to one
 * of four loaders, each of which sets the media kind and loop mode. saveAudioFrame writes kinds 0
 * and 1 as a new record in the layout's items, numbered from the layout's sequence counter. It
 * then adds an image node carrying that number and, for outline flag 0, an outline group.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.InvalidDataException;
import com.belvovio.watermark.internal.exceptions.NullReferenceException;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.ColorPalette;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record4114;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record4110;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record4100;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record4111;
import com.belvovio.watermark.internal.c.a.s.internal.path.TransparentShapeAnnotation;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record4116;
import com.belvovio.watermark.internal.c.a.s.internal.path.Brush;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record4081;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record1033;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record3009;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record61444;
import com.belvovio.watermark.internal.util.TypeUtils;

class AudioFrameSerializer extends FrameSerializer {
    /**
     * Both checks run before any field is set, so the loaders below can assume a linked container
     * and an AudioFrame target exist.
     */
    static void loadAudioFrame(ShapeLoader reader) {
        MasterHandler pictureReader = (MasterHandler) reader.getSource();
        if (pictureReader.getExContainer() == null) {
            throw new InvalidDataException("No linked object for AudioFrame!");
        }
        AudioFrame element = TypeUtils.tryCast(pictureReader.getTarget(), AudioFrame.class);
        if (element == null) {
            throw new NullReferenceException("AudioFrame isn't created!");
        }
        Record61444 spContainer = TypeUtils.tryCast(reader.getShapes(), Record61444.class);

        // The outline flag, border and volume are assigned after this call, so they override
        // anything it may set on those fields.
        applyFrameSettings(reader);

        Record4081 shapeOptions = null;
        if (spContainer.getTree().getOutlineHolder() != null) {
            shapeOptions = spContainer.getTree().getOutlineHolder().getOutline();
        }

        if (shapeOptions != null) {
            // Bit 0x4 of the option flags decides the flag: flags 0x6 give 0, flags 0x2 give 1,
            // and no options record gives 1. saveAudioFrame writes an outline group only for 0.
            element.outlineFlag = ((shapeOptions.getFlags() & 4) == 0) ? 1 : 0;
        } else {
            element.outlineFlag = 1;
        }

        element.setBorder(BulletNumbering.defaultNumbering());
        element.setVolume(2);

        // the record type of the linked container selects how the sound is read
        switch (pictureReader.getExContainer().getTypeCode() & 0xFFFF) {
            // Only the low 16 bits of the type code are compared, and each loader casts the
            // container to its own record class. Any other code throws after the settings above
            // have already been applied.
            case 4109: {
                loadLinkedAudio(pictureReader);
                break;
            }
            case 4110: {
                loadAudioCdTrack(pictureReader);
                break;
            }
            case 4111: {
                loadEmbeddedAudio(pictureReader);
                break;
            }
            case 4112: {
                loadExternalAudio(pictureReader);
                break;
            }
            default: {
                throw new ArgumentOutOfRangeException("Unknown ExContainer for OleObjectFrame!");
            }
        }
    }

    /**
     * Kind 1 is set only if the media lookup and resolve succeed. A RuntimeException there is
     * swallowed, leaving source and kind as they were, while the cleared path and name and the
     * loop mode still apply. The long embed id is narrowed to int to index the media list.
     */
    private static void loadEmbeddedAudio(MasterHandler pictureReader) {
        Record4111 reference = (Record4111) pictureReader.getExContainer();
        AudioFrame element = TypeUtils.tryCast(pictureReader.getTarget(), AudioFrame.class);
        DocumentModel document = pictureReader.getOwner().getDocument();
        Record4100 linkOptions = reference.getOptions();

        element.sourcePath = "";
        element.sourceName = "";
        try {
            element.setSource(document.resolveAudio(document.getResources().getMediaList().getItem((int) reference.getEmbedId().getId())));
            element.getMediaInfo().setKind(1);
        } catch (RuntimeException e) {
            CoreUtils.ignoreException(e);
        }
        element.setPlayLoopMode(linkOptions.getPlayLoopMode());
    }

    private static void loadExternalAudio(MasterHandler pictureReader) {
        TransparentShapeAnnotation reference = (TransparentShapeAnnotation) pictureReader.getExContainer();
        AudioFrame element = TypeUtils.tryCast(pictureReader.getTarget(), AudioFrame.class);
        Record4100 linkOptions = reference.getOptions();

        element.setLinkPathLong(reference.getLinkPath() == null ? "" : reference.getLinkPath().getValue());
        element.getMediaInfo().setKind(0);
        element.setPlayLoopMode(linkOptions.getPlayLoopMode());
    }

    /**
     * Same steps as loadExternalAudio, for a 4109 container. Both yield kind 0, and saveAudioFrame
     * writes kind 0 back as a TransparentShapeAnnotation, the class read for 4112.
     */
    private static void loadLinkedAudio(MasterHandler pictureReader) {
        Brush reference = (Brush) pictureReader.getExContainer();
        AudioFrame element = TypeUtils.tryCast(pictureReader.getTarget(), AudioFrame.class);
        Record4100 linkOptions = reference.getOptions();

        element.setLinkPathLong(reference.getLinkPath() == null ? "" : reference.getLinkPath().getValue());
        element.getMediaInfo().setKind(0);
        element.setPlayLoopMode(linkOptions.getPlayLoopMode());
    }

    private static void loadAudioCdTrack(MasterHandler pictureReader) {
        Record4110 reference = (Record4110) pictureReader.getExContainer();
        AudioFrame element = TypeUtils.tryCast(pictureReader.getTarget(), AudioFrame.class);
        Record4100 linkOptions = reference.getOptions();
        Record4114 trackInfo = reference.getRange();

        // Track numbers keep only their low 8 bits as unsigned values, so a stored -1 reads as
        // track 255; the times are copied as they are.
        element.setAudioCdStartTrack(trackInfo.getStartTrack() & 0xFF);
        element.setAudioCdStartTrackTime(trackInfo.getStartTime());
        element.setAudioCdEndTrack(trackInfo.getEndTrack() & 0xFF);
        element.setAudioCdEndTrackTime(trackInfo.getEndTime());
        element.getMediaInfo().setKind(2);
        element.setPlayLoopMode(linkOptions.getPlayLoopMode());
    }

    /**
     * Returns before touching the layout when the shape record or its tree is missing, so no
     * sequence number is used. Kind 2 gets no media record.
     */
    static void saveAudioFrame(AudioFrame element, Record61444 spgrRec, Record1033 layout, ShapeConversionContext context) {
        if (spgrRec == null || spgrRec.getTree() == null) {
            return;
        }

        ShapeGeometryWriter converter = context.getOwner().getConverter().getWriter();
        // the sequence number is taken for every media kind, also one that is not written
        long sequenceNumber = layout.getSequence().getValue();
        layout.getSequence().setValue(sequenceNumber + 1L);
        switch (element.getMediaInfo().getKind()) {
            case 0: {
                TransparentShapeAnnotation linkedAudio = new TransparentShapeAnnotation();
                layout.getItems().addItem(linkedAudio);
                linkedAudio.getOptions().setSequenceNumber(sequenceNumber);
                linkedAudio.getOptions().setPlayLoopMode(element.getPlayLoopMode());
                linkedAudio.getLinkPath().setValue(element.getLinkPathLong());
                break;
            }
            case 1: {
                Record4111 embeddedAudio = new Record4111();
                layout.getItems().addItem(embeddedAudio);
                embeddedAudio.getOptions().setSequenceNumber(sequenceNumber);
                embeddedAudio.getOptions().setPlayLoopMode(element.getPlayLoopMode());
                // The converter is used only here, to map the frame's data id to the stored embed
                // id, which is then masked to unsigned 32 bits.
                embeddedAudio.getEmbedId().setId(AudioIds.encode(element.getDataId(), converter) & 0xFFFFFFFFL);
                break;
            }
            default:
                break;
        }

        Record3009 imageNode = new Record3009();
        // Recomputes the number taken above from the advanced counter. A counter of 7 gives the
        // media record 7 and becomes 8, and 8 - 1 yields 7 here. The 32-bit masks keep this true
        // at the wrap, where 0xFFFFFFFF advances to 0x100000000, masks to 0 and yields 0xFFFFFFFF.
        imageNode.setId(((layout.getSequence().getValue() & 0xFFFFFFFFL) - 1L) & 0xFFFFFFFFL);
        spgrRec.getTree().getItems().addItem(imageNode);

        // Flag 0 (bit 0x4 set on load) becomes a group with one line record of fixed fill and
        // style and zero weight.
        if (element.outlineFlag == 0) {
            Record4116 groupNode = new Record4116();
            spgrRec.getTree().getItems().addItem(groupNode);
            Record4081 lineNode = new Record4081();
            groupNode.getItems().addItem(lineNode);
            lineNode.setFill(new Color2(6L, ColorPalette.getDefaultColor().getValue()));
            lineNode.setStyle(1284);
            lineNode.setWeight(0L);
        }
    }
}
