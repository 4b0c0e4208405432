// Stand-in for the liveness (face detection) SDK cn.unitid.liveness: liveness actions.
package cn.unitid.liveness;

public enum LivenessTypeEnum {
    Eye, Mouth, HeadUp, HeadDown, HeadLeft, HeadRight, HeadLeftOrRight
}
