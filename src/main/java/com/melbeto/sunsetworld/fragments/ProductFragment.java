/*
 * Lists the dishes of one Familia and hands back the orders the guest chooses. onCreateView wraps
 * each dish in an Orden_Platillo in the public data list, and Adapter_product shows that list one
 * row per order. In each row, the ViewHolder's plus and minus buttons, comment field and
 * complements dialog edit those orders in place. The add button gathers every order whose quantity
 * is above zero and passes them to onAddProduct. If any such dish's chosen complements count
 * differs from its complementos count, the whole batch is rejected with a toast.
 */
package com.melbeto.sunsetworld.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melbeto.sunsetworld.R;
import com.melbeto.sunsetworld.dialogs.DialogComplementsView;
import com.melbeto.sunsetworld.entities.Familia;
import com.melbeto.sunsetworld.entities.Orden_Platillo;
import com.melbeto.sunsetworld.tools.Fonts;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ProductFragment extends Fragment {

    private Familia familia;
    private OnFragmentInteractionListener mListener;
    TextView title, subtitle;
    private ListView product_list;
    Adapter_product adapter_product;
    Button addproduct;
    /**
     * Shared state: it backs the adapter, is edited in place by each row's controls and is read by
     * the add button.
     */
    public List<Orden_Platillo> data = new ArrayList<Orden_Platillo>();
    /**
     * Holds the last complements dialog opened from any row.
     */
    DialogComplementsView dcv;
    public ProductFragment() {
        // Required empty public constructor
    }

    /**
     * The familia goes into the fragment's arguments, so a fragment the system restores still has
     * it; the listener is this instance's own.
     */
    public static ProductFragment newInstance(Familia familia_, OnFragmentInteractionListener listener){
        ProductFragment fragment = new ProductFragment();
        Bundle args = new Bundle();
        args.putSerializable("familia", familia_);
        fragment.setArguments(args);
        fragment.mListener=listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product, container, false);
        // The key "familia" must match the one newInstance uses.
        familia = (Familia) getArguments().getSerializable("familia");
        title=(TextView)view.findViewById(R.id.title);
        title.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Light));
        subtitle=(TextView)view.findViewById(R.id.subtitle);
        subtitle.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Light));
        subtitle.setText(familia.getNombre());

        product_list =(ListView)view.findViewById(R.id.product_list);

        // Adds one order per dish, in familia order, so adapter positions match getPlatillos()
        // indexes. A view made again for this fragment keeps the orders it has.
        if (data.isEmpty()) {
            for (int i = 0; i < familia.getPlatillos().size(); i++) {
                data.add(new Orden_Platillo(familia.getPlatillos().get(i)));
            }
        }
        adapter_product=new Adapter_product(getContext());
        product_list.setAdapter(adapter_product);

        addproduct=(Button)view.findViewById(R.id.addproduct);
        addproduct.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Normal));
        addproduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the add button does nothing, not even a toast.
                if (mListener!=null){
                    List<Orden_Platillo> orden_platilloList=new ArrayList<>();
                    for (int i = 0; i <data.size() ; i++) {
                        if (data.get(i).getCantidad()>0){
                            // Only counts are compared. For example, a dish with 2 complementos
                            // and 1 chosen option fails this check.
                            if(data.get(i).getPlatillo().getComplementos().size()==data.get(i).getPlatillo().getComplements().size()){
                                orden_platilloList.add(data.get(i));
                            }
                            else {
                                Toast.makeText(getContext(),getContext().getText(R.string.hint_checkin_56),Toast.LENGTH_LONG).show();
                                // One incomplete dish with a quantity above zero blocks the whole
                                // batch, including dishes that already passed.
                                return;
                            }
                        }
                    }

                    // If every quantity is zero, nothing is sent and no toast is shown.
                    if (orden_platilloList.size()>0){
                        Toast.makeText(getActivity(),R.string.hint_checkin_34,Toast.LENGTH_SHORT).show();
                        mListener.onAddProduct(orden_platilloList);
                    }
                }

            }
        });
        return view;
    }

    public interface OnFragmentInteractionListener {
        void onAddProduct(List<Orden_Platillo> item);
    }

    public class Adapter_product extends ArrayAdapter<Orden_Platillo> {
        LayoutInflater layoutInflater;

        public Adapter_product(@NonNull Context context) {
            // data itself is passed as the backing list, so in-place edits show after
            // notifyDataSetChanged. The resource id is 0 because getView inflates its own rows.
            super(context, 0, data);
            layoutInflater = LayoutInflater.from(context);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View view, @NonNull ViewGroup parent) {
            ViewHolder holder;
            // A fresh row builds a ViewHolder and keeps it in the view's tag; a recycled row
            // reuses the one stored there.
            if(view==null){
                view=layoutInflater.inflate(R.layout.item_product, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            }
            else holder=(ViewHolder)view.getTag();
            // Binding runs on every call because a recycled holder may still show another
            // position's dish.
            holder.bindToContact(position);

            return view;
        }

        /**
         * Used only to hold one row's view references, stored in the tag, inside a ListView.
         */
        public class ViewHolder extends RecyclerView.ViewHolder{
            TextView product_title;
            TextView product_price;
            TextView count_order;
            TextView tv_description;
            ImageButton minus_im;
            ImageButton plus_im;
            EditText et_comments;
            TextWatcher comments_watcher;
            Button bt_complements;

            public ViewHolder(View itemView) {
                super(itemView);
                product_title=(TextView)itemView.findViewById(R.id.product_title);
                product_price=(TextView)itemView.findViewById(R.id.product_price);
                tv_description=(TextView)itemView.findViewById(R.id.tv_description);
                product_title.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Light));

                count_order=(TextView)itemView.findViewById(R.id.count_order);
                count_order.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Light));
                minus_im=(ImageButton)itemView.findViewById(R.id.minus_im);
                plus_im=(ImageButton)itemView.findViewById(R.id.plus_im);
                bt_complements=(Button)itemView.findViewById(R.id.bt_complements);
                et_comments=(EditText)itemView.findViewById(R.id.et_comments);

            }

            /**
             * Replaces every listener on each bind so that each handler acts on the position now
             * shown, not on one from an earlier bind.
             */
            public void bindToContact(final int position){
                product_title.setText(data.get(position).getPlatillo().getNombre());
                // "#,###.##" shows up to two decimals and drops trailing zeros, using the default
                // locale's symbols; for example, 1234.5 becomes "1,234.5".
                DecimalFormat decim = new DecimalFormat( "#,###.##" );
                product_price.setText("$ "+decim.format(data.get(position).getPlatillo().getPrecio()));
                count_order.setText(""+data.get(position).getCantidad());
                tv_description.setText(data.get(position).getPlatillo().getDescripcion());
                // The complements button shows only for dishes that have complementos to choose
                // from.
                if(data.get(position).getPlatillo().getComplementos().size()==0)bt_complements.setVisibility(View.GONE);
                else bt_complements.setVisibility(View.VISIBLE);

                minus_im.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Quantity stops at zero; the plus button has no upper limit.
                        if(data.get(position).getCantidad()>0){
                            data.get(position).cantidad--;
                            // Redraws every row, which rebinds the count text from data.
                            adapter_product.notifyDataSetChanged();
                        }

                    }
                });
                plus_im.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        data.get(position).cantidad++;
                        adapter_product.notifyDataSetChanged();
                    }
                });

                // A recycled row drops the watcher of the dish it showed before and shows this
                // dish's comment.
                if (comments_watcher != null)
                    et_comments.removeTextChangedListener(comments_watcher);
                // The text is set after the old watcher is removed and before the new one is
                // added, so this setText writes into no dish.
                et_comments.setText(data.get(position).getPlatillo().getComments());
                comments_watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The comment is stored on the order's Platillo and saved on each edit.
                        data.get(position).getPlatillo().setComments(et_comments.getText().toString());
                    }
                };
                et_comments.addTextChangedListener(comments_watcher);


                bt_complements.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The row position goes to the dialog so that its callback can name the
                        // dish as positionitem.
                        dcv = new DialogComplementsView(getActivity(),data.get(position).getPlatillo().getComplementos(),position);
                        dcv.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                        dcv.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dcv.setCancelable(true);
                        dcv.setOnComplementListener(new DialogComplementsView.ComplementsListener() {
                            @Override
                            public void onSelectComplements(int positionitem,List<String> opciones) {
                                // Replaces the chosen options of that dish; the add button's size
                                // check compares against this list.
                                data.get(positionitem).getPlatillo().setComplements(opciones);
                            }
                        });
                        dcv.show();
                    }
                });
            }
        }
    }
}
