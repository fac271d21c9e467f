/*
 * ListView adapter that mixes two row kinds chosen by ItemData.header. ITEM rows show a hotel
 * image loaded from a URL, cropped to a row one sixth of the screen height. SECTION rows show a
 * header drawable at its own height, using the Spanish variant when the display language is
 * "español". One layout and one holder serve both kinds: getView sets the row height, and bindTo
 * picks what image to load.
 */
package com.melbeto.sunsetworld.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.melbeto.sunsetworld.R;

import java.util.List;
import java.util.Locale;

public class ListHotelAdapter extends ArrayAdapter<ListHotelAdapter.ItemData> {
    Context mContext;
    private LayoutInflater inflater;
    private List<ListHotelAdapter.ItemData> listHotel;
    public ListHotelAdapter(List<ListHotelAdapter.ItemData> items, Context context) {
        super(context, 0, items);
        this.listHotel = items;
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Counts the same list that was passed to super, so getCount and getItem cover the same
        // items.
        return listHotel.size();
    }

    @Override
    public long getItemId(int position) {
        // The row id is its position, so ids change when items move.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ItemData itemData = getItem(position);

        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_hotel_list, null);
            viewHolder = new ViewHolder(convertView, mContext);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The height is set on every call, so a recycled row takes the size of its new kind; on a
        // 1920 px tall screen an ITEM row is 320 px.
        if (itemData.getHeader() == ItemData.ITEM) {
            convertView.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, displayMetrics.heightPixels / 6));
        } else {
            convertView.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT));
        }
        viewHolder.bindTo(itemData);
        return convertView;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        Context context;
        ImageView image_item;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            image_item = (ImageView) itemView.findViewById(R.id.imageViewHotel);
            this.context = context;
        }

        public void bindTo(ItemData itemData) {
            RequestOptions requestOptions = new RequestOptions();

            // Any header other than ITEM or SECTION loads nothing, leaving the image view as it
            // was.
            switch (itemData.getHeader()) {
                case ItemData.ITEM:
                    // Item images are cached on disk in both original and transformed form,
                    // cropped to fill the row, and show the launcher icon while loading.
                    requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                    requestOptions.centerCrop();
                    requestOptions.placeholder(R.mipmap.ic_launcher);
                    Glide.with(context).load(itemData.getURL()).apply(requestOptions).into(image_item);
                    break;
                case ItemData.SECTION:
                    requestOptions.centerInside();
                    requestOptions.placeholder(R.mipmap.ic_launcher);
                    // getDisplayLanguage names the language in the device's own language, so this
                    // equals "español" only when the device is set to Spanish.
                    if(Locale.getDefault().getDisplayLanguage().equals("español")){
                        Glide.with(context).load(R.drawable.im_sunset_header_es).apply(requestOptions).into(image_item);
                     }else{
                        Glide.with(context).load(R.drawable.im_sunset_header).apply(requestOptions).into(image_item);
                    }

                    break;
                default:
                    break;
            }

        }
    }


    /**
     * Row model: header selects ITEM (0) or SECTION (1), and URL is the image source that bindTo
     * loads for ITEM rows.
     */
    public static class ItemData {
        public static final int ITEM = 0;
        public static final int SECTION = 1;
        private int header;
        private String URL;
        private int resource;

        public ItemData() {
        }

        public ItemData(String url, int rs, int header) {
            setHeader(header);
            setURL(url);
            setResource(rs);
        }

        public String getURL() {
            return URL;
        }

        public void setURL(String URL) {
            this.URL = URL;
        }

        public int getHeader() {
            return header;
        }

        public void setHeader(int header) {
            this.header = header;
        }

        public int getResource() {
            return resource;
        }

        public void setResource(int resource) {
            this.resource = resource;
        }
    }

}
