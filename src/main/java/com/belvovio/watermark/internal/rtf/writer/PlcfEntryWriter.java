package com.belvovio.watermark.internal.rtf.writer;

/**
 * Writes the data element of a PLC entry (MS-DOC 2.2.2): nothing for a PLC without data, a
 * 32-bit number, or an element that writes itself.
 */
final class PlcfEntryWriter
{
    private PlcfEntryWriter()
    {
    }

    /**
     * Writes the element, of the PLC's element size; an element of another kind throws, naming
     * the PLC's class.
     */
    static void write(com.belvovio.watermark.internal.util.DocumentIo document, Object data, int entrySize, PlcfList list,
            String listClass) throws Exception
    {
        if (entrySize == 0 || data == null)
        {
            return;
        }
        if (data instanceof Integer && entrySize == 4)
        {
            document.getWriter().writeInt(((Integer) data).intValue());
        }
        else if (data instanceof IWritable)
        {
            ((IWritable) data).write(document.getWriter());
        }
        else
        {
            throw new IllegalStateException("Cannot write an entry of " + listClass + ": its data is of "
                    + data.getClass().getName() + ".");
        }
    }
}
