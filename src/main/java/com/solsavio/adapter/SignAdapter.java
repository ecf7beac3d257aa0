/*
 * Shows a week of sign-in slots, always seven, one per weekday label. The sign list may be
 * shorter; slots past its end show only the label and an unselected icon. Each slot's icon comes
 * from its sign flag and exchange state. The amount text shows only for an unexchanged day.
 * Today's label is highlighted.
 */
package com.solsavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsavio.R;
import com.solsavio.data.SignData;
import com.solsavio.sign.SignState;

import java.util.Calendar;
import java.util.List;

public class SignAdapter extends BaseAdapter {

    private List<SignData> signs;
    private Context context;
    private LayoutInflater inflater;
    private String[] weeks;
    /**
     * Recomputed on every getView call from the whole list, so it always reflects the current
     * signs.
     */
    private boolean exchange = false;

    public SignAdapter(Context context, List<SignData> signs) {
        this.context = context;
        this.signs = signs;
        inflater = LayoutInflater.from(context);
        weeks = context.getResources().getStringArray(R.array.weeks);
    }

    /**
     * Checks at most the first seven signs, the same range getView can show.
     */
    private boolean hasUnexchangedSign() {
        if (signs != null) {
            for (int i = 0; i < 7; i++) {
                // 只要有一个可以兑换，就变成可兑换模式
                if (signs.size() > i && signs.get(i).getState() == SignState.UN_EXCHANGE) return true;
            }
        }
        return false;
    }

    @Override
    public int getCount() {
        // The count is fixed at seven, so R.array.weeks must have at least seven entries.
        return 7;
    }

    @Override
    public Object getItem(int position) {
        // Reads the list directly, so it needs position below signs.size(), which getView does not
        // require.
        return signs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SignHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sign_item, null);
            holder = new SignHolder(this);
            holder.dayLabel = (TextView) convertView.findViewById(R.id.day_label);
            holder.stateIcon = (ImageView) convertView.findViewById(R.id.state_icon);
            holder.amountText = (TextView) convertView.findViewById(R.id.amount_text);

            convertView.setTag(holder);
        } else {
            holder = (SignHolder) convertView.getTag();
        }

        exchange = hasUnexchangedSign();
        // Icon, label and amount are reset first because recycled views keep the previous slot's
        // state.
        holder.stateIcon.setImageResource(R.drawable.icon_day_unselected);
        holder.dayLabel.setText(weeks[position]);
        holder.amountText.setVisibility(View.GONE);
        if (signs.size() > position) {
            SignData data = signs.get(position);
            if (data.getSign().equals("1")) {
                holder.stateIcon.setImageResource(R.drawable.icon_selected);
            } else {
                holder.stateIcon.setImageResource(R.drawable.icon_day_unselected);
            }

            // Set after the sign icon, so the exchanged icon wins for a signed day.
            if (data.getState() == SignState.ALREDY_EXCHANGE) {
                holder.stateIcon.setImageResource(R.drawable.icon_exchanged);
            }

            if (data.getState() == SignState.UN_EXCHANGE) { // 可兑换显示兑换按钮
                holder.amountText.setText(data.getAmount());
                holder.amountText.setVisibility(View.VISIBLE);
            } else if (exchange) {// 有一天可兑换隐藏充值字
                holder.amountText.setVisibility(View.INVISIBLE);
            } else { // 没有可兑换的，隐藏文字
                holder.amountText.setVisibility(View.GONE);
            }
        }

        Calendar cal = Calendar.getInstance();

        // DAY_OF_WEEK is Sunday (1) to Saturday (7) in every locale, so it is shifted so that
        // Monday (2) becomes 1 and Sunday (1) becomes 0, then 7. The result is compared with
        // position + 1 to highlight today's label.
        int day = cal.get(Calendar.DAY_OF_WEEK);
        day -= 1;
        if (day == 0) day = 7;
        if (day == position + 1) {
            holder.dayLabel.setTextColor(context.getResources().getColor(R.color.activity_item_name_text));
        } else {
            holder.dayLabel.setTextColor(context.getResources().getColor(R.color.sign_number_unselect_text));
        }

        return convertView;
    }
}
