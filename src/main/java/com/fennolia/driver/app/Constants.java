/*
 * Shared string constants: asset paths of the regular and bold fonts, and the offline and online
 * status codes.
 */
package com.fennolia.driver.app;

public class Constants {
    public static final String REGULAR_FONT_PATH = "fonts/iran_sans_regular.ttf";
    public static final String BOLD_FONT_PATH = "fonts/iran_sans_bold.ttf";

    public static final String STATUS_OFFLINE = "0";
    public static final String STATUS_ONLINE = "1";
}
