/*
 * BaseAdapter that shows a caller-supplied list of ExchangeHistoryData in rows. It holds the list
 * by reference and reads it on every call, so the caller must notify the adapter after changing
 * it. getView reuses an existing row view but looks up each TextView by id on every bind, and
 * turns the status code into display text through a string array resource.
 */
package com.solsavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsavio.R;
import com.solsavio.data.ExchangeHistoryData;

import java.util.List;

/**
 * Rows of the exchange history: goods, amount, points spent, status and time.
 */
public class ExchangeHistoryAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied; a null list would make getCount throw.
	 */
	private List<ExchangeHistoryData> historyList;
	private LayoutInflater inflater;
	private Context context;

	public ExchangeHistoryAdapter(Context context, List<ExchangeHistoryData> historyList) {
		this.context = context;
		this.historyList = historyList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return historyList.size();
	}

	@Override
	public Object getItem(int index) {
		return historyList.get(index);
	}

	@Override
	public long getItemId(int index) {
		// The id is just the row position, so it is not stable when the list changes.
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent, so the root layout parameters in the XML are not applied.
			convertView = inflater.inflate(R.layout.raw_exchange_history, null);
		}
		ExchangeHistoryData history = historyList.get(index);
		((TextView) convertView.findViewById(R.id.goods_name)).setText(history.getGoods_name());
		((TextView) convertView.findViewById(R.id.num)).setText(
				String.format(context.getString(R.string.exchange_history_num), history.getNum()));
		((TextView) convertView.findViewById(R.id.scores)).setText(
				String.format(context.getString(R.string.exchange_history_scores), history.getScores()));
		((TextView) convertView.findViewById(R.id.exchange_time)).setText(history.getExchange_time());
		((TextView) convertView.findViewById(R.id.status)).setText(statusText(history.getStatus()));
		return convertView;
	}

	/**
	 * Status codes 0, 1, 2 are shown by name; any other value as it is.
	 */
	private String statusText(String status) {
		// The array is read on every call; its index is the status code, so entry i names code
		// "i".
		String[] names = context.getResources().getStringArray(R.array.exchange_history_status);
		for (int i = 0; i < names.length; i++) {
			// Compares as strings, so "1" maps to names[1], while "01", " 1" or a code past the
			// last entry falls through, and null never matches.
			if (String.valueOf(i).equals(status)) {
				return names[i];
			}
		}
		// Unknown codes are shown raw; a null status is passed on as null.
		return status;
	}
}
