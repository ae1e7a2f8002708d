/*
 * Shows a selectable list of sounds built from three parallel arrays read at the same position:
 * names, icons and background resources. The first row shows a fixed background image instead of
 * an icon, rows from index 2 show an extra badge image, and the row at selectedPosition gets the
 * chosen-state drawable. Taps are reported to the listener, which can call setSelectedPosition to
 * move the highlight.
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

import com.sytatec.habitformation.R;

public class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.MyViewHolder> {

    private Context context;
    private String[] names;
    private int[] icons;
    private int[] backgrounds;
    /**
     * Starts at 0, so the first row is highlighted before any selection is made.
     */
    private int selectedPosition=0;
    private ItemClickListener listener;

    /**
     * names.length sets the row count, so icons and backgrounds must be at least that long.
     * icons[0] is never read because row 0 hides its icon.
     */
    public MusicAdapter(Context context, String[] names, int[] icons, int[] backgrounds) {
        this.context = context;
        this.names = names;
        this.icons = icons;
        this.backgrounds = backgrounds;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_music, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.nameText.setText(names[position]);
        // Visibility is set in both branches because a recycled holder may carry the other state
        // from an earlier row.
        if (position == 0) {
            holder.iconImage.setVisibility(View.GONE);
            holder.backgroundImage.setVisibility(View.VISIBLE);
        } else {
            holder.iconImage.setVisibility(View.VISIBLE);
            holder.backgroundImage.setVisibility(View.GONE);
            holder.iconImage.setImageResource(icons[position]);
        }
        holder.root.setBackgroundResource(backgrounds[position]);
        // Positions 0 and 1 hide the badge and 2 and above show it. With five names, rows 2, 3 and
        // 4 show it.
        if (position > 1) {
            holder.vipImage.setVisibility(View.VISIBLE);
        } else {
            holder.vipImage.setVisibility(View.GONE);
        }

        // Both drawables are set explicitly so that a recycled holder loses an old highlight.
        if(selectedPosition==position){
            holder.selectedView.setBackgroundResource(R.drawable.xuanze_icon);
        }else{
            holder.selectedView.setBackgroundResource(R.drawable.today_background1);
        }
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the bound position only. The adapter does not change the selection
                    // itself; the listener decides.
                    listener.onItemClick(position);
                }
            });
        }
    }

    public void setSelectedPosition(int selectedPosition){
        // Skips the full refresh when the same row is chosen again. Otherwise every row rebinds,
        // so both the old and the new highlight update.
        if(this.selectedPosition!=selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;
        private final ImageView iconImage;
        private final ImageView vipImage;
        private final ImageView backgroundImage;
        private final RelativeLayout root;
        private final View selectedView;

        public MyViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.rl);
            nameText = itemView.findViewById(R.id.text);
            iconImage = itemView.findViewById(R.id.image);
            backgroundImage = itemView.findViewById(R.id.image0);
            vipImage = itemView.findViewById(R.id.image_vip);
            selectedView= itemView.findViewById(R.id.view);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

}
