/*
 * Builds parameterized SQL queries over the transaction views of the "payment" database and
 * returns the rows as JSON objects. It also increments the reprint counter (ntrial) on one
 * module's transaction table. Each reporting method starts with a fixed WHERE clause on the date
 * range and partner. It then appends optional filters from the request, numbering each placeholder
 * from the current size of the parameter map so that positions stay contiguous and in clause
 * order. Every query goes through DB.executeQuery, and a null result is replaced by an empty list,
 * so none of these methods returns null.
 */
package co.id.ez.central.transaction.data.controller;

import co.id.ez.database.DB;

import com.json.JSONArray;
import com.json.JSONObject;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class CentralTransactionController {

    /**
     * Database name passed to every DB call in this class.
     */
    private final String gwdbName = "payment";

    /**
     * Requires start_date, end_date and mitra_id, and accepts optional idpel, modul, inmodul,
     * product and status filters. The dates are padded to whole-day bounds, so a start value "D"
     * is bound as "D 00:00:00" and an end value "E" as "E 23:59:59", which includes every
     * transaction on the end day.
     */
    public LinkedList<JSONObject>getTransactionReport(JSONObject request) throws SQLException {

        Map<Integer, Object> tParam = new HashMap<Integer, Object>();
        String tStartDate = request.getString("start_date");
        String tEndDate = request.getString("end_date");
        String tMitra = request.getString("mitra_id");
        // Each clause fragment ends with a space so that later "AND ..." fragments and the final
        // ORDER BY join without further spacing.
        String tWhere = "WHERE trandate BETWEEN ? AND ? AND mitra_id = ? ";
        tParam.put(1, tStartDate.concat(" 00:00:00"));
        tParam.put(2, tEndDate.concat(" 23:59:59"));
        tParam.put(3, tMitra);
        if (request.has("idpel")) {
            String tIDPel = request.getString("idpel");
            tWhere = tWhere.concat("AND idpel = ? ");
            // With the three base parameters already in the map, idpel is bound at index 4,
            // matching its placeholder's position in the clause.
            tParam.put(tParam.size() + 1, tIDPel);
        }

        // The value "semua", in any letter case, means no module filter and adds nothing.
        if (request.has("modul") && !request.getString("modul").equalsIgnoreCase("semua")) {
            String tModul = request.getString("modul");
            tWhere = tWhere.concat("AND modul = ? ");
            tParam.put(tParam.size() + 1, tModul);
        }

        // Adds one placeholder per array element, so ["A","B"] gives "?, ?". If no earlier
        // optional filter was added, those values are bound at indices 4 and 5. An empty array
        // adds no clause at all.
        if (request.has("inmodul")) {
            JSONArray tModuls = request.getJSONArray("inmodul");
            String tInModule = "";
            for(int i =0;i < tModuls.length(); i++) {
                tInModule = tInModule.concat((i == 0 ? "?" : ", ?"));
                tParam.put(tParam.size() + 1, tModuls.getString(i));
            }
            tWhere = tWhere.concat(tInModule.length() > 0 ? "AND modul IN (" + tInModule + ") " : "");
        }

        if (request.has("product") && !request.getString("product").equalsIgnoreCase("semua")) {
            String tProduct = request.getString("product");
            tWhere = tWhere.concat("AND product = ? ");
            tParam.put(tParam.size() + 1, tProduct);
        }

        // Status values are matched against the raw status column before the CASE below turns it
        // into a label, so the caller must send the numeric codes rather than the labels.
        if (request.has("status")) {
            JSONArray tStatus = request.getJSONArray("status");
            String tSts = "";
            for (int i =0; i < tStatus.length(); i++) {
                tSts = tSts.concat((i == 0 ? "?" : ", ?"));
                tParam.put(tParam.size() + 1, tStatus.getString(i));
            }
            tWhere = tWhere.concat(tSts.length() > 0 ? "AND status IN (" + tSts + ") " : "");
        }

        // The CASE maps status codes 1 to 4 to labels and any other value to a fallback label, and
        // a null paid_date is returned as an empty string.
        String tSQL = "SELECT " +
            "trandate, " +
            "mitra_id, " +
            "transaction_id, " +
            "modul, " +
            "product, " +
            "trandata, " +
            "bill, " +
            "admin, " +
            "total, " +
            "ntrial, " +
            "CASE " +
            "WHEN STATUS = 1 THEN " +
            "\t'SUKSES' " +
            "WHEN STATUS = 2 THEN " +
            "\t'GAGAL' " +
            "WHEN STATUS = 3 THEN " +
            "\t'PENDING' " +
            "WHEN STATUS = 4 THEN " +
            "\t'DI BATALKAN' " +
            "ELSE " +
            "'TIDAK DIKETAHUI' " +
            "END AS status, " +
            "IFNULL(paid_date, '') as paid_date " +
            "FROM v_transaction " + tWhere + "ORDER BY trandate, modul ASC";

        LinkedList<JSONObject> data = DB.executeQuery(gwdbName, tSQL, tParam);
        if (data != null)
            return data;

        return new LinkedList<>();
    }

    /**
     * Uses the same base filter as the report, but the dates are bound exactly as given, with no
     * time padding. It supports only the modul and inmodul filters.
     */
    public LinkedList<JSONObject>getDailyTransactionRecap(JSONObject request) throws SQLException {

        Map<Integer, Object> tParam = new HashMap<Integer, Object>();
        String tStartDate = request.getString("start_date");
        String tEndDate = request.getString("end_date");
        String tMitraID = request.getString("mitra_id");
        String tWhere = "WHERE trandate BETWEEN ? AND ? AND mitra_id = ? ";
        tParam.put(1, tStartDate);
        tParam.put(2, tEndDate);
        tParam.put(3, tMitraID);

        if (request.has("modul") && !request.getString("modul").equalsIgnoreCase("semua")) {
            String tModul = request.getString("modul");
            tWhere = tWhere.concat("AND modul = ? ");
            tParam.put(tParam.size() + 1, tModul);
        }

        if (request.has("inmodul")) {
            JSONArray tModuls = request.getJSONArray("inmodul");
            String tInModule = "";
            for(int i =0;i < tModuls.length(); i++) {
                tInModule = tInModule.concat((i == 0 ? "?" : ", ?"));
                tParam.put(tParam.size() + 1, tModuls.getString(i));
            }
            tWhere = tWhere.concat(tInModule.length() > 0 ? "AND modul IN (" + tInModule + ") " : "");
        }

        // Reads from the daily recap view and orders rows by trandate and then modul.
        String tSQL = "SELECT * FROM v_transaction_recap_daily " + tWhere + "ORDER BY trandate, modul ASC";

        LinkedList<JSONObject> data = DB.executeQuery(gwdbName, tSQL, tParam);
        if (data != null)
            return data;

        return new LinkedList<>();
    }

    /**
     * Takes the same parameters and filters as the daily recap, but reads the monthly view and
     * orders by trandate, then date, then modul.
     */
    public LinkedList<JSONObject>getMonthlyTransactionRecap(JSONObject request) throws SQLException {

        Map<Integer, Object> tParam = new HashMap<Integer, Object>();
        String tStartDate = request.getString("start_date");
        String tEndDate = request.getString("end_date");
        String tMitraID = request.getString("mitra_id");
        String tWhere = "WHERE trandate BETWEEN ? AND ? AND mitra_id = ? ";
        tParam.put(1, tStartDate);
        tParam.put(2, tEndDate);
        tParam.put(3, tMitraID);

        if (request.has("modul") && !request.getString("modul").equalsIgnoreCase("semua")) {
            String tModul = request.getString("modul");
            tWhere = tWhere.concat("AND modul = ? ");
            tParam.put(tParam.size() + 1, tModul);
        }

        if (request.has("inmodul")) {
            JSONArray tModuls = request.getJSONArray("inmodul");
            String tInModule = "";
            for(int i =0;i < tModuls.length(); i++) {
                tInModule = tInModule.concat((i == 0 ? "?" : ", ?"));
                tParam.put(tParam.size() + 1, tModuls.getString(i));
            }
            tWhere = tWhere.concat(tInModule.length() > 0 ? "AND modul IN (" + tInModule + ") " : "");
        }

        String tSQL = "SELECT * FROM v_transaction_recap_monthly " + tWhere + "ORDER BY trandate, date, modul ASC";

        LinkedList<JSONObject> data = DB.executeQuery(gwdbName, tSQL, tParam);
        if (data != null)
            return data;

        return new LinkedList<>();
    }

    /**
     * mitra_id is optional here. Without it the WHERE clause and parameter map stay empty, so
     * every row of the summary view is returned.
     */
    public LinkedList<JSONObject> getTransactionSummary(JSONObject request) throws SQLException {
        Map<Integer, Object> tParam = new HashMap<Integer, Object>();
        String tMitraID = request.has("mitra_id") ? request.getString("mitra_id") : null;

        String tWhere = "";
        if (tMitraID != null) {
            tWhere = "WHERE mitra_id = ?";
            tParam.put(1, tMitraID);
        }

        String tSQL = "SELECT * FROM v_dashboard_summary " + tWhere;

        LinkedList<JSONObject> data = DB.executeQuery(gwdbName, tSQL, tParam);
        if (data != null)
            return data;

        return new LinkedList<>();
    }

    /**
     * Works like getTransactionSummary but reads the view of today's summary.
     */
    public LinkedList<JSONObject> getTransactionSummaryToday(JSONObject request) throws SQLException {
        Map<Integer, Object> tParam = new HashMap<Integer, Object>();
        String tMitraID = request.has("mitra_id") ? request.getString("mitra_id") : null;

        String tWhere = "";
        if (tMitraID != null) {
            tWhere = "WHERE mitra_id = ?";
            tParam.put(1, tMitraID);
        }

        String tSQL = "SELECT * FROM v_transaction_summary_today " + tWhere;
        LinkedList<JSONObject> data = DB.executeQuery(gwdbName, tSQL, tParam);
        if (data != null)
            return data;

        return new LinkedList<>();
    }

    /**
     * The table name is always one of five fixed literals chosen by module, and never text from
     * the caller. Matching is case-insensitive, and any unlisted module falls through to the
     * multipayment table. A null modul throws NullPointerException at toUpperCase.
     */
    public void updateNTrialTransaction(String modul, String trxid, String mitraid) throws SQLException {
        Map<Integer, Object> tParam = new HashMap<>();
        String tTableName;
        switch (modul.toUpperCase()) {
            case "ISI":
                tTableName = "trx_voucher_tranmain"; break;
            case "PDAM":
                tTableName = "trx_pdam_tranmain"; break;
            case "PREPAID":
                tTableName = "trx_prepaid_tranmain"; break;
            case "PLN":
                tTableName = "trx_pospaid_tranmain"; break;
            default:
                tTableName = "trx_multipayment_tranmain"; break;
        }
        // Adds one to ntrial only on the row whose transaction_id and mitra_id both match. If no
        // row matches, nothing changes, and the update result is not checked.
        String tSQL = "UPDATE " + tTableName + " SET ntrial = ntrial +1 WHERE transaction_id = ? AND mitra_id = ?";
        tParam.put(1,trxid);
        tParam.put(2, mitraid);
        DB.executeUpdate(gwdbName, tSQL, tParam);
    }
}
