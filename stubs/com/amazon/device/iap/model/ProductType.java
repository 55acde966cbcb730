// Stand-in for the app store's in-app purchasing SDK (billing, not rebuilt here).
package com.amazon.device.iap.model;

public enum ProductType { CONSUMABLE, ENTITLED }
