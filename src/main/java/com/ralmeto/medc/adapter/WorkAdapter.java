/*
 * Shows each work order in the list as one work_list_item row, with its job number, type,
 * customer, phone, account, address, meter and assigned date. It passes row taps, Start taps and
 * edit-icon taps to the WorkClicked callback, giving the row's index at the moment of the tap. The
 * constructor stores the caller's list reference, so the rows follow that list once the adapter is
 * notified of changes. The source string picks which of the two type fields is shown.
 */
package com.ralmeto.medc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralmeto.medc.Interface.WorkClicked;
import com.ralmeto.medc.Model.Work_order_detail;
import com.ralmeto.medc.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * One row per work order: a tap opens it, Start starts it, the edit icon edits its phone numbers.
 */
public class WorkAdapter extends RecyclerView.Adapter<WorkAdapter.WorkViewHolder> {

    private final ArrayList<Work_order_detail> workList;
    private final Context context;
    private final WorkClicked workClicked;
    /**
     * Only the exact value "Task" makes rows show getJob_type(); any other value shows getType().
     */
    private final String source;

    public WorkAdapter(ArrayList<Work_order_detail> workList, Context context, WorkClicked workClicked, String source) {
        this.workList = workList;
        this.context = context;
        this.workClicked = workClicked;
        this.source = source;
    }

    @Override
    public WorkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.work_list_item, parent, false);
        return new WorkViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final WorkViewHolder holder, int position) {
        // The position is used only for this read; the click handlers below do not capture it.
        Work_order_detail work = workList.get(position);
        holder.tv_jobno.setText(work.getJob_no());
        holder.tv_type.setText(source.equals("Task") ? work.getJob_type() : work.getType());
        holder.tv_name.setText(work.getCustomer_name());
        holder.tv_phone.setText(work.getCustomer_mobile_no());
        holder.tv_acct.setText(work.getAccount_no());
        holder.tv_address.setText(work.getAddress());
        holder.tv_meter.setText(work.getMeter_no());
        // The assigned date is epoch milliseconds, turned into a Date and printed day-month-year,
        // for example 05-03-2024 style digits. Locale.US keeps those digits ASCII whatever the
        // device language is.
        holder.tv_date.setText(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date(work.getAssigned_date())));
        // An isIstarted of 1 shows "Started" and disables the button so the order cannot be
        // started twice. Any other value shows an enabled "Start".
        holder.btn_start.setText(work.isIstarted() == 1 ? "Started" : "Start");
        holder.btn_start.setEnabled(work.isIstarted() != 1);

        // Holders are recycled, so every bind sets all three listeners again and replaces the ones
        // left from the row's previous order.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time rather than taken from the bound
                // position. A row shifted by later inserts or removals therefore reports its
                // current index.
                workClicked.workSelected(holder.getAdapterPosition());
            }
        });
        holder.btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                workClicked.startSelected(holder.getAdapterPosition());
            }
        });
        holder.img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                workClicked.editWork(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return workList.size();
    }

    /**
     * Looks up each child view once per inflated row, so binding only sets text and listeners.
     */
    public class WorkViewHolder extends RecyclerView.ViewHolder {
        TextView tv_jobno, tv_type, tv_name, tv_phone, tv_acct, tv_address, tv_meter, tv_date;
        Button btn_start;
        ImageView img_edit;

        WorkViewHolder(View itemView) {
            super(itemView);
            tv_jobno = itemView.findViewById(R.id.work_jobno);
            tv_type = itemView.findViewById(R.id.work_type);
            tv_name = itemView.findViewById(R.id.work_name);
            tv_phone = itemView.findViewById(R.id.work_phone);
            tv_acct = itemView.findViewById(R.id.work_acct);
            tv_address = itemView.findViewById(R.id.work_address);
            tv_meter = itemView.findViewById(R.id.work_meter);
            tv_date = itemView.findViewById(R.id.work_date);
            btn_start = itemView.findViewById(R.id.work_start);
            img_edit = itemView.findViewById(R.id.work_edit);
        }
    }
}
