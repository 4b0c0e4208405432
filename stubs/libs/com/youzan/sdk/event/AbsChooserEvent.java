/*
 * Stand-in for the Youzan mall SDK (com.youzan.sdk, not served by any registry): the page asks for a file
 * chooser; the stand-in browser has no page script and never raises it.
 */
package com.youzan.sdk.event;

import android.content.Context;
import android.content.Intent;

public abstract class AbsChooserEvent {

    public abstract void call(Context context, Intent intent, int requestCode);
}
