package com.raltator.johnnyrockets.model;

import com.raltator.johnnyrockets.model.enuns.MenuDrawableEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Per-item drawer state copied from a MenuDrawableEnum. Selection and visibility can change here
 * without touching the shared enum constant.
 */
public class MenuDrawerModel {

    /**
     * Drawable resource ID, as is drawableImageSelected. text is a string resource ID, not the
     * text itself.
     */
    protected int drawableImage;

    protected int drawableImageSelected;

    protected boolean selected;

    protected int text;

    protected boolean invisible;

    public MenuDrawerModel(MenuDrawableEnum menuDrawableEnum) {
        drawableImage = menuDrawableEnum.getDrawableImage();
        drawableImageSelected = menuDrawableEnum.getDrawableImageSelected();
        // Every item starts unselected, whatever the enum says.
        selected = false;
        text = menuDrawableEnum.getText();
        invisible = menuDrawableEnum.isInvisible();
    }

    /**
     * Keeps array order, so list index i matches position i when given MenuDrawableEnum.values().
     */
    public static List<MenuDrawerModel> convertArrayEnunsInLis(MenuDrawableEnum[] menuDrawableEnums) {
        List<MenuDrawerModel> menuDrawerModels = new ArrayList<>();
        for (int index = 0; index < menuDrawableEnums.length; index++) {
            menuDrawerModels.add(new MenuDrawerModel(menuDrawableEnums[index]));
        }
        return menuDrawerModels;
    }

    /**
     * Get the drawable image
     *
     * @return drawable image
     */
    public int getDrawableImage() {
        return drawableImage;
    }

    /**
     * Get the drawable image selected
     *
     * @return drawable image selected
     */
    public int getDrawableImageSelected() {
        return drawableImageSelected;
    }

    /**
     * Check if is selected
     *
     * @return true if is selected
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * Get the text
     *
     * @return text
     */
    public int getText() {
        return text;
    }

    /**
     * Set selected item
     *
     * @param selected true if is selected
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Check if is invisible
     *
     * @return true if is invisible
     */
    public boolean isInvisible() {
        return invisible;
    }

    /**
     * Set invisible
     *
     * @param invisible true if is invisible
     */
    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }
}
