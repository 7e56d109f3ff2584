/*
 * Drives a view's size with a spring. Each spring update turns the spring's current value into one
 * uniform X and Y scale for the view last passed to animateView, and does nothing while none is
 * set.
 */
package app.oman.workforcemanagement.presentation.view.component;

import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringUtil;

@SuppressWarnings("FieldCanBeLocal")
public class ReboundListener extends SimpleSpringListener {

    private View mView;

    @Override
    public void onSpringUpdate(Spring spring) {
        // Maps value 0 to scale 1 and value 1 to scale 0.5, so a value of 0.5 gives 0.75.
        float scale = (float) SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1, 1, 0.5);
        final View view = getAnimateView();
        if (view != null) {
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }

    public void animateView(final View view) {
        mView = view;
    }

    private View getAnimateView() {
        return mView;
    }
}
