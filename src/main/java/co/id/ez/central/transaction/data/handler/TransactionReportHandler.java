/*
 * Answers report requests: query passes the parsed request to the controller's
 * getTransactionReport, and TransactionQueryHandler returns the rows under data.
 */
package co.id.ez.central.transaction.data.handler;

import co.id.ez.central.transaction.data.enums.TransactionRequiredField;
import co.id.ez.system.core.etc.req.RequiredFields;

import com.json.JSONObject;

import jakarta.ws.rs.core.UriInfo;

import java.sql.SQLException;
import java.util.LinkedList;

public class TransactionReportHandler extends TransactionQueryHandler {

    public TransactionReportHandler(UriInfo uriInfo) {
        super(uriInfo);
    }

    protected LinkedList<JSONObject> query(JSONObject request) throws SQLException {
        return controller.getTransactionReport(request);
    }

    @Override
    public RequiredFields getRequiredFields() {
        // Names the fields checked before the query, and the label used in its log lines.
        return TransactionRequiredField.TRANSACTION_REPORT;
    }
}
