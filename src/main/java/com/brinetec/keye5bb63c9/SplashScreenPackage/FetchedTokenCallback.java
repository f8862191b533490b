/*
 * Callback telling the caller whether a token fetch succeeded or failed.
 */
package com.brinetec.keye5bb63c9.SplashScreenPackage;

public interface FetchedTokenCallback {
    void fetchedTokenSuccessfully(boolean fetchedToken);
}
