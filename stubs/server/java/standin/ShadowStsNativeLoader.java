package standin;

import com.ixnetia.sts.jni.JniModel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

/**
 * Stand-in for the certificate SDK's native library sts-native-lib (com.ixnetia.sts.jni.NativeLoader), which
 * can't be had here. Registered for the start and the tests in robolectric.properties (with the jni package
 * instrumented, so its System.loadLibrary is a no-op). It does the plain work of the calls: files are kept as
 * they are given (no native encryption), the device id is made once and kept in its file, and a key value is
 * the digit's character code.
 */
@Implements(className = "com.ixnetia.sts.jni.NativeLoader")
public class ShadowStsNativeLoader {

    @Implementation
    protected String test() {
        return "sts-native-lib stand-in";
    }

    @Implementation
    protected int encodeKeyValue(int value) {
        return '0' + value;
    }

    @Implementation
    protected String getDeviceIdentification(String data, String path) {
        File file = new File(path);
        try {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), (data + UUID.randomUUID()).getBytes(StandardCharsets.UTF_8));
            }
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    @Implementation
    protected JniModel writeFile(JniModel jniModel, String data, String path) {
        try {
            File file = new File(path);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), data.getBytes(StandardCharsets.UTF_8));
            jniModel.setCode(200);
            jniModel.setMsg("写入成功");
        } catch (IOException e) {
            jniModel.setCode(500);
            jniModel.setMsg(String.valueOf(e.getMessage()));
        }
        return jniModel;
    }

    @Implementation
    protected JniModel readFile(JniModel jniModel, String path) {
        File file = new File(path);
        try {
            if (file.exists()) {
                jniModel.setCode(200);
                jniModel.setMsg(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            } else {
                jniModel.setCode(404);
                jniModel.setMsg("文件不存在");
            }
        } catch (IOException e) {
            jniModel.setCode(500);
            jniModel.setMsg(String.valueOf(e.getMessage()));
        }
        return jniModel;
    }

    @Implementation
    protected JniModel queryFile(JniModel jniModel, String path) {
        boolean exists = new File(path).length() > 0; // a cleared entry (written empty) counts as absent
        jniModel.setCode(exists ? 200 : 404);
        jniModel.setMsg(exists ? "文件存在" : "文件不存在");
        return jniModel;
    }
}
