/*
 * Parses, writes back and plays a record that draws an embedded bitmap into a destination frame,
 * blended through a ConfigurableComposite built from this record. read walks the fixed fields and
 * finds the bitmap's two byte ranges through header-relative offsets. When alphaMode is 1 and the
 * decoded image has no alpha, read also copies the pixels into an ARGB image. process builds a
 * frame-fitting transform once and caches it. It then sets the composite, draws and restores the
 * context state.
 */
package com.belvovio.watermark.internal.c.a.s.internal.shapes;

import com.belvovio.watermark.internal.bitmap.internal.codec.BmpImage;
import com.belvovio.watermark.internal.c.a.s.internal.composite.ConfigurableComposite;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.records.Record;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;
import com.belvovio.watermark.internal.util.ByteUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.IOException;

public final class TransformRecord extends Record {
	
	/**
	 * Null until the first process call, which builds it and reuses it on later plays.
	 */
	private AffineTransform transform0;
	@Override
	public int getRecordType()
	{
		return 114;
	}
	
	@Override
	public int getDataSize() {
		// 100 fixed payload bytes (16+16+4+8+24+4+4+16+8), plus the bitmap's file size when there
		// is content.
		return 100 + (this.content != null ? this.content.getFileSize() : 0);
	}
	
	@Override
	public void read(byte[] data, int index, int size) throws RenderException, IOException {
		// Start of the payload. The stored offsets are measured from the record header, hence the
		// subtraction of 8 below.
		int baseIndex = index;
		
		this.clip = ByteUtil.readRectangle(data, index);
		index += 16;
		
		this.frame = new Rectangle(ByteUtil.readPoint(data, index), ByteUtil.readSize(data, index + 8));
		index += 16;
		
		// Four single-byte fields. alphaMode later decides in ensureAlpha whether the image gains
		// an alpha channel.
		this.flag0 = data[(index++)];
		this.flag1 = data[(index++)];
		this.depth = data[(index++)];
		this.alphaMode = data[(index++)];
		Point pt = ByteUtil.readPoint(data, index);
		index += 8;
		
		// The matrix occupies 24 bytes.
		this.matrix = ByteUtil.readTransform(data, index);
		index += 24;
		
		this.background = ByteUtil.readColor(data, index);
		index += 4;
		
		this.extra = ByteUtil.readInt(data, index);
		index += 4;
		
		// stored offsets count from the record header, 8 bytes before baseIndex
		int off1 = ByteUtil.readInt(data, index) - 8;
		index += 4;
		
		int size1 = ByteUtil.readInt(data, index);
		index += 4;
		
		int off2 = ByteUtil.readInt(data, index) - 8;
		index += 4;
		
		int size2 = ByteUtil.readInt(data, index);
		index += 4;
		
		Dimension sz = ByteUtil.readSize(data, index);
		index += 8;
		
		// Bounds pairs the point read before the matrix with the size read after the offsets.
		this.bounds = new Rectangle(pt, sz);
		
		// Example: baseIndex 200 and stored offset 108 give off1 100, so the range starts at 300;
		// with size1 40, data must hold at least 340 bytes.
		checkRange(data, (long) baseIndex + off1, size1);
		checkRange(data, (long) baseIndex + off2, size2);
		int p1 = baseIndex + off1;
		
		this.content = new BmpImage();
		this.content.loadDib(data, p1, size1, baseIndex + off2, size2);
		
		// Must follow loadDib, because it inspects the decoded image.
		ensureAlpha();
	}
	
	@Override
	public int readFrom(byte[] data, int offset) {
		int baseIndex = offset - 8;
		
		ByteUtil.writeRect(data, offset, this.clip);
		offset += 16;
		
		ByteUtil.writePoint(data, offset, this.frame.getLocation());
		offset += 8;
		
		ByteUtil.writeSize(data, offset, this.frame.getSize());
		offset += 8;
		
		data[(offset++)] = this.flag0;
		data[(offset++)] = this.flag1;
		data[(offset++)] = this.depth;
		data[(offset++)] = this.alphaMode;
		
		ByteUtil.writePoint(data, offset, this.bounds.getLocation());
		offset += 8;
		
		ByteUtil.writeTransform(data, offset, this.matrix);
		offset += 24;
		
		ByteUtil.writeColor(data, offset, this.background);
		offset += 4;
		
		ByteUtil.writeInt(data, offset, this.extra);
		offset += 4;
		
		int off1 = 0;
		int size1 = 0;
		int off2 = 0;
		int size2 = 0;
		if (this.content != null) {
			// 108 is the 8-byte header plus the 100 fixed bytes, so the bitmap follows directly,
			// and the second range starts where the first ends.
			off1 = 108;
			size1 = this.content.getDibSize();
			off2 = off1 + size1;
			size2 = this.content.getExtraSize();
		}
		
		ByteUtil.writeInt(data, offset, off1);
		offset += 4;
		
		ByteUtil.writeInt(data, offset, size1);
		offset += 4;
		
		ByteUtil.writeInt(data, offset, off2);
		offset += 4;
		
		ByteUtil.writeInt(data, offset, size2);
		offset += 4;
		
		ByteUtil.writeSize(data, offset, this.bounds.getSize());
		offset += 8;
		// Without content, all four offset and size fields stay zero and nothing is appended.
		if (this.content != null) {
			offset = this.content.copyDataTo(data, offset);
		}
		return offset;
	}
	
	@Override
	public void process(MetafileContext context, Metafile metafile, int flags)
			throws RenderException {
		// Maps bounds through matrix, takes the bounding box, then scales that box onto frame and
		// moves it to frame's origin. Example: a box of (0,0,50,20) and a frame of (10,10,100,40)
		// give scale 2 by 2 and translation 10,10.
		if (this.transform0 == null) {
			Rectangle rect0 = new Rectangle(this.bounds);
			Shape sh = this.matrix.createTransformedShape(rect0);
			Rectangle bounds0 = sh.getBounds();
			this.transform0 = new AffineTransform(this.frame.getWidth() / bounds0.width, 0.0D, 0.0D, 
					this.frame.getHeight() / bounds0.height, this.frame.x - bounds0.x, this.frame.y - bounds0.y);
		}
		context.setComposite(new ConfigurableComposite(this));
		context.drawImage(this.content.getImage(), this.transform0);
		// Runs after each draw, pairing the setComposite call above with a restore of the context
		// state.
		context.restoreState(-1);
	}
	
	private static void checkRange(byte[] data, long offset, int length) throws IOException {
		if (offset < 0 || length < 0 || offset + length > data.length) {
			throw new IOException("Bitmap data out of range");
		}
	}
	
	private void ensureAlpha() {
		// Converts only when alphaMode is 1 and the current color model has no alpha.
		if ((!this.content.getImage().getColorModel().hasAlpha()) && (this.alphaMode == 1)) {
			this.content.setImage(copyToArgb(this.content.getImage()));
		}
	}
	
	private BufferedImage copyToArgb(BufferedImage img) {
		// Type 2 is BufferedImage.TYPE_INT_ARGB. The source must be backed by a DataBufferInt or
		// the cast below throws. The ints are copied as they are, so each source pixel's top byte
		// becomes its alpha.
		BufferedImage img0 = new BufferedImage(img.getWidth(), img.getHeight(), 2);
		DataBufferInt tgt = (DataBufferInt) img0.getRaster().getDataBuffer();
		DataBufferInt src = (DataBufferInt) img.getRaster().getDataBuffer();
		int[] tb = tgt.getData();int[] sb = src.getData();
		System.arraycopy(sb, 0, tb, 0, sb.length);
		return img0;
	}
	
	public byte getDepth() {
		return this.depth;
	}
	
	public byte getAlphaMode() {
		return this.alphaMode;
	}
	
	Rectangle clip;
	Rectangle frame;
	byte flag0;
	byte flag1;
	byte depth;
	byte alphaMode;
	
	Rectangle bounds;
	/**
	 * Used only to measure where bounds lands; the draw itself uses transform0.
	 */
	AffineTransform matrix;
	
	Color background;
	/**
	 * Copied through unchanged between read and readFrom.
	 */
	int extra;
	
	BmpImage content;
}
