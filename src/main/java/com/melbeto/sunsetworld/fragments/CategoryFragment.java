/*
 * Shows a category's families as a two-column grid of square image tiles and reports the chosen
 * family's id to a listener. newInstance stores an id and a CategoryMenu in the arguments, and
 * onCreateView reads them back. It builds parallel lists of image URLs and names from the menu's
 * families and hands them to ImageAdapter, which loads each image with Glide. A tap on tile i
 * looks up family i in the same menu, so grid order and menu order must match.
 */
package com.melbeto.sunsetworld.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.melbeto.sunsetworld.R;
import com.melbeto.sunsetworld.entities.CategoryMenu;
import com.melbeto.sunsetworld.entities.Familia;
import com.melbeto.sunsetworld.tools.Fonts;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends Fragment {

    private GridView category_grid;
    private CategoryMenu categoryMenu;
    private OnFragmentInteractionListener mListener;
    ImageAdapter imageAdapter;
    TextView title,subtitle;
    String id;

    /**
     * The id and menu go into the fragment's arguments, so a fragment the system restores still
     * has them; onCreateView reads them. The listener is this instance's own.
     */
    public static CategoryFragment newInstance(String id, CategoryMenu categoryMenu, OnFragmentInteractionListener mListener) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putSerializable("categoryMenu", categoryMenu);
        fragment.setArguments(args);
        fragment.mListener = mListener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_category, container, false);
        id = getArguments().getString("id");
        categoryMenu = (CategoryMenu) getArguments().getSerializable("categoryMenu");

        title = v.findViewById(R.id.title);
        title.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Light));

        subtitle = v.findViewById(R.id.subtitle);
        subtitle.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Light));
        subtitle.setText("Menu");

        List<String> imageUrls = new ArrayList<>();
        List<String> names = new ArrayList<>();
        category_grid   = (GridView) v.findViewById(R.id.category_grid);

        // Both lists are filled in family order, so index i in each belongs to the same family;
        // the adapter and the click handler depend on that.
        for(int i=0; i<categoryMenu.getFamilias().size(); i++){
            imageUrls.add(categoryMenu.getFamilias().get(i).getImagen());
            names.add(categoryMenu.getFamilias().get(i).getNombre());
        }

        imageAdapter    = new ImageAdapter(getContext(),imageUrls,names);
        category_grid.setAdapter(imageAdapter);
        category_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    mListener.onSelect(categoryMenu.getFamilias().get(position).getId());
                }
            }
        });

        // Only "pool" and "room" set a title; any other id leaves the layout's own title text. A
        // null id throws here, because switching on a null String raises NullPointerException.
        switch (id){
            case "pool":
                title.setText(R.string.info_subtitle_19);
                break;
            case "room":
                title.setText(R.string.info_subtitle_18);
                break;
        }

        return v;
    }

    /**
     * The URLs are the adapter's items, so the tile count follows their size; the titles sit in a
     * parallel list read by the same index.
     */
    public class ImageAdapter extends ArrayAdapter<String>{
        private Context mContext;
        List<String> urls = new ArrayList<>();
        List<String> titles = new ArrayList<>();

        public ImageAdapter(Context context, List<String> data, List<String> title){
            super(context, 0, data);
            mContext = context;
            urls = data;
            titles = title;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            LinearLayout item;
            // A tile is inflated and sized only when there is no recycled view, and a recycled
            // tile keeps the size it got then.
            if(view == null)
            {
                item = (LinearLayout) layoutInflater.inflate(R.layout.item_grid, null, false);
                DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();

                // Each tile is square, with side (screen width - 3 margins) / 2: two tiles and
                // three gaps across. A 1080-pixel screen with a 30-pixel margin gives (1080 - 90)
                // / 2 = 495.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                        ((displayMetrics.widthPixels - (getResources().getDimensionPixelSize(R.dimen.margin_h) * 3))/2,
                                (displayMetrics.widthPixels - (getResources().getDimensionPixelSize(R.dimen.margin_h) * 3))/2);
                item.setLayoutParams(layoutParams);

            }
            else{
                item = (LinearLayout) view;
            }

            ImageView icon = (ImageView) item.findViewById(R.id.icon_category);
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.fitCenter();
            requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            // Loading on every bind, including recycled tiles, makes Glide replace the earlier
            // tile's image. fitCenter scales the image to fit, and RESOURCE caches the decoded
            // result on disk.
            Glide.with(mContext).load(urls.get(i)).apply(requestOptions).into(icon);

            TextView label = (TextView) item.findViewById(R.id.title_category);
            label.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Normal));
            label.setText(titles.get(i));

            return item;
        }
    }

    public interface OnFragmentInteractionListener {
        void onSelect(int id);
    }
}
