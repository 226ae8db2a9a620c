// Stand-in for Google Play services (com.google.android.gms.common.api), which is not served here: names an API a client may use.
package com.google.android.gms.common.api;

public class Api {

    public Api() {
    }
}
