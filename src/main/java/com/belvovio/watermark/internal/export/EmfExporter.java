/*
 * Re-encodes a non-EMF image as an EMF metafile. It validates the arguments, records a drawImage
 * of the requested area with a MetafileRecorder sized from the rectangle, the image dimensions and
 * the resolution settings, then saves the recorder's ObjectTable to the stream.
 */
package com.belvovio.watermark.internal.export;

import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.drawing.graphics.ImageOptionsBase;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.thirdparty.drawing.graphics.ResolutionSettings;
import com.belvovio.watermark.internal.thirdparty.drawing.graphics.fileformats.metafile.MetafileRecorder;
import com.belvovio.watermark.internal.fileformat.metafile.ObjectTable;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.io.ImageStream;

import java.awt.Dimension;
import java.awt.Rectangle;

/**
 * Exporter that serves for exporting images to emf.
 */
public class EmfExporter extends ExporterBase {

	@Override
	public void export(Image2 image, ImageStream stream, ImageOptionsBase optionsBase, Rectangle2 rectangle) {
		if (image == null) {
			throw new ArgumentException("image");
		}

		if (stream == null) {
			throw new ArgumentException("stream");
		}

		if (optionsBase == null) {
			throw new ArgumentException("optionsBase");
		}

		ResolutionSettings resolutionSettings = optionsBase.getResolutionSettings();

		if (resolutionSettings == null) {
			throw new ArgumentException("optionsBase", "ResolutionSettings");
		}

		// An image that is already an ObjectTable is rejected with an ArgumentException.
		if (image instanceof ObjectTable){
			throw new ArgumentException("image", "Can not save emf to emf!");
		}
		
		// An empty rectangle means the whole image. Only the local reference is replaced, so the
		// caller's rectangle is not changed.
		if (rectangle.isEmpty()) {
			rectangle = image.getBounds();
		}

		// The frame is one unit larger than the rectangle in each direction. For example, a 100x50
		// rectangle gives a 101x51 frame.
		MetafileRecorder records = ObjectTable.createRecorder(new Rectangle(rectangle.getWidth() + 1, rectangle.getHeight() + 1),
				new Dimension(image.getWidth(), image.getHeight()), (float) resolutionSettings.getHorizontalResolution(),
				(float) resolutionSettings.getVerticalResolution());
		ObjectTable objectTable;
		try {
			// Copies the source area from (x, y) to (right, bottom) onto the destination, starting
			// at the origin with extent right by bottom.
			records.drawImage(image, 0, 0, rectangle.getRight(), rectangle.getBottom(), rectangle.getX(), rectangle.getY(),
					rectangle.getRight(), rectangle.getBottom(), null);

			// saving metafile via object table
			objectTable = records.getObjectTable();
			// The nested finally blocks dispose the object table before the recorder, even if
			// saving throws.
			try {
				objectTable.save(stream.toOutputStream());
			} finally {
				objectTable.dispose();
			}
		} finally {
			records.dispose();
		}
	}
}
