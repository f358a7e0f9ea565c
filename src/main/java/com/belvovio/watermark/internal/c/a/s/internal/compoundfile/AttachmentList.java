package com.belvovio.watermark.internal.c.a.s.internal.compoundfile;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The streams a new compound file is made of, by name and in the order they are added (as the
 * encrypted package writer gathers EncryptionInfo, EncryptedPackage and the summary streams).
 */
public class AttachmentList
{
    private final List<String> names = new ArrayList<String>();
    private final List<byte[]> contents = new ArrayList<byte[]>();

    /** Adds a stream of that name holding all the bytes of the given stream. */
    public void add(String name, ByteArrayStream data)
    {
        names.add(name);
        contents.add(data.toByteArray());
    }

    int size()
    {
        return names.size();
    }

    String getName(int index)
    {
        return names.get(index);
    }

    byte[] getContent(int index)
    {
        return contents.get(index);
    }
}
