// Stand-in for the social network's SDK (sign-in and sharing service, not rebuilt here).
package com.facebook.share;

public interface Sharer {
    class Result {
    }
}
