/*
 * Shows one row per HabitRecord: its subtitle, an asset image named by the record's title, and its
 * getDakaCount value followed by a minutes suffix. If a long-click listener is set before binding,
 * it receives the adapter position of the pressed row.
 */
package com.sytatec.habitformation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sytatec.habitformation.R;
import com.sytatec.habitformation.model.HabitRecord;

import java.util.List;

public class FocusStatisticsAdapter extends RecyclerView.Adapter<FocusStatisticsAdapter.MyViewHolder> {

    private Context context;
    private List<HabitRecord> items;
    private ItemLongClickListener listener;

    /**
     * Call this before rows are bound. Rows bound while the listener is null get no long-click
     * handler.
     */
    public void setOnItemLongClickListener(ItemLongClickListener listener){
        this.listener = listener;
    }

    public FocusStatisticsAdapter(Context context, List<HabitRecord> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_focus_statistics, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        HabitRecord footmark = items.get(position);
        holder.titleView.setText(footmark.getSubtitle());
        // The title is used as a file name under the assets folder and loaded via Glide's
        // android_asset scheme.
        Glide.with(context).load("file:///android_asset/" + footmark.getTitle()).into(holder.imageView);
        // For a count of 25, the row reads 25 followed by the minutes suffix.
        holder.timeView.setText(footmark.getDakaCount() + "分钟");
        if (listener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The position is captured at bind time and passed unchanged.
                    listener.onItemLongClick(position);
                    // Returning true consumes the long press, so the view does not also handle it
                    // as a normal click.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final ImageView imageView;
        private final TextView timeView;

        public MyViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.text);
            imageView = itemView.findViewById(R.id.image);
            timeView = itemView.findViewById(R.id.time);
        }
    }

    public interface ItemLongClickListener {
        void onItemLongClick(int position);
    }
}
