package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.compoundfile.CompoundFile;
import com.belvovio.watermark.internal.c.a.s.internal.compoundfile.CompoundFileException;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.path.DocumentProperties;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public final class PresentationEncryption implements EncryptionSettings {
    private Presentation owner;
    private boolean encrypted;

    @Override
    public final boolean isEncrypted() {
        return this.encrypted;
    }

    private boolean encryptDocumentProperties = true;

    @Override
    public final boolean getEncryptDocumentProperties() {
        return this.encryptDocumentProperties;
    }

    private String password;
    private DocumentProperties documentProperties;

    @Override
    public final boolean isOnlyDocumentPropertiesLoaded() {
        return this.documentProperties != null;
    }

    @Override
    public final void encrypt(String password) {
        this.encrypted = true;
        this.password = password;
    }

    @Override
    public final void removeEncryption() {
        this.encrypted = false;
        this.password = null;
    }

    PresentationEncryption(Presentation owner) {
        this.owner = owner;
    }

    @Override
    public final String getEncryptionPassword() {
        return this.password;
    }

    final void readEncryptionInfo(Stream inputStream) {
        inputStream.setPosition((long) 0);
        {
            CompoundFile result;
            try {
                result = new CompoundFile(inputStream);
            } catch (CompoundFileException e) {
                throw new PresentationReadException(e.getMessage(), e);
            } catch (RuntimeException e) {
                throw new PresentationIOException("Can't read MSCDFileSystem.", e);
            }

            CompoundFile compoundReader = result;
            if (compoundReader.getRootStorage().containsEntry("EncryptedPackage") && compoundReader.getRootStorage().containsEntry("EncryptionInfo")) {
                this.encryptDocumentProperties = !compoundReader.getRootStorage().containsEntry("\u0005SummaryInformation") && !compoundReader.getRootStorage().containsEntry("]ocumentSummaryInformation");
                if (!this.encryptDocumentProperties)
                    owner.loadDocumentProperties(compoundReader);
            }

        }
    }

    final void loadDocumentProperties(CompoundFile compoundFile) {
        this.encryptDocumentProperties = !compoundFile.getRootStorage().containsEntry("\u0005SummaryInformation") && !compoundFile.getRootStorage().containsEntry("]ocumentSummaryInformation");
        if (owner.getLoadOptions().getOnlyLoadDocumentProperties()) {
            if (this.encryptDocumentProperties) {
                this.documentProperties = null;
                throw new InvalidPasswordException(StringHelper.concat("Can't load document properties. ",
                        "Document properties are encrypted. ",
                        "Set LoadOptions.OnlyLoadDocumentProperties to false ",
                        "and try to load presentation with right password."));
            }

            this.documentProperties = new DocumentProperties(compoundFile, true);
            owner.loadDocumentProperties(compoundFile);
            return;
        }

        throw new InvalidPasswordException(StringHelper.concat("Presentation is encrypted but LoadOptions.Password is null. ",
                "Set right password or set LoadOptions.OnlyLoadDocumentProperties to true."));
    }

}
