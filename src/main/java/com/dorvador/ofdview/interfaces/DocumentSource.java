/*
 * Callback that builds and returns a Document when asked.
 */
package com.dorvador.ofdview.interfaces;

import com.dorvador.ofdview.document.Document;

public interface DocumentSource {
    Document createDocument();
}
