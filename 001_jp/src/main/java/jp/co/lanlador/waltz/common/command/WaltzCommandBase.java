/*
 * Hands out database connections looked up through JNDI and closes them again. Callers pair
 * getConnection with releaseConnection and must commit or roll back themselves, because
 * auto-commit is switched off.
 */
package jp.co.lanlador.waltz.common.command;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import jp.co.lanlador.waltz.common.exception.WaltzExceptionBase;

import org.apache.log4j.Logger;

/**
 * コマンド基礎クラス
 */
public class WaltzCommandBase {
	// ロガー定義
	private static final Logger log = Logger.getLogger("applog");

	/**
	 * コンストラクタ
	 */
	public WaltzCommandBase() {
	}

	/**
	 * DBコネクション提供
	 *
	 * @param		なし
	 * @return		DBコネクション
	 * @throws		WaltzExceptionBase
	 */
	public Connection getConnection() throws Exception{

		// 初期化
		Connection connection = null;

		try {
		    //InitialContext生成
			InitialContext initialContext = new InitialContext();
			// DataSource取得
			DataSource dataSource = (DataSource) ((Context) initialContext.lookup("java:/comp/env")).lookup("jdbc/waltzdb");

			connection = dataSource.getConnection();
			// Auto-commit is off, so nothing written on this connection persists until the caller
			// commits.
			connection.setAutoCommit(false);
		}
		catch (NamingException ex)	{
			// Naming and SQL failures are logged at fatal level and rethrown wrapped in
			// WaltzExceptionBase.
			log.fatal(ex.getMessage());
			throw new WaltzExceptionBase(ex);
		}
		catch (SQLException ex) {
			log.fatal(ex.getMessage());
			throw new WaltzExceptionBase(ex);
		}

		return connection;
	}

	/**
	 * DB切断
	 *
	 * @param		connection DBコネクション
	 * @return		なし
	 */
	public void releaseConnection(Connection connection) throws Exception {
		try {
			connection.close();
		}
		catch (Exception ex) {
			// Any failure while closing, including a null connection, is only printed and never
			// rethrown.
			ex.printStackTrace();
		}
	}

}
