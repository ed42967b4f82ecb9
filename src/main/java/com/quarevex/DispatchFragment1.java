/*
 * Fetches the dispatch records for the party code kept in shared preferences and lists them as
 * tappable rows. onCreateView reads the party code and builds a progress dialog. When a WIFI or
 * MOBILE network is connected, it calls DispatchDetails, which hands the request to APIPostManager
 * with this fragment as the callback. postresposne parses the reply into two parallel lists,
 * inflates one row per record into dispatchlist, and makes each row open DetailActivity2 with the
 * full list and that row's index. The dialog has to exist before the request goes out, because
 * postresposne dismisses it.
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

public class DispatchFragment1 extends Fragment implements PostResponseInterface {

    HashMap<String,String> hashlist;
    LinearLayout lin;
    ArrayList<Dispatch> dipatchlisting;
    /**
     * Built in the same loop as dipatchlisting, so index i in both lists refers to the same server
     * record: rows read the Dispatch, and taps send these raw maps.
     */
    ArrayList<HashMap<String,String>> dispatchArray;
    LinearLayout dispatchlist;
    SharedPreferences sharedPref;
    String partycode;
    Context ctx;
    ProgressDialog progressDialog;

    public DispatchFragment1() {
        // Required empty public constructor
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dispatch, container, false);
        dispatchlist = (LinearLayout) view.findViewById(R.id.dispatchhj);
        sharedPref = getActivity().getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        ctx=getActivity();

        // Falls back to an empty string when no party code is stored, and the request is still
        // sent with that value.
        partycode=sharedPref.getString("partycode","");
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait..");
        progressDialog.setIndeterminate(true);

        // Without a connection no request is made and the dialog is not shown, so the list stays
        // empty apart from the toast.
        if (haveNetworkConnection())
        {
            DispatchDetails(getActivity(),partycode);
            progressDialog.show();
        }else
        {
            Toast.makeText(getActivity(), "Please Check your network connection", Toast.LENGTH_SHORT).show();
        }
        return view;
    }



    /**
     * The parameter named mobile carries the party code under the pc key, with apiname set to
     * dispatch. Passing this fragment as the PostResponseInterface routes the reply into
     * postresposne.
     */
    private void DispatchDetails(FragmentActivity activity, String mobile) {
        Map<String,String> params=new HashMap<String,String>();
        params.put("pc",mobile);
        params.put("apiname","dispatch");
        APIPostManager apiManager=new APIPostManager(getActivity(),DispatchFragment1.this);
        apiManager.callDispatchDetail(params);
    }

    @Override
    public Void postresposne(String response) {
        Log.d("response is","response is"+response.toString());
        progressDialog.dismiss();
        // A reply that arrives once the fragment has left its activity is dropped.
        if (getActivity() == null) {
            return null;
        }
        try {
            JSONObject jobj = new JSONObject(response.toString());
            // STATUS must be present, or a JSONException jumps to the catch. Only the string "1"
            // counts as success; any other value, such as "0", shows No Data Found.
            String status = jobj.getString("STATUS");
            if (status.equals("1"))
            {

                JSONArray jarray=jobj.getJSONArray("DATA");
                dispatchArray=new ArrayList<HashMap<String, String>>();
                dipatchlisting = new ArrayList<Dispatch>();

                for(int i=0;i<jarray.length();i++) {
                    JSONObject job=jarray.getJSONObject(i);
                    Dispatch dispatch=new Dispatch();
                    // Every key of a record is copied into the map through optString. Only Dated,
                    // Merchant_No and Invoice_Amount, matched case-sensitively, also go into the
                    // Dispatch used for the row.
                    Iterator<String> iterator = job.keys();
                    HashMap<String,String> hash = new HashMap<>();
                    while(iterator.hasNext()) {
                        String key = iterator.next();
                       if (key.equals("Dated")) {
                            dispatch.setDate(job.optString(key));
                        }
                        if (key.equals("Merchant_No")) {
                            dispatch.setMerchantno(job.optString(key));
                        }
                        if (key.equals("Invoice_Amount")) {
                            dispatch.setInvoiceamnt(job.optString(key));
                        }
                        hash.put(key,job.optString(key));

                    }
                    Log.d("hash..","hash..1"+hash);
                    dispatchArray.add(hash);
                    dipatchlisting.add(dispatch);
                }

                Log.d("response is","response is"+dispatchArray.size());

                LayoutInflater layoutInflater = getActivity().getLayoutInflater();

                for( int i=0;i<dipatchlisting.size();i++) {
                    View view1 = layoutInflater.inflate(R.layout.dispatch_item, dispatchlist, false);
                    final TextView merchentNo = (TextView) view1.findViewById(R.id.merchant_no);
                    final TextView invoiceamt = (TextView) view1.findViewById(R.id.invoiceamt);
                    final TextView date = (TextView) view1.findViewById(R.id.date);
                    merchentNo.setText(dipatchlisting.get(i).getMerchantno());
                    invoiceamt.setText(dipatchlisting.get(i).getInvoiceamnt());



                    // Converts the server form yyyy-MM-dd into dd/MM/yyyy for display. If parsing
                    // fails, the stack trace is printed and the date view keeps whatever text the
                    // layout gave it.
                    DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                    DateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");

                    try {
                        Date date1 = inputFormat.parse(dipatchlisting.get(i).getDate());
                        String outputDateStr = outputFormat.format(date1);
                        date.setText(outputDateStr);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }



                    dispatchlist.addView(view1);
                    // The anonymous listener needs a final copy of i. It is the position
                    // DetailActivity2 uses to pick this record's map out of dispatchArray.
                    final  int finalI = i;
                    view1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent i = new Intent(getActivity(),DetailActivity2.class);
                            i.putExtra("name","Dispatch Details");
                            // The whole list travels with the position. from is 1, so
                            // DetailActivity2 keeps its Due_On block hidden, since it shows that
                            // block only when from is 2.
                            i.putExtra("details",dispatchArray);
                            i.putExtra("position", finalI);
                            i.putExtra("from", 1);
                            startActivity(i);
                        }
                    });
                }
            } else
                {
                    Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // Malformed JSON is only printed; the dialog is already gone and the user gets no
                // message.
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
     * Returns true when any network whose type name is WIFI or MOBILE, in any letter case, reports
     * connected. Other network types do not count.
     */
    private boolean haveNetworkConnection()
    {
        boolean connected= false;

        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();

        boolean haveConnectedWifi= false;
        boolean haveConnectedMobile= false;
        for (NetworkInfo ni : netInfo)
        {
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    haveConnectedWifi= true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    haveConnectedMobile= true;
        }

        if(haveConnectedWifi || haveConnectedMobile)
        {
            connected = true;
        }

        return connected;
    }

}
