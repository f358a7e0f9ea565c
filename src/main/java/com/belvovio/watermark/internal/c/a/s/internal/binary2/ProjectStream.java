package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.compoundfile.ByteStreamEntry;
import com.belvovio.watermark.internal.c.a.s.internal.io.StreamWriter;
import com.belvovio.watermark.internal.c.a.s.internal.io.StringReader;
import com.belvovio.watermark.internal.encoding.Encoding;

/**
 * The PROJECT stream (MS-OVBA 2.3.1): text in the project's code page. Its properties, up to the
 * "GC" line, are read into ProjectProperties; the sections after them (host extenders, workspace)
 * are kept as read.
 */
class ProjectStream {
    // The host extender section that MS-OVBA requires, naming the VBE extender.
    private static final String DEFAULT_HOST_EXTENDERS =
            "\r\n[Host Extender Info]\r\n&H00000001={3832D640-CF90-11CF-8E43-00A0C911005A};VBE;&H00000000\r\n";

    private final int codePage;
    private final ProjectProperties properties = new ProjectProperties();
    private String sections;

    ProjectStream(int codePage, String projectName) {
        this.codePage = codePage;
        this.properties.createDefault(projectName);
        this.sections = DEFAULT_HOST_EXTENDERS;
    }

    ProjectStream(ByteStreamEntry entry, int codePage) {
        this.codePage = codePage;
        byte[] data = entry.toByteArray();
        StringReader reader = new StringReader(Encoding.getEncoding(codePage).getString(data));
        this.properties.read(reader);
        this.sections = reader.readToEnd();
    }

    void write(ByteStreamEntry entry) {
        ByteArrayStream stream = new ByteArrayStream();
        try {
            StreamWriter writer = new StreamWriter(stream, Encoding.getEncoding(this.codePage));
            this.properties.write(writer);
            if (this.sections != null) {
                writer.writeString(this.sections);
            }
            writer.flush();
            entry.append(stream.toArray());
        } finally {
            stream.dispose();
        }
    }
}
