// Stand-in for the liveness (face detection) SDK cn.unitid.liveness: its configuration holder.
package cn.unitid.liveness;

import java.util.List;

public class FaceConfig {
    public List<LivenessTypeEnum> livenessTypeList;
    public boolean livenessRandom;
    public float blurnessValue;
    public float brightnessValue;
    public int cropFaceValue;
    public int headPitchValue;
    public int headRollValue;
    public int headYawValue;
    public int minFaceSize;
    public float notFaceValue;
    public float occlusionValue;
    public boolean checkFaceQuality;
    public int faceDecodeNumberOfThreads;
}
