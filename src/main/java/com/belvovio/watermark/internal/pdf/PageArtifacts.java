/*
 * Reads the artifact blocks of a page's content operators into a list. An artifact block is a
 * top-level marked-content sequence whose tag is the name Artifact. The list is exposed by 1-based
 * index and can be added to, removed from and updated. Parsing walks the operators while tracking
 * the current transformation matrix through save and restore, and it counts marked-content depth.
 * It also descends into form XObjects that are drawn outside marked content. Removing an artifact
 * and adding one owned by another page both rebuild the list from the contents, so Artifact
 * objects held by callers may no longer be the ones in the list.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.c.a.pd.internal.operators.Operand;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericEnumerator;
import com.belvovio.watermark.internal.c.a.ms.d.collections.ObjectStack;
import com.belvovio.watermark.internal.util.TypeConverter;

import java.util.Iterator;

public class PageArtifacts implements Iterable<Artifact>
{
    /**
     * Pairs with the 1-based getArtifact: each hasNext call advances index, and the following next
     * reads the artifact at index + 1, so every next must come after exactly one hasNext.
     */
    private static class ArtifactIterator implements GenericEnumerator
    {
        private PageArtifacts owner;
        private int index = -1;

        ArtifactIterator(PageArtifacts owner)
        {
            this.owner = owner;
        }

        @Override
        public Object next()
        {
            return owner.getArtifact(index + 1);
        }

        @Override
        public boolean hasNext()
        {
            // Advancing here means two hasNext calls in a row skip an artifact.
            return (++index < owner.size());
        }

        @Override
        public void reset()
        {
            this.index = -1;
        }

        @Override
        public void remove()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public void dispose()
        {
            owner = null;
        }
    }

    public GenericEnumerator createIterator()
    {
        return new ArtifactIterator(this);
    }

    private GenericList<Artifact> artifacts = null;
    private Page page;
    private Object lock = new Object();

    PageArtifacts(Page page)
    {
        PdfDocument.startOperation();
        try {
            this.page = page;
            reloadArtifacts();
        } finally {
            PdfDocument.endOperation();
        }
    }

    private void reloadArtifacts() {
        artifacts = new GenericList<Artifact>();
        // Parsing starts from the page rotation matrix as the transformation in force, so each
        // artifact records its placement including the page rotation.
        parseArtifacts(page.getRotationMatrix(), page.getContents(), page.getResources(), artifacts);
    }

    /**
     * Gets the artifacts count.
     */
    public int size()
    {
        return artifacts.size();
    }

    /**
     * Gets the artifact.
     *
     * @param index The index.
     */
    public Artifact getArtifact(int index)
    {
        // Valid indexes run from 1 to size, so an empty page rejects every index; for example,
        // with 3 artifacts only 1, 2 and 3 pass.
        if (index <= 0 || index > size())
        {
            throw new ArgumentOutOfRangeException("Index of artifact is out of range. Correct index value is between 1 and " + size());
        }
        PdfDocument.enforceTrialLimit(((PdfDocument2) page.document), index);

        // The list itself is 0-based, hence index - 1.
        return TypeConverter.convert(artifacts.get_Item(index-1), Artifact.class);
    }

    /**
     * Adds the artifact.
     *
     * @param artifact The artifact.
     */
    public void addArtifact(Artifact artifact)
    {
        PdfDocument.startOperation();
        try {
            // An artifact owned by another page is cloned, so the original keeps its page. The
            // list is then rebuilt from the contents, which replaces the clone object with a
            // freshly parsed one.
            if (artifact.owner != null && artifact.owner != this) {
                Artifact copy = artifact.cloneArtifact();
                artifacts.addItem(copy);
                // The owner is set before insertInto because artifact contents such as the
                // background fill read owner.getPage().
                copy.setOwner(this);
                copy.setResources(getPage().getResources());
                copy.insertInto(page.getContents());
                reloadArtifacts();
            } else {
                artifacts.addItem(artifact);
                artifact.setOwner(this);
                artifact.setResources(getPage().getResources());
                artifact.insertInto(page.getContents());
            }
        } finally {
            PdfDocument.endOperation();
        }
    }

    Page getPage()
    {
        return page;
    }

    //region Remove

    private int findArtifactIndex(String identifier)
    {
        // Contents are 1-based. The result is the first BeginMarkedContent tagged Artifact whose
        // inline dictionary has an identifier equal to the argument, or -1 when there is none.
        for (int index = 1; index <= getPage().getContents().size(); index++)
        {
            ContentOperator op = getPage().getContents().getItem(index);
            if (op instanceof ContentOperator.BeginMarkedContent)
            {
                PdfDictionary[] dicts = new PdfDictionary[] { null };
                boolean found = readArtifactProperties(op, dicts);
                PdfDictionary dict = dicts[0];
                if (found && dict != null && dict.containsKey(Artifact.IDENTIFIER_KEY) && Strings.equals(dict.get(Artifact.IDENTIFIER_KEY).asStringValue().getValue(), identifier))
                {
                    return index;
                }
            }
        }
        return -1;
    }

    private void removeArtifactAt(int index)
    {
        if (!(getPage().getContents().getItem(index) instanceof ContentOperator.BeginMarkedContent))
            return;
        // depth counts open marked-content sequences; the loop stops when it returns to 0, at the
        // EMC that closes the starting block, or runs to the end if none closes it.
        int depth = 0;
        GenericList<ContentOperator> removed = new GenericList<ContentOperator>();
        GenericList<ContentOperator> kept = new GenericList<ContentOperator>();

        for (int pos = index; pos <= getPage().getContents().size(); pos++)
        {
            ContentOperator op = (getPage().getContents().getItem(pos));
            removed.addItem(op);

            // tag and save/restore operators of the removed block are put back in its place
            if (isTag(op))
                kept.addItem(op);

            if (TypeConverter.isOfType(op, ContentOperator.SaveState.class) || TypeConverter.isOfType(op, ContentOperator.RestoreState.class))
                kept.addItem(op);

            if (op instanceof ContentOperator.BeginMarkedContent || op instanceof ContentOperator.BeginMarkedContentProperties) depth++;
            if (op instanceof ContentOperator.EndMarkedContent) depth--;
            if (depth == 0)
                break;
        }

        getPage().getContents().delete(removed);

        int current = index;
        if (kept.size() != 0)
        {
            // The operator list is 0-based, so current - 1 places the kept operators where the
            // block began. For example, a block at positions 5 to 9 holding one save and one
            // restore leaves those two at 5 and 6, and current becomes 7.
            getPage().getContents().getOperators().insertRange(current - 1, kept);
            current += kept.size();
        }
        // updateData runs only when operators were inserted straight into the underlying list.
        if (current != index)
            getPage().getContents().updateData();
    }

    private boolean isSameElement(ContentOperator first, ContentOperator second)
    {
        if (first == null || second == null) return false;
        // Operators match by their text form, so two distinct objects with the same operands count
        // as equal.
        return Strings.equals(first.toString(), second.toString());
    }

    private int findSequenceIndex(GenericList<ContentOperator> sequence)
    {
        // The last start position still leaves room for the whole sequence; with 10 page operators
        // and a 3-operator sequence, starts run from 1 to 8.
        for (int start = 1; start <= getPage().getContents().size() - sequence.size() + 1; start++)
        {
            boolean ok = true;
            for (int offset = 0; offset < sequence.size(); offset++)
            {
                if (!isSameElement(getPage().getContents().getItem(start + offset), TypeConverter.convert(sequence.get_Item(offset), ContentOperator.class)))
                {
                    ok = false;
                    break;
                }
            }
            if (ok)
                return start;
        }
        return -1;
    }

    private int findArtifactContentIndex(Artifact artifact)
    {
        int result = -1;
        // The stored index of the artifact's first operator is trusted only if the page still
        // holds that very object there. Otherwise the block is found by identifier, or by matching
        // all its operators.
        int index = TypeConverter.convert(artifact.getOperators().get_Item(0), ContentOperator.class).getIndex();
        if (index == -1 || getPage().getContents().getItem(index) != artifact.getOperators().get_Item(0))
        {
            if (artifact.getIdentifier() != null)
                index = findArtifactIndex(artifact.getIdentifier());
            else
                index = findSequenceIndex(artifact.getOperators());
        }

        // The exception is thrown when none of the three ways finds the block.
        if (index == -1)
            throw new ArgumentException("Page contents was changed after reading artifacts on page. ");
        return index;
    }

    public void removeArtifact(Artifact artifact)
    {
        removeArtifactAt(findArtifactContentIndex(artifact));
        // The artifacts are read again from the contents, which no longer hold its block.
        reloadArtifacts();
    }

    //endregion

    //region Move

    /**
     * Puts the changed content of artifact in the place of its block in the page contents: the
     * old block is taken out and the artifact's operators are inserted again.
     */
    void updateArtifact(Artifact artifact)
    {
        PdfDocument.startOperation();
        try {
            // removeArtifact rebuilds the list before the new block is inserted, so the list
            // reflects the contents only as they were at that point.
            removeArtifact(artifact);
            artifact.insertInto(page.getContents());
        } finally {
            PdfDocument.endOperation();
        }
    }

    public void moveArtifact(Artifact artifact)
    {
        // Re-adding runs insertInto again, so the block ends up where that artifact's insertInto
        // puts it rather than where it was.
        removeArtifact(artifact);
        addArtifact(artifact);
    }
    //endregion

    //region Parse artifacts

    /**
     * A marked-content point (MP, DP; ISO 32000-1, 14.6): a tag of the content, not the BDC or BMC
     * that begin a marked-content sequence, which share its operator class.
     */
    private static boolean isTag(ContentOperator op) {
        return op instanceof ContentOperator.MarkedContentTag && !(op instanceof ContentOperator.BeginMarkedContent)
                && !(op instanceof ContentOperator.BeginMarkedContentProperties);
    }

    /**
     * The result comes back through dicts[0]. It returns true when the first operand is the name
     * Artifact, and the dictionary is read only from a second operand, else left null.
     */
    private boolean readArtifactProperties(ContentOperator op, PdfDictionary[] dicts) {
        boolean found = false;
        dicts[0] = null;
        if (op.getParameters().size() > 0) {
            PdfEntry entry = TypeConverter.convert(TypeConverter.convert(op.getParameters().get(0), Operand.class).getValue(), PdfEntry.class);
            if (entry != null && entry.isName() && "Artifact".equals(entry.getName())) {
                if (op.getParameters().size() > 1 && TypeConverter.isOfType(op.getParameters().get(1), Operand.class)) {
                    dicts[0] = TypeConverter.convert(TypeConverter.convert(op.getParameters().get(1), Operand.class).getValue(), PdfEntry.class).getDictionary();
                }
                found = true;
            }
        }
        return found;
    }

    /**
     * The property list a BDC names rather than holds, kept in the Properties of the resources
     * (ISO 32000-1, 14.6.2); null when the operand names none.
     */
    private static PdfDictionary namedProperties(ContentOperator op, PageResources resources) {
        // Each missing piece gives null: fewer than two operands, no resources, no Properties
        // dictionary, or no entry under the operand's name.
        if (op.getParameters().size() < 2 || resources == null || !TypeConverter.isOfType(op.getParameters().get(1), Operand.class))
            return null;
        PdfEntry name = TypeConverter.convert(TypeConverter.convert(op.getParameters().get(1), Operand.class).getValue(), PdfEntry.class);
        PdfDictionary res = resources.getResourceDictionary();
        if (name == null || !name.isName() || res == null || !res.hasKey("Properties") || res.getItem("Properties").asDictionary() == null)
            return null;
        PdfDictionary props = res.getItem("Properties").asDictionary();
        return props.hasKey(name.getName()) ? props.getItem(name.getName()).asDictionary() : null;
    }

    private Artifact createArtifact(Artifact.ArtifactContext context, GenericList<ContentOperator> operators, PdfDictionary dict)
    {
        // Without a Subtype name the subtype stays empty, and the block becomes a plain Artifact.
        String subtype = Strings.EMPTY;
        if (dict != null && dict.containsKey("Subtype") && dict.get("Subtype").isName())
            subtype = dict.get("Subtype").getName();
        if (subtype.equals("Watermark")) return new WatermarkArtifact(this, context, operators, dict);
        if (subtype.equals("Background")) return new BackgroundArtifact(this, context, operators, dict);
        if (subtype.equals("Header")) return new HeaderArtifact(this, context, operators, dict);
        if (subtype.equals("Footer")) return new FooterArtifact(this, context, operators, dict);
        return new Artifact(this, context, operators, dict);
    }

    // Collects the operators of top-level artifact blocks, descending into form XObjects.
    private void parseArtifacts(Matrix ctm, OperatorCollection operators, PageResources resources, GenericList<Artifact> result) {
        // depth counts every open BMC or BDC; only blocks opened at depth 0 become artifacts, so
        // artifact marks nested inside one belong to the outer block.
        int depth = 0;
        GenericList<ContentOperator> artifactOperators = null;
        PdfDictionary dict = null;
        ObjectStack matrixStack = new ObjectStack();
        Matrix artifactMatrix = new Matrix();
        // collecting is 1 only while a top-level Artifact block is open.
        int collecting = 0;
        String tagName = Strings.EMPTY;
        for (ContentOperator op : operators) {
            if (TypeConverter.isOfType(op, ContentOperator.SaveState.class))
            {
                // Each save pushes the current matrix, and the matching restore gets it back.
                matrixStack.push(ctm);
            }
            else if (isTag(op))
            {
                // The last tag seen is never cleared, so it is carried into every later artifact's
                // context until another tag replaces it.
                tagName = TypeConverter.convert(op, ContentOperator.MarkedContentTag.class).getName();
            }
            else if (TypeConverter.isOfType(op, ContentOperator.RestoreState.class))
            {
                // A restore with nothing saved is ignored, so unbalanced contents do not throw
                // here.
                if (matrixStack.size() > 0)
                    ctm = (Matrix)matrixStack.pop();
            }
            else if (TypeConverter.isOfType(op, ContentOperator.BeginMarkedContent.class) || TypeConverter.isOfType(op, ContentOperator.BeginMarkedContentProperties.class)) {
                if (depth == 0)
                {
                    PdfDictionary[] dicts = new PdfDictionary[] { dict };
                    boolean found = readArtifactProperties(op, dicts);
                    // An inline dictionary is preferred; otherwise a named property list is looked
                    // up in the resources.
                    dict = dicts[0] != null ? dicts[0] : namedProperties(op, resources);

                    if (found)
                    {
                        // The matrix in force when the block opens becomes the artifact's
                        // placement.
                        artifactMatrix = ctm;
                        collecting = 1;
                        artifactOperators = new GenericList<ContentOperator>();
                        artifactOperators.addItem(op);
                    }
                }
                depth++;
            } else if (op instanceof ContentOperator.EndMarkedContent) {
                depth--;
                if (depth == 0) {
                    if (collecting != 0) {
                        artifactOperators.addItem(op);
                        // The closing EMC is added before the artifact is built, so the block's
                        // operators run from its BDC or BMC to its matching EMC.
                        result.addItem(createArtifact(new Artifact.ArtifactContext(resources, artifactMatrix, tagName), artifactOperators, dict));
                    }
                    artifactOperators = null;
                    collecting = 0;
                }
            } else if (op instanceof ContentOperator.ConcatMatrix) {
                // The concatenated matrix is multiplied onto the current one in PDF order, new CTM
                // = cm matrix × CTM; a translate by (10, 20) on the identity gives a translation
                // of (10, 20).
                ctm = TypeConverter.convert(op, ContentOperator.ConcatMatrix.class).getMatrix().multiply(ctm);
            } else if ((op instanceof ContentOperator.XObjectInvoke) && depth == 0)
            {
                String name = TypeConverter.convert(op, ContentOperator.XObjectInvoke.class).getName();
                if (resources.getXObjects().hasForm(name))
                {
                    com.belvovio.watermark.internal.c.a.pd.Appearance form = resources.getXObjects().getForm(name);
                    if (form != null)
                    {
                        parseArtifacts(ctm, form.getContents(), form.getResources(), result);
                    }
                }
            }

            // This adds every operator inside the block except the opening BMC or BDC at depth 1,
            // which was added at the start. Nested begins at depth 2 or more, and their EMCs,
            // still pass, while the closing EMC reaches depth 0 and was added above.
            if (depth > 0 && collecting != 0 && ((!(op instanceof ContentOperator.BeginMarkedContent) && !(op instanceof ContentOperator.BeginMarkedContentProperties)) || depth > 1))
            {
                artifactOperators.addItem(op);
            }

        }
    }
    //endregion

    @Override
    public Iterator iterator() {
        // Iteration goes through ArtifactIterator, so it follows the hasNext-then-next order that
        // class needs.
        return createIterator();
    }
}
