/*
 * Shows the guest's stored cart of articles for room service or pool service, chosen by the
 * intent's "type" extra. The user can swipe away single items, clear the whole cart, or send the
 * order to the server. Each cart is kept as Gson JSON in the "shop_list" preferences under the
 * type string; onCreate reads it once into roomServiceJSONCreateOrder or
 * poolServiceJSONCreateOrder, and every edit writes it back. The inner Adapter renders the order's
 * articles, looking up each dish name in the CategoryMenu passed as the "category" extra. A
 * full-screen loading Dialog covers the send; a successful send deletes the stored cart and
 * returns to ListHotelsNavDrawActivity, and failures are reported with a Snackbar.
 */
package com.melbeto.sunsetworld.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melbeto.sunsetworld.R;
import com.melbeto.sunsetworld.common.AccessLoginService;
import com.melbeto.sunsetworld.entities.Articulo;
import com.melbeto.sunsetworld.entities.CategoryMenu;
import com.melbeto.sunsetworld.entities.PoolServiceJSONCreateOrder;
import com.melbeto.sunsetworld.entities.Response;
import com.melbeto.sunsetworld.entities.ResponseServiceSend;
import com.melbeto.sunsetworld.entities.RoomServiceJSONCreateOrder;
import com.melbeto.sunsetworld.tools.Fonts;
import com.melbeto.sunsetworld.tools.ServiceGenerator;
import com.melbeto.sunsetworld.tools.SwipeDismissListViewTouchListener;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Only one of the two order fields is loaded per launch, depending on "type"; the other stays null
 * unless deleteShoptoken resets both.
 */
public class ShopListActivity extends AppCompatActivity {
    TextView title, subtitle;
    ListView article_listView;
    Button close, sendshoplist;
    ImageButton clearshoplist;
    Adapter adapter;
    /**
     * Menu sent by the caller under the "category" extra; getProductName searches it to turn dish
     * ids into names.
     */
    CategoryMenu categoryMenu;
    /**
     * Logged-in user data parsed by getuserdata; inside the Retrofit callbacks the name response
     * refers to the callback parameter instead of this field.
     */
    Response response;
    RoomServiceJSONCreateOrder roomServiceJSONCreateOrder;
    PoolServiceJSONCreateOrder poolServiceJSONCreateOrder;
    /**
     * Holds the latest Retrofit call; each press of send replaces it with a new call.
     */
    Call<ResponseServiceSend> call;
    AccessLoginService als;
    /**
     * Loading overlay shown by the send methods and dismissed in both onResponse and onFailure.
     */
    Dialog dialog;
    /**
     * Built in the switch below with the callbacks for the chosen cart, so a swipe removes from
     * the matching order.
     */
    SwipeDismissListViewTouchListener touchListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_list);

        setTitle("");
        title = (TextView) findViewById(R.id.title);
        title.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Normal));
        subtitle = (TextView) findViewById(R.id.subtitle);
        subtitle.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Light));
        article_listView = (ListView) findViewById(R.id.article_listView);
        clearshoplist = (ImageButton) findViewById(R.id.ic_trash);
        close = (Button) findViewById(R.id.close);
        close.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Normal));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopListActivity.this.finish();
            }
        });

        sendshoplist = (Button) findViewById(R.id.send);
        sendshoplist.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Normal));


        // Must be read before any row is drawn, because Adapter.getView calls getProductName,
        // which walks this menu.
        categoryMenu = (CategoryMenu) getIntent().getSerializableExtra("category");

        getuserdata();

        // The same "type" string is also the preferences key, so "room" and "pool" carts are
        // stored and sent separately.
        switch (getIntent().getStringExtra("type")) {
            case "room":
                getShoptokenRoom();
                // The adapter receives the list returned by getArticulos(); the swipe and clear
                // handlers below edit getArticulos() and then call notifyDataSetChanged, so the
                // screen follows them only while both refer to the same list.
                adapter = new Adapter(this, roomServiceJSONCreateOrder.getArticulos());
                article_listView.setAdapter(adapter);
                touchListener = new SwipeDismissListViewTouchListener(
                        article_listView,
                        new SwipeDismissListViewTouchListener.DismissCallbacks() {
                            @Override
                            public boolean canDismiss(int position) {
                                // Every row may be swiped away; no position is protected.
                                return true;
                            }

                            @Override
                            public void onDismiss(ListView listView, int[] reverseSortedPositions) {
                                // Positions arrive from highest to lowest, so each removal leaves
                                // the lower indices valid; for [5, 2], index 5 goes first, whereas
                                // removing 2 first would shift the old item 6 into slot 5 and
                                // delete it.
                                for (int position : reverseSortedPositions) {
                                    roomServiceJSONCreateOrder.getArticulos().remove(position);
                                    adapter.notifyDataSetChanged();
                                }
                                // Persisted once after all removals, so the stored JSON matches
                                // the list even if the activity is closed right away.
                                saveShoptokenRoom();
                            }
                        });
                article_listView.setOnTouchListener(touchListener);

                clearshoplist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Empties the order in place and saves it, leaving the stored entry as an
                        // order with an empty article list instead of removing the key.
                        roomServiceJSONCreateOrder.getArticulos().clear();
                        adapter.notifyDataSetChanged();
                        saveShoptokenRoom();
                    }
                });


                sendshoplist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SendShopListRoom();

                    }
                });

                break;
            case "pool":


                // Same wiring as the room branch, but reading, editing, saving and sending
                // poolServiceJSONCreateOrder.
                getShoptokenPool();
                adapter = new Adapter(this, poolServiceJSONCreateOrder.getArticulos());
                article_listView.setAdapter(adapter);

                touchListener = new SwipeDismissListViewTouchListener(
                        article_listView,
                        new SwipeDismissListViewTouchListener.DismissCallbacks() {
                            @Override
                            public boolean canDismiss(int position) {
                                return true;
                            }

                            @Override
                            public void onDismiss(ListView listView, int[] reverseSortedPositions) {
                                for (int position : reverseSortedPositions) {
                                    poolServiceJSONCreateOrder.getArticulos().remove(position);
                                    adapter.notifyDataSetChanged();
                                }
                                saveShoptokenPool();
                            }
                        });
                article_listView.setOnTouchListener(touchListener);


                clearshoplist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        poolServiceJSONCreateOrder.getArticulos().clear();
                        adapter.notifyDataSetChanged();
                        saveShoptokenPool();
                    }
                });


                sendshoplist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SendShopListPool();
                    }
                });


                break;
        }

        // Created after the switch, but clicks cannot arrive before onCreate returns, so the
        // dialog exists whenever SendShopListRoom or SendShopListPool runs.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // A transparent window background plus MATCH_PARENT layout makes dialog_loading cover the
        // whole screen with no default frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_loading);

        Window window = dialog.getWindow();
        if (window != null)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    }

    void getuserdata() {
        SharedPreferences preferences = getSharedPreferences("log", MODE_PRIVATE);
        // Gson returns null for the empty default string, which the null check below replaces with
        // an empty Response.
        String json = preferences.getString("data", "");
        Gson gson = new Gson();
        response = gson.fromJson(json, Response.class);

        if (response == null) {
            response = new Response();
        }
    }

    /**
     * Loads the room cart for the current type key; on first use it creates an empty order and
     * stores its JSON right away so later reads find an entry.
     */
    void getShoptokenRoom() {
        SharedPreferences preferences = getSharedPreferences("shop_list", MODE_PRIVATE);
        String data = preferences.getString(getIntent().getStringExtra("type"), "");
        if (data.isEmpty()) {
            // No stored cart yet: an empty order is shown and stored.
            roomServiceJSONCreateOrder = new RoomServiceJSONCreateOrder();
            Gson gson = new Gson();
            String shop = gson.toJson(roomServiceJSONCreateOrder);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(getIntent().getStringExtra("type"), shop);
            editor.apply();
        } else {
            Gson gson = new Gson();
            // Stored JSON may lack the article list; it is replaced with an empty ArrayList so the
            // adapter and the remove and clear handlers always get a list.
            roomServiceJSONCreateOrder = gson.fromJson(data, RoomServiceJSONCreateOrder.class);
            if (roomServiceJSONCreateOrder.getArticulos() == null) {
                roomServiceJSONCreateOrder.setArticulos(new ArrayList<Articulo>());
            }
        }
    }

    /**
     * Serializes the whole room order and overwrites the entry under the current type key; apply()
     * writes to disk in the background.
     */
    void saveShoptokenRoom() {

        SharedPreferences preferences = getSharedPreferences("shop_list", MODE_PRIVATE);
        Gson gson = new Gson();
        String shop = gson.toJson(roomServiceJSONCreateOrder);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(getIntent().getStringExtra("type"), shop);
        editor.apply();
    }

    /**
     * Mirrors getShoptokenRoom for the pool order, including storing an empty order on first use
     * and filling a missing article list.
     */
    void getShoptokenPool() {
        SharedPreferences preferences = getSharedPreferences("shop_list", MODE_PRIVATE);
        String data = preferences.getString(getIntent().getStringExtra("type"), "");
        if (data.isEmpty()) {
            poolServiceJSONCreateOrder = new PoolServiceJSONCreateOrder();
            Gson gson = new Gson();
            String shop = gson.toJson(poolServiceJSONCreateOrder);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(getIntent().getStringExtra("type"), shop);
            editor.apply();
        } else {
            Gson gson = new Gson();
            poolServiceJSONCreateOrder = gson.fromJson(data, PoolServiceJSONCreateOrder.class);
            if (poolServiceJSONCreateOrder.getArticulos() == null) {
                poolServiceJSONCreateOrder.setArticulos(new ArrayList<Articulo>());
            }
        }
    }

    /**
     * Mirrors saveShoptokenRoom, overwriting the pool entry under the current type key.
     */
    void saveShoptokenPool() {


        SharedPreferences preferences = getSharedPreferences("shop_list", MODE_PRIVATE);
        Gson gson = new Gson();
        String shop = gson.toJson(poolServiceJSONCreateOrder);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(getIntent().getStringExtra("type"), shop);
        editor.apply();
    }


    /**
     * Called only after the server returns a non-zero idcuenta; it removes the stored cart for the
     * current type and gives both order fields fresh empty orders.
     */
    void deleteShoptoken() {
        SharedPreferences preferences = getSharedPreferences("shop_list", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(getIntent().getStringExtra("type"));
        editor.apply();

        roomServiceJSONCreateOrder = new RoomServiceJSONCreateOrder();
        poolServiceJSONCreateOrder = new PoolServiceJSONCreateOrder();

    }

    /**
     * Sends roomServiceJSONCreateOrder asynchronously through a new AccessLoginService; the
     * loading dialog stays up until one of the callbacks dismisses it.
     */
    void SendShopListRoom() {
        dialog.show();
        als = ServiceGenerator.createService(AccessLoginService.class);
        call = als.sendShoplistRoom(roomServiceJSONCreateOrder);
        // enqueue runs the request off the main thread and delivers onResponse or onFailure back
        // on it, which lets the callbacks touch dialogs and views.
        call.enqueue(new Callback<ResponseServiceSend>() {
            @Override
            public void onResponse(Call<ResponseServiceSend> call, retrofit2.Response<ResponseServiceSend> response) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // A non-2xx status or empty body only closes the loading dialog and shows nothing.
                if (response.isSuccessful())
                    if (response.body() != null) {
                        // A non-zero idcuenta is taken as an accepted order; zero means the server
                        // rejected it, and its message is shown instead.
                        if (response.body().getIdcuenta() != 0) {
                            deleteShoptoken();
                            // Non-cancelable, so leaving this screen is possible only through the
                            // OK button, which leads to the hotel list.
                            new AlertDialog.Builder(ShopListActivity.this)
                                    .setIcon(R.mipmap.ic_launcher)
                                    .setTitle(R.string.hint_checkin_38)
                                    .setMessage(getString(R.string.hint_checkin_39, response.body().getIdcuenta()))
                                    .setPositiveButton(android.R.string.ok
                                            , new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent intent = new Intent(ShopListActivity.this, ListHotelsNavDrawActivity.class);
                                                    // CLEAR_TOP with SINGLE_TOP brings back an existing
                                                    // ListHotelsNavDrawActivity and closes every
                                                    // activity above it, instead of stacking a new copy.
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            }).setCancelable(false).show();
                        } else {
                            // getDisplayLanguage() names the language in the default locale's own
                            // language, so it equals "español" only when the device is set to
                            // Spanish; every other language gets the English text.
                            if (Locale.getDefault().getDisplayLanguage().equals("español")) {
                                Snackbar.make(findViewById(android.R.id.content), response.body().getEs(), Snackbar.LENGTH_SHORT).show();
                            } else {
                                Snackbar.make(findViewById(android.R.id.content), response.body().getEn(), Snackbar.LENGTH_SHORT).show();
                            }
                        }
                    }

            }

            @Override
            public void onFailure(Call<ResponseServiceSend> call, Throwable t) {
                // Only network-level failures (timeout, unknown host, refused or broken
                // connection) show hint_checkin_41; other throwables are only logged.
                if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException || t instanceof SocketException) {
                    Snackbar.make(findViewById(android.R.id.content), R.string.hint_checkin_41, Snackbar.LENGTH_LONG).show();
                }
                // String.valueOf turns a null message into the text "null" instead of throwing.
                Log.i("error", String.valueOf(t.getMessage()));
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * Same flow as SendShopListRoom, but posts poolServiceJSONCreateOrder through
     * sendShoplistPool.
     */
    void SendShopListPool() {
        dialog.show();
        als = ServiceGenerator.createService(AccessLoginService.class);
        call = als.sendShoplistPool(poolServiceJSONCreateOrder);
        call.enqueue(new Callback<ResponseServiceSend>() {
            @Override
            public void onResponse(Call<ResponseServiceSend> call, retrofit2.Response<ResponseServiceSend> response) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (response.isSuccessful())
                    if (response.body() != null) {
                        if (response.body().getIdcuenta() != 0) {
                            deleteShoptoken();
                            new AlertDialog.Builder(ShopListActivity.this)
                                    .setIcon(R.mipmap.ic_launcher)
                                    .setTitle(R.string.hint_checkin_38)
                                    .setMessage(getString(R.string.hint_checkin_39, response.body().getIdcuenta()))
                                    .setPositiveButton(android.R.string.ok
                                            , new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent intent = new Intent(ShopListActivity.this, ListHotelsNavDrawActivity.class);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            }).setCancelable(false).show();
                        } else {
                            if (Locale.getDefault().getDisplayLanguage().equals("español")) {
                                Snackbar.make(findViewById(android.R.id.content), response.body().getEs(), Snackbar.LENGTH_SHORT).show();
                            } else {
                                Snackbar.make(findViewById(android.R.id.content), response.body().getEn(), Snackbar.LENGTH_SHORT).show();
                            }
                        }
                    }

            }

            @Override
            public void onFailure(Call<ResponseServiceSend> call, Throwable t) {
                if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException || t instanceof SocketException) {
                    Snackbar.make(findViewById(android.R.id.content), R.string.hint_checkin_41, Snackbar.LENGTH_LONG).show();
                }
                Log.i("error", String.valueOf(t.getMessage()));
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Linear search over every family and its dishes; the first dish whose id matches wins, so
     * with duplicate ids the earlier family's name is shown.
     */
    public String getProductName(int id) {

        for (int i = 0; i < categoryMenu.getFamilias().size(); i++) {
            for (int j = 0; j < categoryMenu.getFamilias().get(i).getPlatillos().size(); j++) {
                if (categoryMenu.getFamilias().get(i).getPlatillos().get(j).getId() == id) {
                    return categoryMenu.getFamilias().get(i).getPlatillos().get(j).getNombre();
                }
            }
        }
        // Unknown ids yield an empty name, so such a row shows a blank title instead of failing.
        return "";
    }


    /**
     * ArrayAdapter over the order's articles; rows reuse recycled views through a ViewHolder
     * stored in the view tag.
     */
    public class Adapter extends ArrayAdapter<Articulo> {
        LayoutInflater inflater;
        /**
         * The empty list is only a default; the constructor replaces it with the list it is given,
         * which is also what the superclass counts.
         */
        List<Articulo> data = new ArrayList<>();

        public Adapter(@NonNull Context context, @NonNull List<Articulo> data) {
            super(context, 0, data);
            inflater = LayoutInflater.from(context);
            this.data = data;
        }


        /**
         * Inflates item_article only when no recycled view is offered; otherwise it takes the
         * holder from the tag, so findViewById and the font setup run once per row view.
         */
        @Override
        public @NonNull
        View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_article, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.bindToContact(position);
            return convertView;
        }

        /**
         * Extends RecyclerView.ViewHolder only to hold the row's views; the ListView never uses it
         * as a RecyclerView holder.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView product_title, count_order, extras_tv;

            public ViewHolder(View view) {
                super(view);
                product_title = view.findViewById(R.id.article_tv);
                extras_tv = view.findViewById(R.id.extras_tv);
                // Fonts are set once when the holder is created, so recycled rows keep them
                // without more work in bindToContact.
                product_title.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Light));
                count_order = view.findViewById(R.id.count_tv);
                count_order.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Light));
            }

            public void bindToContact(int i) {

                // idplatillo is stored as text; Integer.parseInt throws NumberFormatException
                // unless it holds a decimal integer such as "12", which is then passed to
                // getProductName.
                product_title.setText(getProductName(Integer.parseInt(data.get(i).getIdplatillo())));
                count_order.setText(data.get(i).getCantidad());
                extras_tv.setText(data.get(i).getExtras());
            }
        }
    }


}
