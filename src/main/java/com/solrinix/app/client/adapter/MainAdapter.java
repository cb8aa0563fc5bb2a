/*
 * Backs a two-level ExpandableListView of ResultBean groups, where each child row is itself a
 * nested ExpandableListView. getGroupView draws a group header with a title, an arrow that follows
 * the expanded state, and a remote image whose URL is built from values read through SpUtils.
 * getChildView wraps a single ItemsBeanX in its own ChildAdapter so that the row can expand in
 * place. Clicks inside a nested list go to the OnExpandClickListener set by setOnChildListener.
 * The nested list's height is set by hand on expand and collapse, because its layout params fix it
 * to a multiple of one row height.
 */
package com.solrinix.app.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrinix.app.client.bean.GoodsCarTypeBean1.ResultBean;
import com.solrinix.app.client.bean.GoodsCarTypeBean1.ResultBean.ItemsBeanX;
import com.solrinix.app.utils.PicassoUtils;
import com.solrinix.app.utils.SpUtils;
import com.solrinix.app.utils.ToastUtil;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.List;

public class MainAdapter extends BaseExpandableListAdapter {
	private Context mContext;
	private List<ResultBean> mData;
	/**
	 * Reassigned on every getGroupView call to the holder of the row being bound, taken either
	 * from a new inflation or from the recycled view's tag.
	 */
	ViewHolder holder = null;
	/**
	 * Null until setOnChildListener is called; clicks in nested lists are dropped while it is
	 * null.
	 */
	OnExpandClickListener mListener;
	public MainAdapter(Context mContext, List<ResultBean> data) {
		this.mContext=mContext;
		this.mData=data;
    }
    @Override
    public int getGroupCount() {
        // A null list gives zero groups; the other lookups assume a non-null list and in-range
        // positions.
        return mData!=null?mData.size():0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each item of a group becomes one child row, and getChildView turns that row into its own
        // nested list.
        return mData.get(groupPosition).getItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mData.get(groupPosition);
    }

    @Override
    public ItemsBeanX getChild(int groupPosition, int childPosition) {
        return mData.get(groupPosition).getItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are raw positions, which change whenever the data changes, so they are reported as
        // unstable.
        return false;
    }
    
    @Override
    public View getGroupView(final int parentPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflated without a parent, so the list supplies the layout params when it attaches
            // the row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.parent_group_item, null);
            holder = new ViewHolder();
			holder.upImg = (ImageView) convertView.findViewById(R.id.kpi_back_img);
			holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.score = (TextView) convertView.findViewById(R.id.kpi_score);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // Recycled rows are reset here too: the arrow uses the "dowm" drawable when the group is
        // open and "up" when it is closed.
        if (isExpanded){
            holder.upImg.setImageResource(R.drawable.dowm);
        }else {
            holder.upImg.setImageResource(R.drawable.up);
        }
        holder.title.setText(mData.get(parentPosition).getTagName());
        try{
            // The URL is base_url, a slash, imgSrc and then "&tokenId=" plus the token. Only an
            // ampersand is added, so imgSrc is expected to carry its own query string: base B, src
            // S and token T give B/S&tokenId=T.
            String base_url = SpUtils.getInstance(mContext).getString("base_url",null);
            String url = base_url+"/"+mData.get(parentPosition).getImgSrc()+"&tokenId=" + SpUtils.getInstance(mContext).getString("token_id","");
            PicassoUtils.loadImage(mContext,url,holder.iv_image,130,100, R.drawable.loading_small);
        }catch (Exception e){
            ToastUtil.showShortToast(e.getMessage());
        }

        
        return convertView;
    }

    public ExpandableListView getExpandableListView() {
        // Each call builds a new list one parent_list_height tall, with no dividers and no group
        // indicator, so the nested header looks like a plain row.
        ExpandableListView expandableListView = new ExpandableListView(mContext);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) mContext.getResources().getDimension(R.dimen.parent_list_height));
        expandableListView.setLayoutParams(lp);
        expandableListView.setDividerHeight(0);
        expandableListView.setChildDivider(null);
        expandableListView.setGroupIndicator(null);

        return expandableListView;
    }
    @Override
    public View getChildView(final int parentPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // convertView is not reused. Every child row gets a fresh nested list and adapter, so the
        // listeners below always capture the current positions.
        final ExpandableListView childView = getExpandableListView();

        // The nested adapter receives a one-element list holding just this child, together with
        // the outer group position.
        final List<ItemsBeanX> itemsBeen = new ArrayList<>();
        final ItemsBeanX bean = getChild(parentPosition, childPosition);
        itemsBeen.add(bean);
        childView.setAdapter(new ChildAdapter(mContext, itemsBeen, parentPosition));
        childView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int innerChildPosition, long id) {
                if (mListener!=null){
                    mListener.onclick(parentPosition, childPosition, innerChildPosition);
                }
                // Returning false leaves the click to the inner list's default handling.
                return false;
            }
        });

        childView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // The height grows to one row per inner item plus one for the header. With 3 items
                // and a 40px row, (3+1)*40 = 160px.
                AbsListView.LayoutParams lps = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (bean.getItems().size() + 1) * (int) mContext.getResources().getDimension(R.dimen.parent_list_height));
                childView.setLayoutParams(lps);
            }
        });

        childView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                // Shrinks back to the height of a single row.
                AbsListView.LayoutParams lps = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) mContext.getResources().getDimension(R.dimen.parent_list_height));
                childView.setLayoutParams(lps);
                // Looks up the row of the owning outer group, if it is visible.
                if (childView.getParent() instanceof ExpandableListView) {
                    ExpandableListView outer = (ExpandableListView) childView.getParent();
                    // The outer group is mapped to a flat position and then offset by the first
                    // visible position to find its on-screen view. An off-screen group gives null
                    // or a view without a ViewHolder tag, and the check below skips both.
                    int flat = outer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(parentPosition));
                    View groupRow = outer.getChildAt(flat - outer.getFirstVisiblePosition());
                    if (groupRow != null && groupRow.getTag() instanceof ViewHolder) {
                        ((ViewHolder) groupRow.getTag()).upImg.setImageResource(R.drawable.up);
                    }
                }
            }
        });

        childView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // Returning false keeps the inner list's normal expand and collapse on header
                // taps, which is what drives the two listeners above.
                return false;
            }
        });

        return childView;
    }

    public interface OnExpandClickListener{

        /**
         * Receives the outer group, the outer child, and the child index inside the nested list,
         * in that order.
         */
        void onclick(int parentP, int childP, int groupP);
    }
    public void setOnChildListener(OnExpandClickListener listener){
        this.mListener=listener;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Outer child rows are not selectable; taps are handled by each nested list's own
        // listener.
        return false;
    }

    class ViewHolder {
		private ImageView upImg;
		private ImageView iv_image;
        private TextView score;
        private TextView title;
    }
}
