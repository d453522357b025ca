-- Schema of the payment database; safe to run again.
CREATE DATABASE IF NOT EXISTS payment;
USE payment;

CREATE TABLE IF NOT EXISTS trx_voucher_tranmain (
    transaction_id VARCHAR(64) NOT NULL,
    trandate DATETIME NOT NULL,
    mitra_id VARCHAR(32) NOT NULL,
    product VARCHAR(32),
    idpel VARCHAR(32),
    trandata TEXT,
    bill BIGINT NOT NULL DEFAULT 0,
    admin BIGINT NOT NULL DEFAULT 0,
    total BIGINT NOT NULL DEFAULT 0,
    ntrial INT NOT NULL DEFAULT 0,
    status INT,
    paid_date DATETIME NULL
);
CREATE TABLE IF NOT EXISTS trx_pdam_tranmain LIKE trx_voucher_tranmain;
CREATE TABLE IF NOT EXISTS trx_prepaid_tranmain LIKE trx_voucher_tranmain;
CREATE TABLE IF NOT EXISTS trx_pospaid_tranmain LIKE trx_voucher_tranmain;
CREATE TABLE IF NOT EXISTS trx_multipayment_tranmain LIKE trx_voucher_tranmain;
ALTER TABLE trx_multipayment_tranmain ADD COLUMN IF NOT EXISTS modul VARCHAR(16) NOT NULL DEFAULT '';

-- The modul of each fixed table is the name that CentralTransactionController.updateNTrialTransaction maps to it.
CREATE OR REPLACE VIEW v_transaction AS
    SELECT transaction_id, trandate, mitra_id, 'ISI' AS modul, product, idpel, trandata, bill, admin, total, ntrial, status, paid_date FROM trx_voucher_tranmain
    UNION ALL SELECT transaction_id, trandate, mitra_id, 'PDAM', product, idpel, trandata, bill, admin, total, ntrial, status, paid_date FROM trx_pdam_tranmain
    UNION ALL SELECT transaction_id, trandate, mitra_id, 'PREPAID', product, idpel, trandata, bill, admin, total, ntrial, status, paid_date FROM trx_prepaid_tranmain
    UNION ALL SELECT transaction_id, trandate, mitra_id, 'PLN', product, idpel, trandata, bill, admin, total, ntrial, status, paid_date FROM trx_pospaid_tranmain
    UNION ALL SELECT transaction_id, trandate, mitra_id, modul, product, idpel, trandata, bill, admin, total, ntrial, status, paid_date FROM trx_multipayment_tranmain;

CREATE OR REPLACE VIEW v_transaction_recap_daily AS
    SELECT DATE(trandate) AS trandate, mitra_id, modul, COUNT(*) AS trx_count, SUM(bill) AS bill, SUM(admin) AS admin, SUM(total) AS total
    FROM v_transaction GROUP BY 1, 2, 3;

CREATE OR REPLACE VIEW v_transaction_recap_monthly AS
    SELECT CAST(DATE_FORMAT(trandate, '%Y-%m-01') AS DATE) AS trandate, DATE_FORMAT(trandate, '%Y-%m') AS date, mitra_id, modul,
        COUNT(*) AS trx_count, SUM(bill) AS bill, SUM(admin) AS admin, SUM(total) AS total
    FROM v_transaction GROUP BY 1, 2, 3, 4;

CREATE OR REPLACE VIEW v_dashboard_summary AS
    SELECT mitra_id, modul, COUNT(*) AS trx_count, SUM(total) AS total FROM v_transaction GROUP BY 1, 2;

CREATE OR REPLACE VIEW v_transaction_summary_today AS
    SELECT mitra_id, modul, COUNT(*) AS trx_count, SUM(total) AS total FROM v_transaction
    WHERE trandate >= CURDATE() AND trandate < CURDATE() + INTERVAL 1 DAY GROUP BY 1, 2;
