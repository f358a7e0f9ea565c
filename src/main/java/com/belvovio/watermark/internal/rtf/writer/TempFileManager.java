/*
 * Hands out output streams for intermediate data. When the save options name a temp folder, it
 * opens a file there under a GUID-based .tmp name and records it; otherwise it returns an
 * in-memory stream. cleanup closes each recorded file stream and deletes its file. It should
 * therefore run only after every stream from createOutputStream is finished with.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.io.ImageStream;
import com.belvovio.watermark.internal.io.FileStream;
import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;
import com.belvovio.watermark.internal.util.ListHelpers;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.PathUtil;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

final class TempFileManager
{
    /**
     * Holds only file-backed entries; MemoryStream results are not tracked.
     */
    private ArrayList tempFiles = new ArrayList();
    private String tempFolder;

    TempFileManager(final ImageSource source)
    {
        this.tempFolder = source.saveOptions.getTempFolder();
    }

    final ImageStream createOutputStream() throws Exception
    {
        if (StringUtil.hasText(tempFolder))
        {
            String path = PathUtil.combine(tempFolder, StringHelper.format("{0}.tmp", Guid.newGuid()));
            FileStream stream = new FileStream(path, 2, 3);

            ListHelpers.addAndGetIndex(tempFiles, new TempFileEntry(stream, path));

            return stream;
        }

        return new MemoryStream();
    }

    final void cleanup() throws Exception
    {
        for (Object elementOfTempFiles : tempFiles)
        {
            TempFileEntry tempFile = (TempFileEntry) elementOfTempFiles;
            tempFile.getStream().close();
            String path = tempFile.getPath();

            File fi = new File(path);
            // A file that is already gone is skipped. One that exists but cannot be deleted ends
            // cleanup with an IOException, so later entries are neither closed nor deleted.
            if (fi.exists() && !fi.delete())
            {
                throw new IOException(new StringBuilder("Can't delete ").append(path).append(".").toString());
            }
        }
    }

    /**
     * Uses the same text check as createOutputStream, so true means that method returns file
     * streams.
     */
    final boolean isTempFolderValid()
    {
        return StringUtil.hasText(tempFolder);
    }

    static final class TempFileEntry
    {
        private FileStream stream;
        private String path;

        TempFileEntry(final FileStream stream, final String path)
        {

            this.stream = stream;
            this.path = path;
        }

        public final FileStream getStream()
        {
            return stream;
        }

        public final String getPath()
        {
            return path;
        }
    }
}
