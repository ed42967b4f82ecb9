/*
 * Shows one dispatch record, picked by position from a list of string maps passed in the intent.
 * Known fields, matched ignoring case, fill fixed TextViews in the detail1 layout, and dates are
 * reformatted from yyyy-MM-dd to dd/MM/yyyy. Due_On appears only when the caller passed from as 2,
 * and any other key gets a generic label and value row appended to detaillist. The keys
 * disp_id_pk, out_id_pk and pc are hidden. The user goes back with the back image or with a right
 * swipe on either main layout.
 */
package com.renrotor;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.api.OnSwipeTouchListener;

import gadia.textile.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DetailActivity2 extends Activity {
    LinearLayout detaillist;
    ArrayList<HashMap<String, String>> detailac;
    ImageView backimg;
    TextView headtxt;
    TextView txtleft;
    TextView txtright;
    TextView invoiceno;
    TextView date;
    TextView mno;
    TextView mtr;
    TextView rate;
    TextView invoiceamt;
    TextView transport;
    TextView lr;
    String key;
    String value;
    /**
     * Copy of the from extra. 2 reveals the Due_On block; other values, such as the 1 that
     * DispatchFragment1 sends, leave it hidden.
     */
    int keyint;
    HashMap<String, String> hash;
    LinearLayout lin;
    LinearLayout lin1;
    RelativeLayout dueon_rel;
    TextView dueon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail1);

        lin = (LinearLayout) findViewById(R.id.lin);
        lin1 = (LinearLayout) findViewById(R.id.lin1);

        // The fixed views keep their layout text for any known field the record lacks.
        invoiceno = (TextView) findViewById(R.id.invoiceno);

       date = (TextView) findViewById(R.id.date);

        mno = (TextView) findViewById(R.id.mno);

        mtr = (TextView) findViewById(R.id.mtr);
        rate = (TextView) findViewById(R.id.rate);

        invoiceamt = (TextView) findViewById(R.id.invoiceamt);

        transport = (TextView) findViewById(R.id.transport);

        lr = (TextView) findViewById(R.id.lr);

        dueon_rel = (RelativeLayout) findViewById(R.id.dueon_rel);
        dueon = (TextView) findViewById(R.id.dueon);

        detaillist = (LinearLayout) findViewById(R.id.detaillist);
        backimg = (ImageView) findViewById(R.id.backimg);
        txtleft = (TextView) findViewById(R.id.txtleft);
        txtright = (TextView) findViewById(R.id.txtright);
        // Defaults to 0 when absent. It must be a valid index into the details list, and that list
        // must itself be present.
        int pos = getIntent().getIntExtra("position",0);
        ArrayList<HashMap<String, String>> hashlist1 = (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("details");
        detailac = new ArrayList<>();
        String title = getIntent().getStringExtra("name");
        keyint = getIntent().getIntExtra("from", 0);
        // DispatchFragment1 builds its maps and its rows in the same order, so the tapped row's
        // index selects that row's record here.
        HashMap<String, String> hashlist = hashlist1.get(pos);
        Log.d("places", "places" + hashlist);

        backimg.setVisibility(View.VISIBLE);
        headtxt = (TextView) findViewById(R.id.headtxt);
        headtxt.setText(title);
        hash = new HashMap<>();

        // lin and lin1 each get their own listener, so a right swipe on either one closes the
        // screen with the slide animation; the other directions do nothing.
        lin.setOnTouchListener(new OnSwipeTouchListener(DetailActivity2.this) {
            public void onSwipeTop() {
            }
            public void onSwipeRight() {
                onBackPressed();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
            public void onSwipeLeft() {
            }
            public void onSwipeBottom() {
            }

        });

        lin1.setOnTouchListener(new OnSwipeTouchListener(DetailActivity2.this) {
            public void onSwipeTop() {
            }
            public void onSwipeRight() {
                onBackPressed();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
            public void onSwipeLeft() {
            }
            public void onSwipeBottom() {
            }

        });

        backimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        });




        LayoutInflater layoutInflater = getLayoutInflater();

        Log.d("places", "places" + hashlist);
        for (Map.Entry<String, String> entry : hashlist.entrySet()) {
            // Every entry, hidden or not, is also printed to standard output.
            System.out.printf("%s -> %s%n", entry.getKey(), entry.getValue());
            // The skip test is case-sensitive while the field matches below ignore case, so a key
            // spelled PC would fall through to a generic row.
            if (!(entry.getKey().equals("disp_id_pk")) && !(entry.getKey().equals("out_id_pk")) && !(entry.getKey().equals("pc"))) {

                key = entry.getKey();
                value = entry.getValue();

                // The first branches test entry.getKey() and later ones test key. Both hold the
                // same string, since key was just set from it.
                if (entry.getKey().equalsIgnoreCase("Invoice_No")) {
                    invoiceno.setText(entry.getValue());

                } else if (entry.getKey().equalsIgnoreCase("Dated")) {


                    // A value that does not parse as yyyy-MM-dd is printed as a stack trace, and
                    // the date view keeps its layout text.
                    DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                    DateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");

                    try {
                        Date date1 = inputFormat.parse(entry.getValue());
                        String outputDateStr = outputFormat.format(date1);
                        date.setText(outputDateStr);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }


                } else if (entry.getKey().equalsIgnoreCase("Merchant_No")) {

                    mno.setText(value);

                } else if (key.equalsIgnoreCase("Mtr")) {

                    mtr.setText(value);

                } else if (key.equalsIgnoreCase("Rate")) {

                    rate.setText(value);

                } else if (entry.getKey().equalsIgnoreCase("Invoice_Amount")) {

                    Log.d("invoiceamt", "invoiceamt" + value);
                    invoiceamt.setText(entry.getValue());

                } else if (key.equalsIgnoreCase("Transport")) {

                    transport.setText(value);

                } else if (key.equalsIgnoreCase("L/R")) {

                    lr.setText(value);

                }else if (key.equalsIgnoreCase("Due_On")) {

                      // When from is not 2, a Due_On entry is consumed here without being shown,
                      // neither in the block nor as a generic row.
                      if (keyint == 2) {
                          dueon_rel.setVisibility(View.VISIBLE);
                          DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                          DateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
                          try {
                                  Date date1 = inputFormat.parse(value);
                                  String outputDateStr = outputFormat.format(date1);
                                  dueon.setText(outputDateStr);
                              } catch (ParseException e) {
                                  e.printStackTrace();
                                  }
            }

        } else {
                    // Keys outside the known set are appended in HashMap iteration order, so their
                    // order on screen is not fixed.
                    View view = layoutInflater.inflate(R.layout.detail_item, detaillist, false);
                    TextView txtleft = (TextView) view.findViewById(R.id.txtleft);
                    TextView txtright = (TextView) view.findViewById(R.id.txtright);
                    txtleft.setText(key);
                    txtright.setText(value);
                    detaillist.addView(view);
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
