package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.c.a.s.internal.compoundfile.ByteStreamEntry;
import com.belvovio.watermark.internal.c.a.s.internal.compoundfile.DirectoryEntry;
import com.belvovio.watermark.internal.c.a.s.internal.compoundfile.StorageEntry;

public class VbaFrame
{
    private final int codePage;
    private final StorageEntry storage;
    private String text;

    public VbaFrame(StorageEntry storage, int codePage)
    {
        if (storage == null)
            throw new ArgumentNullException();

        this.codePage = codePage;
        this.storage = storage;
        this.readFrame();
    }

    public void verify(StorageEntry storage)
    {
        if (!storage.isSameAs(this.storage)){

        }
    }

    private void readFrame()
    {
        DirectoryEntry frameEntry = this.storage.getEntry("\u0003VBFrame");
        ByteStreamEntry streamEntry = frameEntry instanceof ByteStreamEntry ? (ByteStreamEntry)frameEntry : null;

        if (streamEntry == null)
            throw new InvalidOperationException();

        this.text = StringDecoder.decodeWithCodePage(streamEntry.toByteArray(), this.codePage);
    }
}
