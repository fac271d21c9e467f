/*
 * Lets the user pick one hotel from a horizontal list, then opens QRScannerActivity for it.
 * onCreate first installs an empty adapter. When the application's listener fires, prepareListData
 * replaces that adapter with one over the shared static hotel list and wires both click handlers.
 * Tapping a hotel marks it selected, stores its id and enables the confirm button; confirm then
 * passes that id on as the "hotel" extra.
 */
package com.melbeto.sunsetworld.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.melbeto.sunsetworld.R;
import com.melbeto.sunsetworld.adapter.AdapterHotelRecycler;
import com.melbeto.sunsetworld.common.SunsetWorldApplication;
import com.melbeto.sunsetworld.entities.Hotel;

import java.util.ArrayList;

public class HotelSelectActivity extends AppCompatActivity {
    RecyclerView list_hotel;
    Button confirm;
    AdapterHotelRecycler myrecyclerviewadapter;
    SunsetWorldApplication swapp;
    /**
     * Holds the id of the tapped hotel and stays empty until the user taps one.
     */
    String hotel_code="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_select);
        list_hotel=(RecyclerView)findViewById(R.id.list_hotel);

        confirm=(Button)findViewById(R.id.confirm);
        // An adapter over an empty list lets the RecyclerView show nothing while hotel data has
        // not yet arrived.
        myrecyclerviewadapter=new AdapterHotelRecycler(this, new ArrayList<Hotel>());
        list_hotel.setAdapter(myrecyclerviewadapter);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);

        list_hotel.setLayoutManager(layoutManager);
        swapp=(SunsetWorldApplication)this.getApplication();
        prepareListData();
    }

    private void prepareListData() {
        if(swapp!=null) {
            swapp.setdata(new SunsetWorldApplication.Listener() {
                @Override
                public void Onchange() {
                    // Each data change builds a fresh adapter over SunsetWorldApplication.hotels,
                    // so any earlier selection in the old adapter is dropped.
                    myrecyclerviewadapter=new AdapterHotelRecycler(HotelSelectActivity.this, SunsetWorldApplication.hotels);
                    list_hotel.setAdapter(myrecyclerviewadapter);
                    myrecyclerviewadapter.notifyDataSetChanged();
                    myrecyclerviewadapter.setClickListener(new AdapterHotelRecycler.ItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // notifyDataSetChanged redraws every row, so the previously selected
                            // hotel loses its mark and the new one gains it.
                            myrecyclerviewadapter.select=position;
                            myrecyclerviewadapter.notifyDataSetChanged();
                            hotel_code=myrecyclerviewadapter.hotels.get(position).getSunsetId();
                            confirm.setEnabled(true);
                        }
                    });
                    confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirm does nothing until a hotel has been tapped and its id
                            // stored.
                            if(!hotel_code.equals("")){
                                Intent i=new Intent(getApplicationContext(), QRScannerActivity.class);
                                i.putExtra("hotel",hotel_code);
                                startActivity(i);
                            }
                        }
                    });
                }
            });
        }
    }
}
