/*
 * Puts a list of hotels into RecyclerView cells, each showing the hotel's "double" header image
 * and a background that marks the selected cell. The select field holds the highlighted position;
 * onBindViewHolder only reads it, so a changed value shows only on cells bound again. Taps on a
 * cell reach the ItemClickListener registered through setClickListener, together with the cell's
 * adapter position.
 */
package com.melbeto.sunsetworld.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.melbeto.sunsetworld.R;
import com.melbeto.sunsetworld.entities.Hotel;

import java.util.Collections;
import java.util.List;

public class AdapterHotelRecycler extends RecyclerView.Adapter<AdapterHotelRecycler.ViewHolder> {
    public List<Hotel> hotels = Collections.emptyList();
    /**
     * Starting value that matches no position in a list of 500 or fewer hotels, so at first no
     * cell is highlighted.
     */
    public int select = 500;


    private ItemClickListener mClickListener;
    Context ctx;

    // data is passed into the constructor
    public AdapterHotelRecycler(Context context, List<Hotel> data) {
        this.hotels = data;
        this.ctx = context;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_hotel_imagen, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position){
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.centerInside();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestOptions.placeholder(R.mipmap.ic_launcher);
        // Each bind builds new options: the image is scaled to fit inside the view, cached on disk
        // in both original and transformed form, and shows the launcher icon while loading.
        Glide.with(ctx).load(hotels.get(position).getImage().getHeader().get("double")).apply(requestOptions).into(holder.imageViewHotel);

        // Both branches set a background, so a recycled cell never keeps the highlight from its
        // earlier position.
        if(select == position){
            holder.myView.setBackgroundResource(R.drawable.shape_selecy);
        }else {
            holder.myView.setBackgroundResource(R.drawable.shape_park);
        }

    }

    // total number of cells
    @Override
    public int getItemCount() {
        return hotels.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View myView;
        public ImageView imageViewHotel;

        public ViewHolder(View itemView) {
            super(itemView);
            myView = itemView.findViewById(R.id.myview);
            imageViewHotel = (ImageView) itemView.findViewById(R.id.imageViewHotel);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps are ignored until a listener is set; getAdapterPosition may be
            // RecyclerView.NO_POSITION (-1) while the item is being removed, and that value is
            // passed on unchanged.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // receives item click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
