/*
 * Handles the photo dialog choices for ApplyJkkAcitivity. Each path checks a permission, clears
 * Bimp, then opens either the camera or an album picker limited to one image.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;

import com.prirator.mm.common.view.PhotoSelectDialog;
import com.prirator.mm.entity.picselect.Bimp;
import com.prirator.mm.module.BasicActivity;

/**
 * 身份证正面：拍照或从相册选一张，结果回到 ApplyJkkAcitivity.onActivityResult（相册 105，拍照 108）
 */
class IdFrontPickListener implements PhotoSelectDialog.CallBack {

    private final ApplyJkkAcitivity activity;

    IdFrontPickListener(ApplyJkkAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void selectFromPhoto() {
        // Returns without doing anything when getPermission is false.
        if (!activity.getPermission(BasicActivity.PREMISSION_TAKE_PHOTO)) {
            return;
        }
        // onActivityResult 取 Bimp.drr 的第一张，选图前先清空
        Bimp.clearBimp();
        activity.openCamera();
    }

    @Override
    public void selectFromAlbum() {
        if (!activity.getPermission(BasicActivity.PREMISSION_DIR_PHOTO)) {
            return;
        }
        Bimp.clearBimp();
        Intent intent = new Intent(activity, PhotoPicDirActivity.class);
        intent.putExtra("selectCount", 1);//最多选择张数
        // selectCount 1 means one image per pick, one for each side of the card.
        activity.startActivityForResult(intent, 105);
    }

    @Override
    public void noPermission() {
    }
}
