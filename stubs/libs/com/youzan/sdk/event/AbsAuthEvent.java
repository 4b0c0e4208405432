/*
 * Stand-in for the Youzan mall SDK (com.youzan.sdk, not served by any registry): the mall page asks for the
 * user's login (the stand-in browser raises it on each page load until a login is synced).
 */
package com.youzan.sdk.event;

import android.content.Context;

public abstract class AbsAuthEvent {

    /** needLogin: the page can't go on without a logged-in user */
    public abstract void call(Context context, boolean needLogin);
}
