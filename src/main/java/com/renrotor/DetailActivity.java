/*
 * Shows one record as label and value rows, reading a HashMap of strings from the details extra
 * and a header title from the name extra. onCreate inflates a detail_item row per entry and skips
 * disp_id_pk, out_id_pk and pc. The back image returns to the previous screen with a slide
 * animation.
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

public class DetailActivity extends Activity {
    LinearLayout detaillist;
    ArrayList<String> detailac;
    ImageView backimg;
    TextView headtxt;
    TextView txtleft;
    TextView txtright;
    String key;
    String value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail);
        detaillist = (LinearLayout) findViewById(R.id.detaillist);
        backimg=(ImageView) findViewById(R.id.backimg);
        txtleft=(TextView) findViewById(R.id.txtleft);
        txtright=(TextView) findViewById(R.id.txtright);
        // The details extra must be present and be a HashMap of strings, since its size is read
        // two lines below.
        HashMap<String ,String> hashlist = (HashMap<String, String>) getIntent().getSerializableExtra("details");
        detailac = new ArrayList<>();
        String title=getIntent().getStringExtra("name");
        Log.d("places", "places" + hashlist.size());
        backimg.setVisibility(View.VISIBLE);
        headtxt=(TextView) findViewById(R.id.headtxt);
        headtxt.setText(title);
        backimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        });
        LayoutInflater layoutInflater = getLayoutInflater();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        // Rows follow HashMap iteration order, not the order the server sent, so the field order
        // on screen is not fixed.
        for (Map.Entry<String, String> entry : hashlist.entrySet())
        {
            // Inflated with attachToRoot false, so a row built for a skipped key is simply dropped
            // rather than added to the list.
            View view = layoutInflater.inflate(R.layout.detail_item, detaillist, false);
            TextView txtleft = (TextView) view.findViewById(R.id.txtleft);

            // The skip test is exact and case-sensitive, so a key spelled PC would be shown.
            if (!(entry.getKey().equals("disp_id_pk")) && !(entry.getKey().equals("out_id_pk")) && !(entry.getKey().equals("pc")) )
            {
                // These fields are rewritten for each shown entry and end up holding the last one.
                key = entry.getKey();
                value = entry.getValue();

                txtleft.setText(key);
                TextView txtright = (TextView) view.findViewById(R.id.txtright);
                txtright.setText(value);
                detaillist.addView(view);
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
