// Stand-in for the platform's unpublished database library, over JDBC. Where to connect for a
// database name comes from the settings db.<name>.url, db.<name>.user and db.<name>.password.
package co.id.ez.database;

import com.json.JSONObject;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.Map;

public class DB {

    public static LinkedList<JSONObject> executeQuery(String pDbName, String pSQL, Map<Integer, Object> pParams) throws SQLException {
        LinkedList<JSONObject> tRows = new LinkedList<>();
        try (Connection tConn = connect(pDbName); PreparedStatement tStmt = prepare(tConn, pSQL, pParams);
             ResultSet tRs = tStmt.executeQuery()) {
            ResultSetMetaData tMeta = tRs.getMetaData();
            while (tRs.next()) {
                JSONObject tRow = new JSONObject();
                for (int i = 1; i <= tMeta.getColumnCount(); i++) {
                    Object tValue = tRs.getObject(i);
                    // Numbers stay numbers; dates and text come as the database writes them.
                    tRow.put(tMeta.getColumnLabel(i), tValue == null ? JSONObject.NULL
                        : tValue instanceof Number ? tValue : tRs.getString(i));
                }
                tRows.add(tRow);
            }
        }
        return tRows;
    }

    public static int executeUpdate(String pDbName, String pSQL, Map<Integer, Object> pParams) throws SQLException {
        try (Connection tConn = connect(pDbName); PreparedStatement tStmt = prepare(tConn, pSQL, pParams)) {
            return tStmt.executeUpdate();
        }
    }

    private static Connection connect(String pDbName) throws SQLException {
        String tKey = "db." + pDbName + ".";
        return DriverManager.getConnection(System.getProperty(tKey + "url", "jdbc:mariadb://localhost:3306/" + pDbName + "?sslMode=disable"),
            System.getProperty(tKey + "user", "root"), System.getProperty(tKey + "password", ""));
    }

    private static PreparedStatement prepare(Connection pConn, String pSQL, Map<Integer, Object> pParams) throws SQLException {
        PreparedStatement tStmt = pConn.prepareStatement(pSQL);
        for (Map.Entry<Integer, Object> tParam : pParams.entrySet()) {
            tStmt.setObject(tParam.getKey(), tParam.getValue());
        }
        return tStmt;
    }
}
