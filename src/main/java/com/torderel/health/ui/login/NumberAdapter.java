/*
 * RecyclerView adapter that lists consecutive integers from minValue to maxValue, one per row. A
 * row's number is derived from its position, so no list is stored. Exactly one position can be
 * painted red through setRedPostion, and every other row is gray. The type field picks which of
 * two item layouts the rows use.
 */
package com.torderel.health.ui.login;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torderel.health.R;

public class NumberAdapter extends RecyclerView.Adapter<NumberAdapter.ViewHolder> {
    private Context context;
    private int maxValue;
    private int minValue;
    /**
     * A value of -1 means no row is highlighted, because positions start at 0.
     */
    private int redPostion = -1;
    private int type;

    public NumberAdapter(Context con, int min, int max, int type) {
        context = con;
        maxValue = max;
        minValue = min;
        this.type = type;
    }

    /**
     * The list is refreshed only when the upper bound really changes, which avoids needless full
     * rebinds.
     */
    public void setMax(int max) {
        if (maxValue != max) {
            maxValue = max;
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A type of 1 inflates item_number, and any other value inflates item_number2.
        return type == 1 ? new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_number, parent, false)) :
                new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_number2, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The shown value is an offset from the minimum, e.g. with min 100, position 5 shows
        // "105".
        holder.textView.setText(String.valueOf(minValue + position));

        if (position == redPostion) {
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.line_red));
        } else {
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.line_gray));
        }
    }

    /**
     * A full refresh is used so the previously red row is rebound and turns gray again.
     */
    public void setRedPostion(int position) {
        this.redPostion = -1;
        this.redPostion = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count includes both ends, e.g. min 100 and max 220 give 121 rows.
        return maxValue - minValue + 1;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_number_item);
        }
    }
}
