/*
 * Stand-in for the tab indicator library's OnTransitionTextListener, written from this app's calls:
 * colours a text tab as selected or not.
 */
package com.shizhefei.view.indicator.transition;

import android.view.View;
import android.widget.TextView;

public class OnTransitionTextListener {
    private int selectColor;
    private int unSelectColor;

    public OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        return this;
    }

    public void onTransition(View tab, boolean selected) {
        if (tab instanceof TextView) {
            ((TextView) tab).setTextColor(selected ? selectColor : unSelectColor);
        }
    }
}
