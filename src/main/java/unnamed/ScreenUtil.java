/*
 * Converts dp to whole pixels with the system density, rounding half up: 10dp at density 2.75
 * gives 28.
 */
package unnamed;

import android.content.res.Resources;

public class ScreenUtil {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
