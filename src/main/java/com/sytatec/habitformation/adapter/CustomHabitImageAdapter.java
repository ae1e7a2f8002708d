/*
 * Shows a grid of habit icons loaded from the app's assets and highlights one of them as selected.
 * The caller supplies the starting selection. Binding gives the row at selectedPosition the
 * selected background and every other row the plain one. A click reports the position to the
 * listener before moving the selection and redrawing all rows.
 */
package com.sytatec.habitformation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.sytatec.habitformation.R;

import java.util.List;

public class CustomHabitImageAdapter extends RecyclerView.Adapter{

    private Context context;
    private List<String> images;
    /**
     * Set from the constructor; any value outside 0 to images.size() - 1, such as -1, leaves every
     * icon unhighlighted until the first click.
     */
    private int selectedPosition;
    private OnItemClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        fillViewHolder((MyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public CustomHabitImageAdapter(Context context, List<String> images,int selectedPosition) {
        this.context = context;
        this.images = images;
        this.selectedPosition = selectedPosition;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    public MyViewHolder inflateViewHolder(ViewGroup parent,int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_custom_habit_image,parent,false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    public void fillViewHolder(final MyViewHolder holder, final int position) {
        Glide.with(context).load("file:///android_asset/" + images.get(position)).into(holder.image);
        if (position == selectedPosition)
            holder.background.setBackgroundResource(R.drawable.custom_select_bg);
        else
            holder.background.setBackgroundResource(R.drawable.custom_select_bg1);
        // Clicks, and with them selection changes, exist only if a listener was set before
        // binding.
        if (listener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(position);
                    // Clicking the highlighted icon again does nothing more. A new position is
                    // stored, and notifyDataSetChanged rebinds all rows so the previous highlight
                    // is cleared.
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
        return images.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        private final ImageView image;
        private final RelativeLayout background;

        public MyViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image);
            background = (RelativeLayout) view.findViewById(R.id.rl);
        }
    }
}
