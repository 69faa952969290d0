/*
 * Fragment counterpart of ActivityBaseUtils. initBegin runs once in onCreate, while each
 * onCreateView inflates a fresh root and reruns initView, initViewData, initListener and initEnd
 * in that order. View lookups go through the stored root, so they work only after onCreateView. It
 * also carries a lazily built loading dialog and helpers that start screens with the slide-in
 * animation.
 */
package com.wt.framework.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.wt.framework.R;

public abstract class FragmentBaseUtils extends Fragment {
    protected String TAG = getClass().getSimpleName();
    /**
     * Replaced on every onCreateView; getView lookups read from the latest root.
     */
    private View mRootView;
    private Dialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 每个实例只调用一次; 切换标签后onCreateView会再次调用
        initBegin();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(getContentView(), container, false);
        initView();
        initViewData();
        initListener();
        initEnd();
        return mRootView;
    }

    public abstract int getContentView();

    public void initBegin() {
    }

    public void initView() {
    }

    public void initViewData() {
    }

    public void initListener() {
    }

    public void initEnd() {
    }

    public Context getContext() {
        // Returns the host activity, so it is null while the fragment is detached.
        return getActivity();
    }

    public <T extends View> T getView(int id) {
        // Searches only the fragment's own root, not the rest of the activity.
        return mRootView.findViewById(id);
    }

    public TextView getViewTv(int id) {
        return mRootView.findViewById(id);
    }

    public ImageView getViewIv(int id) {
        return mRootView.findViewById(id);
    }

    public void toast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog(String message) {
        showProgressDialog(message, null);
    }

    public void showProgressDialog(String message, DialogInterface.OnCancelListener cancelListener) {
        // Built once and tied to the activity that hosted the fragment on first use.
        if (mProgressDialog == null) {
            mProgressDialog = new Dialog(getActivity(), R.style.wt_loading_dialog_style);
            mProgressDialog.setContentView(R.layout.wt_loading_dialog);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        // Reset on every call; null removes a previous listener.
        mProgressDialog.setOnCancelListener(cancelListener);
        ((TextView) mProgressDialog.findViewById(R.id.tv_message)).setText(message);
        mProgressDialog.show();
    }

    public void dismissProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    public void startWindow(Class<?> cls) {
        startWindow(new Intent(getActivity(), cls));
    }

    public void startWindow(Intent intent) {
        startActivity(intent);
        // The animation is set on the host activity, right after starting the new one.
        getActivity().overridePendingTransition(R.anim.window_right_in, R.anim.window_left_out);
    }
}
