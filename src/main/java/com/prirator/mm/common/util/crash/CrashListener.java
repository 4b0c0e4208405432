/*
 * Contract with two callbacks: one records a thrown exception, the other starts the app again.
 */
package com.prirator.mm.common.util.crash;

public interface CrashListener {

    public void recordException(Throwable throwable);

    public void againStartApp();

}
