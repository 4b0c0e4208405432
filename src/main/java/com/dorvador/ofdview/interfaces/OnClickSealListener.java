/*
 * Callback receiving a page number and the OFDSignature of a clicked seal.
 */
package com.dorvador.ofdview.interfaces;

import com.dorvador.ofdview.models.OFDSignature;

public interface OnClickSealListener {
    void onClickSeal(int page, OFDSignature signature);
}
