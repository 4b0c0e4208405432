// Stand-in for the Creative oximeter SDK (com.creative.base.Isender), a vendor SDK no registry serves:
// the byte sink the oximeter sends its commands to.
package com.creative.base;

import java.io.IOException;

public interface Isender {

    void send(byte[] data) throws IOException;
}
