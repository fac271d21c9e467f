// Stand-in for com.glide.slider.library.SliderLayout (Glide image slider). Shows the added
// slides one at a time and, from setDuration on, moves to the next one every that many
// milliseconds until stopAutoCycle, and again from startAutoCycle. Slides change without a
// transition and with no page indicator, so the preset transformer and indicator are accepted
// only.
package com.glide.slider.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.glide.slider.library.SliderTypes.DefaultSliderView;

import java.util.ArrayList;
import java.util.List;

public class SliderLayout extends FrameLayout {
    private final List<DefaultSliderView> slides = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int current;
    private long duration;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!slides.isEmpty()) show((current + 1) % slides.size());
            handler.postDelayed(this, duration);
        }
    };

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSlider(DefaultSliderView slide) {
        slides.add(slide);
        if (slides.size() == 1) show(0);
    }

    public void removeAllSliders() {
        slides.clear();
        current = 0;
        removeAllViews();
    }

    public void setPresetTransformer(Transformer transformer) {
    }

    public void setPresetIndicator(PresetIndicators indicator) {
    }

    public void setDuration(long duration) {
        this.duration = duration;
        handler.removeCallbacks(next);
        handler.postDelayed(next, duration);
    }

    /** Cycles again at the duration set last; before any setDuration there is nothing to cycle. */
    public void startAutoCycle() {
        if (duration > 0) setDuration(duration);
    }

    public void stopAutoCycle() {
        handler.removeCallbacks(next);
    }

    private void show(int position) {
        current = position;
        removeAllViews();
        addView(slides.get(position).getView());
    }

    public enum Transformer {
        Default
    }

    public enum PresetIndicators {
        Center_Bottom
    }
}
