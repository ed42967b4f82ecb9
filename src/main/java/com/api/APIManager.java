/*
 * Builds query-string GET requests for a set of remote endpoints and queues them on one Volley
 * queue that every instance shares. Each public method puts together an endpoint name and query
 * parameters, encoding some values with Uri.encode. It then passes the string to a private helper
 * that adds a base URL, sets a timeout and retry policy, and enqueues the request. Replies and
 * failures both come back through the ResponseInterface given to the constructor: a reply arrives
 * as its body unchanged, a failure as its error text after "ERROR: ". Every call on an instance
 * shares that one callback, so the receiver has to tell replies apart by their content.
 */
package com.api;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class APIManager {
    /**
     * Static, so one queue serves all instances; it is created lazily from the application context
     * on the first request, so it does not hold on to an Activity.
     */
    static RequestQueue mQueue;
    /**
     * Overwritten by every request, so these fields hold only the most recent request and URL.
     */
    StringRequest jsonRequest,jsonRequest1;
    String url = null,url1 = null;
    private static final String TAG = "APIManager";
    private ResponseInterface responseInterface;
    private Context context;
    /**
     * Passed to Uri.encode as the set of characters to leave unescaped; letters, digits and '-'
     * are never escaped anyway, so encoded values come out as with the one-argument form.
     */
    private static final String ALLOWED_URI_CHARS = "utf-8";

    public APIManager(Context context,ResponseInterface responseInterface) {
        this.context = context;
        this.responseInterface = responseInterface;
    }

    /**
     * Hands the raw response body to the callback unchanged; Volley delivers it on the main
     * thread.
     */
    Response.Listener<String> defaultResponseListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            responseInterface.parseResponse(response);
        }
    };

    /**
     * Failures go through the same parseResponse callback as successes, so the receiver detects
     * them by the "ERROR: " prefix.
     */
    Response.ErrorListener defaultErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            responseInterface.parseResponse("ERROR: " + error.toString());
            // NoConnectionError extends NetworkError in Volley, so it must be tested first or it
            // would be logged as case 5; a plain VolleyError matches no branch and is reported but
            // not logged.
            if (error instanceof NoConnectionError) {
                Log.d("error is", "error is 1" + error.toString());
            } else if (error instanceof ServerError) {
                Log.d("error is", "error is 2" + error.toString());
            } else if (error instanceof AuthFailureError) {
                Log.d("error is", "error is 3" + error.toString());
            } else if (error instanceof ParseError) {
                Log.d("error is", "error is 4" + error.toString());
            } else if (error instanceof NetworkError) {
                Log.d("error is", "error is 5" + error.toString());
            } else if (error instanceof TimeoutError) {
                Log.d("error is", "error is 6" + error.toString());
            }
        }
    };

    /**
     * params must already be a path plus query string, since it is appended to the base URL as is,
     * for example "rpm?grootid=7&customertype=A&rs=x&cs=y".
     */
    private void callGetAPI(String params, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        if (mQueue == null) mQueue = Volley.newRequestQueue(context.getApplicationContext());
        url= "http://10.222.1.12/map/api/"+params;
        Log.d("kycurl","kycurl"+url);

        jsonRequest = new StringRequest(Request.Method.GET, url, responseListener, errorListener);
        // 10 s timeout, one retry, backoff multiplier 1: the retry's timeout grows to 10 + 10×1 =
        // 20 s, so an endpoint that never answers reaches the error listener after about 30 s.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(10000,1,1f));
        mQueue.add(jsonRequest);
    }


    /**
     * Same base URL, request type and retry policy as callGetAPI; only the log tag differs.
     */
    private void callGetAPILOCAL(String params, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        if (mQueue == null) mQueue = Volley.newRequestQueue(context.getApplicationContext());
        url= "http://10.222.1.12/map/api/"+params;
        Log.d("getrpmdetail","getrpmdetail"+url);

        jsonRequest = new StringRequest(Request.Method.GET, url, responseListener, errorListener);
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(10000,1,1f));
        mQueue.add(jsonRequest);
    }



    /**
     * Works like callGetAPI but against the frontdeskweb base path and without logging the URL.
     */
    private void callFrontdeskGetAPI(String params,Response.Listener<String> responseListener,Response.ErrorListener errorListener){
        if (mQueue == null) mQueue= Volley.newRequestQueue(context.getApplicationContext());
        url= "http://10.222.1.12/frontdeskweb/api/"+params;
        jsonRequest = new StringRequest(Request.Method.GET, url, responseListener, errorListener);
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(10000,1,1f));
        mQueue.add(jsonRequest);
    }

    /**
     * Uses the default listeners, so the result reaches responseInterface.
     */
    private void callFrontdeskGetAPI_(String params){
        callFrontdeskGetAPI(params, defaultResponseListener, defaultErrorListener);
    }

    /**
     * Used by every public GET method except getRPMdetailsLOCAL and callScreensaver; results go to
     * responseInterface.
     */
    private void callGetAPI(String params){
        callGetAPI(params,defaultResponseListener,defaultErrorListener);
    }

    private void callGetAPILOCAL(String params){
        callGetAPILOCAL(params,defaultResponseListener,defaultErrorListener);
    }

    /**
     * Only country is URL-encoded, so "United States" becomes "United%20States"; rs and cs are
     * appended as given and must already be URL-safe, and app_type is fixed to CV_ANDR.
     */
    public void callServices(String country,String rs,String cs,String neuron){
        String params = "getservicelistwithprice?country="+ Uri.encode(country,ALLOWED_URI_CHARS)+"&app_type=CV_ANDR&rs="+rs+"&cs="+cs;
        Log.d("servicelist","servicelist"+params);
        callGetAPI(params);
    }

    /**
     * The mobile number is encoded here, unlike most other methods, which append it raw.
     */
    public void getCustomerStatusByContactNumber(String Mobileno,String rs,String cs){
        String params = "getCustomerStatusByContactNumber?mobileno="+ Uri.encode(Mobileno,ALLOWED_URI_CHARS)+"&rs="+rs+"&cs="+cs;
        callGetAPI(params);
    }

    /**
     * The mobile number is appended unencoded, and no rs or cs pair is sent.
     */
    public void sendOtp(String Mobileno){
        String params = "getOTP/?mobile_no="+Mobileno;
        callGetAPI(params);
    }

    /**
     * Only country is encoded; otp, mobileno and the flag go in as given.
     */
    public void verifyOtp(String otp,String mobileno,String cvandr,String country,String rs,String cs){
        String params = "verifyOTP/?mobileno="+mobileno+"&otp="+otp+"&is_from_cv_andr="+cvandr+"&country="+Uri.encode(country,ALLOWED_URI_CHARS)+"&rs="+rs+"&cs="+cs;
        callGetAPI(params);
    }

    /**
     * The free-text fields (services, names, city, email, country) are encoded; mobileno, profile,
     * the flag, rs and cs are appended raw.
     */
    public void freeTrial(String services,String mobileno,String profile,String country,String city1,String lastname,String firstname,String isfromcvandr,String email,String rs,String cs){
        String params = "getFreeTrial/?services="+ Uri.encode(services,ALLOWED_URI_CHARS)+"&mobileno="+mobileno+"&profile="+profile+"&country="+Uri.encode(country,ALLOWED_URI_CHARS)+"&city="+Uri.encode(city1,ALLOWED_URI_CHARS)+"&lastname="+Uri.encode(lastname,ALLOWED_URI_CHARS)+"&firstname="+Uri.encode(firstname,ALLOWED_URI_CHARS)+"&email="+Uri.encode(email,ALLOWED_URI_CHARS)+"&is_from_cv_andr="+isfromcvandr+"&rs="+rs+"&cs="+cs;
        callGetAPI(params);
    }

    /**
     * An empty compName with a fixed limit of 20 asks for the unfiltered list;
     * getLevelsDetailsOnSearch uses the same endpoint with a search term.
     */
    public void getLevelsDetails(String rs,String cs){
        String params = "getTechnicalLevels/?limit=20&compName=&rs="+rs+"&cs="+cs;
        callGetAPI(params);
    }

    /**
     * The search text is encoded, so spaces or '&' in it cannot break the query.
     */
    public void getLevelsDetailsOnSearch(String searchFetaure,String rs,String cs){
        String params = "getTechnicalLevels/?limit=20&compName="+Uri.encode(searchFetaure,ALLOWED_URI_CHARS)+"&rs="+rs+"&cs="+cs;
        callGetAPI(params);
    }

    public void getTips(String mobileno,String country,String rs,String cs){
        String params = "getTips/?mobileno="+mobileno+"&country="+Uri.encode(country,ALLOWED_URI_CHARS)+"&rs="+rs+"&cs="+cs;
        callGetAPI(params);
    }

    /**
     * is_for_cv_andr is fixed to 1 here and in getOffers.
     */
    public void getCVNews(String rs,String cs){
        String params = "getCvnews/?is_for_cv_andr=1"+"&rs="+rs+"&cs="+cs;
        callGetAPI(params);
    }

    public void getOffers(String rs,String cs){
        String params = "getOffers/?is_for_cv_andr=1"+"&rs="+rs+"&cs="+cs;
        callGetAPI(params);
    }

    /**
     * feedback is encoded as free text; is_from_cv_andr is fixed to 1.
     */
    public void getFeedBack(String feedback,String mobileno,String rs,String cs){
        String params = "getFeedback?feedback="+Uri.encode(feedback,ALLOWED_URI_CHARS)+"&is_from_cv_andr=1"+"&mobileno="+mobileno+"&rs="+rs+"&cs="+cs;
        callGetAPI(params);
    }

    /**
     * category is appended unencoded.
     */
    public void getNewsFeed(String category,String rs,String cs) {
        String params= "getNewsFeed/?category="+category+"&rs="+rs+"&cs="+cs;
        callGetAPI(params);
    }

    public void getMorningBells(String mobileno,String country,String rs,String cs) {
        String params= "getBells?mobileno="+mobileno+"&country="+Uri.encode(country,ALLOWED_URI_CHARS)+"&rs="+rs+"&cs="+cs;
        callGetAPI(params);
    }

    /**
     * customerId is sent under the grootid parameter.
     */
    public void getKYCdetail(String customerId,String customerType,String rs,String cs) {
        String params= "kyc?grootid="+customerId+"&customertype="+customerType+"&rs="+rs+"&cs="+cs;
        callGetAPI(params);
    }

    /**
     * Unlike the other methods, no rs or cs parameters are sent; pan and dob go in unencoded.
     */
    public void  setKYCDetail(String customerid,String customertype,String pan,String dob) {
        String params= "setKyc?grootid="+customerid+"&customertype="+customertype+"&panno="+pan+"&dob="+dob;
        callGetAPI(params);
    }

    public void getRPMdetails(String grootid, String customertype,String rs,String cs) {
        String params= "rpm?grootid="+grootid+"&customertype="+customertype+"&rs="+rs+"&cs="+cs;
        callGetAPI(params);
    }

    /**
     * Builds the same query as getRPMdetails but sends it through callGetAPILOCAL.
     */
    public void getRPMdetailsLOCAL(String grootid, String customertype,String rs,String cs) {
        String params= "rpm?grootid="+grootid+"&customertype="+customertype+"&rs="+rs+"&cs="+cs;
        callGetAPILOCAL(params);
    }


    /**
     * android becomes the value of is_from_cv_andr and number the mobile number.
     */
    public void logout(String number,String android,String rs,String cs) {
        String params= "Logout/?is_from_cv_andr="+android+"&mobileno="+number+"&rs="+rs+"&cs="+cs;
        callGetAPI(params);
    }

    public void getTimeLine(String customerId,String customerType,String rs,String cs) {
        String params= "timeline?grootid="+customerId+"&customertype="+customerType+"&rs="+rs+"&cs="+cs;
        callGetAPI(params);
    }

    /**
     * cvandr is sent as rs and Secure as cs.
     */
    public void getProductDetails(String productID,String cvandr,String Secure) {
        String params = "getProductById" + "?product_id=" + productID + "&rs=" + cvandr + "&cs=" + Secure;
        callGetAPI(params);
    }

    /**
     * Name, email and location fields are encoded; mobile, dob and pannumber go in raw, and
     * is_from is fixed to CV_ANDR.
     */
    public void setCustomerDetails(String mobile, String firstName, String lastName, String email, String city, String state, String country, String dob, String pannumber,String rs,String cs) {
        String params = "updateUserdetails?mobileno="+mobile+"&firstname="+Uri.encode(firstName,ALLOWED_URI_CHARS)+"&lastname="+Uri.encode(lastName,ALLOWED_URI_CHARS)+"&email="+Uri.encode(email,ALLOWED_URI_CHARS)+"&city="+Uri.encode(city,ALLOWED_URI_CHARS)+"&state="+Uri.encode(state,ALLOWED_URI_CHARS)+"&country="+Uri.encode(country,ALLOWED_URI_CHARS)+"&is_from=CV_ANDR"+"&dob="+dob+"&pan_number="+pannumber+"&rs="+rs+"&cs="+cs;
        callGetAPI(params);
    }

    /**
     * The device token is appended without encoding, so it must already be URL-safe.
     */
    public void getDeviceToken(String Mobileno,String devicetoken,String cvandr,String rs,String cs) {
        String params ="getDeviceToken?mobileno="+Mobileno+"&device_token="+devicetoken+"&is_from_cv_andr="+cvandr+"&rs="+rs+"&cs="+cs;
        callGetAPI(params);
    }

    public void lastSeen(String Mobileno,String rs,String cs) {
        String params ="lastseen?mobileno="+Mobileno+"&app_type=CV_ANDR&rs="+rs+"&cs="+cs;
        callGetAPI(params);
    }


    public void bankdetails(String rs,String cs) {
        String params ="bankdetails?rs="+rs+"&cs="+cs;
        callGetAPI(params);
    }


    /**
     * Calls the getNotification endpoint for the given mobile number, with app_type fixed to
     * CV_ANDR.
     */
    public void individualRecommendation(String Mobileno,String rs,String cs) {
        String params ="getNotification?mobileno="+Mobileno+"&app_type=CV_ANDR&rs="+rs+"&cs="+cs;
        callGetAPI(params);
    }


    /**
     * Sends a bare endpoint name, with no query, to the frontdesk base path.
     */
    public void callScreensaver() {
        String params = "screensaver";
        callFrontdeskGetAPI_(params);
    }

    /**
     * Three feedback texts are encoded and sent as app, ba and feedback; the ba text is also
     * logged.
     */
    public void sendFeedBack(String mobileno,String appfeed,String bafeed,String customerfeed,String rs,String cs) {
        Log.d(TAG, "sendFeedBack: "+bafeed);
        String pars = "submitfeedback?mobileno="+mobileno+"&is_from_cv_andr=1"+"&app="+Uri.encode(appfeed,ALLOWED_URI_CHARS)+"&ba="+Uri.encode(bafeed,ALLOWED_URI_CHARS)+"&feedback="+Uri.encode(customerfeed,ALLOWED_URI_CHARS)+"&rs="+rs+"&cs="+cs;
        callGetAPI(pars);
    }


}
