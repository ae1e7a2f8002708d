/*
 * Shows a habit's check-in statistics as a list whose first row is a summary header built from a
 * HabitSummary and whose other rows each show one HabitDetail. Adapter position 0 is the header,
 * so every detail row reads data index position - 1, and getItemCount adds one for the header even
 * when the list is empty. The caller supplies the list and the summary at construction. To get
 * edit clicks, the caller must set the listener before rows are bound, because binding attaches a
 * click handler only when a listener is present.
 */
package com.sytatec.habitformation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.sytatec.habitformation.R;
import com.sytatec.habitformation.model.HabitDetail;
import com.sytatec.habitformation.model.HabitSummary;
import com.sytatec.habitformation.util.AppUtils;
import com.sytatec.habitformation.util.DateUtils;
import com.sytatec.habitformation.view.RoundedCornersTransform;

import java.util.List;

public class DakaStatisticsDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type returned for position 0. Every other position gets the base adapter's default
     * type, which the else branch in onCreateViewHolder treats as a detail row.
     */
    private int headerViewType = 1001;
    private List<HabitDetail> items;
    private Context context;
    private final LayoutInflater inflater;
    private HabitSummary statistics;
    /**
     * Receives the data index of the detail whose edit view was tapped. While it is null, bound
     * rows get no edit click handler.
     */
    private ItemClickListener listener;

    public DakaStatisticsDetailAdapter(Context context, List<HabitDetail> items, HabitSummary statistics) {
        this.context = context;
        this.items = items;
        this.statistics = statistics;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == headerViewType) {
            View view = inflater.inflate(R.layout.header_rv_linear, parent, false);
            holder = new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_daka_statistics_details, parent, false);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            // Detail holders are created only for positions 1 and up, so this yields position - 1.
            // For example, adapter position 3 maps to items.get(2).
            final int index = (position == 0) ? position : position - 1;
            final HabitDetail detail = items.get(index);
            // Dividers join neighbouring cards. The first card hides its left divider, the last
            // hides its right, middle cards show both, and a lone card shows neither. With three
            // items, index 0 shows only the right divider and index 2 only the left.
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
            ((ViewHolder) holder).rootLayout.setBackgroundResource(AppUtils.getResourceId(context, R.array.bg, detail.getBgIndex()));
            ((ViewHolder) holder).titleView.setText(detail.getText());
            ((ViewHolder) holder).dakaTimeView.setText(DateUtils.formatDayLabel(detail.getCreateData()));
            // getHabitTime is used as a file name under the app's assets folder and loaded through
            // Glide's android_asset scheme.
            Glide.with(context).load("file:///android_asset/" + detail.getHabitTime()).into(((ViewHolder) holder).imageView);

            ((ViewHolder) holder).timeView.setText(detail.getImage());

            //点击编辑
            if (listener != null) {
                ((ViewHolder) holder).editView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the data index, not the adapter position, so the listener can use
                        // it directly on the same items list. The value is captured when the row
                        // is bound.
                        listener.onItemClick(index);
                    }
                });
            }

            // A null or empty getWeekTime hides the extra picture; otherwise the picture is shown
            // and loaded. Both branches set visibility because holders are recycled, and a reused
            // view could still be visible from an earlier row.
            if (detail.getWeekTime() != null && !detail.getWeekTime().equals("")) {
                ((ViewHolder) holder).backgroundImageView.setVisibility(View.VISIBLE);
                //分割图片路径
                String str;
                // getWeekTime may hold several paths joined by this literal separator, and only
                // the first is displayed. For "a<<<>>>b", split gives ["a","b"] and "a" is loaded.
                if (detail.getWeekTime().contains("<<<>>>")) {
                    String[] weekTime = detail.getWeekTime().split("<<<>>>");
                    str = weekTime[0];
                } else {
                    str = detail.getWeekTime();
                }
                // Glide crops the image to fill the view and then rounds the corners with radius
                // 8. It shows the same placeholder drawable while loading and on failure.
                Glide.with(context)
                        .load(str)
                        .placeholder(R.drawable.loadpicture_icon)
                        .error(R.drawable.loadpicture_icon)
                        .transform(new CenterCrop(context), new RoundedCornersTransform(context,8))
                        .into(((ViewHolder) holder).backgroundImageView);
            } else {
                ((ViewHolder) holder).backgroundImageView.setVisibility(View.GONE);
            }
        }
        // For the header row, the empty layout is shown only when there are no details, while the
        // summary fields are always filled.
        if (holder instanceof HeaderViewHolder) {
            if (items.size() == 0) {
                ((HeaderViewHolder) holder).emptyLayout.setVisibility(View.VISIBLE);
            } else {
                ((HeaderViewHolder) holder).emptyLayout.setVisibility(View.GONE);
            }
            // The percentage uses integer division and stays 0 when there are no check-ins. For 3
            // check-ins out of 21, 300 / 21 gives 14, and the text then reports 18 days left.
            int progress = 0;
            if(statistics.getDakaCount()!=0) {
                progress = (statistics.getDakaCount() * 100) / statistics.getDakaTotalCount();
            }
            ((HeaderViewHolder) holder).progressText.setText("当前进度" + progress + "%，打卡" + statistics.getDakaCount() + "天，距离目标还有" + (statistics.getDakaTotalCount()-statistics.getDakaCount()) + "天");
            ((HeaderViewHolder) holder).progressBar.setMax(statistics.getDakaTotalCount());
            ((HeaderViewHolder) holder).progressBar.setProgress(statistics.getDakaCount());
            ((HeaderViewHolder) holder).dateText.setText(DateUtils.formatDate(statistics.getDate()));
            ((HeaderViewHolder) holder).dakaCountText.setText(statistics.getDakaCountL() + "次");
            ((HeaderViewHolder) holder).countText.setText(statistics.getCount() + "次");
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the header, so an empty list still yields one row to show the empty
        // layout.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? headerViewType : super.getItemViewType(position);
    }

    /**
     * Looks up the header's views once per inflation so that binding only sets their values.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView progressText;
        private final SeekBar progressBar;
        private final TextView dateText;
        private final TextView dakaCountText;
        private final TextView countText;
        private final RelativeLayout emptyLayout;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            emptyLayout = itemView.findViewById(R.id.wrong);
            progressText = itemView.findViewById(R.id.header_text);
            progressBar = itemView.findViewById(R.id.seekbar1);
            dateText = itemView.findViewById(R.id.time);
            dakaCountText = itemView.findViewById(R.id.daka_count);
            countText = itemView.findViewById(R.id.text);
        }

    }

    /**
     * Looks up a detail card's views once per inflation. Binding fills them and toggles the
     * dividers and extra picture.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final ImageView imageView;
        private final RelativeLayout rootLayout;
        private final TextView timeView;
        private final View leftDivider;
        private final View rightDivider;
        private final TextView dakaTimeView;
        private final TextView editView;
        private final ImageView backgroundImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.text);
            imageView = itemView.findViewById(R.id.image);
            rootLayout = itemView.findViewById(R.id.rl);
            timeView = itemView.findViewById(R.id.text1);
            leftDivider = itemView.findViewById(R.id.view1);
            rightDivider = itemView.findViewById(R.id.view2);
            dakaTimeView = itemView.findViewById(R.id.daka_time);
            editView = itemView.findViewById(R.id.edit);
            backgroundImageView = itemView.findViewById(R.id.image_iv);
        }
    }

    /**
     * Implemented by the caller to react to the edit view. The argument is an index into the items
     * list, not an adapter position.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
