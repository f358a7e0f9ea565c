/*
 * Loads and saves the root presentation part of a package. readPresentation scans the XML reader
 * for the "presentation" element and parses it into a PresentationDataNode. From that node it
 * builds, in order, slide masters, their layouts, the notes and handout masters, slides with their
 * notes and comments, custom show lists and document-wide settings, resolving each reference
 * through the part's relationships. Every object built from a part is stored in the read context's
 * objects-by-part-name map, and later steps look objects up there, so masters must be read before
 * layouts and layouts before slides. writePresentation runs the reverse path: it fills a fresh
 * PresentationDataNode from the document and turns each object back into a relationship id through
 * the write context's parts-by-object map, so the referenced parts must already be registered
 * there.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.SortedList;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.SlideDataNode;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.HandoutMasterIdListEntry;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.SlideMasterIdEntryElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.PictureDataNode;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ShapeListNode;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.PictureListNode;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.SlideEntryElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.PresentationDataNode;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.SectionDataNode;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.CustomShow;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * Reads and writes the presentation part on top of PresentationBase, which supplies the part, the
 * XML reader or writer and the read or write context used by every method here.
 */
public class PresentationReader2 extends PresentationBase
{
    /**
     * Fills the document from the part; the document is cast to Presentation throughout, so any
     * other Document2 fails with ClassCastException, and elements other than "presentation" are
     * passed over without effect.
     */
    public final void readPresentation(Document2 document)
    {
        // Paired with finishReading after the loop; the reader is only advanced between the two
        // calls.
        startReading();

        while (getReader().read())
        {
            // 1 is the element node type
            if (getReader().getNodeType() == 1)
            {
                if ("presentation".equals(getReader().getLocalName()))
                {
                    // Fetched once and reused to resolve the r:id values of masters, notes master,
                    // handout master and slides into their target parts.
                    com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart.Relationships relationships =
                            getPart().getRelationships();

                    // Built from the reader positioned on the element, so the parsed node holds
                    // all child lists used below.
                    PresentationDataNode dataNode = new PresentationDataNode(getReader());
                    PresentationProperties presentationProperties = ((Presentation)document).getPresentationProperties();

                    // Scalar flags are copied before any child part is loaded; they do not depend
                    // on the objects map.
                    readProperties(document, dataNode);

                    // Fills the presentation data from the file's embedded font list.
                    TagWriter.read(((Presentation)document).getPresentationData(),
                            dataNode.getEmbeddedFontList(), getReadContext());

                    document.setFirstSlideNumber(dataNode.getFirstSlideNumber());

                    // A null list means the file declares no masters, which also skips the layout
                    // pass below because layouts are only reached through loaded masters.
                    if (dataNode.getSlideMasterIdList() != null)
                    {
                        for (SlideMasterIdEntryElement slideId : dataNode.getSlideMasterIdList().getSlideMasterIds())
                        {
                            // The master's r:id is resolved against the presentation part's
                            // relationships to find the master part to read.
                            com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart slidePart =
                                    relationships.getById(slideId.getRelId()).getTargetPart();

                            SlideMasterSerializer slideReader = new SlideMasterSerializer(slidePart, getReadContext());
                            // createMaster on the masters collection supplies the empty master
                            // that the serializer then fills.
                            FrameShape presentationData =
                                    ((ShapeFactory2) document.getSlideMasters()).createMaster();

                            slideReader.readMaster(presentationData);

                            ((FrameShape)presentationData).getIdentity().setId(slideId.getId());

                            // The id from the file is kept on the master and also registered with
                            // the presentation properties; slides do the same with their ids
                            // further down.
                            presentationProperties.registerSlideMasterId(slideId.getId());

                            // Keyed by part name so the layout pass can find this master by its
                            // part name and slides can later be matched to layouts the same way.
                            getReadContext().getObjectsByPartName().addItem(
                                    slidePart.getName(), presentationData);

                            ((FrameShape)presentationData).getIdentity().setExtList(slideId.getExtList());
                        }

                        // Reads the layouts of every loaded master that are not loaded yet
                        Iterator keys = getReadContext().getLayoutPartsByMaster().getKeys().getIterator();
                        // The try/finally disposes the key iterator only when it implements
                        // Disposable, even if a layout read throws.
                        try
                        {
                            while (keys.hasNext())
                            {
                                // Each key is compared against the objects-by-part-name map below,
                                // so it acts as a master part name.
                                String key = (String)keys.next();
                                SortedList[] layouts = {null};
                                // tryGetValue reports through a one-element array; layouts[0]
                                // stays null when the key has no entry, and that case is skipped.
                                getReadContext().getLayoutPartsByMaster().tryGetValue(key, layouts);

                                if (layouts[0] != null)
                                {
                                    Iterator layoutValues = layouts[0].getValues().getIterator();
                                    try
                                    {
                                        while (layoutValues.hasNext())
                                        {
                                            com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart layoutPart =
                                                    (com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart)layoutValues.next();

                                            // A layout is read only when it is not yet in the map
                                            // and its master is; for example, a layout part
                                            // already loaded by an earlier key is skipped, so a
                                            // shared layout is never read twice, and a key whose
                                            // master failed to register produces no layouts.
                                            if (!getReadContext().getObjectsByPartName().containsKey(
                                                    layoutPart.getName()) && getReadContext().getObjectsByPartName().containsKey(key))
                                            {
                                                SlideLayoutSerializer slideReader = new SlideLayoutSerializer(layoutPart, getReadContext());
                                                // The owning master is fetched from the map by its
                                                // part name and passed to the layout serializer as
                                                // parent.
                                                SlideBase presentationDataBase =
                                                        (SlideBase)getReadContext().getObjectsByPartName().get_Item(key);
                                                SlideBase[] layoutPropertiesBase = {null};

                                                // readLayout returns the new layout through the
                                                // one-element array; its id is then taken from
                                                // nextId of the master's presentation properties
                                                // rather than from the file.
                                                slideReader.readLayout(presentationDataBase, layoutPropertiesBase);

                                                ((ShapeOptions)layoutPropertiesBase[0]).getIdentity().setId(
                                                        ((Presentation)(presentationDataBase.getPresentation())).getPresentationProperties().nextId());

                                                // Registering the layout both stops the check above
                                                // from reading it again and lets slides find it by
                                                // target name.
                                                getReadContext().getObjectsByPartName().addItem(
                                                        layoutPart.getName(), layoutPropertiesBase[0]);
                                            }
                                        }
                                    }
                                    finally
                                    {
                                        if (com.belvovio.watermark.internal.util.TypeUtils.isInstanceOf(layoutValues, Disposable.class))
                                        {
                                            ((Disposable)layoutValues).dispose();
                                        }
                                    }
                                }
                            }
                        }
                        finally
                        {
                            if (com.belvovio.watermark.internal.util.TypeUtils.isInstanceOf(keys, Disposable.class))
                            {
                                ((Disposable)keys).dispose();
                            }
                        }
                    }

                    // The notes master list carries a single entry, so at most one notes master is
                    // read.
                    if (dataNode.getNotesMasterIdList() != null)
                    {
                        SlideDataNode slideData = dataNode.getNotesMasterIdList().getNotesMasterId();
                        com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart tablePart =
                                relationships.getById(slideData.getId()).getTargetPart();
                        TableWriter tableReader = new TableWriter(tablePart, getReadContext());

                        // The holder creates the empty notes master and the TableWriter reads the
                        // part into it.
                        TableItem2 tableFrameBase = ((Presentation)document).getNotesMasterHolder().createNotesMaster();
                        tableReader.read(tableFrameBase);

                        // Stored under its part name like every other loaded object.
                        getReadContext().getObjectsByPartName().addItem(
                                tablePart.getName(), tableFrameBase);

                        ((TableAccessor)tableFrameBase).getIdentity().setExtList(slideData.getExtLst());
                    }

                    // Same pattern as the notes master: one handout entry, resolved through the
                    // relationships, read into a holder-created object and registered by part
                    // name.
                    if (dataNode.getHandoutMasterIdList() != null)
                    {
                        HandoutMasterIdListEntry handoutId = dataNode.getHandoutMasterIdList().getHandoutMasterId();
                        com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart layoutPart =
                                relationships.getById(handoutId.getId()).getTargetPart();
                        ConnectorWriter connectorReader = new ConnectorWriter(layoutPart, getReadContext());

                        ConnectorItem connectorPropertiesBase = ((Presentation)document).getHandoutMasterHolder().createHandoutMaster();
                        connectorReader.read(connectorPropertiesBase);

                        getReadContext().getObjectsByPartName().addItem(
                                layoutPart.getName(), connectorPropertiesBase);

                        ((ConnectorAccessor)connectorPropertiesBase).getIdentity().setExtList(handoutId.getExtLst());
                    }

                    // Slides are created and added in the order of the slide id list, which sets
                    // the document's slide order.
                    if (dataNode.getSlideIdList() != null)
                    {
                        for (PictureDataNode pictureData : dataNode.getSlideIdList().getSlideIds())
                        {
                            com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart pictureSlidePart =
                                    relationships.getById(pictureData.getRelId()).getTargetPart();
                            SlideWriter pictureSlideReader = new SlideWriter(pictureSlidePart, getReadContext());

                            // The slide's own relationships are searched for its layout, which
                            // must already be in the map from the master pass above.
                            com.belvovio.watermark.internal.c.a.s.internal.packaging.Relationship[] relSlideCollection =
                                    pictureSlidePart.getRelationships().getByType(
                                            com.belvovio.watermark.internal.c.a.s.internal.packaging.SlideLayoutRelationshipType.RELATIONSHIP_TYPE);

                            // The first layout relationship's target name is the key under which
                            // the layout was registered.
                            ShapeOptions layout =
                                    (ShapeOptions)getReadContext().getObjectsByPartName().get_Item(relSlideCollection[0].getTargetName());

                            // Flags the layout relationship as handled on the slide part.
                            relSlideCollection[0].markProcessed();

                            // createSlide gives an empty slide; it is only added to the slides
                            // collection after it has been read, given its layout and had its
                            // comments attached.
                            Slide pictureDataBase = ((PictureContainer)document.getSlides()).createSlide();

                            pictureSlideReader.writeSlide(pictureDataBase);
                            pictureDataBase.setLayout(layout);
                            // The slide's comments part (p:cmLst), after the authors the loader
                            // has read from the comment authors part.
                            CommentsReader.read(pictureSlidePart, pictureDataBase, document.getCommentAuthors());

                            ((PictureContainer)document.getSlides()).add(pictureDataBase);

                            // A notes slide is optional; a null or empty relationship array means
                            // the slide has none.
                            com.belvovio.watermark.internal.c.a.s.internal.packaging.Relationship[] relPictureCollection =
                                    pictureSlidePart.getRelationships().getByType(
                                            com.belvovio.watermark.internal.c.a.s.internal.packaging.NotesSlideRelationshipType.RELATIONSHIP_TYPE);
                            if (relPictureCollection != null && relPictureCollection.length > 0)
                            {
                                com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart picturePart =
                                        relPictureCollection[0].getTargetPart();
                                PictureFrameWriter pictureReader = new PictureFrameWriter(picturePart, getReadContext());

                                // The notes slide is created through the slide's own holder, so it
                                // belongs to this slide, then read from its part and registered by
                                // name.
                                PictureFrame pictureFrame = pictureDataBase.getNotesSlideHolder().createNotesSlide();
                                pictureReader.read(pictureFrame);

                                getReadContext().getObjectsByPartName().addItem(
                                        picturePart.getName(), pictureFrame);
                            }

                            // The slide keeps the id stored in the file, and the id is registered
                            // with the presentation properties as the master ids are.
                            pictureDataBase.getIdentity().setId(pictureData.getId());
                            presentationProperties.registerSlideId(pictureData.getId());

                            // Slides must be in the map before the custom show and section lists
                            // are read, because both resolve slides by part name.
                            getReadContext().getObjectsByPartName().addItem(
                                    pictureSlidePart.getName(), pictureDataBase);

                            pictureDataBase.getIdentity().setExtList(pictureData.getExtList());
                        }
                    }

                    // Runs after all slides are registered, since each custom show entry is looked
                    // up in the objects map.
                    readSectionList(document, dataNode);

                    PresentationSections.readSectionList(document, dataNode, getReadContext());

                    // Slide size is copied onto the document's slide size object.
                    SlideMasterWriter.read(document.getSlideSize(), dataNode.getSlideSize());

                    // The notes size is applied to the document's master slide.
                    NotesWriter.read(document.getMasterSlide(), dataNode.getNotesSize());

                    // Customer data entries are read with the read context so their referenced
                    // parts can be resolved.
                    HeaderFooterWriter.read(document.getCustomerData(), dataNode.getCustomerDataList(), getReadContext());

                    StyleFormatApplier2.applyFormat(
                            document.getDefaultTextStyle(), dataNode.getDefaultTextStyle(), getReadContext());

                    // The modify verifier settings are loaded last, from the parsed node into the
                    // presentation properties.
                    presentationProperties.getModifyVerifier().load(dataNode.getModifyVerifier());
                }
            }
        }

        finishReading();
    }

    /**
     * Copies scalar settings from the parsed node. Server zoom is stored as a fraction, so a file
     * value of 50 becomes 0.5F. The bookmark seed is narrowed from long to int, so 4294967295
     * becomes -1; writeProperties masks it back to the unsigned value.
     */
    private static void readProperties(Document2 document, PresentationDataNode dataNode)
    {
        PresentationProperties presentationProperties = ((Presentation)document).getPresentationProperties();

        presentationProperties.setSmartTags(dataNode.getSmartTags());
        presentationProperties.setPhotoAlbum(dataNode.getPhotoAlbum());
        presentationProperties.setKinsoku(dataNode.getKinsoku());

        presentationProperties.setExtList(dataNode.getExtList());

        presentationProperties.setServerZoom(dataNode.getServerZoom() / 100.0F);
        presentationProperties.setShowSpecialPlaceholdersOnTitleSlide(dataNode.getShowSpecialPlaceholdersOnTitleSlide());
        presentationProperties.setRightToLeft(dataNode.getRightToLeft());
        presentationProperties.setRemovePersonalInfoOnSave(dataNode.getRemovePersonalInfoOnSave());
        presentationProperties.setCompatibilityMode(dataNode.getCompatibilityMode());

        presentationProperties.setStrictFirstAndLastChars(dataNode.getStrictFirstAndLastChars());
        presentationProperties.setSaveSubsetFonts(dataNode.getSaveSubsetFonts());
        presentationProperties.setAutoCompressPictures(dataNode.getAutoCompressPictures());
        presentationProperties.setBookmarkIdSeed((int)dataNode.getBookmarkIdSeed());
    }

    /**
     * Turns each custom show into a SectionItem with its id, name and slides; when the list is
     * absent it returns before setSectionList, leaving any existing section list as it was.
     */
    private void readSectionList(Document2 document, PresentationDataNode presentationNode)
    {
        if (presentationNode.getCustomShowList() == null)
        {
            return;
        }

        // A new list replaces the previous one on the presentation properties once all entries are
        // built.
        SectionList sectionList = new SectionList();

        for (CustomShow customShow : presentationNode.getCustomShowList().getCustomShows())
        {
            SectionItem section = new SectionItem(customShow.getId(), customShow.getName());
            for (SlideEntryElement slideId : customShow.getSlideList().getSlides())
            {
                // Each slide entry holds a relationship id of the presentation part; its target
                // name is the key the slide was registered under during readPresentation.
                com.belvovio.watermark.internal.c.a.s.internal.packaging.Relationship slidePart = getPart().
                        getRelationships().getById(slideId.getRelationshipId());

                // The lookup depends on the slide having been registered first, which
                // readPresentation ensures by calling this after the slide loop.
                ColorContext slide =
                        (ColorContext)getReadContext().getObjectsByPartName().get_Item(slidePart.getTargetName());

                section.getSlides().addItem(slide);
            }

            sectionList.getItems().addItem(section);
        }

        ((Presentation)document).getPresentationProperties().setSectionList(sectionList);
    }

    /**
     * Builds a PresentationDataNode from the document and writes it as the root "presentation"
     * element. Every master, notes master, handout master and slide must already have a part in
     * the write context's parts-by-object map with a relationship from this part, because each one
     * is turned into an id by that lookup.
     */
    final void writePresentation(Document2 document)
    {
        // Paired with finishWriting at the end; all output goes to the writer between them.
        startWriting();

        PresentationDataNode presentationData = new PresentationDataNode();

        PresentationProperties presentationProperties =
                ((Presentation)document).getPresentationProperties();

        HeaderFooterWriter.write(document.getCustomerData(),
                presentationData.getCustomerDataListFactory(), getWriteContext());

        presentationData.setFirstSlideNumber(document.getFirstSlideNumber());

        // The master id list element is created only when at least one master exists, so an empty
        // collection emits no list.
        if (document.getSlideMasters().size() > 0)
        {
            ShapeListNode slideMasterList = presentationData.getSlideMasterIdListFactory().create();

            Iterator keys = document.getSlideMasters().getIterator();
            try
            {
                while (keys.hasNext())
                {
                    FrameShape baseSlideMaster = (FrameShape)keys.next();

                    SlideMasterIdEntryElement slideId = slideMasterList.getSlideMasterIdFactory().add();
                    // The master's id is written as stored on its identity, so ids read from a
                    // file survive a round trip.
                    slideId.setId(((FrameShape)baseSlideMaster).getIdentity().getId());
                    // The object is mapped to its part, then the relationship pointing to that
                    // part supplies the r:id.
                    slideId.setRelId(getPart().getRelationships().getByTarget(
                            (com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart)getWriteContext().getPartsByObject().
                                    get_Item(baseSlideMaster)).getId());

                    // Extension list entries kept on the identity during reading are written back
                    // unchanged.
                    slideId.getSetExtLstFactory().assignList(((FrameShape)baseSlideMaster).getIdentity().getExtList());
                }
            }
            finally
            {
                if (com.belvovio.watermark.internal.util.TypeUtils.isInstanceOf(keys, Disposable.class))
                {
                    ((Disposable)keys).dispose();
                }
            }
        }

        // One notes master entry at most, mirroring the single entry read in readPresentation.
        if (document.getNotesMasterHolder().getNotesMaster() != null)
        {
            SlideDataNode table = presentationData.getNotesMasterIdListFactory().create().getNotesMasterIdFactory().create();

            table.setId(getPart().getRelationships().getByTarget(
                    (com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart)getWriteContext().getPartsByObject().
                            get_Item(document.getNotesMasterHolder().getNotesMaster()))
                    .getId());

            table.getSetExtLstFactory().assignList(
                    ((TableAccessor)document.getNotesMasterHolder().getNotesMaster()).getIdentity().getExtList());
        }

        // Same approach for the handout master: its part's relationship id and extension list go
        // into one entry.
        if (document.getHandoutMasterHolder().getHandoutMaster() != null)
        {
            HandoutMasterIdListEntry oleObjNode = presentationData.getHandoutMasterIdListFactory().create().getHandoutMasterIdFactory().create();
            oleObjNode.setId(getPart().getRelationships().getByTarget(
                    (com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart)getWriteContext().getPartsByObject().
                            get_Item(document.getHandoutMasterHolder().getHandoutMaster())).getId());

            oleObjNode.getSetExtLstFactory().assignList(((ConnectorAccessor)document.getHandoutMasterHolder().getHandoutMaster()).getIdentity().getExtList());
        }

        // No slide id list is emitted for an empty presentation, and writeSections is skipped in
        // that case as well.
        if (document.getSlides().size() > 0)
        {
            PictureListNode pictureData = presentationData.getSlideIdListFactory().create();

            Iterator pictures = document.getSlides().getIterator();
            try
            {
                while (pictures.hasNext())
                {
                    // Slides are written in the collection's iteration order, which becomes the
                    // order of the slide id list.
                    Slide baseSlide = (Slide)pictures.next();

                    PictureDataNode pictureNode = pictureData.getSlideIdFactory().add();
                    pictureNode.setId(baseSlide.getIdentity().getId());
                    pictureNode.setRelId(getPart().getRelationships().getByTarget(
                            (com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart)getWriteContext().getPartsByObject().
                                    get_Item(baseSlide)).getId());

                    pictureNode.getSetExtLstFactory().assignList(baseSlide.getIdentity().getExtList());
                }
            }
            finally
            {
                if (com.belvovio.watermark.internal.util.TypeUtils.isInstanceOf(pictures, Disposable.class))
                {
                    ((Disposable)pictures).dispose();
                }
            }

            // Sections refer to slides through relationship ids, so they are only written
            // alongside a slide list.
            writeSections(document, presentationData);
        }

        // Adds the embedded font list when there are fonts to embed.
        writeCustomShows(document, presentationData);

        // Slide size is written into a factory-created node on the presentation element.
        SlideMasterWriter.write(document.getSlideSize(), presentationData.getSlideSizeFactory());

        // The notes size comes from the document's master slide, the same object readPresentation
        // fills with it.
        NotesWriter.write(document.getMasterSlide(), presentationData);

        StyleFormatApplier2.applyFormatWithParams(document.getDefaultTextStyle(),
                presentationData.getDefaultTextStyleFactory(), getWriteContext());

        // Saves the modify verifier through the node's factory, the inverse of the load in
        // readPresentation.
        presentationProperties.getModifyVerifier().save(presentationData.getModifyVerifierFactory());

        PresentationSections.writeSectionList((Presentation)document);

        // Scalar settings are written after the child lists; they are plain attributes and
        // elements on the same node.
        writeProperties(document, presentationData);

        // Places a generator comment in the output before the root element.
        getWriter().writeComment(StringHelper.concat("Generated by Aspose.Slides for .NET ", "17.8"));

        // Serializes the finished node tree as the root element named "presentation".
        presentationData.write(null, getWriter(), "presentation");

        finishWriting();
    }

    /**
     * Writes back the settings readProperties read. Zoom is scaled back to a percentage, 0.5F
     * becoming 50.0F, and the int seed is masked to an unsigned long, so -1 is written as
     * 4294967295.
     */
    private static void writeProperties(Document2 document, PresentationDataNode presentationNode)
    {
        PresentationProperties presentationProperties = ((Presentation)document).getPresentationProperties();

        presentationNode.getSmartTagsFactory().assign(presentationProperties.getSmartTags());
        presentationNode.getPhotoAlbumFactory().assign(presentationProperties.getPhotoAlbum());
        presentationNode.getKinsokuFactory().assign(presentationProperties.getKinsoku());

        presentationNode.getExtensionListFactory().assignList(presentationProperties.getExtList());

        presentationNode.setServerZoom(presentationProperties.getServerZoom() * 100.0F);
        presentationNode.setShowSpecialPlaceholdersOnTitleSlide(presentationProperties.getShowSpecialPlaceholdersOnTitleSlide());
        presentationNode.setRightToLeft(presentationProperties.getRightToLeft());
        presentationNode.setRemovePersonalInfoOnSave(presentationProperties.getRemovePersonalInfoOnSave());
        presentationNode.setCompatibilityMode(presentationProperties.getCompatibilityMode());

        presentationNode.setStrictFirstAndLastChars(presentationProperties.getStrictFirstAndLastChars());
        presentationNode.setSaveSubsetFonts(presentationProperties.getSaveSubsetFonts());
        presentationNode.setAutoCompressPictures(presentationProperties.getAutoCompressPictures());
        // The seed is stored as an unsigned 32-bit value
        presentationNode.setBookmarkIdSeed(presentationProperties.getBookmarkIdSeed() & 0xffffffffL);
    }

    /**
     * Writes each SectionItem as a custom show node with its id, name and slide relationship ids;
     * it does nothing when the presentation properties hold no section list.
     */
    private void writeSections(Document2 document, PresentationDataNode presentationDataNode)
    {
        PresentationProperties presentationProperties =
                ((Presentation)document).getPresentationProperties();

        if (presentationProperties.getSectionList() == null)
        {
            return;
        }

        SectionDataNode sectionData = presentationDataNode.getCustomShowListFactory().create();

        // Both loops dispose their iterators in finally blocks when the iterator implements
        // Disposable, so an exception in the inner loop still reaches both.
        Iterator iterator = presentationProperties.getSectionList().getItems().getEnumerator();
        try
        {
            while (iterator.hasNext())
            {
                SectionItem section = (SectionItem)iterator.next();

                CustomShow customShowNode = sectionData.getCustomShowFactory().add();
                customShowNode.setId(section.getId());
                customShowNode.setName(section.getName());

                Iterator sectionIterator = section.getSlides().getEnumerator();
                try
                {
                    while (sectionIterator.hasNext())
                    {
                        ColorContext slide = (ColorContext)sectionIterator.next();

                        // Each slide is mapped to its part and then to the relationship from this
                        // presentation part, whose id is written into the show's slide list.
                        com.belvovio.watermark.internal.c.a.s.internal.packaging.Relationship slidePart = getPart().
                                getRelationships().getByTarget((com
                                .belvovio.watermark.internal.c.a.s.internal.opc.PackagePart)getWriteContext().
                                getPartsByObject().get_Item(slide));

                        customShowNode.getSlideList().getSlideFactory().add().setRelationshipId(slidePart.getId());
                    }
                }
                finally
                {
                    if (com.belvovio.watermark.internal.util.TypeUtils.isInstanceOf(sectionIterator, Disposable.class))
                    {
                        ((Disposable)sectionIterator).dispose();
                    }
                }
            }
        }
        finally
        {
            if (com.belvovio.watermark.internal.util.TypeUtils.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }
    }

    /**
     * Writes the embedded font list, skipping it when embedding is disabled or the font collection
     * is empty; otherwise it sets the embed-TrueType flag and hands a GenericDictionary built from
     * the fonts to TagWriter.
     */
    private void writeCustomShows(Document2 document, PresentationDataNode presentationDataNode)
    {
        DocumentProperties documentProperties =
                ((Presentation)document).getPresentationData();

        if (!documentProperties.isEmbeddingEnabled() || documentProperties.getFontCollection().getFonts().size() == 0)
        {
            return;
        }

        presentationDataNode.setEmbedTrueTypeFonts(true);

        TagWriter.write(new GenericDictionary<String, TagItem>(
                        documentProperties.getFontCollection().getFonts()),
                presentationDataNode.getEmbeddedFontListFactory(), getWriteContext());
    }

    /**
     * Passes the part and resource cache to PresentationBase.
     */
    public PresentationReader2(
            com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart part,
            ResourceCache3 resourceCache)
    {
        super(part, resourceCache);
    }

    /**
     * Passes the part and export context to PresentationBase.
     */
    public PresentationReader2(com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart part, PresentationExportContext context)
    {
        super(part, context);
    }
}
