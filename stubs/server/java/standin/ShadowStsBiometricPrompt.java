package standin;

import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.concurrent.Executor;

/**
 * Stand-in for the device's fingerprint sensor behind android.hardware.biometrics.BiometricPrompt (the certificate
 * SDK's StsBiometricUtil), which this host hasn't got. Registered for the start and the tests in
 * robolectric.properties. A prompt waits for a finger until its CancellationSignal is cancelled; {@link #touch()} is a
 * finger on the sensor: the prompt succeeds with the CryptoObject the caller handed to authenticate (none if it
 * handed none), through the caller's executor.
 */
@Implements(BiometricPrompt.class)
public class ShadowStsBiometricPrompt {
    private static BiometricPrompt.CryptoObject crypto;
    private static Executor executor;
    private static BiometricPrompt.AuthenticationCallback callback;

    @Implementation
    protected void authenticate(CancellationSignal cancel, Executor executor, BiometricPrompt.AuthenticationCallback callback) {
        authenticate(null, cancel, executor, callback);
    }

    @Implementation
    protected void authenticate(BiometricPrompt.CryptoObject crypto, CancellationSignal cancel, Executor executor,
                                BiometricPrompt.AuthenticationCallback callback) {
        ShadowStsBiometricPrompt.crypto = crypto;
        ShadowStsBiometricPrompt.executor = executor;
        ShadowStsBiometricPrompt.callback = callback;
        cancel.setOnCancelListener(() -> ShadowStsBiometricPrompt.callback = null);
    }

    @Resetter
    public static void reset() {
        callback = null;
    }

    /** A finger on the sensor: answers whether a prompt was waiting for it. */
    public static boolean touch() {
        BiometricPrompt.AuthenticationCallback waiting = callback;
        if (waiting == null) return false;
        callback = null;
        BiometricPrompt.AuthenticationResult result =
                new BiometricPrompt.AuthenticationResult(crypto, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC);
        executor.execute(() -> waiting.onAuthenticationSucceeded(result));
        return true;
    }
}
