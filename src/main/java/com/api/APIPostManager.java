/*
 * Sends form-encoded POST requests to several backends through a Volley queue that all instances
 * of this class share. Each public method picks an endpoint name and a helper. The helper sets the
 * base URL and timeout, and its getParams override returns the caller's map as the form body.
 * Success bodies and "ERROR: "-prefixed error text both arrive at the PostResponseInterface passed
 * to the constructor.
 */
package com.api;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.renrotor.Myapplication;

import java.util.Map;

public class APIPostManager {

    Context context;
    /**
     * Replaced on every call, so it holds only the latest request.
     */
    StringRequest jsonRequest;
    /**
     * A static of this class, so it is a second queue, apart from APIManager's; it is created on
     * first use from the application context.
     */
    static RequestQueue mQueue;
    PostResponseInterface postResponseInterface;
    String url;


    public APIPostManager(Context context, PostResponseInterface postResponseInterface) {
        this.context = context;
        this.postResponseInterface = postResponseInterface;
    }

    Response.Listener<String>  defaultResponseListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            postResponseInterface.postresposne(response);
        }
    };

    /**
     * Unlike APIManager, errors are reported without logging their subtype.
     */
    Response.ErrorListener defaultErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            postResponseInterface.postresposne("ERROR: " + error.toString());
        }
    };


    /**
     * getParams returns this same map object when Volley builds the body, so callers should leave
     * it unchanged after this call.
     */
    protected void callCustomerPortalAPI(String params, Response.Listener<String> responseListener, Response.ErrorListener errorListener,final Map<String,String> values)
    {
        if (mQueue == null) mQueue = Volley.newRequestQueue(context.getApplicationContext());
        url = "http://10.222.1.12/map/api/"+params;
        jsonRequest = new StringRequest(Request.Method.POST, url, responseListener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return values;
            }
        };
        // 50 s timeout and one retry whose timeout grows to 50 + 50×1 = 100 s, so a failure can
        // take about 150 s to be reported.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1f));
        mQueue.add(jsonRequest);
    }
    /**
     * Same as callCustomerPortalAPI but against the textileapi base path.
     */
    protected void callCustomerPortalAPI1(String params, Response.Listener<String> responseListener, Response.ErrorListener errorListener,final Map<String,String> values)
    {
        if (mQueue == null) mQueue = Volley.newRequestQueue(context.getApplicationContext());
        url="http://203.0.113.8/textileapi/rest/"+params;
        Log.d("url is ",""+"user is"+url);
        jsonRequest = new StringRequest(Request.Method.POST, url, responseListener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Logs only the parameter names, not their values.
                Log.d("url is ",""+"user is"+values.keySet());
                return values;
            }
        };
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1f));
        mQueue.add(jsonRequest);
    }

    /**
     * Default-listener form for the textileapi path, used by callKYCUpdate, callRPMUpdate1,
     * callUserLogin and callDispatchDetail.
     */
    protected void callPortalAPI1(String params,final Map<String,String> values){
        callCustomerPortalAPI1(params,defaultResponseListener,defaultErrorListener,values);
    }

    /**
     * Default-listener form for the map/api path, used by most public methods.
     */
    protected void callPortalAPI(String params,final Map<String,String> values){
        callCustomerPortalAPI(params,defaultResponseListener,defaultErrorListener,values);
    }

    /**
     * Uses a 20 s timeout; the single retry waits up to 40 s.
     */
    protected void callSecureAPI(String params, Response.Listener<String> responseListener, Response.ErrorListener errorListener,final Map<String,String> values)
    {
        if (mQueue == null) mQueue = Volley.newRequestQueue(context.getApplicationContext());
        url = " https://secure.example/"+params;
        jsonRequest = new StringRequest(Request.Method.POST, url, responseListener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return values;
            }
        };
             jsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1f));
        mQueue.add(jsonRequest);
    }

    /**
     * Only savePaymentDetails goes through this helper.
     */
    protected void callSecure(String params,final Map<String,String> values){
        callSecureAPI(params,defaultResponseListener,defaultErrorListener,values);
    }

    public void callUpdateProfile(Map<String,String> values){
        String params= "profileApproval";
        callPortalAPI(params,values);
    }

    public void callKYCUpdate(Map<String,String> values){
        String params= "kycApproval";
        callPortalAPI1(params,values);
    }

    /**
     * callRPMUpdate and callRPMUpdate1 post to the same endpoint name, but on two different base
     * paths.
     */
    public void callRPMUpdate(Map<String,String> values){
        String params= "rpmApproval";
        callPortalAPI(params,values);
    }


    public void callRPMUpdate1(Map<String,String> values){
        String params= "rpmApproval";
        callPortalAPI1(params,values);
    }

    /**
     * callUserLogin and callDispatchDetail send identical requests to "user"; the server can tell
     * them apart only by the values map.
     */
    public void callUserLogin(Map<String,String> values){
        String params= "user";
        callPortalAPI1(params,values);


    }

    public void callDispatchDetail(Map<String,String> values){
        String params= "user";
        callPortalAPI1(params,values);
    }

    public void addToCard(Map<String,String> values){
        String params= "addproduct";
        callPortalAPI(params,values);
    }

    public void showCartDetails(Map<String,String> values){
        String params= "createcart";
        callPortalAPI(params,values);
    }

    public void changePack(Map<String,String> values){
        String pars= "changepack";
        callPortalAPI(pars,values);
    }

    public void deleteProduct(Map<String,String> values){
        String pars= "deleteproduct";
        callPortalAPI(pars,values);
    }

    public void checkPromoCode(Map<String,String> values){
        String pars= "checkpromocode";
        callPortalAPI(pars,values);
    }

    public void createSalesCart(Map<String,String> values){
        String pars= "csc";
        callPortalAPI(pars,values);
    }

    public void savePaymentDetails(Map<String,String> values){
        String pars= "api.php";
        callSecure(pars,values);
    }

    public void freeTrialRemaining(Map<String,String> values) {
        String pars= "getTotalFreeTrials";
        callPortalAPI(pars,values);
    }

    public void createFreeTrial(Map<String,String> values) {
        String pars= "createFreeTrial";
        callPortalAPI(pars,values);
    }

    public void sendDataNeuron(Map<String,String> values) {
        String params= "mobileNeuronDataInsertion";
        callPortalAPI(params,values);
    }

    public void createThematicServiceAgreement(Map<String,String> values){
        String params= "createThematicServiceAgreement";
        callPortalAPI(params,values);
    }

    /**
     * Goes through callPostAPI, whose base URL comes from Myapplication.url.
     */
    public void getAccountDetails(Map<String,String> values){
        String params= "getAccountDetails";
        callAPI(params,values);
    }

    protected void callAPI(String params,final Map<String,String> values){
        callPostAPI(params, defaultResponseListener, defaultErrorListener,values);
    }

    /**
     * The base URL is read from Myapplication.url on each call, so changing that field redirects
     * later requests; 10 s timeout, with the retry at 20 s.
     */
    protected void callPostAPI(String params, Response.Listener<String> responseListener, Response.ErrorListener errorListener,final Map<String,String> values)
    {
        if (mQueue == null) mQueue = Volley.newRequestQueue(context.getApplicationContext());
        url = Myapplication.url+params;
        jsonRequest = new StringRequest(Request.Method.POST, url, responseListener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return values;
            }
        };
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(10000,1,1f));
        mQueue.add(jsonRequest);
    }






}
