// Stand-in for the support library's ResourcesCompat, under the shrunk name the code calls.
package a.a.e.a.b;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class f_2 {
    /** getDrawable(Resources, int, Theme): the drawable, from Resources. */
    public static Drawable a(Resources resources, int id, Resources.Theme theme) {
        return resources.getDrawable(id, theme);
    }
}
