// Stand-in for AndroidPicker's cn.qqtheme.framework.widget.WheelView (not served): only its
// DividerConfig, which OptionPicker takes.
package cn.qqtheme.framework.widget;

public class WheelView {

    /**
     * AndroidPicker's WheelView is a View, but this one cannot be created at all.
     */
    private WheelView() {
    }

    public static class DividerConfig {
        /** Divider colour. */
        public int color = 0xFFDDDDDD;
        /** Share of the width left out of the divider, half on each side (0 = full width). */
        public float ratio = 0f;

        public void setColor(int color) {
            this.color = color;
        }

        public void setRatio(float ratio) {
            this.ratio = ratio;
        }
    }
}
