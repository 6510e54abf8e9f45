/*
 * Checked exception that carries another throwable as its cause.
 */
package jp.co.lanlador.waltz.common.exception;

public class WaltzExceptionBase extends Exception {
	  public WaltzExceptionBase(Throwable exception) {
		    super(exception);
	  }
}
