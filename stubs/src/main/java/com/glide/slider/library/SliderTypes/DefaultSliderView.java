// Stand-in for com.glide.slider.library.SliderTypes.DefaultSliderView (Glide image slider): one
// slide, an ImageView into which Glide loads the image with the given RequestOptions.
package com.glide.slider.library.SliderTypes;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

public class DefaultSliderView {
    private final Context context;
    private String url;
    private RequestOptions options;
    private Bundle bundle;
    private ImageView view;

    public DefaultSliderView(Context context) {
        this.context = context;
    }

    /** The default slide shows no text. */
    public DefaultSliderView description(String description) {
        return this;
    }

    public DefaultSliderView image(String url) {
        this.url = url;
        return this;
    }

    public DefaultSliderView setRequestOption(RequestOptions options) {
        this.options = options;
        return this;
    }

    public DefaultSliderView bundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    public Bundle getBundle() {
        return bundle;
    }

    /** The slide's view, made and loaded the first time it is shown. */
    public ImageView getView() {
        if (view == null) {
            view = new ImageView(context);
            RequestBuilder<Drawable> request = Glide.with(context).load(url);
            if (options != null) request = request.apply(options);
            request.into(view);
        }
        return view;
    }
}
