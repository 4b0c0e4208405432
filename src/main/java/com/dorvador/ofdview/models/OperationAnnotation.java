/*
 * Records one annotation change as a before and after pair, held both as OFDAnnotation objects and
 * as AnnoPath lists, tagged with two int codes for the kind of change and the annotation type.
 */
package com.dorvador.ofdview.models;

import com.dorvador.ofdview.pen.AnnoPath;

import java.util.List;

/**
 * 操作对象
 */
public class OperationAnnotation {
    /**
     * The two codes are fixed by the constructor, having no setters.
     */
    private int modifyType;
    private int annotType;
    /**
     * The before and after objects and path lists stay null until their setters run; nothing
     * checks that both halves are set.
     */
    private OFDAnnotation preOfdAnnotation;
    private OFDAnnotation afterOfdAnnotation;
    private List<AnnoPath> prePaths;
    private List<AnnoPath> afterPaths;

    public OperationAnnotation(int modifyType, int annotType) {
        this.modifyType = modifyType;
        this.annotType = annotType;
    }

    public OFDAnnotation getAfterOfdAnnotation() {
        return afterOfdAnnotation;
    }

    public List<AnnoPath> getAfterPaths() {
        return afterPaths;
    }

    public int getAnnotType() {
        return annotType;
    }

    public int getModifyType() {
        return modifyType;
    }

    public OFDAnnotation getPreOfdAnnotation() {
        return preOfdAnnotation;
    }

    public List<AnnoPath> getPrePaths() {
        return prePaths;
    }

    public void setAfterOfdAnnotation(OFDAnnotation afterOfdAnnotation) {
        this.afterOfdAnnotation = afterOfdAnnotation;
    }

    public void setAfterPaths(List<AnnoPath> afterPaths) {
        this.afterPaths = afterPaths;
    }

    public void setPreOfdAnnotation(OFDAnnotation preOfdAnnotation) {
        this.preOfdAnnotation = preOfdAnnotation;
    }

    public void setPrePaths(List<AnnoPath> prePaths) {
        this.prePaths = prePaths;
    }
}
