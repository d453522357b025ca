/*
 * Answers daily recap requests: TransactionQueryHandler runs query, which passes the parsed
 * request to the controller's daily recap, then wraps the returned rows.
 */
package co.id.ez.central.transaction.data.handler;

import co.id.ez.central.transaction.data.enums.TransactionRequiredField;
import co.id.ez.system.core.etc.req.RequiredFields;

import com.json.JSONObject;

import jakarta.ws.rs.core.UriInfo;

import java.sql.SQLException;
import java.util.LinkedList;

public class DailyTransactionRecapHandler extends TransactionQueryHandler {

    public DailyTransactionRecapHandler(UriInfo uriInfo) {
        super(uriInfo);
    }

    protected LinkedList<JSONObject> query(JSONObject request) throws SQLException {
        return controller.getDailyTransactionRecap(request);
    }

    @Override
    public RequiredFields getRequiredFields() {
        // Decides which keys MessageHandler demands before querying, and the name used in the log
        // lines.
        return TransactionRequiredField.TRANSACTION_RECAP_DAILY;
    }
}
