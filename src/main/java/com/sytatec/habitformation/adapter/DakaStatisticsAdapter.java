/*
 * Lists habits with their progress figures, one row per HabitModel. Each row takes its background
 * color from the R.array.bg resource array at the habit's bgIndex via AppUtils.getResourceId. Its
 * icon comes from the app's assets and its texts from the model's fields. A click reports the row
 * position to the listener, which is attached only if set before binding.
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
import com.sytatec.habitformation.model.HabitModel;
import com.sytatec.habitformation.util.AppUtils;

import java.util.List;

public class DakaStatisticsAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<HabitModel> habits;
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

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public DakaStatisticsAdapter(Context context, List<HabitModel> habits) {
        this.context = context;
        this.habits = habits;
    }

    public MyViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_daka_statistics,parent,false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    public void fillViewHolder(MyViewHolder holder, final int position) {
        final HabitModel model = habits.get(position);
        // bgIndex picks an entry of R.array.bg, and AppUtils.getResourceId turns it into the
        // drawable id used as the row container's background.
        holder.background.setBackgroundResource(
                AppUtils.getResourceId(context, R.array.bg, model.getBgIndex()));
        holder.title.setText(model.getText());
        Glide.with(context).load("file:///android_asset/" + model.getImage()).into(holder.icon);
        // Shows the schedule as weekTime and habitTime separated by two spaces; for example
        // "1,3,5" and "07:30" give "1,3,5  07:30".
        holder.subtitle.setText(model.getWeekTime() + "  " + model.getHabitTime());
        // Shows habitCount over habitTotalCount with a fixed unit suffix; 12 and 21 give 12/21
        // followed by the suffix. The values are joined as given, so nothing caps the count at the
        // total.
        holder.progress.setText(model.getHabitCount() + "/" + model.getHabitTotalCount() + "天");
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
        // The row count follows the caller's list, which the adapter holds by reference rather
        // than as a copy.
        return habits.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        private final TextView title;
        private final ImageView icon;
        private final RelativeLayout background;
        private final TextView progress;
        private final TextView subtitle;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.text);
            icon = (ImageView) view.findViewById(R.id.image);
            background = (RelativeLayout) view.findViewById(R.id.rl);
            progress = (TextView) view.findViewById(R.id.text1);
            subtitle = (TextView) view.findViewById(R.id.time);
        }
    }
}
