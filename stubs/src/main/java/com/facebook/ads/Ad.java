// Stand-in for Facebook Audience Network's Ad (not the real SDK): the ad handed back in listener callbacks.
package com.facebook.ads;

public interface Ad {
}
