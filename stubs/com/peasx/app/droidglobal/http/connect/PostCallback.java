// Stand-in for droidglobal's PostCallback (the maker's helper library, not the real one): receives an HttpPost
// answer body on the main thread.
package com.peasx.app.droidglobal.http.connect;

public interface PostCallback {
    void onSuccess(String result);
}
