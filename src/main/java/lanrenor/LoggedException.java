/*
 * Checked base exception that writes its message to a shared logger at SEVERE as soon as it is
 * built. The forms with a cause also log that cause's message and stack trace; the no-argument
 * form logs nothing.
 */
package lanrenor;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LoggedException extends Exception {
  private static Logger LOGGER = LoggerProvider.getLogger(LoggedException.class.getName());
  private static final long serialVersionUID = 1L;

  public LoggedException() {
  }

  public LoggedException(String mensagem) {
    super(mensagem);
    LOGGER.severe(mensagem);
  }

  public LoggedException(ProvedorMensagem provedorMensagem) {
    super(provedorMensagem.getMensagem());
    LOGGER.severe(provedorMensagem.getMensagem());
  }

  public LoggedException(String mensagem, Throwable excecaoOriginal) {
    super(mensagem, excecaoOriginal);
    // The logged text joins both messages, e.g. "read failed" with a cause saying "disk full"
    // gives "read failed. original: disk full".
    LOGGER.log(Level.SEVERE, mensagem + ". original: " + excecaoOriginal.getMessage(), excecaoOriginal);

  }

  public LoggedException(ProvedorMensagem provedorMensagem, Throwable excecaoOriginal) {
    super(provedorMensagem.getMensagem(), excecaoOriginal);
    LOGGER.log(Level.SEVERE, provedorMensagem.getMensagem() + ". original: " + excecaoOriginal.getMessage(), excecaoOriginal);
  }


  /**
   * Takes its message from the cause, so the cause must be non-null; a cause with no message
   * leaves this exception's message null.
   */
  public LoggedException(Throwable excecaoOriginal) {
    super(excecaoOriginal.getMessage(), excecaoOriginal);
    LOGGER.log(Level.SEVERE, excecaoOriginal.getMessage(), excecaoOriginal);
  }
}
