package com.solrinix.app.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrinix.app.bean.LoginBackBean;
import com.solrinix.app.bean.SpMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * The operator's menus from the login reply, kept in SharedPreferences: the groups (parentId -1)
 * and the menus of each group, with isShow "1" for those on the home screen.
 */
public class MenuUtil {

    private static final String KEY = "sp_menu_list";
    private static final String HIDDEN = "0";

    private final SpUtils spUtils;

    public MenuUtil(Context context) {
        spUtils = SpUtils.getInstance(context);
    }

    private List<SpMenu> load() {
        List<SpMenu> list = new Gson().fromJson(spUtils.getString(KEY, "[]"), new TypeToken<List<SpMenu>>() {
        }.getType());
        return list == null ? new ArrayList<SpMenu>() : list;
    }

    private void save(List<SpMenu> list) {
        spUtils.putString(KEY, new Gson().toJson(list));
    }

    /**
     * Replaces the stored menus with the login reply's groups and their menus.
     */
    public void setList(LoginBackBean.DataEntity data) {
        List<SpMenu> list = new ArrayList<>();
        if (data != null && data.getMenu() != null) {
            for (LoginBackBean.DataEntity.MenuEntity group : data.getMenu()) {
                list.add(menu(group.getMenuId(), -1, null));
                if (group.getChildren() != null) {
                    for (LoginBackBean.DataEntity.MenuEntity.ChildrenEntity child : group.getChildren()) {
                        list.add(menu(child.getMenuId(), group.getMenuId(), child.getTitle()));
                    }
                }
            }
        }
        save(list);
    }

    private static SpMenu menu(int id, int parentId, String title) {
        SpMenu menu = new SpMenu();
        menu.setId(id);
        menu.setParentId(parentId);
        menu.setTitle(title);
        menu.setIsShow(HIDDEN);
        return menu;
    }

    /** The menus of a group; -1 gives the groups. */
    public List<SpMenu> getMenuList(int parentId) {
        List<SpMenu> result = new ArrayList<>();
        for (SpMenu menu : load()) {
            if (menu.getParentId() == parentId) {
                result.add(menu);
            }
        }
        return result;
    }

    /** The operator has this menu. */
    public boolean isExistMenu(int id) {
        for (SpMenu menu : load()) {
            if (menu.getId() == id) {
                return true;
            }
        }
        return false;
    }

    /** Stores these menus in place of the stored ones with the same id and group. */
    public void updateList(List<SpMenu> menus) {
        List<SpMenu> list = load();
        for (SpMenu changed : menus) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId() == changed.getId() && list.get(i).getParentId() == changed.getParentId()) {
                    list.set(i, changed);
                }
            }
        }
        save(list);
    }

    /** The menu is no longer on the home screen. */
    public void updateMenu(int menuId) {
        List<SpMenu> list = load();
        for (SpMenu menu : list) {
            if (menu.getId() == menuId && menu.getParentId() != -1) {
                menu.setIsShow(HIDDEN);
            }
        }
        save(list);
    }
}
