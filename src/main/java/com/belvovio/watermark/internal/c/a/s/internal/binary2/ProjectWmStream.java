package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.c.a.s.internal.compoundfile.ByteStreamEntry;
import com.belvovio.watermark.internal.encoding.Encoding;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The PROJECTwm stream (MS-OVBA 2.3.3): for each module its name in the project's code page and in
 * UTF-16LE, each ending in a null character, and a 16-bit 0 after the last.
 */
class ProjectWmStream {
    private final int codePage;
    private final List<String[]> names = new ArrayList<String[]>();

    ProjectWmStream(int codePage) {
        this.codePage = codePage;
    }

    ProjectWmStream(ByteStreamEntry entry, int codePage) {
        this.codePage = codePage;
        byte[] data = entry.toByteArray();
        Encoding encoding = Encoding.getEncoding(codePage);
        int pos = 0;
        // The terminator is a 16-bit 0, where a name would otherwise start.
        while (pos + 1 < data.length && !(data[pos] == 0 && data[pos + 1] == 0)) {
            int end = pos;
            while (end < data.length && data[end] != 0) {
                end++;
            }
            String mbcs = encoding.getString(data, pos, end - pos);
            pos = end + 1;
            end = pos;
            while (end + 1 < data.length && !(data[end] == 0 && data[end + 1] == 0)) {
                end += 2;
            }
            String unicode = new String(data, pos, end - pos, StandardCharsets.UTF_16LE);
            pos = end + 2;
            this.names.add(new String[] {mbcs, unicode});
        }
    }

    void write(ByteStreamEntry entry) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Encoding encoding = Encoding.getEncoding(this.codePage);
        for (String[] name : this.names) {
            bytes.writeBytes(encoding.getBytes(name[0]));
            bytes.write(0);
            bytes.writeBytes(name[1].getBytes(StandardCharsets.UTF_16LE));
            bytes.write(0);
            bytes.write(0);
        }
        bytes.write(0);
        bytes.write(0);
        entry.append(bytes.toByteArray());
    }
}
