/*
 * Declares, for each transaction operation, the request fields it requires, with getName returning
 * the constant's own name. The transaction report adds start date, end date and partner id to the
 * list from the interface default. Both recaps reuse the report's list, the two summaries add
 * nothing, and reprint adds trxid and modul.
 */
package co.id.ez.central.transaction.data.enums;

import co.id.ez.system.core.etc.req.RequestFields;
import co.id.ez.system.core.etc.req.RequiredFields;

import java.util.List;

public enum TransactionRequiredField implements RequiredFields {

    TRANSACTION_REPORT {
        public String getName() {
            return this.name();
        }
        public List<RequestFields> getFields() {
            List<RequestFields> tList = super.getFields();
            tList.add(TransactionField.START_DATE);
            tList.add(TransactionField.END_DATE);
            tList.add(TransactionField.MITRA_ID);
            return tList;
        }
    },
    TRANSACTION_SUMMARY {
        public String getName() {
            return this.name();
        }
        public List<RequestFields> getFields() {
            // No extra fields are required, which matches the controller treating mitra_id as
            // optional for summaries.
            return super.getFields();
        }
    },
    TRANSACTION_RECAP_MONTHLY {
        public String getName() {
            return this.name();
        }
        public List<RequestFields> getFields() {
            // Delegates to TRANSACTION_REPORT, so any change to the report's fields also changes
            // what both recaps require.
            return TRANSACTION_REPORT.getFields();
        }
    },
    TRANSACTION_RECAP_DAILY {
        public String getName() {
            return this.name();
        }
        public List<RequestFields> getFields() {
            return TRANSACTION_REPORT.getFields();
        }
    },
    TRANSACTION_SUMMARY_TODAY {
        public String getName() {
            return this.name();
        }
        public List<RequestFields> getFields() {
            return super.getFields();
        }
    },
    REPRINT_TRANSACTION {
        public String getName() {
            return this.name();
        }
        public List<RequestFields> getFields() {
            List<RequestFields> tList = super.getFields();
            tList.add(TransactionField.TRXID);
            tList.add(TransactionField.MODUL);
            return tList;
        }
    };
}
