/*
 * Callback handed the opened Document when opening completes.
 */
package com.dorvador.ofdview.interfaces;

import com.dorvador.ofdview.document.Document;

/**
 * 文档打开完成回调
 */
public interface OnOpenCompleteListener {
    void openComplete(Document document);
}
