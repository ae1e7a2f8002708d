/*
 * Shows a grid of image paths for picking. The cell at index 0 is a camera entry, and each later
 * cell shows the image at its path. Each cell's check icon reflects whether its path is in the
 * selected list. The adapter keeps that list by reference, not a copy, so changes to it show once
 * the cells are bound again. Cell clicks, including the camera cell, go to the listener as
 * positions.
 */
package com.sytatec.habitformation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.sytatec.habitformation.R;

import java.util.List;

public class AddImageAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<String> paths;
    private List<String> selected;
    private OnItemClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        fillViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public AddImageAdapter(Context context, List<String> paths,List<String> selected) {
        this.context = context;
        this.paths = paths;
        this.selected = selected;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_add_image,parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public void fillViewHolder(ViewHolder holder, final int position) {
        // the first cell is the camera entry
        if (position == 0){
            holder.camera.setVisibility(View.VISIBLE);
        }else {
            holder.camera.setVisibility(View.GONE);
            // Glide shows the same drawable while loading and when loading fails, so an unreadable
            // path leaves that drawable in the cell.
            Glide.with(context).load(paths.get(position))
                    .placeholder(R.drawable.loadpicture_icon).error(R.drawable.loadpicture_icon).
                    into(holder.image);
        }
        // This check runs for index 0 too, so paths needs an entry at 0 even though the camera
        // cell never loads it. contains compares with equals, so the selected list must hold the
        // exact same path strings.
        if (selected.contains(paths.get(position))){
            holder.check.setImageResource(R.drawable.choce_icon0);
        }else {
            holder.check.setImageResource(R.drawable.choce_icon1);
        }
        // Handlers are attached only during binding, so setListener must be called before the
        // cells are bound, or they ignore taps.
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
        return paths.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private final ImageView image;
        private final LinearLayout camera;
        private final ImageView check;

        public ViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image);
            camera = (LinearLayout) view.findViewById(R.id.camera);
            check = (ImageView) view.findViewById(R.id.xuanze);
        }
    }
}
