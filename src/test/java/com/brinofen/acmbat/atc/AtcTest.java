/*
 * Runs each batch component through HiBatchHost against rows inserted by SQL, then checks the
 * returned message code and the rows the component wrote. Each test opens a named in-memory H2
 * database in Oracle mode and loads acmbat-schema.sql into it. Once its connections are closed, H2
 * drops that database, so no test sees another's rows. The static helpers build INSERT statements
 * with fixed filler values, and rows renders a query result as one comparable string.
 */
package com.brinofen.acmbat.atc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.brinofen.hilib.HiBatchHost;

import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.concurrent.FutureTask;

import org.h2.tools.RunScript;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs the components as the start does, each test on a new in-memory database in Oracle mode
 * loaded from the shipped schema.
 */
public class AtcTest {
	/**
	 * The batch date, in the name=value form that run passes as a GWA field.
	 */
	private static final String DT = "AC_DT=20261217";
	/**
	 * The database is named, so a second connection to this URL, as in the locking test, reaches
	 * the same data.
	 */
	private static final String URL = "jdbc:h2:mem:acmbat;MODE=Oracle";
	private Connection conn;

	@Before
	public void openDatabase() throws Exception {
		conn = DriverManager.getConnection(URL, "", "");
		// The script must be on the test class path; otherwise getResourceAsStream returns null
		// and the reader cannot be built.
		RunScript.execute(conn, new InputStreamReader(getClass().getResourceAsStream("/acmbat-schema.sql"), "UTF-8"));
	}

	@After
	public void closeDatabase() throws Exception {
		conn.close();
	}

	/**
	 * Runs the statements in the order given; exportCapitalDetail needs its UPDATE to follow its
	 * INSERTs.
	 */
	private void sql(String... statements) throws Exception {
		try (Statement stmt = conn.createStatement()) {
			for (String statement : statements) {
				stmt.executeUpdate(statement);
			}
		}
	}

	/** The query's rows, columns joined by "|" and rows by ";". */
	private String rows(String query) throws Exception {
		StringBuilder text = new StringBuilder();
		try (Statement stmt = conn.createStatement(); ResultSet rs = stmt.executeQuery(query)) {
			while (rs.next()) {
				// A null column prints as null, and a query with no rows gives an empty string.
				text.append(text.length() == 0 ? "" : ";").append(rs.getString(1));
				for (int i = 2; i <= rs.getMetaData().getColumnCount(); i++) {
					text.append('|').append(rs.getString(i));
				}
			}
		}
		return text.toString();
	}

	/**
	 * Returns the message code the component ends with; ACM00000 is success.
	 */
	private String run(String atc, String... fields) throws Exception {
		return HiBatchHost.run(conn, atc, fields);
	}

	/**
	 * A voucher line dated 20261217 in capital type 01 with the given debit and credit.
	 */
	private static String cdin(String acTyp, String vchNo, int dr, int cr) {
		return "INSERT INTO ACMTCDIN(AC_DT,AC_TYP,CAP_TYP,VCH_NO_TYP,VCH_NO,DR_AMT,CR_AMT) VALUES('20261217','"
				+ acTyp + "','01','0','" + vchNo + "'," + dr + "," + cr + ")";
	}

	/**
	 * upItmNo and sts are pasted in as SQL text, so callers pass '10' or NULL; sts is A or S in
	 * the tests.
	 */
	private static String item(String itmNo, String sts, String balDrt, String upItmNo) {
		return "INSERT INTO ACMTITEM(ITM_NO,ITM_CNM,ITM_STS,BAL_DRT,UP_ITM_NO,BTM_ITM_FLG) VALUES('" + itmNo
				+ "','item " + itmNo + "','" + sts + "','" + balDrt + "'," + upItmNo + ",'Y')";
	}

	/**
	 * Fixed turnover 10 and 20, counts 1 and 2, month turnover 30 and 40 and month counts 3 and 4,
	 * so the tests can see what is added to or cleared from each.
	 */
	private static String glbl(String itmNo, String balDrt, int tdCrBal, int tdDrBal) {
		return "INSERT INTO ACMTGLBL(ITM_NO,GL_STS,BAL_DRT,TD_CR_AMT,TD_DR_AMT,TD_CR_NUM,TD_DR_NUM,MON_CR_AMT,"
				+ "MON_DR_AMT,MON_CR_NUM,MON_DR_NUM,TD_CR_BAL,TD_DR_BAL) VALUES('" + itmNo + "','A','" + balDrt
				+ "',10,20,1,2,30,40,3,4," + tdCrBal + "," + tdDrBal + ")";
	}

	/**
	 * An unposted detail with IN_CAP_STS 2, which posting turns to 1, and the account type from
	 * the first three characters of the account.
	 */
	private static String indt(String acNo, String drt, int dr, int cr) {
		return "INSERT INTO ACMTINDT(AC_NO,CAP_TYP,IN_AC_TYP,IN_CAP_STS,IAC_BAL_DRT,AC_DT,DR_AMT,CR_AMT) VALUES('"
				+ acNo + "','01','" + acNo.substring(0, 3) + "','2','" + drt + "','20261217'," + dr + "," + cr + ")";
	}

	/**
	 * acDt is pasted in as SQL (NULL or a quoted date). The day totals 5 and 5 and ORD_SEQ 4 show
	 * whether a posting replaced them.
	 */
	private static String inbl(String acNo, String drt, int bal, String acDt) {
		return "INSERT INTO ACMTINBL(AC_NO,CAP_TYP,IN_AC_TYP,IAC_BAL_DRT,CUR_AC_BAL,UAVA_BAL,LAST_AC_BAL,DR_BAL,"
				+ "CR_BAL,LAST_DR_BAL,LAST_CR_BAL,UPD_DT,AC_DT,ORD_SEQ) VALUES('" + acNo + "','01','"
				+ acNo.substring(0, 3) + "','" + drt + "'," + bal + ",0,0,5,5,0,0,'20261216'," + acDt + ",4)";
	}

	@Test
	public void exportCapitalDetail() throws Exception {
		String cddt = "INSERT INTO ACMTCDDT(AC_NO,CAP_TYP,AC_DT,DR_AMT,CR_AMT,OD_AMT,USR_NO,HLD_DC_FLG) VALUES(";
		// HELD carries hold flag H and OLD another date, so neither is exported. 901DONE is
		// already in status 1 and is skipped, while 901POST goes in.
		sql(cddt + "'MAIN','01','20261217',5,0,0,7,'N')", cddt + "'HELD','01','20261217',5,0,0,7,'H')",
				cddt + "'OLD','01','20261216',5,0,0,7,'N')",
				"INSERT INTO ACMTSBCD(SUB_AC,CAP_TYP,AC_DT,DR_AMT,CR_AMT,USR_NO) VALUES('SUB','01','20261217',0,6,8)",
				indt("901POST", "D", 7, 0), indt("901DONE", "D", 7, 0),
				"UPDATE ACMTINDT SET IN_CAP_STS = '1' WHERE AC_NO = '901DONE'");
		assertEquals("ACM00000", run("ExportCapitalDetail", DT));
		// Inner account details get their account type and USR_NO 0. Capital details keep a null
		// AC_TYP and their own user numbers, 7 and 8.
		assertEquals("901POST|901|7|0|0;MAIN|null|5|0|7;SUB|null|0|6|8",
				rows("SELECT SUB_AC,AC_TYP,DR_AMT,CR_AMT,USR_NO FROM ACMTCDIN ORDER BY SUB_AC"));
	}

	@Test
	public void checkVchBalance() throws Exception {
		// V1 nets 100 against 80, leaving 20, and V2 nets 0. Both are totalled into ACMTVHIN, but
		// only the unbalanced V1 is kept in ACMTVHHI, with a timestamp.
		sql(cdin("101", "V1", 0, 100), cdin("101", "V1", 80, 0), cdin("101", "V2", 50, 50));
		assertEquals("ACM00000", run("CheckVchBalance", DT));
		assertEquals("V1|100|80|20;V2|50|50|0", rows("SELECT VCH_NO,TOT_CR_AMT,TOT_DR_AMT,NET_AMT FROM ACMTVHIN ORDER BY VCH_NO"));
		assertEquals("V1|20|TRUE", rows("SELECT VCH_NO,NET_AMT,TM_SMP IS NOT NULL FROM ACMTVHHI"));
	}

	@Test
	public void sumVch() throws Exception {
		// V2 has no amounts and adds to neither count: credits 50 + 30 = 80 in 2 entries, debits 9
		// in 1.
		sql(cdin("101", "V1", 0, 50), cdin("101", "V2", 0, 0), cdin("101", "V3", 9, 30), item("1001", "A", "C", "NULL"),
				"INSERT INTO ACMTITMR VALUES('1001','101','01','CNY')");
		assertEquals("ACM00000", run("SumVch", DT));
		assertEquals("101|01|1001|80|2|9|1", rows("SELECT AC_TYP,CAP_TYP,ITM_NO,TOT_CR_AMT,TOT_CR_NUM,TOT_DR_AMT,TOT_DR_NUM FROM ACMTACDT"));
	}

	@Test
	public void sumVchWithoutUsableItem() throws Exception {
		// ACM20084 results both when no item is mapped to account type 101 and when the mapped
		// item is in status S.
		sql(cdin("101", "V1", 0, 50));
		assertEquals("ACM20084", run("SumVch", DT));
		sql(item("1001", "S", "C", "NULL"), "INSERT INTO ACMTITMR VALUES('1001','101','01','CNY')");
		assertEquals("ACM20084", run("SumVch", DT));
	}

	private static final String ACDT = "INSERT INTO ACMTACDT(AC_DT,AC_TYP,CAP_TYP,ITM_NO,TOT_CR_AMT,TOT_CR_NUM,"
			+ "TOT_DR_AMT,TOT_DR_NUM) VALUES('20261217','101','01','1001',500,3,200,1)";
	private static final String GL = "SELECT ITM_NO,UP_ITM_NO,CCY,UPD_DD,TD_CR_AMT,TD_DR_AMT,TD_CR_NUM,TD_DR_NUM,"
			+ "MON_CR_AMT,TD_CR_BAL,TD_DR_BAL FROM ACMTGLBL ORDER BY ITM_NO";

	@Test
	public void updateGl() throws Exception {
		sql(ACDT, item("1001", "A", "C", "NULL"));
		// A credit item with no ledger row gets one: CCY CNY, UPD_DD 17 and a balance of 500 - 200
		// = 300.
		assertEquals("ACM00000", run("UpdateGl", DT));
		assertEquals("1001|null|CNY|17|500|200|3|1|500|300|null", rows(GL));
	}

	@Test
	public void updateGlAddsToLedgerAndWalksUpToParents() throws Exception {
		// 1001 (C) sits under 10 (D), which sits under 1 (D); only 1001 and 1 start with ledger
		// rows.
		sql(ACDT, item("1001", "A", "C", "'10'"), item("10", "A", "D", "'1'"), item("1", "A", "D", "NULL"),
				glbl("1001", "C", 1000, 0), glbl("1", "D", 0, 700));
		assertEquals("ACM00000", run("UpdateGl", DT));
		// 1001 goes from 1000 to 1300, 10 is created at -300, and 1 goes from 700 to 400. The
		// existing rows add the day totals to their filler turnover: 10 + 500 = 510.
		assertEquals("1|null|CNY|17|510|220|4|3|530|0|400;10|1|CNY|17|500|200|3|1|500|null|-300;"
				+ "1001|null|CNY|17|510|220|4|3|530|1300|0", rows(GL));
	}

	@Test
	public void updateGlWaitsForAnotherRunOnTheParentLedger() throws Exception {
		sql(ACDT, item("1001", "A", "C", "'10'"), item("10", "A", "C", "NULL"), glbl("10", "C", 0, 0));
		try (Connection other = DriverManager.getConnection(URL, "", "")) {
			// Another run adds 100 to the parent's credits and has not committed yet.
			other.setAutoCommit(false);
			// The uncommitted update locks item 10's row, so UpdateGl, run on its own thread,
			// blocks there until the commit.
			other.createStatement().executeUpdate("UPDATE ACMTGLBL SET TD_CR_AMT = TD_CR_AMT + 100 WHERE ITM_NO = '10'");
			FutureTask<String> run = new FutureTask<String>(() -> run("UpdateGl", DT));
			new Thread(run).start();
			// Gives the run time to reach the locked row before the commit releases it.
			Thread.sleep(300);
			other.commit();
			assertEquals("ACM00000", run.get());
		}
		// 100 from the other run plus 500 from UpdateGl, so neither addition is lost.
		assertEquals("610", rows("SELECT TD_CR_AMT FROM ACMTGLBL WHERE ITM_NO = '10'"));
	}

	@Test
	public void initGl() throws Exception {
		sql(glbl("1001", "C", 300, 0));
		// LAST_AC_DT is the date the ACMTGLHI copy is filed under.
		assertEquals("ACM00000", run("InitGL", DT, "LAST_AC_DT=20261216"));
		assertEquals("20261216|1001|10|30|300", rows("SELECT AC_DT,ITM_NO,TD_CR_AMT,MON_CR_AMT,TD_CR_BAL FROM ACMTGLHI"));
		// Mid-month, the day totals are zeroed, the month totals 30, 40, 3 and 4 are kept, and
		// LAST_CR_BAL takes the 300 balance.
		assertEquals("0|0|0|0|30|40|3|4|300|300",
				rows("SELECT TD_CR_AMT,TD_DR_AMT,TD_CR_NUM,TD_DR_NUM,MON_CR_AMT,MON_DR_AMT,MON_CR_NUM,MON_DR_NUM,LAST_CR_BAL,TD_CR_BAL FROM ACMTGLBL"));
	}

	@Test
	public void initGlOnFirstOfMonthClearsMonthTotals() throws Exception {
		sql(glbl("1001", "C", 300, 0));
		assertEquals("ACM00000", run("InitGL", "AC_DT=20261201", "LAST_AC_DT=20261130"));
		assertEquals("0|0|0|0|0|0|0|0|300|300",
				rows("SELECT TD_CR_AMT,TD_DR_AMT,TD_CR_NUM,TD_DR_NUM,MON_CR_AMT,MON_DR_AMT,MON_CR_NUM,MON_DR_NUM,LAST_CR_BAL,TD_CR_BAL FROM ACMTGLBL"));
	}

	private static final String INBL = "SELECT AC_NO,CUR_AC_BAL,DR_BAL,CR_BAL,ORD_SEQ,AC_DT FROM ACMTINBL ORDER BY AC_NO";

	@Test
	public void updateInnerAccountBalanceOpensAndPostsAccount() throws Exception {
		// With no ACMTINBL row yet, the run opens one from ACMTINIF before posting 150 debit and
		// 100 credit.
		sql(indt("901000001", "D", 150, 0), indt("901000001", "D", 0, 100), "INSERT INTO ACMTINIF VALUES('901000001','D','N')");
		assertEquals("ACM00000", run("UpdateInnerAccountBalance", DT, "JRN_NO=J9"));
		// A debit account ends at 150 - 100 = 50, with ORD_SEQ 1 and AC_DT set to the batch date.
		assertEquals("901000001|50|150|100|1|20261217", rows(INBL));
		assertEquals("901|D", rows("SELECT IN_AC_TYP,IAC_BAL_DRT FROM ACMTINBL"));
		assertEquals(64, rows("SELECT BAL_TAG FROM ACMTINBL").length());
		// One posted detail row is found, holding both amounts, with JRN_SEQ 1, ORD_SEQ 1 and the
		// JRN_NO field J9 as VCH_NO.
		assertEquals("1|150|100|1|J9", rows("SELECT JRN_SEQ,DR_AMT,CR_AMT,ORD_SEQ,VCH_NO FROM ACMTINDT WHERE IN_CAP_STS = '1'"));
		assertEquals("20261217|901000001|50", rows("SELECT AC_DT,AC_NO,LAST_AC_BAL FROM ACMTINHI"));
	}

	@Test
	public void updateInnerAccountBalanceRules() throws Exception {
		// 903EVEN and 904DONE have no ACMTINIF row and still post, because that row is read only
		// when an account must be opened.
		sql(indt("901OVER", "D", 0, 150), inbl("901OVER", "D", 100, "NULL"), "INSERT INTO ACMTINIF VALUES('901OVER','D','N')",
				indt("902RAISE", "C", 0, 70), inbl("902RAISE", "C", 500, "NULL"), "INSERT INTO ACMTINIF VALUES('902RAISE','C','Y')",
				indt("903EVEN", "D", 40, 40), inbl("903EVEN", "D", 60, "NULL"),
				indt("904DONE", "D", 9, 0), inbl("904DONE", "D", 60, "'20261217'"),
				indt("905OPEN", "D", 40, 40), "INSERT INTO ACMTINIF VALUES('905OPEN','D','Y')");
		String oldTag = rows("SELECT BAL_TAG FROM ACMTINBL WHERE AC_NO = '901OVER'");
		assertEquals("ACM00000", run("UpdateInnerAccountBalance", DT));
		// Reduced into overdraft, raised, turnover only, already posted for the date, and opened with turnover only.
		String posted = "901OVER|-50|0|150|5|20261217;902RAISE|570|0|70|5|20261217;903EVEN|60|40|40|5|20261217;"
				+ "904DONE|60|5|5|4|20261217;905OPEN|0|40|40|1|20261217";
		assertEquals(posted, rows(INBL));
		// The overdraft of 901OVER is the only row recorded in ACMTINDF, yet the run still returns
		// ACM00000.
		assertEquals("901OVER|D|150|0|ACM20012", rows("SELECT AC_NO,IAC_BAL_DRT,TD_CR_AMT,TD_DR_AMT,MSG_CD FROM ACMTINDF"));
		assertNotEquals(oldTag, rows("SELECT BAL_TAG FROM ACMTINBL WHERE AC_NO = '901OVER'"));
		String details = "SELECT AC_NO,ORD_SEQ FROM ACMTINDT WHERE IN_CAP_STS = '1' ORDER BY AC_NO";
		// 904DONE's detail stays unposted because its balance already carries the date.
		assertEquals("901OVER|5;902RAISE|5;903EVEN|5;905OPEN|1", rows(details));
		// A rerun for the same date posts nothing again.
		assertEquals("ACM00000", run("UpdateInnerAccountBalance", DT));
		assertEquals(posted, rows(INBL));
		assertEquals("901OVER|5;902RAISE|5;903EVEN|5;905OPEN|1", rows(details));
	}

	@Test
	public void updateInnerAccountBalanceWithoutAccountDefinition() throws Exception {
		sql(indt("901000001", "D", 150, 0));
		// Without an ACMTINIF row the account cannot be opened, so the run returns ACM20065 and
		// writes no balance row.
		assertEquals("ACM20065", run("UpdateInnerAccountBalance", DT));
		assertEquals("", rows("SELECT AC_NO FROM ACMTINBL"));
	}

	private static final String BAL = "(AC_TYP,CAP_TYP,CUR_AC_BAL,LAST_AC_BAL,UPD_DT) VALUES(";
	private static final String GLTP = "SELECT ITM_NO,LDG_CR_BAL,LDG_DR_BAL,GL_CR_BAL,GL_DR_BAL,CHK_RSL FROM ACMTGLTP ORDER BY ITM_NO";

	@Test
	public void checkGl() throws Exception {
		sql("INSERT INTO ACMTACBL" + BAL + "'101','01',100,0,'20261217')", "INSERT INTO ACMTSBBL" + BAL + "'201','01',50,0,'20261217')",
				inbl("901000001", "C", 25, "NULL"), item("1001", "A", "C", "NULL"), glbl("1001", "C", 175, 0),
				"INSERT INTO ACMTITMR VALUES('1001','101','01','CNY')", "INSERT INTO ACMTITMR VALUES('1001','201','01','CNY')",
				"INSERT INTO ACMTITMR VALUES('1001','901','01','CNY')");
		assertEquals("ACM00000", run("CheckGl", DT));
		// 100 + 50 + 25 from the three tables mapped to item 1001 equals the ledger's 175, so
		// CHK_RSL is 0.
		assertEquals("1001|175|null|175|0|0", rows(GLTP));
	}

	@Test
	public void checkGlMarksUnbalancedItems() throws Exception {
		// 102 was updated after the date, so its balance at the date is LAST_AC_BAL.
		sql("INSERT INTO ACMTACBL" + BAL + "'101','01',100,0,'20261217')", "INSERT INTO ACMTACBL" + BAL + "'102','01',999,80,'20261218')",
				item("1001", "A", "C", "NULL"), item("1002", "A", "D", "NULL"), glbl("1001", "C", 90, 0), glbl("1002", "D", 0, 80),
				"INSERT INTO ACMTITMR VALUES('1001','101','01','CNY')", "INSERT INTO ACMTITMR VALUES('1002','102','01','CNY')");
		assertEquals("ACM00000", run("CheckGl", DT));
		// 1001's 100 against 90 is marked 1. 1002's ledger figure of 80 comes from LAST_AC_BAL and
		// matches.
		assertEquals("1001|100|null|90|0|1;1002|null|80|0|80|0", rows(GLTP));
	}

	private static final String ITEMS = "SELECT (SELECT LISTAGG(ITM_NO, ',') WITHIN GROUP (ORDER BY ITM_NO) FROM ACMTITEM),"
			+ "(SELECT COUNT(*) FROM ACMTITMR),(SELECT COUNT(*) FROM ACMTGLBL)";

	@Test
	public void clearItm() throws Exception {
		sql(item("1001", "S", "C", "NULL"), item("1002", "A", "C", "NULL"), glbl("1001", "C", 0, 0), glbl("1002", "C", 0, 0),
				"INSERT INTO ACMTITMR VALUES('1001','101','01','CNY')", "INSERT INTO ACMTITMR VALUES('1002','102','01','CNY')");
		assertEquals("ACM00000", run("ClearItm"));
		// Item 1001, in status S, is removed along with its mapping and ledger rows; 1002 stays.
		assertEquals("1002|1|1", rows(ITEMS));
	}

	@Test
	public void clearItmWithNothingInStatusS() throws Exception {
		sql(item("1002", "A", "C", "NULL"), glbl("1002", "C", 0, 0), "INSERT INTO ACMTITMR VALUES('1002','102','01','CNY')");
		assertEquals("ACM00000", run("ClearItm"));
		// With no item in status S nothing is removed, and the run still succeeds.
		assertEquals("1002|1|1", rows(ITEMS));
	}
}
