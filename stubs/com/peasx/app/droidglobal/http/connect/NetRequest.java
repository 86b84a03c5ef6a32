// Stand-in for droidglobal's NetRequest (the maker's helper library, not the real one): the network log tag.
package com.peasx.app.droidglobal.http.connect;

public class NetRequest {
    public static final String TAG = "NetRequest";
}
