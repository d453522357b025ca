// Stand-in for the platform's unpublished core library.
package co.id.ez.system.core.ex;

import co.id.ez.system.core.rc.RC;

public class ServiceException extends RuntimeException {

    private final RC rc;

    public ServiceException(RC pRC, String pMessage) {
        super(pMessage);
        rc = pRC;
    }

    public RC getRc() {
        return rc;
    }
}
