// Stand-in for the Creative oximeter SDK (com.creative.base.Ireader), a vendor SDK no registry serves:
// the byte source the oximeter reads the device's notifications from.
package com.creative.base;

import java.io.IOException;

public interface Ireader {

    int read(byte[] buffer) throws IOException;

    void close();

    void clean();

    int available() throws IOException;
}
