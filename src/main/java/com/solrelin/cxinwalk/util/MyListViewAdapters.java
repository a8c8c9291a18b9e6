/*
 * Adapter for a sticky-header list of recorded activities, grouped by calendar day. The
 * constructor and restore scan the list once to find where each day starts, which gives the index
 * arrays behind the section and header methods; clear empties all of them. Each row shows
 * distance, top speed and duration. Tapping a row opens ActivitiesToHistory with that activity's
 * figures and its track as a JSON string. Timestamps arrive as strings of epoch seconds and are
 * multiplied by 1000 before formatting.
 */
package com.solrelin.cxinwalk.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.ui.ActivitiesToHistory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyListViewAdapters extends BaseAdapter implements
		StickyListHeadersAdapter, SectionIndexer {
	private LayoutInflater mInflater;
	private List<ActivitiesInfo.ActivitiesBean> mList;
	/**
	 * Rebuilt on each row tap, so it holds only the tapped activity's points.
	 */
	private JSONArray mLocationArray;
	private JSONObject jsonObject;
	private final Context mContext;// 上下文

	/**
	 * Section labels, parallel to mDate_location: the raw timeInterval string of the first item of
	 * each day.
	 */
	private String[] mDate_list;
	/**
	 * Ascending list positions at which a new day starts; it begins with 0 whenever the list is
	 * not empty.
	 */
	private int[] mDate_location;

	public MyListViewAdapters(Context context, List<ActivitiesInfo.ActivitiesBean> list) {
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.mList = list;
		// Order matters here: getDate reads mDate_location, so that array must be filled first.
		this.mDate_location = getLocationDate();
		this.mDate_list = getDate();
		this.mLocationArray = new JSONArray();
	}

	/**
	 * 获取包含不同日期的集合
	 */
	private String[] getDate() {
		// For example, locations [0, 3] yield the timeIntervals of items 0 and 3.
		String[] Date_list = new String[mDate_location.length];
		for (int i = 0; i < mDate_location.length; i++) {
			Date_list[i] = mList.get(mDate_location[i]).getTimeInterval();
		}
		return Date_list;
	}

	/**
	 * 获取不同日期第一次出现时的位置
	 */
	private int[] getLocationDate() {
		String date_string;
		int result_int;
		// Each item's formatted day is compared only with the previous day seen, so the list is
		// expected in time order. For days A, A, B, B, A the result is [0, 2, 4]; equal days that
		// are not adjacent start separate sections.
		if (mList.isEmpty()) {
			return new int[0];
		}
		ArrayList<Integer> mReal_Date_list = new ArrayList<Integer>();
		date_string = ChangeToHour.changeTimeToDate(Long.valueOf(mList.get(0)
				.getTimeInterval()) * 1000);// 记录当前数据的第一个元素的日期
		mReal_Date_list.add(0);
		for (int i = 1; i < mList.size(); i++) {
			if (!ChangeToHour.changeTimeToDate(Long.valueOf(mList.get(i)
					.getTimeInterval()) * 1000).equals(date_string)) {
				date_string = ChangeToHour.changeTimeToDate(Long.valueOf(mList
						.get(i).getTimeInterval()) * 1000);
				mReal_Date_list.add(i);
			}
		}
		result_int = mReal_Date_list.size();
		int[] Real_Date_list = new int[result_int];
        // 把ArrayList转换为int[]
        for(int i = 0; i < mReal_Date_list.size(); i++){
            Real_Date_list[i] = (mReal_Date_list.get(i)).intValue();
        }
		return Real_Date_list;
	}

	@Override
	public int getCount() {
		return this.mList.size();
	}

	@Override
	public Object getItem(int i) {
		return this.mList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int i, View view, final ViewGroup viewgroup) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.activities_listview_item,
					viewgroup, false);
			holder.tv_speed = (TextView) view
					.findViewById(R.id.listview_item_speed);
			holder.tv_distance = (TextView) view
					.findViewById(R.id.listview_item_distance);
			holder.tv_time = (TextView) view.findViewById(R.id.listview_item_time);
			holder.rl_item = (RelativeLayout) view.findViewById(R.id.rl_item);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		if(i>=0) {
			final ActivitiesInfo.ActivitiesBean bean = this.mList.get(i);
			String distance_result = bean.getDistance();
			String speed_result = bean.getTopSpeed();
			// Top speed is stored in km/h and shown with one decimal.
			float top_speed = (float) (Double.valueOf(speed_result)*1.0);
			// A missing distance arrives as the literal text "null" and is shown as 0.0 km.
			if(!distance_result.equals("null")) {
                float total_distance = (float) (Double.valueOf(distance_result)*1.0);
                holder.tv_distance.setText(String.format("%.1f", total_distance) + " km");

            }else{
                holder.tv_distance.setText("0.0 km");
            }
			holder.tv_speed.setText(String.format("%.1f",top_speed)+" km/h (top speed)");
			String time_string = bean.getTime();
			// time is a count of seconds; for example, "3725" shows as "1 h 2 m 5 s".
			String timeText = ChangeToHour.change(Integer.valueOf(time_string));
			holder.tv_time.setText(timeText);

			// The listener is replaced on each bind, so a recycled row opens the item at its
			// current position i.
			holder.rl_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.d("aaa", "1111111111111111" + i);
					switch (v.getId()) {
					case R.id.rl_item:
						ActivitiesInfo.ActivitiesBean activitiesBean = mList.get(i);
						Intent activityIntent = new Intent();
						activityIntent.setClass(mContext, ActivitiesToHistory.class);
						activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						Bundle bundle = new Bundle();
						bundle.putString(Constants.PREFERENCES_DISTANCE, activitiesBean.getDistance());
						bundle.putString(Constants.PREFERENCES_TOP_SPEED, activitiesBean.getTopSpeed());
						bundle.putString(Constants.PREFERENCES_AVG_SPEED, activitiesBean.getAvgSpeed());
						bundle.putString(Constants.PREFERENCES_TIME, activitiesBean.getTime());
						bundle.putString(Constants.PREFERENCES_TIMEINTERVAL, activitiesBean.getTimeInterval());
						List<ActivitiesInfo.ActivitiesBean.LocationBean> locationBeanList = activitiesBean.getLocation();
						// Without location data no history screen is opened.
						if (locationBeanList != null) {
							// 只带上当前条目的轨迹点
							mLocationArray = new JSONArray();
							for (int j = 0; j < locationBeanList.size(); j++) {
								ActivitiesInfo.ActivitiesBean.LocationBean locationBean = locationBeanList.get(j);
								double altitude = Double.valueOf(locationBean.getAltitude());
								double longitude = Double.valueOf(locationBean.getLongitude());
								double latitude = Double.valueOf(locationBean.getLatitude());
								jsonObject = changeDataToJson(altitude, longitude, latitude);
								mLocationArray.put(jsonObject);
								// The array is serialised inside the loop, so each put replaces
								// the previous one and after the loop "JsonArray" holds every
								// point; if the location list is empty, the key is never set.
								String data = changeJsonToData(mLocationArray);
								bundle.putString("JsonArray", data);
							}
							activityIntent.putExtras(bundle);
							mContext.startActivity(activityIntent);
						}
						break;
					}
				}
			});
		}
		return view;
	}

	/**
	 * Rebuilds the array text by hand as [{"altitude":a,"longitude":b,"latitude":c},...] with
	 * unquoted values, closing the bracket after the last element; an element that throws
	 * JSONException is logged and skipped.
	 */
	public String changeJsonToData(JSONArray jsonArray){
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("[");
		for(int i = 0;i<jsonArray.length();i++){
			try {
				JSONObject object = (JSONObject) jsonArray.get(i);
				String altitude = object.getString("altitude");
				String longitude = object.getString("longitude");
				String latitude = object.getString("latitude");
				if(i == jsonArray.length()-1){
					stringBuilder.append("{\"altitude\":"+altitude+",\"longitude\":"+longitude+",\"latitude\":"+latitude+"}]");
				}else{
					stringBuilder.append("{\"altitude\":"+altitude+",\"longitude\":"+longitude+",\"latitude\":"+latitude+"},");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return stringBuilder.toString();
	}

	/**
	 * Puts the three coordinates under the fixed keys that changeJsonToData reads back.
	 */
	public JSONObject changeDataToJson(double altitude,double longitude,double latitude){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("altitude",altitude);
			jsonObject.put("longitude",longitude);
			jsonObject.put("latitude",latitude);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public Object[] getSections() {
		return mDate_list;
	}

	@Override
	public int getPositionForSection(int section) {
		int result = 0;
		if (mDate_location.length == 0) {
			result = 0;
		} else {
			if (section >= mDate_location.length) {
				section = mDate_location.length - 1;
			} else if (section < 0) {
				section = 0;
			}
			result = mDate_location[section];
		}
		return result;
	}

	@Override
	public int getSectionForPosition(int position) {
		int result = 0;
		for (int i = 0; i < mDate_location.length; i++) {
			if (position < mDate_location[i]) {
				result = i - 1;
				return result;
			}
		}
		result = mDate_location.length - 1;
		return result;
	}

	class ViewHolder {
		public TextView tv_distance;
		public TextView tv_speed;
		public TextView tv_time;
		public RelativeLayout rl_item;
	}

	/**
	 * Swaps in a new empty list and leaves the caller's list untouched.
	 */
	public void clear() {
		mList = new ArrayList<ActivitiesInfo.ActivitiesBean>();
		mDate_location = new int[0];
		mDate_list = new String[0];
		notifyDataSetChanged();
	}

	/**
	 * Recomputes the day sections from mList, which is the same list object the caller passed in
	 * unless clear has replaced it with an empty one.
	 */
	public void restore() {
		mDate_location = getLocationDate();
		mDate_list = getDate();
		notifyDataSetChanged();
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		if (convertView == null) {
			holder = new HeaderViewHolder();
			convertView = mInflater.inflate(R.layout.activities_listview_head,
					parent, false);
			holder.tv_week = (TextView) convertView
					.findViewById(R.id.listview_item_week);
			holder.tv_date = (TextView) convertView
					.findViewById(R.id.listview_item_date);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		// The header shows the weekday and date of the item at the given position.
		ActivitiesInfo.ActivitiesBean bean = this.mList.get(position);
		String timeInterval = bean.getTimeInterval();
		String date_result = ChangeToHour.changeTimeToDate(Long
				.valueOf(timeInterval) * 1000);
		String week_resule = ChangeToHour.changeTimeToWeek(Long
				.valueOf(timeInterval) * 1000);
		holder.tv_week.setText(week_resule);
		holder.tv_date.setText(date_result);
		return convertView;
	}

	/**
	 * Every item of one day returns the same date text, so those items share a single header.
	 */
	@Override
	public String getHeaderId(int position) {
		// 在这里进行判断根据item的位置判断如果这个item属于那一组条目中
		return ChangeToHour.changeTimeToDate(Long.valueOf(mList.get(position)
				.getTimeInterval()) * 1000);
	}

	class HeaderViewHolder {
		public TextView tv_week;
		public TextView tv_date;
	}

}
