/*
 * Shows dispatch records for the saved party code. onCreateView builds a ProgressDialog. When
 * Wi-Fi or mobile data is connected, it sends a dispatch request through APIPostManager with this
 * fragment as receiver and shows the dialog. postresposne dismisses the dialog and parses DATA
 * into a list of string maps. It then adds one tappable row per record holding its merchant_no,
 * transport and mtr values, and a tap opens DetailActivity titled Dispatch Details with that
 * record's map.
 */
package com.quarevex;

import android.app.ProgressDialog;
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
import com.renrotor.DetailActivity;

import gadia.textile.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DispatchFragment extends Fragment implements PostResponseInterface {

    LinearLayout dispatchlist;
    SharedPreferences sharedPref;
    String partycode;
    /**
     * Created in each onCreateView, shown only when a request is sent and dismissed first thing in
     * postresposne.
     */
    ProgressDialog progressDialog;
    Context ctx;
    ArrayList<HashMap<String, String>> dispatchArray;
    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container,

                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dispatch, container, false);
        dispatchlist = (LinearLayout) view.findViewById(R.id.dispatchhj);

        sharedPref = getActivity().getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        ctx = getActivity();
        // An unset code gives the empty default, and the request is still sent with it.
        partycode = sharedPref.getString("partycode", "");

        progressDialog= new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait..");
        progressDialog.setIndeterminate(true);

        if (haveNetworkConnection()) {
            DispatchDetails(getActivity(), partycode);

        // Shown only on the connected path, so the offline branch has nothing to dismiss.
        progressDialog.show();

        } else {
            Toast.makeText(getActivity(), "Please Check your network connection", Toast.LENGTH_SHORT).show();
        }

        return view;

    }

    private void DispatchDetails(FragmentActivity activity, String mobile) {
        Map<String, String> params = new HashMap<>();
        params.put("pc", mobile);
        // apiname selects the dispatch report; pc carries the party code.
        params.put("apiname", "dispatch");
        APIPostManager apiPostManager = new APIPostManager(getActivity(), this);
        apiPostManager.callDispatchDetail(params);

    }

    @Override
    public Void postresposne(String response) {
        Log.d("response is", "response is" + response.toString());
        // Dismissed before the activity check, so the spinner closes even when the fragment has
        // detached by the time the reply arrives.
        progressDialog.dismiss();
        if (getActivity() == null) {
            return null;
        }
        try {
            JSONObject jobj = new JSONObject(response.toString());
            String status = jobj.getString("STATUS");
            // Only "1" is success; any other status yields an empty list, a toast and no rows.
            if(status.equals("1")) {
                // By using object, we access all the key of JSON Object
                JSONArray jarray = jobj.getJSONArray("DATA");
                dispatchArray = new ArrayList<>();
                for (int i = 0; i < jarray.length(); i++) {
                    JSONObject job = jarray.getJSONObject(i); // request to get the JSON Object
                    Iterator<String> iterator = job.keys();  // request to get all the keys of the JSON object
                    HashMap<String, String> hash = new HashMap<String, String>();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        hash.put(key, job.optString(key));
                    }
                    dispatchArray.add(hash);

                }
            }
            else{
                dispatchArray = new ArrayList<>();
                Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
            }
            Log.d("response is","response is"+dispatchArray.size());

            LayoutInflater layoutInflater = getActivity().getLayoutInflater();

            for (int i = 0; i < dispatchArray.size(); i++) {

                // The row is inflated without attaching it; its inner rowjk layout is what gets
                // added to the list.
                View view = layoutInflater.inflate(R.layout.row,dispatchlist,false);
                LinearLayout rowlist= (LinearLayout) view.findViewById(R.id.rowjk);
                HashMap<String, String> hashlist = dispatchArray.get(i);

                for (Map.Entry<String, String> entry : hashlist.entrySet())
                {
                    View view1 = layoutInflater.inflate(R.layout.row_item_item, rowlist, false);

                    // Lowercase keys are expected here. Matching is case-sensitive, and HashMap
                    // order decides the order of the values within a row.
                    if (entry.getKey().equals("merchant_no") || entry.getKey().equals("transport") || entry.getKey().equals("mtr")) {
                        TextView textView = (TextView) view1.findViewById(R.id.txt); //initialize with created view.
                        System.out.printf("%s -> %s%n", entry.getKey(), entry.getValue());
                        textView.setText(entry.getValue());
                        rowlist.addView(textView);
                    }

                }
                // rowlist still belongs to the inflated row, and addView on a view that already
                // has a parent throws, so it is detached first.
                if (rowlist.getParent() != null) {
                    ((ViewGroup) rowlist.getParent()).removeView(rowlist);
                }
                dispatchlist.addView(rowlist);

               // The listener captures this record's map, so each row opens its own details.
               rowlist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(getActivity(), DetailActivity.class);
                        i.putExtra("name","Dispatch Details");
                        i.putExtra("details", hashlist);
                        startActivity(i);

                    }
                });


            }


        } catch (JSONException e) {
            // A parse failure is only printed; the dialog is already dismissed and no rows appear.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Log.d("user1","user1"+isVisibleToUser);
        }

    }

    /**
     * Returns true when any network from getAllNetworkInfo of type WIFI or MOBILE is connected.
     * For example, Wi-Fi connected and mobile off gives true || false, which is true. Other
     * network types are ignored.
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
