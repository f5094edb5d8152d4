/*
 * Holds a menu item's id and title with a selection flag. The flag starts false unless the
 * three-argument constructor sets it, and setSelected can change it later.
 */
package com.daltaria.orangeshare.entity.other;

public class SelectedMenuItemEntity {
    private boolean isSelected = false;
    private String menuId;
    private String menuTitle;


    /**
     * Leaves isSelected at its initial false.
     */
    public SelectedMenuItemEntity(String menuId, String menuTitle) {
        this.menuId = menuId;
        this.menuTitle = menuTitle;
    }

    /**
     * Sets the selection flag along with the id and title.
     */
    public SelectedMenuItemEntity(boolean isSelected, String menuId, String menuTitle) {
        this.isSelected = isSelected;
        this.menuId = menuId;
        this.menuTitle = menuTitle;
    }

    public String getMenuId() {
        return menuId;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }

    /**
     * Replaces the flag; nothing here clears the selection of other items.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
