/*
 * Shows a row of background color swatches, each a drawable resource id from the colors list, with
 * one swatch marked as selected. The selected index lives in selectedPosition. Binding draws the
 * selected indicator for that index and the plain indicator for every other row. A click reports
 * the position to the listener, then moves the selection and redraws all rows.
 */
package com.sytatec.habitformation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sytatec.habitformation.R;

import java.util.List;

public class CustomHabitBgAdapter extends RecyclerView.Adapter{

    private Context context;
    private List<Integer> colors;
    private OnItemClickListener listener;
    /**
     * Starts at 0, so the first swatch appears selected before any click; an empty colors list
     * simply shows no rows.
     */
    private int selectedPosition = 0;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        fillViewHolder((MyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public CustomHabitBgAdapter(Context context, List<Integer> colors) {
        this.context = context;
        this.colors = colors;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    public MyViewHolder inflateViewHolder(ViewGroup parent,int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_custom_habit_bg,parent,false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    public void fillViewHolder(final MyViewHolder holder, final int position) {
        holder.background.setBackgroundResource(colors.get(position));
        if (position == selectedPosition)
            holder.indicator.setBackgroundResource(R.drawable.custom_select_bg);
        else
            holder.indicator.setBackgroundResource(R.drawable.custom_select_bg1);
        if (listener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener runs before selectedPosition changes, so inside the listener
                    // the old selection is still stored.
                    listener.onItemClick(position);
                    // Clicking the swatch that is already selected skips the redraw. Otherwise
                    // notifyDataSetChanged rebinds every row so the old and new indicators both
                    // update; for example, moving from 0 to 2 redraws rows 0 and 2 along with the
                    // rest.
                    if (position != selectedPosition){
                        selectedPosition = position;
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        private final View indicator;
        private final RelativeLayout background;

        public MyViewHolder(View view) {
            super(view);
            indicator = view.findViewById(R.id.view);
            background = (RelativeLayout) view.findViewById(R.id.rl);
        }
    }
}
