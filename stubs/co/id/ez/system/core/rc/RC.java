// Stand-in for the platform's unpublished core library: response codes with their messages.
package co.id.ez.system.core.rc;

public enum RC {
    ERROR_INVALID_MESSAGE("0030", "Invalid message format"),
    ERROR_MISSING_FIELD("0031", "Missing mandatory field"),
    ERROR_DATABASE("0090", "Database error");

    private final String code;
    private final String message;

    RC(String pCode, String pMessage) {
        code = pCode;
        message = pMessage;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
