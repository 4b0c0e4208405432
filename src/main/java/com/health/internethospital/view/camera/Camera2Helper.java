/*
 * Runs a Camera2 preview on a private HandlerThread. start creates the thread, and openCamera
 * picks the camera, preview size and display orientation, sets up a YUV ImageReader and requests
 * the device. Once the device opens, startPreview builds a session that feeds the TextureView
 * surface and the reader with a repeating request, and each frame's planes are copied and passed
 * to the listener. stop closes session, device, surface, reader and thread; switchCamera is stop
 * then start with the other id. Camera and frame callbacks arrive on the handler thread.
 */
package com.health.internethospital.view.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;

import com.prirator.mm.common.view.camera.Camera2Listener;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Camera2 预览：打开指定摄像头（无则第一个），预览到 TextureView，每帧的 YUV 数据回调 Camera2Listener.onPreview
 */
public class Camera2Helper {

    private final Camera2Listener listener;
    private final Context context;
    private final TextureView previewView;
    private final Point maxPreviewSize;
    private final Point minPreviewSize;
    private final int rotation;
    private String specificCameraId;
    /**
     * The id actually opened, which differs from specificCameraId when that id is absent.
     */
    private String cameraId;
    private CameraDevice cameraDevice;
    private CameraCaptureSession session;
    private ImageReader imageReader;
    /**
     * Recreated by each start; its identity also marks which open request is current.
     */
    private HandlerThread thread;
    private Handler handler;
    private Size previewSize;
    private Surface previewSurface;

    private Camera2Helper(Builder builder) {
        listener = builder.cameraListener;
        context = builder.context;
        previewView = builder.previewView;
        maxPreviewSize = builder.maxPreviewSize;
        minPreviewSize = builder.minPreviewSize;
        rotation = builder.rotation;
        specificCameraId = builder.specificCameraId;
    }

    public synchronized void start() {
        if (cameraDevice != null) {
            return;
        }
        // Each start gets its own handler thread, which receives that open request's callbacks.
        thread = new HandlerThread("Camera2Helper");
        thread.start();
        handler = new Handler(thread.getLooper());
        openCamera();
    }

    @SuppressLint("MissingPermission")
    private void openCamera() {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            String[] ids = manager.getCameraIdList();
            if (ids.length == 0) {
                throw new IllegalStateException("no camera");
            }
            // Falls back to the first listed id when the requested one is null or not on this
            // device.
            cameraId = Arrays.asList(ids).contains(specificCameraId) ? specificCameraId : ids[0];
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            previewSize = choosePreviewSize(map == null ? null : map.getOutputSizes(SurfaceTexture.class));
            Integer sensor = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
            final boolean front = facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT;
            int degrees = rotation * 90;
            // Degrees the preview must be turned. A front camera with sensor 270 at rotation 0
            // gives 360 - 270 = 90. A back camera with sensor 90 at rotation 1 gives (90 - 90 +
            // 360) % 360 = 0.
            final int displayOrientation = front ? (360 - ((sensor == null ? 0 : sensor) + degrees) % 360) % 360
                    : ((sensor == null ? 0 : sensor) - degrees + 360) % 360;
            // Frames match previewSize. With two buffers and acquireLatestImage, older frames are
            // dropped when the handler thread falls behind.
            imageReader = ImageReader.newInstance(previewSize.getWidth(), previewSize.getHeight(), ImageFormat.YUV_420_888, 2);
            imageReader.setOnImageAvailableListener(reader -> {
                Image image = reader.acquireLatestImage();
                if (image == null) {
                    return;
                }
                Image.Plane[] planes = image.getPlanes();
                // Plane data is copied out before image.close(), because the buffers are no longer
                // valid after close and closing frees the reader slot.
                byte[] y = bytes(planes[0].getBuffer());
                byte[] u = bytes(planes[1].getBuffer());
                byte[] v = bytes(planes[2].getBuffer());
                int stride = planes[0].getRowStride();
                image.close();
                if (listener != null) {
                    // Runs on the handler thread, with previewSize as chosen at open time.
                    listener.onPreview(null, y, u, v, previewSize, stride);
                }
            }, handler);
            // Remembers which thread this open belongs to. If stop or a later start replaced that
            // thread before the device opened, onOpened closes the stray device instead of keeping
            // it.
            final HandlerThread openThread = thread;
            manager.openCamera(cameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    synchronized (Camera2Helper.this) {
                        if (thread != openThread) {
                            camera.close();
                            return;
                        }
                        cameraDevice = camera;
                    }
                    if (listener != null) {
                        listener.onCameraOpened(camera, cameraId, previewSize, displayOrientation, front);
                    }
                    startPreview();
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    // The device is closed and cleared so that a later start can open it again.
                    camera.close();
                    cameraDevice = null;
                    if (listener != null) {
                        listener.onCameraClosed();
                    }
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    camera.close();
                    cameraDevice = null;
                    if (listener != null) {
                        listener.onCameraError(new Exception("camera error " + error));
                    }
                }
            }, handler);
        } catch (Exception e) {
            if (listener != null) {
                listener.onCameraError(e);
            }
        }
    }

    /**
     * Picks the largest size whose area lies between the min and max areas. With max 1920x1080 and
     * min 640x480, from 3840x2160, 1920x1080 and 1280x720 it picks 1920x1080. If nothing fits, the
     * first listed size is used, and with no list at all, 1280x720.
     */
    private Size choosePreviewSize(Size[] sizes) {
        Size best = null;
        if (sizes != null) {
            for (Size size : sizes) {
                long area = (long) size.getWidth() * size.getHeight();
                boolean fits = (maxPreviewSize == null || area <= (long) maxPreviewSize.x * maxPreviewSize.y)
                        && (minPreviewSize == null || area >= (long) minPreviewSize.x * minPreviewSize.y);
                if (fits && (best == null || area > (long) best.getWidth() * best.getHeight())) {
                    best = size;
                }
            }
            if (best == null && sizes.length > 0) {
                best = sizes[0];
            }
        }
        return best != null ? best : new Size(1280, 720);
    }

    /**
     * Copies from the buffer's current position to its limit, advancing the position.
     */
    private static byte[] bytes(ByteBuffer buffer) {
        byte[] data = new byte[buffer.remaining()];
        buffer.get(data);
        return data;
    }

    private void startPreview() {
        try {
            SurfaceTexture texture = previewView.getSurfaceTexture();
            // If the TextureView has no surface yet, the session carries only the reader, so
            // frames still arrive without an on-screen preview.
            Surface surface = texture == null ? null : new Surface(texture);
            previewSurface = surface;
            if (texture != null) {
                // Makes the preview buffer match the chosen camera output size.
                texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            }
            final CaptureRequest.Builder request = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            if (surface != null) {
                request.addTarget(surface);
            }
            // The reader is a target in every case, so frame callbacks always run.
            request.addTarget(imageReader.getSurface());
            cameraDevice.createCaptureSession(surface == null ? Arrays.asList(imageReader.getSurface())
                    : Arrays.asList(surface, imageReader.getSurface()), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession captureSession) {
                    session = captureSession;
                    try {
                        // The repeating request keeps frames flowing until the session closes;
                        // per-frame capture results are not observed.
                        session.setRepeatingRequest(request.build(), null, handler);
                    } catch (CameraAccessException e) {
                        if (listener != null) {
                            listener.onCameraError(e);
                        }
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession captureSession) {
                    if (listener != null) {
                        listener.onCameraError(new Exception("configure failed"));
                    }
                }
            }, handler);
        } catch (Exception e) {
            if (listener != null) {
                listener.onCameraError(e);
            }
        }
    }

    /**
     * Closes the session before the device and releases the surface and reader before ending the
     * thread. onCameraClosed fires only if a device was open.
     */
    public synchronized void stop() {
        if (session != null) {
            session.close();
            session = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
            if (listener != null) {
                listener.onCameraClosed();
            }
        }
        if (previewSurface != null) {
            previewSurface.release();
            previewSurface = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        if (thread != null) {
            // quitSafely lets messages already due finish before the thread ends.
            thread.quitSafely();
            thread = null;
        }
    }

    public void release() {
        stop();
    }

    public void switchCamera() {
        // Requests id 0 when the current camera is 1 and id 1 otherwise; openCamera falls back to
        // the first id if that one is missing.
        specificCameraId = "1".equals(cameraId) ? "0" : "1";
        stop();
        start();
    }

    /**
     * Collects settings for the private constructor. Unset references stay null and rotation stays
     * 0. A null listener skips every callback, while context and previewOn must be set for opening
     * and previewing to work.
     */
    public static final class Builder {
        private Camera2Listener cameraListener;
        private Context context;
        private TextureView previewView;
        private Point maxPreviewSize;
        private Point minPreviewSize;
        private Point previewViewSize;
        private String specificCameraId;
        private int rotation;

        public Builder cameraListener(Camera2Listener val) {
            cameraListener = val;
            return this;
        }

        public Builder context(Context val) {
            context = val;
            return this;
        }

        public Builder previewOn(TextureView val) {
            previewView = val;
            return this;
        }

        public Builder maxPreviewSize(Point val) {
            maxPreviewSize = val;
            return this;
        }

        public Builder minPreviewSize(Point val) {
            minPreviewSize = val;
            return this;
        }

        public Builder previewViewSize(Point val) {
            previewViewSize = val;
            return this;
        }

        public Builder specificCameraId(String val) {
            specificCameraId = val;
            return this;
        }

        /**
         * Counts quarter turns of the display; openCamera multiplies it by 90.
         */
        public Builder rotation(int val) {
            rotation = val;
            return this;
        }

        public Camera2Helper build() {
            return new Camera2Helper(this);
        }
    }
}
