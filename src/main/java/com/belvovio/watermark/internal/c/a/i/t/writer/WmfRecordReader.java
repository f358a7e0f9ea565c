/*
 * Loads a WMF metafile from an ImageStream and walks its records. readMetafile loads and checks
 * the header; when the header gives no pixel size, it computes bounds by running the records
 * through MetafileMapper and writes them into the frame. readRecords and readNextRecord then read
 * records one at a time through a shared RecordStream. lastRecord is used to stop after a record
 * of type 0, and savedPosition returns the stream to where reading began. savePosition and
 * restorePosition use the same savedPosition field, which readRecords overwrites.
 */
package com.belvovio.watermark.internal.c.a.i.t.writer;

import com.belvovio.watermark.internal.drawing.graphics.RasterInfo;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.drawing.graphics.imaging.errors.ExceptionMessage;
import com.belvovio.watermark.internal.c.a.i.ff.wmf.Metafile;
import com.belvovio.watermark.internal.lib.core.imaging.fileformats.wmf.WmfMetafile;
import com.belvovio.watermark.internal.lib.core.imaging.fileformats.wmf.objects.EndOfMetafileRecord;
import com.belvovio.watermark.internal.lib.core.imaging.fileformats.wmf.objects.MetafileRecord;
import com.belvovio.watermark.internal.lib.core.imaging.fileformats.wmf.objects.RecordHeader;
import com.belvovio.watermark.internal.io.ImageStream;
import com.belvovio.watermark.internal.lib.core.imaging.tools.mapping.MetafileMapper;
import com.belvovio.watermark.internal.lib.core.imaging.tools.readerbase.StreamReaderBase;
import com.belvovio.watermark.internal.lib.core.imaging.tools.records.RecordFactory;
import com.belvovio.watermark.internal.lib.core.imaging.tools.mapping.EmfRecordRenderer;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;

public class WmfRecordReader extends StreamReaderBase
{
    private RecordHeader lastRecord;
    private final RecordStream recordStream;
    private long savedPosition;
    private boolean endOfRecords;

    public WmfRecordReader(ImageStream stream)
    {
        super(stream);
        recordStream = new RecordStream(stream);
    }

    public boolean isEndOfRecords()
    {
        return endOfRecords;
    }

    public void setEndOfRecords(boolean value)
    {
        endOfRecords = value;
    }

    public Metafile readMetafile()
    {
        final WmfMetafile metafile = new WmfMetafile();
        metafile.load(recordStream.getStream());

        if (!recordStream.checkHeader(metafile.getHeader()))
        {
            throw new ExceptionMessage("Read header error");
        }

        // A zero pixel width or height means the frame size has to come from the drawing itself.
        // The mapper's bounds and a source DPI of 96 are written into the frame. The stream is
        // then set back to where it stood after loading, so that record reading is not affected.
        if (metafile.getHeader().getPixelWidth() == 0 || metafile.getHeader().getPixelHeight() == 0)
        {
            long startPoint = recordStream.getPosition();
            recordStream.alignToWord();
            Rectangle2 maxBounds = new MetafileMapper(metafile, new EmfRecordRenderer(metafile.getHeader())).getBounds().copy();
            //write calculated dpi & bounds
            metafile.getHeader().getFrame().setSourceDpi(TypeHelper.toInt(MathUtil.round(96.0), 14));
            metafile.getHeader().getFrame().setBounds(maxBounds.copy());
            metafile.getHeader().getFrame().setPageSize(new RasterInfo(maxBounds.getWidth(), maxBounds.getHeight()));
            //reset stream position
            recordStream.getStream().setPosition(startPoint);
        }
        return metafile;
    }

    public void readRecords(WmfMetafile metafile)
    {
        savedPosition = recordStream.getStream().getPosition();
        MetafileRecord currentRecord = null;
        recordStream.alignToWord();

        // The end record is added to the list before the loop stops, so the record list always
        // ends with it.
        while (!TypeHelper.isInstance(currentRecord, EndOfMetafileRecord.class))
        {
            currentRecord = readNextRecord();
            metafile.getRecords().addItem(currentRecord);
        }
        //restore stream position
        recordStream.getStream().setPosition(savedPosition);
    }

    /**
     * Aligns first so the saved offset is on a word boundary. It also clears the end flag so
     * reading can resume from here.
     */
    public void savePosition()
    {
        recordStream.alignToWord();
        setEndOfRecords(false);
        savedPosition = recordStream.getStream().getPosition();
    }

    public void restorePosition()
    {
        recordStream.getStream().setPosition(savedPosition);
    }

    public MetafileRecord readNextRecord()
    {
        // Once a record of type 0 has been read, each further call sets the end flag and returns
        // null instead of reading past it.
        if (lastRecord != null && lastRecord.getRecordType() == 0x0000)
        {
            setEndOfRecords(true);
            return null;
        }

        recordStream.setPosition(recordStream.getPosition());

        RecordHeader recordHeader = recordStream.readRecordHeader();
        MetafileRecord metafileRecord = RecordFactory.create(recordHeader);
        RecordTypeMapper.createRecord(metafileRecord).read(metafileRecord, this.recordStream, recordHeader);

        // record size is given in 16-bit words
        int cntSkipBytes = (int)((recordHeader.getSize() * 2L) - (recordStream.getPosition() - recordStream.getBasePosition()));
        // Corrects for whatever the record's reader left unread or read too far. A record of size
        // 5 spans 10 bytes, so if 8 bytes were consumed since the base position the stream skips
        // 2; a negative count seeks backwards.
        if (cntSkipBytes != 0)
        {
            recordStream.getStream().seek(cntSkipBytes, 1);
        }
        // Kept so that the next call can recognise the end record.
        lastRecord = recordHeader;
        return metafileRecord;
    }

    public boolean hasMoreRecords()
    {
        return recordStream.checkHeader(null);
    }
}
