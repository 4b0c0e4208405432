/*
 * Callback contract that delivers a typed ActivityResult to onActivityResult.
 */
package com.prirator.mm.module;

public interface IResult<T extends ActivityResult> {
    public void onActivityResult(T result);
}
