/*
 * Picks photos the same way as the front side and adds nothing to IdFrontPickListener.
 */
package com.prirator.mm.module.activity;

/**
 * 身份证反面：选图同正面，结果放到哪一面由 ApplyJkkAcitivity.selectedImage 决定
 */
class IdBackPickListener extends IdFrontPickListener {

    IdBackPickListener(ApplyJkkAcitivity activity) {
        super(activity);
    }
}
