/*
 * ListView adapter that shows each string in the platform's single-line list row, with the
 * Avenir_Heavy font. New rows are inflated and given a holder stored in the view's tag. Recycled
 * rows reuse that holder, so only setText runs for them.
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
import android.widget.TextView;

import com.melbeto.sunsetworld.tools.Fonts;

import java.util.ArrayList;
import java.util.List;

public class Adapter_service_treatment extends ArrayAdapter<String> {

    List<String> data = new ArrayList<>();
    LayoutInflater layoutInflater;

    public Adapter_service_treatment(@NonNull Context context, @NonNull List<String> objects) {
        super(context, 0,objects);
        layoutInflater = LayoutInflater.from(context);
        data = objects;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View view = convertView;
        ViewHolder viewHolder;
        // A view is inflated and its font set only when the ListView has no row to recycle.
        if (view == null) {
            view = layoutInflater.inflate(android.R.layout.simple_list_item_1,null);
            viewHolder = new ViewHolder(view);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.bindToContact(data.get(position));
        return view;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView subtitle_01;
        public ViewHolder(View itemView) {
            super(itemView);
            // text1 is the TextView inside android.R.layout.simple_list_item_1, the row inflated
            // in getView.
            subtitle_01 =(TextView)itemView.findViewById(android.R.id.text1);
            Fonts fonts = new Fonts(getContext());
            subtitle_01.setTypeface( fonts.fonter(Fonts.Avenir_Heavy));
        }

        public void bindToContact(String string) {

            subtitle_01.setText(string);
        }
    }
}
