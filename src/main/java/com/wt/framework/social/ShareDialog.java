/*
 * Builds and shows a share dialog whose grid lists the share targets enabled by a server-supplied
 * config, registering each enabled platform's app ID and secret with the Umeng PlatformConfig on
 * the way. The constructor fills two parallel lists of icon resource and title, then creates and
 * shows the AlertDialog, swaps in the custom layout and hands the lists to initGridView. Item
 * clicks go straight to the caller's listener, which receives the row's map and must dispatch on
 * its "Title" value. After construction the same dialog instance is hidden and re-shown through
 * dismiss and show.
 */
package com.wt.framework.social;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.umeng.socialize.PlatformConfig;
import com.wt.framework.social.bean.ShareInterfaceBean;
import com.wt.framework.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareDialog {
    /**
     * Parallel to mTitleList: entry i of each describes grid cell i, so every add here needs a
     * matching add there, in the same order.
     */
    private List<Integer> mImageList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();
    private SimpleAdapter mSimpleAdapter;
    private AlertDialog dialog;

    public ShareDialog(Context context, String title,String content,
                       ShareInterfaceBean.DataBean shareInterface, AdapterView.OnItemClickListener listener) {
        // The WeChat entry is always listed, even when its config is disabled; the click handler
        // decides how to share without credentials.
        mTitleList.add("微信");
        mImageList.add(R.drawable.btn_share_weixin);
        // 微信
        ShareInterfaceBean.DataBean.WxListBean wxList = shareInterface.getWxList();
        if (wxList.getIsShare() == 1 && StringUtils.isNotEmpty(wxList.getAppID())) {
            PlatformConfig.setWeixin(wxList.getAppID(), wxList.getAppSecret());
            mTitleList.add("朋友圈");
            mImageList.add(R.drawable.btn_share_weixin_circle);
        }

        // QQ相关
        ShareInterfaceBean.DataBean.QqListBean qqList = shareInterface.getQqList();
        if (qqList.getIsShare() == 1 && StringUtils.isNotEmpty(qqList.getAppID())) {
            PlatformConfig.setQQZone(qqList.getAppID(), qqList.getAppSecret());
            mImageList.add(R.drawable.btn_share_qq);
            mImageList.add(R.drawable.btn_share_qzone);

            mTitleList.add("QQ");
            mTitleList.add("QQ空间");
        }

        // 新浪
        ShareInterfaceBean.DataBean.SinaListBean sinaList = shareInterface.getSinaList();
        if (sinaList.getIsShare() == 1 && StringUtils.isNotEmpty(sinaList.getAppID())) {
            PlatformConfig.setSinaWeibo(sinaList.getAppID(), sinaList.getAppSecret());
            mImageList.add(R.drawable.btn_share_sina);
            mTitleList.add("微博");
        }
        // 系统分享
        if (mTitleList.size() < 5) {
            mImageList.add(R.drawable.btn_share_sys);
            mTitleList.add("更多分享");
        }
        // 复制链接 强制添加
        mImageList.add(R.drawable.btn_share_copy);
        mTitleList.add("复制链接");
        dialog = new AlertDialog.Builder(context).create();
        // The dialog is shown before its window is configured, and setContentView then replaces
        // the alert's own layout, so the title, content and grid lookups below resolve inside
        // custom_shared_dialog.
        dialog.show();
        setFillWidthDialog();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.custom_shared_dialog);

        ((TextView) window.findViewById(R.id.tv_title)).setText(title);
        ((TextView) window.findViewById(R.id.tv_content)).setText(content);

        initGridView(context, window, listener);
    }

    /**
     * Despite the name, this clears the decor view padding and sizes the window to wrap its
     * content rather than filling the width.
     */
    private void setFillWidthDialog() {
        Window win = dialog.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
    }

    private void initGridView(Context context, Window window, AdapterView.OnItemClickListener listener) {
        GridView gridView = window.findViewById(R.id.share_gridView);
        List<HashMap<String, Object>> shareList = new ArrayList<>();

        // Each row is a map whose "Image" and "Title" keys the SimpleAdapter binds to iv_shared
        // and tv_title in custom_share_item; the click listener reads the same "Title" key back.
        for (int i = 0; i < mTitleList.size(); i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("Image", mImageList.get(i));
            map.put("Title", mTitleList.get(i));
            shareList.add(map);
        }

        mSimpleAdapter = new SimpleAdapter(context, shareList, R.layout.custom_share_item,
                new String[]{"Image", "Title"}, new int[]{R.id.iv_shared, R.id.tv_title});
        gridView.setAdapter(mSimpleAdapter);

        gridView.setOnItemClickListener(listener);

        window.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only hides the dialog, so a later show() brings back the same grid.
                dismiss();
            }
        });
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
    }
}
