/*
 * Callback that supplies the View used as the operation view for an AnnotationModel.
 */
package com.dorvador.ofdview.interfaces;

import android.view.View;

import com.dorvador.ofdview.models.AnnotationModel;

public interface OnCustomOperationViewListener {

    View createAnnotOperationView(AnnotationModel annotationModel);
}
