// Stand-in for the TorvaNix ad SDK's base of all ads that a network adapter makes (not the real SDK).
package com.torvanix.core.common;

public abstract class BaseAd {
}
