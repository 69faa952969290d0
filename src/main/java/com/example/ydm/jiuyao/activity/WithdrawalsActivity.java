/*
 * Lets the user withdraw one of a few fixed amounts. On start it loads the withdrawable balance
 * and the amount list, shows the balance and labels up to four radio buttons. The checked button
 * sets mCurrentPositionMoney, an index into that list. Tapping withdraw either reloads when there
 * is no data, warns when the amount exceeds the balance, or opens WithdrawalsDialog. The dialog's
 * submit listener sends the amount with the entered name and account, and after success it reloads
 * the balance.
 */
package com.example.ydm.jiuyao.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.android.volley.Response;
import com.example.ydm.jiuyao.R;
import com.example.ydm.jiuyao.bean.CommonBean;
import com.example.ydm.jiuyao.bean.WithdrawalsBean;
import com.example.ydm.jiuyao.utils.ActivityUtils;
import com.example.ydm.jiuyao.utils.HttpService;
import com.example.ydm.jiuyao.widget.WithdrawalsDialog;
import com.google.gson.Gson;
import com.wt.framework.utils.OnDialogClickListener;
import com.wt.framework.utils.StringUtils;
import com.wt.framework.utils.VolleyUtils;
import com.wt.framework.widget.HintDialog;

import java.util.List;

//提现中心
public class WithdrawalsActivity extends ActivityUtils {

    /**
     * Index of the checked amount, 0 to 3, set only by the radio group listener. It selects item i
     * of the loaded list, the same item whose amount labels the radio button mWithdrawalsIds[i].
     */
    private int mCurrentPositionMoney;
    /**
     * Radio ids in display order. Position i here must match list index i, because
     * getWithdrawalsData labels the buttons by this order.
     */
    private int[] mWithdrawalsIds = {R.id.rb_withdrawals_1,R.id.rb_withdrawals_2,
            R.id.rb_withdrawals_3,R.id.rb_withdrawals_4};
    /**
     * Null until the first load with code 0; while it is null, or while the checked button has no
     * amount in its list, the withdraw button starts a reload instead of a withdrawal.
     */
    private WithdrawalsBean.DataBean mWithdrawalsData;

    @Override
    public int getContentView() {
        return R.layout.activity_withdrawals;
    }

    @Override
    public void initView() {
        getView(R.id.actionbar_btn_left).setVisibility(View.VISIBLE);
        getViewTv(R.id.actionbar_tv_name).setText("提现");
        getViewTv(R.id.actionbar_sub_name).setText("提现记录");
    }

    @Override
    public void initEnd() {
        getWithdrawalsData();
    }

    @Override
    public void initListener() {
        getView(R.id.actionbar_btn_left).setOnClickListener(this);
        getView(R.id.actionbar_sub_name).setOnClickListener(this);
        getView(R.id.btn_withdrawals).setOnClickListener(this);
        RadioGroup rbWithdrawals = getView(R.id.rg_withdrawals);
        // Maps each radio id to its position in mWithdrawalsIds. An id not listed leaves the
        // previous index unchanged.
        rbWithdrawals.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_withdrawals_1){
                    mCurrentPositionMoney=0;
                }else if (checkedId == R.id.rb_withdrawals_2){
                    mCurrentPositionMoney=1;
                }else if (checkedId == R.id.rb_withdrawals_3){
                    mCurrentPositionMoney=2;
                }else if (checkedId == R.id.rb_withdrawals_4){
                    mCurrentPositionMoney=3;
                }
            }
        });
        // Checking the first button fires the listener, so the UI and mCurrentPositionMoney both
        // start at index 0 before any data arrives.
        rbWithdrawals.check(R.id.rb_withdrawals_1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_btn_left:
                windowRightOut();
                break;
            case R.id.actionbar_sub_name:
                startWindow(WithdrawalsRecordActivity.class);
                break;
            case R.id.btn_withdrawals:
                // A null or short list sends the user back through a fresh load instead of
                // indexing past the end.
                if (mWithdrawalsData == null || mCurrentPositionMoney >= mWithdrawalsData.getList().size()){
                    getWithdrawalsData();
                    return;
                }
                int money = mWithdrawalsData.getList().get(mCurrentPositionMoney).getMoney();
                // Example: an amount of 100 against a balance of 85.50 shows the hint. An amount
                // of 50 opens the dialog. An amount equal to the balance also passes, since only a
                // strictly larger one is rejected.
                double allIncome = Double.valueOf(mWithdrawalsData.getFactMoney());
                if (money>allIncome){
                    HintDialog.show(this, getResources().getString(R.string.app_name),
                            "可供提现金额不足,快去分享赚钱吧！", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Passes the makemoney string resource to skipAllWindow and
                                    // then leaves this screen.
                                    skipAllWindow(getResources().getString(R.string.makemoney));
                                    windowRightOut();
                                }
                            });
                    return;
                }
                // The submit listener reads the name and account fields from this dialog and the
                // amount from the current index.
                WithdrawalsDialog.show(this, mWithdrawalsListener);
                break;
        }
    }

    /**
     * Shows a cancellable progress dialog and requests the balance and amount list. On code 0 it
     * stores the data and refreshes the balance text and the button labels. It is called on start,
     * from the withdraw button when data is missing, and after a successful withdrawal.
     */
    private void getWithdrawalsData(){
        showProgressDialog("请稍等...", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling the progress dialog drops the pending request tagged "withdrawals",
                // so no late response updates the screen.
                VolleyUtils.cancel(sCommonUrl, "withdrawals");
            }
        });
        HttpService.withdrawals(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dismissProgress();
                try {
                    WithdrawalsBean bean = new Gson().fromJson(response,WithdrawalsBean.class);
                    // Any other code leaves mWithdrawalsData and the screen as they were and shows
                    // no message.
                    if (bean.getCode() == Response_Success_Code){
                        mWithdrawalsData = bean.getData();
                        // The balance is formatted to two decimals, for example 85.5 becomes "￥
                        // 85.50".
                        getViewTv(R.id.tv_money).setText(String.format("￥  %.2f",Double.valueOf(mWithdrawalsData.getFactMoney())));
                        List<WithdrawalsBean.DataBean.ListBean> list = mWithdrawalsData.getList();
                        for (int i = 0; i < mWithdrawalsIds.length; i++) {
                            // Stops early when the list has fewer than four entries, so only the
                            // first list.size() buttons get new labels. Entries beyond the fourth
                            // are never shown.
                            if (i == list.size()){
                                break;
                            }
                            WithdrawalsBean.DataBean.ListBean listBean = list.get(i);
                            getViewTv(mWithdrawalsIds[i]).setText(String.valueOf(listBean.getMoney()));
                        }
                    }
                } catch (Exception e) {
                    // A parse failure, or a null data or list, is routed to the activity's own
                    // error handler. That is the same object passed to HttpService as the second
                    // argument.
                    onErrorResponse(null);
                }
            }
        },this);
    }

    /**
     * Handles the dialog's submit. It checks both fields and sends the withdrawal. On success it
     * swaps the dialog's form for a result panel, whose confirm button closes the dialog and
     * reloads the balance.
     */
    private OnDialogClickListener mWithdrawalsListener = new OnDialogClickListener() {

        @Override
        public void onClick(final Dialog dialog) {
            String realName = ((EditText) dialog.findViewById(R.id.et_realName)).getText().toString();
            String aliPayName = ((EditText) dialog.findViewById(R.id.et_aliPayName)).getText().toString();
            // Either field empty keeps the dialog open with a toast and sends nothing.
            if (StringUtils.isEmpty(realName) || StringUtils.isEmpty(aliPayName)){
                toast("提现帐号与姓名不能为空,请重新输入!");
                return;
            }

            showProgressDialog("请稍等...", new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    VolleyUtils.cancel(sCommonUrl, "addWithdrawals");
                }
            });
            // Reads the amount at submit time from the current index. The dialog only opens after
            // onClick found data and an amount for that index.
            int money = mWithdrawalsData.getList().get(mCurrentPositionMoney).getMoney();
            HttpService.addWithdrawals(money, aliPayName, realName, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    dismissProgress();
                    try {
                        CommonBean commonBean = new Gson().fromJson(response,CommonBean.class);
                        if (commonBean.getCode()==Response_Success_Code) {
                            // Hides the input form and shows the result panel inside the same
                            // dialog rather than closing it.
                            dialog.findViewById(R.id.ll_tx).setVisibility(View.GONE);
                            dialog.findViewById(R.id.ll_withdrawals_state).setVisibility(View.VISIBLE);
                            dialog.findViewById(R.id.withdrawals_btn_ensure).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // Reloading after the confirm updates the balance shown on
                                    // this screen to reflect the withdrawal.
                                    getWithdrawalsData();
                                }
                            });
                        } else {
                            // On a failure code the server message is shown and the dialog stays
                            // on the form, so the user can submit again.
                            toast(commonBean.getMsg());
                        }
                    } catch (Exception e) {
                        // A reply that cannot be parsed goes to the same error handler as a
                        // network failure.
                        onErrorResponse(null);
                    }
                }
            },WithdrawalsActivity.this);
        }
    };
}
