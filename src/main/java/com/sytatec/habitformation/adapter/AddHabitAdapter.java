/*
 * Shows a list of habit choices, each row built from the same index of three parallel lists: a
 * title, an image path relative to the app's assets, and a background resource id. RecyclerView
 * calls onCreateViewHolder, which inflates a row and caches its views in MyViewHolder. It then
 * calls onBindViewHolder, which casts the holder back and fills it through fillViewHolder. A click
 * on a row reports that row's position to the listener.
 */
package com.sytatec.habitformation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sytatec.habitformation.R;

import java.util.List;

public class AddHabitAdapter extends RecyclerView.Adapter{
    private Context context;
    /**
     * The row count comes from this list alone, so imagePaths and backgrounds must hold at least
     * as many entries, or binding throws IndexOutOfBoundsException.
     */
    private List<String> names;
    private List<String> imagePaths;
    private List<Integer> backgrounds;
    private OnItemClickListener listener;

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        fillViewHolder((MyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public AddHabitAdapter(Context context, List<String> names, List<String> imagePaths, List<Integer> backgrounds) {
        this.context = context;
        this.names = names;
        this.imagePaths = imagePaths;
        this.backgrounds = backgrounds;
    }

    /**
     * Call this before rows are bound, because click handlers are attached only during binding;
     * rows bound while the listener is null stay unclickable until they are bound again.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public MyViewHolder inflateViewHolder(ViewGroup parent,int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_add_habit,parent,false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    public void fillViewHolder(MyViewHolder holder, final int position) {
        holder.title.setText(names.get(position));
        Glide.with(context).load("file:///android_asset/" + imagePaths.get(position)).into(holder.icon);
        holder.background.setBackgroundResource(backgrounds.get(position));
        if (listener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        private final TextView title;
        private final ImageView icon;
        private final RelativeLayout background;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.text);
            icon = (ImageView) view.findViewById(R.id.image);
            background = (RelativeLayout) view.findViewById(R.id.rl);
        }
    }
}
