package com.prirator.mm.common.view.camera;

import android.hardware.camera2.CameraDevice;
import android.util.Size;

/**
 * 操作CameraDevice的callback方法
 * 获取相机的信息
 * 提供图像的数据
 */
public interface Camera2Listener {

    /**
     * 相机打开时触发，并返回相机的部分参数
     *
     * @param cameraDevice  {@link CameraDevice}
     * @param cameraId     相机Id
     * @param previewSize  相机出图大小
     * @param displayOrientation 相对于手机屏幕的方向
     * @param isMirror     预览显示的view是否镜像
     */
    void onCameraOpened(CameraDevice cameraDevice,String cameraId, Size previewSize, int displayOrientation, boolean isMirror);

    /**
     * 相机的预览数据回调
     * @param y 预览数据
     * @param u 预览数据
     * @param v 预览数据
     * @param a 预览数据
     * @param previewSize  相机预览大小
     * @param stride 步长
     */
    void onPreview(byte[] y, byte[] u, byte[] v, byte[] a, Size previewSize, int stride);

    /**
     * 相机关闭时调用
     */
    void onCameraClosed();

    /**
     * 相机出错时调用
     *
     * @param e 相机出错时的异常信息
     */
    void onCameraError(Exception e);
}
