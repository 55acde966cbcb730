// Stand-in for the store's billing library (billing, not rebuilt here): a purchase's details, of
// which the app reads none.
package com.anjlab.android.iab.v3;

public class TransactionDetails {
}
