/*
 * Lists the saved party's outstanding bills, showing date, invoice number and amount. onCreateView
 * reads partycode, checks connectivity and sends an outstanding request through APIPostManager
 * with this fragment as receiver. postresposne turns each DATA element into two parallel entries:
 * a Dispatch holding Dated, Invoice_No and Invoice_Amount, and a map of every key. It then adds
 * one billing_item row per element with the date reformatted. Tapping a row opens DetailActivity2
 * with the whole map list and that row's index.
 */
package com.quarevex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.api.APIPostManager;
import com.api.PostResponseInterface;
import com.model.Dispatch;
import com.renrotor.DetailActivity2;

import gadia.textile.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingFragment1 extends Fragment implements PostResponseInterface {

    LinearLayout dispatchlist;
    SharedPreferences sharedPref;
    String partycode;
    HashMap<String, String> hashlist;
    /**
     * Full key/value map for each DATA element, sent whole to the detail screen.
     */
    ArrayList<HashMap<String, String>> dispatchArray;
    /**
     * Parallel to dispatchArray: both gain one entry in the same iteration, so index i in each
     * refers to the same DATA element.
     */
    ArrayList<Dispatch> dipatchlisting;
    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container,

                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.billing, container, false);
        dispatchlist = (LinearLayout) view.findViewById(R.id.dispatchhj);

        sharedPref = getActivity().getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        partycode = sharedPref.getString("partycode", "");
        if (haveNetworkConnection()) {

            OutStandingDetails(getActivity(), partycode);

        } else {
            Toast.makeText(getActivity(), "Please Check your network connection", Toast.LENGTH_SHORT).show();
        }

        return view;

    }

    private void OutStandingDetails(FragmentActivity activity, String mobile) {
        Map<String, String> params = new HashMap<>();
        params.put("pc", mobile);
        params.put("apiname", "outstanding");

        APIPostManager apiPostManager = new APIPostManager(getActivity(), this);
        apiPostManager.callDispatchDetail(params);

    }

    @Override
    public Void postresposne(String response) {
        Log.d("response is", "response is" + response.toString());
        if (getActivity() == null) {
            return null;
        }
        try {

            JSONObject jobj = new JSONObject(response.toString());
            // A reply without STATUS throws here and falls through to the catch.
            String status = jobj.getString("STATUS");

            if(status.equals("1")) {


                // By using object, we access all the key of JSON Object
                JSONArray jarray = jobj.getJSONArray("DATA");
                dipatchlisting = new ArrayList<>();
                dispatchArray = new ArrayList<>();
                for (int i = 0; i < jarray.length(); i++) {
                    Dispatch dispatch= new Dispatch();

                    JSONObject job = jarray.getJSONObject(i); // request to get the JSON Object
                    Iterator<String> iterator = job.keys();  // request to get all the keys of the JSON object
                    HashMap<String, String> hash = new HashMap<String, String>();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        // Keys are matched exactly; an element without Dated, Invoice_No or
                        // Invoice_Amount leaves that Dispatch field at its default.
                        if(key.equals("Dated"))
                        {
                            dispatch.setDate(job.optString(key));
                        }
                        if(key.equals("Invoice_No"))
                        {
                            dispatch.setInvoiceno(job.optString(key));
                        }
                        if(key.equals("Invoice_Amount"))
                        {
                            dispatch.setInvoiceamnt(job.optString(key));
                        }
                        // Every key, including the three above, is also copied into the map.
                        hash.put(key, job.optString(key));
                    }
                    dispatchArray.add(hash);
                    dipatchlisting.add(dispatch);
                }

                // Rows are built only on success; a failed status draws nothing and just shows the
                // toast.
                LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                for (int i = 0; i < dipatchlisting.size(); i++) {
                    View view = layoutInflater.inflate(R.layout.billing_item, dispatchlist, false);
                    TextView date = (TextView) view.findViewById(R.id.date);
                    TextView invoiceno = (TextView) view.findViewById(R.id.invoiceno);
                    TextView invoiceamt = (TextView) view.findViewById(R.id.invoiceamt);
                    // Reformats year-month-day text into day/month/year, so a value shaped
                    // yyyy-MM-dd is shown as dd/MM/yyyy.
                    DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                    DateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
                    try {
                        Date date1 = inputFormat.parse(dipatchlisting.get(i).getDate());
                        String outputDateStr = outputFormat.format(date1);
                        date.setText(outputDateStr);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    invoiceno.setText(dipatchlisting.get(i).getInvoiceno());
                    invoiceamt.setText(dipatchlisting.get(i).getInvoiceamnt());

                    dispatchlist.addView(view);
                    // Anonymous classes can capture only effectively final locals, so the loop
                    // index is copied. The position extra tells DetailActivity2 which map in the
                    // list to show.
                    int finalI = i;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent i1 = new Intent(getActivity(), DetailActivity2.class);
                            i1.putExtra("name", "Outstanding");
                            // The whole list is sent on every tap; an ArrayList of HashMaps is
                            // Serializable, so putExtra accepts it.
                            i1.putExtra("details", dispatchArray);
                            i1.putExtra("position", finalI);
                            i1.putExtra("from", 2);
                            startActivity(i1);

                        }
                    });
                }
            }
            else{

                Toast.makeText(getActivity(), "No Data Found",Toast.LENGTH_SHORT).show();

            }
        } catch (JSONException e) {
            // A malformed reply is only printed; all JSON reads happen before the row loop, so no
            // rows are drawn.
            e.printStackTrace();
        }
        return null;
    }




    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Log.d("user2","user2"+isVisibleToUser);
        }

    }

    /**
     * Returns true when any network from getAllNetworkInfo of type WIFI or MOBILE is connected.
     * For example, Wi-Fi off and mobile data on gives false || true, which is true. Other network
     * types are ignored.
     */
    private boolean haveNetworkConnection() {

        boolean haveConnectedWifi = false;

        boolean haveConnectedMobile = false;

        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo[] netInfo = cm.getAllNetworkInfo();

        for (NetworkInfo ni : netInfo) {

            if (ni.getTypeName().equalsIgnoreCase("WIFI"))

                if (ni.isConnected())

                    haveConnectedWifi = true;

            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))

                if (ni.isConnected())

                    haveConnectedMobile = true;

        }

        return haveConnectedWifi || haveConnectedMobile;

    }
}
