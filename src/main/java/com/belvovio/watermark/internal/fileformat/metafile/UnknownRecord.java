/*
 * Keeps a record of any id without decoding it. The body is copied verbatim on read and written
 * back unchanged, so the record round-trips.
 */
package com.belvovio.watermark.internal.fileformat.metafile;

import java.io.IOException;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;

class UnknownRecord extends EmfRecord {

    private byte[] payload;
    private int recordId;
    
    public UnknownRecord(int recordId) {
        this.recordId = recordId;
        payload = null;
    }

    @Override
    public void read(byte[] data, int index, int size) throws ImageFormatException, IOException
    {
        // Checked as size > length - index so the bound cannot overflow int.
        if (size < 0 || index < 0 || size > data.length - index) {
            throw new IOException("Record size exceeds available data");
        }

        // payload stays null until read runs, so size and write need read first.
        payload = new byte[size];
        
        for(int i = 0; i < size; i++)
            payload[i] = data[index + i];
    }

    @Override
    public int getId()
    {
        // Returns the id given at construction, as an int.
        return recordId;
    }
    
    @Override
    protected int getInheritedSize()
    {
        return payload.length;
    }

    @Override
    public int write(byte[] data, int index)
    {
        for(int i = 0; i < payload.length; i++)
            data[index + i] = payload[i];
            
        return index + payload.length;
    }
}
