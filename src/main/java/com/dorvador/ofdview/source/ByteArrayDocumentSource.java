/*
 * Stores a byte array and a password, and passes both to Document.open each time createDocument is
 * called. The array reference is kept as given.
 */
package com.dorvador.ofdview.source;

import com.dorvador.ofdview.document.Document;
import com.dorvador.ofdview.interfaces.DocumentSource;

public class ByteArrayDocumentSource implements DocumentSource {

    private byte[] data;
    private String password;

    public ByteArrayDocumentSource(byte[] data, String password) {
        this.data = data;
        this.password = password;
    }
    @Override
    public Document createDocument() {
        return Document.open(data, password);
    }
}
