/*
 * Shows a dialog listing groups of complement options, one radio group per row, and returns the
 * picks for one caller-given position. Each value list of the complemento map becomes an ItemData
 * row in ListComplementsAdapter, and the keys are not shown. A radio change in a row travels from
 * ViewHolder through the adapter's listener into complements_selected, keyed by row index. Confirm
 * hands the chosen texts and the position to the dialog's listener and dismisses; Clear empties
 * the choices and rebinds the rows.
 */
package com.melbeto.sunsetworld.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.melbeto.sunsetworld.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialogComplementsView extends Dialog {
    ListView lv_complements;
    Button bt_confirm,bt_clear;
    Map<String, List<String>> complemento;
    ListComplementsAdapter adapter;
    ComplementsListener mlistener;
    /**
     * Keyed by row index, so a new pick in the same row replaces the earlier one; the confirmed
     * list follows HashMap iteration order, not pick order.
     */
    Map<Integer,String> complements_selected = new HashMap<>();
    /**
     * Handed back unchanged in onSelectComplements so the caller knows which item the picks belong
     * to.
     */
    int position;

    public DialogComplementsView(Activity context, Map<String, List<String>> complemento,int position) {
        super(context, R.style.DialogTheme);
        this.complemento = complemento;
        this.position=position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_complements);
        lv_complements = findViewById(R.id.lv_complements);
        bt_confirm = findViewById(R.id.bt_confirm);
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs a listener and at least one pick, not one per row: with three groups and
                // one pick the list holds one string. Otherwise a hint toast appears and the
                // dialog stays open.
                if(mlistener!=null&&complements_selected.size()>0) {
                    List<String> complementslist = new ArrayList<>();
                    for (Map.Entry<Integer,String> entry : complements_selected.entrySet())
                        complementslist.add(entry.getValue());
                    mlistener.onSelectComplements(position, complementslist);
                    dismiss();
                }else{
                    Toast.makeText(DialogComplementsView.this.getContext(), DialogComplementsView.this.getContext().getText(R.string.hint_checkin_56),Toast.LENGTH_LONG).show();
                }
            }
        });
        bt_clear = findViewById(R.id.bt_clear);
        bt_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complements_selected.clear();
                // Rebinding rebuilds every row with fresh, unchecked buttons, so the screen
                // matches the emptied map.
                adapter.notifyDataSetChanged();
            }
        });


        List<ListComplementsAdapter.ItemData> itemDataList = new ArrayList<>();
        // Row order follows the map's iteration order.
        for (Map.Entry<String, List<String>> entry : complemento.entrySet()) {
            ListComplementsAdapter.ItemData itemData = new ListComplementsAdapter.ItemData();
            itemData.setData(entry.getValue());
            itemDataList.add(itemData);
        }

        adapter = new ListComplementsAdapter(itemDataList, getContext());
        lv_complements.setAdapter(adapter);
        // Set after setAdapter, which is fine because rows read the adapter's listener field only
        // when a button is checked.
        adapter.setOnComplementListener(new ListComplementsAdapter.ComplementsListener() {
            @Override
            public void onSelectComplement(int position, String complement) {
                complements_selected.put(position,complement);
            }
        });
    }

    public void setOnComplementListener(ComplementsListener mlistener) {
        this.mlistener=mlistener;
    }

    public interface ComplementsListener{
        public void onSelectComplements(int position, List<String> complementselected);
    }

    /**
     * Adapts ItemData rows to ListView, recycling each row view with its ViewHolder stored in the
     * view's tag.
     */
    public static class ListComplementsAdapter extends ArrayAdapter<ListComplementsAdapter.ItemData> {
        private LayoutInflater inflater;
        private List<ItemData> listComplements;
        Context mContext;
        ComplementsListener mlistener;

        public ListComplementsAdapter(List<ItemData> listComplements, Context context) {
            super(context, 0, listComplements);
            this.listComplements = listComplements;
            mContext = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return listComplements.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            ItemData item = getItem(position);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_complement_group, null);
                holder = new ViewHolder(convertView, mContext);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.bindTo(item,position);

            return convertView;
        }

        public void setOnComplementListener(ComplementsListener mlistener) {
            this.mlistener=mlistener;
        }

        public interface ComplementsListener{
            public void onSelectComplement(int position, String complement);
        }

        /**
         * Extends RecyclerView.ViewHolder only to keep the row view; it is used inside a ListView.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            RadioGroup rg_complements;
            Context context;
            /**
             * Updated on every bind, so a recycled holder reports the row it now shows.
             */
            int position;
            public ViewHolder(View itemView, Context context) {
                super(itemView);
                rg_complements = (RadioGroup) itemView.findViewById(R.id.rg_complements);
                this.context = context;
            }

            public void bindTo(ItemData item,int position) {
                this.position=position;

                // The holder is reused, so the old buttons must go; every bind builds new,
                // unchecked buttons.
                rg_complements.removeAllViews();
                rg_complements.setOrientation(RadioGroup.VERTICAL);
                for (int i = 0; i < item.getData().size(); i++) {
                    RadioButton radioButton = new RadioButton(context);
                    // Unique ids let the RadioGroup track which button is checked.
                    radioButton.setId(View.generateViewId());
                    radioButton.setText(item.getData().get(i));
                    // Resources.getFont needs API 26; older devices keep the default typeface.
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)
                        radioButton.setTypeface(context.getResources().getFont(R.font.avenir_ltstd_normal));
                    rg_complements.addView(radioButton);
                }
                rg_complements.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if(mlistener!=null){
                            // Looks up the checked button by id and sends its label for this row.
                            RadioButton checkedRadioButton = (RadioButton)group.findViewById(group.getCheckedRadioButtonId());
                            mlistener.onSelectComplement(ViewHolder.this.position,checkedRadioButton.getText().toString());
                        }
                    }
                });

            }
        }

        /**
         * Wraps one group's options; setData stores the given list itself, not a copy.
         */
        public static class ItemData {
            private List<String> data = new ArrayList<>();

            public List<String> getData() {
                return data;
            }

            public void setData(List<String> data) {
                this.data = data;
            }

        }
    }


}
