/*
 * Stand-in for the Youzan mall SDK (com.youzan.sdk, not served by any registry): an event the page could
 * raise; the stand-in browser raises none.
 */
package com.youzan.sdk.event;

public abstract class AbsAuthEvent {
}
