/*
 * Binds the stock rows of one goods item to views inflated from item_reserve_detail, reusing
 * recycled rows through a ViewHolder kept as the view tag. The name, extend8 name and image path
 * given to the constructor are shared by every row. Only row 0 shows the name, and it shows the
 * extend8 line only when the saved diy_id matches a fixed value. Each ResultData fills the
 * company, batch, warehouse, storage and quantity fields. The cost-price and on-road rows appear
 * only when they hold data, and tapping the image opens PhotoActivity with the shared path.
 */
package com.solrinix.app.supportsale;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinix.app.bean.ReserveDetailInfo;
import com.solrinix.app.photo.utils.PhotoActivity;
import com.solrinix.app.utils.PicassoUtils;
import com.solrinix.app.utils.SpUtils;
import com.solrinix.app.view.AdaptableTextView;
import com.solrinix.zhichengsoft.R;

import java.util.List;

public class ReserveDetailAdapter extends BaseAdapter {

	private String goodsName;
	private String extend8Name;
	private String imgSrc;
	private Activity mActivity;
	private List<ReserveDetailInfo.ResultData> reserveDetailList;
	/**
	 * Gates the on-road row; stays false unless setShowJourneyNumber is called, which the activity
	 * does only when the response carries the flag.
	 */
	private boolean mShow = false;

	public ReserveDetailAdapter(Activity activity, String goodsName, String extend8Name, String newImgSrc, List<ReserveDetailInfo.ResultData> reserveDetailList) {
		this.goodsName = goodsName;
		this.extend8Name = extend8Name;
		this.imgSrc = newImgSrc;
		this.mActivity = activity;
		this.reserveDetailList = reserveDetailList;
	}

	public void setShowJourneyNumber(boolean isShow) {
		this.mShow = isShow;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView is never reached.
		return reserveDetailList != null ? reserveDetailList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// Lookups happen once per inflated view; a recycled view returns its holder from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mActivity, R.layout.item_reserve_detail, null);

			holder.ivGoods = (ImageView) convertView.findViewById(R.id.iv_goods);
			holder.textView = (TextView) convertView.findViewById(R.id.textview);
			holder.extendView = (TextView) convertView.findViewById(R.id.extendview);

			holder.mTextViewGoodsName = (AdaptableTextView) convertView.findViewById(R.id.tv_goods_name);
			holder.mTextViewComName = (TextView) convertView.findViewById(R.id.tv_com_name);
			holder.mTextViewBatchName = (TextView) convertView.findViewById(R.id.tv_batch_name);
			holder.mTextViewWarehouseName = (TextView) convertView.findViewById(R.id.tv_warehouse_name);
			holder.mTextViewStorageName = (TextView) convertView.findViewById(R.id.tv_storage_name);
			holder.mExtendName = (TextView) convertView.findViewById(R.id.tv_extend_name);
			holder.mTextViewGoodsNum = (TextView) convertView.findViewById(R.id.tv_goods_num);
			holder.llCostPrice = (LinearLayout) convertView.findViewById(R.id.ll_costPrice);
			holder.tvCostPrice = (TextView) convertView.findViewById(R.id.tv_costPrice);
			holder.llJourneyNumber = (LinearLayout) convertView.findViewById(R.id.item_llJourneyNumber);
			holder.llExtendsname = (LinearLayout) convertView.findViewById(R.id.rl_extendsname);
			holder.tvJourneyNumber = (TextView) convertView.findViewById(R.id.item_tvJourneyNumber);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A recycled view may come from row 0, so both branches set visibility or a later row
		// would keep the header.
		if (position == 0) {
			holder.mTextViewGoodsName.setVisibility(View.VISIBLE);
			holder.textView.setVisibility(View.VISIBLE);
			holder.mTextViewGoodsName.setText(goodsName);
		} else {
			holder.mTextViewGoodsName.setVisibility(View.GONE);
			holder.textView.setVisibility(View.GONE);
		}
		// With diy_id unset it defaults to "" and fails the match, so the extend8 line is hidden
		// on every row.
		if(SpUtils.getInstance(mActivity).getString("diy_id","").equals("2017010001")){
		if (position == 0) {
			holder.mExtendName.setVisibility(View.VISIBLE);
			holder.llExtendsname.setVisibility(View.VISIBLE);
			holder.mExtendName.setText(extend8Name);

		} else {
			holder.mExtendName.setVisibility(View.GONE);
			holder.llExtendsname.setVisibility(View.GONE);
		}}else{
			holder.mExtendName.setVisibility(View.GONE);
			holder.llExtendsname.setVisibility(View.GONE);
		}

		final ReserveDetailInfo.ResultData bean = reserveDetailList.get(position);

		// Every row loads the same goods image at 180 by 180, passing the default goods drawable
		// as the fallback.
		PicassoUtils.loadImage(mActivity, imgSrc,180, 180, holder.ivGoods, R.drawable.iv_good_defult);

		// Each binding replaces the row's earlier listener; an empty path shows a toast instead of
		// opening PhotoActivity.
		holder.ivGoods.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!TextUtils.isEmpty(imgSrc)) {
					Intent intent = new Intent(mActivity, PhotoActivity.class);
					intent.putExtra("TAG", 4);
					intent.putExtra("t", goodsName);
					intent.putExtra("IMAGEPATH", imgSrc);
					mActivity.startActivity(intent);
				} else {
					Toast.makeText(mActivity, "暂无大图", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		// A null or empty cost price collapses its row with GONE so it takes no space.
		if (!TextUtils.isEmpty(bean.getCostPrice())) {
			holder.llCostPrice.setVisibility(View.VISIBLE);
			holder.tvCostPrice.setText(bean.getCostPrice());
		} else {
			holder.llCostPrice.setVisibility(View.GONE);
		}

        // Shown only when enabled and the value is neither empty nor "0": with mShow true, "5"
        // shows the row while "0" hides it.
        if (mShow && !TextUtils.isEmpty(bean.getOnRoadNum()) && !"0".equals(bean.getOnRoadNum())) {
            holder.llJourneyNumber.setVisibility(View.VISIBLE);
            holder.tvJourneyNumber.setText(bean.getOnRoadNum());
        } else {
            holder.llJourneyNumber.setVisibility(View.GONE);
        }
		
		// Set on every binding so a recycled view never keeps another row's values.
		holder.mTextViewComName.setText(bean.getComName());
		holder.mTextViewBatchName.setText(bean.getGoodsBatchName());
		holder.mTextViewWarehouseName.setText(bean.getComWarehouseName());
		holder.mTextViewStorageName.setText(bean.getComStorageName());
		holder.mTextViewGoodsNum.setText(bean.getNum2());

		return convertView;
	}

	/**
	 * Holds one row's looked-up views so rebinding a recycled view skips findViewById.
	 */
	static class ViewHolder {
		/** 图片 */
		public ImageView ivGoods;
		public TextView textView;
		public TextView extendView;

		/** 公司名称 */
		public TextView mTextViewComName;

        public LinearLayout llCostPrice;
        public TextView tvCostPrice;
        
        /*** 在途 */
        public LinearLayout llJourneyNumber;
        /*** 在途_数量 */
        public TextView tvJourneyNumber;

		/** 批次名称 */
		public TextView mTextViewBatchName;

		/** 仓库名称 */
		public TextView mTextViewWarehouseName;

		/** 库位名称 */
		public TextView mTextViewStorageName;

		/** 数量 */
		public TextView mTextViewGoodsNum;

		public AdaptableTextView mTextViewGoodsName;
		public TextView mExtendName;

		public LinearLayout llExtendsname;
	}

}
