// Stand-in for the Facebook Audience Network ad type that listener callbacks receive.
package com.facebook.ads;

public interface Ad {
}
