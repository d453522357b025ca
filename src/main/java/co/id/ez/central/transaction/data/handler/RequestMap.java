/*
 * Holds the client_id header value read for a request, fixed at construction.
 */
package co.id.ez.central.transaction.data.handler;

public class RequestMap {

    private final String client_id;

    public RequestMap(String pClientId) {
        client_id = pClientId;
    }

    public String getClient_id() {
        return client_id;
    }
}
