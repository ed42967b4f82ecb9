/*
 * Builds the pager in layout main with an anonymous FragmentPagerAdapter: page 0 holds a
 * DispatchFragment1 titled Dispatch and page 1 a BillingFragment1 titled Outstanding.
 */
package com.renrotor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.quarevex.BillingFragment1;
import com.quarevex.DispatchFragment1;

import gadia.textile.R;

/**
 * The launcher: the Dispatch and Outstanding lists as the two pages of a ViewPager.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only when the fragment manager holds no fragment
                // for that page yet; any position other than 0 gives the Outstanding page.
                return position == 0 ? new DispatchFragment1() : new BillingFragment1();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "Dispatch" : "Outstanding";
            }
        });
    }
}
