/*
 * ListView adapter that turns Amenity items into rows with an image, a title and a description.
 * getView inflates a row only when no recycled view is given and keeps a holder in the view's tag.
 * Each call then binds the amenity at that position through the holder. Title and description come
 * from the amenity's language map for the device language, with English as the fallback.
 */
package com.melbeto.sunsetworld.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.melbeto.sunsetworld.R;
import com.melbeto.sunsetworld.entities.Amenity;
import com.melbeto.sunsetworld.entities.Lang;
import com.melbeto.sunsetworld.tools.Fonts;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Adapter_amenity extends ArrayAdapter<Amenity> {

    List<Amenity> data = new ArrayList<>();
    LayoutInflater layoutInflater;

    public Adapter_amenity(@NonNull Context context, @NonNull List<Amenity> objects) {
        super(context, 0, objects);
        layoutInflater = LayoutInflater.from(context);
        data = objects;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View view = convertView;
        ViewHolder viewHolder;
        // Rows are inflated and the fonts applied only for new views; recycled rows reuse the
        // holder from the tag, skipping findViewById and typeface setup.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_ameni,null);
            viewHolder = new ViewHolder(view);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        Amenity amenity = data.get(position);
        viewHolder.bindToContact(amenity);
        return view;
    }


    /**
     * Extends RecyclerView.ViewHolder only to hold the row's views; getContext here is the
     * enclosing adapter's context.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView subtitle_01,content_01;
        ImageView image_ameni;
        public ViewHolder(View itemView) {
            super(itemView);
            subtitle_01 =(TextView)itemView.findViewById(R.id.subtitle_01);
            Fonts fonts = new Fonts(getContext());
            subtitle_01.setTypeface( fonts.fonter(Fonts.Avenir_Heavy));

            content_01 =(TextView)itemView.findViewById(R.id.content_01);
            content_01.setTypeface( fonts.fonter(Fonts.Avenir_Normal));

            image_ameni =(ImageView)itemView.findViewById(R.id.image_ameni);

        }

        public void bindToContact(Amenity amenity) {

            RequestOptions requestOptions = new RequestOptions();
            requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);

            // The image is cached on disk in both original and transformed form.
            Glide.with(getContext()).load(amenity.getImage()).apply(requestOptions).into(image_ameni);
            // If neither the device language nor "en" has an entry, lang stays null and the
            // setText calls throw.
            Lang lang = amenity.getLang().get(Locale.getDefault().getLanguage());
            if(lang == null){
                lang = amenity.getLang().get("en");
            }
            content_01.setText(lang.getDescription());
            subtitle_01.setText(lang.getTitle());
        }
    }

}
