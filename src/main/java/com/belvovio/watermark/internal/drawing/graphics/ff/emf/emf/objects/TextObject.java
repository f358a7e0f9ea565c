package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects;

/**
 * The text of a text output record (MS-EMF 2.2.5 EmrText): reference point, options, clipping
 * rectangle, characters and their spacing, as the device's text output holds them.
 */
public class TextObject extends com.belvovio.watermark.internal.common.graphics.imaging.formats.emf.emf.objects.EmfTextOut {
}
