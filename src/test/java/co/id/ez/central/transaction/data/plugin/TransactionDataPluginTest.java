/*
 * Drives the plugin end to end. setUp clears and reseeds the TST-prefixed rows of five payment
 * tables and starts the server. Each test then posts JSON as client TST1 and checks the data rows
 * or the rc and rcm codes. Reprint tests compare ntrial with a value read just before, so they
 * hold in any test order.
 */
package co.id.ez.central.transaction.data.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import co.id.ez.database.DB;
import co.id.ez.system.core.rc.RC;
import co.id.ez.system.server.PluginServer;

import com.json.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Runs against the payment database that src/main/resources/payment.sql creates. */
class TransactionDataPluginTest {

    /**
     * Prefix of a report body for a two-day window, cut after mitra_id; callers append the quoted
     * mitra, any further fields and the closing brace.
     */
    private static final String REPORT = "{\"start_date\":\"2026-01-09\",\"end_date\":\"2026-01-10\",\"mitra_id\":";
    private static HttpServer server;

    @BeforeAll
    static void setUp() throws Exception {
        // Clearing every TST row first lets the suite rerun on the same database.
        for (String tTable : new String[] {"voucher", "pdam", "prepaid", "pospaid", "multipayment"})
            DB.executeUpdate("payment", "DELETE FROM trx_" + tTable + "_tranmain WHERE mitra_id LIKE ?", Map.of(1, "TST%"));
        Timestamp tNow = new Timestamp(System.currentTimeMillis());
        // This row sits on the last second of the report's end day, so it tests that the whole end
        // day counts.
        insert("voucher", "TX1", "2026-01-10 23:59:59", "TST1", "PULSA10", "ID1", 1, "2026-01-10 23:59:59");
        // Same transaction_id under TST2, so the reprint tests can check that only the caller's
        // row changes.
        insert("voucher", "TX1", "2026-01-10 10:00:00", "TST2", "PULSA10", "ID1", 1, null);
        insert("pdam", "TX2", "2026-01-11 00:00:00", "TST1", "PDAMX", "ID2", 2, null);
        insert("pospaid", "TX5", "2026-01-10 09:00:00", "TST1", "PLNPOST", "ID1", 4, null);
        // The prepaid rows carry the current time, so they are the only ones in the today summary.
        insert("prepaid", "TX4", tNow, "TST1", "TOKEN20", "ID4", 3, null);
        insert("prepaid", "TX6", tNow, "TST2", "TOKEN20", "ID6", 1, null);
        insert("multipayment", "TX3", "2026-01-09 08:00:00", "TST1", "BPJSKS", "ID3", 7, null, "BPJS");
        // Port 0 takes any free port; post reads the real one back from the server's address.
        server = PluginServer.start(0);
    }

    @AfterAll
    static void tearDown() {
        server.stop(0);
    }

    private static void insert(String pTable, Object... pValues) throws Exception {
        Map<Integer, Object> tParams = new HashMap<>();
        for (int i = 0; i < pValues.length; i++)
            tParams.put(i + 1, pValues[i]);
        // Columns follow the value order, with modul added only past seven values; eight values
        // give eight placeholders, "?" plus seven ", ?".
        DB.executeUpdate("payment", "INSERT INTO trx_" + pTable + "_tranmain (transaction_id, trandate, mitra_id, product, idpel, status, paid_date"
            + (pValues.length > 7 ? ", modul" : "") + ") VALUES (?" + ", ?".repeat(pValues.length - 1) + ")", tParams);
    }

    private static JSONObject post(String pPath, String pBody) throws Exception {
        HttpRequest tRequest = HttpRequest.newBuilder(URI.create("http://localhost:" + server.getAddress().getPort() + "/api/v2/transaction" + pPath))
            .header("Content-Type", "application/json").header("client_id", "TST1").POST(HttpRequest.BodyPublishers.ofString(pBody)).build();
        return new JSONObject(HttpClient.newHttpClient().send(tRequest, HttpResponse.BodyHandlers.ofString()).body());
    }

    private static List<Object> column(JSONObject pResponse, String pKey) {
        // Fails the test on any error rc, printing the whole response.
        assertEquals("0000", pResponse.getString("rc"), pResponse.toString());
        List<Object> tValues = new ArrayList<>();
        for (Object tRow : pResponse.getJSONArray("data"))
            tValues.add(((org.json.JSONObject) tRow).get(pKey));
        return tValues;
    }

    private static List<Object> reportIds(String pFilters) throws Exception {
        return column(post("/report", REPORT + "\"TST1\"" + pFilters + "}"), "transaction_id");
    }

    private static int ntrial(String pMitra, String pModul) throws Exception {
        // Reads ntrial from the first report row for that mitra and modul, so each pair used must
        // match one row; TST1 with PLN gives TX5.
        return (Integer) column(post("/report", REPORT + "\"" + pMitra + "\",\"modul\":\"" + pModul + "\"}"), "ntrial").get(0);
    }

    @Test
    void reportTakesWholeDaysOfTheMitra() throws Exception {
        JSONObject tResponse = post("/report", REPORT + "\"TST1\"}");
        // Rows are expected in trandate order, leaving out TST2's TX1 and TX2, whose trandate is
        // the midnight after the window.
        assertEquals(List.of("TX3", "TX5", "TX1"), column(tResponse, "transaction_id"));
        // Statuses 7, 4 and 1 of TX3, TX5 and TX1 are expected as these labels, and a null
        // paid_date as an empty string.
        assertEquals(List.of("TIDAK DIKETAHUI", "DI BATALKAN", "SUKSES"), column(tResponse, "status"));
        assertEquals(List.of("", "", "2026-01-10 23:59:59"), column(tResponse, "paid_date"));
    }

    @Test
    void reportFilters() throws Exception {
        assertEquals(List.of("TX5", "TX1"), reportIds(",\"idpel\":\"ID1\""));
        // The mixed-case modul SeMuA is expected to filter nothing.
        assertEquals(List.of("TX3", "TX5", "TX1"), reportIds(",\"modul\":\"SeMuA\""));
        assertEquals(List.of("TX5"), reportIds(",\"modul\":\"PLN\""));
        // ISI picks the voucher row and BPJS the multipayment row.
        assertEquals(List.of("TX3", "TX1"), reportIds(",\"inmodul\":[\"ISI\",\"BPJS\"]"));
        assertEquals(List.of("TX1"), reportIds(",\"product\":\"PULSA10\""));
        // An empty status list filters nothing; a filled one keeps only rows whose status is in
        // it.
        assertEquals(List.of("TX3", "TX5", "TX1"), reportIds(",\"status\":[]"));
        assertEquals(List.of("TX5", "TX1"), reportIds(",\"status\":[\"1\",\"4\"]"));
        // Filters combine: each one must hold for a row to stay.
        assertEquals(List.of("TX1"), reportIds(",\"idpel\":\"ID1\",\"modul\":\"ISI\",\"product\":\"PULSA10\",\"status\":[\"1\"]"));
    }

    @Test
    void dailyRecap() throws Exception {
        JSONObject tResponse = post("/recap/daily", "{\"start_date\":\"2026-01-09\",\"end_date\":\"2026-01-11\",\"mitra_id\":\"TST1\"}");
        // One row per day and modul, in day order; the middle day holds both ISI and PLN, and
        // TX2's midnight trandate lands on the last day.
        assertEquals(List.of("2026-01-09", "2026-01-10", "2026-01-10", "2026-01-11"), column(tResponse, "trandate"));
        assertEquals(List.of("BPJS", "ISI", "PLN", "PDAM"), column(tResponse, "modul"));
    }

    @Test
    void monthlyRecap() throws Exception {
        JSONObject tResponse = post("/recap/monthly", "{\"start_date\":\"2026-01-01\",\"end_date\":\"2026-01-31\",\"mitra_id\":\"TST1\"}");
        // Within the month, modul come in alphabetical order, and date holds the year and month
        // only.
        assertEquals(List.of("BPJS", "ISI", "PDAM", "PLN"), column(tResponse, "modul"));
        assertEquals(List.of("2026-01", "2026-01", "2026-01", "2026-01"), column(tResponse, "date"));
    }

    @Test
    void summary() throws Exception {
        // PREPAID comes from the current-time rows. TreeSet and Set.of compare as sets, so order
        // does not matter.
        assertEquals(Set.of("BPJS", "ISI", "PDAM", "PLN", "PREPAID"), new TreeSet<>(column(post("/summary", "{\"mitra_id\":\"TST1\"}"), "modul")));
        assertTrue(column(post("/summary", "{}"), "mitra_id").containsAll(List.of("TST1", "TST2")));
    }

    @Test
    void summaryToday() throws Exception {
        JSONObject tResponse = post("/summary/today", "{\"mitra_id\":\"TST1\"}");
        assertEquals(List.of("PREPAID"), column(tResponse, "modul"));
        // TST1 has only one current-time row, TX4.
        assertEquals(List.of(1), column(tResponse, "trx_count"));
        assertTrue(column(post("/summary/today", "{}"), "mitra_id").containsAll(List.of("TST1", "TST2")));
    }

    @Test
    void reprint() throws Exception {
        int tBefore = ntrial("TST1", "PLN");
        JSONObject tResponse = post("/reprint", "{\"trxid\":\"TX5\",\"modul\":\"PLN\"}");
        assertEquals("0000", tResponse.getString("rc"));
        assertEquals("TX5", tResponse.getString("trxid"));
        // Exactly one more reprint is counted on TST1's PLN row.
        assertEquals(tBefore + 1, ntrial("TST1", "PLN"));
    }

    @Test
    void reprintOnlyTheCallersRowOfTheModulTable() throws Exception {
        int tOwn = ntrial("TST1", "ISI"), tOther = ntrial("TST2", "ISI"), tMulti = ntrial("TST1", "BPJS");
        // Lowercase modul is expected to work like ISI, and since the caller is TST1, TST2's TX1
        // must keep its count.
        post("/reprint", "{\"trxid\":\"TX1\",\"modul\":\"isi\"}");
        post("/reprint", "{\"trxid\":\"TX3\",\"modul\":\"BPJS\"}");
        assertEquals(List.of(tOwn + 1, tOther, tMulti + 1), List.of(ntrial("TST1", "ISI"), ntrial("TST2", "ISI"), ntrial("TST1", "BPJS")));
    }

    @Test
    void badRequestsAreAnsweredWithAnErrorCode() throws Exception {
        JSONObject tResponse = post("/report", "{\"start_date\":\"2026-01-09\",\"mitra_id\":\"TST1\"}");
        assertEquals(RC.ERROR_MISSING_FIELD.getCode(), tResponse.getString("rc"));
        assertTrue(tResponse.getString("rcm").contains("end_date"));
        int tBefore = ntrial("TST1", "ISI");
        // A reprint missing trxid must be rejected before any count changes.
        tResponse = post("/reprint", "{\"modul\":\"ISI\"}");
        assertTrue(tResponse.getString("rcm").contains("trxid"));
        assertEquals(tBefore, ntrial("TST1", "ISI"));
        assertEquals(RC.ERROR_INVALID_MESSAGE.getCode(), post("/summary", "not json").getString("rc"));
        // Nothing listens on port 1, so the connection fails and a database error rc is expected;
        // the finally restores the setting for later tests.
        System.setProperty("db.payment.url", "jdbc:mariadb://localhost:1/payment");
        try {
            assertEquals(RC.ERROR_DATABASE.getCode(), post("/summary", "{}").getString("rc"));
        } finally {
            System.clearProperty("db.payment.url");
        }
    }
}
