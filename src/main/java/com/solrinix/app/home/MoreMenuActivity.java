/*
 * Shows a multiple-choice list of the operator's menus in one group that are not yet shortcuts,
 * and saves the ticked ones through one request. The list and mMenus are filled together in
 * onCreate, so a list position is also an index into mMenus. The confirm tap turns checked
 * positions into menu ids and posts them. The response handler closes the screen on success.
 */
package com.solrinix.app.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lidroid.xutils.http.RequestParams;
import com.solrinix.app.BaseActivity;
import com.solrinix.app.bean.BaseBean;
import com.solrinix.app.bean.SpMenu;
import com.solrinix.app.utils.ConnectUtil;
import com.solrinix.app.utils.MenuUtil;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加 of one home section, opened from the home screen with Id 1 to 6 (menu groups 1, 2, 3, 12, 13,
 * 14): lists the operator's menus of that group not yet on the home screen. 确定 saves the ticked
 * ones as shortcuts on the server and answers result code 2 with hasAdd, so the home screen
 * reloads its shortcuts.
 */
public class MoreMenuActivity extends BaseActivity {

    /**
     * The array is indexed by the Id extra minus one: Id 4 selects GROUPS[3], which is group 12. A
     * missing Id defaults to 1, giving group 1, and any Id outside 1 to 6 throws.
     */
    private static final int[] GROUPS = {1, 2, 3, 12, 13, 14};

    private ListView mLvMenu;
    private List<SpMenu> mMenus = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_more_menu);
        mTextViewTitle.setText("添加");
        mTextViewOperate.setVisibility(View.VISIBLE);
        mTextViewOperate.setText("确定");
        List<String> titles = new ArrayList<>();
        for (SpMenu menu : new MenuUtil(this).getMenuList(GROUPS[getIntent().getIntExtra("Id", 1) - 1])) {
            // Menus whose isShow is "1" are skipped; null or any other value counts as not yet
            // shown.
            if (!"1".equals(menu.getIsShow())) {
                mMenus.add(menu);
                titles.add(menu.getTitle());
            }
        }
        mLvMenu = (ListView) findViewById(R.id.lvMenu);
        mLvMenu.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mLvMenu.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, titles));
        // The response listener is set here, before the confirm tap can send the request.
        netUtil.setmOnResponseNetFinishListener(mOnResponseNetFinishListener);
    }

    @Override
    public void onClick(View v) {
        if (v == mTextViewOperate) {
            ArrayList<String> ids = new ArrayList<>();
            SparseBooleanArray checked = mLvMenu.getCheckedItemPositions();
            for (int i = 0; i < mMenus.size(); i++) {
                // Positions never ticked read false from the sparse array, so unchecked rows are
                // skipped.
                if (checked.get(i)) {
                    ids.add(String.valueOf(mMenus.get(i).getId()));
                }
            }
            RequestParams params = new RequestParams();
            params.addBodyParameter("tokenId", tokenId);
            params.addBodyParameter("menuIds", getConditionIds(ids));
            myProgressDialog.show();
            // The progress dialog shown here is dismissed in both response paths.
            netUtil.getNetGetRequest(base_url + ConnectUtil.ADDSHORTCUT_URL, params);
        } else if (v.getId() == R.id.ib_baseactivity_back) {
            finish();
        }
    }

    private NetUtil.OnResponseNetFinishListener mOnResponseNetFinishListener = new NetUtil.OnResponseNetFinishListener() {
        @Override
        public void onResponseSucceed(String result, String url) {
            myProgressDialog.dismiss();
            try {
                BaseBean bean = ParseUtils.parseJson(result, BaseBean.class);
                // Only state 1 closes the screen; any other state keeps it open and shows the
                // server's message.
                if (bean.getState() == 1) {
                    setResult(2, new Intent().putExtra("hasAdd", true));
                    finish();
                } else {
                    ZCUtils.showMsg(MoreMenuActivity.this, bean.getMessage());
                }
            } catch (Exception e) {
                // A response that cannot be parsed is reported as a login timeout.
                ZCUtils.showMsg(MoreMenuActivity.this, "登录超时请重新登录");
            }
        }

        @Override
        public void onResponseFailure(String result, String url) {
            myProgressDialog.dismiss();
            ZCUtils.showMsg(MoreMenuActivity.this, result);
        }
    };
}
