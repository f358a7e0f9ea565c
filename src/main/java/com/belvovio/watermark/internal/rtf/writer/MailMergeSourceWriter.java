/*
 * Supplies the DOCX-specific parts of mail merge output for the base MailMergeWriter. The data
 * source, header source and ODSO source become relationships referenced by id, and ODSO recipient
 * entries go to a separate recipientData.xml part. initialize must be called first, because every
 * override reads the DocxWriterBase stored there, and writeMailMerge is what invokes the
 * overrides.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.StringUtil;
import com.belvovio.watermark.internal.util.UriUtil;

final class MailMergeSourceWriter extends MailMergeWriter
{
    /**
     * Its current XML writer and package part receive every element and relationship written by
     * this class.
     */
    private DocxWriterBase mergeSource;
    
    final void initialize(final MailMergeSettings mailMergeSettings, final DocxWriterBase mergeSource) throws Exception {
        // This is assigned before writeMailMerge runs, because that call triggers the overrides,
        // which dereference this field.
        this.mergeSource = mergeSource;
        this.writeMailMerge(mailMergeSettings, (MailMergeTarget)mergeSource);
    }
    
    @Override
    protected final void writeDataSource(final String source) {
        this.setAttributeIfPresent("w:dataSource", this.mergeSource.getRelationshipTypes().getDataSourceRelType(), source);
    }
    
    @Override
    protected final void writeHeaderSource(final String source) {
        this.setAttributeIfPresent("w:headerSource", this.mergeSource.getRelationshipTypes().getHeaderSourceRelType(), source);
    }
    
    @Override
    protected final void writeOdsoDataSource(final String target) {
        // The target is turned into a file URI first, so the text check in setAttributeIfPresent
        // applies to the converted value.
        this.setAttributeIfPresent("w:src", this.mergeSource.getRelationshipTypes().getDataSourceRelType(), UriUtil.toFileUri(target));
    }
    
    // Adds an external relationship and writes its id, only when a target is given.
    private void setAttributeIfPresent(final String elementName, final String relationshipType, final String target) {
        if (StringUtil.hasText(target)) {
            final XmlWriter writer = this.mergeSource.getWriter();
            // The relationship is added to the part the writer is currently producing, and the
            // element carries the new relationship id.
            writer.writeRelationshipElement(elementName, writer.getPart().getRelationships().addRelationship(relationshipType, target, true));
        }
    }
    
    @Override
    protected final void writeOdsoSuffix(final DataSourceInfo dataSourceInfo) throws Exception {
        String relationshipId = null;
        // With no recipient entries, no part is created, relationshipId stays null and no
        // w:recipientData element is written.
        if (dataSourceInfo.getRecipientDataCollection().getCount() != 0) {
            // This one-slot array receives the relationship id of the new part, since
            // createChildPartWriter returns the part's writer rather than the id.
            final String[] idHolder = { null };
            final XmlWriter partWriter = this.mergeSource.createChildPartWriter(this.mergeSource.getWriter().getPart(), "recipientData.xml", "application/vnd.openxmlformats-officedocument.wordprocessingml.mailMergeRecipientData+xml", this.mergeSource.getRelationshipTypes().getRecipientDataRelType(), idHolder);
            relationshipId = idHolder[0];
            partWriter.startDocument("w:recipients");
            for (final ColumnEntry columnEntry : dataSourceInfo.getRecipientDataCollection()) {
                partWriter.startElement("w:recipientData");
                partWriter.writeBoolElement("w:active", columnEntry.getActive());
                partWriter.writeIntElement("w:column", columnEntry.getColumn());
                final byte[] uniqueTag = columnEntry.getUniqueTag();
                // A null or empty tag is left out; any other tag is written as hex text.
                if (uniqueTag != null && uniqueTag.length > 0) {
                    partWriter.writeValElement("w:uniqueTag", ColorFormatter.bytesToHex(uniqueTag));
                }
                partWriter.endElement();
            }
            partWriter.endDocument();
        }
        if (StringUtil.hasText(relationshipId)) {
            // This is written to the main writer after the child part is finished, and it links
            // the ODSO settings to recipientData.xml by id.
            this.mergeSource.getWriter().writeRelationshipElement("w:recipientData", relationshipId);
        }
    }
    
    @Override
    protected final void writeOdsoPrefix(final DataSourceInfo dataSourceInfo) {
        this.mergeSource.getWriter().writeValElement("w:type", MailMergeValues.formatDataType(dataSourceInfo.getDataSourceType(), true));
        this.mergeSource.getWriter().writeOnOffElement("w:fHdr", dataSourceInfo.getFirstRowContainsColumnNames());
    }
}
