/*
 * Builds a room-service or pool-service food order from a category menu and keeps it as a cart,
 * saved as JSON in the "shop_list" preferences under the key given by the "type" extra. onCreate
 * reads the menu, guest and hotel and sorts the menu's families. onResume first builds a fresh
 * order from the stored login data, then swaps in any saved cart, and then shows the category
 * fragment. Picking a family stacks a product fragment whose add callback appends items, saves the
 * cart and pops back. The saved cart is removed when back finishes the activity.
 */
package com.melbeto.sunsetworld.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.google.gson.Gson;
import com.melbeto.sunsetworld.R;
import com.melbeto.sunsetworld.entities.Articulo;
import com.melbeto.sunsetworld.entities.CategoryMenu;
import com.melbeto.sunsetworld.entities.Familia;
import com.melbeto.sunsetworld.entities.Orden_Platillo;
import com.melbeto.sunsetworld.entities.Platillo;
import com.melbeto.sunsetworld.entities.PoolServiceJSONCreateOrder;
import com.melbeto.sunsetworld.entities.Response;
import com.melbeto.sunsetworld.entities.RoomServiceJSONCreateOrder;
import com.melbeto.sunsetworld.entities.User_model;
import com.melbeto.sunsetworld.fragments.CategoryFragment;
import com.melbeto.sunsetworld.fragments.ProductFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class RoomPoolServiceActivity extends AppCompatActivity {


    /**
     * Current content fragment; each setCategory and setProduct call replaces it.
     */
    Fragment fragment;
    FragmentManager fm;
    FragmentTransaction fragmentTransaction;
    /**
     * Hotel code copied into every new order; the "Hotel" extra takes precedence over the guest's
     * own hotel.
     */
    String hotel = "";
    ImageButton ic_shop;
    /**
     * Points at the item list of whichever order was last loaded or saved, so items appended to
     * that order show up here too.
     */
    List<Articulo> articulos = new ArrayList<>();
    ImageButton ic_back;
    CategoryMenu categoryMenu;
    PoolServiceJSONCreateOrder poolServiceJSONCreateOrder;
    /**
     * Login data read from preferences in getuserdata; the set*Json methods take the guest's
     * counts, ids, name and meal plan from it.
     */
    Response response;
    RoomServiceJSONCreateOrder roomServiceJSONCreateOrder;
    User_model user_model;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_pool_service);
        setTitle("");

        ic_back = (ImageButton) findViewById(R.id.ic_back);
        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ic_shop = (ImageButton) findViewById(R.id.ic_shop);
        ic_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (articulos.size() >= 0) {
                    Intent intent = new Intent(RoomPoolServiceActivity.this, ShopListActivity.class);
                    Bundle bundle = new Bundle();
                    // The next screen gets only the menu and the type, which is the same key this
                    // activity saves the cart under.
                    bundle.putSerializable("category", categoryMenu);
                    bundle.putString("type", getIntent().getStringExtra("type"));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        // This runs in onCreate, before onResume calls the set*Json methods, which dereference
        // response.
        getuserdata();

        categoryMenu = (CategoryMenu) getIntent().getSerializableExtra("category");
        user_model = (User_model) getIntent().getSerializableExtra("data");
        String myhotel = getIntent().getStringExtra("Hotel");
        // When no "Hotel" extra is given, user_model from the "data" extra is needed to supply the
        // hotel.
        if (myhotel == null) {
            hotel = user_model.getHotel();
        } else {
            hotel = myhotel;
        }

        // Sorts the menu's families in place by ascending orden, for example orden 3, 1, 2 becomes
        // 1, 2, 3. The menu later handed to the fragments and to ShopListActivity is the same
        // sorted object.
        Collections.sort(categoryMenu.getFamilias(), new Comparator<Familia>() {
            public int compare(Familia v1, Familia v2) {
                return v1.getOrden() - v2.getOrden();
            }
        });

    }


    /**
     * Gson returns null for the empty default string, so with no saved login this falls back to an
     * empty Response instead of leaving response null.
     */
    void getuserdata() {
        SharedPreferences settings = getSharedPreferences("log", MODE_PRIVATE);
        String data = settings.getString("data", "");
        Gson gson = new Gson();
        response = gson.fromJson(data, Response.class);

        if (response == null) {
            response = new Response();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // The order is built first so that getShoptoken* has a fresh order to save when no cart is
        // stored; a saved cart then replaces it. Any other type builds no order and only shows the
        // categories.
        switch (getIntent().getStringExtra("type")) {
            case "room":
                setRoomServiceJson();
                getShoptokenRoom();
                break;
            case "pool":
                setPoolServiceJson();
                getShoptokenPool();
                break;
        }

        // Runs on every resume, so the category fragment replaces whatever was in the content
        // area.
        setCategory();
    }

    void setPoolServiceJson() {
        poolServiceJSONCreateOrder = new PoolServiceJSONCreateOrder();
        poolServiceJSONCreateOrder.setAdultos(response.getResult().getNoadultos() + "");
        poolServiceJSONCreateOrder.setClavePosicion(getIntent().getStringExtra("pool"));
        poolServiceJSONCreateOrder.setHotel(hotel);
        poolServiceJSONCreateOrder.setIdhuesped(response.getResult().getIdhuesped() + "");
        // The language name is shown in the device locale, so a Spanish locale gives "español" and
        // orders are tagged "es"; every other language gets "en".
        String idioma = Locale.getDefault().getDisplayLanguage();
        if (idioma.equals("español")) {
            poolServiceJSONCreateOrder.setIdioma("es");
        } else {
            poolServiceJSONCreateOrder.setIdioma("en");
        }
        poolServiceJSONCreateOrder.setMenores(response.getResult().getNoninios() + "");
        poolServiceJSONCreateOrder.setNombreHuesped(response.getResult().getNombre());
        poolServiceJSONCreateOrder.setPlanAlimentos(response.getPaquete().getTipoplan());
        poolServiceJSONCreateOrder.setTipoHuesped(response.getResult().getTipohuesped());
        poolServiceJSONCreateOrder.setTipoMovil("MOVIL_ANDROID");
        // Starts with an empty list so that addproductPool can append to it directly.
        poolServiceJSONCreateOrder.setArticulos(new ArrayList<Articulo>());
        Log.i("Info", hotel);
    }

    /**
     * Same fields as the pool order, except that the guest's room id is set as the habitacion in
     * place of a pool position.
     */
    void setRoomServiceJson() {
        roomServiceJSONCreateOrder = new RoomServiceJSONCreateOrder();
        roomServiceJSONCreateOrder.setAdultos(response.getResult().getNoadultos() + "");
        roomServiceJSONCreateOrder.setHabitacion(response.getResult().getIdhabitacion() + "");
        roomServiceJSONCreateOrder.setHotel(hotel);
        roomServiceJSONCreateOrder.setIdhuesped(response.getResult().getIdhuesped() + "");
        String idioma = Locale.getDefault().getDisplayLanguage();
        if (idioma.equals("español")) {
            roomServiceJSONCreateOrder.setIdioma("es");
        } else {
            roomServiceJSONCreateOrder.setIdioma("en");
        }
        roomServiceJSONCreateOrder.setMenores(response.getResult().getNoninios() + "");
        roomServiceJSONCreateOrder.setNombreHuesped(response.getResult().getNombre());
        roomServiceJSONCreateOrder.setPlanAlimentos(response.getPaquete().getTipoplan());
        roomServiceJSONCreateOrder.setTipoHuesped(response.getResult().getTipohuesped());
        roomServiceJSONCreateOrder.setTipoMovil("MOVIL_ANDROID");
        roomServiceJSONCreateOrder.setArticulos(new ArrayList<Articulo>());
    }

    void setCategory() {
        // The fragment reports a family id, which is resolved against the current menu before the
        // products are shown.
        fragment = CategoryFragment.newInstance(getIntent().getStringExtra("type"), categoryMenu, new CategoryFragment.OnFragmentInteractionListener() {
            @Override
            public void onSelect(final int id) {
                setProduct(getfamiliabyid(id));
            }
        });
        fm = getSupportFragmentManager();
        fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.content, fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        fragmentTransaction.commit();
    }

    /**
     * Linear scan of the sorted families; returns null when no family has the id, and that null is
     * passed to ProductFragment unchanged.
     */
    Familia getfamiliabyid(final int id) {
        for (int i = 0; i < categoryMenu.getFamilias().size(); i++) {
            if (categoryMenu.getFamilias().get(i).getId() == id) {
                return categoryMenu.getFamilias().get(i);
            }
        }
        return null;
    }


    void setProduct(Familia familia) {
        fragment = ProductFragment.newInstance(familia, new ProductFragment.OnFragmentInteractionListener() {
            @Override
            public void onAddProduct(final List<Orden_Platillo> list) {
                switch (getIntent().getStringExtra("type")) {
                    case "room":
                        addproductRoom(list);
                        saveShoptokenRoom();
                        break;
                    case "pool":
                        addproductPool(list);
                        saveShoptokenPool();
                        break;
                }

                // Pops the product fragment off the back stack; the activity keeps running, so the
                // cart just saved is not deleted.
                onBackPressed();
            }
        });
        fm = getSupportFragmentManager();
        fragmentTransaction = fm.beginTransaction();
        // The fragment is added over the categories and placed on the back stack, so a back press
        // removes only the product list and does not finish the activity.
        fragmentTransaction.add(R.id.content, fragment).addToBackStack(null);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        fragmentTransaction.commit();
    }



    /**
     * Each selected dish becomes one Articulo: its id as text, two fixed "1" values, its quantity
     * and the extras text. For example, dish 12 with quantity 3 gives ("12", "1", "1", "3",
     * extras). Repeated dishes are appended as separate entries and are not merged.
     */
    void addproductRoom(final List<Orden_Platillo> list) {
        for (int i = 0; i < list.size(); i++) {
            roomServiceJSONCreateOrder
                    .getArticulos()
                    .add(new Articulo(
                            list.get(i).getPlatillo().getId() + "",
                            "1",
                            "1",
                            "" + list.get(i).getCantidad(),
                            getExtras(list.get(i).getPlatillo())
                            ));
        }

        Gson g = new Gson();
        String roomjson = g.toJson(roomServiceJSONCreateOrder);
        Log.i("JSON", roomjson);
    }

    void addproductPool(final List<Orden_Platillo> list) {
        for (int i = 0; i < list.size(); i++) {
            poolServiceJSONCreateOrder
                    .getArticulos()
                    .add(new Articulo(
                            list.get(i).getPlatillo().getId() + "",
                            "1",
                            "1",
                            "" + list.get(i).getCantidad(),
                            getExtras(list.get(i).getPlatillo())
                            ));
        }

        Gson g = new Gson();
        String pooljson = g.toJson(poolServiceJSONCreateOrder);
        Log.i("JSON", pooljson);
    }

    /**
     * Starts from the dish comments and, when there are complements, appends a localized label and
     * the complements joined with commas. For example, "no ice" with complements A and B gives "no
     * ice, <label> A, B".
     */
    public String getExtras(final Platillo platillo) {
        String extras = platillo.getComments();
        if (platillo.getComplementos().size() > 0) {
            String complements = TextUtils.join(", ", platillo.getComplements());
            extras += ", " + getString(R.string.info_subtitle_40) + " " + complements;
        }
        return extras;
    }


    /**
     * Loads the cart saved under the type key. With nothing saved, the fresh order is stored. If
     * the saved JSON parses to null, a fresh order is rebuilt and saved. If the parsed order lacks
     * an item list, it gets an empty one so later appends work.
     */
    void getShoptokenRoom() {
        SharedPreferences shop = getSharedPreferences("shop_list", MODE_PRIVATE);
        String restoredText = shop.getString(getIntent().getStringExtra("type"), "");
        if (restoredText.isEmpty()) {
            Gson g = new Gson();
            String roomjson = g.toJson(roomServiceJSONCreateOrder);
            SharedPreferences.Editor editor = shop.edit();
            editor.putString(getIntent().getStringExtra("type"), roomjson);
            editor.apply();
        } else {
            Gson g = new Gson();
            roomServiceJSONCreateOrder = g.fromJson(restoredText, RoomServiceJSONCreateOrder.class);

            if (roomServiceJSONCreateOrder == null) {
                setRoomServiceJson();
                saveShoptokenRoom();
            } else {
                if (roomServiceJSONCreateOrder.getArticulos() == null) {
                    roomServiceJSONCreateOrder.setArticulos(new ArrayList<Articulo>());
                }
            }
        }

        // Links articulos to the order's own list, so ic_shop and later adds see the same items.
        articulos = roomServiceJSONCreateOrder.getArticulos();
    }

    /**
     * Overwrites the whole saved cart with the current order; apply writes to disk asynchronously.
     */
    void saveShoptokenRoom() {
        SharedPreferences shop = getSharedPreferences("shop_list", MODE_PRIVATE);
        Gson g = new Gson();
        String roomjson = g.toJson(roomServiceJSONCreateOrder);
        SharedPreferences.Editor editor = shop.edit();
        editor.putString(getIntent().getStringExtra("type"), roomjson);
        editor.apply();
        articulos = roomServiceJSONCreateOrder.getArticulos();
    }

    /**
     * Removes only the cart of the current type, so the other service's cart stays saved.
     */
    void deleteShoptoken() {
        SharedPreferences shop = getSharedPreferences("shop_list", MODE_PRIVATE);
        SharedPreferences.Editor editor = shop.edit();
        editor.remove(getIntent().getStringExtra("type"));
        editor.apply();
    }



    /**
     * Pool counterpart of getShoptokenRoom, using the same null and missing-list fallbacks on the
     * pool order.
     */
    void getShoptokenPool() {
        SharedPreferences shop = getSharedPreferences("shop_list", MODE_PRIVATE);
        String restoredText = shop.getString(getIntent().getStringExtra("type"), "");
        if (restoredText.isEmpty()) {
            Gson g = new Gson();
            String pooljson = g.toJson(poolServiceJSONCreateOrder);
            SharedPreferences.Editor editor = shop.edit();
            editor.putString(getIntent().getStringExtra("type"), pooljson);
            editor.apply();
        } else {
            Gson g = new Gson();
            poolServiceJSONCreateOrder = g.fromJson(restoredText, PoolServiceJSONCreateOrder.class);

            if (poolServiceJSONCreateOrder == null) {
                setPoolServiceJson();
                saveShoptokenPool();
            } else {
                if (poolServiceJSONCreateOrder.getArticulos() == null) {
                    poolServiceJSONCreateOrder.setArticulos(new ArrayList<Articulo>());
                }
            }
        }

        articulos = poolServiceJSONCreateOrder.getArticulos();
    }

    /**
     * Serializes the whole pool order over the previous entry and links articulos to its item
     * list.
     */
    void saveShoptokenPool() {
        SharedPreferences shop = getSharedPreferences("shop_list", MODE_PRIVATE);
        Gson g = new Gson();
        String pooljson = g.toJson(poolServiceJSONCreateOrder);
        SharedPreferences.Editor editor = shop.edit();
        editor.putString(getIntent().getStringExtra("type"), pooljson);
        editor.apply();
        articulos = poolServiceJSONCreateOrder.getArticulos();
    }

    /**
     * Returns 0 for any value that does not parse, for example "abc" or null, after printing the
     * stack trace.
     */
    Integer fromString(final String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void onBackPressed() {
        // The superclass pops a stacked product fragment first; only when nothing is left to pop
        // does the activity finish.
        super.onBackPressed();

        if (isFinishing()) {
            // Finishing through back discards the saved cart of this type.
            deleteShoptoken();
        }
    }
}
