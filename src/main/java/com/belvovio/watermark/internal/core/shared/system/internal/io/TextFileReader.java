package com.belvovio.watermark.internal.core.shared.system.internal.io;

import com.belvovio.watermark.internal.core.shared.system.exceptions.FileAccessException;
import com.belvovio.watermark.internal.system.Disposable;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Reads a UTF-8 text file line by line.
 */
public class TextFileReader implements Disposable
{
    private final BufferedReader reader;

    /**
     * Opens the file; a file that cannot be opened throws FileAccessException.
     */
    public TextFileReader(String path)
    {
        try
        {
            reader = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8);
        }
        catch (IOException e)
        {
            throw new FileAccessException(e.getMessage(), e);
        }
    }

    /**
     * The next line without its terminator, or null at the end of the file.
     */
    public String readLine()
    {
        try
        {
            return reader.readLine();
        }
        catch (IOException e)
        {
            throw new FileAccessException(e.getMessage(), e);
        }
    }

    @Override
    public void dispose()
    {
        try
        {
            reader.close();
        }
        catch (IOException e)
        {
            throw new FileAccessException(e.getMessage(), e);
        }
    }
}
