// Stand-in for ColorPicker (top.defaults.colorpicker.ColorObserver).
package top.defaults.colorpicker;

public interface ColorObserver {

    /** The picked colour changed: fromUser when the user moved the picker, shouldPropagate to pass it on. */
    void onColor(int color, boolean fromUser, boolean shouldPropagate);
}
