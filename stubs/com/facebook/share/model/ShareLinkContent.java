// Stand-in for the social network's SDK (sign-in and sharing service, not rebuilt here): the link
// to share.
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent {
    private final Uri m_contentUrl;

    private ShareLinkContent(Uri contentUrl) {
        m_contentUrl = contentUrl;
    }

    public Uri getContentUrl() {
        return m_contentUrl;
    }

    public static class Builder {
        private Uri m_contentUrl;

        public Builder setContentUrl(Uri contentUrl) {
            m_contentUrl = contentUrl;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(m_contentUrl);
        }
    }
}
