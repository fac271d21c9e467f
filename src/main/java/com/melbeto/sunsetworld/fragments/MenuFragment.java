/*
 * Shows the hotel list and opens a screen for the row the guest taps. A ListView is backed by a
 * ListHotelAdapter. Its first row is a header image section, and each later row holds one hotel's
 * "double" header image URL. onCreateView wires the list, then registers a listener on the
 * application object, and each Onchange rebuilds the rows from swapp.hotels. Tapping a hotel row
 * opens DetailHotelActivity with that hotel's uid, while tapping the header row opens
 * HotelSelectActivity.
 */
package com.melbeto.sunsetworld.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melbeto.sunsetworld.R;
import com.melbeto.sunsetworld.activities.DetailHotelActivity;
import com.melbeto.sunsetworld.activities.HotelSelectActivity;
import com.melbeto.sunsetworld.adapter.ListHotelAdapter;
import com.melbeto.sunsetworld.common.SunsetWorldApplication;

import java.util.ArrayList;

public class MenuFragment extends Fragment {

    private ListView listViewHotels;
    private ListHotelAdapter listHotelAdapter;
    /**
     * Application object that holds the hotels list; both the click handler and the row rebuild
     * read swapp.hotels from it.
     */
    SunsetWorldApplication swapp;
    public MenuFragment() {
        // Required empty public constructor
    }

    public static MenuFragment newInstance() {
        MenuFragment fragment = new MenuFragment();

        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu, container, false);

        listViewHotels = (ListView) view.findViewById(R.id.hotelListView);

        // The adapter starts with no rows and is filled only when the application listener fires
        // Onchange.
        listHotelAdapter = new ListHotelAdapter(new ArrayList<ListHotelAdapter.ItemData>(), getActivity());
        listViewHotels.setAdapter(listHotelAdapter);

        listViewHotels.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                // Row 0 is the header, so row n maps to hotels index n - 1; for example position 3
                // opens hotels.get(2). This holds only while prepareListData adds exactly one
                // header before the hotels, in list order.
                if (position > 0) {
                    Intent intent = new Intent(getActivity(), DetailHotelActivity.class);
                    intent.putExtra("hotel", swapp.hotels.get(position - 1).getUid());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), HotelSelectActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Must be set before prepareListData, which registers nothing while swapp is null.
        swapp=(SunsetWorldApplication)getActivity().getApplication();
        prepareListData();

        return view;
    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    private void prepareListData() {
        if(swapp!=null)swapp.setdata(new SunsetWorldApplication.Listener() {
            @Override
            public void Onchange() {
                // Every Onchange clears the adapter first, so repeated changes rebuild the rows
                // instead of stacking duplicates.
                listHotelAdapter.clear();
                //adding header to top
                listHotelAdapter.add(new ListHotelAdapter.ItemData("", R.drawable.im_sunset_header, ListHotelAdapter.ItemData.SECTION));

                // Preparing hotels data
                for (int i = 0; i < swapp.hotels.size(); i++) {
                    ListHotelAdapter.ItemData item = new ListHotelAdapter.ItemData();
                    // Each hotel row carries only the image URL stored under the "double" key of
                    // the hotel's header image map.
                    item.setURL(swapp.hotels.get(i).getImage().getHeader().get("double"));
                    item.setHeader(ListHotelAdapter.ItemData.ITEM);

                    listHotelAdapter.add(item);
                }

                // The adapter is told once, after the whole rebuild, so the list redraws a single
                // time per change.
                listHotelAdapter.notifyDataSetChanged();
            }
        });


    }
}
