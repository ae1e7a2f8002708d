/*
 * Shows a list of date strings that the user can toggle on and off, starting from a caller-given
 * set of selected dates. The selection is kept as a separate list of strings, so rows are matched
 * by string equality and equal dates share one state. Toggling works only once a listener is set,
 * because binding attaches the click handler only when a listener exists.
 */
package com.sytatec.habitformation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytatec.habitformation.R;

import java.util.ArrayList;
import java.util.List;

public class SelectDateAdapter extends RecyclerView.Adapter<SelectDateAdapter.MyViewHolder> {

    private Context context;
    private List<String> dates;
    private List<String> initialDates;
    /**
     * Working copy of the selection. The constructor copies initialDates into it, so toggles
     * neither add to nor remove from the caller's list.
     */
    private List<String> selectedDates=new ArrayList<>();

    private DateSelectListener listener;

    public void setOnDateSelectListener(DateSelectListener listener) {
        this.listener = listener;
    }


    public SelectDateAdapter(Context context, List<String> dates,List<String> initialDates) {
        this.context = context;
        this.dates = dates;
        this.initialDates=initialDates;
        selectedDates.addAll(initialDates);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_select_date, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.dateText.setText(dates.get(position));

        // The background reflects whether the row's date is in selectedDates at bind time.
        if(selectedDates.contains(dates.get(position))){
            holder.itemView.setBackgroundResource(R.drawable.select_date_bg);
        }else{
            holder.itemView.setBackgroundResource(R.drawable.select_date_bg1);
        }

        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener receives only the position; the adapter itself flips that
                    // date's selection afterwards.
                    listener.onDateSelect(position);
                    //切换颜色
                    String date = dates.get(position);
                    // Flips membership by value: a selected date is removed and an unselected one
                    // appended. Tapping the same date twice leaves the selection as it started.
                    if (selectedDates.contains(date)) {
                        selectedDates.remove(date);
                    } else {
                        selectedDates.add(date);
                    }
                    // Rebinds every row so that each background matches the new selection.
                    SelectDateAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return dates.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView dateText;
        private final RelativeLayout container;

        public MyViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.text);
            container=itemView.findViewById(R.id.rl);
        }
    }

    public interface DateSelectListener {
        void onDateSelect(int position);
    }

}
