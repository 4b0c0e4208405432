/*
 * Saves the user's home-screen icon configuration. The type "1" means home page. The constructor
 * turns the managed icon entries into the request's icon list.
 */
package com.prirator.mm.api;

import com.prirator.mm.entity.Icon;
import com.prirator.mm.holder.IconManage;
import com.cynerio.newlib.http.BaseHttp;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面图标配置接口
 */
public class UpdateBannerIconByUserId extends BaseHttp {
    /**
     * 首页图标配置为1
     */
    public String type = "1";
    /**
     * 用户id
     */
    public String userId;
    /**
     * 具体需要配置的图标
     */
    public List<Icon> iconList = new ArrayList<>();
    public UpdateBannerIconByUserId(String userId, List<IconManage> heads) {
        this.userId = userId;
        // Copies only each entry's icon ID into a new Icon, in the given order. An empty heads
        // list sends an empty configuration, and a null heads throws.
        for (int i = 0; i < heads.size(); i++) {
            Icon icon = new Icon();
            icon.setIconId(heads.get(i).getIcon().getIconId());
            iconList.add(icon);
        }

    }
}
