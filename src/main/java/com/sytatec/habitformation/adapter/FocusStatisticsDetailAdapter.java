/*
 * Lists focus sessions under a summary header. Position 0 is the header, and each later position
 * shows the HabitRecord at position - 1. The header shows how many records there are, the sum of
 * their getDakaCount minutes, and a separate totalMinutes value handed in by the caller. The empty
 * layout appears only when the list has no records.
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
import com.sytatec.habitformation.model.HabitRecord;

import java.util.List;

public class FocusStatisticsDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for position 0. Every other position gets the base adapter's default type and
     * becomes a session row.
     */
    private int headerViewType = 1001;
    private List<HabitRecord> items;
    private Context context;
    private final LayoutInflater inflater;
    /**
     * Shown as given in the header. Unlike the summed minutes, it is not derived from items.
     */
    private int totalMinutes;

    public FocusStatisticsDetailAdapter(Context context, List<HabitRecord> items, int totalMinutes) {
        this.context = context;
        this.items = items;
        this.totalMinutes = totalMinutes;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == headerViewType) {
            View view = inflater.inflate(R.layout.header_rv_linear1, parent, false);
            holder = new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_focus_statistics_details, parent, false);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            // Session holders occur only at positions 1 and up, so this is position - 1. Adapter
            // position 1 reads items.get(0).
            final int index = (position == 0) ? position : position - 1;
            final HabitRecord focus = items.get(index);
            // The first card hides the left divider, the last hides the right, middle cards show
            // both, and a single card shows neither. With two records, index 0 shows only the
            // right divider and index 1 only the left.
            if (items.size() > 1) {
                if (index == 0) {
                    ((ViewHolder) holder).leftDivider.setVisibility(View.GONE);
                    ((ViewHolder) holder).rightDivider.setVisibility(View.VISIBLE);
                } else if (index == items.size() - 1) {
                    ((ViewHolder) holder).leftDivider.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).rightDivider.setVisibility(View.GONE);
                } else {
                    ((ViewHolder) holder).leftDivider.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).rightDivider.setVisibility(View.VISIBLE);
                }
            } else {
                ((ViewHolder) holder).leftDivider.setVisibility(View.GONE);
                ((ViewHolder) holder).rightDivider.setVisibility(View.GONE);
            }
            ((ViewHolder) holder).titleView.setText(focus.getSubtitle());
            ((ViewHolder) holder).timeView.setText(focus.getImage());
            ((ViewHolder) holder).sizeView.setText("专注" + focus.getDakaCount() + "分钟");
        }
        // The empty notice is set in both branches so that a rebound header matches the current
        // list.
        if (holder instanceof HeaderViewHolder) {
            if (items.size() == 0) {
                ((HeaderViewHolder) holder).emptyLayout.setVisibility(View.VISIBLE);
            } else {
                ((HeaderViewHolder) holder).emptyLayout.setVisibility(View.GONE);
            }
            ((HeaderViewHolder) holder).countText.setText(items.size() + "次");
            // Sums each record's minutes. Records of 25, 30 and 45 give 100, and the count text
            // shows 3.
            int totalFocusMinutes = 0;
            for (int i = 0; i < items.size(); i++) {
                totalFocusMinutes += items.get(i).getDakaCount();
            }
            ((HeaderViewHolder) holder).timeSizeText.setText(totalFocusMinutes + "分钟");
            ((HeaderViewHolder) holder).totalTimeText.setText(totalMinutes + "分钟");
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the header, so an empty list still has one row to show the empty
        // notice.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? headerViewType : super.getItemViewType(position);
    }

    /**
     * Looks up the header's text and empty-layout views once per inflation.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView totalTimeText;
        private final TextView timeSizeText;
        private final TextView countText;
        private RelativeLayout emptyLayout;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            emptyLayout = itemView.findViewById(R.id.wrong);
            totalTimeText = itemView.findViewById(R.id.total_time);
            timeSizeText = itemView.findViewById(R.id.time_size);
            countText = itemView.findViewById(R.id.count);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final TextView timeView;
        private final TextView sizeView;
        private final View leftDivider;
        private final View rightDivider;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.text);
            timeView = itemView.findViewById(R.id.time);
            sizeView = itemView.findViewById(R.id.time_size);
            leftDivider = itemView.findViewById(R.id.view1);
            rightDivider = itemView.findViewById(R.id.view2);
        }
    }

}
