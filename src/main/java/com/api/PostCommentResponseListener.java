/*
 * Callbacks marking a request's start, its successful end, or its failure.
 */
package com.api;

import com.android.volley.VolleyError;

public interface PostCommentResponseListener
{
    void requestStarted();
    void requestCompleted();
    void requestEndedWithError(VolleyError error);
}
