/*
 * Handles a reprint request by incrementing the transaction's ntrial counter through the
 * controller and echoing the request back with a success code. Module and transaction id come from
 * the request body, while the partner id comes from the inherited reqMap's client id. A database
 * failure is turned into a ServiceException carrying the database error code.
 */
package co.id.ez.central.transaction.data.handler;

import co.id.ez.central.transaction.data.enums.TransactionRequiredField;
import co.id.ez.system.core.etc.req.RequiredFields;
import co.id.ez.system.core.ex.ServiceException;
import co.id.ez.system.core.log.LogService;
import co.id.ez.system.core.rc.RC;

import com.json.JSONObject;

import jakarta.ws.rs.core.UriInfo;

import java.sql.SQLException;

public class ReprintTransactionHandler extends MessageHandler {

    public ReprintTransactionHandler(UriInfo uriInfo) {
        super(uriInfo);
    }

    public String performHandler(JSONObject request) {
        try {
            LogService.getInstance(this).trace().log("Before reprint transaction");
            // The partner id is taken from the client id rather than the body, so the update only
            // matches transactions stored under that client id.
            String tMitra = reqMap.getClient_id();
            String tModul = request.getString("modul");
            String tTrxID = request.getString("trxid");
            controller.updateNTrialTransaction(tModul, tTrxID, tMitra);
            LogService.getInstance(this).trace().log("After reprint transaction");
            return constructResponse(request);
        } catch (SQLException e) {
            throw new ServiceException(RC.ERROR_DATABASE, "Failed on update ntrial transaction");
        }
    }

    private String constructResponse(JSONObject request) {
        // Parsing the request's text produces a new object, so the added rc and rcm keys do not
        // alter the caller's request.
        JSONObject resp = new JSONObject(request.toString());
        resp.put("rc", "0000");
        resp.put("rcm","Success");
        return resp.toString();
    }

    @Override
    public RequiredFields getRequiredFields() {
        return TransactionRequiredField.REPRINT_TRANSACTION;
    }
}
