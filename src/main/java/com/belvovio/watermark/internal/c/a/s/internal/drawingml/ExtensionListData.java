package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;

/**
 * Base for extension lists whose items carry raw inner XML.
 */
abstract public class ExtensionListData extends AnimationElement
{
    protected abstract ExtensionListData createCopy();

    /**
     * The copy gets new items from its own item factory. Each holds a source item's inner XML, in
     * the same order.
     */
    public final ExtensionListData copy()
    {
        ExtensionListData copy = createCopy();
        copy.copyItemIds(this);
        return copy;
    }

    /**
     * A copy with copies of the items, as copy() makes it.
     */
    public final ExtensionListData deepClone()
    {
        return copy();
    }

    private void copyItemIds(ExtensionListData source)
    {
        for (InnerXmlElementData item : source.getItems())
        {
            getItemFactory().create().setInnerXml(item.getInnerXml());
        }
    }

    public abstract InnerXmlElementData[] getItems();

    /**
     * The extensions (= getItems()).
     */
    public final InnerXmlElementData[] getExtensions() {
        return getItems();
    }

    public abstract InnerXmlElementData.Creator getItemFactory();

    public static abstract class ExtLstFactory extends Delegate
    {
        public abstract ExtensionListData createExtLst();

        /**
         * Same as createExtLst.
         */
        public final ExtensionListData create() {
            return createExtLst();
        }
    }

    public static abstract class ExtLstSetter extends Delegate
    {
        public abstract void applyExtLst(ExtensionListData extLst);

        /** Sets the list (= {@link #applyExtLst}). */
        public final void assignList(ExtensionListData extLst) {
            applyExtLst(extLst);
        }

        /** Sets the list (= {@link #applyExtLst}), as the slide writer hands a kept list back. */
        public final void copyFrom(ExtensionListData extLst) {
            applyExtLst(extLst);
        }

        /** Sets the list (= {@link #applyExtLst}), as the master writer hands a kept list back. */
        public final void setExtensions(ExtensionListData extLst) {
            applyExtLst(extLst);
        }
    }
}
