// Stand-in for Fast Android Networking (com.androidnetworking, not served by any registry here): requests
// are handed on to OkHttp.
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {
    private AndroidNetworking() {}

    public static ANRequest.GetRequestBuilder get(String url) { return new ANRequest.GetRequestBuilder(url); }
}
