/*
 * Base for CMap range engines that holds the owning matcher, a suspended flag and a code-to-CID
 * dictionary. writeToDocument serializes the whole owner through the shared codec and writes the
 * result back into the owner's source stream.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.cmap;

public abstract class CMapBase implements RangeEngine {

    protected ByteRangeMatcher owner;


    /**
     * Set by suspend and cleared by resume; while it is set, EmbeddedList.mapCode accepts only
     * codes the owner matches.
     */
    protected boolean suspended = false;

    protected com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Long, Integer> codeCidMap = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Long, Integer>();

    protected CMapBase(ByteRangeMatcher owner) {
        this.owner = owner;
    }

    public void writeToDocument() {
        // Without a source stream there is nowhere to write, so the call does nothing.
        if (this.owner.getSource() == null) {
            return;
        }
        // The serialized CMap bytes go through the encoder and filter that code 0 selects from
        // their factories.
        byte[] data = com.belvovio.watermark.internal.c.a.pd.internal.filters.ByteEncoderFactory.create(0).encode(CMapFactory.getInfoProvider().serialize(this.owner));
        this.owner.getSource().getOwnerDocument().writeStream(com.belvovio.watermark.internal.c.a.pd.internal.filters.FilterFactory.create(0), this.owner.getSource(), new com.belvovio.watermark.internal.io.MemoryStream(data));
    }

    public void suspend() {
        this.suspended = true;
    }

    public void resume() {
        this.suspended = false;
    }

    public void setMapping(long code, int cid) {
        // set_Item replaces any earlier CID for the same code.
        this.codeCidMap.set_Item(code, cid);
    }
}
