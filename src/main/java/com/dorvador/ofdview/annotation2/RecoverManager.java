/*
 * Keeps undo and redo history for edits made in a document view, covering both document
 * annotations and freehand pen paths. Edits enter through recordAnnotation and recordPenPath,
 * which push onto the undo stack and drop the redo stack. Undo and redo take the last entry of one
 * stack and apply or reverse it on the view's document or pen-path list. They move the entry to
 * the other stack only when that step succeeded. Re-adding an annotation can give it a new id, so
 * the id is rewritten across both stacks. Methods that touch the stacks are synchronized on this
 * manager, and most changes end by notifying the view's recovery-change listener.
 */
package com.dorvador.ofdview.annotation2;

import android.util.Log;

import com.dorvador.ofdview.OFDView;
import com.dorvador.ofdview.models.OFDAnnotation;
import com.dorvador.ofdview.models.OperationAnnotation;
import com.dorvador.ofdview.pen.AnnoPath;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Undo/redo history of annotation edits.
 * annotType: 0 = OFD annotation, 1 = pen path.
 * modifyType: 1 = added, 2 = deleted, 3 = modified.
 */
public class RecoverManager {
    /**
     * Entries are pushed and taken at the end (index size - 1), so the last element is the top of
     * each stack.
     */
    private Vector<OperationAnnotation> undoStack;
    private Vector<OperationAnnotation> redoStack;
    /**
     * Supplies the document, live pen-path list, annotation model and listener that every
     * operation acts on.
     */
    private OFDView ofdView;

    public RecoverManager(OFDView ofdView){
        this.ofdView = ofdView;
        undoStack = new Vector<>();
        redoStack = new Vector<>();
    }

    /**
     * Does nothing when the view has no listener set.
     */
    public synchronized void notifyRecoveryChanged(){
        if(ofdView.getOnRecoveryChangeListener() != null){
            ofdView.getOnRecoveryChangeListener().onRecoveryChange();
        }
    }

    /**
     * Drops every pen-path entry (annot type 1) from both stacks and keeps annotation entries in
     * their order. Iterator removal lets the Vector shrink during the walk.
     */
    public synchronized void clearPenRecords(){
        for(Iterator<OperationAnnotation> it = undoStack.iterator(); it.hasNext();){
            OperationAnnotation opAnnot = it.next();
            if(opAnnot.getAnnotType() == 1){
                it.remove();
            }

        }

        for(Iterator<OperationAnnotation> it = redoStack.iterator(); it.hasNext();){
            OperationAnnotation opAnnot = it.next();
            if(opAnnot.getAnnotType() == 1){
                it.remove();
            }

        }

        if(ofdView.getOnRecoveryChangeListener() != null){
            ofdView.getOnRecoveryChangeListener().onRecoveryChange();
        }
    }

    /**
     * After this, undo and redo report empty, unless an annotation model is still active (see
     * isUndoEmpty).
     */
    public synchronized void clearHistory(){
        undoStack.clear();
        redoStack.clear();

        if(ofdView.getOnRecoveryChangeListener() != null){
            ofdView.getOnRecoveryChangeListener().onRecoveryChange();
        }
    }

    /**
     * Touches only paths that the history holds off screen. These are deleted paths on the undo
     * stack (modify type 2, kept in prePaths) and added paths whose addition was undone (modify
     * type 1 on the redo stack, kept in afterPaths). Each one is passed to
     * OfdViewUtils.mapPathFromView.
     */
    public synchronized void showPenPaths(){
        for(int i=0; i<undoStack.size(); i++){
            OperationAnnotation operationAnnotation = undoStack.get(i);
            if(operationAnnotation.getAnnotType() == 1){
                if(operationAnnotation.getModifyType() == 2){
                    List<AnnoPath> prePaths = operationAnnotation.getPrePaths();
                    if(prePaths != null){
                        for(int j=0; j<prePaths.size(); j++){
                            AnnoPath annoPath = prePaths.get(j);
                            OfdViewUtils.mapPathFromView(ofdView, annoPath);
                        }
                    }
                }
            }
        }

        for(int i=0; i<redoStack.size(); i++){
            OperationAnnotation operationAnnotation = redoStack.get(i);
            if(operationAnnotation.getAnnotType() == 1){
                if(operationAnnotation.getModifyType() == 1){
                    List<AnnoPath> afterPaths = operationAnnotation.getAfterPaths();
                    if(afterPaths != null){
                        for(int j=0; j<afterPaths.size(); j++){
                            AnnoPath annoPath = afterPaths.get(j);
                            OfdViewUtils.mapPathFromView(ofdView, annoPath);
                        }
                    }
                }
            }
        }
    }

    /**
     * Walks exactly the same selection of paths as showPenPaths, but calls mapPathToView instead.
     */
    public synchronized void hidePenPaths(){
        for(int i=0; i<undoStack.size(); i++){
            OperationAnnotation operationAnnotation = undoStack.get(i);
            if(operationAnnotation.getAnnotType() == 1){
                if(operationAnnotation.getModifyType() == 2){
                    List<AnnoPath> prePaths = operationAnnotation.getPrePaths();
                    if(prePaths != null){
                        for(int j=0; j<prePaths.size(); j++){
                            AnnoPath annoPath = prePaths.get(j);
                            OfdViewUtils.mapPathToView(ofdView, annoPath);
                        }
                    }
                }
            }
        }
        for(int i=0; i<redoStack.size(); i++){
            OperationAnnotation operationAnnotation = redoStack.get(i);
            if(operationAnnotation.getAnnotType() == 1){
                if(operationAnnotation.getModifyType() == 1){
                    List<AnnoPath> afterPaths = operationAnnotation.getAfterPaths();
                    if(afterPaths != null){
                        for(int j=0; j<afterPaths.size(); j++){
                            AnnoPath annoPath = afterPaths.get(j);
                            OfdViewUtils.mapPathToView(ofdView, annoPath);
                        }
                    }
                }
            }
        }
    }

    public synchronized boolean isRedoEmpty(){
        return redoStack.size() == 0;
    }

    /**
     * Reports not empty while an annotation model is active, because undo() then clears that model
     * as its step even when the stack itself is empty.
     */
    public synchronized boolean isUndoEmpty(){
        if(ofdView.getAnnotationModel() != null){
            return false;
        }
        return undoStack.size() == 0;
    }

    /**
     * 重做
     */
    public synchronized void redo(){
        // With an empty redo stack nothing happens, not even a listener call.
        if (redoStack.size() > 0) {
            // Any pending annotation model is cleared first and redo goes on. In undo, clearing
            // the model replaces the step instead.
            ofdView.clearAnnotationModel();
            OperationAnnotation operationAnnotation = redoStack.get(redoStack.size() - 1);
            if (operationAnnotation.getAnnotType() == 0) {
                OFDAnnotation curOfdAnnotation = operationAnnotation.getAfterOfdAnnotation();
                OFDAnnotation preOfdAnnotation = operationAnnotation.getPreOfdAnnotation();
                if(operationAnnotation.getModifyType() == 1) {
                    // Each early return in this method also skips the listener call at the end.
                    if (curOfdAnnotation == null) {
                        return;
                    }
                    // The id is read before addAnnotation, because the document may give the
                    // re-added annotation a different one.
                    long curId = curOfdAnnotation.getId();
                    long newId = ofdView.getDocument().addAnnotation(curOfdAnnotation.getPage(), curOfdAnnotation);
                    // A zero id means the add did not take, and the entry then stays on the redo
                    // stack.
                    if (newId != 0) {
                        redoStack.remove(operationAnnotation);
                        undoStack.add(operationAnnotation);
                        ofdView.updateBoundary(curOfdAnnotation.getBoundary(), curOfdAnnotation.getPage(), true);
                    }
                    // Rewrites the old id across both stacks so a later undo deletes by the id the
                    // document now holds. For example, old id 5 and new id 9 make every history
                    // annotation with id 5 carry 9. This runs whatever newId is.
                    updateAnnotationIds(curId, newId);
                } else if(operationAnnotation.getModifyType() == 2) {
                    if (preOfdAnnotation == null) {
                        return;
                    }
                    // The entry moves to the undo stack only if the document reports that the
                    // delete succeeded.
                    if (ofdView.getDocument().deleteAnnotation(preOfdAnnotation.getPage(), preOfdAnnotation.getId())) {
                        redoStack.remove(operationAnnotation);
                        undoStack.add(operationAnnotation);
                        ofdView.updateBoundary(preOfdAnnotation.getBoundary(), preOfdAnnotation.getPage(), false);
                    }
                }else if(operationAnnotation.getModifyType() == 3){
                    // modifications are not redone
                }
            } else if (operationAnnotation.getAnnotType() == 1){
                if(operationAnnotation.getModifyType() == 1) {
                    List<AnnoPath> afterPaths = operationAnnotation.getAfterPaths();
                    if(afterPaths == null){
                        return;
                    }
                    // Puts the recorded strokes back into the view's live pen-path list.
                    ofdView.getPenPaths().addAll(afterPaths);
                    Log.i("RecoverManager", "redo: penpathID=" + ofdView.getPenPaths());
                } else if(operationAnnotation.getModifyType() == 2) {
                    List<AnnoPath> prePaths = operationAnnotation.getPrePaths();
                    if(prePaths == null){
                        return;
                    }
                    ofdView.getPenPaths().removeAll(prePaths);
                    Log.i("RecoverManager", "redo: penpathID=" + ofdView.getPenPaths());
                }
                // For pen entries the move happens whatever the modify type, so a type that
                // neither branch handles still passes to the undo stack.
                redoStack.remove(operationAnnotation);
                undoStack.add(operationAnnotation);
                ofdView.redraw();
            }
            // Also called when the document add or delete failed and the entry stayed where it
            // was.
            if(ofdView.getOnRecoveryChangeListener() != null) {
                ofdView.getOnRecoveryChangeListener().onRecoveryChange();
            }
        }
    }

    /**
     * 撤销
     */
    public synchronized void undo() {
        // An active annotation model counts as the newest step: clearing it is the whole undo and
        // the history is left as it is.
        if(ofdView.getAnnotationModel() != null){
            ofdView.clearAnnotationModel();
        } else if (undoStack.size() > 0) {
            OperationAnnotation operationAnnotation = undoStack.get(undoStack.size() - 1);
            if (operationAnnotation.getAnnotType() == 0) {
                OFDAnnotation curOfdAnnotation = operationAnnotation.getAfterOfdAnnotation();
                OFDAnnotation preOfdAnnotation = operationAnnotation.getPreOfdAnnotation();
                if (operationAnnotation.getModifyType() == 1) {
                    if (curOfdAnnotation == null) {
                        return;
                    }
                    // Undoing an addition deletes the annotation recorded after the edit, by its
                    // current id. On success the entry moves to the redo stack.
                    if (ofdView.getDocument().deleteAnnotation(curOfdAnnotation.getPage(), curOfdAnnotation.getId())) {
                        undoStack.remove(operationAnnotation);
                        redoStack.add(operationAnnotation);
                        ofdView.updateBoundary(curOfdAnnotation.getBoundary(), curOfdAnnotation.getPage(), true);
                    }
                } else if (operationAnnotation.getModifyType() == 2) {
                    if (preOfdAnnotation == null) {
                        return;
                    }
                    long curId = preOfdAnnotation.getId();
                    // Undoing a deletion re-adds the earlier state. The id is refreshed across
                    // history just as in redo.
                    long newId = ofdView.getDocument().addAnnotation(preOfdAnnotation.getPage(), preOfdAnnotation);
                    if (newId != 0) {
                        undoStack.remove(operationAnnotation);
                        redoStack.add(operationAnnotation);
                        ofdView.updateBoundary(preOfdAnnotation.getBoundary(), preOfdAnnotation.getPage(), false);
                    }
                    updateAnnotationIds(curId, newId);
                }  else if(operationAnnotation.getModifyType() == 3){
                    // Modifications only pass these null checks: the document is untouched and the
                    // entry stays on the undo stack.
                    if (curOfdAnnotation == null) {
                        return;
                    }
                    if (preOfdAnnotation == null) {
                        return;
                    }
                }
            } else if(operationAnnotation.getAnnotType() == 1){
                if(operationAnnotation.getModifyType() == 1) {
                    List<AnnoPath> afterPaths = operationAnnotation.getAfterPaths();
                    if(afterPaths == null){
                        return;
                    }
                    // Undoing an addition removes the recorded strokes from the live pen-path
                    // list.
                    ofdView.getPenPaths().removeAll(afterPaths);
                } else if(operationAnnotation.getModifyType() == 2) {
                    List<AnnoPath> prePaths = operationAnnotation.getPrePaths();
                    if(prePaths == null){
                        return;
                    }
                    ofdView.getPenPaths().addAll(prePaths);
                }
                undoStack.remove(operationAnnotation);
                redoStack.add(operationAnnotation);
                ofdView.redraw();
            }
        }
        // Reached on every path that does not return early, including when the model was cleared
        // or the stack was empty.
        if(ofdView.getOnRecoveryChangeListener() != null) {
            ofdView.getOnRecoveryChangeListener().onRecoveryChange();
        }
    }

    /**
     * Stores both states of an annotation edit as one new undo entry of annot type 0. Undo and
     * redo later return early when the side they need is null.
     */
    public synchronized void recordAnnotation(OFDAnnotation preOfdAnnotation, OFDAnnotation curOfdAnnotation, int modifyType) {
        OperationAnnotation operationAnnotation = new OperationAnnotation(modifyType, 0);
        operationAnnotation.setPreOfdAnnotation(preOfdAnnotation);
        operationAnnotation.setAfterOfdAnnotation(curOfdAnnotation);
        undoStack.add(operationAnnotation);
        // A fresh edit invalidates everything that was undone, so the redo stack is dropped.
        redoStack.clear();
        if(ofdView.getOnRecoveryChangeListener() != null) {
            ofdView.getOnRecoveryChangeListener().onRecoveryChange();
        }
    }

    /**
     * Groups strokes by path id. If any undo entry of the same modify type holds paths whose first
     * path has this path's id, the path joins that entry and the method returns without clearing
     * redo or notifying. Example: two strokes with path id 7 recorded as added end up in one
     * entry, so a single undo removes both.
     */
    public synchronized void recordPenPath(AnnoPath path, int type) {
        for(int i=0; i<undoStack.size(); i++){
            OperationAnnotation operationAnnotation = undoStack.get(i);
            if (operationAnnotation.getAnnotType() == 1 && operationAnnotation.getModifyType() == type) {
                List<AnnoPath> annoPaths = null;
                if(type == 1){
                    annoPaths = operationAnnotation.getAfterPaths();
                } else if(type == 2){
                    annoPaths = operationAnnotation.getPrePaths();
                }
                if(annoPaths != null && annoPaths.size() > 0 && annoPaths.get(0).getPathId() == path.getPathId()){
                    // The contains check keeps the same path from being listed twice in one entry.
                    if(!annoPaths.contains(path)){
                        annoPaths.add(path);
                    }
                   return;
                }
            }
        }
        // Otherwise a new pen entry (annot type 1) is created. Only types 1 and 2 attach the list,
        // to afterPaths and prePaths respectively, which matches what undo and redo read.
        OperationAnnotation operationAnnotation = new OperationAnnotation(type, 1);
        List<AnnoPath> annoPaths = new ArrayList<>();
        annoPaths.add(path);
        if(type == 1){
            operationAnnotation.setAfterPaths(annoPaths);
        } else if(type == 2){
            operationAnnotation.setPrePaths(annoPaths);
        }
        undoStack.add(operationAnnotation);
        redoStack.clear();
        if(ofdView.getOnRecoveryChangeListener() != null) {
            ofdView.getOnRecoveryChangeListener().onRecoveryChange();
        }
    }

    /**
     * Hands each annotation entry on both stacks to replaceAnnotationId. Pen entries carry no
     * annotation ids and are skipped.
     */
    public synchronized void updateAnnotationIds(long oldId, long newId) {
        //遍历历史记录，更新注解id
        for (int i = 0; i < undoStack.size(); i++) {
            OperationAnnotation annotation = undoStack.get(i);
            if (annotation.getAnnotType() == 0) {
                replaceAnnotationId(annotation, oldId, newId);
            }
        }
        for (int i = 0; i < redoStack.size(); i++) {
            OperationAnnotation annotation = redoStack.get(i);
            if (annotation.getAnnotType() == 0) {
                replaceAnnotationId(annotation, oldId, newId);
            }
        }
    }

    /**
     * Checks the before and after states separately, so an entry whose two states share the old id
     * gets both rewritten. The method is not synchronized itself; when reached through
     * updateAnnotationIds, the caller already holds the lock.
     */
    public void replaceAnnotationId(OperationAnnotation operation, long oldId, long newId) {
        if (operation.getAfterOfdAnnotation() != null) {
            if (operation.getAfterOfdAnnotation().getId() == oldId) {
                operation.getAfterOfdAnnotation().setId(newId);
            }
        }
        if (operation.getPreOfdAnnotation() != null) {
            if (operation.getPreOfdAnnotation().getId() == oldId) {
                operation.getPreOfdAnnotation().setId(newId);
            }
        }
    }
}
