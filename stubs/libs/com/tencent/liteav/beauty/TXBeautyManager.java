// Stand-in for Tencent TRTC's beauty filter (LiteAVSDK_TRTC, served by no registry): does nothing.
package com.tencent.liteav.beauty;

public class TXBeautyManager {
    public void setBeautyStyle(int beautyStyle) {
    }

    public void setBeautyLevel(int beautyLevel) {
    }

    public void setWhitenessLevel(int whitenessLevel) {
    }
}
