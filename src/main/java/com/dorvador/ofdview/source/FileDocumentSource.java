/*
 * Stores a File and a password, and passes both to Document.open each time createDocument is
 * called. Each call goes through Document.open again.
 */
package com.dorvador.ofdview.source;

import com.dorvador.ofdview.document.Document;
import com.dorvador.ofdview.interfaces.DocumentSource;

import java.io.File;

public class FileDocumentSource implements DocumentSource {

    private File file;
    private String password;

    public FileDocumentSource(File file, String password) {
        this.file = file;
        this.password = password;
    }

    @Override
    public Document createDocument() {
        return Document.open(file, password);
    }
}
