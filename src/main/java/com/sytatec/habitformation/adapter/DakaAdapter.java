/*
 * Lists habits and shows, for each HabitModel, whether it was checked in today. A habit whose
 * dakaTime falls on today shows a done icon and a completion text. Any other habit shows its
 * habitTime and its own asset icon. The habit's color comes from the R.array.bg resource array at
 * bgIndex through AppUtils.getResourceId. It goes on the inner container in the open state and on
 * the whole row in the done state. Clicks report the row position.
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
import com.sytatec.habitformation.util.DateUtils;

import java.util.Date;
import java.util.List;

public class DakaAdapter extends RecyclerView.Adapter{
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

    public DakaAdapter(Context context, List<HabitModel> habits) {
        this.context = context;
        this.habits = habits;
    }

    public MyViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_daka,parent,false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    public void fillViewHolder(MyViewHolder holder, final int position) {
        HabitModel habitModel = habits.get(position);
        holder.title.setText(habitModel.getText());
        // The number of comma-separated entries in weekTime drives the done text: "1,3,5" gives
        // three entries, while a value with no comma, including an empty string, gives one. In the
        // check below, dates are compared as DateUtils.formatDate strings, so two times count as
        // the same day exactly when that text matches. A null dakaTime goes to the open branch.
        String[] times = habitModel.getWeekTime().split(",");
        // already checked in today
        if (habitModel.getDakaTime() != null && DateUtils.formatDate(habitModel.getDakaTime()).equals(DateUtils.formatDate(new Date(System.currentTimeMillis())))){
            // With one entry the row shows a fixed single-day text. Otherwise it shows
            // weekHabitCount over the entry count, so weekHabitCount 2 with weekTime "1,3,5" ends
            // in 2/3.
            if (times.length == 1)
                holder.time.setText("今日已打卡");
            else
                holder.time.setText("本周已打卡" + habitModel.getWeekHabitCount() + "/" + times.length);
            holder.icon.setImageResource(R.drawable.done_icon1);
            holder.container.setBackgroundResource(R.drawable.add_habit_bg1);
            holder.itemView.setBackgroundResource(AppUtils.getResourceId(context, R.array.bg, habitModel.getBgIndex()));
        }else {
            // Each branch sets the time text, icon, container background and row background, so a
            // recycled holder never keeps the other state's look. In this branch the icon is
            // loaded from the assets folder.
            holder.time.setText(habits.get(position).getHabitTime());
            holder.container.setBackgroundResource(AppUtils.getResourceId(context, R.array.bg, habitModel.getBgIndex()));
            holder.itemView.setBackgroundResource(R.drawable.daka_bg1);
            Glide.with(context).load("file:///android_asset/" + habitModel.getImage()).into(holder.icon);
        }

        if (listener != null ){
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
        return habits.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        private final TextView title;
        private final RelativeLayout container;
        private final ImageView icon;
        private final TextView time;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.text);
            container = (RelativeLayout) view.findViewById(R.id.rl);
            icon = (ImageView) view.findViewById(R.id.image);
            time = (TextView) view.findViewById(R.id.time);
        }
    }
}
