/*
 * Shows a grid of categories filled from the home-page request, which asks for page 1 with page
 * size 1; only classResult of the reply is used. Tapping a category starts ClientAddGoodsActivity
 * with its id as classId. The static FLAG decides whether the back button shows. It is checked
 * when the view is built and each time the fragment is shown again, and a back tap clears it and
 * calls the returnToHome callback.
 */
package com.solrinix.app.client.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.lidroid.xutils.http.RequestParams;
import com.solrinix.app.client.ClientAddGoodsActivity;
import com.solrinix.app.client.adapter.CategoryAdapter;
import com.solrinix.app.client.bean.HomeFirstRequestBackBean;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.zhichengsoft.R;

/**
 * The category tab of the mall: every goods category of the home data; a category opens its goods
 * list. FLAG is 1 when the home page's "更多" led here: then a back button returns to the home tab.
 */
public class ClientFindFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Static, so the value is shared by all instances and outlives them. 1 shows the back button;
     * any other value hides it.
     */
    public static int FLAG = 0;

    /**
     * May be null; a back tap then only clears FLAG.
     */
    private returnToHome mToHome;
    private CategoryAdapter mCategoryAdapter;
    private View mIbBack;

    public void setToHome(returnToHome toHome) {
        mToHome = toHome;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_client_find, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIbBack = view.findViewById(R.id.ib_back);
        mIbBack.setOnClickListener(this);
        GridView gvCategory = (GridView) view.findViewById(R.id.gv_category);
        mCategoryAdapter = new CategoryAdapter(mActivity);
        mCategoryAdapter.setShowAll(true);
        mCategoryAdapter.setOnItemClickListener(new CategoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                Intent intent = new Intent(mActivity, ClientAddGoodsActivity.class);
                // Passes the id of the tapped category as the classId extra.
                intent.putExtra("classId", mCategoryAdapter.getItem(position).getId());
                startActivity(intent);
            }

            // Left empty: taps on an item's more control do nothing here.
            @Override
            public void onItemMoreClick(int position, View view) {
            }
        });
        gvCategory.setAdapter(mCategoryAdapter);
        // Reads FLAG for the first showing; onHiddenChanged covers later showings.
        showBack();

        netUtil.setmOnResponseNetFinishListener(mOnResponseNetFinishListener);
        RequestParams params = new RequestParams();
        params.addBodyParameter("tokenId", tokenId);
        params.addBodyParameter("pageNo", "1");
        params.addBodyParameter("pageSize", "1");
        myProgressDialog.show();
        netUtil.getNetGetRequest(base_url + "/MobilePhoneAction.do?method=pagedQueryHomePage4App", params);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fires only when the fragment is shown again after being hidden, so FLAG is read anew
        // each time.
        if (!hidden) {
            showBack();
        }
    }

    private void showBack() {
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        mIbBack.setVisibility(FLAG == 1 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // FLAG is cleared first, so the next showing hides the back button.
        FLAG = 0;
        if (mToHome != null) {
            mToHome.toHome();
        }
    }

    private NetUtil.OnResponseNetFinishListener mOnResponseNetFinishListener = new NetUtil.OnResponseNetFinishListener() {
        @Override
        public void onResponseSucceed(String result, String tag) {
            myProgressDialog.dismiss();
            try {
                HomeFirstRequestBackBean bean = ParseUtils.parseJson(result, HomeFirstRequestBackBean.class);
                // A state other than 1 or a null classResult leaves the grid unchanged and shows
                // no message.
                if (bean.getState() == 1 && bean.getClassResult() != null) {
                    mCategoryAdapter.setDataList(bean.getClassResult());
                }
            } catch (Exception e) {
                // A parse failure shows a generic message and leaves the grid as it was.
                ZCUtils.showMsg(mActivity, "数据异常，请稍候重试！");
            }
        }

        @Override
        public void onResponseFailure(String error, String tag) {
            myProgressDialog.dismiss();
            // On a request failure the dialog is dismissed and the error is shown.
            ZCUtils.showFailure(mActivity, error);
        }
    };

    /**
     * Implemented by the holder of this tab to switch back to the home tab.
     */
    public interface returnToHome {
        void toHome();
    }
}
