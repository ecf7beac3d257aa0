/*
 * Backs the reward list. It shows the user's rewards when the "UserAccount" preferences mark an
 * account, and otherwise shows a single promotional row. The context, callback, popup, dialog and
 * source fields are package-visible so that the exchange and login listeners can share them. Per
 * row, getView wires the button to either an ExchangeClickListener or a LoginClickListener.
 */
package com.solsavio.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsavio.R;
import com.solsavio.data.RewardData;
import com.solsavio.net.HttpCallback;
import com.solsavio.util.OptionPopup;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * 奖励列表适配器
 *
 */
public class RewardAdapter extends BaseAdapter {
	
	private List<RewardData> rewards;
	private LayoutInflater inflater;
	Context context;
	/**
	 * Receives the result of every exchange request, whether it is sent directly or after the
	 * popup.
	 */
	HttpCallback callback;
	/**
	 * Assigned in getCount and read in getView, so getView depends on getCount having run first,
	 * which the list does before asking for rows.
	 */
	SharedPreferences	prefs;
	/**
	 * Loading dialog created lazily by the exchange listeners and shared across rows.
	 */
	Dialog progressDialog;
	OptionPopup exchangeWindow;
	String source;
	
	
	/**
	 * source is compared with "guide" when the login item is clicked, so it must not be null.
	 * callback is passed to every exchange request.
	 */
	public RewardAdapter(Context context, List<RewardData> rewards, HttpCallback callback, String source){
		
		this.context = context;
		this.rewards = rewards;
		this.callback = callback;
		this.source = source;
		this.inflater = LayoutInflater.from(context);
	}
	
	
	/**
	 * Closes the shared loading dialog if it exists and is showing; it is safe to call before any
	 * request has been made.
	 */
	public void dismissDialog(){
		
		if(progressDialog!=null&&progressDialog.isShowing())
			progressDialog.dismiss();
	}
	
	
	
	@Override
	public int getCount() {
		
		// Preferences are read again on every count, so logging in or out changes the row count at
		// the next refresh.
		prefs = context.getSharedPreferences("UserAccount", Context.MODE_PRIVATE);
		boolean hasAccount = prefs.getBoolean("hasAccount", false);
		// Without an account exactly one placeholder row is shown, whatever the size of rewards.
		if(hasAccount)
			return rewards.size();
		else
			return 1;
	}
	
	
	@Override
	public Object getItem(int index) {
		return null;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		RewardViewHolder	holder = null;
		if(convertView == null){
			
			convertView = inflater.inflate(R.layout.raw_reward, null);
			holder = new RewardViewHolder(this);
			holder.exchangeButton = (Button)convertView.findViewById(R.id.exchange);
			holder.nameView = (TextView)convertView.findViewById(R.id.reward_name);
			holder.dateView = (TextView)convertView.findViewById(R.id.reward_deadline);
			holder.presentView = (TextView)convertView.findViewById(R.id.reward_present);
			holder.descView = (TextView)convertView.findViewById(R.id.reward_desc);
			holder.statusIcon = (ImageView)convertView.findViewById(R.id.status_icon);
			
			convertView.setTag(holder);
		}else
			holder = (RewardViewHolder)convertView.getTag();
		
		// This must give the same answer as in getCount, or position could index past the single
		// placeholder row or miss real rewards.
		if(prefs.getBoolean("hasAccount", false)){
			
			RewardData reward = rewards.get(position);
			holder.nameView.setText(reward.getName());
			holder.dateView.setText(String.format(context.getString(R.string.deadline_info), reward.getEnd_date()));
			holder.presentView.setText(reward.getPresent());
			holder.descView.setText(Html.fromHtml(reward.getMem()));
			holder.exchangeButton.setText("兑换");
			
			//根据状态分类操作，状态分别为等待满流量、等待（领取）兑换、已领取、已失效
			String status = reward.getStatus();
			
			// A String switch, so status must not be null or the switch throws
			// NullPointerException.
			switch(status){
			
			// The button stays visible but disabled, and its text shows the flow value the reward
			// requires.
			case "0"://waiting for enough flow
				holder.statusIcon.setVisibility(View.GONE);
				holder.exchangeButton.setVisibility(View.VISIBLE);
				holder.exchangeButton.setText("3G流量\n满"+reward.getFlow()+"可用");
				holder.exchangeButton.setBackgroundResource(R.drawable.btn_align_conn_usable);
				holder.exchangeButton.setTextColor(Color.parseColor("#d8d8d8"));
				holder.exchangeButton.setEnabled(false);
				break;
				
			// Status "1" hides the button and shows the payed icon.
			case "1":
				holder.statusIcon.setVisibility(View.VISIBLE);
				holder.statusIcon.setImageResource(R.drawable.payed);
				holder.exchangeButton.setVisibility(View.INVISIBLE);
				break;
			
			// Status "2" hides the button and shows the invalid icon.
			case "2":
				holder.statusIcon.setVisibility(View.VISIBLE);
				holder.statusIcon.setImageResource(R.drawable.invalid);
				holder.exchangeButton.setVisibility(View.INVISIBLE);
				break;
		
			//everything else belongs to waiting to exchange.
			default:
				// Every property set in the other branches is reset here, because a recycled view
				// may still carry the disabled or hidden state of another row.
				holder.exchangeButton.setText("兑换");
				holder.statusIcon.setVisibility(View.GONE);
				holder.exchangeButton.setVisibility(View.VISIBLE);
				holder.exchangeButton.setTextColor(context.getResources().getColor(R.color.white));
				holder.exchangeButton.setBackgroundResource(R.drawable.btn_download_selector);
				holder.exchangeButton.setEnabled(true);
				break;
			
			}
			// A new listener is attached on every bind so that a recycled button always carries
			// this row's reward and not a stale one.
			holder.exchangeButton.setOnClickListener(new ExchangeClickListener(this, reward));
		}else{
			
			//show the guide default list item.
			SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
			Calendar cal = Calendar.getInstance();
			
			// Moves the date to the last day of the current month; in a 30-day month, for example,
			// the deadline becomes day 30, formatted as yyyy-MM-dd.
			cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
			holder.nameView.setText("每月流量赠送");
			holder.dateView.setText(String.format(context.getString(R.string.deadline_info), fmt.format(cal.getTime())));
			holder.presentView.setText("3GB");
			holder.descView.setText("• 3G/4G全国移动流量免费领取\n• 支持电信、联通、移动\n• 领取后即刻生效");
			
			// The icon, the button visibility and the enabled state are reset because the view may
			// have been recycled from a reward row.
			holder.statusIcon.setVisibility(View.GONE);
			holder.exchangeButton.setVisibility(View.VISIBLE);
			holder.exchangeButton.setBackgroundResource(R.drawable.btn_download_selector);
			holder.exchangeButton.setText("立即领取");
			holder.exchangeButton.setTextColor(context.getResources().getColor(R.color.white));
			holder.exchangeButton.setEnabled(true);
			holder.exchangeButton.setOnClickListener(new LoginClickListener(this));
		}
		
		return convertView;
	}

}
