/*
 * Defines request and reply shapes for signing, counting, listing and verifying signatures.
 * Sign.Input collects the seal, password, position and page range, plus an optional watermark.
 * setWatermark wraps that watermark with its range in a private holder, so both serialise under
 * one Watermark field. GetSignCount's static block registers a write-only GsonUtils adapter for
 * Type, and that registration runs when GetSignCount is first initialised.
 */
package com.dorvador.ofdview.document.cmd;

import com.google.gson.stream.JsonWriter;
import com.dorvador.ofdview.annotation2.GsonUtils;
import com.dorvador.ofdview.document.models.Range;
import com.dorvador.ofdview.document.models.Watermark;
import com.dorvador.ofdview.models.OFDSignature;

import java.io.IOException;
import java.util.List;

public class Signature {
    public static class Sign {
        public static class Input {
            private String OesName;
            private Range PageRange;
            private String Password;
            private String SealId;
            /**
             * Sign and LockSign stay false unless their setters are called.
             */
            private boolean Sign = false;
            private float XPos;
            private float YPos;
            private WM Watermark;   // 水印内容
            private boolean LockSign = false;

            public float getXPos() {
                return XPos;
            }

            public float getYPos() {
                return YPos;
            }

            public void setLockSign(boolean lockSign) {
                LockSign = lockSign;
            }

            public void setOesName(String oesName) {
                OesName = oesName;
            }

            public void setPageRange(Range pageRange) {
                PageRange = pageRange;
            }

            public void setPassword(String password) {
                Password = password;
            }

            public void setSealId(String sealId) {
                SealId = sealId;
            }

            public void setSign(boolean sign) {
                Sign = sign;
            }

            /**
             * Each call builds a fresh holder, so an earlier range and watermark are replaced, not
             * merged.
             */
            public void setWatermark(Range range, Watermark watermark) {
                Watermark = new WM();
                Watermark.PageRange = range;
                Watermark.Watermark = watermark;
            }

            public void setXPos(float XPos) {
                this.XPos = XPos;
            }

            public void setYPos(float YPos) {
                this.YPos = YPos;
            }

            /**
             * Holds the same two fields as Annot.AddWatermark.Input, PageRange and Watermark.
             */
            private static class WM {
                private Range PageRange;
                private Watermark Watermark;
            }
        }
    }

    public static final class GetSignCount {
        static {
            // Writes a Type as an object holding its enum name, e.g. Seal becomes {"type":"Seal"}
            // rather than a bare string; only writing is defined.
            GsonUtils.registerAdapter(new GsonUtils.WriteOnlyTypeAdapter<Type>() {
                @Override
                public void write(JsonWriter out, Type value) throws IOException {
                    out.beginObject();
                    out.name("type").value(value.toString());
                    out.endObject();
                }
            });
        }

        public static final class Output {
            private int result;

            public int getResult() {
                return result;
            }

            public void setResult(int result) {
                this.result = result;
            }
        }

    }

    public enum Type {
        All, Seal, Sign
    }

    public static final class GetSignaturesInfo {
        public static final class Output {
            private List<OFDSignature> SignInfos;

            public List<OFDSignature> getSignInfos() {
                return SignInfos;
            }
        }
    }

    public static final class Verify {
        public static final class Info {
            private String VerifyRet;

            public String getVerifyRet() {
                return VerifyRet;
            }

        }

        public static final class Output {
            List<Info> VerifyInfos;

            public List<Info> getVerifyInfos() {
                return VerifyInfos;
            }

        }

        public static final class Input {

            /**
             * Verify takes its range as a plain string, unlike Sign, which uses Range and its
             * 1-based conversion.
             */
            String Range;

            public void setRange(String range) {
                Range = range;
            }
        }

    }
}
