/*
 * Shows one picture per path in the list, each loaded by Glide into a center-cropped view with
 * rounded corners.
 */
package com.sytatec.habitformation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.sytatec.habitformation.R;
import com.sytatec.habitformation.view.RoundedCornersTransform;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {

    private Context context;
    private List<String> imagePaths;

    public ImageAdapter(Context context, List<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_daka_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Paths are passed to Glide unchanged, and the same drawable is shown while loading and if
        // loading fails. CenterCrop runs first, so the radius-4 corner rounding is applied to the
        // cropped bitmap.
        Glide.with(context).load(imagePaths.get(position))
                .placeholder(R.drawable.loadpicture_icon)
                .error(R.drawable.loadpicture_icon)
                .transform(new CenterCrop(context), new RoundedCornersTransform(context,4))
                .into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        // The row count follows the path list, so an empty list shows nothing.
        return imagePaths.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
        }
    }
}
