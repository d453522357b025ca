/*
 * Base of the JSON handlers: handleRequest parses the body, checks that every field named by
 * getRequiredFields is present, then lets the subclass's performHandler build the answer. A
 * ServiceException, whether from that check or from performHandler, becomes an rc and rcm body,
 * and so does a JSONException. Every answer built here goes out as HTTP 200 with a JSON body, so
 * callers must read rc to tell success from failure. Any other runtime exception is not caught
 * here.
 */
package co.id.ez.central.transaction.data.handler;

import co.id.ez.central.transaction.data.controller.CentralTransactionController;
import co.id.ez.system.core.etc.req.RequestFields;
import co.id.ez.system.core.etc.req.RequiredFields;
import co.id.ez.system.core.ex.ServiceException;
import co.id.ez.system.core.log.LogService;
import co.id.ez.system.core.rc.RC;

import com.json.JSONObject;

import jakarta.ws.rs.core.HttpHeaders;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.core.UriInfo;

import org.json.JSONException;

public abstract class MessageHandler {

    protected final UriInfo uriInfo;
    /**
     * Each handler instance builds its own controller.
     */
    protected final CentralTransactionController controller = new CentralTransactionController();
    protected RequestMap reqMap;

    public MessageHandler(UriInfo pUriInfo) {
        uriInfo = pUriInfo;
    }

    public Response handleRequest(HttpHeaders pHeaders, String pBodyMessage) {
        try {
            reqMap = new RequestMap(pHeaders.getHeaderString("client_id"));
            JSONObject tRequest = new JSONObject(pBodyMessage);
            for (RequestFields tField : getRequiredFields().getFields()) {
                // Only the key's presence is checked, not its value. The first missing field stops
                // the request and is named in rcm.
                if (!tRequest.has(tField.getName()))
                    throw new ServiceException(RC.ERROR_MISSING_FIELD, tField.getName());
            }
            return answer(performHandler(tRequest));
        } catch (ServiceException e) {
            return answerError(e.getRc(), e.getMessage());
        } catch (JSONException e) {
            return answerError(RC.ERROR_INVALID_MESSAGE, e.getMessage());
        }
    }

    private Response answerError(RC pRC, String pDetail) {
        LogService.getInstance(this).trace().log(getRequiredFields().getName() + " failed: " + pDetail);
        JSONObject tResp = new JSONObject();
        tResp.put("rc", pRC.getCode());
        // For a missing end_date, for example, the detail is "end_date", so rcm is the RC's
        // message followed by ": end_date".
        tResp.put("rcm", pRC.getMessage() + ": " + pDetail);
        return answer(tResp.toString());
    }

    private Response answer(String pBody) {
        return Response.ok(pBody, MediaType.APPLICATION_JSON).build();
    }

    public abstract String performHandler(JSONObject request);

    public abstract RequiredFields getRequiredFields();
}
