/*
 * Runs a subclass's query between two trace log lines and turns its rows into the success body. An
 * SQLException becomes a database-error ServiceException, which MessageHandler.handleRequest then
 * answers as an error.
 */
package co.id.ez.central.transaction.data.handler;

import co.id.ez.system.core.ex.ServiceException;
import co.id.ez.system.core.log.LogService;
import co.id.ez.system.core.rc.RC;

import com.json.JSONObject;

import jakarta.ws.rs.core.UriInfo;

import java.sql.SQLException;
import java.util.LinkedList;

/**
 * Base of the read-only handlers: answers a copy of the request with the controller's rows under
 * "data".
 */
public abstract class TransactionQueryHandler extends MessageHandler {

    public TransactionQueryHandler(UriInfo uriInfo) {
        super(uriInfo);
    }

    protected abstract LinkedList<JSONObject> query(JSONObject request) throws SQLException;

    public String performHandler(JSONObject request) {
        String tName = getRequiredFields().getName();
        try {
            LogService.getInstance(this).trace().log("Before " + tName);
            LinkedList<JSONObject> tRows = query(request);
            LogService.getInstance(this).trace().log("After " + tName + ", rows: " + tRows.size());
            // Re-parsing the text gives a separate object, so the keys put below leave request
            // unchanged; {"mitra_id":"TST1"} comes back with data, rc and rcm added.
            JSONObject tResp = new JSONObject(request.toString());
            tResp.put("data", tRows);
            // These puts come after the copy, so any rc, rcm or data key sent in the request is
            // overwritten.
            tResp.put("rc", "0000");
            tResp.put("rcm", "Success");
            return tResp.toString();
        } catch (SQLException e) {
            throw new ServiceException(RC.ERROR_DATABASE, "Failed on " + tName);
        }
    }
}
