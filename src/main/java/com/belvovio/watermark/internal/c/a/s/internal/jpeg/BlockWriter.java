/*
 * Receives pixel bytes in rectangles and stores them per component into the encoder's coefficient
 * planes. Once every pixel of the image bounds has arrived, it pads the planes out to whole blocks
 * and writes the quantization tables, the frame header and the encoded scan to the big-endian
 * writer. The image may arrive in any number of rectangles, but the running count must reach
 * exactly width times height before anything is written.
 */
package com.belvovio.watermark.internal.c.a.s.internal.jpeg;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ImageSource;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelFormat;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Point2;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg2.JpegEncoder;
import com.belvovio.watermark.internal.c.a.s.internal.rawdata.RawDataHandler;
import com.belvovio.watermark.internal.c.a.s.internal.sinks.ByteSink;
import com.belvovio.watermark.internal.c.a.s.internal.tables.JpegTables;

public class BlockWriter implements RawDataHandler, ByteSink {

    private final BigEndianWriter writer;
    private final PixelFormat componentInfo;

    private JpegTables tables;
    private JpegEncoder blocks;
    private int blocksWritten;

    /**
     * Copied from the image bounds at construction; its size sets how many pixels trigger output
     * and where padding starts.
     */
    private ColorModel2 tileLayout = new ColorModel2();

    public BlockWriter(BigEndianWriter writer, JpegTables tables, ImageSource image, PixelFormat componentInfo, JpegEncoder blocks) {
        this.writer = writer;
        this.tables = tables;
        this.componentInfo = componentInfo;
        this.blocksWritten = 0;
        image.getBounds().copyTo(this.tileLayout);
        if (this.tables == null)
            this.tables = new JpegTables();
        this.blocks = blocks;
    }

    /** The bytes a scan encoder packed for the area, taken as writeBlocks takes them. */
    @Override
    public void write(ColorModel2 region, byte[] data, Point2 start, Point2 end) {
        writeBlocks(region, data, start, end);
    }

    @Override
    public void writeBlocks(ColorModel2 rect, byte[] data, Point2 offset, Point2 size)  {

        for (int y = rect.getTop(); y < rect.getBottom(); y++) {
            for (int x = rect.getLeft(); x < rect.getRight(); x++) {
                for (int component = 0; component < componentInfo.getComponentCount(); component++) {
                    // Planes are addressed with a row stride of restartInterval * 8. With 3
                    // components, a rect 4 wide at top 0 and a stride of 16, pixel (2,1) reads
                    // data[18 + c] and lands at plane index 18. Bytes are masked to 0..255.
                    blocks.getCoefficients()[component][y * blocks.getFrame().getRestartInterval() * 8 + x] =
                            (short) (data[componentInfo.getComponentCount() * (rect.getWidth() * (y - rect.getTop()) + x) + component] & 0xFF);
                }
                // Counts pixels across calls; the check below fires only on the call where the
                // total equals the area of the bounds.
                blocksWritten++;
            }
        }

        if (blocksWritten == tileLayout.getWidth() * tileLayout.getHeight()) {
            // Pad each row on the right with its last column
            for (int y = 0; y < tileLayout.getHeight(); y++) {
                // Fills the columns from the right edge of the bounds up to the stride with that
                // row's last pixel value.
                for (int x = tileLayout.getRight(); x < blocks.getFrame().getRestartInterval() * 8; x++) {
                    for (int c = 0; c < componentInfo.getComponentCount(); c++)
                        blocks.getCoefficients()[c][y * blocks.getFrame().getRestartInterval() * 8 + x] =
                                blocks.getCoefficients()[c][y * blocks.getFrame().getRestartInterval() * 8 + tileLayout.getRight() - 1];
                }
            }

            // Pad the rows below with the last row
            for (int y = tileLayout.getBottom(); y < blocks.getFrame().getComponentTotal() * 8; y++) {
                // Copies the whole last image row, one stride long, into every row up to
                // componentTotal * 8.
                for (int c = 0; c < componentInfo.getComponentCount(); c++)
                    System.arraycopy(blocks.getCoefficients()[c], 8 * (tileLayout.getBottom() - 1) * blocks.getFrame().getRestartInterval(), blocks.getCoefficients()[c], 8 * y * blocks.getFrame().getRestartInterval(), 8  * blocks.getFrame().getRestartInterval());
            }
            writeFrame();
        }
    }

    private void writeFrame() {
        // Each quantization table goes out through its own writeTables call, ahead of the frame
        // header and the scan data.
        for (QuantTable item : blocks.getFrame().getAcTables().getValues()) {
            QuantTable.writeTables(writer, new QuantTable[]{item});
        }
        FrameHeader.writeFrameHeader(writer, blocks.getFrame().getFrameHeader());
        blocks.encodeScan(writer);
    }
}
