/*
 * Lists the strings of the titles array resource, one text row each. Creation and binding are
 * delegated to newViewHolder and bindTitle, which can also be called on their own.
 */
package com.sytatec.habitformation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytatec.habitformation.R;

/**
 * Example adapter for the list.
 */
public class ExampleAdapter extends RecyclerView.Adapter<ExampleAdapter.ViewHolder> {

    private final Context context;
    private String[] titles;
    private final LayoutInflater inflater;

    public ExampleAdapter(Context context) {
        // Titles are read once at construction. getItemCount and bindTitle both index this array,
        // so its length fixes the row count.
        this.titles = context.getResources().getStringArray(R.array.titles);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item, parent, false));
    }

    public void bindTitle(ViewHolder holder, int position) {
        holder.titleView.setText(titles[position]);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindTitle(holder, position);
    }

    @Override
    public int getItemCount() {
        // Reports zero rows when the array is null instead of reading its length.
        return null == titles ? 0 : titles.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        /**
         * Sole constructor.
         * <p>
         * Instantiate a new view holder with a view displaying a title.
         *
         * @param view a view containing the title text
         */
        ViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.text_view);
            // A click only logs the holder's position and takes no other action.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("ViewHolder", "onClick--> position = " + getPosition());

                }
            });
        }
    }
}
