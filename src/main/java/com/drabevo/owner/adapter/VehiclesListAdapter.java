/*
 * Backs the vehicle-source list. Each non-null Source becomes a row showing the real name, the
 * start and end addresses passed through SubCityTool.subCity, a car photo loaded by Picasso over a
 * truck placeholder, a loading-time line and a type-and-length line. A null entry, which addNull
 * appends, is drawn as a plain text row introducing recommended vehicles. That row has no
 * ViewHolder tag, which is how getView tells the two kinds of recycled views apart. Tapping a row
 * reports its car source id and customer id; tapping the call area reports the view and position
 * to a second listener.
 */
package com.drabevo.owner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.picasso.Picasso;
import com.drabevo.owner.bean.VehiclesSourceBean.Source;
import com.drabevo.owner.constants.DataConstant;
import com.drabevo.owner.inter.Interface;
import com.drabevo.owner.tool.StringUtil;
import com.drabevo.owner.main.R;
import com.drabevo.owner.tool.SubCityTool;
import com.drabevo.owner.view.FontTextView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class VehiclesListAdapter extends BaseAdapter {
	private Context mContext;
	private List<Source> data;
	Interface.OnItemClickedListener onItemClickedListener;
	Interface.OnItemTouchedListener onItemTouchedListener;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	int isNull = 1;

	public VehiclesListAdapter(Context context, List<Source> data,
			Interface.OnItemClickedListener onItemClickListener,
			Interface.OnItemTouchedListener onItemTouchedListener) {
		super();
		this.mContext = context;
		this.data = data;
		this.onItemClickedListener = onItemClickListener;
		this.onItemTouchedListener = onItemTouchedListener;
		// Initializes the shared loader with its default configuration each time an adapter is
		// constructed. The rows themselves load photos through Picasso.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this.mContext));
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data == null ? null : data.get(position);

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Source source = data.get(position);
		if (source != null) {

			ViewHolder holder = null;
			// 推荐车源提示行没有ViewHolder，不能复用为车源条目
			if (convertView == null || convertView.getTag() == null) {
				LayoutInflater inflater = LayoutInflater.from(mContext);
				convertView = inflater.inflate(
						R.layout.owner_vehicles_listview_item, null);
				holder = new ViewHolder();
				x.view().inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.img.setTag(source.getCarPhoto());
			// Resetting to the truck drawable before loading keeps a recycled row from showing the
			// previous row's photo. If the Picasso call throws, the exception is swallowed and
			// this placeholder stays.
			holder.img.setImageResource(R.drawable.truck);
			String temImageUrl = source.getCarPhoto();
			if (source.getRealName() != null) {
				holder.company.setText(source.getRealName());
			} else {
				holder.company.setText("");
			}
			// An address of "0" is treated the same as no address. The text view is then left
			// empty.
			if (source.getStartAddress() != null
					&& !source.getStartAddress().equals("0")) {
				holder.start.setText(SubCityTool.subCity(source
						.getStartAddress()));
			} else {
				holder.start.setText("");
			}
			if (source.getEndAddress() != null
					&& !source.getEndAddress().equals("0")) {
				holder.end.setText(SubCityTool.subCity(source.getEndAddress()));
			} else {
				holder.end.setText("");
			}
			if (source.getCarPhoto() != null && !source.getCarPhoto().equals("")
					&& holder.img.getTag().equals(temImageUrl)) {
				try {
					Picasso.with(mContext).load(source.getCarPhoto())
							.into(holder.img);
				} catch (Exception e) {

				}
			}

			holder.callCar.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (onItemTouchedListener != null) {
						onItemTouchedListener.onItemTouched(v, position);
					}
				}
			});
			// Builds the label, then the publish date, a space, and the TimeMap text stored under
			// the decimal form of timeInterval. Example: timeInterval 2 looks up key "2". If the
			// map is null or lacks the key, the text ends with the trailing space.
			String date = "装货时间：";
			date = StringUtil.appand(date, source.getPublishDate());
			date = StringUtil.appand(date, " ");
			String Mapkey = Integer.toString(source.getTimeInterval());
			if (DataConstant.TimeMap != null) {
				if(DataConstant.TimeMap.containsKey(Mapkey)){
					date = StringUtil.appand(date,
							DataConstant.TimeMap.get(Mapkey));
				}
			}
			holder.time.setText(date);

			// The attribute order decides which value is the length. If the first key is the
			// car-length name, the first value gets the metre suffix and the second value is the
			// type. Otherwise the first value is the type and the second is the length. The second
			// value is read only when exactly two attributes exist. Example: [length 9.6, type V]
			// and [type V, length 9.6] both give "V 9.6米".
			int attributeCount = source.getCommonList().size();// 数组有几个
			if (attributeCount != 0) {
				String type = null;
				String length = "";
				String key = source.getCommonList().get(0).getKey();// 第一个名称

				
				String valueOne = source.getCommonList().get(0)
						.getAttributeValue();// 第一个值
				if (key.equals("车长")) {
					if (valueOne != null) {
						length = StringUtil.appand(valueOne, "米");// 第一个值是长度
					}
					if (attributeCount == 2) {
						type = source.getCommonList().get(1).getAttributeValue();// 第二个值是车型
					}
				} else {
					String lengthone = null;

					if (attributeCount == 2) {
						lengthone = source.getCommonList().get(1)
								.getAttributeValue();// 第二个值

					}
					if (lengthone != null) {
						length = StringUtil.appand(lengthone, "米");// 第二个值是长度
					}
					type = valueOne;

				}
				type = StringUtil.appand(type, " ", length);

				holder.type.setText(type);

			} else {
				holder.type.setText("");
			}
			// Rebound on each call so the click captures the Source this row currently shows.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (onItemClickedListener != null) {
						onItemClickedListener.OnItemClickListener(source
								.getCarSourceId(), source.getCustomerId());
					}
				}
			});

		} else if(convertView==null || convertView.getTag() != null){
			// Reached for a null entry when there is no view to reuse or the recycled view is an
			// item row, which has a tag. A recycled header has a null tag, skips this branch and
			// is returned unchanged.
			FontTextView textView = new FontTextView(mContext);
			textView.setText("以下是为您推荐的车源");
			textView.setPadding(15, 15, 15, 15);
			convertView = textView;
		}
		return convertView;
	}

	public class ViewHolder {

		@ViewInject(R.id.vehicles_list_item_img)
		ImageView img;

		@ViewInject(R.id.vehicles_list_item_type)
		FontTextView type;

		@ViewInject(R.id.vehicles_list_item_start)
		FontTextView start;

		@ViewInject(R.id.vehicles_list_item_end)
		FontTextView end;

		@ViewInject(R.id.vehicles_list_item_time)
		FontTextView time;

		@ViewInject(R.id.vehicles_list_item_company)
		FontTextView company;

		@ViewInject(R.id.vehicles_list_item_callCar)
		LinearLayout callCar;

	}

	public void update(List<Source> newCarlist) {
		this.data = newCarlist;
		this.notifyDataSetChanged();
	}

	/**
	 * Appends in place to the current list, which must therefore be non-null and mutable.
	 */
	public void addList(List<Source> newCarlist) {
		for (int i = 0; i < newCarlist.size(); i++) {
			data.add(newCarlist.get(i));

		}
		this.notifyDataSetChanged();
	}

	/**
	 * Appends one null entry, which getView draws as the recommendation header. Rows added
	 * afterwards with addList appear below it.
	 */
	public void addNull(List<Source> newCarlist,int isnull) {
		isNull = isnull;
		data.add(null);
		this.notifyDataSetChanged();
	}

}
