package com.belvovio.watermark.internal.diagram.connector;

/**
 * Shape data processor
 **/
class ShapeDataReader extends RecordBase {
    private DataBlock header;
    private RecordTable entries;

    /// <summary>
    /// Shape data output
    /// </summary>

    private RecordTable output;

    /// <summary>
    /// Initializes a new instance of the ShapeDataReader class
    /// </summary>
    /// <param name="parent">Shape data parent</param>
    /// <param name="header">Shape data header</param>
    /// <param name="fileBlocks"><see cref="DataBlock"/> blocks to search</param>
    /// <param name="output">Shape data output</param>

    public ShapeDataReader(ResourceNode parent, DataBlock header, RecordTable fileBlocks, RecordTable output)
            throws Exception {
        // The defaults read the ID count at byte 20 and the first ID at byte 32. Setters changed
        // later take effect only on the next read.
        super(parent);
        this.startOffset = 32;
        this.entryCount = 20;

        this.header = header;
        this.entries = fileBlocks;
        this.output = output;
    }

    /// <summary>
    /// Gets or sets stream offset where read should start
    /// </summary>

    private int startOffset;


    /// <summary>
    /// Gets or sets stream offset where read should start
    /// </summary>

    public int getStartOffset() {
        return this.startOffset;
    }

    public void setStartOffset(int value) {

        this.startOffset = value;
    }


    /// <summary>
    /// Gets or sets stream offset of the number of IDs to read
    /// </summary>

    private int entryCount;


    /// <summary>
    /// Gets or sets stream offset of the number of IDs to read
    /// </summary>

    public int getEntryCount() {
        return this.entryCount;
    }

    public void setEntryCount(int value) {

        this.entryCount = value;
    }


    /// <summary>
    /// Main body to read record from stream
    /// </summary>

    @Override
    protected void read() {
        // this will be the full data sequence
        byte[] sequence = this.header.getData();

        // header data may continue in an extension block
        if (this.header.getInfo().isExtended()) {
            // full header data
            sequence = new byte[this.header.getData().length + this.header.getExtension().getData().length];

            // header records data
            System.arraycopy(this.header.getData(), 0, sequence, 0, this.header.getData().length);

            // append extended data
            System.arraycopy(this.header.getExtension().getData(), 0, sequence, this.header.getData().length, this.header.getExtension().getData().length);
        }

        // read the number of IDs
        int numItems = ByteReader.readInt(sequence, this.getEntryCount());
        // IDs are 4-byte integers laid back to back. With the default start of 32, the third ID
        // sits at 32 + 2*4 = 40. A count of zero or less reads nothing.
        int offset = this.getStartOffset();

        // read stream IDs
        for (int idx = 0; idx < numItems; idx++) {
            // read single id
            int streamId = ByteReader.readInt(sequence, offset);

            // Each ID moves at most one matching block from entries to output, so output follows
            // the order of the IDs. An ID with no matching block is skipped.
            for (DataBlock block : (Iterable<DataBlock>) this.entries) {
                if (block.getInfo().getId() == streamId) {
                    this.output.add(block);
                    this.entries.remove(block);
                    // The loop stops right after the removal, so it never advances over the
                    // changed table.
                    break;
                }
            }

            offset += 4;
        }
    }
}
