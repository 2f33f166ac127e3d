// Stand-in for the Facebook SDK (com.facebook.android:facebook-login/-core 13.2.0), left out of the
// build as it reaches only Facebook's hosts: a Graph request's method.
package com.facebook;

public enum HttpMethod { GET }
