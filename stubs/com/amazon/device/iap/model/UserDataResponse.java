// Stand-in for the app store's in-app purchasing SDK (billing, not rebuilt here).
package com.amazon.device.iap.model;

public class UserDataResponse {
    public enum RequestStatus { SUCCESSFUL, FAILED, NOT_SUPPORTED }

    private final RequestStatus m_status;
    private final UserData m_userData;

    public UserDataResponse(RequestStatus status, UserData userData) {
        m_status = status;
        m_userData = userData;
    }

    public RequestStatus getRequestStatus() { return m_status; }
    public UserData getUserData() { return m_userData; }
}
