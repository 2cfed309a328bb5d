/*
 * Fills the owner's waybill list from GoodsCustomerAllOrderListBean.Source entries, inflating
 * owner_waybill_item only when no view is recycled and caching its widgets in a ViewHolder kept in
 * the view tag. For each row, getView takes the status label from DataConstant.InsuranceMap when
 * the insurance status is positive, and from DataConstant.OrderMap otherwise. It then shows or
 * hides two buttons and a finish image to match that status. Taps leave the adapter by position:
 * the first button goes to the touched listener, the second to the item-click listener, and the
 * whole row to the callback. setData swaps the backing list and refreshes.
 */
package com.drabevo.owner.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.drabevo.owner.bean.GoodsCustomerAllOrderListBean;
import com.drabevo.owner.constants.DataConstant;
import com.drabevo.owner.inter.Interface;
import com.drabevo.owner.tool.StringUtil;
import com.drabevo.owner.main.R;
import com.drabevo.owner.tool.SubCityTool;
import com.drabevo.owner.view.FontButton;
import com.drabevo.owner.view.FontTextView;
import com.drabevo.owner.view.XCRoundRectImageView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 货主	运单
 */
public class WayBillAdapter extends BaseAdapter {

    private Context mContext;
    private List<GoodsCustomerAllOrderListBean.Source> data;
    Interface.OnItemClickViewListener onItemClickedListener;
    Interface.C callback;
    /**
     * Only the five-argument constructor sets this; with the four-argument one it stays null, and
     * taps on the first button do nothing.
     */
    Interface.OnItemTouchedListener onItemTouchedListener;
    /**
     * A process-wide singleton from the image library, shared with any other code that calls
     * getInstance.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public WayBillAdapter(Context context, List<GoodsCustomerAllOrderListBean.Source> data, Interface.OnItemClickViewListener onItemClickedListener,Interface.C callback) {
        this.mContext = context;
        this.data = data;
        this.onItemClickedListener = onItemClickedListener;
        this.callback=callback;
        // Configures the shared singleton with defaults for this context; once a configuration is
        // set, later init calls keep the first one, so building another adapter does not
        // reconfigure it.
        imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
    }

    public WayBillAdapter(Context context, List<GoodsCustomerAllOrderListBean.Source> data, Interface.OnItemClickViewListener onItemClickedListener, Interface.OnItemTouchedListener onItemTouchedListener, Interface.C callback) {
        this.mContext = context;
        this.data = data;
        this.onItemClickedListener = onItemClickedListener;
        this.onItemTouchedListener = onItemTouchedListener;
        this.callback=callback;
        imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show after
     * the next refresh; passing null makes getCount return 0.
     */
    public void setData(List<GoodsCustomerAllOrderListBean.Source> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row index doubles as the item id.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        GoodsCustomerAllOrderListBean.Source order = data.get(position);
        if (order != null) {
            ViewHolder holder;
            // With no view to recycle, the layout is inflated, xUtils fills the @ViewInject
            // fields, and the holder goes into the view's tag, so a recycled view skips all three
            // steps.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.owner_waybill_item, null);
                holder = new ViewHolder();
                x.view().inject(holder, view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // The status number is looked up as a string key, e.g. insurance status 3 uses key
            // "3". A positive insurance status wins over the order status, and a missing map or
            // key leaves the label empty.
            String status = "";
            int insuranceStatus = order.getInsuranceStatus();
            int orderStatus = order.getOrderStatus();
            if (insuranceStatus > 0) {
                if (DataConstant.InsuranceMap != null && DataConstant.InsuranceMap.containsKey(Integer.toString(insuranceStatus))) {
                    status = DataConstant.InsuranceMap.get(Integer.toString(insuranceStatus));
                }
            } else {
                if (DataConstant.OrderMap != null && DataConstant.OrderMap.containsKey(Integer.toString(orderStatus))) {
                    status = DataConstant.OrderMap.get(Integer.toString(orderStatus));
                }
            }
            holder.status.setText(status);
            holder.number.setText(order.getOrderNo());
            // An origin of "0" is treated like null and the start field is not set; otherwise the
            // text goes through SubCityTool.subCity, and the destination below follows the same
            // rule.
            if (order.getOrigin() != null && !order.getOrigin().equals("0")) {
                holder.start.setText(SubCityTool.subCity(order.getOrigin()));
            }
            if (order.getDestination() != null && !order.getDestination().equals("0")) {
                holder.end.setText(SubCityTool.subCity(order.getDestination()));
            }
            // The goods line joins name, a space, unit value and unit through StringUtil.appand,
            // so getGoodsType must not return null here.
            holder.goods.setText(StringUtil.appand(order.getGoodsName(), " ", order.getGoodsType().getUnitValue(), order.getGoodsType().getUnit()));
            holder.carNum.setText(order.getCarNo());
            holder.time.setText(order.getDeliveryDate());
            holder.money.setText(StringUtil.appand("￥", order.getTotalCost()));
            // A null or empty photo URL falls back to the bundled goods drawable, which also
            // replaces any image left on a recycled row; otherwise the shared loader fetches the
            // URL into the rounded image view.
            if (!TextUtils.isEmpty(order.getGoodsPhoto()) && !order.getGoodsPhoto().equals("")) {
                imageLoader.displayImage(order.getGoodsPhoto(), holder.img);
            } else {
                holder.img.setImageResource(R.drawable.goods);
            }
            // Insurance rows never show the first button: status 3 shows only the finish image,
            // and any other positive status shows just the second button, labelled 查看 (view).
            if (insuranceStatus > 0) {
                holder.firstBtn.setVisibility(View.GONE);
                if (insuranceStatus == 3) {
                    holder.secondBtn.setVisibility(View.GONE);
                    holder.finish.setVisibility(View.VISIBLE);
                } else {
                    holder.secondBtn.setVisibility(View.VISIBLE);
                    holder.finish.setVisibility(View.GONE);
                    holder.secondBtn.setText("查看");
                }

            } else {
                // Each case sets the visibility of all three controls, so a recycled row never
                // keeps its previous buttons; an unlisted status shows none.
                switch (orderStatus) {
                    case 5:
                        holder.firstBtn.setVisibility(View.VISIBLE);
                        holder.secondBtn.setVisibility(View.VISIBLE);
                        holder.finish.setVisibility(View.GONE);

                        holder.firstBtn.setText("取消运单");
                        holder.secondBtn.setText("支付");
                        break;
                    case 10:
                        holder.firstBtn.setVisibility(View.GONE);
                        holder.secondBtn.setVisibility(View.GONE);
                        holder.finish.setVisibility(View.GONE);
                        break;
                    case 15:
                        holder.firstBtn.setVisibility(View.GONE);
                        holder.secondBtn.setVisibility(View.VISIBLE);
                        holder.finish.setVisibility(View.GONE);
                        holder.secondBtn.setText("发货");
                        break;
                    case 20:
                        holder.firstBtn.setVisibility(View.VISIBLE);
                        holder.finish.setVisibility(View.GONE);
                        holder.secondBtn.setVisibility(View.VISIBLE);
                        holder.firstBtn.setText("查看车辆定位");
                        holder.secondBtn.setText("查看");
                        break;
                    case 25:
                        holder.firstBtn.setVisibility(View.VISIBLE);
                        holder.secondBtn.setVisibility(View.VISIBLE);
                        holder.finish.setVisibility(View.GONE);
                        holder.firstBtn.setText("查看车辆定位");
                        holder.secondBtn.setText("签收");
                        break;
                    case 30:
                        holder.firstBtn.setVisibility(View.GONE);
                        holder.secondBtn.setVisibility(View.GONE);
                        holder.finish.setVisibility(View.VISIBLE);
                        break;
                    default:
                        holder.firstBtn.setVisibility(View.GONE);
                        holder.secondBtn.setVisibility(View.GONE);
                        holder.finish.setVisibility(View.GONE);
                        break;
                }
            }

            // Listeners are replaced on every bind, so a recycled view reports its current
            // position rather than the one it was built for.
            holder.firstBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemTouchedListener != null) {
                        onItemTouchedListener.onItemTouched(view, position);
                    }
                }
            });
            // The second button reports to onItemClickedListener, which both constructors set.
            holder.secondBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickedListener != null) {
                        onItemClickedListener.OnItemClickedListener(view, position);
                    }
                }
            });
            // A tap elsewhere on the row calls callback.in with the position; a null callback
            // makes it a no-op.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback!=null) {
                        callback.in(position);
                    }
                }
            });
        }
        return view;
    }

    class ViewHolder {
        @ViewInject(R.id.waybill_item_pay_status)
        FontTextView status;
        @ViewInject(R.id.waybill_item_number)
        FontTextView number;
        @ViewInject(R.id.owner_comment_start)
        FontTextView start;
        @ViewInject(R.id.owner_comment_end)
        FontTextView end;
        @ViewInject(R.id.owner_comment_goods)
        FontTextView goods;
        @ViewInject(R.id.owner_comment_number)
        FontTextView carNum;
        @ViewInject(R.id.owner_comment_time)
        FontTextView time;
        @ViewInject(R.id.waybill_item_totalMoney)
        FontTextView money;
        @ViewInject(R.id.waybill_item_img)
        XCRoundRectImageView img;
        @ViewInject(R.id.waybill_item_btn_first)
        FontButton firstBtn;
        @ViewInject(R.id.waybill_item_btn_second)
        FontButton secondBtn;
        @ViewInject(R.id.waybill_item_finish)
        ImageView finish;
    }
}
