/*
 * Shows one record's key/value rows the same way DetailActivity does, and alongside that builds
 * detailac. detailac orders the known dispatch fields Invoice_No, Dated, Merchant_No, Mtr, Rate,
 * Invoice_Amount, Transport and L/R by position. Field names are matched ignoring case, and keys
 * outside that set are shown but not added to detailac. The ordered list is only written to the
 * log and is not displayed.
 */
package com.renrotor;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import gadia.textile.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DetailActivity1 extends Activity {
    LinearLayout detaillist;
    ArrayList<HashMap<String,String>> detailac;
    ImageView backimg;
    TextView headtxt;
    TextView txtleft;
    TextView txtright;
    String key;
    String value;
    /**
     * One map is shared by every insert into detailac, so each list element refers to the same
     * object, which holds all the matched fields rather than one field apiece.
     */
    HashMap<String,String> hash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail);
        detaillist = (LinearLayout) findViewById(R.id.detaillist);
        backimg=(ImageView) findViewById(R.id.backimg);
        txtleft=(TextView) findViewById(R.id.txtleft);
        txtright=(TextView) findViewById(R.id.txtright);
        // The details extra must be present and be a HashMap of strings; its size is logged right
        // after.
        HashMap<String ,String> hashlist = (HashMap<String, String>) getIntent().getSerializableExtra("details");
        detailac = new ArrayList<>();
        String title=getIntent().getStringExtra("name");
        Log.d("places", "places" + hashlist.size());
        backimg.setVisibility(View.VISIBLE);
        headtxt=(TextView) findViewById(R.id.headtxt);
        headtxt.setText(title);
        hash = new HashMap<>();
        backimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        });
        LayoutInflater layoutInflater = getLayoutInflater();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        for (Map.Entry<String, String> entry : hashlist.entrySet())
        {
            View view = layoutInflater.inflate(R.layout.detail_item, detaillist, false);
            TextView txtleft = (TextView) view.findViewById(R.id.txtleft);

            // This test is exact and case-sensitive, unlike the case-insensitive field checks
            // below, so the hidden keys must match these spellings.
            if (!(entry.getKey().equals("disp_id_pk")) && !(entry.getKey().equals("out_id_pk")) && !(entry.getKey().equals("pc")) )
            {
                key = entry.getKey();
                value = entry.getValue();

                if (key.equalsIgnoreCase("Invoice_No"))
                {
                    hash.put(key, value);
                    // Each known key goes to its own index, or to the end while fewer entries are
                    // in the list, since HashMap iteration order can bring any key first.
                    detailac.add(0,hash);
                } else
                    if (key.equalsIgnoreCase("Dated"))

                    {
                        hash.put(key, value);
                        // Example: if Rate comes first, min(4, 0) puts it at 0. A later Invoice_No
                        // at 0 pushes Rate to 1, and Dated then goes to min(1, 2) = 1, ahead of
                        // Rate.
                        detailac.add(Math.min(1, detailac.size()),hash);
                    }else
                        if (key.equalsIgnoreCase("Merchant_No"))
                        {
                            hash.put(key, value);
                            // Math.min caps the index at the current size, because List.add throws
                            // IndexOutOfBoundsException for an index past the end.
                            detailac.add(Math.min(2, detailac.size()),hash);
                        } else if (key.equalsIgnoreCase("Mtr"))
                        {
                            hash.put(key, value);
                            detailac.add(Math.min(3, detailac.size()),hash);
                        } else
                            if (key.equalsIgnoreCase("Rate"))
                            {
                                hash.put(key, value);
                                detailac.add(Math.min(4, detailac.size()),hash);
                            } else   if (key.equalsIgnoreCase("Invoice_Amount"))
                            {
                                hash.put(key, value);
                                detailac.add(Math.min(5, detailac.size()),hash);
                            }else if (key.equalsIgnoreCase("Transport"))
                            {
                                hash.put(key, value);
                                detailac.add(Math.min(6, detailac.size()),hash);
                            }else if (key.equalsIgnoreCase("L/R"))
                            {
                                hash.put(key, value);
                                detailac.add(Math.min(7, detailac.size()),hash);
                            }

                // Display does not depend on the branch above: any key that passed the skip test
                // gets a row, whether it is a known field or not.
                txtleft.setText(key);
                TextView txtright = (TextView) view.findViewById(R.id.txtright);
                txtright.setText(value);
                detaillist.addView(view);

            }

            // Runs inside the entry loop, so after each entry the whole of detailac is logged
            // again, and the output grows with each known field added.
            for (HashMap<String ,String> maps: detailac) {
                for (Map.Entry<String, String> entry1 : maps.entrySet()) {

                   Log.d("arraylist",  "arraylist" + entry1.getKey());
                    Log.d("arraylist",  "arraylist" + entry1.getValue());

                }
            }

        }

    }

    private String capitalize(String capString) {
        StringBuffer capBuffer = new StringBuffer();
        Matcher capMatcher = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE).matcher(capString);
        while (capMatcher.find()) {
            capMatcher.appendReplacement(capBuffer, capMatcher.group(1).toUpperCase() + capMatcher.group(2).toLowerCase());
        }

        return capMatcher.appendTail(capBuffer).toString();
    }

}
