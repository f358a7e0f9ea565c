package com.belvovio.watermark.internal.rtf.writer;

/// <summary>
/// PLCF list with a fixed entry size.
/// </summary>
class PlcfList extends com.belvovio.watermark.internal.util.PlcfBase implements PlcfItemReader
{
    private int entrySize;

    /// <summary>
    /// Initializes a new instance of the PlcfList class
    /// </summary>
    /// <param name="entrySize"> The entry size. </param>
    PlcfList(int entrySize)
    {
        this.entrySize = entrySize;
    }
    /// <summary>
    /// Gets byte size of this list.
    /// </summary>
    final int getSize()
    {
        // Each position takes 4 bytes and each item takes entrySize bytes. For example, 3
        // positions, 2 items and entrySize 4 give 12 + 8 = 20.
        return (this.getPositionCount() << 2) + this.getItemCount() * this.entrySize;
    }
    /// <summary>
    /// Gets byte size of one entry including the list item header.
    /// </summary>
    final int getEntrySizeWithHeader()
    {
        // The first entry brings two 4-byte positions (start and end) and later entries bring one.
        // With entrySize 6 that gives 14 for the first entry and 10 after.
        return this.entrySize + (this.getItemCount() == 0 ? 8 : 4);
    }
    /// <summary>
    /// Writes the entry offset and then the entry.
    /// </summary>
    /// <param name="document"> Document to write to. </param>
    /// <param name="entry"> Entry to write. </param>
    final void writeEntry(com.belvovio.watermark.internal.util.DocumentIo document, PlcfEntry entry) throws Exception
    {
        // The offset must come before the entry data.
        document.getWriter().writeInt(entry.offset);

        PlcfEntryWriter.write(document, entry.data, this.entrySize, this, getClass().getName());
    }
    /// <summary>
    /// Reads one item; entries of size 4 are read as integers.
    /// </summary>
    protected Object readItem(com.belvovio.watermark.internal.util.DocumentIo io)
        throws Exception
    {
        switch (this.entrySize)
        {
            // Zero-size entries carry no data. They are read as null and write nothing.
            case 0:
                return null;
            case 4:
                return io.readInt();
            default:
                throw new IllegalStateException("You need to override this method to read PLCF data.");
        }
    }
    /// <summary>
    /// Reads an entry and stores it under the given key.
    /// </summary>
    @Override
    public final void readEntry(com.belvovio.watermark.internal.util.DocumentIo io, int cpKey, int key) throws Exception
    {
        // The first entry also adds the starting position.
        if (this.getPositionCount() == 0)
            this.add(cpKey);

        this.setItem(key, readItem(io));
    }
    /// <summary>
    /// Writes all positions followed by all items.
    /// </summary>
    int writeTo(com.belvovio.watermark.internal.util.DocumentWriter document) throws Exception
    {
        // An empty list writes nothing, not even its positions.
        if (this.getItemCount() == 0)
            return 0;

        int itemCount = this.getItemCount();

        // All positions are written before any item, matching the layout getSize counts.
        for (int i = 0; i < this.getPositionCount(); i++)
            document.writeInt(this.getPosition(i));

        for (int i = 0; i < this.getItemCount(); i++)
        {
            if (this.getItem(i) == null)
            {
                // Do nothing
            }
            else if (this.getItem(i) instanceof Integer)
                document.writeInt((Integer)this.getItem(i));
            else if (this.getItem(i) instanceof IWritable)
            {
                ((IWritable)this.getItem(i)).write(document);
            }
            else
            {
                // Items may only be null, Integer or IWritable.
                throw new IllegalStateException("Cannot write PLCF item because it does not expose IWritable interface.");
            }
        }

        // The returned size comes from the counts and entrySize, not from the bytes the items
        // wrote.
        return getSize();
    }

    // Sets each position to the offset plus twice the old position.
    final void shiftPositions(int offset)
    {
        // For example, offset 100 and position 10 give 120.
        for (int i = 0; i < this.getPositionCount(); i++)
            this.setPosition(i, offset + (this.getPosition(i) << 1));
    }
}
