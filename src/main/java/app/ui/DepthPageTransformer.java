/*
 * Fades each pager page's description view and shifts it in proportion to the page's offset from
 * the centre.
 */
package app.ui;

import android.os.Build;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.cyletia.arthurl.mobooru.R;

/**
 * Depth behavior is implemented.
 */
public final class DepthPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        float pagePosition = position * view.getWidth();
        float absPositionNormalized = Math.abs(position);
        // Pages fully off screen (|position| ≥ 1) are left as they are.
        if(position >= 1.0F || position <= -1.0F) return;

        final View description = view.findViewById(R.id.description);
        // Half the page's pixel offset; for example position 0.5 on a 400px-wide page gives 100.
        float threshold = pagePosition / 2.0F;

        // From API 21 the value goes to Z translation, plus one; on older versions it goes to X
        // translation.
        if (Build.VERSION.SDK_INT >= 21) {
            description.setTranslationZ(threshold + 1.0F);
        } else description.setTranslationX(threshold);

        // Alpha falls linearly, from 1 at the centre to 0.5 at |position| 0.5.
        description.setAlpha(1.0F - absPositionNormalized);
    }
}
