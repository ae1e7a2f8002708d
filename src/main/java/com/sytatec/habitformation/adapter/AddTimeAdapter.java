/*
 * Lists reminder time strings, one row per entry. Each row has a delete button that reports the
 * row's position and an add button that calls onAddClick. A list holding just one empty string
 * stands for no times yet: that row hides its text container and shows only the add button. Any
 * other list shows every row's container and hides the add button.
 */
package com.sytatec.habitformation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytatec.habitformation.R;

import java.util.List;

public class AddTimeAdapter extends RecyclerView.Adapter{
    private Context context;
    /**
     * Held by reference, not copied. The row count is its size, and a single "" entry acts as the
     * empty marker rather than as a time.
     */
    private List<String> times;
    private OnItemClickListener listener;

    public interface OnItemClickListener{
        void onItemClick(int position);
        void onAddClick();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        fillViewHolder((MyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public AddTimeAdapter(Context context, List<String> times) {
        this.context = context;
        this.times = times;

    }

    public MyViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_add_time,parent,false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    public void fillViewHolder(MyViewHolder holder, final int position) {
        // a single empty entry shows only the add button
        if (times.size() == 1 && times.get(0).equals("")){
            holder.container.setVisibility(View.GONE);
            holder.addButton.setVisibility(View.VISIBLE);
        }else {
            holder.container.setVisibility(View.VISIBLE);
            holder.addButton.setVisibility(View.GONE);
        }
        // For example, times = ["08:00", "21:00"] gives two rows, each showing its text with a
        // delete button and no add button. For [""], the empty text set here sits inside the
        // hidden container.
        holder.title.setText(times.get(position));
        // Both buttons get handlers only if a listener is already set at bind time. The delete
        // handler only passes the bound position and leaves removing the entry to the listener.
        if (listener != null){
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(position);
                }
            });
            holder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onAddClick();
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return times.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        private final TextView title;
        private final LinearLayout container;
        private final ImageView deleteButton;
        private final ImageView addButton;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.text);
            container = (LinearLayout) view.findViewById(R.id.ll);
            deleteButton = (ImageView) view.findViewById(R.id.closed);
            addButton = (ImageView) view.findViewById(R.id.add);
        }
    }
}
