/*
 * Hosts two finance tabs in one container. The unsettled-orders fragment is added at start, and
 * the settled-orders fragment is created the first time its tab is picked. Switching hides one
 * fragment and shows the other rather than replacing it, so each keeps its state. After the
 * transaction is committed, a TabData event carrying 0 for unsettled or 1 for settled is posted on
 * the default EventBus.
 */
package com.app.jiaojishop.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.jiaojishop.R;
import com.app.jiaojishop.bean.TabData;
import com.app.jiaojishop.ui.fragment.NewOrderUnsettleFragment;
import com.app.jiaojishop.ui.fragment.OrderSettledFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * 财务管理：未结算、已结算两个标签，切换时通知显示的页面刷新
 */
public class FinanceManageActivity extends AppCompatActivity {

    private NewOrderUnsettleFragment newOrderUnsettleFragment;
    private OrderSettledFragment orderSettledFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finance_manage);
        ((TextView) findViewById(R.id.tv_title)).setText("财务管理");
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //重建时沿用恢复的页面，不再添加
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewOrderUnsettleFragment) {
                newOrderUnsettleFragment = (NewOrderUnsettleFragment) fragment;
            } else if (fragment instanceof OrderSettledFragment) {
                orderSettledFragment = (OrderSettledFragment) fragment;
            }
        }
        // On a fresh start only the unsettled page exists, and it is what shows first.
        if (newOrderUnsettleFragment == null) {
            newOrderUnsettleFragment = new NewOrderUnsettleFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, newOrderUnsettleFragment).commit();
        }
        ((RadioGroup) findViewById(R.id.rg_tab)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // Any checked id other than rb_settled maps to tab 0.
                int tab = checkedId == R.id.rb_settled ? 1 : 0;
                if (tab == 1) {
                    transaction.hide(newOrderUnsettleFragment);
                    // Stays null until the first visit unless it was restored above. add leaves it
                    // visible, so it needs no show call.
                    if (orderSettledFragment == null) {
                        orderSettledFragment = new OrderSettledFragment();
                        transaction.add(R.id.fl_content, orderSettledFragment);
                    } else {
                        transaction.show(orderSettledFragment);
                    }
                } else {
                    // Needed when the user switches back before ever opening the settled tab.
                    if (orderSettledFragment != null) {
                        transaction.hide(orderSettledFragment);
                    }
                    transaction.show(newOrderUnsettleFragment);
                }
                transaction.commit();
                // commit is scheduled rather than run at once, so subscribers can receive this
                // event before the hide and show have taken effect.
                EventBus.getDefault().post(new TabData(tab));
            }
        });
    }
}
