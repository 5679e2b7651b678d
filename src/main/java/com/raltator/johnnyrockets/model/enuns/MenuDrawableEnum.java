package com.raltator.johnnyrockets.model.enuns;

import com.raltator.johnnyrockets.R;

/**
 * Declaration order is the drawer position. getElementForPosition and getPositionForElement both
 * rely on it, so reordering the constants changes every position.
 */
public enum MenuDrawableEnum {

    /**
     * Arguments are: normal icon, selected icon, label string resource, invisible flag.
     */
    PROFILE(R.drawable.ic_menu_profile, R.drawable.ic_menu_profile_selected, R.string.menu_drawer_profile, false),
    HOME(R.drawable.ic_menu_establishment, R.drawable.ic_menu_establishment_selected, R.string.menu_drawer_establishment, false),
    JUKEBOX(R.drawable.ic_menu_jukebox, R.drawable.ic_menu_jukebox_selected, R.string.menu_drawer_juke, false),
    MENU(R.drawable.ic_menu_menu, R.drawable.ic_menu_menu_selected, R.string.menu_drawer_menu, false),
    PROMOTION(R.drawable.ic_menu_promotion, R.drawable.ic_menu_promotion_selected, R.string.menu_drawer_promotion, false),
    SOCIAL_NETWORK(R.drawable.ic_menu_social_network, R.drawable.ic_menu_social_network_selected, R.string.menu_drawer_social_network, false),
    SUGGESTION(R.drawable.ic_menu_suggestion, R.drawable.ic_menu_suggestion_selected, R.string.menu_drawer_suggestion, false),
    PARTNER(R.drawable.ic_menu_partner, R.drawable.ic_menu_partner_selected, R.string.menu_drawer_partner, false),
    /**
     * Both icon arguments are the same drawable, so selecting this item does not change its icon.
     */
    PURCHASE(R.drawable.ic_menu_purchase, R.drawable.ic_menu_purchase, R.string.menu_drawer_purchase, false);

    protected int drawableImage;

    protected int drawableImageSelected;

    protected int text;

    protected boolean invisible;

    MenuDrawableEnum(int drawableImage, int drawableImageSelected, int text, boolean invisible) {
        this.drawableImage = drawableImage;
        this.drawableImageSelected = drawableImageSelected;
        this.text = text;
        this.invisible = invisible;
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
     * Get the drawable selected image
     *
     * @return drawable selected image
     */
    public int getDrawableImageSelected() {
        return drawableImageSelected;
    }

    /**
     * Get the text
     *
     * @return get the text
     */
    public int getText() {
        return text;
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
     * Get the Enum element for position
     *
     * @param position position
     * @return Enum for the selected position
     */
    public static MenuDrawableEnum getElementForPosition(int position) {
        MenuDrawableEnum[] menuDrawableEnum = MenuDrawableEnum.values();
        // Out-of-range positions, negatives included, fall back to HOME. With nine constants,
        // valid positions are 0 to 8, and 9 gives HOME.
        return position < menuDrawableEnum.length && position >= 0 ? menuDrawableEnum[position] : HOME;
    }

    /**
     * Get the position for the element
     *
     * @param element MenuDrawableEnum
     * @return the position of the menu
     */
    public static int getPositionForElement(MenuDrawableEnum element) {
        // Equivalent to ordinal(). The argument must not be null, since equals is called on it.
        // The return of 0 is reached only if no constant matches.
        MenuDrawableEnum[] menuDrawableEnum = MenuDrawableEnum.values();
        for (int index = 0; index < menuDrawableEnum.length; index++) {
            if (element.equals(menuDrawableEnum[index]))
                return index;
        }
        return 0;
    }
}
