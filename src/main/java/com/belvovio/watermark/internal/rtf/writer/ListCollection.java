/*
 * Keeps a document's lists and list definitions in step. `lists` holds ListOverride objects in
 * registration order, `listIdIndex` maps each list id to its one-based position in that order, and
 * `overrides` holds the ListTemplate definitions that lists refer to by template id. New list ids
 * and template ids come from counters that scan the existing items once and then count up. The
 * copy and import paths clone lists, definitions and picture bullets into this collection,
 * recording id mappings in a ListImportContext so each source item is brought over once per
 * context. Paragraph lookups go from a paragraph's list id and level attributes to a list level
 * through findList and resolveList.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.ComparisonContext;
import com.belvovio.watermark.internal.util.IdMap;
import com.belvovio.watermark.internal.util.ListHelpers;
import com.belvovio.watermark.internal.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Iteration covers only the lists, in registration order; definitions and picture bullets are not
 * included.
 */
public class ListCollection implements Cloneable, Iterable<ListOverride>
{
    private DocumentContext document;

    /**
     * Lists in registration order; for each list, listIdIndex stores its index here plus one.
     */
    private ArrayList lists;

    /**
     * List definitions, found by template id with a linear scan; adding one never checks for
     * duplicates.
     */
    private ArrayList overrides;

    /**
     * Picture bullet shapes; list levels refer to them by the index addPictureBullet returns.
     */
    private ArrayList pictureBullets;

    /**
     * Maps a list id to a one-based position in lists; an undefined result from IdMap means no
     * list has that id.
     */
    private IdMap listIdIndex;

    /**
     * Highest list id handed out so far; while it is zero, nextListId rescans the lists to find
     * it.
     */
    private int maxListId;

    /**
     * Highest template id handed out so far; while it is zero, nextOverrideIndex rescans the
     * definitions to find it.
     */
    private int maxOverrideIndex;

    private Object tag;

    ListCollection(DocumentContext document)
    {
        this.lists = new ArrayList();
        this.overrides = new ArrayList();
        this.pictureBullets = new ArrayList();
        this.listIdIndex = new IdMap();
        this.document = document;
    }

    /**
     * Returns an enumerator that iterates through the collection.
     *
     * @return An enumerator object that can be used to iterate through the collection.
     */
    @Override
    public Iterator<ListOverride> iterator()
    {
        return lists.iterator();
    }

    /**
     * Returns a list with the specified list template.
     *
     * @param templateNumber Number of the list template.
     */
    public ListOverride getList(int templateNumber)
    {
        return TableLayout.createTemplate(this, templateNumber);
    }

    /**
     * Adds a new list of a definition of its own, formatted as the given kind (0 bullets, else
     * numbers).
     */
    public ListOverride add(int templateNumber)
    {
        return getList(templateNumber);
    }

    /**
     * The list of the list id, or null (getListByListId).
     */
    final ListOverride getListOverride(int listId)
    {
        return getListByListId(listId);
    }

    /**
     * The names the DOC and RTF list readers use: a list definition added (addOverride), the
     * definition at a position (getOverride), their count and list (getOverrideCount,
     * getOverrides), a list added (registerList) or made with a new definition of the list type
     * (addNewList), the map of list ids to positions (getListIdIndex).
     */
    final void addListDefinition(ListTemplate template)
    {
        addOverride(template);
    }

    final ListTemplate getListDefinition(int index)
    {
        return getOverride(index);
    }

    final int getListDefinitionCount()
    {
        return getOverrideCount();
    }

    final ArrayList getListDefinitions()
    {
        return getOverrides();
    }

    final void addList(ListOverride list)
    {
        registerList(list);
    }

    final ListOverride addList(int listType)
    {
        return addNewList(listType);
    }

    final IdMap getListIdMap()
    {
        return getListIdIndex();
    }

    /**
     * Adds a list definition (addOverride).
     */
    final void addTemplate(ListTemplate template)
    {
        addOverride(template);
    }

    /**
     * Adds a list (registerList).
     */
    final void addOverride(ListOverride list)
    {
        registerList(list);
    }

    /**
     * Copies a list to this collection.
     *
     * @param srcList List to copy.
     */
    public ListOverride copyList(ListOverride srcList)
    {
        return this.copyListInternal(srcList, true);
    }

    /**
     * With importAcrossDocuments set and the source list in another document, the list goes
     * through importList; otherwise the list and its definition are cloned here under fresh ids.
     */
    final ListOverride copyListInternal(ListOverride srcList, boolean importAcrossDocuments)
    {
        if (srcList == null)
        {
            throw new NullPointerException("srcList");
        }

        ListOverride result;
        // Cross-document path: importList runs with importStyle false, and findList resolves the
        // returned id; findList falls back by position for an id that maps to nothing, such as the
        // 0 returned for a missing source list.
        if (this.getDocument() != srcList.getDocument() && importAcrossDocuments)
        {
            result = this.findList(this.importList(new ListImportContext(srcList.getDocument(), this.getDocument(), 0),
                    srcList.getListId(), false));
        }
        else
        {
            // The clone takes the next list id and is registered before its definition is cloned
            // under the next template id; the list is then pointed at that new definition, whose
            // id differs from the source's.
            result = srcList.clone(this.document, this.nextListId());
            this.registerList(result);
            ListTemplate templateClone = srcList.getTemplate().cloneTemplate(this.getDocument(), this.nextOverrideIndex());
            this.addOverride(templateClone);
            result.setTemplateId(templateClone.getTemplateId());
        }

        // This sets the style id on whichever definition the result now uses, including one reused
        // from an earlier import.
        result.getTemplate().setStyleId(4095);

        return result;
    }

    /**
     * Returns a list by list ID.
     *
     * @param listId List ID.
     */
    public ListOverride getListByListId(int listId)
    {
        // Positions are stored one-based, so the stored value is decremented; a stored value
        // outside the current range yields null rather than an exception.
        int index = this.listIdIndex.get(listId);
        if (IdMap.isUndefined(index))
        {
            return null;
        }
        index--;
        return index >= 0 && index < this.getCount() ? this.getListAt(index) : null;
    }


    /**
     * Unlike getListByListId, this never returns null. An empty collection first gets a list from
     * addNewList(2), an unknown id is read as a one-based position, and the position is clamped
     * into range. Example: with three lists, unknown id 9 gives position 8, which is clamped to
     * index 2, the last list.
     */
    final ListOverride findList(int listId)
    {
        if (this.getCount() == 0)
        {
            this.addNewList(2);
        }

        int index = this.listIdIndex.get(listId);
        index = IdMap.isUndefined(index) ? listId - 1 : index - 1;

        index = index < 0 ? 0 : (index >= this.getCount() ? this.getCount() - 1 : index);
        return this.getListAt(index);
    }

    /**
     * Follows one list style reference: a list that refers to a list style is replaced by that
     * style's list, and the replacement is not checked again.
     */
    final ListOverride resolveList(int listId)
    {
        ListOverride result = this.findList(listId);
        if (result.isListStyleReference())
        {
            result = result.getListStyle().getList();
        }
        return result;
    }

    /**
     * The definition is created and appended first so its template id can be set on the new list.
     * The list takes the next free list id and the definition the next template id.
     */
    final ListOverride addNewList(int templateId)
    {
        ListTemplate template = this.createOverride(templateId,
                this.nextOverrideIndex());
        ListOverride listOverride = new ListOverride(document, this.nextListId());
        listOverride.setTemplateId(template.getTemplateId());
        this.registerList(listOverride);
        return listOverride;
    }

    /**
     * A new list under the given id (the id a package gives its list, as w:numId) with a new
     * definition of the list type (see addNewList); the list held under that id where there is one.
     */
    final ListOverride addNewList(int templateId, int listId)
    {
        // A list already held under this id is returned unchanged and no definition is created. A
        // new list keeps the given id, and the maxListId counter is not updated here.
        ListOverride known = this.getListByListId(listId);
        if (known != null)
        {
            return known;
        }
        ListTemplate template = this.createOverride(templateId, this.nextOverrideIndex());
        ListOverride listOverride = new ListOverride(document, listId);
        listOverride.setTemplateId(template.getTemplateId());
        this.registerList(listOverride);
        return listOverride;
    }

    /**
     * The new definition is appended before it is returned, so callers can link a list to its
     * template id at once; templateIndex fills two argument positions of the ListTemplate
     * constructor.
     */
    private ListTemplate createOverride(int listId, int templateIndex)
    {
        ListTemplate template = new ListTemplate(document, templateIndex, listId, templateIndex);
        this.addOverride(template);
        return template;
    }

    final void registerList(ListOverride list)
    {
        if (list != null)
        {
            list.getDocument();
            this.getDocument();
        }

        // A list whose id is already indexed is ignored, so the first list registered under an id
        // keeps it. After the append, lists.size() is the new list's one-based position, for
        // example 1 for the first list.
        if (!this.listIdIndex.containsKey(list.getListId()))
        {
            ListHelpers.addAndGetIndex(this.lists, list);
            this.listIdIndex.add(list.getListId(), this.lists.size());
        }
    }


    final void addOverride(ListTemplate template)
    {
        if (template != null)
        {
            this.getDocument();
        }

        ListHelpers.addAndGetIndex(this.overrides, template);
    }

    final ListTemplate getOverride(int index)
    {
        return (ListTemplate) this.overrides.get(index);
    }

    /**
     * Returns null when no definition has the id, unlike getOrCreateOverride.
     */
    final ListTemplate findOverride(int templateId)
    {
        int index = indexOfOverride(templateId);
        if (index != -1)
        {
            return (ListTemplate) this.overrides.get(index);
        }
        return null;
    }

    /**
     * Falls back in order to the definition with this template id, then the first definition, then
     * a new one from createOverride(2, templateId), which also uses templateId as its index.
     */
    final ListTemplate getOrCreateOverride(int templateId)
    {
        int index = indexOfOverride(templateId);
        if (index >= 0)
        {
            return this.getOverride(index);
        }

        if (this.overrides.size() > 0)
        {
            return this.getOverride(0);
        }

        return this.createOverride(2, templateId);
    }

    /**
     * Linear scan that returns the first match, or -1.
     */
    final int indexOfOverride(int templateId)
    {
        for (int i = 0; i < this.overrides.size(); i++)
        {
            if (this.getOverride(i).getTemplateId() == templateId)
            {
                return i;
            }
        }
        return -1;
    }


    /**
     * Starts from a shallow clone, so maxListId, maxOverrideIndex and tag keep their values, and
     * then replaces every collection. Lists are cloned with their ids kept and re-registered in
     * order, definitions are cloned with their template ids kept, and picture bullets are
     * deep-copied with copyContext.
     */
    final ListCollection copy(DocumentContext newDocument, CopyContext copyContext)
    {
        ListCollection result = (ListCollection) this.memberwiseClone();
        result.document = newDocument;
        result.listIdIndex = new IdMap();
        result.lists = new ArrayList();

        for (ListOverride list : (Iterable<ListOverride>) this.lists)
        {
            result.registerList(list.clone(newDocument, list.getListId()));
        }

        result.overrides = new ArrayList();

        for (ListTemplate override : (Iterable<ListTemplate>) this.overrides)
        {
            result.addOverride(override.cloneTemplate(newDocument, override.getTemplateId()));
        }

        result.pictureBullets = new ArrayList();

        for (Object o : this.pictureBullets)
        {
            AutoShape pictureBullet = (AutoShape) o;
            pictureBullet = (AutoShape) pictureBullet.copy(true, copyContext);
            // Each copy must belong to newDocument before it is added, because addPictureBullet
            // compares the shape's document with result.document.
            pictureBullet.setDocument(newDocument);
            result.addPictureBullet(pictureBullet);
        }

        return result;
    }

    /**
     * The public entry point also imports the source list's list style; copyListInternal uses the
     * private overload with importStyle false.
     */
    final int importList(ListImportContext context, int srcListId)
    {
        return importList(context, srcListId, true);
    }

    private int importList(ListImportContext context, int srcListId, boolean importStyle)
    {
        // Each source list is imported once per context: a list that is already mapped returns its
        // earlier target id.
        int existingListId = context.getListIdMap().get(srcListId);
        if (!IdMap.isUndefined(existingListId))
        {
            return existingListId;
        }

        ListOverride srcList = context.getSourceLists().getListByListId(srcListId);
        if (srcList == null)
        {
            return 0;
        }

        ParagraphProperties2 firstLevelProps = srcList.getLevel(0).getParaProps();
        // An existing list is reused only when the first level's left indent is no greater than
        // the negated hanging offset; for example, left indent -360 with hanging offset 360
        // qualifies because -360 <= -360. A reused list is returned without being recorded in the
        // context's list map.
        if (firstLevelProps.getLeftIndent() <= -firstLevelProps.getHangingOffset())
        {
            // Reuse an already present list with the same template and an equal name key.
            ListOverride importedList = null;
            for (ListOverride candidate : (Iterable<ListOverride>) this.lists)
            {
                if (candidate.getTemplateId() != srcList.getTemplateId())
                {
                    continue;
                }
                if (candidate.getNameKey().matches(srcList.getNameKey(), new ComparisonContext()))
                {
                    importedList = candidate;
                    break;
                }
            }
            if (importedList != null)
            {
                return importedList.getListId();
            }
        }

        // The source list is cloned under the next list id, and the mapping is recorded before the
        // definition is handled, so a later lookup of the same source id in this context returns
        // this list.
        ListOverride dstList = srcList.clone(this.document, this.nextListId());

        this.registerList(dstList);
        context.getListIdMap().add(srcListId, dstList.getListId());
        int mappedTemplateId = context.getTemplateIdMap().get(srcList.getTemplateId());
        // If the source's definition was already imported, the list shares it, and no style or
        // level work is done.
        if (!IdMap.isUndefined(mappedTemplateId))
        {
            dstList.setTemplateId(mappedTemplateId);
        }
        else
        {
            ListTemplate srcTemplate = srcList.getTemplate();
            // The first list of a source definition gets a cloned definition under the next
            // template id; the recorded mapping lets later lists of the same definition share it.
            ListTemplate dstTemplate = srcTemplate.cloneTemplate(this.document, this.nextOverrideIndex());
            this.addOverride(dstTemplate);
            dstList.setTemplateId(dstTemplate.getTemplateId());
            context.getTemplateIdMap().add(srcList.getTemplateId(), dstList.getTemplateId());
            // Styles are imported only through the public importList. The imported style's id goes
            // on the new definition unless the early return below applies.
            if (importStyle && srcList.getListStyle() != null)
            {
                CharacterStyle dstStyle = context.getStyleImporter().importStyle(context, srcList.getListStyle());
                if (srcTemplate.isListStyleDefinition())
                {
                    // If the source definition defines a list style and the context's style map
                    // has no entry for the source style's id, the list is pointed at the imported
                    // style's own list definition. The template mapping is overwritten to match,
                    // and the method returns before the level fix-ups.
                    if (IdMap.isUndefined(context.getStyleIdMap().get(srcList.getListStyle().getStyleId())))
                    {
                        dstList.setTemplateId(dstStyle.getList().getTemplateId());
                        context.getTemplateIdMap().set(srcList.getTemplateId(), dstList.getTemplateId());
                        return dstList.getListId();
                    }
                }

                dstTemplate.setStyleId(dstStyle.getStyleId());
            }

            ListLevelCollection srcListLevels = srcTemplate.getLevels();
            ListLevelCollection dstListLevels = dstTemplate.getLevels();
            // Levels are paired by index, which relies on the cloned definition having the
            // source's level count.
            for (int i = 0; i < srcListLevels.getCount(); i++)
            {
                ListLevel3 srcLevel = srcListLevels.getLevel(i);
                ListLevel3 dstLevel = dstListLevels.getLevel(i);
                CharacterStyle srcCharacterStyle = srcLevel.getCharStyle();
                if (srcCharacterStyle != null)
                {
                    // Only character styles of type 1 are imported into the target document; any
                    // other type leaves the level with no character style.
                    CharacterStyle dstCharacterStyle = (srcCharacterStyle.getType() == 1) ? context.getTargetDocument().getStyleCollection().importStyle(context, srcCharacterStyle) : null;
                    dstLevel.setCharStyle(dstCharacterStyle);
                }

                if (srcLevel.hasPicture())
                {
                    // Picture bullets are imported once per context: the source picture id maps to
                    // the index of the shape added to the target collection's picture bullets.
                    int mappedPictureId = context.getPictureIdMap().get(srcLevel.getPictureId());
                    if (!IdMap.isUndefined(mappedPictureId))
                    {
                        dstLevel.setPictureId(mappedPictureId);
                    }
                    else
                    {
                        AutoShape pictureShape = srcLevel.getPictureShape();
                        AutoShape pictureShapeClone = (AutoShape) context.getTargetDocument().importShape(pictureShape, true);
                        dstLevel.setPictureId(context.getTargetLists().addPictureBullet(pictureShapeClone));
                        context.getPictureIdMap().add(srcLevel.getPictureId(), dstLevel.getPictureId());
                    }
                }
            }
        }

        return dstList.getListId();
    }

    final int nextOverrideIndex()
    {
        // The highest existing template id is found only while the counter is zero; after that the
        // counter simply counts up. Example: templates 1, 4 and 2 give 4, so this call returns 5
        // and the next returns 6.
        if (this.maxOverrideIndex == 0)
        {
            for (ListTemplate item : (Iterable<ListTemplate>) this.overrides)
            {
                this.maxOverrideIndex = Math.max(this.maxOverrideIndex, item.getTemplateId());
            }
        }

        return ++this.maxOverrideIndex;
    }

    final int nextListId()
    {
        // Same scheme as nextOverrideIndex, over list ids; with no lists the first id is 1.
        if (this.maxListId == 0)
        {
            for (ListOverride list : (Iterable<ListOverride>) this.lists)
            {
                this.maxListId = Math.max(this.maxListId, list.getListId());
            }
        }

        return ++this.maxListId;
    }

    /**
     * Returns the number of lists in the collection.
     */
    public int getCount()
    {
        return this.lists.size();
    }

    /**
     * Returns a list at the specified index.
     *
     * @param index Index of the list.
     */
    public ListOverride getListAt(int index)
    {
        return (ListOverride) this.lists.get(index);
    }

    /**
     * Returns a list by its name.
     *
     * @param name Name of the list.
     */
    final ListOverride getListByName(String name)
    {
        // A null name or one without text returns null.
        if (!StringUtil.hasText(name))
        {
            return null;
        }

        ListTemplate foundOverride = null;
        // The first definition whose name matches, ignoring case, is taken, and the result is the
        // first list that uses its template id. A named definition that no list uses is reported
        // as an invalid state.
        for (ListTemplate templateOverride : (Iterable<ListTemplate>) this.overrides)
        {
            if (StringUtil.equalsIgnoreCase(templateOverride.getName(), name))
            {
                foundOverride = templateOverride;
                break;
            }
        }

        if (foundOverride != null)
        {
            for (ListOverride list : (Iterable<ListOverride>) this.lists)
            {
                if (list.getTemplateId() == foundOverride.getTemplateId())
                {
                    return list;
                }
            }

            throw new IllegalStateException("ListCollection has invalid state.");
        }

        return null;
    }

    /**
     * Returns a document the list collection belongs to.
     */
    public DocumentContext getDocument()
    {
        return this.document;
    }

    final int getOverrideCount()
    {
        return this.overrides.size();
    }

    public final int getPictureBulletCount()
    {
        return this.pictureBullets.size();
    }

    final Object getTag()
    {
        return this.tag;
    }

    final void setTag(Object value)
    {
        this.tag = value;
    }

    final IdMap getListIdIndex()
    {
        return this.listIdIndex;
    }

    final ArrayList getOverrides()
    {
        return this.overrides;
    }

    /**
     * Rejects null, a shape that already has a parent, and a shape of another document. Accepted
     * shapes are flagged as picture bullets, and the index from ListHelpers.addAndGetIndex is what
     * list levels store as their picture id.
     */
    final int addPictureBullet(AutoShape shape)
    {
        if (shape == null)
        {
            throw new NullPointerException("shape");
        }
        if (shape.getParentNode() != null)
        {
            throw new IllegalArgumentException("The picture bullet shape must have no parent node.");
        }

        if (shape.getDocument() != this.document)
        {
            throw new IllegalArgumentException("The picture bullet shape must belong to this document.");
        }

        shape.setPictureBulletFlag(true);
        return ListHelpers.addAndGetIndex(this.pictureBullets, shape);
    }

    public final AutoShape getPictureBullet(int index)
    {
        return (AutoShape) this.pictureBullets.get(index);
    }

    public final void setPictureBullet(int index, AutoShape shape)
    {
        // An index equal to the size appends, so slots can be filled in order; any other index
        // replaces an existing slot, without the checks addPictureBullet makes.
        if (this.pictureBullets.size() == index)
        {
            ListHelpers.addAndGetIndex(this.pictureBullets, shape);
            return;
        }

        this.pictureBullets.set(index, shape);
    }

    final void applyParagraphListProperties(ParagraphProperties2 paragraph, ParagraphProperties2 paraProps)
    {
        ListLevel3 listLevel = this.getListLevelFor(paragraph, 0);
        if (listLevel != null)
        {
            // numberingParaProps is the same object as paraProps, so a tab stop added here goes
            // into paraProps.
            ParagraphProperties2 numberingParaProps = paraProps;
            if (paraProps.contains(1140))
            {
                // Collect positions of tab stops with alignment 7, then add one for the first
                // tab stop with alignment 6 that has no such counterpart.
                TabStopList tabStopList = new TabStopList();
                for (int i = 0; i < numberingParaProps.getTabStops().getCount(); i++)
                {
                    if (numberingParaProps.getTabStops().getTabStop(i).getAlignment() == 7)
                    {
                        tabStopList.add(numberingParaProps.getTabStops().getTabStop(i).getTabPosition());
                    }
                }

                for (int i = 0; i < numberingParaProps.getTabStops().getCount(); i++)
                {
                    if (numberingParaProps.getTabStops().getTabStop(i).getAlignment() == 6 && tabStopList.findTabStop(numberingParaProps.getTabStops().getTabStop(i).getPositionKey()) == null)
                    {
                        // Only one alignment-7 stop is added, for the first unmatched alignment-6
                        // stop; the break also ends the scan over a list that has just grown.
                        numberingParaProps.getTabStops().add(new TabStop(numberingParaProps.getTabStops().getTabStop(i).getPosition(),
                                7, 0));
                        break;
                    }
                }
            }

            // The list level's paragraph properties are applied onto paraProps after the tab stop
            // work.
            listLevel.getParaProps().applyProperties(paraProps);
        }
        else
        {
            // Without a list level, a paragraph with a hanging indent has its left and first-line
            // indents zeroed; if paraProps holds attribute 1140, its tab stops end up cleared.
            if (paragraph.hasHangingIndent())
            {
                paraProps.setLeftIndent(0);
                paraProps.setFirstLineIndent(0);

                if (paraProps.contains(1140))
                {
                    for (int i = 0; i < paraProps.getTabStops().getCount(); i++)
                    {
                        TabStop tabStop = paraProps.getTabStops().getTabStop(i);
                        if (tabStop.getAlignment() == 6)
                        {
                            tabStop.setAlignment(7);
                        }
                    }

                    paraProps.getTabStops().clear();
                }
            }
        }
    }

    final ListLevel3 getListLevelFor(ParagraphProperties2 paragraph, int upTo)
    {
        // 1120 and 1110 are the keys ParagraphListFormat reads as list id and level number. A
        // missing or zero list id means no list, and a missing level number means level 0.
        Object listId = paragraph.getAttr(1120, upTo);

        if (listId == null)
        {
            return null;
        }

        if ((Integer) listId == 0)
        {
            return null;
        }

        ListOverride list = this.resolveList((Integer) listId);

        Object levelNo = paragraph.getAttr(1110, upTo);

        return list.getLevel((levelNo != null) ? (Integer) levelNo : 0);
    }

    /**
     * Replaces the destination list with the source list in this collection.
     *
     * @param src  Source list
     * @param dest Destination list
     */
    final void replaceList(ListOverride src, ListOverride dest)
    {
        // Equal ids leave nothing to replace. Otherwise dest's definition is removed from the
        // document's list collection, dest leaves lists at its stored position, and dest's id is
        // mapped to the position stored for src.
        if (src.getListId() != dest.getListId())
        {
            ListCollection listCollection = this.getDocument().getListCollection();
            listCollection.overrides.remove(dest.getTemplate());
            this.lists.remove(this.listIdIndex.get(dest.getListId()) - 1);
            this.listIdIndex.set(dest.getListId(), this.listIdIndex.get(src.getListId()));
        }
    }

    final void removeList(int listId)
    {
        // Every position above the removed one moves down by one. Example: ids 5, 8 and 9 at
        // positions 1, 2 and 3; removing 8 keeps 5 at 1, maps 9 to 2, and removes lists index 1.
        IdMap newListIdIndex = new IdMap(this.listIdIndex.getCount() - 1);
        int indexToRemove = this.listIdIndex.get(listId);
        if (IdMap.isUndefined(indexToRemove))
        {
            throw new IllegalArgumentException("Parameter name: listId");
        }

        this.listIdIndex.removeKey(listId);

        for (IdMap.Enumerator enumerator = this.listIdIndex.entries(); enumerator.moveNext(); )
        {
            final int key = enumerator.getKey();
            final int value = enumerator.getValue();

            if (value < indexToRemove)
            {
                newListIdIndex.set(key, value);
            }
            else if (value > indexToRemove)
            {
                newListIdIndex.set(key, value - 1);
            }
        }

        this.lists.remove(indexToRemove - 1);

        this.listIdIndex = newListIdIndex;
    }

    /**
     * Shallow copy through Object.clone, which the Cloneable declaration allows; the checked
     * exception is rethrown as IllegalStateException.
     */
    protected Object memberwiseClone()
    {
        try {
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The template id of the list definition that an RTF \listoverride names by its \listid
     * (the definition's list id, as the list table gives it); the fallback where no definition has
     * that list id.
     */
    final int getTemplateIdOfList(int listId, int fallback)
    {
        // The first definition with that list id wins.
        for (int i = 0; i < this.overrides.size(); i++)
        {
            if (this.getOverride(i).getListId() == listId)
            {
                return this.getOverride(i).getTemplateId();
            }
        }
        return fallback;
    }
}
