// Stand-in for the material-menu library (not served here): only the icon states MaterialMenuView draws.
package com.balysv.materialmenu;

public final class MaterialMenuDrawable {

    public enum IconState {
        BURGER, ARROW
    }

    private MaterialMenuDrawable() {
    }
}
