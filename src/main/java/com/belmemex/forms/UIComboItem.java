package com.belmemex.forms;

/**
 * One entry of a combo box: the enum value's name and its caption.
 */
public class UIComboItem {

    private String name;

    private String caption;

    /**
     * Both strings are kept as given; nothing checks that the name belongs to an enumeration.
     */
    public UIComboItem(String name, String caption) {
        this.name = name;
        this.caption = caption;
    }

    public String getName() {
        return name;
    }

    public String getCaption() {
        return caption;
    }
}
