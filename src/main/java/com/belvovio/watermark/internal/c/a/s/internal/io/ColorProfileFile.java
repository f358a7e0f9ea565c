package com.belvovio.watermark.internal.c.a.s.internal.io;

import com.belvovio.watermark.internal.io.FileStream;

/**
 * An ICC colour profile file, opened as a stream for a colour transform.
 */
public class ColorProfileFile extends FileStream {
    /** Opens the profile file in that file mode (3: open an existing file). */
    public ColorProfileFile(String path, int mode) {
        super(path, mode);
    }
}
