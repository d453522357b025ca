/*
 * Answers summary requests: query passes the parsed request to the controller's
 * getTransactionSummary, and TransactionQueryHandler returns the rows under data.
 */
package co.id.ez.central.transaction.data.handler;

import co.id.ez.central.transaction.data.enums.TransactionRequiredField;
import co.id.ez.system.core.etc.req.RequiredFields;

import com.json.JSONObject;

import jakarta.ws.rs.core.UriInfo;

import java.sql.SQLException;
import java.util.LinkedList;

public class TransactionSummaryHandler extends TransactionQueryHandler {

    public TransactionSummaryHandler(UriInfo uriInfo) {
        super(uriInfo);
    }

    protected LinkedList<JSONObject> query(JSONObject request) throws SQLException {
        return controller.getTransactionSummary(request);
    }

    @Override
    public RequiredFields getRequiredFields() {
        // Names the fields checked before the query, and the label used in its log lines.
        return TransactionRequiredField.TRANSACTION_SUMMARY;
    }
}
