/*
 * Binds a list of PayAllItems to rows inflated from pay_all_row, each with six text columns.
 * onCreateViewHolder inflates a row, and ViewHolder looks up its six views once. onBindViewHolder
 * copies the item at that position into them. The list is kept by reference, and its size is the
 * row count.
 */
package com.seltaro.fitness.activities.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltaro.fitness.model.PayAllItems;

import java.util.List;

import strength.fitness.R;

/**
 * One row per item owed, under the pay-all header: Id, Description, Quantity, Cost, DiscountAmount
 * and SubTotalAmount.
 */
public class PayAllAdapter extends RecyclerView.Adapter<PayAllAdapter.ViewHolder> {
    private List<PayAllItems> mList;

    /**
     * The context and fragment are accepted but not kept.
     */
    public PayAllAdapter(Context context, Fragment frag, List<PayAllItems> list) {
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pay_all_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Columns line up with the header: PackageId goes under Id, DiscountTotal under the
        // discount column and AmountDueToday under the subtotal column.
        PayAllItems item = mList.get(position);
        holder.id.setText(item.getPackageId());
        holder.description.setText(item.getDescription());
        holder.quantity.setText(item.getQuantity());
        holder.cost.setText(item.getCost());
        holder.discount.setText(item.getDiscountTotal());
        holder.subTotal.setText(item.getAmountDueToday());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the six column views, found once when the row is inflated and reused on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView id, description, quantity, cost, discount, subTotal;

        ViewHolder(View itemView) {
            super(itemView);
            id = itemView.findViewById(R.id.row_id);
            description = itemView.findViewById(R.id.row_description);
            quantity = itemView.findViewById(R.id.row_quantity);
            cost = itemView.findViewById(R.id.row_cost);
            discount = itemView.findViewById(R.id.row_discount);
            subTotal = itemView.findViewById(R.id.row_subtotal);
        }
    }
}
