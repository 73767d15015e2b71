/*
 * Binds a list of notification models to RecyclerView rows inflated from notification_row. Each
 * bind fills the message, the sender and a combined date-time text. It then sets the typeface and
 * background from the unread flag, so a recycled row never keeps the look of the item it showed
 * before.
 */
package com.seltaro.fitness.activities.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltaro.fitness.model.NotoficationModel;

import java.util.List;

import strength.fitness.R;

/**
 * One row per pushed message: the message, who sent it and when. An unread one is bold on a tinted
 * background.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {
    private List<NotoficationModel> mList;

    /**
     * The context is not kept; the list is held by reference, so later changes appear only after
     * the adapter is notified.
     */
    public NotificationAdapter(Context context, List<NotoficationModel> list) {
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NotoficationModel item = mList.get(position);
        holder.message.setText(item.getMessage());
        holder.sentBy.setText(item.getSentBy());
        // Date and time are joined by a single space into one text.
        holder.dateTime.setText(item.getPushDate() + " " + item.getPushTime());
        // Only the text True, in any letter case, marks a message unread; any other value,
        // including empty, counts as read.
        boolean unread = item.getUnReadNotificationStatus().equalsIgnoreCase("True");
        holder.message.setTypeface(null, unread ? Typeface.BOLD : Typeface.NORMAL);
        // Both branches set a background and a typeface, because a row may come back from
        // recycling with the other state.
        holder.itemView.setBackgroundResource(unread ? R.color.unread : R.color.white);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Finds the three views once per inflated row, so binding does no lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView message, sentBy, dateTime;

        ViewHolder(View itemView) {
            super(itemView);
            message = itemView.findViewById(R.id.message);
            sentBy = itemView.findViewById(R.id.sent_by);
            dateTime = itemView.findViewById(R.id.date_time);
        }
    }
}
