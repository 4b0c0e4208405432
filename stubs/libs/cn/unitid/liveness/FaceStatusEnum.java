// Stand-in for the liveness (face detection) SDK cn.unitid.liveness: detection states.
package cn.unitid.liveness;

public enum FaceStatusEnum {
    OK, Error_DetectTimeout, Error_LivenessTimeout, Error_Timeout
}
