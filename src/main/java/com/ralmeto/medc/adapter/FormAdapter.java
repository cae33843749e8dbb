/*
 * Shows one picker's choice strings, one row each, inflated from form_list_item. A tap calls
 * getSelectableDialog with this adapter's type and the tapped choice. The type lets one listener
 * serve several pickers.
 */
package com.ralmeto.medc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralmeto.medc.Interface.iGetServiceReqResponse;
import com.ralmeto.medc.R;

import java.util.ArrayList;

/**
 * The choices of one service request picker; a tap hands the picker's type and the choice back.
 */
public class FormAdapter extends RecyclerView.Adapter<FormAdapter.FormViewHolder> {

    private final Context context;
    private final ArrayList<String> choices;
    private final String type;
    private final iGetServiceReqResponse listener;

    public FormAdapter(Context context, ArrayList<String> choices, String type, iGetServiceReqResponse listener) {
        this.context = context;
        // The list is kept as passed, so a caller that changes it must notify the adapter.
        this.choices = choices;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public FormViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FormViewHolder(LayoutInflater.from(context).inflate(R.layout.form_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final FormViewHolder holder, int position) {
        holder.tv_choice.setText(choices.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens rather than captured at bind time, so
                // a row rebound at a new position reports its current choice.
                listener.getSelectableDialog(type, choices.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return choices.size();
    }

    public class FormViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder and reused each time the row is rebound.
         */
        TextView tv_choice;

        FormViewHolder(View itemView) {
            super(itemView);
            tv_choice = itemView.findViewById(R.id.form_choice);
        }
    }
}
